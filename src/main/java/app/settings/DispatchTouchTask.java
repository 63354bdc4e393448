/*
 * Replays a tap on a view by dispatching a down event and then an up event to it, skipping any
 * event that is null.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

public final class DispatchTouchTask implements Runnable {

    public final View view;
    public final MotionEvent downEvent;
    public final MotionEvent upEvent;

    public DispatchTouchTask(View view, MotionEvent downEvent, MotionEvent upEvent) {
        this.view = view;
        this.downEvent = downEvent;
        this.upEvent = upEvent;
    }

    @Override
    public final void run() {
        View view = this.view;
        if (view != null) {
            // Down goes first so the view sees a press before its release; a null view receives
            // nothing.
            MotionEvent downEvent = this.downEvent;
            if (downEvent != null) {
                view.dispatchTouchEvent(downEvent);
            }
        }
        if (view != null) {
            MotionEvent upEvent = this.upEvent;
            if (upEvent != null) {
                view.dispatchTouchEvent(upEvent);
            }
        }
    }
}
