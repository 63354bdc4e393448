/*
 * Sets the bar's W field to null when the animator ends and ignores the start, so only the end
 * event has an effect.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.W = null;
    }
    
    @Override
    public final void onAnimationStart(Animator animator) {
    }
    
    public final BottomAppBar bar;
    
    public BottomAppBarAnimListener(BottomAppBar bar) {
        super();
        this.bar = bar;
    }
}
