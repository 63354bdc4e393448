/*
 * RecyclerView subclass whose only change in behavior is the padding offsets that View uses for
 * fading edges and drawing extent.
 */
package app.draritra.vlive.classes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that draws its fading edges at the view bounds rather than inside the padding.
 */
public class CRRecyclerView extends RecyclerView {

    public CRRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CRRecyclerView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public CRRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getBottomPaddingOffset() {
        return getPaddingBottom();
    }

    @Override
    public int getTopPaddingOffset() {
        return -getPaddingTop();
    }

    /**
     * Returning true makes View apply the two offsets: with 16 px of top and bottom padding the
     * top offset is -16 and the bottom +16, pushing each edge out by its padding to the view
     * border.
     */
    @Override
    public boolean isPaddingOffsetRequired() {
        return true;
    }

}
