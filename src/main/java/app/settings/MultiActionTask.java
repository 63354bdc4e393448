/*
 * Runs one of three unrelated jobs chosen by type. The roles of the four Object fields change with
 * the type: type 0 logs a fullscreen prompt reaction from three strings. Type 1 appends a played
 * YouTube video to the recent list in a file and the in-memory cache. Any other type forwards its
 * fields to a datatransport DefaultScheduler.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

public final class MultiActionTask implements Runnable {

    public final Object context;

    public final Object first;

    public final Object second;

    public final Object third;

    public final int type;

    /**
     * The general constructor: callers must pass objects whose runtime types match the casts done
     * in run() for the given type, or run() throws ClassCastException.
     */
    public MultiActionTask(Object first, Object second, Object third, Object context, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.context = context;
    }

    /**
     * This constructor always builds type 1, the recent YouTube video update. Here first, second
     * and third are the YouTube id, video id and channel id.
     */
    public MultiActionTask(Context context, String first, String second, String third) {
        this.type = 1;
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object contextValue = this.context;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (type) {
            case 0:
                String from = (String) firstValue;
                String page = (String) secondValue;
                String reaction = (String) thirdValue;
                Context context = (Context) contextValue;
                ArrayMap params = new ArrayMap();
                params.put("from", from);
                params.put("page", page);
                params.put("reaction", reaction);
                EventTracker.logEvent(context, "emsFullscreenPromptPageReaction", params);
                return;
            case 1:
                final Context appContext = (Context) contextValue;
                final String youtubeId = (String) firstValue;
                final String videoId = (String) secondValue;
                final String channelId = (String) thirdValue;
                final JSONObject recentVideos = LocalDataStore.getRecentYoutubeVideos(appContext);
                JSONArray jsonArray = recentVideos.optJSONArray("recentPlayedYoutubeVideos");
                // A missing or non-array "recentPlayedYoutubeVideos" entry starts a new empty list
                // instead of failing.
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                try {
                    final JSONObject entry = new JSONObject();
                    entry.put("type", "playedYoutubeVideo");
                    entry.put("youtubeId", youtubeId);
                    entry.put("videoId", videoId);
                    entry.put("channelId", channelId);
                    jsonArray.put(entry);
                    // Keeps only the 10 newest entries by dropping from the front. With 10 stored,
                    // adding one makes 11, and remove(0) drops the oldest to leave 10.
                    while (jsonArray.length() > 10) {
                        jsonArray.remove(0);
                    }
                    recentVideos.put("recentPlayedYoutubeVideos", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The file is written first, then the shared cache is swapped under
                // recentYoutubeLock. Readers holding that lock then see either the old object or
                // the fully built new one.
                TvUtils.writeFile(appContext, "freetv_recent_played_youtube_videos.json", recentVideos.toString());
                synchronized (LocalDataStore.recentYoutubeLock) {
                    LocalDataStore.recentYoutubeCache = recentVideos;
                }
                break;
            // In this case the context field holds the EventInternal, first holds the scheduler,
            // second the TransportContext and third the callback.
            default:
                ((DefaultScheduler) firstValue).schedule((TransportContext) secondValue, (EventInternal) contextValue,
                        (TransportScheduleCallback) thirdValue);
        }
    }
}
