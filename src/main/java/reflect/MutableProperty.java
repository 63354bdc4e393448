/*
 * Readable property that adds getSetter, returning a Setter that is both a PropertyFunction and a
 * PropertyRef from V to ReturnType.
 */
package reflect;

import base.ReturnType;
import functions.PropertyRef;

public interface MutableProperty<V> extends ReadableProperty<V>, PropertyBase {
    interface Setter<V> extends PropertyFunction<V>, PropertyRef<V, ReturnType> {
    }

    Setter<V> getSetter();
}
