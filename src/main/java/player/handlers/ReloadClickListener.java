package player.handlers;

import android.view.View;

import live.free.tv.player.PlayerContainer;

/** Reload-button click: clears the expand request and collapses the player. */
public final class ReloadClickListener implements View.OnClickListener {
    public final PlayerContainer player;

    public ReloadClickListener(PlayerContainer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // The expand request is cleared before collapsing so nothing reopens the player straight
        // away.
        player.expandRequested = false;
        player.collapsePlayer(true);
    }
}
