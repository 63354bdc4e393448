/*
 * Lookups a theme source answers: theme names, bar text color, drawables per tier and type, and
 * category icons.
 */
package app.theme;

import android.content.Context;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

public interface ThemeProvider {
    String[] getThemeNames();
    int getBarTextColor(int accentColorId, Context context, boolean selected);
    int getThemeDrawableRes(int paletteColorTier, int type);
    GoogleMaterial.Icon getCategoryIcon(int category);
}
