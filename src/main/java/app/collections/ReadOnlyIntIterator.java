package app.collections;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * An Int iterator that boxes each value and rejects remove.
 */
public abstract class ReadOnlyIntIterator implements Iterator, KMappedMarker {

    @Override
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    public abstract int nextInt();

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
