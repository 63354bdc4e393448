package player.handlers;

import android.view.MotionEvent;
import android.view.View;

import live.free.tv.player.PlayerContainer;

/** Player-view touch listener: on touch down it shows the controls and schedules
 *  hiding them again; the event is never consumed. */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final PlayerContainer player;

    public PlayerTouchListener(PlayerContainer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PlayerContainer player = this.player;
            player.showControlsTemporarily();
            // The controls hide again after the delay of 3 passed to scheduleHide, in units it
            // defines.
            player.scheduleHide(3);
        }
        // Returning false lets the view still receive clicks and gestures.
        return false;
    }
}
