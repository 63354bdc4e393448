/*
 * Runs once Picasso has loaded the dialog image, and only then is the dialog shown. A failed load
 * reaches the empty onError inherited from EmptyCallback, so the dialog never appears in that
 * case. On success it either starts the skip countdown or attaches a ViewClickListener to the
 * cancel area. It then reports the finished page, shows the dialog and logs the event.
 */
package app.iaa

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import app.draritra.vlive.ui.ViewClickListener
import com.squareup.picasso.Callback
import iaa.DialogController
import app.iaa.util.CarouselDimens
/*
 * 圖片讀取事件紀錄
 *
 **/
class IaaShowCallback(
    private val context: Context,
    private val iaa: IaaDialog,
    private val adCallback: DialogController.DialogCallbackConfig,
    private val cancelLayout: FrameLayout
) : Callback.EmptyCallback() {

    override fun onSuccess() {
        with(iaa) {
            // context in showDialog()
            val activity = context as Activity
            // A finishing or destroyed activity gets no dialog and no log entry.
            if (activity.isFinishing || activity.isDestroyed) { return }

            // Any exception thrown by these steps is caught below, where a timer started here is
            // cancelled and cleared so it doesn't keep running.
            try {
                // 開始倒數回傳
                config.minDisplayDuration.takeIf { it != -1 }?.also {
                    IaaDialog.startCountdown(this, context, adCallback.callback)

                } ?: run {
                    cancelLayout.setOnClickListener(ViewClickListener(this, 6))
                }

                // 畫面完成出現
                adCallback.callback?.onPageFinished(config.imageUrl)

                // 顯示狀態
                dialog?.show()

                // 事件追蹤
                CarouselDimens.sendActionLog(context, "showIAA", config.iaaSettings)

            } catch (e: Exception) {
                // 停止倒數
                timer?.cancel()
                timer = null

                // 印出錯誤訊息
                e.printStackTrace()
            }
        }
    }
}
