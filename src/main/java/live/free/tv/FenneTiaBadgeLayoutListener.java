/*
 * Keeps the action-bar FenneTia badge in step with its button on every global layout pass: the
 * badge is shown only while the button is visible and the button's badge tag is true, and is GONE
 * otherwise.
 */
package live.free.tv;

import android.view.View;
import android.view.ViewTreeObserver;

import live.free.tv_us.R;

public final class FenneTiaBadgeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MainPage page;

    public FenneTiaBadgeLayoutListener(MainPage page) {
        this.page = page;
    }

    @Override
    public final void onGlobalLayout() {
        int actionBarFenneTiaVisibility = page.mActionBarFenneTiaButton.getVisibility();
        // The tag must already hold a Boolean when layout runs, because it is unboxed directly
        // into a primitive.
        boolean hasBadge = (boolean) page.mActionBarFenneTiaButton.
                getTag(R.id.view_tag_badge);

        page.mActionBarFenneTiaBadge.setVisibility(
                (actionBarFenneTiaVisibility == View.VISIBLE && hasBadge) ?
                        View.VISIBLE : View.GONE);
    }
}
