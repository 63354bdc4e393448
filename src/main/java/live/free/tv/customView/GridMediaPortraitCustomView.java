/*
 * Lays out a portrait media card from eight children read by index: the thumbnail container, a
 * centred overlay, a top-left badge, a bottom-right corner view, a channel and row header on one
 * line, a row item and a progress bar. The first onMeasure fixes the thumbnail at
 * CarouselDimens.compactItemWidth wide and 1.6 times that tall. It caches exact specs and overlay
 * and badge sizes, and later passes reuse them once measured is true. onLayout then places
 * everything from the children's measured sizes, so a measure pass must come first. Text rows
 * stack below the image.
 */
package live.free.tv.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.iaa.util.CarouselDimens;

public class GridMediaPortraitCustomView extends ViewGroup {
    /**
     * Becomes true after the first onMeasure; every later call then reuses the cached specs and
     * sizes instead of deriving them again.
     */
    public boolean measured = false;
    public GridMediaPortraitCustomView(Context context) {
        super(context);
    }

    public GridMediaPortraitCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridMediaPortraitCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Expects at least eight children in this order; a missing index makes getChildAt return
        // null and the call on it throws. The l, t, r, b arguments are not used.
        final View wrappedContainer = getChildAt(0);
        // Card width w and image height h come from the thumbnail's measured size, which is the
        // cached exact spec after the first pass.
        final int w = wrappedContainer.getMeasuredWidth();
        final int h = wrappedContainer.getMeasuredHeight();
        wrappedContainer.layout(0, 0, w, h);

        final View overlayContainer = getChildAt(1);
        final int overlayWidth = overlayContainer.getMeasuredWidth();
        final int overlayHeight = overlayContainer.getMeasuredHeight();
        // Centres the overlay on the image: with w=200, h=320 and a 60x60 overlay it is placed at
        // 70,130 to 130,190.
        overlayContainer.layout((w - overlayWidth) / 2, (h - overlayHeight) / 2, (w + overlayWidth) / 2, (h + overlayHeight) / 2);

        final View badge = getChildAt(2);
        // Badge is inset marginSmall from the image's top-left corner.
        badge.layout(
                CarouselDimens.marginSmall,
                CarouselDimens.marginSmall,
                CarouselDimens.marginSmall + badge.getMeasuredWidth(),
                CarouselDimens.marginSmall + badge.getMeasuredHeight());

        final View wrapped = getChildAt(3);
        // Corner view hugs the image's bottom-right corner with a marginTiny gap on both sides.
        wrapped.layout(
                w - wrapped.getMeasuredWidth() - CarouselDimens.marginTiny,
                h - wrapped.getMeasuredHeight() - CarouselDimens.marginTiny,
                w - CarouselDimens.marginTiny,
                h - CarouselDimens.marginTiny);

        // Text begins marginMedium under the image, the same margin onMeasure adds once to the
        // height.
        int finishY = h + CarouselDimens.marginMedium;
        final View channel = getChildAt(4);
        final View rowHeader = getChildAt(5);
        // Channel is placed flush right and row header flush left at the same top; onMeasure
        // shrinks the header width while the channel is visible.
        channel.layout(w - channel.getMeasuredWidth(),
                finishY,
                w,
                finishY + channel.getMeasuredHeight());
        rowHeader.layout(0,
                finishY,
                rowHeader.getMeasuredWidth(),
                finishY + rowHeader.getMeasuredHeight());
        // The cursor advances by the header's height only; the channel's height is counted neither
        // here nor in onMeasure.
        finishY += rowHeader.getMeasuredHeight();

        final View rowItem = getChildAt(6);
        rowItem.layout(
                0, finishY, w, finishY + rowItem.getMeasuredHeight());
        // The row item is placed either way, but its height only pushes the progress bar down when
        // VISIBLE.
        finishY += rowItem.getVisibility() == VISIBLE ? rowItem.getMeasuredHeight() : 0;

