/*
 * Handles the player's close button: it logs the press as a playerButtonPressed event, then closes
 * the player only if it is open.
 */
package player.handlers;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import live.free.tv.player.PlayerContainer;

import app.settings.EventTracker;

public final class PlayerCloseClickListener implements View.OnClickListener {
    public final PlayerContainer container;

    public PlayerCloseClickListener(PlayerContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // The press is logged even when the player is already closed.
        HashMap params = new HashMap<>(Map.of("button", "close"));
        EventTracker.postFragmentEvent(container.context, "playerButtonPressed", params);
        final PlayerContainer c = container;
        if (c.playerOpen) {
            // Assigned before closePlayer runs, so the close sees the new autoplay state.
            c.autoplayState = 2;
            c.closePlayer();
        }
    }
}
