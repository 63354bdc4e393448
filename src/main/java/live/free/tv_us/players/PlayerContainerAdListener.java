/*
 * Forwards ad player callbacks to the shared PlayerContainer. A loaded ad cancels every pending
 * preroll and midroll load, and an ad error goes to the preroll handler. A finished ad, in the
 * matching ad state and player mode, hides the ads and resumes the main player if it is visible.
 */
package live.free.tv_us.players;

import live.free.tv_us.ads.InstreamAdView;

/** Handles callbacks from the ad player. */
final class PlayerContainerAdListener implements InstreamAdView.VideoAdListener {

  private final PlayerContainer playerContainer;

  PlayerContainerAdListener(PlayerContainer playerContainer) {
    this.playerContainer = playerContainer;
  }

  @Override
  public final void onAdLoaded2() {
    playerContainer.midrollLowCpmAd.cancelLoading();
    playerContainer.midrollHighCpmAd.cancelLoading();
    playerContainer.prerollAd.cancelLoading();
  }

  @Override
  public final void onAdError() {
    playerContainer.prerollAd.handleError();
  }

  @Override
  public final void onAdVideoComplete2() {
    if (playerContainer.adState == 2 && playerContainer.playerMode == 1) {
      playerContainer.hideAds();
      if (playerContainer.playerVisible) {
        playerContainer.resumePlayback();
      }
    }
  }
}
