/*
 * Builds tab icons and resolves theme colors, using one lazily created ThemeConfig as the
 * ThemeProvider that every static call shares. createIcon takes one of four routes: a tinted fixed
 * drawable for tab 15, designer drawables chosen by tab key, a Material icon named by the server
 * tab settings or taken from the provider, or a theme-specific drawable when the theme's default
 * flag is off. refreshTheme rewrites the stored theme name from the index that Settings2 returns.
 */
package app.theme;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class ThemeManager {
    /**
     * Set only by getInstance, on its first call.
     */
    public static ThemeConfig instance;

    /**
     * themeName is an index into THEME_DEFAULT_ENABLED and isSelect picks the selected or
     * unselected bar text color. Designer tabs need the context to be a MainPage.
     */
    public static Drawable createIcon(Context context, boolean isSelect, int tabId, int themeName) {
        ThemeProvider themeProvider = getInstance();
        String tabKey = TvUtils.tabKeyFromId(tabId);
        JSONObject tabSettings = SettingsCache.getTabSettings(context);
        JSONObject tabObj = tabSettings.optJSONObject(tabKey);

        if (ThemeConfig.THEME_DEFAULT_ENABLED[themeName]) {
            // Tab 15 always gets the draritra drawable, tinted with SRC_IN. A null drawable is
            // returned untinted.
            if (tabId == 15) {
                int textColor = context.getResources().getColor(themeProvider.getBarTextColor(themeName, context, isSelect));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_draritra);
                if (drawable != null) {
                    drawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                }
                return drawable;
            } else if (((MainPage)context).designerIconIds.contains(tabId)) {
                return tabKey.equals("home") ? context
                        .getDrawable(R.drawable.home_tab_designer_icon)
                        : (tabKey.equals("pushCenter") || tabKey
                                .equals("inbox")) ? context
                                .getDrawable(R.drawable.push_center_tab_designer_icon)
                                :
                                tabKey.equals("search") ? context
                                        .getDrawable(R.drawable.search_tab_designer_icon)
                                        : tabKey.equals("personal") ? context
                                                .getDrawable(R.drawable.personal_tab_designer_icon)
                                                :
                                                (tabKey.equals("channels") ||
                                                 tabKey.equals("dramas") ||
                                                 tabKey.equals("programList")) ? context
                                                        .getDrawable(R.drawable.short_video_tab_designer_icon)
                                                        : context
                                                                .getDrawable(R.drawable.home_tab_designer_icon);

            } else {

                //查找后台图标，没有则取内置图标
                GoogleMaterial.Icon icon = tabObj != null && !tabObj.optString("icon").isEmpty()
                        ? (GoogleMaterial.Icon)new GoogleMaterial().getIcon(tabObj.optString("icon"))
                        : themeProvider.getCategoryIcon(tabId);

                // Either icon source is tinted with the same bar text color that tab 15 uses.
                IconicsDrawable icon2 = new IconicsDrawable(context);
                icon2.icon(icon);
                icon2.color(context.getResources().getColor(themeProvider.getBarTextColor(themeName, context, isSelect)));
                return icon2;
            }

        } else {
            // Themes whose default flag is off take a drawable the provider picks for the theme
            // and tab.
            return ContextCompat.getDrawable(context, themeProvider.getThemeDrawableRes(themeName, tabId));
        }
    }

    /**
     * Double-checked locking, so at most one ThemeConfig is built even if the first calls overlap.
     */
    public static ThemeProvider getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeConfig();
                }
            }
        }
        return instance;
    }

    @ColorInt
    public static int resolveColor(Context context, int color) {
        // The argument is an attribute id: it is resolved to a color resource under the context's
        // theme and then to a color int.
        return ContextCompat.getColor(context, TvUtils.resolveAttrResId(color, context));
    }

    /**
     * Same array as ThemeConfig.THEME_NAMES, not a copy.
     */
    public static final String[] themeNames = ThemeConfig.THEME_NAMES;

    /**
     * The attribute is resolved against the context's theme, so the color follows the theme that
     * context shows.
     */
    @ColorInt
    public static int getThemeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    /**
     * Stores the stored theme again under its current name; a name no longer in the list becomes
     * the default theme that getThemeId falls back to.
     */
    public static void refreshTheme(Context context) {
        // Written under the same "themeNameId" key that the apply button in the theme list uses.
        SettingsStore.putString(context, "themeNameId", themeNames[Settings2.getThemeId(context)]);
    }
}
