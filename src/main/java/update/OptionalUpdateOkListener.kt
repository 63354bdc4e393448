/*
 * Passes the stored activity and app id to AcpsUtils.openPlayStore on any button press; the dialog
 * itself is left alone here.
 */
package update

import android.app.Activity
import android.content.DialogInterface
import app.acps.AcpsUtils

/**
 * Opens the store page of [appId] from the optional update prompt.
 */
class OptionalUpdateOkListener(private val activity: Activity, private val appId: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AcpsUtils.openPlayStore(activity, appId)
    }
}
