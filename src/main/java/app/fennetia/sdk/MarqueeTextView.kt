/*
 * Scrolls a list of announcement strings as a single marquee line. Callers add strings with
 * addNews; start then shuffles them, joins them with a wide blank separator and turns the marquee
 * on, and stop turns it off. Because focus is always reported as held, the marquee keeps running
 * without real focus.
 */
package app.fennetia.sdk

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {

    private var mFocus = true
    private val SEPARATOR = "           "
    private var announcement = mutableListOf<String>()

    constructor(con: Context) : super(con)

    constructor(con: Context, attrs: AttributeSet?) : super(con, attrs)

    constructor(con: Context, attrs: AttributeSet?, defStyle: Int) : super(con, attrs, defStyle)

    fun start() {
        announcement.shuffle()
        updateMarquee()
        ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    fun stop() {
        ellipsize = null
    }

    /**
     * Null is ignored and duplicates are kept; added text appears only after updateMarquee or
     * start.
     */
    fun addNews(s: String?) {
        if (s == null) return
        announcement.add(s)
    }

    fun updateMarquee() {
        text = announcement.joinToString(separator = SEPARATOR)
    }

    fun removeNews() {

    }

    fun pause() {
    }

    fun resume() {
    }

    /**
     * TextView scrolls a marquee only while it is focused or selected, so returning the
     * never-changed true keeps it moving.
     */
    override fun isFocused(): Boolean {
        return mFocus
    }

    /**
     * Only focus gains reach TextView; losses are dropped, so its focus-driven marquee handling
     * never sees them.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    /**
     * Window focus losses are dropped in the same way, so leaving the window does not reach
     * TextView's marquee handling.
     */
    override fun onWindowFocusChanged(focused: Boolean) {
        if (focused) {
            super.onWindowFocusChanged(focused)
        }
    }
}
