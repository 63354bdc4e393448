/*
 * Only dismisses the dialog it is attached to; which button was pressed is ignored.
 */
package update

import android.content.DialogInterface

/**
 * Closes the update prompt; the forced prompt replaces it on its button once shown, and the
 * optional prompt uses it for "not now".
 */
class ForcedUpdateOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
