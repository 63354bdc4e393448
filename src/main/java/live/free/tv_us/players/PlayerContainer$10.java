/*
 * When an ad reports completion, hides the ad views and resumes playback, but only if the player
 * is still visible.
 */
package live.free.tv_us.players;

import live.free.tv_us.ads.AdController;

final class PlayerContainer$10 implements AdController.AdCompletionListener {
    final PlayerContainer this$0;

    PlayerContainer$10(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onAdCompleted() {
        this.this$0.hideAds();
        if (this.this$0.playerVisible) {
            this.this$0.resumePlayback();
        }
    }
}
