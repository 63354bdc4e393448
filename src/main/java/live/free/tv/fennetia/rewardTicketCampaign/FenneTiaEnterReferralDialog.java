/*
 * Shows a referral code entry dialog and sends the typed code to the service. The constructor
 * inflates and binds the layout. It fills the title, description and action texts from
 * campaignInfo.fbox2042.enterReferralDialog in the stored reward-ticket config, using string
 * resources for any text that is missing or empty. Taps on the action view go through
 * RoomClickListener. submitReferralCode reads the edit text, issues the request and cancels the
 * dialog.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.ui.live.RoomClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import fennetia.RewardTicketStore;
import fennetia.InviteFriendCallback;

import app.dialogs.BaseAlertDialog;

import java.util.HashMap;

import live.free.tv_us.R;

import org.json.JSONObject;

import app.core.ApiClient;

public class FenneTiaEnterReferralDialog extends BaseAlertDialog {


    @BindView(R.id.dialog_enter_referral_code_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_enter_referral_code_description_tv)
    TextView mDescriptionTextView;
    @BindView(R.id.dialog_enter_referral_code_et)
    EditText mEditText;
    @BindView(R.id.dialog_enter_referral_code_action_tv)
    TextView mActionTextView;

    public FenneTiaEnterReferralDialog(FragmentActivity context) {
        // The second argument fills the superclass slot that the other dialogs give their stats
        // category.
        super(context, "fboxJp2042EnterReferralCode");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_enter_referral_code, null);
        ButterKnife.bind(this, view);
        setupContentView(view);

        // Texts from the campaign config replace the default strings when present
        JSONObject getCampaignsJson = RewardTicketStore.loadRewardTicket(this.context);
        // optJSONObject yields null when the key is absent or not an object, so each level below
        // is checked before use.
        JSONObject campaignInfo = getCampaignsJson.optJSONObject("campaignInfo");
        JSONObject fbox2042 = null;
        if (campaignInfo != null) {
            fbox2042 = campaignInfo.optJSONObject("fbox2042");
        }

        if (fbox2042 != null) {
            JSONObject enterReferralDialog = fbox2042.optJSONObject("enterReferralDialog");
            if (enterReferralDialog != null) {
                // optString returns an empty string for an absent key, and an empty value falls
                // back to the resource; each of the three texts falls back on its own, so a config
                // with only a title still shows the default description and action.
                String title = enterReferralDialog.optString("title");
                if (!title.equals("")) {
                    mTitleTextView.setText(title);
                } else {
                    mTitleTextView.setText(context.getString(R.string.dialog_fennetia_enter_referral_code_title));
                }
                String description = enterReferralDialog.optString("description");
                if (!description.equals("")) {
                    mDescriptionTextView.setText(description);
                } else {
                    mDescriptionTextView.setText(context.getString(R.string.dialog_fennetia_enter_referral_code_description));
                }
                String action = enterReferralDialog.optString("action");
                if (!action.equals("")) {
                    mActionTextView.setText(action);
                } else {
                    mActionTextView.setText(context.getString(R.string.dialog_fennetia_enter_referral_code_action));
                }
            } else {
                mTitleTextView.setText(context.getString(R.string.dialog_fennetia_enter_referral_code_title));
                mDescriptionTextView.setText(context.getString(R.string.dialog_fennetia_enter_referral_code_description));
                mActionTextView.setText(context.getString(R.string.dialog_fennetia_enter_referral_code_action));
            }
        } else {
            mTitleTextView.setText(context.getString(R.string.dialog_fennetia_enter_referral_code_title));
            mDescriptionTextView.setText(context.getString(R.string.dialog_fennetia_enter_referral_code_description));
            mActionTextView.setText(context.getString(R.string.dialog_fennetia_enter_referral_code_action));
        }

        this.mActionTextView.setOnClickListener(new RoomClickListener(5, this, context));
    }

    /**
     * Reads the code as typed and sends it by GET, leaving the reply to InviteFriendCallback.
     * Example: typing ABC123 sends params action=fboxJp2042Referral and invitationCode=ABC123.
     */
    public static void submitReferralCode(FenneTiaEnterReferralDialog dialog, Context context) {
        String eventName = "fboxJp2042Referral";
        String referralCode = dialog.mEditText.getText().toString();
        // The function selector is appended with '&' after the base service URL.
        final String url = ApiClient.buildServiceUrl(context) + "&funcs=inviteFriend";
        HashMap params = new HashMap<>();
        params.put("action", eventName);
        params.put("invitationCode", referralCode);
        ApiClient.sendGet(url, params, new InviteFriendCallback(context, context, referralCode));
        // The dialog is cancelled right after the request is issued, not after the reply arrives;
        // the outcome is handled by the callback.
        dialog.cancel();
    }
}
