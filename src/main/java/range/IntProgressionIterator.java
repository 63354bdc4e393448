/*
 * Walks an arithmetic progression from first toward last by step, keeping the next value and a
 * hasNext flag instead of recomputing bounds on each call.
 */
package range;

import java.util.NoSuchElementException;

import app.collections.ReadOnlyIntIterator;

/** An iterator over a progression of values of type `Int`. */
public final class IntProgressionIterator extends ReadOnlyIntIterator {
    public final int step;
    public final int last;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // A positive step needs first <= last to yield anything, and a zero or negative step needs
        // first >= last.
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = this.hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        int value = next;
        // Reaching last ends the walk. For example, 1, 3, 5 with last 5 returns 5 and clears
        // hasNext, and a further call sees next still at 5 and throws.
        if (value == last) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
