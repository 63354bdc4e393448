/*
 * Turns a getPushHistory response into notification-history entries: each JSON item becomes an
 * entry with title, pushInfoId, image, time, a fixed category and isChecked set, plus a deep-link
 * uri when the item has a url. The finished array replaces PushUtils.historyCache under
 * PushUtils.historyLock, and an ActionRunnable of kind 1 is then posted through
 * PushUtils.postToHandler with the stored context.
 */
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
            JSONArray history = new JSONObject(response).getJSONArray("getPushHistory");
            if (history != null) {
                JSONArray array = new JSONArray();
                // Newest entries come last in the response, so walk it backwards
                for (int i = history.length() - 1; i >= 0; i--) {
                    JSONObject item = history.optJSONObject(i);
                    // Elements that are not JSON objects are skipped rather than failing the whole
                    // list.
                    if (item != null) {
                        JSONObject entry = new JSONObject();
                        String title = item.optString("title");
                        entry.put("title", title);
                        String pushInfoId = item.optString("pushInfoId");
                        entry.put("pushInfoId", pushInfoId);
                        String url = item.optString("url");
                        String thumbnail = item.optString("thumbnail");
                        if (!url.equals("")) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("mbfreetv://open?link=");
                            // The url is encoded so its own ? and & characters stay inside the
                            // link parameter instead of splitting the outer query.
                            sb.append(Uri.encode(url));
                            String uri = sb.toString();
                            if (!title.isEmpty()) {
                                uri = TvUtils.appendQueryParam(uri, "title", title);
                            }
                            if (!pushInfoId.isEmpty()) {
                                uri = TvUtils.appendQueryParam(uri, "pushInfoId", pushInfoId);
                            }
                            if (!thumbnail.isEmpty()) {
                                uri = TvUtils.appendQueryParam(uri, "thumbnail", thumbnail);
                            }
                            // channelId is appended to every uri, while title, pushInfoId and
                            // thumbnail are added only when non-empty.
                            entry.put("uri", TvUtils.appendQueryParam(uri, "channelId", "channel:44f6c61521cec4ac4fd1b5844134add5"));
                        }
                        entry.put("image", thumbnail);
                        // Multiplied by 1000, so a created value of 90 becomes a time of 90000; a
                        // missing created gives 0.
                        entry.put("time", item.optLong("created") * 1000);
                        entry.put("isChecked", true);
                        entry.put("category", "breaking_news");
                        array.put(entry);
                    }
                }
                PushUtils instance = PushUtils.getInstance();
                synchronized (PushUtils.historyLock) {
                    // The whole array is swapped in one assignment under the lock, so code reading
                    // historyCache under the same lock never sees a half-built list.
                    PushUtils.historyCache = array;
                }
                PushUtils.postToHandler(new ActionRunnable(instance, this.context27, 1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
