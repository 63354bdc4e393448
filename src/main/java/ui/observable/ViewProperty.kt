/*
 * Makes a delegate that redraws the view whenever its value changes.
 */
package ui.observable

import android.view.View

fun <T> View.observeView(value: T): InvalidatingProperty<T> = InvalidatingProperty(value) { invalidate() }
