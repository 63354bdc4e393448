/*
 * One-method interface, so a lambda or a method reference can supply the int mapping.
 */
package oblanex;

/**
 * Maps an index to the index it stands for.
 */
public interface BaseCallback {
    int passThrough(int i);
}
