/*
 * Lays out a landscape media card from eight children taken by index: a thumbnail container, a
 * centred overlay, a top-left badge, a bottom-right corner view, a channel view and row header on
 * one line, a row item and a progress bar. The first onMeasure fixes a 16:9 thumbnail at
 * CarouselDimens.gridMediumItemWidth and caches exact specs and overlay and badge sizes. It then
 * sets measured, so later passes reuse those values and remeasure only the rest. onLayout depends
 * on that measure pass, since it positions every child from measured sizes. The cursor runs
 * downward from the image through the text rows.
 */
package live.free.tv.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.iaa.util.CarouselDimens;

public class GridMediaStandardCustomView extends ViewGroup {

    /**
     * Turned on at the end of the first onMeasure; afterwards every measure pass uses the cached
     * branch.
     */
    public boolean measured = false;

    public GridMediaStandardCustomView(Context context) {
        super(context);
    }

    public GridMediaStandardCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridMediaStandardCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Needs at least eight children in this order; getChildAt returns null past the last child
        // and the call on it throws. The view positions children from its own origin and ignores
        // l, t, r, b.
        final View wrappedContainer = getChildAt(0);
        // Everything else is placed relative to the thumbnail's measured width w and height h.
        final int w = wrappedContainer.getMeasuredWidth();
        final int h = wrappedContainer.getMeasuredHeight();
        wrappedContainer.layout(0, 0, w, h);

        final View overlayContainer = getChildAt(1);
        final int overlayWidth = overlayContainer.getMeasuredWidth();
        final int overlayHeight = overlayContainer.getMeasuredHeight();
        // Centres the overlay with integer division: w=400, h=225 and a 48x48 overlay gives 176,88
        // to 224,136, still 48 pixels tall.
        overlayContainer.layout((w - overlayWidth) / 2, (h - overlayHeight) / 2, (w + overlayWidth) / 2, (h + overlayHeight) / 2);

        final View badge = getChildAt(2);
        // Badge offset by marginSmall from the top-left of the image.
        badge.layout(
                CarouselDimens.marginSmall,
                CarouselDimens.marginSmall,
                CarouselDimens.marginSmall + badge.getMeasuredWidth(),
                CarouselDimens.marginSmall + badge.getMeasuredHeight());

        final View wrapped = getChildAt(3);
        // Corner view placed at the image's bottom-right, marginTiny in from both edges.
        wrapped.layout(
                w - wrapped.getMeasuredWidth() - CarouselDimens.marginTiny,
                h - wrapped.getMeasuredHeight() - CarouselDimens.marginTiny,
                w - CarouselDimens.marginTiny,
                h - CarouselDimens.marginTiny);

        // The first text line starts marginMedium below the image; onMeasure counts this margin
        // once.
        int finishY = h + CarouselDimens.marginMedium;
        final View channel = getChildAt(4);
        final View rowHeader = getChildAt(5);
        // Channel aligned right and row header aligned left on the same line; onMeasure narrows
        // the header while the channel is visible.
        channel.layout(w - channel.getMeasuredWidth(),
                finishY,
                w,
                finishY + channel.getMeasuredHeight());
        rowHeader.layout(0,
                finishY,
                rowHeader.getMeasuredWidth(),
                finishY + rowHeader.getMeasuredHeight());
        // Only the header's height moves the cursor; the channel's height is not added here or in
        // onMeasure.
        finishY += rowHeader.getMeasuredHeight();

        final View rowItem = getChildAt(6);
        rowItem.layout(
                0, finishY, w, finishY + rowItem.getMeasuredHeight());
        // The row item is laid out regardless, but the progress bar moves down past it only when
        // it is VISIBLE.
        finishY += rowItem.getVisibility() == View.VISIBLE ? rowItem.getMeasuredHeight() : 0;

