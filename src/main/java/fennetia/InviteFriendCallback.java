/*
 * Handles the reply to redeeming a friend's invitation code. A parsed reply always shows its
 * message in a dialog. On success it turns on the reward ticket campaign if needed, grants the
 * configured invitee entries, records the inviter code in the reward ticket file and notifies
 * listeners over EventBus. Every outcome, including a transport failure, is posted as a
 * fboxJp2042InviteFriend event tagged with the code.
 */
package fennetia;

import android.content.Context;
import android.util.ArrayMap;

import app.action.FenneTiaManager;
import app.fennetia.sdk.FenneTiaSdk;
import app.core.AnalyticsCallback;
import event.UpdateEvent;
import app.settings.EventTracker;

import live.free.tv.points.dialogs.ResponseDialog;
import live.free.tv.utils.TvUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class InviteFriendCallback
extends AnalyticsCallback {
    public final Context context;
    public final String invitationCode;

    /**
     * callbackContext is handed to AnalyticsCallback, while context drives dialogs, storage and
     * events.
     */
    public InviteFriendCallback(Context callbackContext, Context context, String invitationCode) {
        super(callbackContext);
        this.invitationCode = invitationCode;
        this.context = context;
    }

    @Override
    public final void reportFailure(Request request, Response response, String body, Throwable error) {
        super.reportFailure(request, response, body, error);
        ArrayMap params = new ArrayMap();
        // With no response at all, status 0 is recorded.
        params.put("httpStatusCode", response == null ? 0 : response.code());
        params.put("invitationCode", this.invitationCode);
        EventTracker.postFragmentEvent(this.context, "fboxJp2042InviteFriend", params);
    }

    @Override
    public final void onSuccess(String data, Response response) {
        response.code();
        ArrayMap params = new ArrayMap();
        params.put("httpStatusCode", response.code());
        params.put("invitationCode", this.invitationCode);
        try {
            JSONObject invitation = new JSONObject(data).getJSONObject("inviteFriend").getJSONObject("invitation");
            // The message is shown before success is checked, so accepted and rejected codes both
            // display the server text.
            new ResponseDialog(this.context, invitation.optString("message"), null).show();
            if (invitation.optBoolean("success")) {
                FenneTiaManager.getInstance();
                JSONObject fenneTiaSettings = FenneTiaManager.loadSettings(this.context);
                boolean campaignEnabled = fenneTiaSettings.optBoolean("rewardTicketCampaignEnable");
                // Settings change only when the flag is off. The cached FenneTiaManager.settings
                // and the file are updated together, and the enableCampaign event is posted even
                // if the put failed.
                if (!campaignEnabled) {
                    try {
                        fenneTiaSettings.put("rewardTicketCampaignEnable", true);
                        FenneTiaManager.getInstance();
                        FenneTiaManager.settings = fenneTiaSettings;
                        TvUtils.writeFile(this.context, "freetv_fennetia_settings.json", fenneTiaSettings.toString());
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new UpdateEvent("enableCampaign", 1));
                }
                RewardTicketStore.getInstance();
                JSONObject rewardTicket = RewardTicketStore.loadRewardTicket(this.context);
                // campaignInfo.fbox2042 is the path RewardTicketStore.updateCampaignInfo writes
                // to. A ticket that was never refreshed has neither level, so the reward is
                // skipped.
                JSONObject campaign = rewardTicket.optJSONObject("campaignInfo") == null ? null : rewardTicket.optJSONObject("campaignInfo").optJSONObject("fbox2042");
                if (campaign != null) {
                    int inviteeReward = campaign.optInt("inviteeReward");
                    // A zero or missing inviteeReward grants nothing and logs no
                    // fboxJp2042EarnEntry event; a value of 5 earns 5 entries.
                    if (inviteeReward > 0) {
                        FenneTiaSdk.earnEntry(this.context, inviteeReward, 0, 0, null, null);
                        ArrayMap earnParams = new ArrayMap();
                        earnParams.put("task", "inviteFriend");
                        earnParams.put("status", "invitee");
                        earnParams.put("entryNum", inviteeReward);
                        EventTracker.postFragmentEvent(this.context, "fboxJp2042EarnEntry", earnParams);
                    }
                }
                RewardTicketStore.getInstance();
                synchronized (RewardTicketStore.lock) {
                    // loadRewardTicket returns the shared rewardTicketJson, so the inviter put
                    // here lands in the object written to the file below.
                    JSONObject jsonObject = RewardTicketStore.loadRewardTicket(this.context);
                    try {
                        jsonObject.put("inviter", this.invitationCode);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TvUtils.writeFile(this.context, "freetv_fennetia_reward_ticket.json", RewardTicketStore.rewardTicketJson.toString());
                }
                // This event is posted only on success, after the ticket is saved.
                EventBus.getDefault().post(new UpdateEvent("enterReferralButton", 0));
                params.put("resultStatus", "success");
            } else {
                params.put("resultStatus", "failure");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            // Missing inviteFriend or invitation objects end up here, so no dialog is shown and
            // the event carries parsingError.
            params.put("resultStatus", "parsingError");
        }
        EventTracker.postFragmentEvent(this.context, "fboxJp2042InviteFriend", params);
    }
}
