/*
 * Shows the third campaign onboarding page, which cannot be dismissed by back press or outside
 * touch. Its title, content and action text come from campaignInfo.gcc2025.onboarding_p3 in the
 * cached rewards JSON, with per-key string resource fallbacks, and are shown as plain text. The
 * action text then gets a ClickActionListener holding this dialog and the context.
 */
package live.free.tv.points.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.draritra.vlive.ui.dialogs.fragments.ClickActionListener;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import rewards.PointsManager;

public class RewardCampaignOnboardingP3Dialog extends BaseAlertDialog {
    @BindView(R.id.dialog_reward_campaign_onboarding_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_reward_campaign_onboarding_content_tv)
    TextView mContentTitleView;
    @BindView(R.id.dialog_reward_campaign_onboarding_title_tv)
    TextView mTitleTextView;

    public RewardCampaignOnboardingP3Dialog(Context context) {
        super(context, "rewardCampaignOnboardingP3");

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_reward_campaign_onboarding_p3, null);
        ButterKnife.bind(this, v);

        setupContentView(v);
        // With both flags off, the dialog stays up on back press and outside taps.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        String defaultTitle = context.getString(R.string.dialog_reward_campaign_onboarding_p3_title);
        String defaultContentTitle = context.getString(R.string.dialog_reward_campaign_onboarding_p3_content);
        String defaultActionTitle = context.getString(R.string.dialog_reward_campaign_onboarding_p3_action);
        // Any missing level of the path is caught, and all three views then keep their layout text
        // instead of the resource defaults.
        try {
            JSONObject onboardingP3Json = PointsManager.getInstance().loadCache(context)
                    .getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("onboarding_p3");

            // A key that is present with an empty value replaces the default with empty text; only
            // an absent key uses the fallback.
            String title = onboardingP3Json.optString("title", defaultTitle);
            String contentTitle = onboardingP3Json.optString("content", defaultContentTitle);
            String actionTitle = onboardingP3Json.optString("action", defaultActionTitle);

            // Plain setText is used, so any HTML in the cached values shows as literal tags.
            mTitleTextView.setText(title);
            mContentTitleView.setText(contentTitle);
            mActionTextView.setText(actionTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The context is passed along with the dialog, so the listener can act outside the dialog
        // itself.
        mActionTextView.setOnClickListener(new ClickActionListener(6, this, context));
    }

}
