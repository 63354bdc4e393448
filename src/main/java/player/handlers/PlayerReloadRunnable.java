/*
 * Reloads the livestream player's page and clears its ready flag first; PlayerResumeRunnable sets
 * that flag back to true.
 */
package player.handlers;

import live.free.tv.player.LivestreamPlayer;

public final class PlayerReloadRunnable implements Runnable {
    public final LivestreamPlayer player;

    public PlayerReloadRunnable(LivestreamPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        final LivestreamPlayer p = player;
        p.ready = false;
        p.loadUrl(p.pageUrl);
    }
}
