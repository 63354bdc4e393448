/*
 * Waits for the first layout pass that gives the expanded page a height, then runs once. That run
 * derives the landscape height, frees the expanded player's bottom constraint and reapplies
 * portrait fullscreen when needed.
 */
package live.free.tv.player;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintSet;

import live.free.tv_us.R;

public final class PlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PlayerContainer container;

    public PlayerLayoutListener(PlayerContainer container) {
        this.container = container;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        if (this.container.mPlayerPageExpand.getMeasuredHeight() > 0) {
            // The listener is removed only once the height is positive; passes that measure 0
            // leave it attached for the next pass.
            this.container.mPlayerPageExpand.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The page height minus two portrait toolbars, for example 1920 - 2 * 168 = 1584.
            this.container.landscapeHeight = this.container.mPlayerPageExpand.getMeasuredHeight() - (this.container.portraitToolbarSize * 2);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this.container.mPlayerPageExpand);
            constraintSet.clear(R.id.player_container_expand_rl, ConstraintSet.BOTTOM);
            constraintSet.applyTo(this.container.mPlayerPageExpand);
            if (this.container.orientation == 1 && PlayerContainer.isPortraitFullscreenState(this.container.playerType)) {
                this.container.setPortrait();
            }
        }
    }
}
