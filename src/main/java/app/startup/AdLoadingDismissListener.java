/*
 * Countdown listener for the ad-loading dialog. Each tick does nothing. When the countdown
 * finishes, it asks the shared interstitial manager for an ad on the main page's activity, with
 * "enterApp" as both placement arguments.
 */
package app.startup;

import live.free.tv.MainPage;
import live.free.tv.dialogs.AdLoadingDialog;

import app.ads.InterstitialAdManager;

public final class AdLoadingDismissListener implements AdLoadingDialog.CountDownListener {
  public final MainPage mainPage;

  @Override
  public final void onTick() {
  }

  @Override
  public final void onFinish() {
    InterstitialAdManager manager = InterstitialAdManager.getInstance();
    manager.requestAd(mainPage.activity, "enterApp", "enterApp");
  }

  public AdLoadingDismissListener(MainPage mainPage) {
    this.mainPage = mainPage;
  }
}
