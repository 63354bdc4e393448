package app.ui.text

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.RestrictTo
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog

@RestrictTo(value = [RestrictTo.Scope.LIBRARY_GROUP])
object ResourceHelper {
    @RestrictTo(value = [RestrictTo.Scope.LIBRARY_GROUP])
    fun dimenPx(
        @DimenRes dimenRes: Int,
        from: View
    ): Int {
        return from.context.resources.getDimensionPixelSize(dimenRes)
    }

    /**
     * Resolves a color either from the color attribute, if set, or from the color resource.
     *
     * @param context The context used to resolve the color.
     * @param colorRes The color resource ID, used if the attribute is not set.
     * @param colorAttr The color attribute used to resolve a color if set.
     * @param fallback Supplies the color when the attribute resolves to no color.
     * @return The resolved color.
     */
    fun resolveColor(
        context: Context,
        @ColorRes colorRes: Int? = null,
        @AttrRes colorAttr: Int? = null,
        fallback: (() -> Number)? = null
    ): Int = if (colorAttr != null) {
        // With no attribute, colorRes is required: 0 is not a valid resource ID and getColor
        // throws Resources.NotFoundException. A single attribute sits at index 0, and finally
        // recycles the TypedArray even if the fallback throws.
        val a = context.theme.obtainStyledAttributes(intArrayOf(colorAttr))
        try {
            // 0 stands for "unresolved", so a fully transparent color (0x00000000) also triggers
            // the fallback.
            var color = a.getColor(0, 0)
            if (color == 0 && fallback != null) color = fallback()
                .toInt()
            color
        } finally {
            a.recycle()
        }
    } else ContextCompat.getColor(context, colorRes ?: 0)

    fun resolveText(
        dialog: MaterialDialog,
        @StringRes textRes: Int? = null,
        @StringRes textResPlaceholder: Int? = null
    ): CharSequence? {
        val context = dialog.windowContext
        val res = when {
            // textRes takes precedence even when it is 0. For example, textRes = 0 with a valid
            // placeholder returns null instead of the placeholder.
            textRes != null -> textRes
            textResPlaceholder != null -> textResPlaceholder
            else -> 0
        }
        if (res != 0) {
            return context.resources.getText(res)
        }
        return null
    }

    /** Calls setPadding only if the padding actually changed. */
    fun applyPadding(
        view: View?,
        left: Int = view?.paddingLeft ?: 0,
        top: Int = view?.paddingTop ?: 0,
        right: Int = view?.paddingRight ?: 0,
        bottom: Int = view?.paddingBottom ?: 0
    ) {
        // The defaults read the current padding, so applyPadding(v, top = 8) changes only the top.
        // A null view is ignored.
        if (view == null) return
        if (left != view.paddingLeft ||
            top != view.paddingTop ||
            right != view.paddingRight ||
            bottom != view.paddingBottom
        ) {
            view.setPadding(left, top, right, bottom)
        }
    }

    /**
     * Sets text colors on text views.
     *
     * @param textView The TextView to set the color on.
     * @param context The context used to resolve the color attributes.
     * @param color The text color attribute.
     * @param hintColor The hint text color attribute.
     */
    @RestrictTo(value = [RestrictTo.Scope.LIBRARY_GROUP])
    fun applyTextColors(
        textView: TextView?,
        context: Context,
        @AttrRes color: Int?,
        @AttrRes hintColor: Int?
    ) {
        // && binds tighter than ||, so this returns when there is no view or when neither color is
        // given.
        if (textView == null || color == null && hintColor == null) return

        if (color != null) {
            val actualTextColor = resolveColor(context, colorAttr = color)
            // A resolved 0 leaves the existing color in place, so a transparent attribute never
            // clears it.
            if (actualTextColor != 0) textView.setTextColor(actualTextColor)
        }

        if (hintColor != null) {
            val actualHintTextColor = resolveColor(context, colorAttr = hintColor)
            if (actualHintTextColor != 0) textView.setHintTextColor(actualHintTextColor)
        }
    }
}
