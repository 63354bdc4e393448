/*
 * Builds a 90%-width image dialog whose buttons, colours and text come from an IaaConfigSaver.
 * showDialog inflates and styles the layout, wires taps to ClickDispatcher, logs a load event and
 * hands the image load to Picasso, but never calls show itself. The dialog appears only when
 * IaaShowCallback reports that the image loaded, and that callback may call startCountdown.
 * startCountdown keeps the running timer in the shared timer field, and DismissListener cancels
 * and clears the timer when the dialog closes. handlePress opens the configured market link and
 * then dismisses the dialog.
 */
package app.iaa

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.Window
import android.view.WindowManager
import app.acps.AcpsUtils.ExternalLinkClient
import app.fennetia.sdk.giftlist.ClickDispatcher
import com.synelix.commonlib.R
import com.squareup.picasso.Picasso
import iaa.DialogController
import app.iaa.util.CarouselDimens
class IaaDialog(val config: IaaConfigSaver) : DialogController() {

    // 取消按鈕的倒數計時器
    var timer: CountDownTimer? = null

    override fun showDialog(context: Context, callbackConfig: DialogController.DialogCallbackConfig) {
        dismissDialog() // 避免重複顯示兩次

        // If no width is available, the method returns before any dialog is created, so nothing is
        // shown and no load event is logged.
        val screenWidth = Companion.getScreenWidthPx(context) ?: return

        val newDialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.commonlib_image_iaa_dialog)
        }
        // The dialog is stored in the inherited field before styling, because startCountdown and
        // IaaShowCallback later reach it only through that field.
        dialog = newDialog

        // Without a window, the method returns with the dialog stored but unstyled, and no image
        // load starts.
        val window = newDialog.window ?: return

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With cancelable off, the back key and outside taps can't close the dialog, so it closes
        // only through its own controls or dismissDialog.
        newDialog.setCancelable(false)

        // These two non-null lookups throw if the views are missing, while the three lookups below
        // go through the nullable dialog and are skipped when absent.
        val cancelLayout: FrameLayout = newDialog.findViewById(R.id.cancel_button_fl)
        val imgView: ImageView = newDialog.findViewById(R.id.image)
        val llView = dialog?.findViewById<LinearLayout>(R.id.ll)
        val okBtnView = dialog?.findViewById<TextView>(R.id.ok_button)
        val cancelBtnView = dialog?.findViewById<TextView>(R.id.cancel_button)

        llView?.run {
            val buttonHeight = context.resources.getDimensionPixelSize(R.dimen.iaa_image_dialog_bottom_layout_height)
            // The button bar gets the same 90% width as the image, with its height taken from a
            // dimension resource.
            layoutParams = LinearLayout.LayoutParams(screenWidth, buttonHeight)
        }

        okBtnView?.run {
            // A null or unrecognised style string, for example "underline", falls back to
            // Typeface.NORMAL.
            val style = when (config.acceptBtnTextStyle) {
                "bold" -> Typeface.BOLD
                "italic" -> Typeface.ITALIC
                "bold_italic" -> Typeface.BOLD_ITALIC
                else -> Typeface.NORMAL
            }

            text = config.acceptBtnText
            // Color.parseColor throws IllegalArgumentException on a malformed colour string, and
            // that aborts the rest of showDialog.
            setTextColor(Color.parseColor(config.acceptBtnTextColor))
            // Passing the current typeface keeps the layout's font family and changes only the
            // style.
            setTypeface(typeface, style)
            // A size of 0 keeps the size set in the layout, and any other value is applied in sp.
            config.acceptBtnTextSize.takeIf {
                it != 0
            }?.let {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
            }

            (background as? GradientDrawable)?.setColor(Color.parseColor(config.acceptBtnBgColor))
            setOnClickListener(ClickDispatcher(this@IaaDialog, context, callbackConfig, 1))
        }

        cancelBtnView?.setTextColor(Color.parseColor(config.cancelBtnTextColor))

        // 取消按鈕的顏色背景
        (cancelLayout.background as? GradientDrawable)?.setColor(Color.parseColor(config.cancelBtnBgColor))

        // The image gets a ClickDispatcher with the same arguments as the accept button, so
        // tapping either one is handled the same way.
        imgView.setOnClickListener(ClickDispatcher(this@IaaDialog, context, callbackConfig, 1))

        // 事件追蹤
        CarouselDimens.sendActionLog(context, "loadIAA", config.iaaSettings)

        // Resizing to height 0 lets Picasso keep the aspect ratio at the dialog width. The top
        // corner radius is 6 dp in pixels, so a density of 2.0 gives 12 px.
        Picasso.get()
            .load(config.imageUrl) // imgUrl 圖片的路徑
            .transform(RoundedTransformation((6 * context.resources.displayMetrics.density).toInt()))
            .resize(screenWidth, 0)
            .into(imgView, IaaShowCallback(
                context = context,
                iaa = this@IaaDialog,
                adCallback = callbackConfig,
                cancelLayout = cancelLayout
            ))
    }

    // 按下跳轉按鈕後
    fun handlePress(context: Context, externalLinkClient: ExternalLinkClient?) {
        // 事件追蹤
        CarouselDimens.sendActionLog(context, "pressButton", config.iaaSettings)

        // The context must be an Activity, or the cast throws. Only ActivityNotFoundException is
        // caught, so the dialog is still dismissed when no app can open the link.
        try {
            (externalLinkClient ?: ExternalLinkClient())
                .shouldOverrideUrl(context as Activity, null, config.marketUrl)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        dismissDialog()
    }

    companion object {

        // 螢幕寬度的 90%，無法取得時回傳 null
        private fun getScreenWidthPx(context: Context): Int? {
            // Returns null when the window manager is unavailable or the width works out to 0. On
            // a 1080 px wide display the result is 1080 * 90 / 100 = 972.
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            val width = if (manager == null) {
                0
            } else {
                val point = Point()
                manager.defaultDisplay.getSize(point)
                point.x * 90 / 100
            }
            return width.takeIf { it != 0 }
        }

        /**
         * Does nothing unless the dialog and both cancel views exist. Otherwise it starts a
         * SkipCountdownTimer over minDisplayDuration and stores it in timer, then registers
         * DismissListener kind 0 so that closing the dialog cancels and clears the timer.
         */
        fun startCountdown(iaa: IaaDialog, context: Context, callback: ExternalLinkClient?) {
            iaa.run {
                dialog?.let { dialog ->
                    dialog.findViewById<TextView>(R.id.cancel_button)?.let { cancelBtnView ->
                        dialog.findViewById<FrameLayout>(R.id.cancel_button_fl)?.also { cancelLayout ->
                            val minDuration = iaa.config.minDisplayDuration.toLong()

                            timer = SkipCountdownTimer(cancelBtnView, cancelLayout, iaa, context, callback, minDuration).start()

                            dialog.setOnDismissListener(DismissListener(iaa, 0))
                        }
                    }
                }
            }
        }
    }
}
