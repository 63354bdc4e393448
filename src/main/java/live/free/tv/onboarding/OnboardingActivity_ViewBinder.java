package live.free.tv.onboarding;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Binder factory that hands view binding for OnboardingActivity to OnboardingActivityUnbinder.
 */
public final class OnboardingActivity_ViewBinder implements ViewBinderFactory {
    @Override
    public final Unbinder bind(ViewFinder finder, Object target, Object source) {
        OnboardingActivity activity = (OnboardingActivity) target;
        return new OnboardingActivityUnbinder<>(finder, source, activity);
    }
}
