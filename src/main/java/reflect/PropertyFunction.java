/*
 * Property accessor seen as a function returning ReturnType; it adds no members.
 */
package reflect;

import base.ReturnType;

public interface PropertyFunction<V> extends FunctionInfo<ReturnType> {
}
