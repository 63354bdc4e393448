/*
 * Upgrades the stored prefecture preference from a single code to a JSON list of codes, or else
 * caps an existing list at ten entries.
 */
package app.settings;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.InitActivity;

public final class PrefectureMigrator {
    public static final String[] themeNames = {"Basic", "Light", "Dark", "themeUSA", "theme1776", "themeWestern", "themeSuperHero", "themeHollywood", "themeUnicorn", "themeBeach", "themeCars", "themeRoyalFamily"};

    public static void migrate(InitActivity initActivity) {
        String string2 = SettingsStore.getString(initActivity, "userPrefectureCode", "");
        // A non-empty legacy code is wrapped in a one-element list, serialised with Gson under
        // userPrefectureCodes, and the old key is blanked so this branch runs only once. The early
        // return leaves the ten-entry cap to a later call.
        if (!string2.equals("")) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(string2);
            SharedPreferences.Editor editor = initActivity.getSharedPreferences("MY_SETTING", 0).edit();
            editor.putString("userPrefectureCodes", new com.google.gson.Gson().toJson(arrayList));
            editor.putString("userPrefectureCode", "");
            editor.commit();
            return;
        }
        List<String> userPrefectureCodes = Settings2.getUserPrefectureCodes(initActivity);
        if (userPrefectureCodes != null && userPrefectureCodes.size() > 10) {
            ArrayList<String> arrayList2 = new ArrayList<>();
            // Keeps the first ten codes in order; for example, a list of twelve keeps indexes 0 to
            // 9 and drops the last two.
            for (int i10 = 0; i10 < 10; i10++) {
                arrayList2.add(userPrefectureCodes.get(i10));
            }
            Settings2.setUserPrefectureCodes(initActivity, arrayList2);
        }
    }
}
