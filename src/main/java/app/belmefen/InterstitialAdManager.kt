/*
 * Creates one MaxInterstitialAd per non-empty ad unit id, each with its own state and listener,
 * and starts loading all of them. Callers can then query or show the first ready ad. The order of
 * adUnits therefore sets priority. Nothing is created when activity is null, which leaves ads
 * empty.
 */
package app.belmefen

import android.app.Activity
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class InterstitialAdManager(private val activity: Activity?, adUnits: List<String>, val listener: MaxAdListener?) {
    val ads: ArrayList<InterstitialAdState> = ArrayList()

    /**
     * Each state has its own scope. SupervisorJob keeps one failed retry coroutine from cancelling
     * the others, and Dispatchers.Main runs retries on the main thread.
     */
    class InterstitialAdState(val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main) ) {
        var adUnitId: String? = null
        var ad: MaxInterstitialAd? = null
        var revenue: Double = 0.0
        // Interval for re-checking whether the app is in the foreground before retrying a load
        val retryDelayMillis = (20 * 1000).toLong()
        // This is a Double so it can feed min and pow directly when the retry delay is computed.
        var failureCount: Double = 0.0
    }

    init {
        if (activity != null) {
            for (adUnit in adUnits) {
                if (adUnit != "") {
                    val state = InterstitialAdState().also {
                        it.adUnitId = adUnit
                        it.ad = MaxInterstitialAd(it.adUnitId, activity).also {ad-> ad.setListener(InterstitialAdListener(it,this, ad)) }
                    }
                    ads.add(state)
                }
            }
            for (state in ads) {
                state.ad?.loadAd()
            }
        }
    }

    /**
     * Returns the revenue of the first ready ad in list order, not the highest one, or 0.0 when
     * none is ready. With units [A, B] and only B ready, it returns B's revenue.
     */
    fun getBestReadyRevenue(): Double {
        for (state in ads) {
            if (state.ad?.isReady == true) {
                return state.revenue
            }
        }
        return 0.0
    }

    fun hasReadyAd(): Boolean {
        return ads.any { (it.ad?.isReady == true) }
    }

    /**
     * Shows at most one ad, the first ready one in list order. If none is ready, it does nothing.
     */
    fun showReadyAd() {
        for (state in ads) {
            if (state.ad?.isReady == true) {
                state.ad?.showAd();
                break
            }
        }
    }
}
