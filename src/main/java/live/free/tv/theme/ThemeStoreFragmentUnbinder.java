/*
 * Holds the ButterKnife view bindings for ThemeStoreFragment. The constructor looks up the root
 * layout and the list view by id in the source and stores them in the fragment. unbind clears
 * those fields and may be called only once.
 */
package live.free.tv.theme;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class ThemeStoreFragmentUnbinder<T extends ThemeStoreFragment>
        implements Unbinder {
    private ThemeStoreFragment themeStoreFragment;

    public ThemeStoreFragmentUnbinder(Finder finder,
                                      Object source, ThemeStoreFragment target) {
        this.themeStoreFragment = target;
        // Each lookup is a required one; the error message names the field so a layout missing the
        // id is easy to trace.
        target.mFragmentThemeStoreRelativeLayout = finder.findRequiredViewAsType(source,
                R.id.fragment_theme_store_rl, "field " +
                        "'mFragmentThemeStoreRelativeLayout'",
                RelativeLayout.class);
        target.mListView = finder.findRequiredViewAsType(source,
                R.id.fragment_theme_store_lv, "field 'mListView'",
                ListView.class);
    }

    @Override
    public void unbind() {
        // The cleared reference marks the binding as spent, so a second unbind throws instead of
        // silently passing.
        if (themeStoreFragment != null) {
            themeStoreFragment.mFragmentThemeStoreRelativeLayout = null;
            themeStoreFragment.mListView = null;
            themeStoreFragment = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
