/*
 * Shows the second campaign onboarding page. The OnboardingP2NextButtonEnable setting (default
 * true) controls both whether a "next" link is shown and whether back press may cancel the dialog.
 * Its text comes from campaignInfo.gcc2025.onboarding_p2 with per-key resource fallbacks and is
 * shown as plain text. trackButtonClick posts a gcc2025ButtonClick event naming the button stored
 * in buttonName.
 */
package live.free.tv.points.dialogs;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.draritra.vlive.ui.dialogs.CancelDialogRouter;
import app.draritra.vlive.ui.dialogs.DialogButtonRouter;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.EventTracker;
import app.settings.Settings2;
import rewards.PointsManager;

public class RewardCampaignOnboardingP2Dialog extends BaseAlertDialog {
    /**
     * Starts empty. trackButtonClick reports "back" until something assigns a name, so any name
     * must be set before that call.
     */
    public String buttonName = "";
    @BindView(R.id.dialog_reward_campaign_onboarding_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_reward_campaign_onboarding_content_tv)
    TextView mContentTitleView;
    @BindView(R.id.dialog_reward_campaign_onboarding_next_tv)
    TextView mNextTextView;
    @BindView(R.id.dialog_reward_campaign_onboarding_title_tv)
    TextView mTitleTextView;

    public RewardCampaignOnboardingP2Dialog(Context context) {
        super(context, "rewardCampaignOnboardingP2");

        // Read before inflation because the same flag decides cancelability, the next link's
        // visibility and the action listener's behaviour below.
        boolean nextButtonEnabled = Settings2.getRewardCampaignSettings(this.context).optBoolean(
                "OnboardingP2NextButtonEnable", true);

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_reward_campaign_onboarding_p2, null);
        ButterKnife.bind(this, v);

        setupContentView(v);
        // The flag works in reverse here: with the next link enabled, back press cannot cancel;
        // with it disabled, the link is hidden and back press can cancel.
        setCancelable(!nextButtonEnabled);
        setCanceledOnTouchOutside(false);

        String defaultTitle = context.getString(R.string.dialog_reward_campaign_onboarding_p2_title);
        String defaultContentTitle = context.getString(R.string.dialog_reward_campaign_onboarding_p2_content);
        String defaultActionTitle = context.getString(R.string.dialog_reward_campaign_onboarding_p2_action);
        String defaultLinkTitle = context.getString(R.string.dialog_reward_campaign_onboarding_p2_next);
        // A missing path level skips all four setText calls, leaving the layout text rather than
        // the resource defaults.
        try {
            JSONObject onboardingP2Json = PointsManager.getInstance().loadCache(context)
                    .getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("onboarding_p2");

            String title = onboardingP2Json.optString("title", defaultTitle);
            String contentTitle = onboardingP2Json.optString("content", defaultContentTitle);
            String actionTitle = onboardingP2Json.optString("action", defaultActionTitle);
            String nextTitle = onboardingP2Json.optString("next", defaultLinkTitle);

            // Text is set as-is, so any markup in the cached strings shows literally.
            mTitleTextView.setText(title);
            mContentTitleView.setText(contentTitle);
            mActionTextView.setText(actionTitle);
            mNextTextView.setText(nextTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener gets the same flag, so the action button can behave differently depending
        // on whether the next link exists.
        mActionTextView.setOnClickListener(new OnboardingP2ClickListener(this, nextButtonEnabled));
        mNextTextView.setOnClickListener(new DialogButtonRouter(this, 14));
        if (!nextButtonEnabled)
            mNextTextView.setVisibility(View.GONE);
        setOnCancelListener(new CancelDialogRouter(this, 2));
    }

    public final void trackButtonClick() {
        final ArrayMap<String, Object> trackingParams = new ArrayMap<>();
        // An empty buttonName is reported as "back", for example a cancel with no button pressed.
        trackingParams.put("button", buttonName.isEmpty() ? "back" : buttonName);
        trackingParams.put("from", "onboardingP2Dialog");
        EventTracker.postFragmentEvent(context, "gcc2025ButtonClick", trackingParams);
    }
}
