/*
 * Casts the target to ThemeStoreFragment and returns a new unbinder after binding its views from
 * the source.
 */
package live.free.tv.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeStoreFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder,
                            Object target, Object source) {
        ThemeStoreFragment fragment = (ThemeStoreFragment) target;
        return new ThemeStoreFragmentUnbinder<>(finder, source, fragment);
    }
}
