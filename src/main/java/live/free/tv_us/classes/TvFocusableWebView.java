/*
 * A WebView that reports itself as a text editor and takes focus when a touch is released, so the
 * input method can attach to it even when the page was not focused before.
 */
package live.free.tv_us.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TvFocusableWebView extends WebView {
    public TvFocusableWebView(Context context) {
        super(context);
    }

    public TvFocusableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvFocusableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus is requested only on release and only when the view lacks it, and the event is
        // still passed on to WebView afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!hasFocus()) {
                requestFocus();
            }
        }

        return super.onTouchEvent(event);
    }
}
