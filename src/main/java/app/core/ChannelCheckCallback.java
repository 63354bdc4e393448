/*
 * Checks whether a channel response lists the item with the given ref. On success, the body's
 * getChannel object goes through TvUtils.applyPlaylistAppearance and its items are scanned for the
 * ref. A match posts a DialogWork with the title and ref to the main thread. No match, a parse
 * error or a failed request each fall back to SchemeHandler.showPushNotification with the stored
 * uri and ref.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import app.draritra.vlive.ui.dialogs.fragments.DialogWork;
import live.free.tv.GlobalApplication;
import live.free.tv.utils.TvUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChannelCheckCallback extends AnalyticsCallback {

    public final String ref;
    public final Context callerContext;
    public final String title;
    public final Uri uri;

    public ChannelCheckCallback(Context context, String ref, Context callerContext, String title, Uri uri) {
        super(context);
        this.ref = ref;
        this.callerContext = callerContext;
        this.title = title;
        this.uri = uri;
    }

    @Override
    public void reportFailure(Request request, Response response, String body, Throwable t) {
        super.reportFailure(request, response, body, t);
        SchemeHandler.showPushNotification(callerContext, uri, ref);
    }

    @Override
    public void onSuccess(String body, Response response) {
        final Uri uri = this.uri;
        final Context callerContext = this.callerContext;
        final String ref = this.ref;
        response.code();
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject channel = jsonObject.getJSONObject("getChannel");
            JSONObject data = TvUtils.applyPlaylistAppearance(channel);
            JSONArray list = data.getJSONArray("items");
            boolean exist = false;
            // Linear scan that stops at the first item whose ref equals ours; an item without a
            // ref reads as an empty string and never matches a non-empty ref.
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (item.optString("ref").equals(ref)) {
                    exist = true;
                    break;
                }
            }
            if (exist) {
                final String title = this.title;
                GlobalApplication.postToMain(new DialogWork(callerContext, title, ref, 1));
            } else {
                SchemeHandler.showPushNotification(callerContext, uri, ref);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SchemeHandler.showPushNotification(callerContext, uri, ref);
        }
    }
}
