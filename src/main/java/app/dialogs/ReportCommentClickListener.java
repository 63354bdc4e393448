/*
 * Submits a comment report when the confirm button is tapped with a reason chosen. It cancels the
 * dialog, writes the reason into the comment JSON and hands it to a DialogWork job. It then adds
 * the comment's messageId to the shared blacklist, saves the blacklist to a file and notifies
 * subscribers. Finally it sends the report to the service and shows a toast. If the adapter's
 * selected index is below 0, the click does nothing.
 */
package app.dialogs;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import adapter.SingleChoiceAdapter;
import app.draritra.vlive.ui.dialogs.fragments.DialogWork;
import app.core.ApiClient;
import app.core.RetryCallback;
import events.BlacklistChangedEvent;
import org.greenrobot.eventbus.EventBus;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportCommentClickListener implements View.OnClickListener {
    public final Context context;
    public final JSONObject parentJson;
    public final JSONObject comment;
    public final List reasonPairs;
    public final String[] reasons;
    public final BaseAlertDialog dialog;
    public final SingleChoiceAdapter adapter;

    public ReportCommentClickListener(SingleChoiceAdapter adapter, BaseAlertDialog dialog, JSONObject comment, String[] reasons, Context context, JSONObject parentJson, ArrayList reasonPairs) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.comment = comment;
        this.reasons = reasons;
        this.context = context;
        this.parentJson = parentJson;
        this.reasonPairs = reasonPairs;
    }

    @Override
    public final void onClick(View v) {
        int selected = this.adapter.selected;
        if (selected >= 0) {
            this.dialog.cancel();
            try {
                // The comment object is changed in place, so DialogWork receives it with type and
                // reason already set.
                this.comment.put("type", "message");
                // The JSON reason comes from reasons, while the server request later uses the
                // first element of the matching reasonPairs entry. Both arrays are indexed by the
                // same selection, so they must stay aligned.
                this.comment.put("reason", this.reasons[selected]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventTracker.getHandler(this.context)
                    .post(new DialogWork(this.parentJson, this.comment, this.context, 3));
            String messageId = this.comment.optString("messageId");
            // Hide the reported comment locally and persist the blacklist
            synchronized (LocalDataStore.blacklistLock) {
                if (LocalDataStore.blacklistCache == null) {
                    LocalDataStore.blacklistCache = LocalDataStore.loadBlacklist(this.context);
                }
                JSONArray messageIds = LocalDataStore.blacklistCache.optJSONArray("comments");
                if (messageIds == null) {
                    messageIds = new JSONArray();
                    try {
                        LocalDataStore.blacklistCache.put("comments", messageIds);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                // No duplicate check is made, so reporting the same message twice adds its id
                // twice.
                messageIds.put(messageId);
                EventBus.getDefault()
                        .post(new BlacklistChangedEvent());
                JSONObject blacklist = LocalDataStore.blacklistCache;
                if (TvUtils.isNonEmptyObject(blacklist)) {
                    // The whole blacklist is rewritten to the file after each report, still inside
                    // the lock, so the file matches the cache at that point.
                    TvUtils.writeFile(this.context, "freetv_blacklist.json", blacklist.toString());
                }
            }
            String reason = (String) ((Pair) this.reasonPairs.get(selected)).first;
            OkHttpClient client = ApiClient.client;
            ArrayMap params = new ArrayMap();
            params.put("messageId", messageId);
            params.put("reason", reason);
            ApiClient.sendGet(ApiClient.buildServiceUrl(this.context) + "&funcs=reportComment", params, new RetryCallback(this.context));
            // 0 is Toast.LENGTH_SHORT. The toast appears as soon as the request is queued, without
            // waiting for the response.
            Toast.makeText(this.context, this.context.getString(R.string.comment_reported), 0).show();
        }
    }
}
