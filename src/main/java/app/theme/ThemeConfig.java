/*
 * Holds the catalogue of app themes as parallel arrays indexed by tier, 0 to 10, and serves
 * lookups from them. Every array has eleven entries in the same order, with Light and Dark at
 * tiers 0 and 1, so adding or moving a theme means editing each array at the same position.
 * createThemeInfo gathers one tier's name, strings, price, personal drawable and colors into a
 * ThemeEntry.ThemeInfo. getThemeDrawableRes, getCategoryIcon and getBarTextColor answer the
 * ThemeProvider lookups. No method checks the range of a tier, so an index outside 0 to 10 throws
 * ArrayIndexOutOfBoundsException.
 */
package app.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class ThemeConfig implements ThemeProvider {
    /**
     * Returned by getThemeNames; index i names tier i.
     */
    public static final String[] THEME_NAMES = {
        "Light",
        "Dark",
        "themeUSA",
        "theme1776",
        "themeWestern",
        "themeSuperHero",
        "themeHollywood",
        "themeUnicorn",
        "themeBeach",
        "themeCars",
        "themeRoyalFamily",
    };

    /**
     * Style resource per tier, looked up by getThemeStyle.
     */
    public static final int[] THEME_STYLES = {
        R.style.TV_Theme_Light,
        R.style.TV_Theme_Dark,
        R.style.TV_Theme_USA,
        R.style.TV_Theme_USA_1776,
        R.style.TV_Theme_western,
        R.style.TV_Theme_super_hero,
        R.style.TV_Theme_hollywood,
        R.style.TV_Theme_unicorn,
        R.style.TV_Theme_beach,
        R.style.TV_Theme_cars,
        R.style.TV_Theme_royal_family,
    };

    /**
     * A permutation of the tiers that puts tiers 2 to 10 first and Light and Dark (0 and 1) last;
     * unlike the other arrays it is indexed by position, not by tier.
     */
    public static final int[] THEME_ORDER = {
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10,
        0,
        1,
    };

    /**
     * Title string resources, resolved through the activity in createThemeInfo.
     */
    public static final int[] THEME_TITLES = {
        R.string.theme_store_light_title,
        R.string.theme_store_dark_title,
        R.string.theme_store_usa_title,
        R.string.theme_store_usa_1776_title,
        R.string.theme_store_western_title,
        R.string.theme_store_super_hero_title,
        R.string.theme_store_hollywood_title,
        R.string.theme_store_unicorn_title,
        R.string.theme_store_beach_title,
        R.string.theme_store_cars_title,
        R.string.theme_store_royal_family_title,
    };

    public static final int[] THEME_CONTENTS = {
        R.string.theme_store_light_content,
        R.string.theme_store_dark_content,
        R.string.theme_store_usa_content,
        R.string.theme_store_usa_1776_content,
        R.string.theme_store_western_content,
        R.string.theme_store_super_hero_content,
        R.string.theme_store_hollywood_content,
        R.string.theme_store_unicorn_content,
        R.string.theme_store_beach_content,
        R.string.theme_store_cars_content,
        R.string.theme_store_royal_family_content,
    };

    /**
     * Prices are kept as strings, "100" for tiers 0 and 1 and "1000" for every other tier, and are
     * copied as-is into ThemeInfo.price.
     */
    public static final String[] THEME_PRICES = {
        "100",
        "100",
        "1000",
        "1000",
        "1000",
        "1000",
        "1000",
        "1000",
        "1000",
        "1000",
        "1000",
    };
    /**
     * Color resource ids, not resolved colors; createThemeInfo stores the id in
     * ThemeInfo.textColor.
     */
    public static final int[] THEME_TEXT_COLORS = {
        R.color.white,
        R.color.white,
        R.color.white,
        R.color.black,
        R.color.black,
        R.color.white,
        R.color.white,
        R.color.black,
        R.color.black,
        R.color.white,
        R.color.black,
    };
    /**
     * Bar color resource ids, stored unresolved in ThemeInfo.barColor.
     */
    public static final int[] THEME_BAR_COLORS = {
        R.color.blue,
        R.color.blue,
        R.color.usa_bar_unpressed,
        R.color.usa_1776_bar_unpressed,
        R.color.western_bar_unpressed,
        R.color.super_hero_bar_unpressed,
        R.color.hollywood_bar_unpressed,
        R.color.unicorn_bar_unpressed,
        R.color.beach_bar_unpressed,
        R.color.cars_bar_unpressed,
        R.color.royal_family_bar_unpressed,
    };

    /**
     * -1 at tiers 0 and 1 means there is no home drawable, and passing -1 to a loader such as
     * ContextCompat.getDrawable would fail, so a -1 result from getThemeDrawableRes needs
     * handling.
     */
    public static final int[] THEME_HOME_ICONS = {
        -1,
        -1,
        R.drawable.theme_usa_home,
        R.drawable.theme_usa_1776_home,
        R.drawable.theme_western_home,
        R.drawable.theme_super_hero_home,
        R.drawable.theme_hollywood_home,
        R.drawable.theme_unicorn_home,
        R.drawable.theme_beach_home,
        R.drawable.theme_cars_home,
        R.drawable.theme_royal_family_home,
    };
    /**
     * Same -1 entries as THEME_HOME_ICONS for tiers 0 and 1.
     */
    public static final int[] THEME_CHANNEL_ICONS = {
        -1,
        -1,
        R.drawable.theme_usa_channels,
        R.drawable.theme_usa_1776_channels,
        R.drawable.theme_western_channels,
        R.drawable.theme_super_hero_channels,
        R.drawable.theme_hollywood_channels,
        R.drawable.theme_unicorn_channels,
        R.drawable.theme_beach_channels,
        R.drawable.theme_cars_channels,
        R.drawable.theme_royal_family_channels,
    };
    /**
     * Tiers 0 and 1 use plain rounded-rectangle backgrounds here instead of -1, so every tier has
     * a drawable.
     */
    public static final int[] THEME_LIBRARY_ICONS = {
        R.drawable.bg_rounded_rect_white,
        R.drawable.bg_rounded_rect_black_alpha80,
        R.drawable.theme_usa_library,
        R.drawable.theme_usa_1776_library,
        R.drawable.theme_western_library,
        R.drawable.theme_super_hero_library,
        R.drawable.theme_hollywood_library,
        R.drawable.theme_unicorn_library,
        R.drawable.theme_beach_library,
        R.drawable.theme_cars_library,
        R.drawable.theme_royal_family_library,
    };
    /**
     * Same -1 entries for tiers 0 and 1.
     */
    public static final int[] THEME_SEARCH_ICONS = {
        -1,
        -1,
        R.drawable.theme_usa_search,
        R.drawable.theme_usa_1776_search,
        R.drawable.theme_western_search,
        R.drawable.theme_super_hero_search,
        R.drawable.theme_hollywood_search,
        R.drawable.theme_unicorn_search,
        R.drawable.theme_beach_search,
        R.drawable.theme_cars_search,
        R.drawable.theme_royal_family_search,
    };
    /**
     * Has a drawable at every tier, so createThemeInfo can load it for any tier without a -1
     * check.
     */
    public static final int[] THEME_PERSONAL_ICONS = {
        R.drawable.bg_rounded_rect_white,
        R.drawable.bg_rounded_rect_black_alpha80,
        R.drawable.theme_usa_personal,
        R.drawable.theme_usa_1776_personal,
        R.drawable.theme_western_personal,
        R.drawable.theme_super_hero_personal,
        R.drawable.theme_hollywood_personal,
        R.drawable.theme_unicorn_personal,
        R.drawable.theme_beach_personal,
        R.drawable.theme_cars_personal,
        R.drawable.theme_royal_family_personal,
    };
    /**
     * Only tiers 0 and 1 are true, the same tiers that ThemeEntry unlocks without a point
     * expenditure.
     */
    public static final boolean[] THEME_DEFAULT_ENABLED = {
        true,
        true,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
    };

    /**
     * Indexes THEME_STYLES directly; for example, tier 2 gives R.style.TV_Theme_USA.
     */
    public int getThemeStyle(int paletteColorTier) {
        return THEME_STYLES[paletteColorTier];
    }

    @Override
    public String[] getThemeNames() {
        return THEME_NAMES;
    }

    /**
     * Builds a fresh ThemeInfo for one tier: the strings and the drawable are resolved through the
     * activity, while the two colors stay as resource ids. The name comes from the ThemeManager
     * singleton's list rather than from THEME_NAMES. The icon uses type 2, the personal drawables,
     * which exist for every tier.
     */
    public ThemeEntry.ThemeInfo createThemeInfo(int tier, FragmentActivity context) {
        ThemeEntry.ThemeInfo themeInfo = new ThemeEntry.ThemeInfo();
        themeInfo.name = ThemeManager.getInstance().getThemeNames()[tier];
        themeInfo.title = context.getString(THEME_TITLES[tier]);
        themeInfo.description = context.getString(THEME_CONTENTS[tier]);
        themeInfo.price = THEME_PRICES[tier];
        themeInfo.icon = ContextCompat.getDrawable(context,
                getThemeDrawableRes(tier, 2));
        themeInfo.barColor = THEME_BAR_COLORS[tier];
        themeInfo.textColor = THEME_TEXT_COLORS[tier];
        return themeInfo;
    }

    // type: 0 channels, 1 library, 2 and 9 personal, 5 search, anything else home
    public int getThemeDrawableRes(int paletteColorTier, int type) {
        // Example: tier 4 with type 9 returns R.drawable.theme_western_personal, while type 3
        // falls to the default and returns R.drawable.theme_western_home; tier 0 with type 0
        // returns -1.
        switch (type) {
            case 0:
                return THEME_CHANNEL_ICONS[paletteColorTier];
            case 1:
                return THEME_LIBRARY_ICONS[paletteColorTier];
            case 5:
                return THEME_SEARCH_ICONS[paletteColorTier];
            case 2:
            case 9:
                return THEME_PERSONAL_ICONS[paletteColorTier];
            default:
                return THEME_HOME_ICONS[paletteColorTier];
        }
    }

    /**
     * Maps a category number to a Material icon regardless of tier; 11 and 12 share the mail icon,
     * and any unlisted value, such as 6 or 10, gets the home icon.
     */
    public GoogleMaterial.Icon getCategoryIcon(int category) {
        switch (category) {
            case 7:
                return GoogleMaterial.Icon.gmd_update;
            case 0:
                return GoogleMaterial.Icon.gmd_list;
            case 3:
                return GoogleMaterial.Icon.gmd_public;
            case 4:
                return GoogleMaterial.Icon.gmd_tv;
            case 1:
                return GoogleMaterial.Icon.gmd_account_balance;
            case 5:
                return GoogleMaterial.Icon.gmd_search;
            case 2:
                return GoogleMaterial.Icon.gmd_more_horiz;
            case 9:
                return GoogleMaterial.Icon.gmd_person;
            case 8:
                return GoogleMaterial.Icon.gmd_card_giftcard;
            case 11:
            case 12:
                return GoogleMaterial.Icon.gmd_mail;
            case 14:
                return GoogleMaterial.Icon.gmd_live_tv;
            default:
                return GoogleMaterial.Icon.gmd_home;
        }
    }

    @Override
    public int getBarTextColor(int accentColorId, Context context, boolean selected) {
        // Picks between two theme attributes of the given context, so the color follows whichever
        // theme style that context carries.
        if (selected) {
            return TvUtils.resolveAttrResId(R.attr.barTextColorSelected, context);
        } else {
            return TvUtils.resolveAttrResId(R.attr.barTextColorSecondary, context);
        }
    }
}
