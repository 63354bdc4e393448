package player.handlers;

import android.view.View;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;

/** Mute-button click: swaps the volume icon, sends the {@code mutePlayer} /
 *  {@code unMutePlayer} command to the player and flips the sound flag. */
public final class MuteClickListener implements View.OnClickListener {
    public final PlayerContainer player;

    public MuteClickListener(PlayerContainer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        PlayerContainer player = this.player;
        // The icon and the command are chosen from the old state before the flag is flipped, so a
        // failed command still toggles it.
        if (player.soundOn) {
            TvUtils.setDrawableListener(player.autoplaySoundImageView, GoogleMaterial.Icon.gmd_volume_off);
            player.sendPlayerCommand("mutePlayer", null);
        } else {
            TvUtils.setDrawableListener(player.autoplaySoundImageView, GoogleMaterial.Icon.gmd_volume_up);
            player.sendPlayerCommand("unMutePlayer", null);
        }
        player.soundOn = !player.soundOn;
    }
}
