/*
 * Plugs OnboardingActivity into the view binding library, so that binding it builds an
 * OnboardingActivity_ViewBinding from the given finder and source.
 */
package live.free.tv_us.onboarding;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnboardingActivity_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        return new OnboardingActivity_ViewBinding<>((OnboardingActivity) target, finder, source);
    }
}
