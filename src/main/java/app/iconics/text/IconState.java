package app.iconics.text;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.iconics.DrawableState;

/**
 * Holds the start and end icon states plus an enabled flag; either icon may be null.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class IconState {
    @Nullable
    public DrawableState startIcon;
    @Nullable
    public DrawableState endIcon;
    public boolean enabled;
}
