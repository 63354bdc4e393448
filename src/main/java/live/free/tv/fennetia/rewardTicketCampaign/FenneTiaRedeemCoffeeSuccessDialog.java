/*
 * Builds the redeem-success dialog by inflating and binding its layout, then filling texts from
 * campaignInfo.fbox2042.redeemSuccessDialog in the stored reward-ticket config. The title is
 * replaced only when the config gives a non-empty one; otherwise the layout's text stays. The
 * content is always set, either from the config or from a string resource. The action view's
 * listener is the onboarding package's ActionClickListener, not the one used by
 * FenneTiaOnboardingDialog.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.draritra.vlive.onboarding.ActionClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import fennetia.RewardTicketStore;

import app.dialogs.BaseAlertDialog;

import live.free.tv_us.R;

import org.json.JSONObject;

public class FenneTiaRedeemCoffeeSuccessDialog extends BaseAlertDialog {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.dialog_redeem_success_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_redeem_success_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_redeem_success_content_tv)
    TextView mContentTextView;

    public FenneTiaRedeemCoffeeSuccessDialog(Context context) {
        // The second superclass argument fills the slot used for the stats category.
        super(context, "fboxJp2042RedeemCoffeeSuccess");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_redeem_success, null);
        ButterKnife.bind(this, view);
        setupContentView(view);

        // Texts from the campaign config replace the layout's texts when present
        JSONObject getCampaignsJson = RewardTicketStore.loadRewardTicket(this.context);
        JSONObject campaignInfo = getCampaignsJson.optJSONObject("campaignInfo");
        JSONObject fbox2042 = null;
        if (campaignInfo != null) {
            fbox2042 = campaignInfo.optJSONObject("fbox2042");
        }

        if (fbox2042 != null) {
            JSONObject redeemSuccessDialog = fbox2042.optJSONObject("redeemSuccessDialog");
            if (redeemSuccessDialog != null) {
                String title = redeemSuccessDialog.optString("title");
                // The title has no resource fallback: an empty or absent value keeps the layout's
                // title.
                if (!title.equals("")) {
                    mTitleTextView.setText(title);
                }
                String content = redeemSuccessDialog.optString("content");
                if (!content.equals("")) {
                    mContentTextView.setText(content);
                } else {
                    mContentTextView.setText(this.context.getString(R.string.dialog_fennetia_redeem_coffee_success_content));
                }
            } else {
                mContentTextView.setText(this.context.getString(R.string.dialog_fennetia_redeem_coffee_success_content));
            }
        } else {
            mContentTextView.setText(this.context.getString(R.string.dialog_fennetia_redeem_coffee_success_content));
        }

        this.mActionTextView.setOnClickListener(new ActionClickListener(this, 6));
    }
}
