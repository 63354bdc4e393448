package live.free.tv.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class PlayerContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // Consumes every touch event it receives.
    class TouchConsumer internal constructor() : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Returning true marks every event as handled, so it never reaches views beneath or
            // click listeners.
            return true
        }
    }
}
