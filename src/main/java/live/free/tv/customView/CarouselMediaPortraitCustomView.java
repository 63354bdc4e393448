/*
 * Measures and places a card of ten child views taken by index. Child 0 is a box taller than it is
 * wide, sized from CarouselDimens.compactItemWidth; children 1 to 4 sit on top of it, and children
 * 5 to 9 are stacked in rows below. The first onMeasure pass measures every child, stores their
 * sizes in the public fields and sets hasMeasured. Later passes pin most children to those stored
 * sizes and remeasure only children 5 and 6. onLayout reads the measured sizes, so a measure pass
 * must come first, and with fewer than ten children getChildAt returns null.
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
public class CarouselMediaPortraitCustomView extends ViewGroup {

    /**
     * Selects the full first pass or the cached pass. Nothing here resets it, so setting it to
     * false from other code is what forces a full remeasure.
     */
    public boolean hasMeasured = false;

    public CarouselMediaPortraitCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!hasMeasured) {
            widthSpec = MeasureSpec.makeMeasureSpec(
                    CarouselDimens.compactItemWidth, MeasureSpec.EXACTLY
            );
            // The box width ignores the parent spec. Its height is the width times 1.6, truncated,
            // so 200 gives 320 and 210 gives 336.
            heightSpec = MeasureSpec.makeMeasureSpec(
                    (int) (CarouselDimens.compactItemWidth * 1.6),
                    MeasureSpec.EXACTLY
            );

            View child0 = getChildAt(0);
            child0.measure(widthSpec, heightSpec);

            // The measured sizes of children 1 to 4 are stored so that later passes can fix those
            // children to these sizes.
            View child1 = getChildAt(1);
            measureChild(child1, widthMeasureSpec, heightMeasureSpec);
            child1Width = child1.getMeasuredWidth();
            child1Height = child1.getMeasuredHeight();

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

            View child6 = getChildAt(6);
            // Child 5 sits at the right end of child 6's row. When it is visible, child 6 is
            // measured with a width reduced by child 5's measured width; otherwise it gets the
            // parent's spec.
            if (child5.getVisibility() == View.VISIBLE) {
                measureChild(child6, widthSpec - child5.getMeasuredWidth(), heightMeasureSpec);
            } else {
                measureChild(child6, widthMeasureSpec, heightMeasureSpec);
            }
            child6Height = child6.getMeasuredHeight();

            View child7 = getChildAt(7);
            // Child 7 is measured against an exact spec of the card width rather than the parent's
            // width. The spec is kept for later passes.
            child7WidthSpec = MeasureSpec.makeMeasureSpec(
                    CarouselDimens.compactItemWidth, MeasureSpec.EXACTLY
            );
            measureChild(child7, child7WidthSpec, heightMeasureSpec);
            child7Height = child7.getMeasuredHeight();

            View child8 = getChildAt(8);
            measureChild(child8, widthMeasureSpec, heightMeasureSpec);
            child8Width = child8.getMeasuredWidth();
            child8Height = child8.getMeasuredHeight();

            View child9 = getChildAt(9);
            measureChild(child9, widthMeasureSpec, heightMeasureSpec);
            child9Width = child9.getMeasuredWidth();
            child9Height= child9.getMeasuredHeight();

            int height = heightSpec + child6Height;

            if (child7.getVisibility() == View.VISIBLE) {
                height += child7Height;
            }
            // Children 8 and 9 share a row, so the row adds the taller stored height when either
            // is visible. Heights of 30 and 44 add 44 even if only the 30-high child is shown.
            if (child8.getVisibility() == View.VISIBLE ||
                    child9.getVisibility() == View.VISIBLE) {
                height += Math.max(child8Height, child9Height);
            }

            // A single marginMedium is added, the same gap onLayout leaves between the box and the
            // first row. Unlike the other two cards, this one adds no marginLarge.
            height += CarouselDimens.marginMedium;
            setMeasuredDimension(widthSpec, height);
            hasMeasured = true;
        } else {
            getChildAt(0).measure(widthSpec, heightSpec);

            // Later passes measure children 1 to 4 and 7 to 9 with EXACTLY specs built from the
            // stored sizes. They keep their first-pass sizes even if their content changes
            // afterwards.
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(child1Width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child1Height, MeasureSpec.EXACTLY));
            getChildAt(2).measure(MeasureSpec.makeMeasureSpec(child2Width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child2Height, MeasureSpec.EXACTLY));
            getChildAt(3).measure(MeasureSpec.makeMeasureSpec(child3Width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child3Height, MeasureSpec.EXACTLY));
            getChildAt(4).measure(MeasureSpec.makeMeasureSpec(child4Width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child4Height, MeasureSpec.EXACTLY));
            getChildAt(7).measure(child7WidthSpec,
                    MeasureSpec.makeMeasureSpec(child7Height, MeasureSpec.EXACTLY));
            getChildAt(8).measure(MeasureSpec.makeMeasureSpec(child8Width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child8Height, MeasureSpec.EXACTLY));
            getChildAt(9).measure(MeasureSpec.makeMeasureSpec(child9Width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child9Height, MeasureSpec.EXACTLY));

            // Children 5 and 6 are the only ones measured against the live parent specs. Their
            // content and child 5's visibility can still change child6Height and the card height.
            View child5 = getChildAt(5);
            measureChild(child5, widthMeasureSpec, heightMeasureSpec);

            View child6 = getChildAt(6);
            if (child5.getVisibility() == View.VISIBLE) {
                measureChild(child6, widthSpec - child5.getMeasuredWidth(), heightMeasureSpec);
            } else {
                measureChild(child6, widthMeasureSpec, heightMeasureSpec);
            }
            child6Height = child6.getMeasuredHeight();

            int height = heightSpec + child6Height;

            // The visibility of children 7, 8 and 9 is read fresh on each pass, but their heights
            // are the stored first-pass values.
            if (getChildAt(7).getVisibility() == View.VISIBLE) {
                height += child7Height;
            }
            if (getChildAt(8).getVisibility() == View.VISIBLE
                    || getChildAt(9).getVisibility() == View.VISIBLE) {
                height += Math.max(child8Height, child9Height);
            }
            height += CarouselDimens.marginMedium;

            setMeasuredDimension(widthSpec, height);
        }
    }

    /**
     * Positions are relative to this view and come only from measured sizes; l, t, r and b are
     * unused. width and height start as child 0's box, and height then steps down through the
     * rows.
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

        View child1 = getChildAt(1);
        int childWidth = child1.getMeasuredWidth();
        int childHeight = child1.getMeasuredHeight();
        // Children 1 and 2 are both centred on the box. A 200 by 320 box with a 40 by 40 child
        // gives bounds 80, 140, 120, 180.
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

        height += CarouselDimens.marginMedium;

        View child5 = getChildAt(5);
        View child6 = getChildAt(6);
        child5.layout(
                width - child5.getMeasuredWidth(),
                height,
                width,
                height + child5.getMeasuredHeight()
        );
        child6.layout(
                0,
                height,
                child6.getMeasuredWidth(),
                height + child6.getMeasuredHeight()
        );
        // Only child 6's height moves the next row down; child 5, on the same row, does not.
        height += child6.getMeasuredHeight();

        View child7 = getChildAt(7);
        // Child 7 spans the full card width but moves the next row down only when VISIBLE, just as
        // onMeasure counts it.
        child7.layout(
                0,
                height,
                width,
                height + child7.getMeasuredHeight()
        );
        if (child7.getVisibility() == View.VISIBLE) {
            height += child7.getMeasuredHeight();
        }

        View child8 = getChildAt(8);
        child8.layout(
                0,
                height,
                child8.getMeasuredWidth(),
                height + child8.getMeasuredHeight()
        );
        View child9 = getChildAt(9);
        // width is reused as child 9's left edge. It sits right after child 8 when child 8 is
        // visible; otherwise it is 0.
        width = 0;
        if (child8.getVisibility() == View.VISIBLE) {
            width = child8.getMeasuredWidth();
        }
        child9.layout(
                width,
                height,
                width + child9.getMeasuredWidth(),
                height + child9.getMeasuredHeight()
        );
    }


    public CarouselMediaPortraitCustomView(Context context) {
        super(context);
    }

    public CarouselMediaPortraitCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Cache written by the first measure pass. widthSpec, heightSpec and child7WidthSpec hold
     * values from MeasureSpec.makeMeasureSpec; the other fields hold measured pixel sizes.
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
    public int child6Height;
    public int child7Height;
    public int child7WidthSpec;
    public int child8Width;
    public int child8Height;
    public int child9Width;
    public int child9Height;

}
