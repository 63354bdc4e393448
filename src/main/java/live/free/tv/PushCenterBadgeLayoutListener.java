/*
 * On each global layout, shows the push-center badge with the unread push count, but only while
 * the push-center button is visible and the count is above zero.
 */
package live.free.tv;

import android.view.View;
import android.view.ViewTreeObserver;

import app.push.PushUtils;

public final class PushCenterBadgeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MainPage page;

    public PushCenterBadgeLayoutListener(MainPage page) {
        this.page = page;
    }

    @Override
    public final void onGlobalLayout() {
        int actionBarPushCenterVisibility = page.mActionBarPushCenterButton.getVisibility();
        // The count is recomputed on every layout pass rather than cached, so it follows pushes
        // marked read elsewhere.
        int unreadCount = PushUtils.getInstance().countUnread(page.activity);
        boolean hasUnread = unreadCount > 0;

        page.mActionBarPushCenterBadge.setVisibility(actionBarPushCenterVisibility == View.VISIBLE &&
                hasUnread ? View.VISIBLE : View.GONE);
        // The text is written even when the badge is hidden, so a count of 0 puts 0 into a GONE
        // badge.
        page.mActionBarPushCenterBadge.setText(String.valueOf(unreadCount));
    }
}
