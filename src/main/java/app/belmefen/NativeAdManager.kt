/*
 * Builds a single native ad pipeline from a binder-made view and a loader whose listener writes
 * back into the same state, then starts the first load. The state field stays null when activity
 * is null or adUnitId is empty, so callers must check it before reading adView or loadedView.
 * @JvmField exposes these members as plain fields to Java callers.
 */
package app.belmefen

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class NativeAdManager(
        activity: Activity?,
        adUnitId: String,
        val listener: MaxNativeAdListener?,
        maxNativeAdViewBinder: MaxNativeAdViewBinder
) {

    @JvmField
    var state: NativeAdState? = null

    /**
     * Holds the ad, views, loader, revenue and failure count that the manager and
     * NativeAdLoadListener share.
     */
    class NativeAdState( ) {
        var ad: MaxAd? = null

        var adUnitId: String? = null
        @JvmField
        var adView: MaxNativeAdView? = null

        @JvmField
        var loadedView: MaxNativeAdView? = null
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        @JvmField
        var loader: MaxNativeAdLoader? = null
        @JvmField
        var revenue = 0.0
        // Interval for re-checking whether the app is in the foreground before retrying a load
        val retryDelayMillis: Long = 20 * 1000

        var failureCount = 0.0
    }

    init {
        if (activity != null && adUnitId != "") {
            val state = NativeAdState().also {
                it.adUnitId = adUnitId
                it.adView = MaxNativeAdView(maxNativeAdViewBinder, activity)
            }

            val loader = MaxNativeAdLoader(state.adUnitId, activity).also {
                // The listener receives the loader so it can destroy a replaced ad.
                it.setNativeAdListener(NativeAdLoadListener(state,this, it))
            }
            // This is set before the first load because a failure retry reaches the loader through
            // state.loader.
            state.loader = loader;

            loader.loadAd(state.adView)

            // This is published only after the first load has been requested.
            this.state = state
        }
    }
}
