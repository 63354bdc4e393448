/*
 * Shows the reward campaign entry prompt through one of two constructors. The JSON constructor
 * overrides the title, content and action text from the keys title, content and action, then
 * attaches a DialogClickListener2. The page-only constructor keeps all layout text and attaches an
 * ActionClickListener instead. Both bind views before touching them.
 */
package live.free.tv.points.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.draritra.vlive.onboarding.ActionClickListener;
import app.draritra.vlive.onboarding.DialogClickListener2;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv.MainPage;
import live.free.tv_us.R;

import org.json.JSONObject;

public class RewardCampaignEnterDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_reward_campaign_enter_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_reward_campaign_enter_content_tv)
    TextView mContentTextView;
    @BindView(R.id.dialog_reward_campaign_enter_title_tv)
    TextView mTitleTextView;

    public RewardCampaignEnterDialog(MainPage page, JSONObject jsonObject) {
        super(page, "rewardCampaignEnter");

        View rootView = LayoutInflater.from(page).inflate(R.layout.dialog_reward_campaign_enter, null);
        ButterKnife.bind(this, rootView);
        setupContentView(rootView);

        // optString returns an empty string for a missing key, so this single emptiness check
        // covers both absent and blank values and keeps the layout default in either case.
        final String title = jsonObject.optString("title");
        if (!title.isEmpty())
            mTitleTextView.setText(title);

        final String content = jsonObject.optString("content");
        if (!content.isEmpty())
            mContentTextView.setText(content);

        final String action = jsonObject.optString("action");
        if (!action.isEmpty())
            mActionTextView.setText(action);

        mActionTextView.setOnClickListener(new DialogClickListener2(this, 12));
    }

    /**
     * Without JSON, no text is changed, and the click handling differs from the other constructor.
     */
    public RewardCampaignEnterDialog(MainPage page) {
        super(page, "rewardCampaignEnter");

        View rootView = LayoutInflater.from(page).inflate(R.layout.dialog_reward_campaign_enter, null);
        ButterKnife.bind(this, rootView);
        setupContentView(rootView);

        mActionTextView.setOnClickListener(new ActionClickListener(this, 16));
    }
}
