/*
 * Measures and places a card of nine child views taken by index. Child 0 is a square box sized
 * from CarouselDimens.smallItemWidth, children 1 to 4 are placed over it, and children 5 to 8 are
 * stacked in rows below. The first onMeasure pass measures the children, caches sizes in public
 * fields and sets hasMeasured. Later passes reuse the cached values and remeasure only child 5.
 * onLayout reads the sizes left by onMeasure, so a measure pass has to come first, and with fewer
 * than nine children getChildAt returns null.
 */
package live.free.tv.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.iaa.util.CarouselDimens;

public final class CarouselMediaSmallCustomView extends ViewGroup {

    /**
     * Switches onMeasure between the full pass and the cached pass. Nothing here resets it, so the
     * cached values stay in use until other code sets it back to false.
     */
    public boolean hasMeasured = false;

    public CarouselMediaSmallCustomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (!hasMeasured) {
            widthSpec = MeasureSpec.makeMeasureSpec(CarouselDimens.smallItemWidth,
                    MeasureSpec.EXACTLY);
            // The width and height specs use the same smallItemWidth, so child 0 is measured as an
            // exact square, for example 180 by 180, regardless of the parent spec.
            heightSpec = MeasureSpec.makeMeasureSpec(CarouselDimens.smallItemWidth,
                    MeasureSpec.EXACTLY);

            View child0 = getChildAt(0);
            child0.measure(widthSpec, heightSpec);

            View child1 = getChildAt(1);
            measureChild(child1, widthMeasureSpec, heightMeasureSpec);
            child1Width = child1.getWidth();
            child1Height = child1.getHeight();

            // Children 2 to 4 keep their measured sizes for use by the cached pass.
            View child2 = getChildAt(2);
            measureChild(child2, widthMeasureSpec, heightMeasureSpec);
            child2Width = child2.getMeasuredWidth();
            child2Height = child2.getMeasuredHeight();

            View child3 = getChildAt(3);
            measureChild(child3, widthMeasureSpec, heightMeasureSpec);
            child3Width = child3.getMeasuredWidth();
            child3Height = child3.getMeasuredHeight();

            View child4 = getChildAt(4);
            measureChild(child4, widthMeasureSpec, heightMeasureSpec);
            child4Width = child4.getMeasuredWidth();
            child4Height = child4.getMeasuredHeight();
            hasMeasured = true;

            View child5 = getChildAt(5);
            measureChild(child5, widthMeasureSpec, heightMeasureSpec);
            child5.getMeasuredWidth();
            child5Height = child5.getMeasuredHeight();

            View child6 = getChildAt(6);
            child6WidthSpec = MeasureSpec.makeMeasureSpec(
                    widthMeasureSpec, MeasureSpec.EXACTLY
            );
            measureChild(child6, child6WidthSpec, heightMeasureSpec);
            child6Height = child6.getMeasuredHeight();

            View child7 = getChildAt(7);
            measureChild(child7, widthMeasureSpec, heightMeasureSpec);
            child7Width = child7.getMeasuredWidth();
            child7Height = child7.getMeasuredHeight();

            View child8 = getChildAt(8);
            measureChild(child8, widthMeasureSpec, heightMeasureSpec);
            child8Size = child8.getMeasuredWidth();
            child8Height = child8.getMeasuredHeight();

            // The height counts child 5's row on every pass, child 6's only when visible, and the
            // taller of children 7 and 8 when either is visible. Heights of 40, a visible 20, then
            // 24 and 36 add 96 to heightSpec before the margins.
            int height = heightSpec + child5Height;

            if (child6.getVisibility() == View.VISIBLE) {
                height += child6Height;
            }
            if (child7.getVisibility() == View.VISIBLE ||
                    child8.getVisibility() == View.VISIBLE) {
                height += Math.max(child7Height, child8Height);
            }

            // Every pass adds the same bottom space, so the height stays stable.
            height += CarouselDimens.marginMedium + CarouselDimens.marginLarge;
            setMeasuredDimension(widthSpec, height);
        } else {
            getChildAt(0).measure(widthSpec, heightSpec);

            getChildAt(1).measure(child1Width, child1Height);
            getChildAt(2).measure(child2Width, child2Height);
            getChildAt(3).measure(child3Width, child3Height);
            getChildAt(4).measure(child4Width, child4Height);

            getChildAt(6).measure(child6WidthSpec, child6Height);
            getChildAt(7).measure(child7Width, child7Height);
            getChildAt(8).measure(child8Size, child8Size);

            // Child 5 is the only child measured against the live parent specs on later passes, so
            // child5Height and the card height follow its current content.
            View child5 = getChildAt(5);
            measureChild(child5, widthMeasureSpec, heightMeasureSpec);
            child5Height = child5.getMeasuredHeight();

            int height = heightSpec + child5Height;

            // The heights of children 6 to 8 come from the first pass; only their visibility is
            // read fresh.
            if (getChildAt(6).getVisibility() == View.VISIBLE) {
                height += child6Height;
            }
            if (getChildAt(7).getVisibility() == View.VISIBLE
                    || getChildAt(8).getVisibility() == View.VISIBLE) {
                height += Math.max(child7Height, child8Height);
            }
            height += CarouselDimens.marginMedium + CarouselDimens.marginLarge;

            setMeasuredDimension(widthSpec, height);
        }
    }

    /**
     * Positions are relative to this view and come only from measured sizes; l, t, r and b are
     * unused. width and height start as child 0's box, and height then moves down through the
     * rows.
     */
    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        View child0 = getChildAt(0);
        int width = child0.getMeasuredWidth();
        int height = child0.getMeasuredHeight();
        child0.layout(
                0,
                0,
                width,
                height
        );

        View child1 = getChildAt(1);
        int childWidth = child1.getMeasuredWidth();
        int childHeight = child1.getMeasuredHeight();
        // Children 1 and 2 are both centred on the box. A 180 by 180 box with a 36 by 36 child
        // gives bounds 72, 72, 108, 108.
        child1.layout(
                (width - childWidth) / 2,
                (height - childHeight) / 2,
                (width + childWidth) / 2,
                (height + childHeight) / 2
        );

        View child2 = getChildAt(2);
        childWidth = child2.getMeasuredWidth();
        childHeight = child2.getMeasuredHeight();
        child2.layout(
                (width - childWidth) / 2,
                (height - childHeight) / 2,
                (width + childWidth) / 2,
                (height + childHeight) / 2
        );

        View child3 = getChildAt(3);
        // Child 3 is inset marginTiny from the top-left corner of the box.
        child3.layout(
                CarouselDimens.marginTiny,
                CarouselDimens.marginTiny,
                CarouselDimens.marginTiny + child3.getMeasuredWidth(),
                CarouselDimens.marginTiny + child3.getMeasuredHeight()
        );

        View child4 = getChildAt(4);
        // Child 4 is inset marginSmall from the bottom-right corner of the box.
        child4.layout(
                width - child4.getMeasuredWidth() - CarouselDimens.marginSmall,
                height - child4.getMeasuredHeight() - CarouselDimens.marginSmall,
                width - CarouselDimens.marginSmall,
                height - CarouselDimens.marginSmall
        );

        // Rows start marginMedium below the box. The marginLarge that onMeasure also adds stays
        // empty under the last row.
        height += CarouselDimens.marginMedium;

        View child5 = getChildAt(5);
        // Child 5 has its row to itself at the left edge and always moves the next row down.
        child5.layout(
                0,
                height,
                child5.getMeasuredWidth(),
                height + child5.getMeasuredHeight()
        );
        height += child5.getMeasuredHeight();

        View child6 = getChildAt(6);
        // Child 6 is laid out at its measured width even when hidden, but it moves the next row
        // down only when VISIBLE.
        child6.layout(
                0,
                height,
                child6.getMeasuredWidth(),
                height + child6.getMeasuredHeight()
        );
        if (child6.getVisibility() == View.VISIBLE) {
            height += child6.getMeasuredHeight();
        }

        View child7 = getChildAt(7);
        child7.layout(
                0,
                height,
                child7.getMeasuredWidth(),
                height + child7.getMeasuredHeight()
        );
        View child8 = getChildAt(8);
        // width becomes child 8's left edge. It sits right after child 7 when child 7 is visible;
        // otherwise it is 0.
        width = 0;
        if (child7.getVisibility() == View.VISIBLE) {
            width = child7.getMeasuredWidth();
        }
        child8.layout(
                width,
                height,
                width + child8.getMeasuredWidth(),
                height + child8.getMeasuredHeight()
        );
    }

    public CarouselMediaSmallCustomView(Context context) {
        super(context);
    }

    public CarouselMediaSmallCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Cache written by the first measure pass. widthSpec, heightSpec and child6WidthSpec hold
     * values from MeasureSpec.makeMeasureSpec; the other fields hold sizes read from the children.
     */
    public int widthSpec;
    public int heightSpec;
    public int child1Width;
    public int child1Height;
    public int child2Width;
    public int child2Height;
    public int child3Width;
    public int child3Height;
    public int child4Width;
    public int child4Height;
    public int child5Height;
    public int child6Height;
    public int child6WidthSpec;
    public int child7Width;
    public int child7Height;
    public int child8Size;
    public int child8Height;
}
