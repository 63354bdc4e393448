/*
 * Dismisses the ad on click only when adState is 2, then resumes playback if the player is
 * visible. In any other ad state the click does nothing.
 */
package live.free.tv_us.players;

import android.view.View;

final class PlayerContainer$7 implements View.OnClickListener {
    final PlayerContainer this$0;

    PlayerContainer$7(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onClick(View view) {
        if (this.this$0.adState == 2) {
            this.this$0.hideAds();
            if (this.this$0.playerVisible) {
                this.this$0.resumePlayback();
            }
        }
    }
}
