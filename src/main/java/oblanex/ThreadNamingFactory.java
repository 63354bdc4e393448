/*
 * Gives every thread it creates the same fixed name; each thread is returned unstarted for the
 * executor to start.
 */
package oblanex;

import java.util.concurrent.ThreadFactory;

/**
 * Names the split install worker thread.
 */
public final class ThreadNamingFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "SplitCompatBackgroundThread");
    }
}
