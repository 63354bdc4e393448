package live.free.tv.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.push.PushUtils;

import org.json.JSONArray;

public class ScreenReceiver extends BroadcastReceiver {
    /**
     * Pending actions live on this instance's handler, so clearing affects only callbacks posted
     * through this receiver.
     */
    public final Handler handler = new Handler();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // drop pending callbacks when the screen turns off
            this.handler.removeCallbacksAndMessages(null);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // nothing to do when the screen turns on
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            // The push resend cache is emptied 10 s after unlock, unless the screen turns off
            // first, which clears the action.
            this.handler.postDelayed(() -> {
                synchronized (PushUtils.resendLock) {
                    PushUtils.resendCache = new JSONArray();
                }
                PushUtils.saveResendCache(context);
            }, 10000);
        }
    }
}
