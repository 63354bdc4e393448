/*
 * Dispatches a view click to one of five actions chosen by the integer `type`, casting the untyped
 * `target` and `payload` to the objects that branch needs. Actions include closing dialogs,
 * opening this app's system settings page, recording that the privacy disclaimer was read, and
 * passing a URI to the scheme handler. The companion helper logs every activity start it is asked
 * for and skips a null intent.
 */
package app.draritra.vlive.ui

import app.dialogs.BaseAlertDialog
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.carousel.TweetItem
import com.safedk.android.utils.Logger
import app.core.SchemeHandler
import live.free.tv.dialogs.LeaveCommentDialog
import live.free.tv.dialogs.PrivacyDisclaimerDialog
import app.settings.GuidePrefs

/**
 * Only types 0, 2, 3 and 4 have their own branches. Any other value, including 1, reaches the
 * URI-handling branch and needs a `TweetItem` target and a `Uri` payload.
 */
class ButtonClickListener(kind: Int, target: Any?, payload: Any?) : View.OnClickListener {
    @JvmField
    val type: Int
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?

    init {
        type = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Casts are not checked in advance, so the type code and the objects passed in must match or
     * the click throws.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> BaseActivity.runAndCloseDialog(target as Runnable?, payload as Dialog?, v)
            // The dialog is cancelled first. The payload must be an `Activity`, because it both
            // supplies the package name and starts the settings screen for result with request
            // code 1004.
            2 -> {
                val dialog: BaseAlertDialog = target as BaseAlertDialog
                val context: Context = payload as Context
                dialog.cancel()
                startActivityWithLogging(
                    context as Activity,
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null)
                    ),
                    1004
                )
            }
            3 -> LeaveCommentDialog.onCloseRequested(target as LeaveCommentDialog?)
            // Cancels the disclaimer and stores the read flag, so code that checks
            // "isPrivacyDisclaimerRead" sees true from now on.
            4 -> {
                val d: PrivacyDisclaimerDialog = target as PrivacyDisclaimerDialog
                val context: Context = payload as Context
                d.cancel()
                GuidePrefs.putBoolean(context, "isPrivacyDisclaimerRead", true)
            }
            else -> {
                val item: TweetItem = target as TweetItem
                val uri: Uri = payload as Uri
                SchemeHandler.handleUri(item.context, uri)
            }
        }
    }

    companion object {
        // Logs the call before starting the activity; a null intent is ignored.
        @JvmStatic
        fun startActivityWithLogging(activity: Activity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
