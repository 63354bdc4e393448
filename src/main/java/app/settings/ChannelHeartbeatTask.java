/*
 * Logs a "channelHeartbeat" event combining channel params, program episode params, the minute
 * value and the player type. When the context is a MainPage, vector-source params are added too.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import app.core.ChannelItem;
import app.core.TvList;

import live.free.tv.MainPage;

public final class ChannelHeartbeatTask implements Runnable {

    public final TvList channel;
    public final ChannelItem program;
    public final String playerType;
    public final Context context;
    public final int minute;

    public ChannelHeartbeatTask(int minute, Context context, String playerType, TvList channel, ChannelItem program) {
        this.channel = channel;
        this.program = program;
        this.minute = minute;
        this.playerType = playerType;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Channel params go in before episode params, so if both helpers write the same key, the
        // episode value is the one kept.
        EventTracker.addChannelParams(this.channel, params);
        EventTracker.addEpisodeParams(this.program, params);
        params.put("minute", this.minute);
        params.put("playerType", this.playerType);
        if (this.context instanceof MainPage) {
            EventTracker.addVectorSourceParams(params, ((MainPage) this.context).getCurrentVector());
        }
        EventTracker.logEvent(this.context, "channelHeartbeat", params);
    }
}
