/*
 * Shows the store of themes as a list: onCreate caches the host activity, and onCreateView
 * inflates the layout and binds its views with ButterKnife. It then builds one ThemeEntry per
 * built-in theme from ThemeConfig.THEME_ORDER and attaches a ThemeListAdapter. setLayoutBackground
 * recolors the root layout and works only after the views are bound.
 */
package live.free.tv.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import live.free.tv_us.R;

import app.core.BaseFragment;
import app.theme.ThemeConfig;
import app.theme.ThemeEntry;
import app.theme.ThemeListAdapter;
import app.theme.ThemeManager;

public class ThemeStoreFragment extends BaseFragment {
    @BindView(R.id.fragment_theme_store_rl)
    RelativeLayout mFragmentThemeStoreRelativeLayout;
    @BindView(R.id.fragment_theme_store_lv)
    ListView mListView;
    public FragmentActivity activity;

    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView uses this field for entries and the adapter, so it relies on onCreate
        // having run first, as the fragment lifecycle ensures.
        this.activity = this.getActivity();
    }

    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_theme_store, container, false);
        // Binding must come before mListView is used below; until then both view fields are null.
        ButterKnife.bind(ThemeStoreFragment.this, view);

        final ArrayList<ThemeEntry> themeEntries = new ArrayList<>();
        // ThemeConfig.THEME_ORDER must hold at least that many entries, or indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; ; i++) {
            ThemeManager.getInstance();
            // the built-in theme list has 11 entries
            if (i >= 11) {
                break;
            }
            themeEntries.add(new ThemeEntry(
                    ThemeConfig.THEME_ORDER[i],
                    this.activity));
        }

        final ThemeListAdapter adapter = new ThemeListAdapter(this.activity, themeEntries);
        mListView.setAdapter(adapter);


        return view;
    }

    /**
     * The int is applied as a background color, so callers pass a packed color value; calling
     * before onCreateView throws NullPointerException.
     */
    public void setLayoutBackground(int width) {
        mFragmentThemeStoreRelativeLayout.setBackgroundColor(width);
    }
}
