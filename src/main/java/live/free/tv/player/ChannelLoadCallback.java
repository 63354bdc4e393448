/*
 * Plays a fetched channel. The "getChannel" object is either merged into the currently playing
 * channel's JSON or used alone, then wrapped in a TvList and handed to PlayerContainer.initPlayer.
 * Next it applies the builder options and trace info, loads the episodes, orders them from the
 * playingOrder bits, and posts tracking and local-store tasks. Finally it picks the starting
 * episode whose source matches channelName. Parse or init errors, an empty episode list and later
 * exceptions show the can't-play error, while a failed request shows the load-failed error.
 */
package live.free.tv.player;

import android.content.Context;

import app.core.AnalyticsCallback;
import app.core.ChannelItem;
import app.core.FeedItem;
import app.core.TvList;
import app.dialogs.DialogHelper;
import app.draritra.vlive.ui.dialogs.fragments.ActionRunnable;

import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.PruneWatchedTask;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelLoadCallback extends AnalyticsCallback {
	public final PlayerContainer container;
	public final boolean merge;
	public final FeedItem.ItemBuilder playParameters;
	public final FeedItem.TraceInfo logParameters;
	public final String channelName;

	public ChannelLoadCallback(final PlayerContainer container, final Context context, final boolean merge, final FeedItem.ItemBuilder builder, final FeedItem.TraceInfo traceInfo, final String name) {
		super(context, true);
		this.container = container;
		this.merge = merge;
		playParameters = builder;
		logParameters = traceInfo;
		channelName = name;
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
				// If json is null, keys() throws and the outer catch shows the can't-play error.
				final Iterator<String> it = json.keys();
				while (it.hasNext()) {
					final String key = it.next();
					try {
						// Rules per top-level key: keys missing from base are added, arrays
						// replace the old value, and objects only gain inner keys base lacks.
						// Scalars already in base are kept.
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
						// A bad key is logged and the merge moves on to the next key.
						e.printStackTrace();
					}
				}
				tvList = new TvList(base);
			} else {
				tvList = new TvList(json);
			}
			// Everything after this reads c.playingChannel, so it runs only if initPlayer returned
			// without throwing.
			PlayerContainer.initPlayer(c, tvList);
		} catch (final Exception e) {
			e.printStackTrace();
			c.showError(c.context.getString(R.string.error_cant_play_channel));
			return;
		}

		try {
			final FeedItem.ItemBuilder itemBuilder = playParameters;
			if (itemBuilder != null) {
				if (itemBuilder.commentsOn) {
					c.playingChannel.setCommentsOn(true);
				}
				if (itemBuilder.episodesOn) {
					c.playingChannel.enableEpisodes();
				}
				// -1 means the builder sets no order, so the channel keeps its own.
				if (itemBuilder.playingOrder != -1) {
					c.playingChannel.playingOrder = itemBuilder.playingOrder;
				}
			}
			final FeedItem.TraceInfo traceInfo = logParameters;
			if (traceInfo != null) {
				c.playingChannel.mergeTrace(traceInfo);
			}

			final PlayerContainer.PlayerListener playerListener = c.playerListener;
			c.episodes = c.playingChannel.getEpisodes();

			final List<ChannelItem> listItems = c.episodes;
			if (listItems.size() == 0) {
				c.showError(c.context.getString(R.string.error_cant_play_channel));
				return;
			}

			// reverse if needed
			final boolean isReverse = (c.playingChannel.playingOrder & 1) == 0;
			// Bit 0 picks direction and bit 1 picks rotation. For example, playingOrder 2 reverses
			// and rotates, 1 keeps the order unrotated, and 3 keeps the order but rotates.
			// listItems is the same list as c.episodes, so both are reversed.
			if (isReverse) {
				Collections.reverse(listItems);
			}

			EventTracker.postChannelEvent(c.context, c.playingChannel, true);
			// The prune task receives the list already in playing order.
			LocalDataStore.postToWorker(new PruneWatchedTask(c.context, c.playingChannel.channelId, listItems));
			LocalDataStore.postChannelTask(c.context, c.playingChannel);
			LocalDataStore.markUpdateSeen(c.context, c.playingChannel.channelId);

			// set view
			final int initialEpisodeIndex = TvUtils.indexOfSource(channelName, listItems);
			// Only -2 gets special handling below. Any other negative index leaves playingEpisode
			// and the views untouched and shows no error.
			if (initialEpisodeIndex >= 0) {
				final boolean rotateEpisode = (c.playingChannel.playingOrder >> 1 & 1) == 1;
				if (rotateEpisode) {
					// Rotating by size minus index brings the match to the front. For example,
					// size 5 and index 3 give distance 2, so element 3 moves to (3 + 2) % 5 = 0.
					Collections.rotate(c.episodes, c.episodes.size() - initialEpisodeIndex);
				}
				c.mInfoView.setChannelData(c.playingChannel);
				// After a rotation the found episode is first.
				c.playingEpisode = c.episodes.get(rotateEpisode ? 0 : initialEpisodeIndex);
				c.setTitles(c.playingChannel.getTitle(), c.playingEpisode.getTitle());
				c.recordBrowseCount(c.playingEpisode.ref);
				c.mInfoView.setInfoButtons(c.playingChannel, c.playingEpisode);
				// The selection is reset to the first entry after the titles and buttons are set.
				c.mInfoView.setSelectedIndex(0);
			} else if (initialEpisodeIndex == -2) {
				// The requested video is gone: the user is asked before another episode plays.
				PlayerContainer.mainHandler.removeCallbacks(c.owner);
				EventTracker.getHandler(c.context).post(new ActionRunnable(c.playingChannel, channelName, c.context, 4));
				c.showError(c.context.getString(R.string.error_cant_play_video));
				// The dialog callback gets the container so that it can act on the player after
				// the user answers.
				DialogHelper.createVideoNotFoundDialog(c.context, new VideoNotFoundCallback(c)).show();
			}
		} catch (final Exception e) {
			e.printStackTrace();
			c.showError(c.context.getString(R.string.error_cant_play_channel));
		}
	}

	@Override
	public final void reportFailure(final Request request, final Response response, final String errorCode, final Throwable throwable) {
		// The base class reports the failure first, and then the user sees the load-failed
		// message.
		super.reportFailure(request, response, errorCode, throwable);

		final PlayerContainer c = container;
		c.showError(c.context.getString(R.string.error_load_failed));
	}
}
