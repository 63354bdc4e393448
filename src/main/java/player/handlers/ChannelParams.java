/*
 * Parameter map naming a channel and an episode, with isPlayedWithInfo always set to true.
 */
package player.handlers;

import java.util.HashMap;

public final class ChannelParams extends HashMap<String, Object> {
    public ChannelParams(String channelId, String episodeId) {
        put("channelId", channelId);
        put("episodeId", episodeId);
        put("isPlayedWithInfo", true);
    }
}
