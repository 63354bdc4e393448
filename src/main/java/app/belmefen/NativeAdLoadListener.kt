/*
 * Handles native ad callbacks for the single NativeAdState held by NativeAdManager. On a load, it
 * destroys the previous ad, stores the new ad, its rendered view and its revenue, and stretches
 * the view to full width. On a failure, it schedules a backoff retry that waits for the app to
 * reach the foreground, then reuses the state's loader and adView. Events are then passed on to
 * the manager's optional listener.
 */
package app.belmefen

import android.app.ActivityManager
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class NativeAdLoadListener(val state: NativeAdManager.NativeAdState, val nativeAdManager: NativeAdManager, val loader:MaxNativeAdLoader): MaxNativeAdListener() {
    override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {

        "Native => AdUnit: ${maxAd.adUnitId} via ${maxAd.networkName} at position: ${maxAd.networkPlacement}, revenue: ${String.format("%.3f", maxAd.revenue * 1000)}"

        // A successful load resets the backoff, so the next failure starts again at 5 s.
        state.failureCount = 0.0
        state.revenue = maxAd.revenue

        // Clean up any pre-existing native ad to prevent memory leaks.
        state.ad?.let {
            // The old ad must be destroyed before state.ad is overwritten; otherwise the only
            // reference to it is lost.
            loader.destroy(it)
        }

        // Save ad for cleanup.
        state.ad = maxAd

        state.loadedView = maxNativeAdView

        // These params take the full parent width and wrap the height, and they suit a
        // RelativeLayout parent.
        maxNativeAdView?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        nativeAdManager.listener?.onNativeAdLoaded(maxNativeAdView, maxAd)
    }
    override fun onNativeAdClicked(ad: MaxAd) {
        nativeAdManager.listener?.onNativeAdClicked(ad)
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        // Native ad load failed
        val retryDelayMillis = 5 * TimeUnit.SECONDS.toMillis(2.0.pow(min(4.0, state.failureCount)).toLong())
        state.failureCount++

        "Native ad failed to load: $error - retrying in ${retryDelayMillis}ms..."

        state.scope.launch {
            delay(retryDelayMillis)
            // This polls every 20 s until the process is visible or foreground, so no load runs
            // while the app is in the background.
            while (ActivityManager.RunningAppProcessInfo().let {
                        ActivityManager.getMyMemoryState(it)
                        it.importance !in arrayOf(
                                ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE,
                                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        )
                    }) {
                delay(state.retryDelayMillis)
            }
            // The retry renders into the same adView the manager created. If loader is null, the
            // safe call skips the load.
            state.loader?.loadAd(state.adView);
        }

        nativeAdManager.listener?.onNativeAdLoadFailed(adUnitId,error)
    }
}
