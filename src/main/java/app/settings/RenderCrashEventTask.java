/*
 * Logs a "renderProcessCrash" event holding the didCrash flag and the channel's params.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import app.core.TvList;

public final class RenderCrashEventTask implements Runnable {

    public final boolean didCrash;
    public final TvList channel;
    public final Context context;

    public RenderCrashEventTask(Context context, TvList channel, boolean didCrash) {
        this.didCrash = didCrash;
        this.channel = channel;
        this.context = context;
    }

    @Override
    public final void run() {
        final ArrayMap<String, Object> params = new ArrayMap<>();
        // Both true and false are reported; the flag is an event param, not a condition for
        // logging.
        params.put("didCrash", this.didCrash);
        EventTracker.addChannelParams(this.channel, params);
        EventTracker.logEvent(this.context, "renderProcessCrash", params);
    }
}
