/*
 * Keeps a queue of tasks and runs them one by one on a single thread: scheduleNext starts the head
 * of the queue, and a finished task whose pendingTask is this worker calls it again.
 */
package app.tasks2;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskWorker implements TaskQueue.QueueListener
{
    public final ArrayDeque<TaskQueue> queue = new ArrayDeque<>();
    public final ThreadPoolExecutor executor;
    public TaskQueue active = null;

    public final void scheduleNext()
    {
        // An empty queue leaves active null and starts nothing.
        if ((active = queue.poll()) != null) {
            active.executeOnExecutor(executor);
        }
    }

    public TaskWorker()
    {
        // Single worker thread, so queued tasks run one after another
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        executor = new ThreadPoolExecutor(
                1, 1, 1, TimeUnit.SECONDS, queue);
    }
}
