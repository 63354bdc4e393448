/*
 * Logs playerButtonPressed with button "shrink". When orientation is 2 it switches to portrait and
 * calls animateOpen(false); otherwise it calls animateOpen(true). Either way it then dismisses
 * balloon 3 from BalloonManager if that balloon is showing.
 */
package player.handlers;

import android.view.View;

import app.home.BalloonManager;
import app.settings.EventTracker;

import com.skydoves.balloon.Balloon;

import java.util.HashMap;
import java.util.Map;

import live.free.tv.player.PlayerContainer;

/** Shrink-button click: logs the press, returns to portrait when in landscape and
 *  dismisses the shrink balloon if it is showing. */
public final class ShrinkClickListener implements View.OnClickListener {
    public final PlayerContainer player;

    public ShrinkClickListener(PlayerContainer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        HashMap params = new HashMap<>(Map.of("button", "shrink"));
        PlayerContainer player = this.player;
        EventTracker.postFragmentEvent(player.context, "playerButtonPressed", params);
        // Any orientation other than 2 skips setPortrait and only animates.
        if (player.orientation == 2) {
            player.setPortrait();
            player.animateOpen(false);
        } else {
            player.animateOpen(true);
        }

        // Dereferenced directly, so getBalloon must return a non-null balloon.
        Balloon balloon = BalloonManager.getInstance().getBalloon(3, player.context);
        if (balloon.isShowing()) {
            balloon.dismiss();
        }
    }
}
