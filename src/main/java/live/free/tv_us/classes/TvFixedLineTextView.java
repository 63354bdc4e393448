/*
 * A TextView that ends cut-off text with an ellipsis and, while its last line is still ellipsized,
 * shrinks the font by one pixel and measures again until nothing is cut. originalTextSize keeps
 * the size from before any shrinking, so setText can restore it and each new text starts from the
 * full size.
 */
package live.free.tv_us.classes;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class TvFixedLineTextView extends TextView {
    /**
     * Held in pixels, and null until a size is set or the first shrink happens.
     */
    protected Float originalTextSize;

    public TvFixedLineTextView(Context context) {
        this(context, null);
    }

    public TvFixedLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvFixedLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();
        if (layout != null) {

            int lineCount = layout.getLineCount();
            // Each pass calls measure, which comes back here, so 20px text that still ellipsizes
            // at 19px is tried again at 18px, and so on.
            if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                float curSize = getTextSize();

                if (originalTextSize == null) {
                    originalTextSize = curSize;
                }

                // keep the original size so setText can restore it
                float original = originalTextSize;
                float nextSize = curSize - 1;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, nextSize);

                // The setTextSize call above has just overwritten originalTextSize with the shrunk
                // size, so the saved value is put back.
                originalTextSize = original;

                measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        // Stored in pixels whatever the unit, so 10sp at a scaled density of 2 is kept as 20.
        originalTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any earlier shrinking is undone before the new text is measured.
        if (originalTextSize != null) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize.floatValue());
        }

        super.setText(text, type);

        // request layout after setting the text
        requestLayout();
    }
}
