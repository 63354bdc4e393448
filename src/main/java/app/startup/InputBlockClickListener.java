/*
 * On click, switches the page to "input" and logs an in-app block event. After one second it
 * clicks infoText when basic UI is disabled, otherwise emailPlaceholderText; either click happens
 * only when that view is not null.
 */
package app.startup;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import live.free.tv.MainPage;

import app.settings.EventTracker;

public final class InputBlockClickListener implements View.OnClickListener {

    public final MainPage page;

    public InputBlockClickListener(MainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public final void onClick(View view) {
        Handler mainHandler = MainPage.mainHandler;
        MainPage page = this.page;
        page.showPage("input", true);
        EventTracker.postFeedEvent(page.activity, "inAppBlock", "input", "input");
        // Interval and duration are both 1000 ms, so only onFinish does anything, once, after one
        // second.
        new CountDownTimer(1000L, 1000L) {
            @Override
            public final void onTick(long j) {
            }

            @Override
            public final void onFinish() {
                if (InputBlockClickListener.this.page.basicUiDisabled) {
                    if (InputBlockClickListener.this.page.infoText != null) {
                        InputBlockClickListener.this.page.infoText.performClick();
                        return;
                    }
                    return;
                }
                if (InputBlockClickListener.this.page.emailPlaceholderText != null) {
                    InputBlockClickListener.this.page.emailPlaceholderText.performClick();
                }
            }
        }.start();
    }
}
