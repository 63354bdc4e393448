/*
 * Tracks each load and display event for one interstitial ad unit. It records revenue and the
 * failure count in the shared InterstitialAdState. It reloads the ad after the ad is hidden or
 * fails to display, and schedules a delayed retry after a failed load. Every callback ends by
 * passing the event to the manager's optional listener. The retry coroutine runs on the state's
 * scope and does not load until the process is visible or in the foreground.
 */
package app.belmefen

import android.app.ActivityManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class InterstitialAdListener(val state: InterstitialAdManager.InterstitialAdState, val manager: InterstitialAdManager, val instance: MaxInterstitialAd): MaxAdListener {
    override fun onAdLoaded(maxAd: MaxAd) {
        // Interstitial ad is ready to show.
        state.failureCount = 0.0
        state.revenue = maxAd.revenue

        "Interstitial => AdUnit: ${maxAd.adUnitId} via ${maxAd.networkName} at position: ${maxAd.networkPlacement}, revenue: ${String.format("%.3f", maxAd.revenue * 1000)}"

        manager.listener?.onAdLoaded(maxAd)
    }
    override fun onAdLoadFailed(adUnitId: String?,error: MaxError?) {
        // Interstitial ad failed to load. Retry with exponentially higher delays up to a maximum delay (in this case 80 seconds).
        val retryDelayMillis = 5 * TimeUnit.SECONDS.toMillis(2.0.pow(min(4.0, state.failureCount)).toLong())
        state.failureCount++

        "Interstitial ad failed to load: ${error.toString()} - retrying in ${retryDelayMillis}ms..."

        state.scope.launch {
            delay(retryDelayMillis)
            // This checks the process importance after the backoff. While the app is neither
            // visible nor foreground, it waits state.retryDelayMillis (20 s) and checks again, so
            // the load is requested only once the app is on screen.
            while (ActivityManager.RunningAppProcessInfo().let {
                        ActivityManager.getMyMemoryState(it)
                        it.importance !in arrayOf(
                                ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE,
                                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        )
                    }) {
                delay(state.retryDelayMillis)
            }
            instance.loadAd()
        }
        manager.listener?.onAdLoadFailed(adUnitId,error)
    }
    override fun onAdDisplayed(maxAd: MaxAd) {
        // Interstitial ad displayed.
        "Interstitial Displayed => AdUnit: ${maxAd.adUnitId}"

        manager.listener?.onAdDisplayed(maxAd)
    }
    override fun onAdHidden(maxAd: MaxAd) {
        // Interstitial ad closed; load the next one.
        "Interstitial Hidden => AdUnit: ${maxAd.adUnitId}"

        // Reloading right after the ad closes keeps this unit ready for the next showReadyAd call.
        instance.loadAd()
        manager.listener?.onAdHidden(maxAd)
    }
    override fun onAdClicked(maxAd: MaxAd) {
        "Interstitial Clicked => AdUnit: ${maxAd.adUnitId}"
        manager.listener?.onAdClicked(maxAd)
    }
    override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError?) {
        "Interstitial Display Failed => ${error.toString()}"
        instance.loadAd()
        manager.listener?.onAdDisplayFailed(maxAd,error)
    }
}
