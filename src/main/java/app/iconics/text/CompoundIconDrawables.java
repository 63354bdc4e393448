/*
 * Pushes up to four icons onto a TextView's relative compound drawables, keeping the view's
 * current drawable on any side whose field is null.
 */
package app.iconics.text;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.mikepenz.iconics.IconicsDrawable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CompoundIconDrawables {
    @Nullable
    public IconicsDrawable startIcon;
    @Nullable
    public IconicsDrawable topIcon;
    @Nullable
    public IconicsDrawable endIcon;
    @Nullable
    public IconicsDrawable bottomIcon;

    /**
     * getCompoundDrawablesRelative returns start, top, end and bottom in that order, which indices
     * 0 to 3 below rely on. The four are then set with their intrinsic bounds, so each icon takes
     * its own size.
     */
    public final void applyTo(TextView view) {
        // 获取到TextView中已有的icons
        final Drawable[] currentRelativeDrawables = view.getCompoundDrawablesRelative();

        // 拿到需要设置的icon对应的Drawable实例对象
        final Drawable topStartDrawable =
            this.startIcon == null ? currentRelativeDrawables[0] : this.startIcon;
        final Drawable topTopDrawable =
            this.topIcon == null ? currentRelativeDrawables[1] : this.topIcon;
        final Drawable topEndDrawable =
            this.endIcon == null ? currentRelativeDrawables[2] : this.endIcon;
        final Drawable topBottomDrawable =
            this.bottomIcon == null ? currentRelativeDrawables[3] : this.bottomIcon;

        // set the new drawables
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            topStartDrawable, topTopDrawable, topEndDrawable, topBottomDrawable);
    }
}
