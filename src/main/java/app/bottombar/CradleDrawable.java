/*
 * Builds an edge with a cradle cut out around a button of fabDiameter, centred at centerX plus
 * horizontalOffset. b issues its ShapePath calls in order along the edge: to the left smoothing
 * corner, that corner, the cut-out for a round or a rounded-square button, the right corner, and
 * finally to length. interpolation scales both the corner rounding and how deep the cut-out sinks,
 * and at 0 no cut-out is emitted.
 */
package app.bottombar;

import androidx.annotation.NonNull;

import ui.shape.CornerTreatment;
import ui.shape.ShapePath;

public final class CradleDrawable extends CornerTreatment implements Cloneable {
    public float fabCradleOffset = -1.0F;
    public float cradleMargin;
    public float roundedCorner;
    public float cradleVerticalOffset;
    public float horizontalOffset;
    public float fabDiameter;
    /**
     * cradleSize is kept as the gap between the button and the cut-out; a negative
     * cradleVerticalOffset is rejected.
     */
    public CradleDrawable(float cradleSize, float roundedCorner, float cradleVerticalOffset) {
        super();
        this.cradleMargin = cradleSize;
        this.roundedCorner = roundedCorner;
        if (cradleVerticalOffset < 0.0F) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        } else {
            this.cradleVerticalOffset = cradleVerticalOffset;
            this.horizontalOffset = 0.0F;
        }
    }
    
    @Override
    public final void b(float length, float centerX, float interpolation, @NonNull ShapePath shapePath) {
        float diameter = fabDiameter;
        // With no button size set, only the end point is emitted.
        if (diameter == 0.0F) {
            shapePath.d(length, 0.0F);
            return;
        }
        // The cut-out radius is the button radius plus the margin: margin 8 and diameter 56 give
        // 36.
        float cradleRadius = (cradleMargin * 2.0F + diameter) / 2.0F;
        float cornerOffset = interpolation * roundedCorner;
        float middle = centerX + horizontalOffset;
        float verticalOffset =
                (1.0F - interpolation) * cradleRadius + cradleVerticalOffset * interpolation;
        // At interpolation 0 this offset equals cradleRadius, so the ratio is 1 and only the end
        // point is emitted. For non-negative corner sizes the check also keeps the square-root
        // argument below positive.
        if (verticalOffset / cradleRadius >= 1.0F) {
            shapePath.d(length, 0.0F);
            return;
        }
        float cornerRadius = fabCradleOffset;
        float fabCornerSize = cornerRadius * interpolation;
        // A fab with unset or half-diameter corners is treated as a circle
        boolean roundFab = cornerRadius == -1.0F || Math.abs(cornerRadius * 2.0F - diameter) < 0.1F;
        float arcOffset;
        // For a rounded-square button the cut-out is not lowered, and its arc angles gain an extra
        // 1.75 degrees.
        if (!roundFab) {
            arcOffset = 1.75F;
            verticalOffset = 0.0F;
        } else {
            arcOffset = 0.0F;
        }
        
        float distanceBetweenCenters = cradleRadius + cornerOffset;
        float distanceY = verticalOffset + cornerOffset;
        // With cradleRadius 36, cornerOffset 4 and verticalOffset 0, distanceX is the square root
        // of 1600 minus 16, about 39.8, which gives a cornerAngle near 84.3 degrees and a
        // cutoutArcOffset near 5.7.
        float distanceX = (float) Math.sqrt(distanceBetweenCenters * distanceBetweenCenters - distanceY * distanceY);
        float leftCornerCenter = middle - distanceX;
        float rightCornerCenter = middle + distanceX;
        float cornerAngle = (float) Math.toDegrees(Math.atan(distanceX / distanceY));
        float cutoutArcOffset = 90.0F - cornerAngle + arcOffset;
        shapePath.d(leftCornerCenter, 0.0F);
        float cornerDiameter = cornerOffset * 2.0F;
        shapePath.a(leftCornerCenter - cornerOffset, 0.0F, leftCornerCenter + cornerOffset, cornerDiameter, 270.0F, cornerAngle);
        if (roundFab) {
            shapePath.a(middle - cradleRadius, -cradleRadius - verticalOffset, middle + cradleRadius, cradleRadius - verticalOffset, 180.0F - cutoutArcOffset, cutoutArcOffset * 2.0F - 180.0F);
        } else {
            float margin = cradleMargin;
            float fabCornerDiameter = fabCornerSize * 2.0F;
            float cutoutLeft = middle - cradleRadius;
            float leftHalfHeight = fabCornerSize + margin;
            shapePath.a(cutoutLeft, -leftHalfHeight, cutoutLeft + (margin + fabCornerDiameter), leftHalfHeight, 180.0F - cutoutArcOffset, (cutoutArcOffset * 2.0F - 180.0F) / 2.0F);
            float cutoutRight = middle + cradleRadius;
            float lineMargin = cradleMargin;
            shapePath.d(cutoutRight - (lineMargin / 2.0F + fabCornerSize), lineMargin + fabCornerSize);
            float rightMargin = cradleMargin;
            float rightHalfHeight = fabCornerSize + rightMargin;
            shapePath.a(cutoutRight - (fabCornerDiameter + rightMargin), -rightHalfHeight, cutoutRight, rightHalfHeight, 90.0F, cutoutArcOffset + -90.0F);
        }
        
        shapePath.a(rightCornerCenter - cornerOffset, 0.0F, rightCornerCenter + cornerOffset, cornerDiameter, 270.0F - cornerAngle, cornerAngle);
        shapePath.d(length, 0.0F);
    }
    
}
