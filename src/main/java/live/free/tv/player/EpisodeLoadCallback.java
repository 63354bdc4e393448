/*
 * Loads a channel for one requested episode. merge is fixed to true, so the fetched "getChannel"
 * object is always folded into the playing channel's JSON before a TvList is built and passed to
 * initPlayer. Trace info is merged into the channel, and its text and the found episode index are
 * written into the ChannelParams map. Episodes are ordered by the playingOrder bits, and the one
 * whose source matches episodeName is selected and shown. Parse or init failures, an empty list
 * and later exceptions show the can't-play error, while a failed request shows load-failed.
 */
package live.free.tv.player;

import android.content.Context;

import app.core.AnalyticsCallback;
import app.core.ChannelItem;
import app.core.FeedItem;
import app.core.TvList;

import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.PruneWatchedTask;

import player.handlers.ChannelParams;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EpisodeLoadCallback extends AnalyticsCallback {
	public final PlayerContainer container;
	public final boolean merge;
	public final FeedItem.ItemBuilder playParameters;
	/**
	 * The constructor stores the passed ChannelParams reference, so the puts below write into the
	 * caller's map.
	 */
	public final Map extraParameters;
	public final FeedItem.TraceInfo logParameters;
	public final String episodeName;

	public EpisodeLoadCallback(final PlayerContainer container, final Context context, final ChannelParams params, final FeedItem.TraceInfo traceInfo, final String episodeName) {
		super(context, true);
		this.container = container;
		this.merge = true;
		this.playParameters = null;
		this.extraParameters = params;
		this.logParameters = traceInfo;
		this.episodeName = episodeName;
	}

	@Override
	public final void onSuccess(final String response, final Response resp) {
		final PlayerContainer c = container;
		resp.code();

		TvList tvList;
		try {
			final JSONObject json = TvUtils.applyPlaylistAppearance(new JSONObject(response).optJSONObject("getChannel"));
			if (merge) {
				// merge the fetched channel into the playing one, keeping existing nested values
				final JSONObject base = c.playingChannel.json;
				// A null json makes keys() throw, and the outer catch turns that into the
				// can't-play error.
				final Iterator<String> it = json.keys();
				while (it.hasNext()) {
					final String key = it.next();
					try {
						// New keys are added, arrays overwrite, and nested objects only receive
						// inner keys base does not have yet. Scalars already present in base are
						// kept.
						if (!base.has(key)) {
							base.put(key, json.opt(key));
						} else if (json.opt(key) instanceof JSONArray) {
							base.put(key, json.opt(key));
						} else if (json.opt(key) instanceof JSONObject) {
							final JSONObject baseObject = base.optJSONObject(key);
							final JSONObject playerObject = json.optJSONObject(key);
							if (baseObject != null && playerObject != null) {
								final Iterator<String> it2 = playerObject.keys();
								while (it2.hasNext()) {
									final String key2 = it2.next();
									if (!baseObject.has(key2)) {
										baseObject.put(key2, playerObject.opt(key2));
									}
								}
							}
						}
					} catch (final JSONException e) {
						// A failing key is logged while the other keys still merge.
						e.printStackTrace();
					}
				}
				tvList = new TvList(base);
			} else {
				tvList = new TvList(json);
			}
			// The steps below depend on c.playingChannel after initPlayer has succeeded.
			PlayerContainer.initPlayer(c, tvList);
		} catch (final Exception e) {
			e.printStackTrace();
			c.showError(c.context.getString(R.string.error_cant_play_channel));
			return;
		}

		try {
			final FeedItem.ItemBuilder itemBuilder = playParameters;
			if (itemBuilder != null) {
				extraParameters.put("playParameters", itemBuilder.toString());

				if (itemBuilder.commentsOn) {
					c.playingChannel.setCommentsOn(true);
				}
				if (itemBuilder.episodesOn) {
					c.playingChannel.enableEpisodes();
				}
				if (itemBuilder.playingOrder != -1) {
					c.playingChannel.playingOrder = itemBuilder.playingOrder;
				}
			}
			final FeedItem.TraceInfo traceInfo = logParameters;
			if (traceInfo != null) {
				// The trace's string form is kept under "logParameters" before it is merged into
				// the channel.
				extraParameters.put("logParameters", traceInfo.toString());
				c.playingChannel.mergeTrace(traceInfo);
			}

			final PlayerContainer.PlayerListener playerListener = c.playerListener;
			c.episodes = c.playingChannel.getEpisodes();

			final List<ChannelItem> listItems = c.episodes;
			if (listItems.size() == 0) {
				c.showError(c.context.getString(R.string.error_cant_play_channel));
				return;
			}

			// A clear bit 0 reverses the episodes, and bit 1 set rotates the match to the front.
			// For example, playingOrder 0 reverses without rotating. The reversal also changes
			// c.episodes, which is the same list.
			final boolean isReverse = (c.playingChannel.playingOrder & 1) == 0;
			if (isReverse) {
				Collections.reverse(listItems);
			}

			EventTracker.postChannelEvent(c.context, c.playingChannel, true);
			LocalDataStore.postToWorker(new PruneWatchedTask(c.context, c.playingChannel.channelId, listItems));
			LocalDataStore.postChannelTask(c.context, c.playingChannel);
			LocalDataStore.markUpdateSeen(c.context, c.playingChannel.channelId);

			// set view
			final int initialEpisodeIndex = TvUtils.indexOfSource(episodeName, listItems);
			// The index is recorded even when it is negative.
			extraParameters.put("episodeIndex", initialEpisodeIndex);
			// With a negative index nothing is selected and no error is shown here.
			if (initialEpisodeIndex >= 0) {
				final boolean rotateEpisode = (c.playingChannel.playingOrder >> 1 & 1) == 1;
				if (rotateEpisode) {
					// Example: 4 episodes and a match at 1 rotate by 3, so index 1 lands at (1 +
					// 3) % 4 = 0.
					Collections.rotate(c.episodes, c.episodes.size() - initialEpisodeIndex);
				}
				c.mInfoView.setChannelData(c.playingChannel);
				// After a rotation the found episode is first.
				c.playingEpisode = c.episodes.get(rotateEpisode ? 0 : initialEpisodeIndex);
				c.setTitles(c.playingChannel.getTitle(), c.playingEpisode.getTitle());
				c.mInfoView.setInfoButtons(c.playingChannel, c.playingEpisode);
				c.mInfoView.setSelectedIndex(0);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			c.showError(c.context.getString(R.string.error_cant_play_channel));
		}
	}

	@Override
	public final void reportFailure(final Request request, final Response response, final String errorCode, final Throwable throwable) {
		super.reportFailure(request, response, errorCode, throwable);

		final PlayerContainer c = container;
		c.showError(c.context.getString(R.string.error_load_failed));
	}
}
