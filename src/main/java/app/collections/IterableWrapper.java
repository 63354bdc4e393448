package app.collections;

import java.util.Iterator;

import app.sequences.ElementSequence;

public final class IterableWrapper implements ElementSequence<Object> {
    /**
     * Iteration is delegated to this Iterable on every call, so it is re-read each time and never
     * copied.
     */
    public final Iterable iterable;

    public IterableWrapper(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterable.iterator();
    }
}
