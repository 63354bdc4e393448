/*
 * Keeps one interstitial ad manager for the SDK, built from ad unit ids saved in shared
 * preferences, and routes its ad events to the gifts receiver and to server logging.
 * initInterstitialAdManager optionally saves new ids, returns null if none are stored, destroys
 * the previous manager and creates a new one with a listener. getInterstitialAdManager reuses the
 * current manager or builds one from stored ids. On display the stored impression count is raised
 * before a log is sent, and clicks send a log too.
 */
package app.fennetia.sdk.ad

import app.belmefen.InterstitialAdManager
import android.app.Activity
import androidx.core.content.edit
import app.fennetia.sdk.FenneTiaSdk
import app.fennetia.sdk.getInt
import app.fennetia.sdk.getSharedPref
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import kotlinx.coroutines.cancel

object AdManager {
    /**
     * 広告の後始末
     */
    fun destroy() {
        // Does nothing before the manager exists; the manager reference is cleared afterwards.
        mInterstitialAdManager?.let{
            it.ads.forEach{ad ->
                ad.scope.cancel()
                ad.ad?.destroy()
            }
        }
        mInterstitialAdManager = null
    }

    private var mInterstitialAdManager: InterstitialAdManager? = null

    /**
     * Returns null while no ad unit ids have ever been saved.
     */
    fun getInterstitialAdManager(act: Activity): InterstitialAdManager? = mInterstitialAdManager ?: initInterstitialAdManager(act)
    fun initInterstitialAdManager(act: Activity, adUnitIds: List<String>? = null): InterstitialAdManager? {
        adUnitIds?.let{
            // Commits synchronously so the read just below sees the ids saved here.
            act.getSharedPref().edit(commit = true) {
                putStringSet("InterstitialAdUnitIds", it.toSet())
            }
        }
        var ids = act.getSharedPref().getStringSet("InterstitialAdUnitIds", null)
        if(ids == null) return null
        // Destroys any earlier manager before replacing it, so repeated calls release the old ads.
        destroy()
        mInterstitialAdManager = InterstitialAdManager(act, ids.toList(),object : MaxAdListener{
            override fun onAdLoaded(ad: MaxAd?) { }
            override fun onAdDisplayed(ad: MaxAd?) {
                FenneTiaSdk.mGiftsReceiver?.onAdShown()
                act.getSharedPref().edit(commit = true) {
                    val n = act.getSharedPref().getInt("InterstitialImpression")
                    // Written before the log call below, so the impression count it reads already
                    // includes this display.
                    putInt("InterstitialImpression", n+1)
                }
                // ログ送信
                AdInterstitialLogControl.getResult(act, 0)
            }

            override fun onAdHidden(ad: MaxAd?) { FenneTiaSdk.mGiftsReceiver?.onAdDismiss() }
            override fun onAdClicked(ad: MaxAd?) {
                FenneTiaSdk.mGiftsReceiver?.onAdClick()
                // ログ送信
                AdInterstitialLogControl.getResult(act, 1)
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) { }
            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) { }
        })
        return mInterstitialAdManager
    }
}
