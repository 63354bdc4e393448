package app.core;

import android.content.Context;

import app.dialogs.DialogHelper;
import app.settings.LocalDataStore;

import live.free.tv.utils.TvUtils;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a channel and then either saves it to favorites or opens a save prompt, depending on
 * action.
 */
public final class ChannelFavoriteCallback extends AnalyticsCallback {
    public final String action;
    public final Context appContext;

    public ChannelFavoriteCallback(Context context, Context context2, String str) {
        super(context);
        this.action = str;
        this.appContext = context2;
    }

    @Override
    public final void onSuccess(String str, Response response) {
        Context context = this.appContext;
        String str2 = this.action;
        response.code();
        try {
            JSONObject applyPlaylistAppearance = TvUtils.applyPlaylistAppearance(new JSONObject(str).optJSONObject("getChannel"));
            // A missing or rejected getChannel object does nothing at all.
            if (applyPlaylistAppearance != null) {
                // An action other than these two values is silently ignored.
                boolean equals = str2.equals("addToFavorites");
                Context context2 = context;
                if (equals) {
                    LocalDataStore.postChannelDialog(context2, "scheme", new TvList(applyPlaylistAppearance));
                } else if (str2.equals("showFavoritePrompt")) {
                    DialogHelper.createSaveFavoriteDialog(context2, new TvList(applyPlaylistAppearance), null).show();
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and no callback or dialog follows.
            e.printStackTrace();
        }
    }
}
