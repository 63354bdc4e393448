/*
 * Fills the two view fields of a ThemeStoreFragment by looking up required views in the source
 * with the given finder type. The relative layout is set first and then the list view. A new
 * ThemeTypes instance is returned as the Unbinder.
 */
package live.free.tv.tab.theme;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import binding.ViewFinder;
import binding.FieldBinder;

import theme.ThemeTypes;

public final class ThemeStoreFragment_ViewBinder implements FieldBinder {
    @Override
    public final Unbinder bind(int finderType, Object target, Object source) {
        ThemeStoreFragment fragment = (ThemeStoreFragment) target;
        ThemeTypes unbinder = new ThemeTypes();
        // The field text is passed along with the id and expected class so a missing or mistyped
        // view can be reported by field name.
        fragment.mFragmentThemeStoreRelativeLayout = (RelativeLayout) ViewFinder.findRequiredView(finderType, source, 2131362900, "field 'mFragmentThemeStoreRelativeLayout'", RelativeLayout.class);
        fragment.mListView = (ListView) ViewFinder.findRequiredView(finderType, source, 2131362899, "field 'mListView'", ListView.class);
        return unbinder;
    }
}
