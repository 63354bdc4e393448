/*
 * Mirrors an animation's running state into the shared FenneTiaManager by setting its animating
 * flag when the animation starts and clearing it when it ends, which is the flag stopAnimations
 * checks before doing anything.
 */
package app.action;

import android.view.animation.Animation;

public final class AnimationFlagListener implements Animation.AnimationListener {
    public final FenneTiaManager manager;

    public AnimationFlagListener(FenneTiaManager fenneTiaManager) {
        this.manager = fenneTiaManager;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.manager.animating = false;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.manager.animating = true;
    }
}
