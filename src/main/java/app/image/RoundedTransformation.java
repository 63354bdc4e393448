/*
 * Picasso transformation that returns a copy of an image with rounded corners cut at a fixed
 * radius, with the area outside the curves left transparent. transform paints shapes filled from
 * the source bitmap into a new bitmap, then recycles the source, and key gives Picasso a string
 * that differs for each radius, so results with different radii are cached apart.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.squareup.picasso.Transformation;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation.CornerType;

public final class RoundedTransformation implements Transformation {
    public final int radius;
    public final int diameter;

    public RoundedTransformation(int radius) {
        this.radius = radius;
        // Each rounded corner is drawn from a square of side diameter whose arc has this radius;
        // radius 10 gives 20 by 20 squares.
        this.diameter = radius * 2;
    }

    @Override @NonNull
    public String key() {
        // Margin is always written as 0 and cornerType as ALL, so only the radius and diameter
        // make two keys differ: radius 8 yields radius=8 and diameter=16.
        StringBuilder s = new StringBuilder();
        s.append("RoundedTransformation(radius=")
            .append(this.radius)
            .append(", margin=")
            .append(0)
            .append(", diameter=")
            .append(this.diameter)
            .append(", cornerType=")
            .append(CornerType.ALL)
            .append(")");
        return s.toString();
    }

    @Override @NonNull
    public Bitmap transform(@NonNull Bitmap source) {

        int width = source.getWidth();
        int height = source.getHeight();

        // ARGB_8888 keeps an alpha channel, and a new bitmap starts fully transparent, so any
        // pixel that no shape below covers stays see-through.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader fills each drawn shape with the source pixels at the same coordinates, so the
        // shapes act as a mask over the image; antialiasing softens the curved edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF;

        // The switch value is the ordinal of the library constant CornerType.ALL, which is fixed,
        // so every call takes the same branch. Each numbered case rounds a different set of
        // corners by drawing rounded rectangles of depth diameter along the rounded sides and
        // plain rectangles, inset by radius, that square off the rest.
        switch (CornerType.ALL.ordinal()) {
            case 14:
                rectF = new RectF(width - diameter, 0, width, diameter + 0);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, height - diameter, diameter + 0, height - 0);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                // The two plain rectangles overlap in the middle and leave uncovered only the area
                // x > width - radius, y < radius and its mirror at the bottom left, so those two
                // corners keep the curve of the rounded squares above.
                rectF = new RectF(0, 0, width - radius, height - radius);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(0 + radius, 0 + radius, width, height);
                canvas.drawRect(rectF, paint);
                break;
            case 13:
                rectF = new RectF(0, 0, 0 + diameter, 0 + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(width - diameter, height - diameter, width - 0, height - 0);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0 + radius, width - radius, height);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(0 + radius, 0, width, height - radius);
                canvas.drawRect(rectF, paint);
                break;
            case 12:
                rectF = new RectF(0, 0, width - 0, 0 + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0, 0 + diameter, height);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0 + radius, 0 + radius, width, height);
                canvas.drawRect(rectF, paint);
                break;
            case 11:
                rectF = new RectF(0, 0, width, 0 + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(width - diameter, 0, width - 0, height - 0);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0 + radius, width - radius, height);
                canvas.drawRect(rectF, paint);
                break;
            case 10:
                rectF = new RectF(0, 0, 0 + diameter, height);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, height - diameter, width, height - 0);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0 + radius, 0, width, height - radius);
                canvas.drawRect(rectF, paint);
                break;
            case 9:
                rectF = new RectF(0, height - diameter, width, height - 0);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(width - diameter, 0, width, height);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0, width - radius, height - radius);
                canvas.drawRect(rectF, paint);
                break;
            case 8:
                rectF = new RectF(width - diameter, 0, width, height);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0, width - radius, height);
                canvas.drawRect(rectF, paint);
                break;
            case 7:
                rectF = new RectF(0, 0, 0 + diameter, height);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0 + radius, 0, width, height);
                canvas.drawRect(rectF, paint);
                break;
            case 6:
                rectF = new RectF(0, height - diameter, width, height);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0, width, height - radius);
                canvas.drawRect(rectF, paint);
                break;
            case 5:
                // With width 100, height 60 and radius 10, the rounded strip from 0 to 100 by 0 to
                // 20 curves both top corners, and the plain rectangle from y 10 to 60 then fills
                // its lower half and the rest of the image with square bottom corners.
                rectF = new RectF(0, 0, width, 0 + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0 + radius, width, height);
                canvas.drawRect(rectF, paint);
                break;
            case 4:
                rectF = new RectF(width - diameter, height - diameter, width, height);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0, width - radius, height);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(width - radius, 0, width, height - radius);
                canvas.drawRect(rectF, paint);
                break;
            case 3:
                rectF = new RectF(0, height - diameter, 0 + diameter, height);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0, 0 + diameter, height - radius);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(0 + radius, 0, width, height);
                canvas.drawRect(rectF, paint);
                break;
            case 2:
                rectF = new RectF(width - diameter, 0, width, 0 + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0, width - radius, height);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(width - radius, 0 + radius, width, height);
                canvas.drawRect(rectF, paint);
                break;
            case 1:
                rectF = new RectF(0, 0, 0 + diameter, 0 + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(0, 0 + radius, 0 + radius, height);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(0 + radius, 0, width, height);
                canvas.drawRect(rectF, paint);
                break;
            case 0:
            default:
                // Rounds all four corners at once: with width 100, height 60 and radius 10, each
                // corner is a quarter circle of radius 10 and everything else is filled.
                rectF = new RectF(0, 0, width - 0, height - 0);
                canvas.drawRoundRect(rectF, radius, radius, paint);
        }

        // The source is recycled because a different bitmap is returned; the caller must not draw
        // from source after this call.
        source.recycle();

        return bitmap;
    }
}
