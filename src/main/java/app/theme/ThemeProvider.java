package app.theme;

import android.content.Context;

/**
 * Reached through ThemeManager.getInstance(); ThemeEntry casts that instance to ThemeConfig.
 */
public interface ThemeProvider {
    String[] getThemeNames();
    int getBarTextColor(int accentColorId, Context context, boolean selected);
}
