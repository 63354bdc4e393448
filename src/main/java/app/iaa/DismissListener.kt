/*
 * Stops a dialog's countdown when the dialog closes, choosing the target's type by kind: 0 cancels
 * and clears an IaaDialog's timer, and any other value cancels a DialogCountdownTimer directly.
 */
package app.iaa

import android.content.DialogInterface
import app.acps2.DialogCountdownTimer

/*
 * TYPE_0 : IaaDialog
 * TYPE_1 : DialogCountdownTimer
 **/
class DismissListener(
    val target: Any,
    val kind: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                // A target that doesn't match the kind throws ClassCastException here.
                val iaa = target as IaaDialog
                iaa.timer?.cancel() // 停止倒數
                iaa.timer = null // 釋放資源
            }
            else -> {
                val controller = target as DialogCountdownTimer
                controller.cancel() // 停止倒數
            }
        }
    }
}
