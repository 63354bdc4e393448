/*
 * Handles a skip of the fast pass step. It logs the skip, then shows either the pickAccount page
 * or the input page, depending on a cached setting.
 */
package app.startup;

import android.os.CountDownTimer;
import android.view.View;

import live.free.tv.MainPage;

import app.settings.EventTracker;

import oblanex.AppUtils;

public final class SkipFastPassClickListener implements View.OnClickListener {
    public final MainPage mainPage;

    public SkipFastPassClickListener(MainPage mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public final void onClick(View v) {
        MainPage mainPage = this.mainPage;
        EventTracker.postFeedEvent(mainPage.activity, "inAppBlock", "fastpass", "skip");
        // Only the cached value enable leads to the account page; the default pickAccount, used
        // when nothing is cached, never equals enable, so the input page is shown.
        if (AppUtils.getCachedString(mainPage.activity, "oldUserPagePickAccount", "pickAccount").equals("enable")) {
            mainPage.showPage("pickAccount", true);
        } else {
            mainPage.showPage("input", true);
            // One second after the input page is shown, infoText is clicked if the basic UI is
            // disabled and emailPlaceholderText otherwise; either one is skipped when null.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    MainPage mainPage = SkipFastPassClickListener.this.mainPage;
                    if (mainPage.basicUiDisabled) {
                        if (mainPage.infoText != null) {
                            mainPage.infoText.performClick();
                        }
                    } else if (mainPage.emailPlaceholderText != null) {
                        mainPage.emailPlaceholderText.performClick();
                    }
                }
            }.start();
        }
    }
}
