/*
 * Measures and places a card of eleven child views taken by index. Child 0 is a box of fixed size
 * from CarouselDimens.mediumItemWidth, children 1 to 5 sit on top of that box, and children 6 to
 * 10 are stacked in rows below it. The first onMeasure pass measures every child, stores sizes and
 * specs in the public fields and sets hasMeasured. Later passes reuse the stored values and
 * measure only children 1, 6 and 7 against the parent specs. onLayout reads the measured sizes, so
 * a measure pass must come first, and with fewer than eleven children getChildAt returns null.
 */
package live.free.tv.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.iaa.util.CarouselDimens;

/**
 * Each child index has a fixed role in both measuring and placement, so adding, removing or
 * reordering children changes what lands where.
 */
public class CarouselMediaMediumCustomView extends ViewGroup {

    /**
     * Chooses between the full first pass and the cached pass in onMeasure. Nothing here sets it
     * back to false, so the stored sizes stay in use until other code resets it.
     */
    public boolean hasMeasured = false;

    public CarouselMediaMediumCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both branches build the height the same way: heightSpec, plus child 7's height, plus child
     * 8's when visible, plus the taller of children 9 and 10 when either is visible, plus two
     * margins. The reported width is always the stored widthSpec, whatever the parent offers.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!hasMeasured) {
            // The box width ignores the parent spec. Its height is that width divided by 1.6 and
            // truncated, so 320 gives 200 and 330 gives 206.
            widthSpec = MeasureSpec.makeMeasureSpec(
                    CarouselDimens.mediumItemWidth, MeasureSpec.EXACTLY
            );
            heightSpec = MeasureSpec.makeMeasureSpec(
                    (int) (CarouselDimens.mediumItemWidth / 1.6),
                    MeasureSpec.EXACTLY
            );

            View child0 = getChildAt(0);
            child0.measure(widthSpec, heightSpec);

            View child1 = getChildAt(1);
            measureChild(child1, widthMeasureSpec, heightMeasureSpec);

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

            View child5 = getChildAt(5);
            measureChild(child5, widthMeasureSpec, heightMeasureSpec);
            child5Width = child5.getMeasuredWidth();
            child5Height = child5.getMeasuredHeight();

            View child6 = getChildAt(6);
            measureChild(child6, widthMeasureSpec, heightMeasureSpec);

            View child7 = getChildAt(7);
            // Child 6 shares child 7's row at its right end. When child 6 is visible, child 7 is
            // measured with a width reduced by child 6's measured width; otherwise it gets the
            // parent's spec.
            if (child6.getVisibility() == View.VISIBLE) {
                measureChild(child7, widthSpec - child6.getMeasuredWidth(), heightMeasureSpec);
            } else {
                measureChild(child7, widthMeasureSpec, heightMeasureSpec);
            }
            child7Height = child7.getMeasuredHeight();

            View child8 = getChildAt(8);
            child8WidthSpec = MeasureSpec.makeMeasureSpec(
                    widthMeasureSpec, MeasureSpec.EXACTLY
            );
            measureChild(child8, child8WidthSpec, heightMeasureSpec);
            child8Height = child8.getMeasuredHeight();

            View child9 = getChildAt(9);
            measureChild(child9, widthMeasureSpec, heightMeasureSpec);
            child9Width = child9.getMeasuredWidth();
            child9Height = child9.getMeasuredHeight();

            View child10 = getChildAt(10);
            measureChild(child10, widthMeasureSpec, heightMeasureSpec);
            child10Width = child10.getMeasuredWidth();
            child10Height = child10.getMeasuredHeight();

            int height = heightSpec + child7Height;

            if (child8.getVisibility() == View.VISIBLE) {
                height += child8Height;
            }
            // Children 9 and 10 share one row, so the row adds the taller stored height whenever
            // either is visible. With child 9 at 40 and visible and child 10 at 60 but gone, it
            // still adds 60.
            if (child9.getVisibility() == View.VISIBLE ||
                    child10.getVisibility() == View.VISIBLE) {
                height += Math.max(child9Height, child10Height);
            }

            // Every pass adds both gap and extraGap, so the reported height matches between the
            // first and later passes.
            height += CarouselDimens.marginMedium
                    + CarouselDimens.marginLarge;
            setMeasuredDimension(widthSpec, height);
            hasMeasured = true;
        } else {
            getChildAt(0).measure(widthSpec, heightSpec);
            getChildAt(2).measure(child2Width, child2Height);

            getChildAt(3).measure(child3Width, child3Height);
            getChildAt(4).measure(child4Width, child4Height);
            getChildAt(5).measure(child5Width, child5Height);
            getChildAt(8).measure(child8WidthSpec, child8Height);
            getChildAt(9).measure(child9Width, child9Height);
            getChildAt(10).measure(child10Width, child10Height);

            // Only children 1, 6 and 7 are measured against the live parent specs here. Content or
            // visibility changes in child 6 or 7 therefore still change child7Height and the card
            // height.
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            View child6 = getChildAt(6);
            measureChild(child6, widthMeasureSpec, heightMeasureSpec);

            View child7 = getChildAt(7);
            if (child6.getVisibility() == View.VISIBLE) {
                measureChild(child7, widthSpec - child6.getMeasuredWidth(), heightMeasureSpec);
            } else {
                measureChild(child7, widthMeasureSpec, heightMeasureSpec);
            }
            child7Height = child7.getMeasuredHeight();

            int height = heightSpec + child7Height;

            if (getChildAt(8).getVisibility() == View.VISIBLE) {
                height += child8Height;
            }
            if (getChildAt(9).getVisibility() == View.VISIBLE
                    || getChildAt(10).getVisibility() == View.VISIBLE) {
                height += Math.max(child9Height, child10Height);
            }
            height += CarouselDimens.marginMedium
                    + CarouselDimens.marginLarge;

            setMeasuredDimension(widthSpec, height);
        }
    }

    /**
     * Positions are relative to this view and built only from measured sizes; l, t, r and b are
     * unused. width and height begin as child 0's box, and height then walks down the rows.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        View child0 = getChildAt(0);
        int width = child0.getMeasuredWidth();
        int height = child0.getMeasuredHeight();
        child0.layout(
                0,
                0,
                width,
                height
        );

        // Child 1 spans the box width and is pinned to its bottom edge, so a 200-high box and a
        // 40-high child give a top of 160.
        View child1 = getChildAt(1);
        child1.layout(
                0,
                height - child1.getMeasuredHeight(),
                width,
                height
        );

        View child2 = getChildAt(2);
        int childWidth = child2.getMeasuredWidth();
        int childHeight = child2.getMeasuredHeight();
        // Children 2 and 3 are both centred on the box and overlap. A 320 by 200 box with a 48 by
        // 48 child gives bounds 136, 76, 184, 124.
        child2.layout(
                (width - childWidth) / 2,
                (height - childHeight) / 2,
                (width + childWidth) / 2,
                (height + childHeight) / 2
        );

        View child3 = getChildAt(3);
        childWidth = child3.getMeasuredWidth();
        childHeight = child3.getMeasuredHeight();
        child3.layout(
                (width - childWidth) / 2,
                (height - childHeight) / 2,
                (width + childWidth) / 2,
                (height + childHeight) / 2
        );

        View child4 = getChildAt(4);
        // Child 4 is inset marginTiny from the top-left corner of the box.
        child4.layout(
                CarouselDimens.marginTiny,
                CarouselDimens.marginTiny,
                CarouselDimens.marginTiny + child4.getMeasuredWidth(),
                CarouselDimens.marginTiny + child4.getMeasuredHeight()
        );

        View child5 = getChildAt(5);
        // Child 5 is inset marginSmall from the bottom-right corner of the box.
        child5.layout(
                width - child5.getMeasuredWidth() - CarouselDimens.marginSmall,
                height - child5.getMeasuredHeight() - CarouselDimens.marginSmall,
                width - CarouselDimens.marginSmall,
                height - CarouselDimens.marginSmall
        );

        // Rows start marginMedium below the box. The marginLarge that onMeasure also adds is left
        // as empty space below the last row.
        height += CarouselDimens.marginMedium;

        View child6 = getChildAt(6);
        View child7 = getChildAt(7);
        child6.layout(
                width - child6.getMeasuredWidth(),
                height,
                width,
                height + child6.getMeasuredHeight()
        );
        child7.layout(
                0,
                height,
                child7.getMeasuredWidth(),
                height + child7.getMeasuredHeight()
        );
        height += child7.getMeasuredHeight();

        View child8 = getChildAt(8);
        // Child 8 is always placed across the full width, but only a VISIBLE child 8 pushes the
        // next row down, matching the height onMeasure counts.
        child8.layout(
                0,
                height,
                width,
                height + child8.getMeasuredHeight()
        );
        if (child8.getVisibility() == View.VISIBLE) {
            height += child8.getMeasuredHeight();
        }

        View child9 = getChildAt(9);
        child9.layout(
                0,
                height,
                child9.getMeasuredWidth(),
                height + child9.getMeasuredHeight()
        );
        View child10 = getChildAt(10);
        // width now holds child 10's left edge. It sits right after child 9 when child 9 is
        // visible; otherwise it is 0, so child 10 moves to the left edge.
        width = 0;
        if (child9.getVisibility() == View.VISIBLE) {
            width = child9.getMeasuredWidth();
        }
        child10.layout(
                width,
                height,
                width + child10.getMeasuredWidth(),
                height + child10.getMeasuredHeight()
        );
    }


    public CarouselMediaMediumCustomView(Context context) {
        super(context);
    }

    public CarouselMediaMediumCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Cache written by the first measure pass and read by later ones. widthSpec, heightSpec and
     * child8WidthSpec hold values built by MeasureSpec.makeMeasureSpec; the other fields hold
     * measured sizes.
     */
    public int widthSpec;
    public int heightSpec;
    public int child2Width;
    public int child2Height;
    public int child3Width;
    public int child3Height;
    public int child4Width;
    public int child4Height;
    public int child5Width;
    public int child5Height;
    public int child7Height;
    public int child8Height;
    public int child8WidthSpec;
    public int child9Width;
    public int child9Height;
    public int child10Width;
    public int child10Height;

}