        final View progressBar = getChildAt(7);
        // Progress bar keeps its own measured width, starting at the left edge.
        progressBar.layout(0, finishY, progressBar.getMeasuredWidth(), finishY + progressBar.getMeasuredHeight());
    }


    // Specs and sizes cached by the first measure pass and reused afterwards
    public int widthSpec;
    /**
     * An EXACTLY MeasureSpec, like widthSpec, not a plain pixel size; later passes hand both
     * straight to the thumbnail.
     */
    public int heightSpec;
    /**
     * Overlay and badge sizes from the first pass; later passes measure those children to exactly
     * these values.
     */
    public int overlayWidth;
    public int overlayHeight;
    public int badgeWidth;
    public int badgeHeight;
    /**
     * Corner view and row item sizes recorded on the first pass; in the cached branch those
     * children are remeasured against the parent specs.
     */
    public int cornerWidth;
    public int cornerHeight;
    public int rowHeight;
    public int extraHeight;
    /**
     * Progress bar size from the first pass; bottomHeight is added to the height in both branches
     * when the bar is VISIBLE.
     */
    public int bottomWidth;
    public int bottomHeight;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measured) {
            // Cached branch: the thumbnail, overlay and badge get fixed specs from the first pass,
            // and the other children are measured fresh.
            getChildAt(0).measure(widthSpec, heightSpec);
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(overlayWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(overlayHeight, MeasureSpec.EXACTLY));
            getChildAt(2).measure(MeasureSpec.makeMeasureSpec(badgeWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(badgeHeight, MeasureSpec.EXACTLY));
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            // The progress bar is remeasured here, but the height sum below still adds the cached
            // bottomHeight.
            measureChild(getChildAt(7), widthMeasureSpec, heightMeasureSpec);
            final View channel = getChildAt(4);
            measureChild(channel, widthMeasureSpec, heightMeasureSpec);
            final View rowHeader = getChildAt(5);
            // If the channel is visible, the header width is widthSpec minus the channel's
            // measured width; if not, the header gets the parent's width spec.
            int rowHeaderWidth = channel.getVisibility() == View.VISIBLE? widthSpec - channel.getMeasuredWidth() : widthMeasureSpec;
            measureChild(rowHeader, rowHeaderWidth, heightMeasureSpec);
            rowHeight = rowHeader.getMeasuredHeight();
            // Height starts from heightSpec plus the header height; the row item and progress bar
            // are added when VISIBLE, then marginMedium.
            int finishY = heightSpec + rowHeight;
            final View rowItem = getChildAt(6);
            measureChild(rowItem, widthSpec, heightMeasureSpec);
            finishY += rowItem.getVisibility() == View.VISIBLE ? rowItem.getMeasuredHeight() : 0;
            finishY += getChildAt(7).getVisibility() == View.VISIBLE ? bottomHeight : 0;
            finishY += CarouselDimens.marginMedium;
            setMeasuredDimension(widthSpec, finishY);
        } else {
            // First pass: width is fixed by compactItemWidth whatever the parent offers, and the
            // final width is always this widthSpec.
            widthSpec = MeasureSpec.makeMeasureSpec(CarouselDimens.compactItemWidth, MeasureSpec.EXACTLY);
            // Image height is 1.6 times the width, truncated by the int cast: 100 gives 160, and
            // 101 gives 161.6, so 161.
            heightSpec = MeasureSpec.makeMeasureSpec((int) (CarouselDimens.compactItemWidth * 1.6), MeasureSpec.EXACTLY);
            final View wrappedContainer = getChildAt(0);
            wrappedContainer.measure(widthSpec, heightSpec);

            final View overlayContainer = getChildAt(1);
            // Overlay, badge and corner view take the parent specs here, and their sizes are
            // cached for later passes.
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
            // The row item is measured against the fixed item width spec;
            // its height is cached as extraHeight.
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
            // Flagged only after setMeasuredDimension, so a pass that throws before this point is
            // redone in full next time.
            measured = true;
        }
    }
}
