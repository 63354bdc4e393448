/*
 * When run, wraps a holder's request in a JsonTask, links the task to the request's worker, and
 * appends it to that worker's queue. It starts the worker only when the worker has no active task,
 * so a busy worker is not restarted.
 */
package app.tasks;

import app.tasks2.JsonTask;
import app.tasks2.TaskQueue;
import app.tasks2.TaskWorker;

public final class TaskEnqueuer implements Runnable {
    public final TaskHolder taskHolder;
    
    public TaskEnqueuer(TaskHolder taskHolder) {
        this.taskHolder = taskHolder;
    }
    
    @Override
    public final void run() {
        JsonRequestTask requestTask = taskHolder.requestTask;
        TaskQueue task = new JsonTask(requestTask);
        TaskWorker worker = requestTask.worker;
        task.pendingTask = worker;
        worker.queue.add(task);
        // Start processing only when the worker is idle
        if (worker.active == null) {
            worker.scheduleNext();
        }
    }
}
