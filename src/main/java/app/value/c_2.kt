/*
 * Caches an intercepted form of itself: intercepted() looks up b8.e_2.a_2.c in the context and
 * calls z on it with this, falling back to this. releaseIntercepted passes a distinct cached value
 * to y, then stores b_2.c.
 */
package app.value

import b8.d_2
import b8.f_2

abstract class c_2(
    completion: d_2<Any?>?,
    private val _context: f_2?
) : a_2(completion) {
    constructor(completion: d_2<Any?>?) : this(completion, completion?.context)

    public override val context: f_2
        get() = _context!!

    @kotlin.jvm.Transient
    private var intercepted: d_2<Any?>? = null

    public fun intercepted(): d_2<Any?> =
        intercepted
            ?: (context.get(b8.e_2.a_2.c)?.z(this)
                ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[b8.e_2.a_2.c]!!.y(intercepted)
        }
        this.intercepted = b_2.c
    }
}
