/*
 * Defers one playEpisode call on a PlayerContainer until the runnable runs. The channel, item,
 * start position and autoplay flag are captured at construction, and the last argument is always
 * false.
 */
package player.handlers;

import app.core.ChannelItem;
import app.core.TvList;

import live.free.tv.player.PlayerContainer;

public final class PlayerSetupRunnable implements Runnable {
    public final PlayerContainer container;
    public final TvList channelInfo;
    public final ChannelItem playbackInfo;
    public final int position;
    public final boolean autoPlay;

    public PlayerSetupRunnable(PlayerContainer container, TvList channelInfo, ChannelItem playbackInfo,
                               int position, boolean autoPlay) {
        this.container = container;
        this.channelInfo = channelInfo;
        this.playbackInfo = playbackInfo;
        this.position = position;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void run() {
        container.playEpisode(channelInfo, playbackInfo, position, autoPlay, false);
    }
}
