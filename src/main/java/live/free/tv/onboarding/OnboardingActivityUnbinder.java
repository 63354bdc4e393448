/*
 * Holds the view bindings for an OnboardingActivity. The constructor looks up each required view
 * in source through the ButterKnife Finder and assigns it to the activity's field, and unbind sets
 * those fields back to null. The findRequired calls fail when a view is missing or of the wrong
 * type, so the layout must contain all seven ids. unbind works once; a second call finds bound
 * null and throws IllegalStateException.
 */
package live.free.tv.onboarding;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import eightbitlab.com.blurview.BlurView;

import live.free.tv.classes.TvViewPager;
import live.free.tv_us.R;

public final class OnboardingActivityUnbinder<T extends OnboardingActivity> implements Unbinder {

    /**
     * Null after unbind, which is how a repeated call is detected.
     */
    public OnboardingActivity bound;

    public OnboardingActivityUnbinder(Finder finder, Object source, OnboardingActivity target) {
        this.bound = target;
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.onboarding_vp, "field 'mViewPager'", TvViewPager.class);
        target.mLoadingView = finder.findRequiredView(source, R.id.onboarding_loading_cl, "field 'mLoadingView'");
        target.mLoadingTextView = finder.findRequiredViewAsType(source, R.id.onboarding_loading_tv, "field 'mLoadingTextView'", TextView.class);
        target.mIndicatorLinearLayout = finder.findRequiredViewAsType(source, R.id.onboarding_indicator_ll, "field 'mIndicatorLinearLayout'", LinearLayout.class);
        target.mActionRelativeLayout = finder.findRequiredViewAsType(source, R.id.onboarding_action_bv, "field 'mActionRelativeLayout'", BlurView.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.onboarding_action_tv, "field 'mActionTextView'", TextView.class);
        target.mSkipTextView = finder.findRequiredViewAsType(source, R.id.onboarding_skip_tv, "field 'mSkipTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        if (bound != null) {
            bound.mViewPager = null;
            bound.mLoadingView = null;
            bound.mLoadingTextView = null;
            bound.mIndicatorLinearLayout = null;
            bound.mActionRelativeLayout = null;
            bound.mActionTextView = null;
            bound.mSkipTextView = null;
            bound = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
