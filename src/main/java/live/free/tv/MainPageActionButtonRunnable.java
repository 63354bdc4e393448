/*
 * Runs one of three main-page jobs chosen by the action code fixed at construction. Code 0
 * animates the action button container's bottom margin from its current value to the tab height
 * over 500 ms. Code 1 reads the action bar settings and passes them to a SplashTask with code 8
 * run through runOnUiThread. Any other code asks the page to adjust for comment input.
 */
package live.free.tv;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.settings.SettingsCache;
import dispatch.SplashTask;

import live.free.tv_us.R;

import org.json.JSONObject;

public final class MainPageActionButtonRunnable implements Runnable {

    public final int action;
    public final MainPage page;

    public MainPageActionButtonRunnable(MainPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                        page.mActionButtonContainer.getLayoutParams();
                // The start is read from the live layout params, so the animation begins from
                // wherever the margin is now.
                int start = lp.bottomMargin;
                // getDimension returns pixels as a float, and the cast truncates it, so 56.7
                // becomes 56.
                int end = (int) page.activity.
                        getResources().getDimension(R.dimen.tab_height);
                Animation animation =
                        new ActionButtonHideAnimation(page, lp, start, end);
                animation.setDuration(500);
                page.mActionButtonContainer.startAnimation(animation);
                break;
            case 1:
                JSONObject actionBar = SettingsCache.getActionBarSettings(page.activity);
                page.runOnUiThread(new SplashTask(8,
                        page, actionBar));
                break;
            default:
                page.adjustForCommentInput();
        }
    }
}
