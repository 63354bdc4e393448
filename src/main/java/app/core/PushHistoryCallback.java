package app.core;

import android.content.Context;
import android.net.Uri;

import live.free.tv.InitActivity;
import live.free.tv.utils.TvUtils;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.push.ActionRunnable;
import app.push.PushUtils;

/**
 * Rebuilds the push history list from the server and posts it to PushUtils.
 */
public final class PushHistoryCallback extends AnalyticsCallback {
    public final Context context27;

    public PushHistoryCallback(InitActivity activity, InitActivity context) {
        super(activity);
        this.context27 = context;
    }

    @Override
    public final void onSuccess(String response, Response okhttp3Response) {
        okhttp3Response.code();
        try {
            JSONArray jSONArray = new JSONObject(response).getJSONArray("getPushHistory");
            // getJSONArray throws rather than returning null, so a missing key ends in the catch.
            if (jSONArray != null) {
                JSONArray array = new JSONArray();
                // Newest entries come last in the response, so walk it backwards
                for (int i = jSONArray.length() - 1; i >= 0; i--) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        JSONObject jSONObject = new JSONObject();
                        String optString = optJSONObject.optString((String) "title");
                        jSONObject.put((String) "title", (Object) optString);
                        String optString2 = optJSONObject.optString((String) "pushInfoId");
                        jSONObject.put((String) "pushInfoId", (Object) optString2);
                        String optString3 = optJSONObject.optString("url");
                        String optString4 = optJSONObject.optString((String) "thumbnail");
                        // A "uri" is built only when the item has a url; title, pushInfoId and
                        // thumbnail are appended only when non-empty.
                        if (!optString3.equals("")) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("mbfreetv://open?link=");
                            sb.append(Uri.encode(optString3));
                            String sb2 = sb.toString();
                            if (!optString.isEmpty()) {
                                sb2 = TvUtils.appendQueryParam(sb2, "title", optString);
                            }
                            if (!optString2.isEmpty()) {
                                sb2 = TvUtils.appendQueryParam(sb2, "pushInfoId", optString2);
                            }
                            if (!optString4.isEmpty()) {
                                sb2 = TvUtils.appendQueryParam(sb2, "thumbnail", optString4);
                            }
                            jSONObject.put((String) "uri", (Object) TvUtils.appendQueryParam(sb2, "channelId", "channel:44f6c61521cec4ac4fd1b5844134add5"));
                        }
                        jSONObject.put((String) "image", (Object) optString4);
                        // "created" is in seconds and "time" in milliseconds, so 1700000000
                        // becomes 1700000000000.
                        jSONObject.put("time", optJSONObject.optLong("created") * 1000);
                        jSONObject.put((String) "isChecked", true);
                        jSONObject.put("category", "breaking_news");
                        array.put(jSONObject);
                    }
                }
                PushUtils instance = PushUtils.getInstance();
                Context context = this.context27;
                // The new list replaces the cache under historyLock before the action runs, so
                // readers never see a half-built list.
                synchronized (PushUtils.historyLock) {
                    PushUtils.historyCache = array;
                }
                PushUtils.postToHandler(new ActionRunnable(instance, context, 1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
