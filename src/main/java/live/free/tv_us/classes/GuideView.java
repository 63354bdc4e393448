/*
 * Paints an overlay with paint over the view, leaving a gap around a target, and draws a title and
 * subtitle layout beside that gap. Solid mode covers everything and centers the text vertically.
 * Split mode leaves a horizontal band open from center[1] to center[1]+offset. Circle mode leaves
 * a round hole of the given radius at center. In every mode the text layout is measured and laid
 * out at full canvas size on each draw, then shifted above or below the gap by translating the
 * canvas.
 */
package live.free.tv_us.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GuideView extends View {
    public static int TEXT_ABOVE = 0;
    public static int TEXT_BELOW = 1;
    public static int MODE_SOLID = 0;
    public static int MODE_SPLIT = 1;
    public static int MODE_CIRCLE = 2;
    /**
     * This is the vertical pixel gap between the opening and the text block, and it is also
     * counted between title and subtitle when the block height is estimated.
     */
    public static int TEXT_GAP = 40;
    /**
     * Pixels left uncovered on each side of the split band.
     */
    public static int SPACING = 3;
    private int mode;
    private Paint paint;
    private int height, width;
    private LinearLayout layout;
    private TextView titleView;
    private TextView subtitleView;
    /**
     * Index 0 is the target's x and index 1 its y; split mode reads only the y.
     */
    private int[] center;
    private int offset;
    private int radius;
    private int position;

    public GuideView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mode == MODE_SOLID) {
            canvas.drawRect(0, 0, width, height, paint);

            layout.measure(canvas.getWidth(), canvas.getHeight());
            layout.layout(0, 0, canvas.getWidth(), canvas.getHeight());

            // With a title of 50, a subtitle of 30 and a height of 1000, h is 120 and the canvas
            // shifts down by 440.
            int h = titleView.getHeight() + TEXT_GAP
                + subtitleView.getHeight();
            canvas.translate(0, (height - h) / 2);
            layout.draw(canvas);

        } else if (mode == MODE_SPLIT) {

            // These two rectangles leave the band from center[1]-SPACING to
            // center[1]+offset+SPACING unpainted.
            canvas.drawRect(0, 0, width, center[1] - SPACING, paint);
            canvas.drawRect(0, center[1] + offset + SPACING, width, height, paint);

            layout.measure(canvas.getWidth(), canvas.getHeight());
            layout.layout(0, 0, canvas.getWidth(), canvas.getHeight());

            int top = 0;
            if (position == TEXT_ABOVE) {
                int h = titleView.getHeight() + TEXT_GAP
                    + subtitleView.getHeight();
                // The block's bottom sits TEXT_GAP above the band, so a center[1] of 600 and an h
                // of 120 give a top of 440.
                top = center[1] - TEXT_GAP - h;
            } else if (position == TEXT_BELOW) {
                top = (TEXT_GAP + center[1] + offset);
            }
            canvas.translate(0, top);
            layout.draw(canvas);
        } else if (mode == MODE_CIRCLE) {
            Path p = new Path();
            // Inverse filling paints everything outside a circle 2 pixels smaller than radius, and
            // the four rectangles then paint the area outside the circle's bounding square again.
            p.setFillType(Path.FillType.INVERSE_WINDING);
            p.addCircle(center[0], center[1], radius - 2, Path.Direction.CCW);
            canvas.drawPath(p, paint);
            canvas.drawRect(0, 0, width, center[1] - radius, paint);
            canvas.drawRect(0, center[1] + radius, width, height, paint);
            canvas.drawRect(0, center[1] - radius, center[0] -radius, center[1] + radius, paint);
            canvas.drawRect(center[0] + radius, center[1] - radius, width, center[1] + radius, paint);

            layout.measure(canvas.getWidth(), canvas.getHeight());
            layout.layout(0, 0, canvas.getWidth(), canvas.getHeight());

            int top = 0;
            if (position == TEXT_ABOVE) {
                int h = titleView.getHeight() + TEXT_GAP
                    + subtitleView.getHeight();
                // The text block ends TEXT_GAP above the top edge of the circle.
                top = center[1] - radius - TEXT_GAP - h;
            } else if (position == TEXT_BELOW) {
                top = (TEXT_GAP + center[1] + radius);
            }
            canvas.translate(0, top);
            layout.draw(canvas);
        }
    }
}
