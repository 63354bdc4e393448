/*
 * Forwards each newly selected ViewPager position to the onboarding activity. Scroll-state and
 * scroll-offset events are ignored.
 */
package app.like;

import androidx.viewpager.widget.ViewPager;

import live.free.tv.onboarding.OnboardingActivity;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final OnboardingActivity activity;

    public PageChangeListener(OnboardingActivity OnboardingActivity) {
        this.activity = OnboardingActivity;
    }

    public void onPageSelected(int position) {
        this.activity.setPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
