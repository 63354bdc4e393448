/*
 * Forwards a pause from the livestream player to its container through onPlayerPaused.
 */
package player.handlers;

import live.free.tv.player.LivestreamPlayer;

public final class PlayerPauseRunnable implements Runnable {
    public final LivestreamPlayer player;

    public PlayerPauseRunnable(LivestreamPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.container.onPlayerPaused();
    }
}
