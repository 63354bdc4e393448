/*
 * Holds a badge's size, margin, shape, drawable and text color, with the sizes in pixels set from
 * density-independent defaults when it is built.
 */
package badge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

import oblanex.AppUtils;

public final class BadgeConfig {
    @Px
    public int margin;
    @Px
    public int width;
    @Px
    public int height;
    public int shape = 1;
    public Drawable drawable;
    @ColorInt
    public int textColor;

    public BadgeConfig(Context context) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 28 is scaled by the system display density: at
        // density 2.0 this yields 56.0f, which AppUtils.roundToInt turns into the int.
        this.width = AppUtils.roundToInt(TypedValue.applyDimension(1, 28.0f, Resources.getSystem().getDisplayMetrics()));
        this.height = AppUtils.roundToInt(TypedValue.applyDimension(1, 28.0f, Resources.getSystem().getDisplayMetrics()));
        this.margin = AppUtils.roundToInt(TypedValue.applyDimension(1, 8.0f, Resources.getSystem().getDisplayMetrics()));
        // As an ARGB color int, -1 is 0xFFFFFFFF, which is opaque white.
        this.textColor = -1;
    }
}
