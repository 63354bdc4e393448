/*
 * Runnable that, only if the view is attached, makes it visible and plays a circular reveal around
 * ((left+right)/2, (top+bottom)/2), with the radius growing from 0 to its larger side over
 * duration milliseconds.
 */
package ui.reveal

import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.max

class RevealAnimationTask(val view: View, val duration: Long): Runnable {
    override fun run() {
        if (view.isAttachedToWindow) {
            view.visibility = View.VISIBLE
            val animator = ViewAnimationUtils.createCircularReveal(
                view,
                (view.left + view.right) / 2,
                (view.top + view.bottom) / 2,
                0f,
                max(view.width, view.height).toFloat()
            )
            animator.duration = duration
            animator.start()
        }
    }
}
