/*
 * Property delegate that stores a value and calls onChange only when an assignment differs, by
 * equals, from the current value.
 */
package ui.observable

import kotlin.reflect.KProperty

class InvalidatingProperty<T>(
    var value: T,
    val onChange: () -> Unit

) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        if (this.value != newValue) {
            this.value = newValue
            onChange()
        }
    }
}
