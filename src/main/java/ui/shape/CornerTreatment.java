/*
 * Base corner treatment whose default path is one straight line to (shapeOffset, 0), ignoring the
 * other arguments; isRounded is true only for RoundedCornerTreatment.
 */
package ui.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

public class CornerTreatment {

    public CornerTreatment() {
    }

    public boolean isRounded() { return this instanceof RoundedCornerTreatment; }

    public void getCornerPath(
                              float shapeOffset,
                              float interpolation,
                              float boundsOffset,
                              @NonNull ShapePath shapePath) { shapePath.lineTo(shapeOffset, 0); }
}
