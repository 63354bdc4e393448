/*
 * When the livestream player stops, asks its container to schedule hiding the loading indicator.
 */
package player.handlers;

import live.free.tv.player.LivestreamPlayer;

public final class PlayerStopRunnable implements Runnable {
    public final LivestreamPlayer player;

    public PlayerStopRunnable(LivestreamPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.container.scheduleHideLoading();
    }
}
