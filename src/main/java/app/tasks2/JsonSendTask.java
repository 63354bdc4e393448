/*
 * Sends a JSON payload to matching media sessions only when it differs from the owner's last
 * stored payload. doInBackground compares the payload and updates owner.json on the worker thread.
 * onFinished runs on the main thread and passes the string to each registered session whose id is
 * in names. The base class then lets the worker start its next queued task.
 */
package app.tasks2;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

import app.tasks.JsonRequestTask;

import events.MediaEventPublisher;
import events.SessionRegistry;

import json.JsonUtils;

import session.MediaPlayerSession;

import state.StatePublisher;

public final class JsonSendTask extends JsonTask2
{
    public JsonSendTask(
            JsonRequestTask owner,
            HashSet names,
            JSONObject json,
            long startTime) {
        super(owner, names, json, startTime);
    }

    @Override
    public final Object doInBackground(Object[] voids)
    {
        JsonRequestTask owner = (JsonRequestTask)this.owner;
        // Stays null for an unchanged payload, so onFinished skips every session and only advances
        // the queue.
        String payloadJson = null;
        // Only send when the payload differs from the last one sent
        if (!JsonUtils.isEqual(payload, owner.json)) {
            owner.json = payload;
            payloadJson = payload.toString();
        }
        return payloadJson;
    }

    @Override
    public final void onPostExecute(Object o)
    {
        onFinished((String) o);
    }

    @Override
    public final void onFinished(String json)
    {
        if (!TextUtils.isEmpty(json)) {
            SessionRegistry registry = SessionRegistry.instance;
            if (registry != null) {
                for (MediaPlayerSession videoView : Collections.unmodifiableCollection(registry.sessions)) {
                    if (names.contains(videoView.id)) {
                        StatePublisher cb = videoView.statePublisher;
                        // A session whose timestamp is later than this task's start is skipped; an
                        // equal timestamp still receives the payload and state 2.
                        if (startTime >= cb.timestamp) {
                            cb.state = 2;
                            MediaEventPublisher.callMethod(cb.getTarget(), "setNativeViewHierarchy", json);
                        }
                    }
                }
            }
        }
        super.onFinished(json);
    }
}
