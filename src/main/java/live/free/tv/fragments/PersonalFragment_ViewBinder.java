package live.free.tv.fragments;

import binding.ViewBinderFactory;
import binding.ViewFinder;
import butterknife.Unbinder;

/**
 * Binds a PersonalFragment's views through PersonalFragmentBinder.
 */
public final class PersonalFragment_ViewBinder implements ViewBinderFactory {
    @Override
    public final Unbinder bind(ViewFinder finder, final Object target, Object source) {
        return new PersonalFragmentBinder<>(finder, source, (PersonalFragment)target);
    }
}
