/*
 * Base for send tasks that carry a set of session ids, a JSON payload and a start time used to
 * skip sessions updated later.
 */
package app.tasks2;

import java.util.HashSet;

import org.json.JSONObject;

import app.tasks.JsonRequestTask;

public abstract class JsonTask2 extends TaskQueue
{
    public final HashSet<String> names;
    public final JSONObject payload;
    public final long startTime;

    public JsonTask2(
            JsonRequestTask owner,
            HashSet names,
            JSONObject json,
            long startTime)
    {
        super(owner);

        // Copies the names, so later changes to the caller's set do not reach this task.
        this.names = new HashSet<>(names);
        payload = json;
        this.startTime = startTime;
    }
}
