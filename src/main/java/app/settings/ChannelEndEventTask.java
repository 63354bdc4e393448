/*
 * Logs a "channelEnd" event built from the channel's params, the minute value and whether the user
 * clicked. When the context is a MainPage, the current vector's source params are added too.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import app.core.TvList;

import live.free.tv.MainPage;

public final class ChannelEndEventTask implements Runnable {

    public final boolean userClick;
    public final Context context;
    public final TvList channel;
    public final int minute;

    public ChannelEndEventTask(int minute, Context context, TvList channel, boolean userClick) {
        this.channel = channel;
        this.minute = minute;
        this.userClick = userClick;
        this.context = context;
    }

    @Override
    public final void run() {
        final ArrayMap<String, Object> params = new ArrayMap<>();
        EventTracker.addChannelParams(this.channel, params);
        params.put("minute", this.minute);
        params.put("userClick", this.userClick);
        Context context = this.context;
        // Other contexts have no current vector, so the event is sent without vector-source
        // fields.
        if (context instanceof MainPage) {
            EventTracker.addVectorSourceParams(params, ((MainPage) context).getCurrentVector());
        }
        EventTracker.logEvent(this.context, "channelEnd", params);
    }
}
