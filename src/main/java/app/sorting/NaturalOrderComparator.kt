/*
 * Orders values ascending by their own compareTo; reversed returns the shared
 * ReverseOrderComparator object, not a new wrapper.
 */
package app.sorting

import java.util.Comparator

object NaturalOrderComparator : Comparator<Comparable<Any?>> {

    override fun compare(
        a: Comparable<Any?>,
        b: Comparable<Any?>
    ): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return ReverseOrderComparator
    }

}
