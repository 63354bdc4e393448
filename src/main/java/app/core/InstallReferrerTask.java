/*
 * Runnable that holds the referrer string and two times until run, then sends them as one
 * installReferrer event through EventTracker.
 */
package app.core;

import android.content.Context;
import android.util.ArrayMap;

import app.settings.EventTracker;

/**
 * Logs the install referrer that Play reported on the first launch, with its click and install
 * times in seconds.
 */
public final class InstallReferrerTask implements Runnable {
    public final long referrerClickTime;
    public final long appInstallTime;
    public final Context context;
    public final String installReferrer;

    /**
     * Both times are stored unchanged, so they are logged in whatever unit the caller passes.
     */
    public InstallReferrerTask(long referrerClickTime, long appInstallTime, Context context, String installReferrer) {
        this.referrerClickTime = referrerClickTime;
        this.appInstallTime = appInstallTime;
        this.context = context;
        this.installReferrer = installReferrer;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("referrer", installReferrer);
        // The long values are boxed into an Object-typed map, which lets strings and numbers share
        // one parameter set.
        params.put("referrerClickTime", referrerClickTime);
        params.put("appInstallTime", appInstallTime);
        EventTracker.logEvent(context, "installReferrer", params);
    }
}
