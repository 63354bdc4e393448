/*
 * Waits on global layout passes until a given view is shown, then passes that view, its context
 * and an index to ShownCallback.showSpotlight. It unregisters itself before the call, so later
 * layout passes do not trigger it again.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewShownListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ShownCallback callback;
    public final Context context;
    public final int index;
    public final View view;

    public ViewShownListener(ShownCallback callback, View v, Context context, int index) {
        this.callback = callback;
        this.view = v;
        this.context = context;
        this.index = index;
    }

    @Override
    public void onGlobalLayout() {
        View v = this.view;
        // Run the callback once, as soon as the view is shown
        if (v.isShown()) {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            callback.showSpotlight(this.index, this.context, v);
        }
    }
}
