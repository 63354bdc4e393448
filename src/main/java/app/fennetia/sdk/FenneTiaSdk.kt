/*
 * Entry point of the SDK: a singleton that picks the server, stores settings and starts the first
 * network calls. A host calls getFragment first. It sets the server URL by country, saves the app,
 * country, host id and experiment parameters to shared preferences, and sets up interstitial ads.
 * It then registers or logs in and, once that succeeds, loads the hot gift list. Results are
 * delivered two ways at once: as EventBus events for the SDK's own screens, and as callbacks on
 * the shared mGiftsReceiver, which each getFragment call replaces.
 */
package app.fennetia.sdk

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.fennetia.sdk.account.AccountControl
import app.fennetia.sdk.account.AccountUtils
import app.fennetia.sdk.ad.AdManager
import app.fennetia.sdk.entry.EntryControl
import app.fennetia.sdk.giftlist.GiftListControl
import app.fennetia.sdk.giftlist.GiftListFragment
import app.fennetia.sdk.main.MainFragment
import app.fennetia.sdk.results.GiftListResult
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

object FenneTiaSdk {

    /**
     * Shared by every call below and overwritten by each getFragment call; while it is null, the
     * receiver callbacks are skipped.
     */
    var mGiftsReceiver: GiftsReceiver? = null

    @JvmStatic
    fun getFragment(
        activity: Activity,
        app: String,
        country: String,
        adUnitIds: List<String>,
        giftsReceiver: GiftsReceiver? = null,
        hostId: String? = null,
        parameters: JSONObject? = null,
        onAgainDialogCanceled: Runnable? = null
    ): Fragment {
        // An unrecognised country makes error() throw IllegalStateException, so nothing after this
        // runs and no preferences are written.
        Api.SERVER_URL = when (country) {
            "jp" -> "https://jp.api.example/jp/"
            "us" -> "https://us.api.example/dev/"
            "tw" -> "https://tw.api.example/tw/"
            "test" -> "https://test.api.example/test/"
            else -> error("Unknown country: $country")
        }

        // commit = true writes synchronously, so getCountry and getApp can read these values as
        // soon as this returns.
        activity.getSharedPref().edit(commit = true) {
            putString("App", app)
            putString("Country", country)
        }

        AdManager.initInterstitialAdManager(activity, adUnitIds)
        mGiftsReceiver = giftsReceiver

        activity.getSharedPref().edit(commit = true) {
            putString("HostId", hostId)
            putString("ExperimentParameters", parameters?.toString())
        }

        // Asynchronous: the fragment is returned before login or the gift list finish, and if
        // login does not succeed the gift list is never requested.
        login(activity) {
            getGiftList(activity)
        }

        return MainFragment(onAgainDialogCanceled)
    }

    fun getCountry(context: Context): String = context.getSharedPref().getString("Country")

    fun getApp(context: Context): String = context.getSharedPref().getString("App")

    /**
     * Derived from two stored counters, for example a limit of 10 with 4 entries used gives 6.
     */
    @JvmStatic
    fun getRemainEntryNum(context: Context): Int =
        context.getSharedPref().getInt("FreeEntryLimit") -
                context.getSharedPref().getInt("EnteredTimes")

