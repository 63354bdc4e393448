/*
 * Turns a getChannel reply into the player's current channel. The reply is parsed and its
 * getChannel object passed through TvUtils.applyPlaylistAppearance. A TvList built from that
 * object then replaces playingChannel and episodes on the shared PlayerContainer and is prepared,
 * and only after that is ChannelLoadRunnable posted to the UI thread.
 */
package player.handlers;

import android.app.Activity;
import android.content.Context;

import app.core.AnalyticsCallback;
import app.core.TvList;

import live.free.tv.player.ChannelLoadRunnable;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the {@code getChannel} response: makes the parsed {@link TvList} the
 *  playing channel and posts a {@link ChannelLoadRunnable} to the UI thread. */
public final class ChannelLoadCallback extends AnalyticsCallback {
    /**
     * Shared container whose context, playingChannel and episodes this callback reads and
     * replaces.
     */
    public final PlayerContainer player;
    /**
     * Always false here, since the constructor takes no flag.
     */
    public final boolean autoPlay;

    public ChannelLoadCallback(PlayerContainer player, Context context) {
        super(context);
        this.player = player;
        this.autoPlay = false;
    }

    @Override
    public void onSuccess(String data, Response response) {
        response.code();
        JSONObject channelJson;
        try {
            JSONObject json = new JSONObject(data);
            channelJson = TvUtils.applyPlaylistAppearance(json.optJSONObject("getChannel"));
        } catch (JSONException e) {
            // Malformed JSON is only logged; the callback returns without showing an error.
            e.printStackTrace();
            return;
        }

        PlayerContainer player = this.player;
        // A null channel object shows the can't-play message and leaves the playing channel
        // unchanged.
        if (channelJson == null) {
            player.showError(player.context.getString(R.string.error_cant_play_channel));
            return;
        } else {
            TvList channel = new TvList(channelJson);
            // Assigned and prepared before the runnable is posted, so the new channel is in place
            // when it runs.
            player.playingChannel = channel;
            player.episodes = channel.getItems();
            player.playingChannel.prepare(false);

            ((Activity) player.context).runOnUiThread(new ChannelLoadRunnable(this));
            return;
        }
    }
}
