/*
 * Wraps another CornerSize and adds a fixed offset to its result, clamped so it never goes below
 * zero. The constructor flattens nested adjustments, so wrapped is never itself an
 * AdjustedCornerSize. Equality and hash both cover the wrapped size and the offset.
 */
package ui.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

/** A {@link CornerSize} that adjusts another {@link CornerSize} by a given offset. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AdjustedCornerSize implements CornerSize {

    public final CornerSize wrapped;
    public final float offset;

    public AdjustedCornerSize(float offset, @NonNull CornerSize other) {
        // Example: offset 2 over (offset 3 over a fixed size) becomes offset 5 directly over that
        // fixed size.
        while (other instanceof AdjustedCornerSize) {
            offset += ((AdjustedCornerSize) other).offset;
            other = ((AdjustedCornerSize) other).wrapped;
        }
        this.wrapped = other;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // Example: wrapped size 4 with offset -6 gives max(0, -2) = 0.
        return Math.max(0, wrapped.getCornerSize(bounds) + offset);
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(!(o instanceof AdjustedCornerSize)) {
            return false;
        }

        AdjustedCornerSize adjustedCornerSize = (AdjustedCornerSize) o;
        // Because chains are flattened, two equal-sum chains over equal wrapped sizes compare
        // equal.
        return wrapped.equals(adjustedCornerSize.wrapped) && offset == adjustedCornerSize.offset;
    }

    @Override
    public int hashCode() {
        // The offset is boxed to a Float so both fields feed one array hash.
        return Arrays.hashCode(new Object[] {wrapped, offset});
    }
}
