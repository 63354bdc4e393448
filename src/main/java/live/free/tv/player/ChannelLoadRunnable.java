/*
 * Starts playback of the player's current channel from its first episode at time 0, refreshing the
 * info view first when autoPlay is set. An empty episode list shows the can't-play error instead.
 * Before playing, the channel is handed to LocalDataStore.postChannelTask.
 */
package live.free.tv.player;

import player.handlers.ChannelLoadCallback;

import live.free.tv_us.R;

import app.settings.LocalDataStore;

public final class ChannelLoadRunnable implements Runnable {
    public final ChannelLoadCallback task;

    public ChannelLoadRunnable(ChannelLoadCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ChannelLoadCallback task = this.task;
        if (task.autoPlay) {
            task.player.mInfoView.setChannelData(task.player.playingChannel);
        }
        if (task.player.episodes.size() == 0) {
            task.player.showError(task.player.context.getString(R.string.error_cant_play_channel));
            return;
        }
        LocalDataStore.postChannelTask(task.player.context, task.player.playingChannel);
        task.player.playEpisode(task.player.playingChannel, task.player.episodes.get(0), 0, true, true);
    }
}
