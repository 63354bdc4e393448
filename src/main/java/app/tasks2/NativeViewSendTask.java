/*
 * Sends the payload to every registered session whose id is in names and marks each one with state
 * 3, without comparing against the owner's stored JSON. The string is built in doInBackground and
 * delivered in onFinished, after which the base class advances the worker queue.
 */
package app.tasks2;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

import app.tasks.JsonRequestTask;

import events.MediaEventPublisher;
import events.SessionRegistry;

import session.MediaPlayerSession;

import state.StatePublisher;

public final class NativeViewSendTask extends JsonTask2
{
    public NativeViewSendTask(
            JsonRequestTask owner,
            HashSet names,
            JSONObject json,
            long startTime) {
        super(owner, names, json, startTime);
    }

    @Override
    public final Object doInBackground(Object[] voids)
    {
        return payload.toString();
    }

    @Override
    public final void onPostExecute(Object o)
    {
        onFinished((String) o);
    }

    @Override
    public final void onFinished(String json)
    {
        SessionRegistry registry = SessionRegistry.instance;
        if (registry != null) {
            for (MediaPlayerSession videoView : Collections.unmodifiableCollection(registry.sessions)) {
                if (names.contains(videoView.id)) {
                    StatePublisher cb = videoView.statePublisher;
                    // Skips a session already at state 3 or whose timestamp is later than
                    // startTime, so a session is not sent the same state twice.
                    if (startTime >= cb.timestamp && cb.state != 3) {
                        cb.state = 3;
                        MediaEventPublisher.callMethod(cb.getTarget(), "setNativeViewHierarchy", json);
                    }
                }
            }
        }
        super.onFinished(json);
    }
}
