/*
 * Removes by position from a circular array deque and reports its size, reading the
 * ArrayDequeStorage fields that this class casts itself to. Removing the last or first element
 * takes a direct path. Any other index is mapped to an array slot by adding head and wrapping
 * once. The shorter side of the deque then slides one slot to close the gap, and the freed end
 * slot is nulled.
 */
package app.collections;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

import app.markers.MutableListMarker;
import app.util.CoroutineUtils;

public abstract class DequeBackedList<E> extends AbstractList<E> implements List<E>, MutableListMarker {
    @Override
    public final E remove(int index) {
        DequeCompanion.Companion companion = DequeCompanion.Companion;
        // Every subclass must be an ArrayDequeStorage; any other subclass fails here with a
        // ClassCastException.
        ArrayDequeStorage arrayDequeStorage = (ArrayDequeStorage) this;
        int count = arrayDequeStorage.size;
        companion.getClass();
        DequeCompanion.Companion.checkElementIndex(index, count);
        // The last position is handed to removeLast, so the shifting code below never sees it.
        if (index == CoroutineUtils.lastIndex(arrayDequeStorage)) {
            return (E) arrayDequeStorage.removeLast();
        }
        if (index == 0) {
            if (arrayDequeStorage.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            int head = arrayDequeStorage.head;
            Object[] elements = arrayDequeStorage.elements;
            Object removed = elements[head];
            elements[head] = null;
            // Removing the front needs no shifting: the head slot is cleared so no stale reference
            // stays, and head moves to nextIndex.
            arrayDequeStorage.head = arrayDequeStorage.nextIndex(head);
            arrayDequeStorage.size--;
            return (E) removed;
        }
        int head = arrayDequeStorage.head;
        // Wraps once from list position to array slot: with 8 slots, head 6 and index 3, the slot
        // is 9 - 8 = 1.
        int internalIndex = head + index;
        Object[] elements = arrayDequeStorage.elements;
        if (internalIndex >= elements.length) {
            internalIndex -= elements.length;
        }
        Object removed = elements[internalIndex];
        int size = arrayDequeStorage.size;
        // Shift whichever side of the removed slot holds fewer elements.
        if (index < (size >> 1)) {
            // Example: with size 10, index 3 is below 5, so the three elements before it shift,
            // while index 7 shifts the two after it.
            if (internalIndex >= head) {
                ArrayCopyUtil.copy(elements, head + 1, elements, head, internalIndex);
            } else {
                // The front run wraps past the array end, so slots below the removed one move up,
                // the last array slot is carried into slot 0, and the run from head moves up.
                ArrayCopyUtil.copy(elements, 1, elements, 0, internalIndex);
                Object[] wrapped = arrayDequeStorage.elements;
                wrapped[0] = wrapped[wrapped.length - 1];
                int currentHead = arrayDequeStorage.head;
                ArrayCopyUtil.copy(wrapped, currentHead + 1, wrapped, currentHead, wrapped.length - 1);
            }
            Object[] current = arrayDequeStorage.elements;
            int oldHead = arrayDequeStorage.head;
            // The old head slot now duplicates its neighbour, so it is nulled and head advances.
            current[oldHead] = null;
            arrayDequeStorage.head = arrayDequeStorage.nextIndex(oldHead);
        } else {
            // Array slot of the last element, wrapped once like internalIndex.
            int lastInternalIndex = CoroutineUtils.lastIndex(arrayDequeStorage) + arrayDequeStorage.head;
            Object[] tail = arrayDequeStorage.elements;
            if (lastInternalIndex >= tail.length) {
                lastInternalIndex -= tail.length;
            }
            if (internalIndex <= lastInternalIndex) {
                ArrayCopyUtil.copy(arrayDequeStorage.elements, internalIndex, arrayDequeStorage.elements, internalIndex + 1, lastInternalIndex + 1);
            } else {
                Object[] upper = arrayDequeStorage.elements;
                // The tail wraps: slots after the removed one move down to the array end, slot 0
                // moves into the last array slot, then the low run moves down.
                ArrayCopyUtil.copy(upper, internalIndex, upper, internalIndex + 1, upper.length);
                Object[] wrapped = arrayDequeStorage.elements;
                wrapped[wrapped.length - 1] = wrapped[0];
                ArrayCopyUtil.copy(wrapped, 0, wrapped, 1, lastInternalIndex + 1);
            }
            // The old last slot holds a duplicate and is cleared; head stays the same on this
            // side.
            arrayDequeStorage.elements[lastInternalIndex] = null;
        }
        arrayDequeStorage.size--;
        return (E) removed;
    }

    @Override
    public final int size() {
        return ((ArrayDequeStorage) this).size;
    }
}
