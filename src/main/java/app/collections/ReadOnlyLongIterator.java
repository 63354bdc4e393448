package app.collections;

import j$.util.Iterator$_CC;
import j$.util.function.Consumer;
import j$.util.function.Consumer$VivifiedWrapper;

import java.util.Iterator;

import app.markers.MappedMarker;

/**
 * A Long iterator that boxes each value and rejects remove. It also implements the desugared j$
 * Iterator for older runtimes.
 */
public abstract class ReadOnlyLongIterator implements Iterator, MappedMarker, j$.util.Iterator {
    @Override
    public final void forEachRemaining(Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, consumer);
    }

    @Override
    public final void forEachRemaining(java.util.function.Consumer consumer) {
        // Converts the platform Consumer into the j$ type so both overloads share one
        // implementation.
        forEachRemaining(Consumer$VivifiedWrapper.convert(consumer));
    }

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
