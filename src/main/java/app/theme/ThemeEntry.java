/*
 * Represents one theme tier as shown to the user. The constructor builds its ThemeInfo through
 * ThemeConfig and decides whether the tier is unlocked from the stored "pointsInfo" settings JSON.
 * Tiers 0 and 1 are always unlocked; higher tiers need a matching name under
 * expenditures.appTheme.
 */
package app.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.Settings2;
import app.settings.SettingsStore;

public final class ThemeEntry {
    public ThemeInfo selectedTheme = null;
    public final Context context;
    public boolean unlocked = false;
    public final int tier;

    public ThemeEntry(int tier, FragmentActivity context) {
        this.context = context;
        this.tier = tier;
        ThemeProvider themeManager = ThemeManager.getInstance();
        // The cast requires ThemeManager.getInstance() to return a ThemeConfig; otherwise a
        // ClassCastException is thrown.
        selectedTheme = ((ThemeConfig) themeManager).createThemeInfo(tier, context);
        // Themes after Light and Dark are unlocked only when listed among the point expenditures
        if (tier >= 2) {
            HashMap<String, Double> numericPrefs = Settings2.values;
            // The "{}" default means that absent settings give no expenditures and leave the tier
            // locked.
            JSONObject expenditures = SettingsStore.getJsonObject(context, "pointsInfo", "{}").optJSONObject("expenditures");
            if (expenditures != null) {
                JSONArray appTheme = expenditures.optJSONArray("appTheme");
                if (appTheme != null) {
                    // Any one matching entry unlocks the tier; duplicate entries change nothing.
                    for (int k = 0; k < appTheme.length(); k++) {
                        JSONObject o = appTheme.optJSONObject(k);
                        if (o.optString("name").equals(selectedTheme.name)) {
                            unlocked = true;
                        }
                    }
                }
            }
        } else {
            unlocked = true;
        }
    }

    /**
     * The constructor always fills selectedTheme, so this falls back to the theme attribute only
     * when a caller later sets selectedTheme to null.
     */
    public int getThemeColor() {
        return selectedTheme == null ? TvUtils.resolveAttrResId(R.attr.themeColorPrimary, context) :  selectedTheme.textColor;
    }

    public static final class ThemeInfo {
        public String name;
        public String title;
        public String description;
        public String price;
        public Drawable icon;
        public int barColor;
        public int textColor;
    }
}
