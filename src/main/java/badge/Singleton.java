/*
 * Static lock object plus a volatile instance slot, whose writes every thread sees without
 * locking.
 */
package badge;

public final class Singleton {
    public static final Lock lock = new Lock();
    public static volatile Singleton instance;

    public static final class Lock {
    }
}
