/*
 * Property that is also a PropertyRef from T to V, with getGetter.
 */
package reflect;

import functions.PropertyRef;

public interface PropertyGetter<T, V> extends PropertyBase<V>, PropertyRef<T, V> {
    void getGetter();
}
