/*
 * Marks the livestream player ready, then calls its container's maybeResumeYoutube.
 */
package player.handlers;

import live.free.tv.player.LivestreamPlayer;

public final class PlayerResumeRunnable implements Runnable {
    public final LivestreamPlayer player;

    public PlayerResumeRunnable(LivestreamPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Set before the container is called, so the container already sees the player as ready.
        player.ready = true;
        player.container.maybeResumeYoutube();
    }
}