    @JvmStatic
    fun earnEntry(
        context: Context,
        entryNum: Int,
        retryCount: Int = 0,
        specialEvent: Int = 0,
        preExecute: (() -> Unit)? = null,
        postExecute: (() -> Unit)? = null
    ) {
        EntryControl.getEarnEntryResult(
            context,
            entryNum,
            specialEvent,
            preExecute,
            postExecute
        ) { jsonObject ->
            if (jsonObject.status == "SUCCESS") { // 已增加免費次數
                // Only the new limit is stored here; EnteredTimes is not updated, so
                // getRemainEntryNum combines this limit with whatever count was saved before.
                val editor = context.getSharedPref().edit()
                editor.putInt("FreeEntryLimit", jsonObject.freeEntryLimit)
                editor.apply()
                // Sticky, so a subscriber that registers later still receives the latest values;
                // remaining is limit minus entered, for example 10 - 4 = 6.
                EventBus.getDefault().postSticky(
                    FenneTiaSdk.EntryUpdateEvent(
                        jsonObject.earnedEntry,
                        jsonObject.freeEntryLimit - jsonObject.enteredTimes
                    )
                )
                mGiftsReceiver?.onEntryEarned(
                    earnedEntry = jsonObject.earnedEntry,
                    remainEntry = jsonObject.freeEntryLimit - jsonObject.enteredTimes
                )
            } else if (retryCount < 2) {
                // 發生錯誤，重試
                val timer = Timer("RetryEarnEntry", false)
                // A failure is retried after one second on a new timer thread while retryCount is
                // 0 or 1, so there are at most three attempts; a third failure is dropped without
                // any callback.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        earnEntry(context, entryNum, retryCount + 1, specialEvent, preExecute, postExecute)
                    }
                }, 1000)
            }
        }
    }

    /**
     * Payload of the sticky post in earnEntry.
     */
    data class EntryUpdateEvent(val earnedEntryNum: Int, val remainEntryNum: Int)

    fun login(
        context: Context,
        onLoginComplete: () -> Unit
    ) {
        /**
         * Registers when no account is stored and logs in otherwise; onLoginComplete runs only
         * after a SUCCESS status, so any other status ends the chain without notice.
         */
        if (!AccountUtils.isAccountExists(context)) {
            // 註冊
            AccountControl.getRegisterResult(context) { jsonObject ->
                if (jsonObject.status == "SUCCESS") {
                    AccountUtils.saveRegistrationInfo(context, jsonObject)
                    onLoginComplete.invoke()
                }
            }
        } else {
            // 登入
            AccountControl.getLoginResult(context) { jsonObject ->
                if (jsonObject.status == "SUCCESS") {
                    AccountUtils.saveLoginInfo(context, jsonObject)
                    onLoginComplete.invoke()
                }
            }
        }
    }

    fun getGiftList(
        context: Context,
        page: Int = 0,
        shouldAutoParticipate: Boolean = false,
        onPreExecute: (() -> Unit)? = null,
        onPostExecute: (() -> Unit)? = null
    ) {
        // Always asks for the HOT list type, with page defaulting to 0; the resulting event is not
        // sticky, so only subscribers registered at that moment receive it.
        GiftListControl.getResult(
            context,
            GiftListFragment.GiftListType.HOT.value,
            page,
            onPreExecute,
            onPostExecute
        ) { jsonObject ->
            EventBus.getDefault().post(
                FenneTiaSdk.GiftListLoadedEvent(
                    items = jsonObject.giftList,
                    shouldAutoParticipate = shouldAutoParticipate
                )
            )
            // The receiver gets a new ArrayList copy, so changes it makes do not affect the list
            // carried by the event.
            mGiftsReceiver?.onGiftsReady(ArrayList(jsonObject.giftList))
        }
    }

    data class GiftListLoadedEvent(
        val items: List<GiftListResult.GiftListItem>,
        val shouldAutoParticipate: Boolean
    )

    /**
     * Host callbacks; within this object only onGiftsReady and onEntryEarned are invoked.
     */
    interface GiftsReceiver {
        fun onGiftsReady(availableGifts: ArrayList<GiftListResult.GiftListItem>)
        fun onGiftParticipateEndStatus(
            status: String,
            item: GiftListResult.GiftListItem,
            categoryIndex: Int,
            usePromoCode: Int
        )

        fun onEntryEarned(earnedEntry: Int, remainEntry: Int)
        fun onParticipate(giftIndex: Int)
        fun onParticipateDone()
        fun onAdShown()
        fun onAdClick()
        fun onAdDismiss()
        fun onAgainDialogShown()
    }

    data class ParticipateAtEvent(
        val position: Int,
        val entryNum: Int = 1,
        val noConsumption: Boolean = false
    )
}
