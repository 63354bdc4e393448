/*
 * Holds two strings as an ordered pair, both final and set at construction.
 */
package app.core;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
