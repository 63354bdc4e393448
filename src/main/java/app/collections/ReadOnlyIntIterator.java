package app.collections;

import j$.util.Iterator$_CC;
import j$.util.function.Consumer;
import j$.util.function.Consumer$VivifiedWrapper;

import java.util.Iterator;

import app.markers.MappedMarker;

/**
 * An Int iterator that boxes each value and rejects remove. It also implements the desugared j$
 * Iterator so forEachRemaining works on older Android runtimes.
 */
public abstract class ReadOnlyIntIterator implements Iterator, MappedMarker, j$.util.Iterator {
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
        return Integer.valueOf(nextInt());
    }

    public abstract int nextInt();

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
