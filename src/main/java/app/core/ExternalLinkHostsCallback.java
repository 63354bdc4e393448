/*
 * Success handler for a response whose JSON holds a getExternalLinkHosts object; it copies that
 * object's items array into SettingsStore under externalLinkHostList, passing "[]" alongside.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;

import live.free.tv.InitActivity;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.Settings2;
import app.settings.SettingsStore;

public final class ExternalLinkHostsCallback extends AnalyticsCallback {
    public final Context context26;

    public ExternalLinkHostsCallback(InitActivity activity, InitActivity context) {
        super(activity);
        this.context26 = context;
    }

    @Override
    public final void onSuccess(String response, Response okhttp3Response) {
        okhttp3Response.code();
        try {
            // A missing getExternalLinkHosts object or items array throws JSONException, which is
            // only printed, so nothing is stored for such a response.
            JSONObject jSONObject = new JSONObject(response).getJSONObject((String) "getExternalLinkHosts");
            Context context = this.context26;
            HashMap<String, Double> doubleCache = Settings2.values;
            SettingsStore.putJsonArray(context, "externalLinkHostList", "[]", jSONObject.getJSONArray("items"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
