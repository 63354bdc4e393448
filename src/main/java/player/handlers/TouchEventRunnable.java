/*
 * Delivers a prepared touch-down and touch-up pair to a view, down first and then up, so the view
 * handles them as one tap. TapSimulatorRunnable builds the pair at the player's centre and posts
 * this runnable to the player.
 */
package player.handlers;

import android.view.MotionEvent;
import android.view.View;

import live.free.tv.player.LivestreamPlayer;

public final class TouchEventRunnable implements Runnable {
    public final View player;

    public final MotionEvent downEvent;

    public final MotionEvent upEvent;

    public TouchEventRunnable(LivestreamPlayer player, MotionEvent downEvent, MotionEvent upEvent) {
        this.player = player;
        this.downEvent = downEvent;
        this.upEvent = upEvent;
    }

    @Override
    public void run() {
        player.dispatchTouchEvent(downEvent);
        player.dispatchTouchEvent(upEvent);
    }
}
