package live.free.tv_us.players;

import android.view.MotionEvent;
import android.view.View;

public final class PlayerContainer$15 implements View.OnTouchListener {
    final PlayerContainer container;

    public PlayerContainer$15(PlayerContainer playerContainer) {
        this.container = playerContainer;
    }

    // Consumes every touch so it does not reach the views underneath.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
