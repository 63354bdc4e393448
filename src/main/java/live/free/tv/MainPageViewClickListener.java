/*
 * Handles four kinds of main-page clicks by action code. Code 0 refreshes the fragment. Code 1
 * swaps the email placeholder for the edit field and opens the keyboard. Code 2 hides the
 * keyboard, switches to the mini page and logs an inAppBlock hide event for the current page. Any
 * other code removes the comment-input entry view.
 */
package live.free.tv;

import android.view.View;

import app.settings.EventTracker;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class MainPageViewClickListener implements View.OnClickListener {

    public final int action;
    public final MainPage page;

    public MainPageViewClickListener(MainPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                page.refreshFragment();
                break;
            case 1:
                page.emailPlaceholderText.setVisibility(View.GONE);
                page.emailEditText.setVisibility(View.VISIBLE);
                // Focus is requested before the keyboard is shown so that typing goes to the email
                // field.
                page.emailEditText.requestFocus();
                TvUtils.showKeyboard(page.activity, page.emailEditText);
                break;
            case 2:
                TvUtils.hideKeyboard(page.activity, page.getCurrentFocus());
                // The event is logged after showPage, so currentPage holds whatever value it has
                // after the switch.
                page.showPage("mini", true);
                EventTracker.postFeedEvent(page.activity, "inAppBlock",
                        page.currentPage, "hide");
                break;
            default:
                if (page.commentInputShown) {
                    View entryView = page.mRootView.findViewById(R.id.fennetia_free_entry_cl);
                    // commentInputShown is cleared only when the view was found and removed. If it
                    // is missing, the flag stays set.
                    if (entryView != null) {
                        page.mRootView.removeView(entryView);
                        page.commentInputShown = false;
                    }
                }
        }
    }
}
