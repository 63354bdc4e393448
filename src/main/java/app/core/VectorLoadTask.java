/*
 * Runnable with two jobs. Kind 0 parses one vector-page response: it picks the object under the
 * JSON key, settles the vector id and next-page token, may install floating buttons, then filters
 * and parses the section items and passes them on in a PostResultTask given to
 * GlobalApplication.postToMain. Any parse failure clears the fragment's secondaryToken and posts
 * AvatarSaveTask(4, fragment, key) instead. Kind 1 opens the player of a MainPage context with the
 * stored strings and playback objects.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import events.ButtonsUpdatedEvent;
import app.dispatch.AvatarSaveTask;
import live.free.tv.GlobalApplication;
import live.free.tv.MainPage;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VectorLoadTask implements Runnable {
    public final int kind;
    public final String json;
    public final String key;
    public final Object value;
    public final Object target;
    public final Context context;

    public VectorLoadTask(Context context, String response, String jsonKey, String vectorId, VectorFragment fragment) {
        this.kind = 0;
        this.json = response;
        this.key = jsonKey;
        this.value = vectorId;
        this.target = fragment;
        this.context = context;
    }

    public VectorLoadTask(Context context, String jsonKey, String itemsKey, FeedItem.ItemBuilder playbackInfo, FeedItem.TraceInfo mediaLog) {
        this.kind = 1;
        this.context = context;
        this.json = jsonKey;
        this.key = itemsKey;
        this.value = playbackInfo;
        this.target = mediaLog;
    }

    @Override
    public final void run() {
        JSONObject jsonObject;
        int i = this.kind;
        Context context = this.context;
        Object target = this.target;
        Object value = this.value;
        switch (i) {
            case 0:
                String json = this.json;
                String key = this.key;
                String vectorId = (String) value;
                VectorFragment vectorFragment = (VectorFragment) target;
                Thread.currentThread().getId();
                Thread.currentThread().getName();
                try {
                    jsonObject = new JSONObject(json).getJSONObject(key);
                    // _id may be an object holding vectorId or a plain string; a non-empty value
                    // replaces the vectorId passed in, otherwise the passed one is kept.
                    String id = jsonObject.optJSONObject("_id") != null ? jsonObject.optJSONObject("_id").optString((String) "vectorId") : jsonObject.optString("_id");
                    if (!id.equals((String) "")) {
                        vectorId = id;
                    }
                    // Three cursor names are tried in order. Example: no nextPageToken but
                    // commentThreadNextCursor "c2" gives secondaryToken "c2"; if none is present
                    // the token is empty.
                    String token = jsonObject.optString((String) "nextPageToken");
                    if (token.isEmpty()) {
                        token = jsonObject.optString((String) "commentThreadNextCursor");
                    }
                    if (token.isEmpty()) {
                        token = jsonObject.optString((String) "nextCursor");
                    }
                    // The token is stored before the items are parsed, so the second failure path
                    // below has to clear it again.
                    vectorFragment.secondaryToken = token;
                } catch (Exception e) {
                    e.printStackTrace();
                    vectorFragment.secondaryToken = "";
                    GlobalApplication.postToMain(new AvatarSaveTask(4, vectorFragment, key));
                    Thread.currentThread().getId();
                    Thread.currentThread().getName();
                    return;
                }
                VectorSource vectorParams = vectorFragment.vectorParams;
                try {
                    JSONArray floatingJsonArray = jsonObject.optJSONArray("floatingButtons");
                    // Buttons are taken only when the fragment has none yet, so the first
                    // non-empty set stays and later responses do not replace it; listeners learn
                    // of the change through a ButtonsUpdatedEvent on the default EventBus.
                    if (TvUtils.isNonEmptyArray(floatingJsonArray) && !TvUtils.isNonEmptyArray(vectorParams.items)) {
                        vectorParams.items = floatingJsonArray;
                        EventBus.getDefault().post(new ButtonsUpdatedEvent());
                    }
                    // vectorId, possibly replaced above, is passed to filterSections; a missing
                    // items array throws and takes the failure path.
                    ArrayList<app.carousel.FeedItem> feedItems = TvUtils.parseSectionItems(context, TvUtils.filterSections(context, vectorId, jsonObject.getJSONArray((String) "items")));
                    GlobalApplication.postToMain(new PostResultTask(vectorFragment, jsonObject, feedItems, key));
                } catch (Exception e) {
                    e.printStackTrace();
                    vectorFragment.secondaryToken = "";
                    GlobalApplication.postToMain(new AvatarSaveTask(4, vectorFragment, key));
                    Thread.currentThread().getId();
                    Thread.currentThread().getName();
                    return;
                }
                Thread.currentThread().getId();
                Thread.currentThread().getName();
                return;
            default:
                json = this.json;
                key = this.key;
                FeedItem.ItemBuilder playbackInfo = (FeedItem.ItemBuilder) value;
                ((MainPage) context).playerContainer.openPlayer(json, key, false, playbackInfo, (FeedItem.TraceInfo) target);
                return;
        }
    }
}
