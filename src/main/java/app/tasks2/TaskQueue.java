/*
 * Base AsyncTask whose completion hands control back to a TaskWorker, so that queued tasks start
 * one at a time.
 */
package app.tasks2;

import android.os.AsyncTask;

public abstract class TaskQueue extends AsyncTask
{
    public final TaskCallback owner;
    public QueueListener pendingTask;

    public interface TaskCallback {}

    public interface QueueListener {}

    public void onFinished(String s)
    {
        if (pendingTask != null) {
            // pendingTask must be a TaskWorker here; active is cleared before scheduleNext so that
            // the next task can become active.
            TaskWorker worker = (TaskWorker) pendingTask;
            worker.active = null;
            worker.scheduleNext();
        }
    }

    public TaskQueue(TaskCallback owner) { this.owner = owner; }

    @Override
    public void onPostExecute(Object o)
    {
        onFinished((String) o);
    }
}
