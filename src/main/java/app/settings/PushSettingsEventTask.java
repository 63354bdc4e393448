package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import app.core.TvList;

/**
 * Logs a push setting change for one channel, with enabled stating the new state.
 */
public final class PushSettingsEventTask implements Runnable {

    public final boolean enabled;
    public final TvList channel;
    public final Context context;

    public PushSettingsEventTask(Context context, TvList channel, boolean enabled) {
        this.enabled = enabled;
        this.channel = channel;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> pushParams = new ArrayMap<>();
        boolean b = this.enabled;
        pushParams.put("enabled", b);
        TvList channel = this.channel;
        EventTracker.addChannelParams(channel, pushParams);
        EventTracker.logEvent(this.context, "updatePushSettingsUpdate", pushParams);
    }
}
