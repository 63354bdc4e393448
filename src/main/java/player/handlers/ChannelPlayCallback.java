/*
 * Live-channel counterpart of ChannelLoadCallback. It parses the getChannel reply, copies
 * appearanceEpisodes from the stored liveChannelVector setting into it and drops its programs,
 * then builds the TvList. That channel becomes the container's playing channel and episode list,
 * and its id is saved as lastPlayedLiveChannel. It is then flagged live and prepared, and only
 * after that is ChannelPlayRunnable posted to the UI thread.
 */
package player.handlers;

import android.app.Activity;
import android.content.Context;

import app.core.AnalyticsCallback;
import app.core.TvList;
import app.settings.SettingsStore;

import live.free.tv.player.ChannelPlayRunnable;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the {@code getChannel} response for a live channel: makes it the playing
 *  channel, remembers it as the last played live channel and posts
 *  {@link ChannelPlayRunnable} to the UI thread. */
public final class ChannelPlayCallback extends AnalyticsCallback {
    public final PlayerContainer player;
    /**
     * Stored from the constructor; ChannelClickListener passes false.
     */
    public final boolean autoPlay;

    public ChannelPlayCallback(PlayerContainer player, Context context, boolean autoPlay) {
        super(context);
        this.player = player;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onSuccess(String data, Response response) {
        response.code();
        JSONObject channelJson;
        try {
            JSONObject json = new JSONObject(data);
            channelJson = TvUtils.applyPlaylistAppearance(json.optJSONObject("getChannel"));
        } catch (JSONException e) {
            // Malformed JSON is logged and ends the callback without any message to the user.
            e.printStackTrace();
            return;
        }

        PlayerContainer player = this.player;
        try {
            if (channelJson == null) {
                player.showError(player.context.getString(R.string.error_cant_play_channel));
                return;
            } else {
                Context context = player.context;
                // With nothing saved the setting defaults to an empty object, so optJSONArray
                // returns null, and JSONObject.put with a null value removes the key instead of
                // storing it.
                channelJson.put("appearanceEpisodes", SettingsStore.getJsonObject(context, "liveChannelVector", "{}").optJSONArray("appearanceEpisodes"));
                // Programs are removed before the TvList is built, so the live channel is parsed
                // without them.
                channelJson.remove("programs");

                TvList channel = new TvList(channelJson);
                player.playingChannel = channel;
                player.episodes = channel.getItems();
                SettingsStore.putString(player.context, "lastPlayedLiveChannel", player.playingChannel.id);
                TvList playing = player.playingChannel;
                // Set on the parsed object, so the channel is live whatever the server reply said.
                playing.isLive = true;
                playing.prepare(false);

                ((Activity) player.context).runOnUiThread(new ChannelPlayRunnable(this));
                return;
            }
        } catch (JSONException e2) {
            // A failing put at the appearanceEpisodes step is only logged; it happens before
            // playingChannel is assigned, so the old channel stays.
            e2.printStackTrace();
        }
    }
}
