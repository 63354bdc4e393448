/*
 * Applies a launch sync response by reading the launchSync object. Favorites, recent plays and
 * live reminders each go to a background worker task, and the geolocation is stored. The optional
 * listener then hears of success on the main thread. Any exception in that path sends it onFailure
 * instead, as does a network or HTTP failure through reportFailure.
 */
package app.core;

import android.content.Context;

import app.draritra.vlive.ui.dialogs.fragments.DialogAction;
import app.home.HomeDataTask;
import app.settings.LocalDataStore;
import app.settings.RescheduleRemindersTask;
import app.settings.SaveFavoritesTask;
import app.settings.Settings2;

import live.free.tv.GlobalApplication;
import live.free.tv.fragments.LogoutCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class LaunchSyncCallback extends AnalyticsCallback {
    public final Context appContext;
    public final ApiClient.ApiListener listener;

    /**
     * The listener is stored by its ApiClient.ApiListener type but is later cast back to
     * LogoutCallback.
     */
    public LaunchSyncCallback(Context context, Context appContext, LogoutCallback listener) {
        super(context, false);
        this.appContext = appContext;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String responseText, Response response) {
        ApiClient.ApiListener logoutCallback = this.listener;
        Context context = this.appContext;
        response.code();
        try {
            JSONObject launchSync = new JSONObject(responseText).getJSONObject("launchSync");
            // optJSONArray gives null for a missing key, so each task may receive null rather than
            // failing the sync.
            LocalDataStore.postToWorker(new SaveFavoritesTask(launchSync.optJSONArray("favorites"), context));
            LocalDataStore.postToWorker(new HomeDataTask(1, context, launchSync.optJSONArray("recentPlays")));
            LocalDataStore.postToWorker(new RescheduleRemindersTask(launchSync.optJSONArray("liveReminders"), context));
            // Geolocation has its own catch, so a missing or bad geolocation neither blocks the
            // success notice nor triggers onFailure.
            try {
                Settings2.setGeolocation(context, launchSync.getJSONObject("geolocation"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (logoutCallback != null) {
                // Success is posted with zero delay so the listener runs on the main thread, not
                // the callback's thread.
                GlobalApplication.postToMainDelayed(new DialogAction((LogoutCallback) logoutCallback, 5), 0L);
            }
        } catch (Exception e) {
            // Tasks already posted before the failure stay posted; only the listener is told of
            // the failure.
            e.printStackTrace();
            if (logoutCallback != null) {
                GlobalApplication.postToMainDelayed(logoutCallback::onFailure, 0L);
            }
        }
    }

    @Override
    public final void reportFailure(Request request, Response response, String responseText, Throwable error) {
        // Network or HTTP failure reaches the listener as a logout failure, on the main thread, and
        // nothing is saved.
        ApiClient.ApiListener logoutCallback = this.listener;
        if (logoutCallback != null) {
            GlobalApplication.postToMainDelayed(logoutCallback::onFailure, 0L);
        }
    }
}
