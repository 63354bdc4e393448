/*
 * Closes a tap-target overlay without animation when its target is tapped.
 */
package app.home;

import com.getkeepsafe.taptargetview.TapTargetView;

public final class TapTargetDismisser extends TapTargetView.Listener {
    @Override
    public void onTargetClick(TapTargetView view) {
        view.dismiss(false);
    }
}
