/*
 * Dispatches main-page clicks on an action code. Codes 0 and 2 hide the keyboard and the old-user
 * login mask, together with the divider or the bottom view. Code 1 logs a favorite nav-bar click
 * and shows local data set 2. Code 3 removes the playback issue view. Any other code re-fires a
 * click on the instruction button.
 */
package live.free.tv;

import android.view.View;

import app.settings.EventTracker;

import live.free.tv.utils.TvUtils;

public final class MainPageOnClickListener implements View.OnClickListener {

    public final int action;
    public final MainPage page;

    public MainPageOnClickListener(MainPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // getCurrentFocus is read at click time, so the keyboard is closed for whichever
                // view holds focus now.
                TvUtils.hideKeyboard(page.activity, page.getCurrentFocus());
                page.dividerView.setVisibility(View.GONE);
                page.mOldUserLoginMaskRelativeLayout.setVisibility(View.GONE);
                break;
            case 1:
                EventTracker.postNavBarClick(page.activity, "favorite");
                page.showLocalData(2);
                break;
            case 2:
                TvUtils.hideKeyboard(page.activity, page.getCurrentFocus());
                // bottomView is optional and skipped when null, while the login mask is always
                // hidden in this case.
                if (page.bottomView != null) {
                    page.bottomView.setVisibility(View.GONE);
                }
                page.mOldUserLoginMaskRelativeLayout.setVisibility(View.GONE);
                break;
            case 3:
                page.removePlaybackIssueView();
                break;
            default:
                // Delegating through performClick keeps this case tied to whatever the instruction
                // button's listener does.
                page.instructionButtonView.performClick();
        }
    }
}
