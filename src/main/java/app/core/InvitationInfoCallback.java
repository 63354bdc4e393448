/*
 * Stores the user's invitation info from the getInvitationInfo response. It saves that info's code
 * as the user's invitation code only when no code is stored yet.
 */
package app.core;

import android.content.Context;

import live.free.tv.InitActivity;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.Settings2;
import app.settings.SettingsStore;

public final class InvitationInfoCallback extends AnalyticsCallback {
    public final Context callerContext;

    public InvitationInfoCallback(InitActivity context, InitActivity callerContext) {
        super(context);
        this.callerContext = callerContext;
    }

    @Override
    public void onSuccess(String body, Response response) {
        final Context context = this.callerContext;
        response.code();
        try {
            JSONObject responseData = new JSONObject(body);
            final JSONObject invitationInfo = responseData.getJSONObject("getInvitationInfo");
            // The info is saved whole under userInvitationInfo on every successful response, so it
            // reflects the latest one.
            SettingsStore.putJsonObject(context, "userInvitationInfo", "{}", invitationInfo);
            String existInvitationCode = SettingsStore.getString(context, "userInvitationCode", "");
            // An empty stored code means none yet, so the first code received sticks and later
            // responses never overwrite it.
            if (existInvitationCode.equals("")) {
                String invitationCode = invitationInfo.optString("code");
                SettingsStore.putString(context, "userInvitationCode", invitationCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
