/*
 * Shows a dialog where the user types a referral code and, when the reward-v2 flag is set, also
 * shows the user's own referral code and an invite section filled from the cached rewards JSON.
 * The constructor inflates the layout, binds the annotated views through ButterKnife and attaches
 * click handlers that each receive this dialog. The static sendReferralInvite reads the typed text
 * from the bound EditText, sends it as a GET request with the inviteFriend function appended to
 * the service URL, and then cancels the dialog.
 */
package live.free.tv.points.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.ui.ClickAction;
import app.draritra.vlive.ui.dialogs.DialogButtonRouter;
import app.draritra.vlive.ui.live.RoomClickListener;

import app.core.ApiClient;
import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import rewards.InviteFriendCallback;
import rewards.PointsManager;

import java.util.HashMap;

public class EnterReferralCodeDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_enter_referral_code_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_enter_referral_code_et)
    EditText mEditText;
    @BindView(R.id.dialog_enter_referral_code_invite_action_tv)
    TextView mInviteActionTextView;
    @BindView(R.id.dialog_enter_referral_code_invite_ll)
    View mInviteSection;
    @BindView(R.id.dialog_enter_referral_code_invite_title_rl)
    TextView mInviteTitleTextView;
    @BindView(R.id.dialog_enter_referral_code_invite_code_tv)
    TextView mReferralCodeTextView;
    @BindView(R.id.dialog_enter_referral_code_invite_code_rl)
    View mReferralCodeView;

    public EnterReferralCodeDialog(final FragmentActivity activity, boolean isRewardV2) {
        super(activity, "enterReferralCode");

        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_enter_referral_code, null);
        // Binding fills every annotated field from rootView, so it must run before any field is
        // touched below.
        ButterKnife.bind(this, rootView);
        setupContentView(rootView);

        mActionTextView.setOnClickListener(new ClickAction(11, this, activity));
        // When isRewardV2 is false the invite section is hidden and none of the block below runs,
        // so the own-code view keeps its layout text and gets no click listener.
        mInviteSection.setVisibility(isRewardV2 ? View.VISIBLE : View.GONE);
        if (isRewardV2) {
            JSONObject rewardsJson = PointsManager.getInstance().loadCache(context);
            // optString returns an empty string when referralCode is absent, so the code view can
            // end up blank but never null.
            String referralCode = rewardsJson.optString("referralCode");
            try {
                // A missing campaignInfo, gcc2025 or referral level throws JSONException. The
                // catch keeps the layout's title, and the code view and invite button below are
                // still set up.
                JSONObject gccJson = rewardsJson.getJSONObject("campaignInfo").getJSONObject("gcc2025")
                        .getJSONObject("referral");

                final String dialogTitle = gccJson.optString("enterReferralCodeDialogTitle");
                // An absent or empty title leaves the layout's default title in place.
                if (!dialogTitle.isEmpty())
                    mInviteTitleTextView.setText(dialogTitle);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mReferralCodeView.setOnClickListener(new RoomClickListener(10, this, referralCode));
            mReferralCodeTextView.setText(referralCode);
            mInviteActionTextView.setOnClickListener(new DialogButtonRouter(this, 12));
        }
    }

    public static void sendReferralInvite(EnterReferralCodeDialog dialog, Context context) {
        // The code is sent exactly as typed, with no trimming, and an empty field still sends a
        // request.
        String invitationCode = dialog.mEditText.getText().toString();

        String url = ApiClient.buildServiceUrl(context) + "&funcs=inviteFriend";
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "gcc2025Referral");
        params.put("invitationCode", invitationCode);
        ApiClient.sendGet(url, params,
                new InviteFriendCallback(context, context, invitationCode));
        // cancel runs as soon as sendGet returns, so nothing in this dialog waits on the server's
        // reply.
        dialog.cancel();
    }
}
