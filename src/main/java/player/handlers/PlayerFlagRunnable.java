/*
 * Reports a playback error to the player's container and passes it a boolean parsed from a string
 * flag.
 */
package player.handlers;

import live.free.tv.player.PlayerView;

public final class PlayerFlagRunnable implements Runnable {
    public final PlayerView player;
    public final String enabledFlag;

    public PlayerFlagRunnable(PlayerView player, String enabledFlag) {
        this.player = player;
        this.enabledFlag = enabledFlag;
    }

    @Override
    public void run() {
        // A null flag counts as true; otherwise only "true", in any letter case, gives true, and
        // any other string gives false.
        if(enabledFlag != null) {
            boolean enabledFlagBoolean = Boolean.parseBoolean(enabledFlag);
            player.container.handlePlaybackError(enabledFlagBoolean);
        } else {
            player.container.handlePlaybackError(true);
        }
    }
}
