/*
 * Schedules mid-roll ads for the owning player from a per-second countdown. A tick is ignored
 * entirely for a restricted channel, or when videoDuration minus playbackPosition is under 300.
 * Near the start of the countdown it requests both native mid-roll ads. Shortly before the end it
 * freezes their refresh and fades in the notice. At zero it shows the first available ad in a
 * fixed priority and logs an ad-midRoll event naming that format.
 */
package live.free.tv_us.players;

import com.synelix.commonlib.EventLogger;

import java.util.HashMap;
import java.util.Map;

import live.free.tv_us.R;
import live.free.tv_us.ads.NativeAdTimer;
import live.free.tv_us.util.UiUtils;

final class PlayerContainer$11 implements NativeAdTimer.AdTickListener {
    final PlayerContainer this$0;

    PlayerContainer$11(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    // Counts down to a mid-roll ad: preload at 60s, announce at 5s, show at 0s.
    @Override
    public void onTick(int second) {
        // The check also covers the notice text update at the end. For example, videoDuration 1000
        // and playbackPosition 750 leave 250, so the tick does nothing at all.
        if (!this.this$0.currentChannel.isRestricted && this.this$0.videoDuration - this.this$0.playbackPosition >= 300) {
            if (second == 60) {
                // The native requests start only when none of the instream ad and the two
                // interstitials is already loaded or ready.
                if (!this.this$0.instreamAd.loaded && !this.this$0.portraitInterstitialAd.ad.isReady() && !this.this$0.landscapeInterstitialAd.ad.isReady()) {
                    this.this$0.midrollHighCpmAd.start();
                    this.this$0.midrollLowCpmAd.start();
                }
            } else if (second == 5 && PlayerContainer.access$5400(this.this$0)) {
                this.this$0.midrollLowCpmAd.setRefreshEnable(false);
                this.this$0.midrollHighCpmAd.setRefreshEnable(false);
                PlayerContainer.access$5500(this.this$0);
                this.this$0.mAdComingTextView.bringToFront();
                UiUtils.fadeView(this.this$0.mAdComingTextView, 300L, 0.0f, 1.0f);
            } else if (second == 0 && this.this$0.adState == 1) {
                this.this$0.mAdComingTextView.setVisibility(8);
                this.this$0.startTime = this.this$0.playbackPosition;
                this.this$0.showLoading("");
                // Priority runs as follows: the interstitial matching the orientation (1 portrait,
                // 2 landscape), then the high-CPM native ad, then instream, then the low-CPM
                // native ad. Each branch passes its own showAd code. If none is available, no ad
                // is shown and nothing is logged.
                if (this.this$0.orientation == 1 && this.this$0.portraitInterstitialAd.ad.isReady()) {
                    this.this$0.showAd(2);
                    Map<String, Object> map = new HashMap<>();
                    map.put("format", "interstitial_portrait");
                    EventLogger.logEvent("ad-midRoll", map);
                } else if (this.this$0.orientation == 2 && this.this$0.landscapeInterstitialAd.ad.isReady()) {
                    this.this$0.showAd(3);
                    Map<String, Object> map = new HashMap<>();
                    map.put("format", "interstitial_landscape");
                    EventLogger.logEvent("ad-midRoll", map);
                } else if (this.this$0.midrollHighCpmAd.hasAd) {
                    this.this$0.showAd(5);
                    Map<String, Object> map = new HashMap<>();
                    map.put("format", "native(hicpm)");
                    EventLogger.logEvent("ad-midRoll", map);
                } else if (this.this$0.instreamAd.loaded) {
                    this.this$0.showAd(1);
                    Map<String, Object> map = new HashMap<>();
                    map.put("format", "instream");
                    EventLogger.logEvent("ad-midRoll", map);
                } else if (this.this$0.midrollLowCpmAd.hasAd) {
                    this.this$0.showAd(4);
                    Map<String, Object> map = new HashMap<>();
                    map.put("format", "native(locpm)");
                    EventLogger.logEvent("ad-midRoll", map);
                }
            }
            // The ad_coming string is formatted with the tick value on every tick that passes the
            // outer check, including the tick where the ad is shown.
            this.this$0.mAdComingTextView.setText(String.format(this.this$0.context.getString(R.string.ad_coming), new Object[]{Integer.valueOf(second)}));
        }
    }
}
