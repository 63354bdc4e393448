/*
 * Records playback progress for one video inside a list. It updates the local history JSON,
 * reports to the server through ApiClient at a throttled rate, then notifies both models of the
 * change. The local save always happens; only the server call is throttled, using per-video
 * timestamps kept in settings.
 */
package app.settings;

import android.content.Context;

import app.core.ApiClient;
import app.core.ChannelItem;
import app.core.TvList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveWatchProgressTask implements Runnable {

    public final ChannelItem user;
    public final int playedTime;
    public final int videoDuration;
    public final TvList video;
    public final Context context;

    /**
     * Argument order is played time, duration, context, the list, then the played video.
     */
    public SaveWatchProgressTask(int i, int i2, Context context, TvList video, ChannelItem user) {
        this.user = user;
        this.playedTime = i;
        this.videoDuration = i2;
        this.video = video;
        this.context = context;
    }

    @Override
    public final void run() {
        TvList video = this.video;
        int videoDuration = this.videoDuration;
        int playedTime = this.playedTime;
        Context context = this.context;
        ChannelItem user = this.user;
        try {
            JSONObject lastPlayedVideo = new JSONObject();
            lastPlayedVideo.put("lastPlayedId", user.itemId);
            lastPlayedVideo.put("lastPlayedTime", playedTime);
            lastPlayedVideo.put("lastPlayedVideoDuration", videoDuration);
            String listId = video.itemId;
            // History is keyed by list id. Each list holds its last played video and a watched map
            // from video id to played time and duration.
            JSONObject history = LocalDataStore.getHistory(context);
            if (!history.has(listId)) {
                history.put(listId, new JSONObject());
            }
            JSONObject listHistory = history.getJSONObject(listId);
            listHistory.put("lastPlayedVideo", lastPlayedVideo);
            JSONObject watched = listHistory.optJSONObject("watched");
            if (watched == null) {
                watched = new JSONObject();
                listHistory.put("watched", watched);
            }
            JSONObject progress = new JSONObject();
            progress.put("playedTime", playedTime);
            progress.put("videoDuration", videoDuration);
            watched.put(user.itemId, progress);
            LocalDataStore.saveHistory(context, history);
            JSONObject timestamps = SettingsStore.getJsonObject(context, "lastUpdateVideoProgressTimestamp", "{}");
            // optLong yields 0 for a video never reported, so its first update always goes out.
            long lastUpdate = timestamps.optLong(user.itemId);
            long now = System.currentTimeMillis() / 1000L;
            // Report the progress at most once every 5 seconds per video
            if (now - lastUpdate > 5L) {
                ApiClient.updateUserVideoProgress(playedTime, videoDuration, context, listId, user.itemId);
                try {
                    // The timestamp is written only after the update call has been issued.
                    timestamps.put(user.itemId, now);
                    SettingsStore.putJsonObject(context, "lastUpdateVideoProgressTimestamp", "{}", timestamps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            video.notifyChanged();
            user.notifyChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
