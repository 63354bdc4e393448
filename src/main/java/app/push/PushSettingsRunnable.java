/*
 * Turns the user's push choices into OneSignal tags. The two choice maps come from the constructor
 * or, when null, from PushUtils' stored user settings. Each entry becomes a "1" or "0" tag, and
 * the zip code and the joined prefecture codes are added. All tags go out in one sendTags call.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import com.onesignal.OneSignal;

import java.util.Iterator;
import java.util.List;

import app.settings.Settings2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's push choices to OneSignal as tags, with the zip and prefecture codes that push
 * targeting uses. Null maps are read from the stored user settings.
 */
public final class PushSettingsRunnable implements Runnable {
    public final PushUtils manager;
    public final Context context;
    public final JSONObject pushRefGroups;
    public final JSONObject breakingNewsTopics;

    public PushSettingsRunnable(PushUtils manager, Context context, JSONObject pushRefGroups, JSONObject breakingNewsTopics) {
        this.manager = manager;
        this.context = context;
        this.pushRefGroups = pushRefGroups;
        this.breakingNewsTopics = breakingNewsTopics;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // Devices that isPushAllowedDevice excludes return before any tag is built or sent.
        if (!PushUtils.isPushAllowedDevice(context)) {
            return;
        }
        JSONObject pushRefGroups = this.pushRefGroups != null ? this.pushRefGroups : manager.getPushRefGroupMap(context);
        JSONObject breakingNewsTopics = this.breakingNewsTopics != null ? this.breakingNewsTopics : manager.getBreakingNewsTopics(context);
        JSONObject tags = new JSONObject();
        try {
            for (Iterator<String> it = pushRefGroups.keys(); it.hasNext(); ) {
                String key = it.next();
                // optBoolean(key, true) counts a missing or non-boolean value as on, so {"r1":
                // false, "r2": true} gives r1="0" and r2="1".
                tags.put(key, pushRefGroups.optBoolean(key, true) ? "1" : "0");
            }
            for (Iterator<String> it = breakingNewsTopics.keys(); it.hasNext(); ) {
                String key = it.next();
                // A topic key that equals a ref key overwrites that ref's tag.
                tags.put(key, breakingNewsTopics.optBoolean(key, true) ? "1" : "0");
            }
            // JSONObject.put with a null value removes the key, so a null zip code sends no
            // userZipCode tag.
            tags.put("userZipCode", Settings2.getUserZipCode(context));
            List<String> prefectureCodes = Settings2.getUserPrefectureCodes(context);
            // Codes are joined with commas, so ["13", "14"] gives "13,14". A null list gives "".
            tags.put("userPrefectureCodes", prefectureCodes == null ? "" : TextUtils.join(",", prefectureCodes));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put threw, with whatever tags were built before the exception.
        OneSignal.sendTags(tags);
    }
}
