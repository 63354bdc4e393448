/*
 * When the animator starts, hands it to o0.onAnimationStart first. Then, if x() returns a button,
 * sets that button's horizontal translation to BottomAppBar.s for the bar.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabStartListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationStart(Animator animator) {
        BottomAppBar appBar = bar;
        appBar.o0.onAnimationStart(animator);
        FloatingActionButton fab = appBar.x();
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.s(appBar));
        }
    }
    
    public final BottomAppBar bar;
    
    public FabStartListener(BottomAppBar bar) {
        super();
        this.bar = bar;
    }
}
