/*
 * Holds the InitActivity that start passes to the Tenjin SDK. start fetches the SDK instance for
 * that activity and connects it.
 */
package app.tracking;

import com.tenjin.android.TenjinSDK;

import live.free.tv.InitActivity;

/**
 * Tenjin install attribution; the client settings switch it on with "tenjinEnable", and it is
 * created once per process.
 */
public final class TenjinTracker {
    public static TenjinTracker instance;
    public final InitActivity activity;

    public TenjinTracker(InitActivity activity) {
        this.activity = activity;
    }

    public void start() {
        TenjinSDK.getInstance(activity, "YOUR_TENJIN_API_KEY").connect();
    }
}
