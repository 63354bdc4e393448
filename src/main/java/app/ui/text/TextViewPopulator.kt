/*
 * Shows a dialog text view and its parent with text taken from a value or a string resource, or
 * hides the view when neither yields any text.
 */
package app.ui.text

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog

object TextViewPopulator {
    fun populateText(
        dialog: MaterialDialog, textView: TextView,
        @StringRes textRes: Int?,
        text: CharSequence?,
        @StringRes textResPlaceholder: Int,
        typeface: Typeface?,
        @AttrRes color: Int?
    ) {
        // Explicit text takes precedence; only when it is null is the resource resolved, and the
        // also block stores that result back into text.
        var text = text
        if (text != null || ResourceHelper.resolveText(
                dialog,
                textRes,
                textResPlaceholder
            ).also { text = it } != null
        ) {
            (textView.parent as View).visibility = View.VISIBLE
            textView.visibility = View.VISIBLE
            textView.text = text
            typeface?.let {
                textView.typeface = it
            }
            ResourceHelper.applyTextColors(textView, dialog.windowContext, color, null)
        } else {
            // Only the view itself is hidden, and the parent keeps whatever visibility it already
            // had.
            textView.visibility = View.GONE
        }
    }
}
