/*
 * Handles a channel lookup response by parsing its getChannel object, passing it through
 * TvUtils.applyPlaylistAppearance and wrapping it in a TvList. The action string fixed at
 * construction chooses between posting a channel dialog and showing a save-favorite dialog.
 */
package app.core;

import android.content.Context;

import app.dialogs.DialogHelper;
import app.settings.LocalDataStore;

import live.free.tv.utils.TvUtils;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelFavoriteCallback extends AnalyticsCallback {
    public final String action;
    public final Context appContext;

    public ChannelFavoriteCallback(Context context, Context appContext, String action) {
        super(context);
        this.action = action;
        this.appContext = appContext;
    }

    @Override
    public final void onSuccess(String responseText, Response response) {
        response.code();
        try {
            JSONObject channel = TvUtils.applyPlaylistAppearance(new JSONObject(responseText).optJSONObject("getChannel"));
            // When no channel results, or the action matches neither name, nothing happens.
            if (channel != null) {
                if (this.action.equals("addToFavorites")) {
                    LocalDataStore.postChannelDialog(this.appContext, "scheme", new TvList(channel));
                } else if (this.action.equals("showFavoritePrompt")) {
                    DialogHelper.createSaveFavoriteDialog(this.appContext, new TvList(channel), null).show();
                }
            }
        } catch (JSONException e) {
            // Malformed response text is only printed, and no dialog appears.
            e.printStackTrace();
        }
    }
}
