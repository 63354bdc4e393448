package app.collections;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * A Long iterator that boxes each value and rejects remove.
 */
public abstract class ReadOnlyLongIterator implements Iterator, KMappedMarker {

    @Override
    public final Object next() {
        return Long.valueOf(nextLong());
    }

    public abstract long nextLong();

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
