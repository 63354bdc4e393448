package player.handlers;

import android.os.SystemClock;
import android.view.MotionEvent;

import live.free.tv.player.LivestreamPlayer;

/**
 * Produces a synthetic tap on the player.
 */
public final class TapSimulatorRunnable implements Runnable {
    public final LivestreamPlayer player;

    public TapSimulatorRunnable(LivestreamPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Simulate a single tap at the center of the player, 100 ms from now.
        long eventTime = 100 + SystemClock.uptimeMillis();
        // The centre is given in the view's own coordinates: width 400 gives x = 200.
        float x = player.getWidth() / 2.0f;
        float y = player.getHeight() / 2.0f;

        int metaState = 0;
        MotionEvent downEvent = MotionEvent.obtain(eventTime, eventTime,
                MotionEvent.ACTION_DOWN, x, y, metaState);

        MotionEvent upEvent = MotionEvent.obtain(eventTime, eventTime,
                MotionEvent.ACTION_UP, x, y, metaState);

        // Dispatch the events on the view's thread.
        player.post(new TouchEventRunnable(player, downEvent, upEvent));
    }
}
