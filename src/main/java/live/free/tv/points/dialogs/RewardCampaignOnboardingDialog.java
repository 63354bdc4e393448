/*
 * Shows the first campaign onboarding page, which cannot be dismissed by back press or outside
 * touch. Its title, content and action text come from campaignInfo.gcc2025.onboarding_p1 in the
 * cached rewards JSON, falling back to string resources per key, and are rendered as HTML. The
 * action text then gets a MultiActionClickListener holding this dialog and the activity.
 */
package live.free.tv.points.dialogs;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.like.MultiActionClickListener;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import rewards.PointsManager;

public class RewardCampaignOnboardingDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_reward_campaign_onboarding_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_reward_campaign_onboarding_content_tv)
    TextView mContentTitleView;
    @BindView(R.id.dialog_reward_campaign_onboarding_title_tv)
    TextView mTitleTextView;

    public RewardCampaignOnboardingDialog(FragmentActivity activity) {
        super(activity, "rewardCampaignOnboardingP1");

        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_reward_campaign_onboarding, null);
        ButterKnife.bind(this, v);

        setupContentView(v);
        // Together with the next line, this blocks both back-press and outside-touch dismissal.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        String defaultTitle = activity.getString(R.string.dialog_reward_campaign_onboarding_title);
        String defaultContentTitle = activity.getString(R.string.dialog_reward_campaign_onboarding_content);
        String defaultActionTitle = activity.getString(R.string.dialog_reward_campaign_onboarding_action);
        // If any level of the path is missing, the catch skips all three setText calls. The views
        // then keep their layout text, so the resource defaults apply only when the path exists
        // but a single key is absent.
        try {
            JSONObject onboardingP1Json = PointsManager.getInstance().loadCache(activity)
                    .getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("onboarding_p1");

            // The fallback applies only when the key is absent; a present empty string is used as
            // is.
            String title = onboardingP1Json.optString("title", defaultTitle);
            String contentTitle = onboardingP1Json.optString("content", defaultContentTitle);
            String actionTitle = onboardingP1Json.optString("action", defaultActionTitle);

            // Unlike the second and third pages, this page parses its text as HTML.
            mTitleTextView.setText(Html.fromHtml(title));
            mContentTitleView.setText(Html.fromHtml(contentTitle));
            mActionTextView.setText(Html.fromHtml(actionTitle));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mActionTextView.setOnClickListener(new MultiActionClickListener(3, this, activity));

    }

}
