/*
 * Resumes the current channel where it was last left, and does nothing when no channel is playing.
 * It looks up the saved episode id and time, and falls back to the first episode from 0 when
 * nothing usable is saved or play-first applies. It then optionally rotates the episode list so
 * the chosen episode leads, refreshes the info view and plays.
 */
package live.free.tv.player;

import java.util.Collections;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.settings.LocalDataStore;

import app.core.ChannelItem;

public final class LastPlayedRunnable implements Runnable {
    public final PlayerContainer.Owner owner;

    public LastPlayedRunnable(PlayerContainer.Owner owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int startIndex;
        int startTime;
        if (this.owner.container.playingChannel != null) {
            JSONObject lastPlayedVideo = LocalDataStore.getLastPlayedVideo(this.owner.container.context, this.owner.container.playingChannel.id);
            if (lastPlayedVideo != null) {
                PlayerContainer playerContainer = this.owner.container;
                // A saved id that is not in the episode list gives a negative index, which resets
                // both the index and the time below.
                startIndex = TvUtils.indexOfSource(lastPlayedVideo.optString("lastPlayedId"), playerContainer.episodes);
                startTime = lastPlayedVideo.optInt("lastPlayedTime", 0);
                if (startIndex < 0) {
                    startIndex = 0;
                    startTime = 0;
                }
                // Play-first is on only for a playingOrder of exactly 1, as in ChannelInfoFragment; an
                // explicit playFirstIfNotViewed in the channel JSON overrides it.
                boolean playFirst = playerContainer.playingChannel.playingOrder == 1;
                if (playerContainer.playingChannel.json.has("playFirstIfNotViewed")) {
                    playFirst = playerContainer.playingChannel.json.optBoolean("playFirstIfNotViewed");
                }
                // Play-first only redirects when the resume point is not already the first episode
                // and that first episode has not been watched yet.
                if (playFirst && startIndex != 0 && !LocalDataStore.isWatched(playerContainer.context, playerContainer.playingChannel.id, playerContainer.episodes.get(0).id)) {
                    startIndex = 0;
                    startTime = 0;
                }
            } else {
                startTime = 0;
                startIndex = 0;
            }
            int size = this.owner.container.episodes.size();
            PlayerContainer playerContainer2 = this.owner.container;
            // Checked after index lookup; an empty list gives start index 0, so get(0) above is
            // not reached.
            if (size == 0) {
                playerContainer2.showError(playerContainer2.context.getString(R.string.error_cant_play_channel));
                return;
            }
            ChannelItem channelItem = playerContainer2.episodes.get(startIndex);
            // Bit 1 of playingOrder selects rotation: a playingOrder of 2 or 3 rotates the list,
            // while 1 does not.
            boolean rotate = ((playerContainer2.playingChannel.playingOrder >> 1) & 1) == 1;
            if (rotate) {
                // Rotating by size minus startIndex moves the chosen episode to index 0. With 5
                // episodes and startIndex 2, the distance is 3, which sends index 2 to (2+3)%5 =
                // 0. channelItem was read before the rotation, so it still names that same
                // episode.
                Collections.rotate(playerContainer2.episodes, playerContainer2.episodes.size() - startIndex);
            }
            playerContainer2.mInfoView.setChannelData(playerContainer2.playingChannel);
            playerContainer2.playEpisode(playerContainer2.playingChannel, channelItem, startTime, false, true);
        }
    }
}
