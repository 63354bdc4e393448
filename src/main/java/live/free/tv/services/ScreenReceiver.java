package live.free.tv.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import f.CommentOpenAction;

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
            // The action runs 10 s after unlock unless the screen turns off first, which clears
            // it.
            this.handler.postDelayed(new CommentOpenAction(11, this, context), 10000);
        }
    }
}
