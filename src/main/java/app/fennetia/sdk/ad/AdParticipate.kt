/*
 * Drives the dialogs shown while a gift entry request runs and after it ends. start() sets the
 * status to RUNNING and opens a loading dialog whose CountDownTimer checks the shared mStatus
 * every 100 ms for up to five seconds, while completed(), closed() and failed() only change that
 * status and the stored counts. When the timer finishes, or sees a final status, nextStep()
 * rewrites the same dialog's custom view for the outcome and posts ParticipateDoneEvent. Companion
 * click handlers dismiss that dialog, and the completed OK path also shows a ready interstitial ad
 * and then opens a separate "enter again" dialog.
 */
package app.fennetia.sdk.ad

import android.app.Activity
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.belmefen.InterstitialAdManager
import app.fennetia.sdk.FenneTiaSdk
import app.fennetia.sdk.R
import app.fennetia.sdk.Utils
import app.fennetia.sdk.getInt
import app.fennetia.sdk.getSharedPref
import app.fennetia.sdk.giftlist.GiftListAdapter
import app.fennetia.sdk.giftlist.GiftListFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.squareup.picasso.Picasso
import app.image.RoundedTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * mDialog and mCountDownTimer are lateinit and only assigned in showLoadingDialog, so start() must
 * run before nextStep or any click handler; otherwise accessing mDialog throws
 * UninitializedPropertyAccessException.
 */
