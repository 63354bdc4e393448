/*
 * ViewPager whose touch handling can be switched off. While paging is disabled it neither
 * intercepts nor consumes touches, so drags reach other views and the page changes only through
 * setCurrentItem.
 */
package app.draritra.vlive.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A view pager whose swiping can be turned off, so that pages change only from code.
 */
public class CRViewPager extends ViewPager {
    private boolean mPagingEnabled = true;

    public CRViewPager(@NonNull Context context) {
        super(context);
    }

    public CRViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so while paging is disabled the super call, which begins drag
        // tracking, is never made.
        return mPagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mPagingEnabled && super.onTouchEvent(event);
    }
}