        final View progressBar = getChildAt(7);
        // Progress bar is left-aligned at its measured width below the text rows.
        progressBar.layout(0, finishY, progressBar.getMeasuredWidth(), finishY + progressBar.getMeasuredHeight());
    }


    // Specs and sizes cached by the first measure pass and reused afterwards
    public int widthSpec;
    /**
     * Like widthSpec, an EXACTLY MeasureSpec rather than a pixel size, reused as-is for the
     * thumbnail on later passes.
     */
    public int heightSpec;
    /**
     * Overlay and badge sizes fixed on the first pass and imposed exactly on those children
     * afterwards.
     */
    public int overlayWidth;
    public int overlayHeight;
    public int badgeWidth;
    public int badgeHeight;
    /**
     * Corner view and row item sizes from the first pass; the cached branch measures those
     * children again against the parent specs.
     */
    public int cornerWidth;
    public int cornerHeight;
    public int rowHeight;
    public int extraHeight;
    /**
     * bottomHeight is the progress bar height both branches add when it is VISIBLE.
     */
    public int bottomWidth;
    public int bottomHeight;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measured) {
            // Cached branch: thumbnail, overlay and badge reuse the first pass's values, and the
            // remaining children are measured again.
            getChildAt(0).measure(widthSpec, heightSpec);
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(overlayWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(overlayHeight, MeasureSpec.EXACTLY));
            getChildAt(2).measure(MeasureSpec.makeMeasureSpec(badgeWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(badgeHeight, MeasureSpec.EXACTLY));
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            // The progress bar is remeasured, though the sum below uses the cached bottomHeight.
            measureChild(getChildAt(7), widthMeasureSpec, heightMeasureSpec);
            final View channel = getChildAt(4);
            measureChild(channel, widthMeasureSpec, heightMeasureSpec);
            final View rowHeader = getChildAt(5);
            // A visible channel leaves the header widthSpec minus the channel's measured width;
            // otherwise the header takes the parent's width spec.
            int rowHeaderWidth = channel.getVisibility() == View.VISIBLE? widthSpec - channel.getMeasuredWidth() : widthMeasureSpec;
            measureChild(rowHeader, rowHeaderWidth, heightMeasureSpec);
            rowHeight = rowHeader.getMeasuredHeight();
            // Height is heightSpec plus the header height, then the progress bar and row item when
            // VISIBLE, then marginMedium; the addition order does not change the sum.
            int finishY = heightSpec + rowHeight;
            final View rowItem = getChildAt(6);
            measureChild(rowItem, widthSpec, heightMeasureSpec);
            finishY += getChildAt(7).getVisibility() == View.VISIBLE ? bottomHeight : 0;
            finishY += rowItem.getVisibility() == View.VISIBLE ? rowItem.getMeasuredHeight() : 0;
            finishY += CarouselDimens.marginMedium;
            setMeasuredDimension(widthSpec, finishY);
        } else {
            // First pass: width comes from gridMediumItemWidth, not the parent spec, and the final
            // width is always this widthSpec.
            widthSpec = MeasureSpec.makeMeasureSpec(CarouselDimens.gridMediumItemWidth, MeasureSpec.EXACTLY);
            // Image height is 9/16 of the width, truncated by the int cast: 320 gives 180 exactly,
            // while 250 gives 140.625, so 140.
            heightSpec = MeasureSpec.makeMeasureSpec((int) (CarouselDimens.gridMediumItemWidth * 9.0 / 16.0), MeasureSpec.EXACTLY);
            final View wrappedContainer = getChildAt(0);
            wrappedContainer.measure(widthSpec, heightSpec);

            final View overlayContainer = getChildAt(1);
            // Overlay, badge and corner view are measured with the parent specs and their sizes
            // kept for later passes.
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

            final View rowItem = getChildAt(6);
            // The row item is measured against the fixed item width spec, and its height is kept
            // as extraHeight.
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
            // Set only after setMeasuredDimension, so if this pass throws, the next one runs the
            // full first-pass branch again.
            measured = true;
        }
    }
}
