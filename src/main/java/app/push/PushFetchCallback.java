/*
 * Callback for a push-message fetch started from MainPage. On success it parses
 * getPushMessages.messages and picks the first message with a play object whose "recommend:" id is
 * absent from the push history. It hands that message to AlarmScheduleTask on the UI thread with a
 * trigger 24 hours from now, scheduling at most one message per response. On a request failure or
 * a JSON error it runs FavoriteClickHandler on the UI thread, and the JSON error path also
 * schedules a reminder 24 hours ahead.
 */
package app.push;

import android.app.Activity;
import android.content.Context;

import f.FavoriteClickHandler;

import live.free.tv.MainPage;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AnalyticsCallback;

public final class PushFetchCallback extends AnalyticsCallback {
    public final PushUtils manager;
    public final Context context;

    /**
     * context is cast to Activity for runOnUiThread, so the MainPage passed here must stay valid
     * for UI posts.
     */
    public PushFetchCallback(PushUtils mgr, MainPage page, MainPage ctx) {
        super(page);
        this.manager = mgr;
        this.context = ctx;
    }

    @Override
    public final void reportFailure(Request request, Response response, String message, Throwable t) {
        super.reportFailure(request, response, message, t);
        Context ctx = this.context;
        ((Activity) ctx).runOnUiThread(
                new FavoriteClickHandler(5, this, ctx));
    }

    @Override
    public final void onSuccess(String data, Response response) {
        Context ctx = this.context;
        response.code();
        // schedule the first recommended video that is not in the push history yet
        try {
            JSONArray history = PushUtils.getPushHistory(ctx);
            JSONArray pushMessagesArry = new JSONObject(data).getJSONObject("getPushMessages")
                    .getJSONArray("messages");
            for (int i = 0; i < pushMessagesArry.length(); i++) {
                JSONObject item = pushMessagesArry.optJSONObject(i);
                if (item == null) continue;
                JSONObject playObject = item.optJSONObject("play");
                if (playObject == null) continue;
                // The id is built as "recommend:" plus the video field and must equal a history
                // entry's pushId exactly to count as already sent.
                String pushId = "recommend:" + playObject.optString("video");
                boolean foundMatch = false;
                // Schedules only when no history entry matches; an empty history or null entries
                // count as no match.
                for (int j = 0; j < history.length(); j++) {
                    JSONObject entry = history.optJSONObject(j);
                    if (entry == null) continue;
                    if (entry.optString("pushId").equals(pushId)) {
                        foundMatch = true;
                        break;
                    }
                }
                // Example: with messages for v1 and v2 and history holding "recommend:v1", v2 is
                // scheduled and the loop returns. If every message matches, nothing is scheduled
                // and no reminder is set on this path.
                if (!foundMatch) {
                    long triggerTime = System.currentTimeMillis() + 86400000L;
                    Context ctx2 = this.context;
                    ((Activity) ctx2).runOnUiThread(
                            new AlarmScheduleTask(this, ctx2, item, triggerTime));
                    return;
                }
            }
        } catch (JSONException e) {
            e.toString();
            Context ctx3 = this.context;
            ((Activity) ctx3).runOnUiThread(
                    new FavoriteClickHandler(5, this, ctx3));
            // 86400000 ms equals 24 hours from now.
            long triggerTime = System.currentTimeMillis() + 86400000L;
            PushUtils.scheduleReminder(triggerTime, ctx3);
        }
    }
}
