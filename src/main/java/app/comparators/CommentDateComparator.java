/*
 * Comparator that sorts comments by createdMillis, with the direction fixed by the order value
 * given at construction.
 */
package app.comparators;

import java.util.Comparator;

import app.core.Comment;

/**
 * Orders comments by their creation time: order 1 puts the newest first, any other order the
 * oldest first.
 */
public final class CommentDateComparator implements Comparator<Comment> {
    public final int order;

    public CommentDateComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Comment a, Comment b) {
        int oldestFirst = Long.compare(a.createdMillis, b.createdMillis);
        // Negating the oldest-first result reverses it, and Long.compare gives only -1, 0 or 1, so
        // the negation cannot overflow; equal times compare as 0 in either order.
        return order == 1 ? -oldestFirst : oldestFirst;
    }
}
