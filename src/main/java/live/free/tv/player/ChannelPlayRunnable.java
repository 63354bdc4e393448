/*
 * Follows the same flow as ChannelLoadRunnable but without the LocalDataStore call. It refreshes
 * the info view when autoPlay is set, shows the can't-play error for an empty episode list, and
 * otherwise plays the first episode from time 0.
 */
package live.free.tv.player;

import player.handlers.ChannelPlayCallback;

import live.free.tv_us.R;

public final class ChannelPlayRunnable implements Runnable {
    public final ChannelPlayCallback task;

    public ChannelPlayRunnable(ChannelPlayCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ChannelPlayCallback task = this.task;
        if (task.autoPlay) {
            task.player.mInfoView.setChannelData(task.player.playingChannel);
        }
        if (task.player.episodes.size() == 0) {
            task.player.showError(task.player.context.getString(R.string.error_cant_play_channel));
            return;
        }
        task.player.playEpisode(task.player.playingChannel, task.player.episodes.get(0), 0, true, true);
    }
}
