/*
 * Records one throwable as suppressed by another through addSuppressed.
 */
package app.suppression

import platform.SuppressionBase

open class ThrowableSuppressor : SuppressionBase() {
    final override fun suppress(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
