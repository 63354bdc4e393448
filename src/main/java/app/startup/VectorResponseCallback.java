/*
 * Counts the new posts in a getVector response for one section and subsection, and gives the count
 * to MainPage on the UI thread through MainPageTaskRunnable. A post counts when its extra.created
 * is newer than the timestamp saved for the section:subsection key in the tab page timestamp file.
 * Counting stops at 30.
 */
package app.startup;

import android.content.Context;

import app.core.AnalyticsCallback;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.SettingsCache;

public final class VectorResponseCallback extends AnalyticsCallback {

    public final MainPage mainPage;
    public final String section;
    public final String subsection;

    public VectorResponseCallback(MainPage mainPage, Context context, String section, String subsection) {
        super(context, false);
        this.mainPage = mainPage;
        this.section = section;
        this.subsection = subsection;
    }

    @Override
    public final void reportFailure(Request request, Response response, String method, Throwable t) {
        super.reportFailure(request, response, method, t);
    }

    @Override
    public final void onSuccess(String method, Response response) {
        int responseCode = response.code();
        JSONObject getVector = null;
        try {
            JSONObject json = new JSONObject(method);
            getVector = json.optJSONObject("getVector");
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that is not JSON returns without posting anything to MainPage.
            return;
        }
        MainPage mainPage = this.mainPage;
        try {
            int recentPostCount = 0;
            if (getVector != null) {
                JSONArray items = getVector.optJSONArray("items");
                if (items != null) {
                    String tab = this.section + ":" + this.subsection;
                    MainPage activity = mainPage.activity;
                    JSONObject tabSettings = SettingsCache.tabSettings;
                    JSONObject oldTabSettings = new JSONObject();
                    try {
                        // If the file is not valid JSON, the empty object stays, lastTimestamp is
                        // 0 and every item with a positive created value counts.
                        oldTabSettings = new JSONObject(TvUtils.readFileText(activity, SettingsCache.tabPageTimestampFile));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    long lastTimestamp = oldTabSettings.optLong(tab);
                    // With lastTimestamp 1000 and created values 900, 1500 and 2000, the count is
                    // 2; the loop stops early once 30 posts are counted.
                    for (int i = 0, len = items.length(); i < len && recentPostCount < 30; ++i) {
                        JSONObject json = items.getJSONObject(i);
                        JSONObject extra = json.optJSONObject("extra");
                        if (extra != null && extra.optLong("created") > lastTimestamp) {
                            ++recentPostCount;
                        }
                    }
                }
            }
            // This post is made even when getVector or items is missing, with a count of 0; an
            // entry in items that is not an object throws, and this post is skipped.
            mainPage.runOnUiThread(new MainPageTaskRunnable(recentPostCount, 0, mainPage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
