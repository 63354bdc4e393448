/*
 * Edge treatment that resets the path at (0, boundsOffset * shapeOffset), passing angle arguments
 * 180 and 90. It then draws one line to (boundsOffset * shapeOffset, 0), because sin 90° is 1 and
 * sin 0° is 0.
 */
package ui.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

public final class SemicircleEdgeTreatment extends EdgeTreatment {
    /**
     * Set to -1 by the only constructor.
     */
    public final float direction;

    public SemicircleEdgeTreatment() {
        super();
        direction = -1;
    }

    @Override
    public void getEdgePath(
            float shapeOffset,
            float boundsOffset,
            @NonNull ShapePath shapePath) {

        // Example: boundsOffset 10 and shapeOffset 0.5 give 5, so the path runs from (0, 5) to (5,
        // 0).
        final float edgeOffset = boundsOffset * shapeOffset;
        shapePath.reset(0, edgeOffset, 180, 90);

        // Generate the arc.
        shapePath.lineTo(
                (float) (Math.sin(Math.toRadians(90)) * boundsOffset * shapeOffset),
                (float) (Math.sin(Math.toRadians(0)) * boundsOffset * shapeOffset));
    }
}
