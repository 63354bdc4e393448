/*
 * Computes a corner size from the shape's bounds; implementations may ignore the bounds.
 */
package ui.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface CornerSize {

    float getCornerSize(@NonNull RectF bounds);
}
