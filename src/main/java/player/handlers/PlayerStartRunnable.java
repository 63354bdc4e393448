/*
 * Tells the livestream player's container that playback started by calling onPlayerPlaying.
 */
package player.handlers;

import live.free.tv.player.LivestreamPlayer;

public final class PlayerStartRunnable implements Runnable {
    public final LivestreamPlayer player;

    public PlayerStartRunnable(LivestreamPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.container.onPlayerPlaying();
    }
}