internal class AdParticipate(
    private val mActivity: Activity
) {

    /**
     * start() sets RUNNING and the three setters set the others; the timer stops early on CLOSED
     * or FAILED, but on COMPLETED only once an interstitial ad is ready.
     */
    enum class ApiStatus {
        RUNNING,
        COMPLETED,
        CLOSED,
        FAILED
    }

    // イベント通知
    class ParticipateDoneEvent

    /**
     * Posted from two places: onParticipateAgainClick in the no-consumption case and the yes
     * button of the enter-again dialog.
     */
    class ParticipateAgainEvent

    private lateinit var mDialog: MaterialDialog

    private lateinit var mCountDownTimer: CountDownTimer
    /**
     * Written by start, completed, closed and failed, and read by the timer's onTick and by
     * nextStep to pick which view to show.
     */
    private var mStatus = ApiStatus.RUNNING
    /**
     * These four values are overwritten by completed(); mGiftEntryNum is also set by start(). If
     * the timer expires while still RUNNING, showEntryCompleted uses whatever is stored, e.g. the
     * defaults 1 and 1 lead to the single-entry title because 1 is not greater than 1.
     */
    private var mGiftEntryNum: Int = 0
    private var mParticipateEntryNum: Int = 1
    private var mEnterEntryNum: Int = 1
    private var mNoConsumption: Boolean = false

    /**
     * Null when AdManager returns no manager; every use goes through a safe call, so the ad
     * readiness check and showReadyAd are skipped.
     */
    private val mInterstitialAdManager: InterstitialAdManager?

    init {
        mInterstitialAdManager = AdManager.getInterstitialAdManager(mActivity)
    }

    private fun showInterstitialAd() {
        mInterstitialAdManager?.showReadyAd()
    }

    private fun showLoadingDialog() {

        // noAutoDismiss keeps the dialog open until one of the companion handlers calls dismiss on
        // it.
        mDialog = MaterialDialog(
            mActivity
        ).noAutoDismiss()
            .customView(
                viewRes = R.layout.fennetia_dialog_entry_completed,
                scrollable = true
            )
            .cornerRadius(8f)

        mDialog.show()

        val delayInterval : Long = 100
        // 5L * 1000 gives 5000 ms; with ticks every 100 ms the status is checked roughly fifty
        // times before onFinish.
        val mlSec : Long = BLOCK_TIME_WHEN_AD_IS_UNAVAILABLE * 1000
        mCountDownTimer = object : CountDownTimer(mlSec, delayInterval) {
            override fun onFinish() {
                nextStep()
            }

            override fun onTick(l: Long) {
                // cancel() stops later ticks and onFinish, so nextStep runs only once for this
                // early exit.
                if((mStatus == ApiStatus.FAILED) || (mStatus == ApiStatus.CLOSED)) {
                    cancel()
                    nextStep()
                }
                // If the result is COMPLETED but no ad is ready, the timer keeps running and
                // onFinish at five seconds still calls nextStep with the completed view.
                if(mStatus == ApiStatus.COMPLETED) {
                    // 広告の準備ができたら待たずに次へ進む
                    if(mInterstitialAdManager?.hasReadyAd() == true) {
                        cancel()
                        nextStep()
                    }
                }

            }
        }.start()
    }

    /**
     * RUNNING shares the completed branch, so a timeout with no answer still shows the
     * entry-completed text. The done event is posted after the view is updated, whatever the
     * status.
     */
    private fun nextStep() {

        // ダイアログ表示の準備
        when(mStatus) {
            ApiStatus.RUNNING, ApiStatus.COMPLETED -> {
                showEntryCompleted()    // Entry completedダイアログ
            }
            ApiStatus.CLOSED -> {
                showEntryClosed()    // CLOSEDダイアログ
            }
            ApiStatus.FAILED -> {
                showEntryFailed()     // Gift reached the limitダイアログ
            }
        }

        EventBus.getDefault().post(ParticipateDoneEvent())
    }

    /**
     * Reuses the loading dialog's view: hides title, picture and progress bar, reveals the result
     * container and sets the limit message.
     */
    private fun showEntryFailed() {

        val view = mDialog.getCustomView()
        view.findViewById<TextView>(R.id.uiTitle).visibility = View.GONE
        view.findViewById<TextView>(R.id.uiText)
            .text = mActivity.getString(R.string.fennetia_fragment_gift_reached_limit)
        view.findViewById<ImageView>(R.id.uiGiftMainPicture).visibility = View.GONE
        view.findViewById<ProgressBar>(R.id.uiProgressBar).visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.uiEntryCompletedContainer).visibility = View.VISIBLE

        view.findViewById<Button>(R.id.uiOk).setOnClickListener {
            onFailedOkClick(this, it)
        }
    }

    /**
     * Same layout changes as showEntryFailed, differing only in the message and the OK handler.
     */
    private fun showEntryClosed() {

        val view = mDialog.getCustomView()
        view.findViewById<TextView>(R.id.uiTitle).visibility = View.GONE
        view.findViewById<TextView>(R.id.uiText)
            .text = mActivity.getString(R.string.fennetia_dialog_gift_is_closed_message)
        view.findViewById<ImageView>(R.id.uiGiftMainPicture).visibility = View.GONE
        view.findViewById<ProgressBar>(R.id.uiProgressBar).visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.uiEntryCompletedContainer).visibility = View.VISIBLE

        view.findViewById<Button>(R.id.uiOk).setOnClickListener {
            onClosedOkClick(this, it)
        }
    }

    /**
     * Enter Again dialog
     */
    private suspend fun showEntryCompletedAgain() {
        // Suspends 100 ms on the main dispatcher after onCompletedOkClick has dismissed the first
        // dialog and requested the interstitial, before building the second dialog.
        delay(100)

        // Show Enter Again dialog.
        val completedDialog = MaterialDialog(
            mActivity
        ).customView(
                viewRes = R.layout.fennetia_dialog_enter_again,
                scrollable = true
            )
            .cornerRadius(8f)

        val view = completedDialog.getCustomView()

        // ギフト画像
        GiftListAdapter.prevGiftMainPicture?.let {
            Picasso.get().load(it)
                .fit()
                .centerCrop()
                .transform(RoundedTransformation(20))
                .into(view.findViewById<ImageView>(R.id.uiAgainMainPicture), null)
        }

        // Send participate again event
        view.findViewById<Button>(R.id.uiAgainYes).setOnClickListener {
            EventBus.getDefault().post(ParticipateAgainEvent())
            completedDialog.dismiss()
        }

        // cancel event
        view.findViewById<TextView>(R.id.uiAgainNo).setOnClickListener {
            completedDialog.dismiss()
        }

        // スペシャルタイトル
        val enteredTimes = mActivity.getSharedPref().getInt("EnteredTimes")
        // Three tiers by EnteredTimes: 0 to 6 shows the special title with 7 minus the count, e.g.
        // 4 gives 3; 7 to 19 shows the larger one with 20 minus the count, e.g. 12 gives 8;
        // negative values or 20 and above get the plain title and keep the layout's colours and
        // margins.
        if(enteredTimes in 0..6) {
            view.findViewById<RelativeLayout>(R.id.uiAgainTitleContainer).setBackgroundColor(
                Color.parseColor("#EA5C06")
            )
            // The cast assumes the picture's parent in fennetia_dialog_enter_again is a
            // LinearLayout; a different parent would throw here.
            val layoutParams = view.findViewById<ImageView>(R.id.uiAgainMainPicture).layoutParams
                    as LinearLayout.LayoutParams

            // 20 dp is converted to pixels for the picture's top margin, the same in both special
            // tiers.
            val marginPx = Utils.convertDpToPixel(mActivity,20f).toInt()
            layoutParams.setMargins(0, marginPx, 0, 0)
            view.findViewById<ImageView>(R.id.uiAgainMainPicture).layoutParams = layoutParams
            view.findViewById<TextView>(R.id.uiAgainTitle).setTextColor(Color.WHITE)
            view.findViewById<TextView>(R.id.uiAgainTitle).text = Html.fromHtml(mActivity.getString(R.string.fennetia_dialog_enter_again_title_special_reward, 7 - enteredTimes))

        } else if (7 <= enteredTimes && enteredTimes < 20) {
            view.findViewById<RelativeLayout>(R.id.uiAgainTitleContainer).setBackgroundColor(Color.parseColor("#E8945E"))
            val layoutParams = view.findViewById<ImageView>(R.id.uiAgainMainPicture).layoutParams
                    as LinearLayout.LayoutParams

            val marginPx = Utils.convertDpToPixel(mActivity,20f).toInt()
            layoutParams.setMargins(0, marginPx, 0, 0)
            view.findViewById<ImageView>(R.id.uiAgainMainPicture).layoutParams = layoutParams
            view.findViewById<TextView>(R.id.uiAgainTitle).setTextColor(Color.WHITE)
            view.findViewById<TextView>(R.id.uiAgainTitle).text = Html.fromHtml(mActivity.getString(R.string.fennetia_dialog_enter_again_title_larger_special_reward, 20 - enteredTimes))

        } else {
            view.findViewById<TextView>(R.id.uiAgainTitle).text = Html.fromHtml((mActivity.getString(R.string.fennetia_dialog_enter_again_title)))
        }

        completedDialog.show()

        // Notifies the receiver only after show(); nothing happens when no receiver is set.
        FenneTiaSdk.mGiftsReceiver?.onAgainDialogShown()
    }

    /**
     * Entry Completed
     */
    fun completed(mParticipateEntryNum: Int, mEnterEntryNum: Int, mGiftEntryNum: Int, mNoConsumption : Boolean) {
        mStatus = ApiStatus.COMPLETED
        this.mParticipateEntryNum = mParticipateEntryNum
        this.mEnterEntryNum = mEnterEntryNum
        this.mGiftEntryNum = mGiftEntryNum
        this.mNoConsumption = mNoConsumption
    }

    /**
     * Entry Completed -> Chanage prev dialog to show Entry Completed dialog.
     */
    private fun showEntryCompleted() {

        val view = mDialog.getCustomView()

        // ギフト画像
        GiftListAdapter.prevGiftMainPicture?.let {
            Picasso.get().load(it)
                .fit()
                .centerCrop()
                .transform(RoundedTransformation(20))
                .into(view.findViewById<ImageView>(R.id.uiGiftMainPicture), null)
        }

        view.findViewById<ProgressBar>(R.id.uiProgressBar).visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.uiEntryCompletedContainer).visibility = View.VISIBLE

        // In the no-consumption case the OK button becomes the "enter again" yes action that posts
        // ParticipateAgainEvent, the cancel text is shown, and the ad warning is hidden because no
        // interstitial follows.
        if (mNoConsumption) {
            // ダイアログで、応募済みギフトをTryするか否かを決定
            view.findViewById<TextView>(R.id.uiTitle).text = mActivity.getString(R.string.fennetia_dialog_gift_participate_successfully_title)
            view.findViewById<TextView>(R.id.uiText).text =
                Html.fromHtml(String.format(
                    Locale.ENGLISH,
                    mActivity.getString(R.string.fennetia_dialog_gift_participate_successfully_with_no_consumption_text),
                    mGiftEntryNum
                ))
            view.findViewById<TextView>(R.id.uiAdWarning).visibility = View.GONE
            view.findViewById<Button>(R.id.uiOk).text = mActivity.getString(R.string.fennetia_dialog_enter_again_yes)
            view.findViewById<Button>(R.id.uiOk).setOnClickListener {
                onParticipateAgainClick(this, it)
            }

            // Cancel
            view.findViewById<TextView>(R.id.uiCancel).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.uiCancel).text = mActivity.getString(R.string.fennetia_dialog_enter_again_no)
            view.findViewById<TextView>(R.id.uiCancel).setOnClickListener {
                onCompletedCancelClick(this, it)
            }

        } else {

            // Extra entries are counted as the difference, e.g. 3 participated and 1 entered puts
            // 2 in the multiple-entries title.
            if (mParticipateEntryNum > mEnterEntryNum) {
                // 今回の応募では応募済みギフトも一括の場合
                view.findViewById<TextView>(R.id.uiTitle).text = mActivity.getString(R.string.fennetia_dialog_gift_participate_successfully_with_multiple_entries_title, mParticipateEntryNum - mEnterEntryNum)
                view.findViewById<TextView>(R.id.uiTitle).setTextColor(Color.parseColor("#A62608"))
            } else {
                // The flag is cleared right away, so the auto-participate title is shown for only
                // one result until something sets the flag again.
                if (GiftListFragment.isAutoParticipate) {
                    // 自動応募初回のメッセージ
                    GiftListFragment.isAutoParticipate = false

                    view.findViewById<TextView>(R.id.uiTitle).text =
                        String.format(
                            Locale.ENGLISH,
                            mActivity.getString(R.string.fennetia_dialog_gift_auto_participate_successfully_title),
                            GiftListAdapter.prevGiftEndTimeInHours
                        )
                    view.findViewById<TextView>(R.id.uiTitle).setTextColor(Color.parseColor("#A62608"))
                } else {
                    // 1回のみの応募
                    view.findViewById<TextView>(R.id.uiTitle).text = mActivity.getString(R.string.fennetia_dialog_gift_participate_successfully_title)
                }
            }

            // mGiftEntryNum is formatted with Locale.ENGLISH so the number keeps ASCII digits
            // inside the HTML string.
            view.findViewById<TextView>(R.id.uiText).text =
                Html.fromHtml(String.format(
                    Locale.ENGLISH,
                    mActivity.getString(R.string.fennetia_dialog_gift_participate_successfully_text),
                    mGiftEntryNum
                ))
            // Shown here because this OK button leads to the interstitial ad in
            // onCompletedOkClick.
            view.findViewById<TextView>(R.id.uiAdWarning).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.uiOk).setOnClickListener {
                onCompletedOkClick(this, it)
            }
        }
    }

    /**
     * Resets the status to RUNNING so a final status left from an earlier run does not end the new
     * timer on its first tick.
     */
    fun start(mGiftEntryNum: Int) {
        mStatus = ApiStatus.RUNNING
        this.mGiftEntryNum = mGiftEntryNum

        showLoadingDialog()
    }

    /**
     * Only sets the status; the timer's next tick, within 100 ms, cancels it and shows the closed
     * view. Calls after the timer has ended are not read again.
     */
    fun closed() {
        mStatus = ApiStatus.CLOSED
    }

    fun failed() {
        mStatus = ApiStatus.FAILED
    }

    companion object {

        //　広告の画像・動画がない場合の待ち時間
        private const val BLOCK_TIME_WHEN_AD_IS_UNAVAILABLE = 5L

        /**
         * The failed, closed and cancel handlers only dismiss the loading dialog and post no
         * event.
         */
        @JvmStatic
        fun onFailedOkClick(adParticipate: AdParticipate, clickedView: View) {
            adParticipate.mDialog.dismiss()
        }

        @JvmStatic
        fun onClosedOkClick(adParticipate: AdParticipate, clickedView: View) {
            adParticipate.mDialog.dismiss()
        }

        @JvmStatic
        fun onCompletedCancelClick(adParticipate: AdParticipate, clickedView: View) {
            adParticipate.mDialog.dismiss()
        }

        @JvmStatic
        fun onParticipateAgainClick(adParticipate: AdParticipate, clickedView: View) {
            // The dialog is dismissed before the event is posted, so subscribers react with it
            // already closed.
            adParticipate.mDialog.dismiss()
            EventBus.getDefault().post(ParticipateAgainEvent())
        }

        @JvmStatic
        fun onCompletedOkClick(adParticipate: AdParticipate, clickedView: View) {
            adParticipate.mDialog.dismiss()
            adParticipate.showInterstitialAd()

            // Launched on the main dispatcher because the suspend function builds and shows views;
            // the interstitial request above runs before it.
            GlobalScope.launch(Dispatchers.Main) {
                adParticipate.showEntryCompletedAgain()
            }
        }
    }
}
