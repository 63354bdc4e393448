/*
 * Builds a media grid card from eight children taken by index. These are a thumbnail container
 * that fixes the card width, an overlay centred on it, a top-left badge, a bottom-right corner
 * view, a channel view and row header sharing one line under the thumbnail, a row item and a
 * progress bar. onMeasure must run before onLayout, because onLayout only reads measured sizes.
 * The first onMeasure caches exact specs and overlay and badge sizes, then sets measured so later
 * passes reuse them. The thumbnail is a 16:9 box at CarouselDimens.gridSmallItemWidth.
 */
package live.free.tv.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.iaa.util.CarouselDimens;

/*
 * Same layout as GridMediaStandardCustomView, sized with the cozy width.
 */
public class GridMediaCozyCustomView extends ViewGroup {
    /**
     * Set true at the end of the first onMeasure; from then on every pass takes the cached branch
     * and keeps widthSpec, heightSpec, overlay and badge sizes from that first pass.
     */
    public boolean measured = false;
    public GridMediaCozyCustomView(Context context) {
        super(context);
    }

    public GridMediaCozyCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridMediaCozyCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are read by fixed index 0 to 7, so the view needs at least eight children in
        // this order; getChildAt returns null for a missing index and the call on it throws. The
        // l, t, r, b arguments are ignored and positions are relative to this view's own origin.
        final View wrappedContainer = getChildAt(0);
        // The thumbnail's measured size gives the card width w and image height h that every later
        // placement is based on.
        final int w = wrappedContainer.getMeasuredWidth();
        final int h = wrappedContainer.getMeasuredHeight();
        wrappedContainer.layout(0, 0, w, h);

        final View overlayContainer = getChildAt(1);
        final int overlayWidth = overlayContainer.getMeasuredWidth();
        final int overlayHeight = overlayContainer.getMeasuredHeight();
        // Centres the overlay on the thumbnail: with w=320, h=180 and a 40x40 overlay it lands at
        // 140,70 to 180,110.
        overlayContainer.layout((w - overlayWidth) / 2, (h - overlayHeight) / 2, (w + overlayWidth) / 2, (h + overlayHeight) / 2);

        final View badge = getChildAt(2);
        // The badge sits marginSmall in from the thumbnail's top-left corner.
        badge.layout(
                CarouselDimens.marginSmall,
                CarouselDimens.marginSmall,
                CarouselDimens.marginSmall + badge.getMeasuredWidth(),
                CarouselDimens.marginSmall + badge.getMeasuredHeight());

        final View wrapped = getChildAt(3);
        // The corner view is pinned to the thumbnail's bottom-right corner, inset by marginTiny on
        // both axes.
        wrapped.layout(
                w - wrapped.getMeasuredWidth() - CarouselDimens.marginTiny,
                h - wrapped.getMeasuredHeight() - CarouselDimens.marginTiny,
                w - CarouselDimens.marginTiny,
                h - CarouselDimens.marginTiny);

        // Text starts marginMedium below the thumbnail; onMeasure adds this same margin once to
        // the card height.
        int finishY = h + CarouselDimens.marginMedium;
        final View channel = getChildAt(4);
        final View rowHeader = getChildAt(5);
        // Channel is right-aligned and row header left-aligned on one line; onMeasure narrows the
        // header when the channel is visible so the two share it.
        channel.layout(w - channel.getMeasuredWidth(),
                finishY,
                w,
                finishY + channel.getMeasuredHeight());
        rowHeader.layout(0,
                finishY,
                rowHeader.getMeasuredWidth(),
                finishY + rowHeader.getMeasuredHeight());
        // Only the header's height advances the cursor; the channel's height is not counted, here
        // or in onMeasure.
        finishY += rowHeader.getMeasuredHeight();

        final View rowItem = getChildAt(6);
        rowItem.layout(
                0, finishY, w, finishY + rowItem.getMeasuredHeight());
        // The row item is always positioned, but the cursor moves past it only when VISIBLE, so
        // with it hidden the progress bar takes its place.
        finishY += rowItem.getVisibility() == View.VISIBLE ? rowItem.getMeasuredHeight() : 0;

