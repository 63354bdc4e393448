package ui.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

public final class RoundedCornerTreatment extends CornerTreatment {
    public final float radius;

    public RoundedCornerTreatment(float radius) {
        this.radius = radius - 0.001f;
    }

    @Override
    public void getCornerPath(
                              float boundsOffset, float startAngle, float endAngle,
                              @NonNull ShapePath shapePath) {
        final double radius = this.radius;
        final double c = Math.sqrt(2);
        // Half of the chord between the two points where the arc meets the edges.
        final float tx = (float) (c * radius / 2);
        // Since tx is r√2/2, ty also equals r√2/2. The apex offset is -(√2 − 1)·r.
        final float cornerPathTy = (float) Math.sqrt(Math.pow(radius, 2) - Math.pow(tx, 2));
        // Vertical offset of the arc's apex relative to the edge.
        final float cornerPathCenterTy = (float) -(c * radius - radius);

        // startAngle is used as the x of the apex. For r ≈ 10 and startAngle 0, the path runs
        // (-7.07, 2.93), then (0, -4.14), then (7.07, 2.93).
        shapePath.reset(startAngle - tx, cornerPathCenterTy + cornerPathTy, 270, 0);
        shapePath.lineTo(startAngle, cornerPathCenterTy);
        shapePath.lineTo(startAngle + tx, cornerPathCenterTy + cornerPathTy);
    }
}
