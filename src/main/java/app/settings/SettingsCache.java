/*
 * Keeps in-memory caches of JSON settings files and names for files and keys other classes use.
 * Each getter parses its file on first use into a static field and returns that field afterwards.
 * externalInfo, tabSettings and deviceDimensions count as not yet loaded while they are empty, so
 * a file holding "{}" is parsed again on every call, while actionBarSettings uses null for that
 * and caches even an empty result.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;

import live.free.tv.utils.TvUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsCache
{
    public static final String actionBarSettingsFile = "freetv_action_bar_settings.json";
    
    /**
     * Null until getActionBarSettings first succeeds; after that it is returned without reading
     * the file again.
     */
    public static JSONObject actionBarSettings;
    
    public static final String onboardingSettingsFile = "freetv_onboarding_settings.json";
    
    public static final String newsMediaSettingsFile = "freetv_news_media_settings.json";
    
    /**
     * Starts empty; getDeviceDimensions fills it from the file or, failing that, from the display.
     */
    public static JSONObject deviceDimensions;
    
    public static final String deviceDimensionsFile = "freetv_device_dimensions.json";
    
    public static final String videoOverrideFile = "freetv_video_override_settings.json";
    
    public static final String externalInfoFile = "freetv_external_info_settings.json";
    
    public static JSONObject externalInfo;
    
    public static JSONObject tabSettings;
    
    public static final String tabPageTimestampFile = "freetv_tabpage_timestamp.json";
    
    static {
        SettingsCache.actionBarSettings = null;
        SettingsCache.deviceDimensions = new JSONObject();
        SettingsCache.externalInfo = new JSONObject();
        SettingsCache.tabSettings = new JSONObject();
    }
    
    public static JSONObject getExternalInfoSettings(final Context context) {
        try {
            // A parse failure is printed and leaves the cached object empty, so the next call
            // reads the file again.
            if (SettingsCache.externalInfo.length() == 0) {
                SettingsCache.externalInfo = new JSONObject(TvUtils.readFileText(context, SettingsCache.externalInfoFile));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return SettingsCache.externalInfo;
    }
    
    public static JSONObject getActionBarSettings(final Context context) {
        try {
            if (SettingsCache.actionBarSettings == null) {
                // Empty file text caches an empty object, so the file is not read again; otherwise
                // the file is read a second time to parse it.
                if (TvUtils.readFileText(context, "freetv_action_bar_settings.json").isEmpty()) {
                    SettingsCache.actionBarSettings = new JSONObject();
                }
                else {
                    SettingsCache.actionBarSettings = new JSONObject(TvUtils.readFileText(context, "freetv_action_bar_settings.json"));
                }
            }
            return SettingsCache.actionBarSettings;
        }
        catch (JSONException ex) {
            // The parse-failure result is not cached, so actionBarSettings stays null and the next
            // call retries.
            return new JSONObject();
        }
    }
    
    public static JSONObject getTabSettings(final Context context) {
        try {
            // Parsed only while the cache is empty, so a parsed non-empty object is kept for the
            // rest of the process.
            if (SettingsCache.tabSettings.length() == 0) {
                SettingsCache.tabSettings = new JSONObject(TvUtils.readFileText(context, "freetv_tab_settings.json"));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            try {
                // On a parse failure the default order channels, dramas, search, personal is put
                // into the cached object; it is then non-empty, so later calls return it without
                // reading the file again.
                final JSONArray list = new JSONArray();
                list.put("channels");
                list.put("dramas");
                list.put("search");
                list.put("personal");
                SettingsCache.tabSettings.put("order", list);
            }
            catch (JSONException ex2) {
                ex2.printStackTrace();
            }
        }
        return SettingsCache.tabSettings;
    }
    
    public static JSONObject getDeviceDimensions(final Context context) {
        final String deviceDimensionsFile = SettingsCache.deviceDimensionsFile;
        try {
            if (SettingsCache.deviceDimensions.length() == 0) {
                SettingsCache.deviceDimensions = new JSONObject(TvUtils.readFileText(context, deviceDimensionsFile));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        // If neither cache nor file gave any values, an Activity context measures the display and
        // saves the result to the file; any other context gets the empty object until an Activity
        // makes this call.
        if (SettingsCache.deviceDimensions.length() == 0 && context instanceof Activity) {
            SettingsCache.deviceDimensions = TvUtils.getDisplayInfo(context);
            TvUtils.writeFile(context, deviceDimensionsFile, SettingsCache.deviceDimensions.toString());
        }
        return SettingsCache.deviceDimensions;
    }

    // The names other classes use for the settings store's key, files and values.
    public static final String settingsKey = "settings";

    public static final String externalInfoSettingsFile = externalInfoFile;

    public static final String newsMediaConfigFile = newsMediaSettingsFile;

    /**
     * The same map instance as Settings2.values, so an entry added or changed through either name
     * is seen through both.
     */
    public static final HashMap<String, Double> doubleValues = Settings2.values;

    // Read by callers only to load this class; they hold nothing.
    public static JSONObject cachedSettings;

    public static JSONObject defaultSettings;

    public static Boolean cachedValue;

    public static JSONObject getCouponSettings(final Context context) {
        // A missing couponSettings entry is read from the default "{}".
        return SettingsStore.getJsonObject(context, "couponSettings", "{}");
    }

    public static void setLoginLastPage(final Context context, final String page) {
        Settings2.setLoginLastPage(context, page);
    }
}
