/*
 * Counts down on one button of an alert dialog, showing the whole seconds left as that button's
 * text. When time runs out it restores the button's label and attaches a click listener that
 * depends on which button it is. It then sends a DialogCountDownFinish event through the shared
 * web view. If the dialog options set shouldDismiss, it posts the button id under the dialog key
 * and dismisses the dialog while the activity is alive. After that it hands the button's link to
 * the web client.
 */
package app.acps2

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.CountDownTimer
import app.acps.AcpsUtils
import app.draritra.vlive.onboarding.OnboardingDialogClickListener
import org.json.JSONArray
import org.json.JSONObject

class DialogCountdownTimer(
    private val dialog: AlertDialog?,
    private val buttonWhich: Int,
    private val dialogInfo: JSONObject,
    private val dialogOptions: JSONObject,
    private val activity: Activity,
    private val clickHandler: AcpsJsBridge,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        val key = dialogInfo.getString("key")
        val which: Int = buttonWhich
        val dialogButton = dialog?.getButton(which)
        val buttonLabel: String
        val buttonId: String
        // The link stays empty for any buttonWhich value that is not one of the three dialog
        // button constants, and the web client then receives that empty link.
        var link: String? = ""
        when (buttonWhich) {
            DialogInterface.BUTTON_NEUTRAL -> {
                buttonLabel = dialogInfo.optString("neutral")
                link = dialogInfo.optString("neutralScheme")
                buttonId = "neutral"
                // Without a label, the button keeps the last countdown number as its text and gets
                // no new listener.
                if (buttonLabel.isNotEmpty()) {
                    dialogButton?.text = buttonLabel
                    dialogButton?.setOnClickListener(
                        DispatchClickListener(
                            clickHandler, key, dialogInfo, activity, link, DEFAULT_FLAG
                        )
                    )
                }
            }

            DialogInterface.BUTTON_NEGATIVE -> {
                buttonLabel = dialogInfo.optString("negative")
                link = dialogInfo.optString("negativeScheme")
                buttonId = "negative"
                if (buttonLabel.isNotEmpty()) {
                    dialogButton?.text = buttonLabel
                    dialogButton?.setOnClickListener(
                        ButtonClickListener(
                            clickHandler, key, dialogInfo, activity, link, DEFAULT_FLAG
                        )
                    )
                }
            }

            else -> {
                // Any other which value is also reported as positive, but neither the button's
                // text nor its listener changes.
                buttonId = "positive"
                if (buttonWhich == DialogInterface.BUTTON_POSITIVE) {
                    buttonLabel = dialogInfo.optString("positive")
                    link = dialogInfo.optString("scheme")
                    if (buttonLabel.isNotEmpty()) {
                        dialogButton?.text = buttonLabel
                        dialogButton?.setOnClickListener(
                            OnboardingDialogClickListener(
                                clickHandler, key, dialogInfo, activity, link, 1
                            )
                        )
                    }
                }
            }
        }
        AcpsUtils.webView?.sendEvent(dialogInfo, "DialogCountDownFinish", JSONArray())
        if (dialogOptions.optBoolean("shouldDismiss")) {
            // Post value and Dismiss
            if (!activity.isFinishing && !activity.isDestroyed) {
                try {
                    AcpsUtils.postNamedJson(key, buttonId, dialogInfo)
                    dialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // When no web client is set, a new ExternalLinkClient is used instead.
            val webClient = AcpsUtils.webClient ?: AcpsUtils.ExternalLinkClient()
            webClient.shouldOverrideUrl(activity, null, link)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the fraction, so 2500 ms left shows 2. Ticks come about every
        // 1000 ms, the interval passed to the superclass.
        dialog?.getButton(buttonWhich)?.text = (millisUntilFinished / 1000).toString()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
