/*
 * On a touch-down (action 0), reveals the player panels and schedules the controls. Returning
 * false leaves the event for other handlers.
 */
package live.free.tv_us.players;

import android.view.MotionEvent;
import android.view.View;

final class PlayerContainer$28 implements View.OnTouchListener {
    final PlayerContainer this$0;

    PlayerContainer$28(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.this$0.showPanels();
            this.this$0.scheduleShowControls();
        }
        return false;
    }
}