        final View progressBar = getChildAt(7);
        progressBar.layout(0, finishY, progressBar.getMeasuredWidth(), finishY + progressBar.getMeasuredHeight());
    }


    // Specs and sizes cached by the first measure pass and reused afterwards
    public int widthSpec;
    /**
     * Holds an EXACTLY MeasureSpec, like widthSpec, rather than a plain pixel size; both are
     * passed straight to the thumbnail in later passes.
     */
    public int heightSpec;
    /**
     * Overlay and badge sizes from the first pass; later passes force those children to exactly
     * these sizes.
     */
    public int overlayWidth;
    public int overlayHeight;
    public int badgeWidth;
    public int badgeHeight;
    /**
     * Corner view and row item sizes from the first pass; the cached branch remeasures these
     * children against the parent specs instead.
     */
    public int cornerWidth;
    public int cornerHeight;
    public int rowHeight;
    public int extraHeight;
    /**
     * bottomHeight is what both branches add to the height when the progress bar is visible.
     */
    public int bottomWidth;
    public int bottomHeight;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measured) {
            getChildAt(0).measure(widthSpec, heightSpec);
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(overlayWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(overlayHeight, MeasureSpec.EXACTLY));
            getChildAt(2).measure(MeasureSpec.makeMeasureSpec(badgeWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(badgeHeight, MeasureSpec.EXACTLY));
            // Corner view and progress bar are remeasured against the parent specs, yet the height
            // below uses the cached bottomHeight, not this new measurement.
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(7), widthMeasureSpec, heightMeasureSpec);
            final View channel = getChildAt(4);
            measureChild(channel, widthMeasureSpec, heightMeasureSpec);
            final View rowHeader = getChildAt(5);
            // With the channel visible, the header width is widthSpec minus the channel's measured
            // width so both fit on one line; otherwise the header gets the parent's width spec.
            int rowHeaderWidth = channel.getVisibility() == View.VISIBLE? widthSpec - channel.getMeasuredWidth() : widthMeasureSpec;
            measureChild(rowHeader, rowHeaderWidth, heightMeasureSpec);
            rowHeight = rowHeader.getMeasuredHeight();
            // Height is heightSpec plus the header height, then the row item and progress bar when
            // VISIBLE, then marginMedium, in the same vertical order onLayout uses.
            int finishY = heightSpec + rowHeight;
            final View rowItem = getChildAt(6);
            measureChild(rowItem, widthSpec, heightMeasureSpec);
            finishY += rowItem.getVisibility() == View.VISIBLE ? rowItem.getMeasuredHeight() : 0;
            finishY += getChildAt(7).getVisibility() == View.VISIBLE ? bottomHeight : 0;
            finishY += CarouselDimens.marginMedium;
            setMeasuredDimension(widthSpec, finishY);
        } else {
            // First pass: the card width comes from gridSmallItemWidth, not from the parent's
            // spec, and the final width is always this widthSpec.
            widthSpec = MeasureSpec.makeMeasureSpec(CarouselDimens.gridSmallItemWidth, MeasureSpec.EXACTLY);
            // Image height is 9/16 of the width, truncated by the int cast: a width of 100 gives
            // 56.25, so 56.
            heightSpec = MeasureSpec.makeMeasureSpec((int) (CarouselDimens.gridSmallItemWidth * 9.0 / 16.0), MeasureSpec.EXACTLY);
            final View wrappedContainer = getChildAt(0);
            wrappedContainer.measure(widthSpec, heightSpec);

            final View overlayContainer = getChildAt(1);
            // Overlay, badge and corner view are measured against the parent specs, and their
            // sizes are cached for later passes.
            measureChild(overlayContainer, widthMeasureSpec, heightMeasureSpec);
            overlayWidth = overlayContainer.getMeasuredWidth();
            overlayHeight = overlayContainer.getMeasuredHeight();
            final View badge = getChildAt(2);
            measureChild(badge, widthMeasureSpec, heightMeasureSpec);
            badgeWidth = badge.getMeasuredWidth();
            badgeHeight = badge.getMeasuredHeight();

            final View wrapped = getChildAt(3);
            measureChild(wrapped, widthMeasureSpec, heightMeasureSpec);
            cornerWidth = wrapped.getMeasuredWidth();
            cornerHeight = wrapped.getMeasuredHeight();

            // TOTAL HEIGHT
            final View channel = getChildAt(4);
            measureChild(channel, widthMeasureSpec, heightMeasureSpec);
            final View rowHeader = getChildAt(5);
            int rowHeaderWidth = channel.getVisibility() == View.VISIBLE? widthSpec - channel.getMeasuredWidth() : widthMeasureSpec;
            measureChild(rowHeader, rowHeaderWidth, heightMeasureSpec);
            rowHeight = rowHeader.getMeasuredHeight();

            // Measuring against widthSpec keeps its width in step with onLayout, which stretches
            // the row item across the full card width w.
            final View rowItem = getChildAt(6);
            // The row item is measured against the fixed item width spec.
            measureChild(rowItem, widthSpec, heightMeasureSpec);
            extraHeight = rowItem.getMeasuredHeight();

            final View progressBar = getChildAt(7);
            measureChild(progressBar, widthMeasureSpec, heightMeasureSpec);
            bottomWidth = progressBar.getMeasuredWidth();
            bottomHeight = progressBar.getMeasuredHeight();

            int finishY = heightSpec + rowHeight;
            finishY += rowItem.getVisibility() == View.VISIBLE ? extraHeight : 0;
            finishY += progressBar.getVisibility() == View.VISIBLE ? bottomHeight : 0;
            finishY += CarouselDimens.marginMedium;
            super.setMeasuredDimension(widthSpec, finishY);
            // Set only after setMeasuredDimension, so an exception earlier in this pass leaves the
            // next pass on this first-pass branch.
            measured = true;
        }
    }
}
