/*
 * Clears the owner's stored payload on the worker thread, so the next JsonSendTask compares its
 * payload against null.
 */
package app.tasks2;

import app.tasks.JsonRequestTask;

public final class JsonTask extends TaskQueue
{
    public JsonTask(TaskCallback owner) {
        super(owner);
    }

    @Override
    public final Object doInBackground(Object[] voids)
    {
        ((JsonRequestTask) owner).json = null;
        return null;
    }
}
