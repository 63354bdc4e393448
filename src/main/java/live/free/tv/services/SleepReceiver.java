/*
 * Finishes the activity this receiver was registered on as soon as any broadcast reaches it, and
 * never reads the intent. The cast needs that context to be an Activity; any other context makes
 * onReceive throw ClassCastException.
 */
package live.free.tv.services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The sleep timer's alarm ("SleepService"): MainPage registers this receiver, and when the time is
 * up the page closes, which stops playback and casting.
 */
public class SleepReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ((Activity) context).finish();
    }
}
