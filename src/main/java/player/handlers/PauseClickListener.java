/*
 * Logs a playerButtonPressed event with button "pause", then uses the container's toolbarAutoHide
 * flag to choose between pauseVideo (true) and resumeVideo (false).
 */
package player.handlers;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.settings.EventTracker;

import live.free.tv.player.PlayerContainer;

/** Pause-button click: logs the press, then calls {@link PlayerContainer#pauseVideo}
 *  or {@link PlayerContainer#resumeVideo} depending on the container's state. */
public final class PauseClickListener implements View.OnClickListener {
    public final PlayerContainer player;

    public PauseClickListener(PlayerContainer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Map.of returns an immutable map, so it is copied into a HashMap before being passed on.
        HashMap params = new HashMap<>(Map.of("button", "pause"));
        PlayerContainer player = this.player;
        EventTracker.postFragmentEvent(player.context, "playerButtonPressed", params);
        if (player.toolbarAutoHide) {
            player.pauseVideo();
        } else {
            player.resumeVideo();
        }
    }
}
