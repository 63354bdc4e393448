/*
 * Holds every setting in one in-memory JSON object, loaded lazily from a single string in the
 * "MY_SETTING" preferences and written back as a whole. Each put changes that object, counts one
 * unsaved change and calls saveSettings. saveSettings writes only once 50 changes have piled up or
 * when forced, handing the editor to a background handler. In stores that getSettings marks as
 * migrated, keys absent from the object fall back to older per-key values in the same preferences
 * file.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.draritra.vlive.onboarding.MultiTaskRunnable;

public final class SettingsStore {
    /**
     * Filled by getSettings on first use. The put methods change it in place, and saveSettings
     * serializes all of it.
     */
    public static JSONObject settingsCache;
    /**
     * Puts since the last handed-off save; saveSettings writes once this reaches 50 and then
     * resets it to 0.
     */
    public static int unsavedChangeCount;
    /**
     * Set by getSettings when the stored app version is above 0 and below 847; it turns on the
     * per-key fallback in the getters.
     */
    public static boolean migrated;
    public static Handler saveHandler;
    /**
     * The last time accepted by isWithinSaveInterval.
     */
    public static long lastSaveTime;
    public static String lastPushId = "";

    private static final String CH_INTERNAL = "MY_SETTING";
    private static final String SETTINGS_KEY = "settings";

    /**
     * After 49 puts nothing is written; the 50th put serializes the whole cache and resets the
     * counter. force skips this threshold, as setLoginLastPage uses it.
     */
    public static void saveSettings(final Context context, boolean force) {
        String.valueOf(unsavedChangeCount);
        if (!force && unsavedChangeCount < 50)
            return;
        synchronized (SettingsStore.class) {
            SharedPreferences pref = context.getSharedPreferences(CH_INTERNAL, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            try {
                editor.putString(SETTINGS_KEY, settingsCache.toString());
                // The editor is filled on the calling thread and passed to the save handler's
                // thread through MultiTaskRunnable.
                getSaveHandler().post(new MultiTaskRunnable(editor, 13));
                // Reset only after the hand-off succeeds. After an exception the count stays at or
                // above 50, so the next put tries again.
                unsavedChangeCount = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        boolean value = getSettings(context).optBoolean(key, defaultValue);
        // For migrated stores, a value equal to the default may be stale, so the old per-key
        // preference is read instead when the key is not stored; a real stored default is kept.
        if ((value == defaultValue) && migrated && !getSettings(context).has(key)) {
            value = context.getSharedPreferences(CH_INTERNAL, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        }
        return value;
    }

    /**
     * Starts a HandlerThread and keeps its Handler in saveHandler for later calls.
     */
    public static Handler getSaveHandler() {
        if(saveHandler == null) {
            synchronized (SettingsStore.class) {
                HandlerThread prefCacheHandlerThread = new HandlerThread("SharedPreferenceCacheThread");
                prefCacheHandlerThread.start();
                saveHandler = new Handler(prefCacheHandlerThread.getLooper());
            }
        }
        return saveHandler;
    }

    public static int getInt(int defaultValue, Context context, String key) {
        // Example: a migrated store with the key absent from the cache, default 0 and an old
        // per-key int 5 returns 5. A stored 0 is returned as 0, because has(key) is true.
        int value = getSettings(context).optInt(key, defaultValue);
        if (value == defaultValue && migrated && !getSettings(context).has(key)) {
            SharedPreferences pref = context.getSharedPreferences(CH_INTERNAL, Context.MODE_PRIVATE);
            value = pref.getInt(key, defaultValue);
        }
        return value;
    }

    public static JSONArray getJsonArray(Context context, String key, String defaultValue) {
        try {
            // Text that is not a valid JSON array gives an empty array.
            JSONArray jsonArray = new JSONArray(getString(context, key, defaultValue));
            return jsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    public static JSONObject getJsonObject(Context context, String key, String defaultValue) {
        try {
            // Invalid text, including the default "" used by setGeolocation, gives an empty
            // object.
            return new JSONObject(getString(context, key, defaultValue));
        } catch (JSONException e) {
            e.toString();
            return new JSONObject();
        }
    }

    public static long getLong(long defaultValue, String key, Context context) {
        long value = getSettings(context).optLong(key, defaultValue);
        if(value == defaultValue && migrated && !getSettings(context).has(key)) {
            value = context.getSharedPreferences(CH_INTERNAL, Context.MODE_PRIVATE).getLong(key, defaultValue);
        }

        return value;
    }

    /**
     * Builds the cache once, under the class lock with a second null check.
     */
    public static JSONObject getSettings(Context context) {
        if(settingsCache == null) {
            synchronized (SettingsStore.class) {
                if(settingsCache == null) {
                    SharedPreferences pref = context.getSharedPreferences(CH_INTERNAL, Context.MODE_PRIVATE);
                    String settings = pref.getString(SETTINGS_KEY, null);
                    int currentVersion = pref.getInt("currentAppVersion", 0);
                    // A stored currentAppVersion of 0 (absent) or at least 847 loads the saved
                    // string as it is; a missing string or bad JSON gives an empty object.
                    if(currentVersion == 0 ||  currentVersion >= 847) {
                        if(settings == null) {
                            settingsCache = new JSONObject();
                        } else {
                            try {
                                settingsCache = new JSONObject(settings);
                            } catch (JSONException e) {
                                settingsCache = new JSONObject();
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Any other version marks the store as migrated, so the getters may fall
                        // back to per-key values.
                        migrated = true;
                        if(settings != null) {
                            try {
                                settingsCache = new JSONObject(settings);
                                // The saved object is dropped unless it has a nonzero
                                // currentAppVersion field of its own.
                                if (settingsCache.optInt("currentAppVersion") == 0) {
                                    settingsCache = new JSONObject();
                                }
                            } catch (JSONException e) {
                                settingsCache = new JSONObject();
                                e.printStackTrace();
                            }
                        } else {
                            settingsCache = new JSONObject();
                        }
                    }
                }
            }
        }
        return settingsCache;
    }

    /**
     * Returns false and records time when time is more than 10000 past lastSaveTime, and true
     * otherwise. With lastSaveTime 0, time 10001 gives false and becomes the new mark; 15000 then
     * gives true.
     */
    public static boolean isWithinSaveInterval(long time) {
        synchronized(SettingsStore.class) {
            if(time - 10000L > lastSaveTime) {
                lastSaveTime = time;
                return false;
            } else {
                return true;
            }
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        String optString = getSettings(context).optString(key, defaultValue);
        // Same fallback as getBoolean and getInt, with equals as the default check.
        if(optString.equals(defaultValue) && migrated && !getSettings(context).has(key)) {
            SharedPreferences pref = context.getSharedPreferences(CH_INTERNAL, Context.MODE_PRIVATE);
            optString = pref.getString(key, defaultValue);
        }
        return optString;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        try {
            getSettings(context).put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The change is counted even when the put above threw.
        unsavedChangeCount++;
        saveSettings(context, false);
    }

    public static void putInt(int value, Context context, String key) {
        try {
            getSettings(context).put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        unsavedChangeCount++;
        saveSettings(context, false);
    }

    public static void putJsonArray(Context context, String key, String defaultValue, JSONArray value) {
        JSONArray jsonArray = value;
        // A null value is replaced by the parsed defaultValue, or by an empty array if that text
        // is invalid; putJsonObject does the same for objects.
        if(value == null) {
            jsonArray =  new JSONArray();

            try {
                jsonArray = new JSONArray(defaultValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            getSettings(context).put(key, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        unsavedChangeCount++;
        saveSettings(context, false);
    }

    public static void putJsonObject(Context context, String key, String defaultValue, JSONObject value) {
        JSONObject jsonObject = value;
        if(value == null) {
            jsonObject = new JSONObject();

            try {
                jsonObject = new JSONObject(defaultValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            getSettings(context).put(key, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        unsavedChangeCount++;
        saveSettings(context, false);
    }

    public static void putLong(long value, String key, Context context) {
        try {
            getSettings(context).put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        unsavedChangeCount++;
        saveSettings(context, false);
    }

    public static void putString(Context context, String key, String value) {
        try {
            getSettings(context).put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        unsavedChangeCount++;
        saveSettings(context, false);
    }
}
