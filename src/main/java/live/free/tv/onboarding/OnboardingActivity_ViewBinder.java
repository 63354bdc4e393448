/*
 * Casts target to OnboardingActivity and returns a new OnboardingActivityUnbinder, whose
 * constructor binds the views found in source.
 */
package live.free.tv.onboarding;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class OnboardingActivity_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        OnboardingActivity activity = (OnboardingActivity) target;
        return new OnboardingActivityUnbinder<>(finder, source, activity);
    }
}
