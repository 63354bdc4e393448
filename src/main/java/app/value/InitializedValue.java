package app.value;

import java.io.Serializable;

/**
 * A LazyValue that is already computed; getValue returns the stored value as is, null included.
 */
public final class InitializedValue<T> implements LazyValue<T>, Serializable
{
    public final T value;

    public InitializedValue(T t)
    {
        value = t;
    }

    @Override
    public final T getValue()
    {
        return value;
    }

    @Override
    public final String toString()
    {
        return String.valueOf(value);
    }
}
