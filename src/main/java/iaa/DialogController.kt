/*
 * Base class for objects that hold one Android Dialog in the shared dialog field. Subclasses
 * implement showDialog with a context and a DialogCallbackConfig. dismissDialog reads that field
 * through isDialogShowing, dismisses when allowed, and then clears it.
 */
package iaa

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import app.acps.AcpsUtils

abstract class DialogController {

    var dialog: Dialog? = null

    fun dismissDialog() {
        try {
            if (isDialogShowing) {
                // The dialog's context is unwrapped one level. When it is an Activity that is
                // finishing or destroyed, dismiss is skipped, but the finally block still sets
                // dialog to null, so the reference is dropped in every case.
                val context = (dialog?.context as? ContextWrapper)?.baseContext
                if (context is Activity) {
                    if (!context.isFinishing && !context.isDestroyed) {
                        dialog?.dismiss()
                    }
                } else {
                    dialog?.dismiss()
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            dialog = null
        }
    }

    val isDialogShowing: Boolean
        get() = dialog?.isShowing ?: false

    abstract fun showDialog(context: Context, config: DialogCallbackConfig)

    interface DialogResultCallback {
        fun onResult(activity: Activity, pref: SharedPreferences)
    }

    class DialogCallbackConfig(
        val callback: AcpsUtils.ExternalLinkClient?,
        val dismissible: Boolean
    )
}
