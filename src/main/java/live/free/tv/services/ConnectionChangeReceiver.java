/*
 * Turns connectivity broadcasts into ConnectionEvent posts on the default EventBus, posting only
 * when the state flips. The static isConnected flag is shared by every receiver instance and
 * starts as true.
 */
package live.free.tv.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import events.ConnectionEvent;

import org.greenrobot.eventbus.EventBus;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * Starting as true means a first broadcast that finds a network posts nothing; only a loss is
     * reported first.
     */
    public static boolean isConnected = true;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Any non-null active network counts as connected; its own connection state is not
        // checked.
        boolean connected = activeNetwork != null;
        if (connected) {
            if (!isConnected) {
                isConnected = true;
                EventBus.getDefault().post(new ConnectionEvent(true));
            }
        } else {
            if (isConnected) {
                isConnected = false;
                EventBus.getDefault().post(new ConnectionEvent(false));
            }
        }
    }
}
