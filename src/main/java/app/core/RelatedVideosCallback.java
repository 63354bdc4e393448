/*
 * Fills PlayHistoryCache from a getRelatedVideos response, then runs the given task if the cache
 * holds anything. onSuccess sets the cache's limits, stamps each item with an absolute expiry and
 * adds the items. reportFailure parses nothing but still runs the task when earlier items are
 * cached. Cache emptiness is read under the PlayHistoryCache class lock.
 */
package app.core;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.AvatarSaveTask;

public final class RelatedVideosCallback extends AnalyticsCallback {
    public final Runnable callback;

    public RelatedVideosCallback(Context context, AvatarSaveTask task) {
        super(context);
        this.callback = task;
    }

    @Override
    public final void reportFailure(Request request, Response response, String body, Throwable error) {
        boolean isEmpty;
        super.reportFailure(request, response, body, error);
        synchronized (PlayHistoryCache.class) {
            isEmpty = PlayHistoryCache.items.isEmpty();
        }
        if (!isEmpty && this.callback != null) {
            this.callback.run();
        }
    }

    @Override
    public final void onSuccess(String responseBody, Response response) {
        response.code();
        try {
            JSONObject relatedVideos = new JSONObject(responseBody).getJSONObject("getRelatedVideos");
            // poolSize defaults to 20 and expiresIn to 86400 seconds; for example, a current time
            // of 1000 s with the default gives expireTimestamp 87400.
            PlayHistoryCache.maxSize = relatedVideos.optInt("poolSize", 20);
            PlayHistoryCache.dropped = relatedVideos.optInt("retainItemCount");
            long expiresIn = relatedVideos.optLong("expiresIn", 86400L);
            JSONArray items = relatedVideos.getJSONArray("items");
            // Items are added last to first, so the response's first item is added last.
            for (int i = items.length() - 1; i >= 0; i--) {
                JSONObject item = items.getJSONObject(i);
                try {
                    item.put("expireTimestamp", System.currentTimeMillis() / 1000 + expiresIn);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                PlayHistoryCache.add(item);
            }
        } catch (JSONException ignored) {
        }
        boolean isEmpty;
        synchronized (PlayHistoryCache.class) {
            isEmpty = PlayHistoryCache.items.isEmpty();
        }
        if (!isEmpty && this.callback != null) {
            this.callback.run();
        }
    }
}
