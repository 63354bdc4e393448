/*
 * Hides the daily-login notification once its animation finishes and writes false to the
 * "shouldShowDailyLoginNotification" setting, so the view and the stored flag change together.
 */
package live.free.tv.fragments;

import android.view.View;
import android.view.animation.Animation;

import app.settings.Settings2;
import app.settings.SettingsStore;

public final class DailyLoginAnimationListener implements Animation.AnimationListener {
    public DailyLoginAnimationListener(PersonalFragment fragment) {
        this.personalFragment = fragment;
    }

    /**
     * The start and repeat callbacks do nothing; only the end of the animation triggers the hide
     * and the setting write.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.personalFragment.mDailyLoginNotificationRelativeLayout.setVisibility(View.GONE);
        SettingsStore.putBoolean(this.personalFragment.activity, "shouldShowDailyLoginNotification", false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    public final PersonalFragment personalFragment;
}
