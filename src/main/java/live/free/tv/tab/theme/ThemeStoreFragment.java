/*
 * Builds the theme store screen. onCreate keeps the host activity, and onCreateView inflates the
 * layout, binds the two view fields and fills the list. One ThemeItem is made for each of the
 * first 11 ids in ThemeTypes.typeIds, each with its theme fetched from ThemeManager. Each item is
 * marked purchased when its type is below 2, or when its theme name matches a name under
 * expenditures.appTheme in the config. onCreate must run first, since onCreateView reads the
 * activity field it sets.
 */
package live.free.tv.tab.theme;

import base.BaseFragment;

import adapter.ThemeListAdapter;

import theme.ThemeItem;
import theme.ThemeTypes;
import theme.ThemeManager;

import util.ConfigUtils;
import util.SharedViewPool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeStoreFragment extends BaseFragment {

    /**
     * These view ids are the same ones ThemeStoreFragment_ViewBinder looks up for these two
     * fields.
     */
    @BindView(2131362899)
    ListView mListView;
    @BindView(2131362900)
    RelativeLayout mFragmentThemeStoreRelativeLayout;

    public FragmentActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(2131558616, container, false);
        LinkedHashMap binders = ButterKnife.a;
        // Binds with finder type 1, this fragment as the target and the inflated view as the
        // source. This must happen before mListView is used below.
        ButterKnife.a(getClass()).bind(1, this, inflate);

        RecyclerView.RecycledViewPool sharedPool = SharedViewPool.pool;

        List<ThemeItem> themeItems = new ArrayList<>();

        // Reads indices 0 to 10, so typeIds needs at least 11 entries or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 11; i++) {
            int type = ThemeTypes.typeIds[i];
            ThemeItem themeItem = new ThemeItem();
            themeItem.purchased = false;
            themeItem.theme = null;
            themeItem.activity = activity;
            themeItem.type = type;
            // For types 2 and up, the name of this theme is compared below, so getTheme must
            // return a theme there.
            themeItem.theme = ThemeManager.getInstance().getTheme(type, activity);
            // Types below 2 are always available; the others only when listed among the bought app themes.
            if (type >= 2) {
                // The config is read again for every paid type. A missing expenditures object or
                // appTheme array leaves purchased false.
                JSONObject expenditures = ConfigUtils.getConfig(activity).optJSONObject("expenditures");
                if (expenditures != null) {
                    JSONArray appThemes = expenditures.optJSONArray("appTheme");
                    if (appThemes != null) {
                        // The loop doesn't stop at the first match. Any matching entry sets
                        // purchased, and duplicate names change nothing. For example, with
                        // appTheme [{"name":"Dark"}] and a theme named Dark, the item is
                        // purchased.
                        for (int j = 0; j < appThemes.length(); j++) {
                            if (appThemes.optJSONObject(j).optString("name").equals(themeItem.theme.name)) {
                                themeItem.purchased = true;
                            }
                        }
                    }
                }
            } else {
                themeItem.purchased = true;
            }
            themeItems.add(themeItem);
        }

        ThemeListAdapter mAdapter = new ThemeListAdapter(activity, 0, 1);
        mAdapter.activity = (activity);
        // The items enter the adapter in typeIds order, so the list shows them in that order.
        mAdapter.addAll(themeItems);
        mListView.setAdapter(mAdapter);

        return inflate;
    }
}
