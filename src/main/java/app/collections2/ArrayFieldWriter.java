/*
 * Wraps one array field of one object so that callers can read it and append to it. Reflection
 * access errors come back as IllegalStateException, and a write always stores a new array in the
 * field instead of changing the old one.
 */
package app.collections2;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;

/**
 * An array field of one object, read and extended through reflection.
 */
public final class ArrayFieldWriter<T> {
    public final Object target;
    public final Field field;
    public final Class<T> componentType;

    public ArrayFieldWriter(Object target, Field field, Class<T> componentType) {
        this.target = target;
        this.field = field;
        this.componentType = componentType;
    }

    @SuppressWarnings("unchecked")
    public final T[] read() {
        try {
            // The cast is unchecked and does not test the element type; a null field comes back as
            // null.
            return (T[]) field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Failed to read field " + field.getName(), e);
        }
    }

    /**
     * Stores a longer array with values after the current elements. The new array takes the
     * field's own element type, which may be narrower than componentType.
     */
    public final void write(Collection<? extends T> values) {
        T[] current = read();
        // A null field counts as empty, so the write creates the array.
        int length = current == null ? 0 : current.length;
        // Example: a current array of 3 plus 2 values gives a new array of 5 with the values at
        // indexes 3 and 4; a value that does not fit the element type makes Array.set throw.
        Object result = Array.newInstance(field.getType().getComponentType(), length + values.size());
        if (current != null) {
            System.arraycopy(current, 0, result, 0, length);
        }
        int i = length;
        for (T value : values) {
            Array.set(result, i++, value);
        }
        try {
            field.set(target, result);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Failed to write field " + field.getName(), e);
        }
    }
}
