/*
 * Process-wide cache of video JSON objects, kept as a list plus a map from TvUtils.buildSourceKey
 * to the same objects; add, remove, takeByType and removeExpired change both under the class lock
 * so the two stay in step. loadRelatedVideos checks for room, pruning expired entries when the
 * cache is full, then requests related videos for the current one through a RelatedVideosCallback.
 */
package app.core;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.dispatch.AvatarSaveTask;
import live.free.tv.utils.TvUtils;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayHistoryCache {
    public static int dropped;
    /**
     * Index 0 is the newest entry, because add inserts at the front; takeByType therefore returns
     * the newest match.
     */
    public static final ArrayList<JSONObject> items = new ArrayList();
    public static final ArrayMap<String, JSONObject> itemsByKey = new ArrayMap();
    /**
     * Integer.MAX_VALUE by default, so the cache is unbounded until maxSize is lowered.
     */
    public static int maxSize = Integer.MAX_VALUE;
    // The name other classes read the items under.
    public static final ArrayList<JSONObject> cache = items;

    public static synchronized void add(JSONObject video) {
        String key = TvUtils.buildSourceKey(video);
        // A video whose key is already present, or one arriving when the cache is full, is ignored
        // without any signal to the caller.
        if (!containsKey(key)) {
            if (items.size() < maxSize) {
                items.add(0, video);
                itemsByKey.put(key, video);
                return;
            }
        }
    }

    public static synchronized void remove(JSONObject video) {
        String key = TvUtils.buildSourceKey(video);
        if (containsKey(key)) {
            items.remove((JSONObject) itemsByKey.get(key));
            itemsByKey.remove(key);
        }
    }

    // Drops the first expired entry together with every entry after it.
    public static boolean removeExpired() {
        long timestamp = System.currentTimeMillis() / 1000;
        synchronized (PlayHistoryCache.class) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                // optLong yields 0 for a missing field, so an entry without expireTimestamp always
                // counts as expired against the current time in seconds. Example: of five entries,
                // if index 2 is the first expired, indices 2 to 4 go and two remain.
                if (((JSONObject) items.get(i)).optLong((String) "expireTimestamp") < timestamp) {
                    ArrayList arrayList = items;
                    // The dropped entries leave itemsByKey as well, so containsKey stops
                    // reporting them.
                    itemsByKey.values().removeAll(arrayList.subList(i, size));
                    arrayList.removeAll(arrayList.subList(i, size));
                    return true;
                }
            }
            return false;
        }
    }

    public static synchronized boolean containsKey(String key) {
        return itemsByKey.containsKey(key);
    }

    @Nullable
    public static synchronized JSONObject takeByType(String type) {
        int i = 0;
        while (true) {
            if (i >= items.size()) {
                break;
            }
            JSONObject video = (JSONObject) items.get(i);
            if (video.optString("type").equals(type)) {
                // remove is also synchronized on this class; Java monitors are reentrant, so
                // calling it while holding the lock does not block.
                remove(video);
                return video;
            }
            i++;
        }
        return null;
    }

    public static void loadRelatedVideos(Context context, AvatarSaveTask avatarSaveTask, String format, JSONObject currentVideo) {
        boolean noRoom;
        synchronized (PlayHistoryCache.class) {
            noRoom = items.size() >= maxSize;
        }
        // A request goes out when there is room, or when a full cache could be pruned; a full
        // cache with nothing expired sends nothing, and a null currentVideo sends nothing either.
        if (!noRoom || removeExpired()) {
            RelatedVideosCallback callback = new RelatedVideosCallback(context, avatarSaveTask);
            OkHttpClient httpClient = ApiClient.client;
            if (currentVideo != null) {
                try {
                    // If action.instantPlay is missing, currentVideo stays the outer object and
                    // source and ref are read from it.
                    currentVideo = currentVideo.getJSONObject("action").getJSONObject("instantPlay");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put((String) "source", currentVideo.optString("source"));
                params.put((String) "ref", currentVideo.optString("ref"));
                params.put((String) "format", format);
                String relatedVideosApiUrl = ApiClient.buildServiceUrl(context) + "&" + "funcs=getRelatedVideos";
                ApiClient.sendGet(relatedVideosApiUrl, params, callback);
            }
        }
    }
}
