/*
 * Runs menu work after an animation on the bar finishes normally. A cancel sets a flag, so the end
 * callback that Android still sends afterwards does nothing.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuRestoreListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int menuId;
    public final boolean visible;
    public boolean cancelled;
    
    public MenuRestoreListener(BottomAppBar bar, ActionMenuView menuView, int menuId, boolean visible) {
        super();
        this.bar = bar;
        this.menuView = menuView;
        this.menuId = menuId;
        this.visible = visible;
    }
    
    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            int previousMenuId = bar.h0;
            // A non-zero h0 is consumed: it is reset to 0, the menu is cleared and k is called
            // with the old value, and F learns through replaceMenu that this happened.
            boolean replaceMenu = previousMenuId != 0;
            if (replaceMenu) {
                bar.h0 = 0;
                bar.getMenu().clear();
                bar.k(previousMenuId);
            }
            
            bar.F(menuView, menuId, visible, replaceMenu);
        }
    }
}
