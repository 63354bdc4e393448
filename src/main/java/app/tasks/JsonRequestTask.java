/*
 * Holds the worker that a JSON request is bound to, plus a JSON object that is set after
 * construction.
 */
package app.tasks;

import org.json.JSONObject;

import app.tasks2.TaskQueue;
import app.tasks2.TaskWorker;

public final class JsonRequestTask implements TaskQueue.TaskCallback {
    public final TaskWorker worker;
    public JSONObject json;

    public JsonRequestTask(TaskWorker worker) {
        this.worker = worker;
    }
}
