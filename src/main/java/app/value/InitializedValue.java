package app.value;

import java.io.Serializable;

import kotlin.Lazy;

/**
 * A Lazy that is already computed; getValue returns the stored value as is, null included.
 */
public final class InitializedValue<T> implements Lazy<T>, Serializable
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
    public final boolean isInitialized()
    {
        return true;
    }

    @Override
    public final String toString()
    {
        return String.valueOf(value);
    }
}
