/*
 * Orders values descending by calling b.compareTo(a); reversed returns the shared
 * NaturalOrderComparator, so reversing twice restores ascending.
 */
package app.sorting

import java.util.Comparator

object ReverseOrderComparator : Comparator<Comparable<Any?>> {

    override fun compare(
        a: Comparable<Any?>,
        b: Comparable<Any?>
    ): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return NaturalOrderComparator
    }

}
