/*
 * Holder with final fields that pairs a source and a target rectangle with a scale factor and a
 * rotation; the constructor does not check any value.
 */
package app.imaging;

import android.graphics.RectF;

public final class TransformParams {
   public final RectF sourceRect;
   public final RectF targetRect;
   public final float scale;
   public final float rotation;

   public TransformParams(RectF sourceRect, RectF targetRect, float scale, float rotation) {
      this.sourceRect = sourceRect;
      this.targetRect = targetRect;
      this.scale = scale;
      this.rotation = rotation;
   }
}
