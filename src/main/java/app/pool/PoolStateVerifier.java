/*
 * Wraps a State holder whose one mutable flag records whether a Poolable object is in its pool.
 */
package app.pool;

/**
 * The pool state of a Poolable object.
 */
public final class PoolStateVerifier {
    public static final class State {
        /** True while the object sits in its pool, false once acquire has handed it out. */
        public boolean isPooled;
    }
}
