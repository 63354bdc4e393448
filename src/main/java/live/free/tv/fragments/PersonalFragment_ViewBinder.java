/*
 * Connects PersonalFragment to ButterKnife by handing each bind request to a new
 * PersonalFragmentBinder for that fragment.
 */
package live.free.tv.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;

public final class PersonalFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, final Object target, Object source) {
        return new PersonalFragmentBinder<>(finder, source, (PersonalFragment)target);
    }
}
