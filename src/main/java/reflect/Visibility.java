/*
 * Four visibility levels, listed from PUBLIC to PRIVATE.
 */
package reflect;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
