/*
 * Adapts any Iterable into a Kotlin Sequence, handing out a new iterator of the wrapped Iterable
 * on each call.
 */
package app.collections;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableWrapper implements Sequence<Object> {
    public final Iterable iterable;

    public IterableWrapper(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterable.iterator();
    }
}
