/*
 * Handles taps on main-page masks by action code. Code 0 posts a FirstLaunchTask with code 2 to
 * the event tracker's handler and then reports playback finished. Codes 1 and 2 hide the keyboard
 * and the old-user login mask, together with the second footer or the mini page. Any other code
 * forwards the tap to the instruction button.
 */
package live.free.tv;

import android.view.View;

import app.settings.EventTracker;
import fennetia.FirstLaunchTask;

import live.free.tv.utils.TvUtils;

public final class MainPageMaskClickListener implements View.OnClickListener {

    public final int action;
    public final MainPage page;

    public MainPageMaskClickListener(MainPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The task is posted to the handler rather than run here, so it runs later on that
                // handler's thread while onPlaybackFinished is called right away.
                EventTracker.getHandler(page.activity).post(new FirstLaunchTask(page.activity, 2));
                page.onPlaybackFinished();
                break;
            case 1:
                TvUtils.hideKeyboard(page.activity, page.getCurrentFocus());
                // footerView2 can be null and is skipped then, but the login mask is still hidden.
                if (page.footerView2 != null) {
                    page.footerView2.setVisibility(View.GONE);
                }
                page.mOldUserLoginMaskRelativeLayout.setVisibility(View.GONE);
                break;
            case 2:
                TvUtils.hideKeyboard(page.activity, page.getCurrentFocus());
                page.miniPage.setVisibility(View.GONE);
                page.mOldUserLoginMaskRelativeLayout.setVisibility(View.GONE);
                break;
            default:
                // performClick runs the instruction button's own listener, so this path behaves
                // exactly like tapping that button.
                page.instructionButtonView.performClick();
        }
    }
}
