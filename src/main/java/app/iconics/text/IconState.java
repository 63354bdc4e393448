/*
 * Holds an optional start and end icon and an enabled flag, with no behaviour of its own.
 */
package app.iconics.text;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.mikepenz.iconics.IconicsDrawable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class IconState {
    @Nullable
    public IconicsDrawable startIcon;
    @Nullable
    public IconicsDrawable endIcon;
    public boolean enabled;
}
