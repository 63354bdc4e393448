/*
 * A WebView that takes focus when tapped and reports itself as a text editor, so that focus and
 * the soft keyboard can reach input fields in the page.
 */
package live.free.tv.classes;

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

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
    }

    @Override
    public final boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Focus is requested on finger lift before WebView handles the event, so the page's own
        // tap handling runs with the view already focused.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!hasFocus()) {
                requestFocus();
            }
        }

        return super.onTouchEvent(event);
    }

    public interface OnScrollChangeListener {
    }
}
