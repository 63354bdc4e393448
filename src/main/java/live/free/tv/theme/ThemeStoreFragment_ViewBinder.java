package live.free.tv.theme;

import butterknife.Unbinder;

import k.a_2;
import k.d_2;

public final class ThemeStoreFragment_ViewBinder implements d_2 {
    @Override
    public final Unbinder a(a_2 finder,
                            Object target, Object source) {
        // The target must be a ThemeStoreFragment, or the cast throws ClassCastException.
        ThemeStoreFragment fragment = (ThemeStoreFragment) target;
        return new ThemeStoreFragmentUnbinder<>(finder, source, fragment);
    }
}
