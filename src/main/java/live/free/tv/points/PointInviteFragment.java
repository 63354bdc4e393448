/*
 * Builds the referral-invite screen from the cached points data. It shows the user's referral code
 * with a long-press copy listener, wires the invite action view, and fills the two headers, the
 * action text and three rule title/message pairs. Each text starts from a string resource and is
 * replaced key by key from the campaign's referral block when the cache holds one. Every text is
 * then rendered as HTML. The activity captured in onCreate is used throughout onCreateView, which
 * the fragment lifecycle calls after onCreate.
 */
package live.free.tv.points;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.ui.dialogs.DialogButtonRouter;
import app.core.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import rewards.PointsManager;
import rewards.ReferralCopyListener;

import org.json.JSONObject;

public class PointInviteFragment extends BaseFragment {

    @BindView(R.id.point_invite_referral_code_tv)
    TextView mReferralCodeTextView;
    @BindView(R.id.point_invite_action_tv)
    TextView mInviteActionTextView;

    @BindView(R.id.point_invite_header1_tv)
    TextView mHeader1TextView;
    @BindView(R.id.point_invite_header2_tv)
    TextView mHeader2TextView;

    @BindView(R.id.point_invite_rule1_title_tv)
    TextView mRule1TitleTextView;
    @BindView(R.id.point_invite_rule1_message_tv)
    TextView mRule1MessageTextView;
    @BindView(R.id.point_invite_rule2_title_tv)
    TextView mRule2TitleTextView;
    @BindView(R.id.point_invite_rule2_message_tv)
    TextView mRule2MessageTextView;
    @BindView(R.id.point_invite_rule3_title_tv)
    TextView mRule3TitleTextView;
    @BindView(R.id.point_invite_rule3_message_tv)
    TextView mRule3MessageTextView;

    /**
     * Set in onCreate and read by onCreateView for string resources and the cache lookup; it holds
     * whatever getActivity returned when the fragment was created.
     */
    public FragmentActivity activity;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_point_invite, container, false);
        // Binding must come before any use of the annotated TextView fields, which stay null until
        // this call fills them from rootView.
        ButterKnife.bind(this, rootView);

        JSONObject cache = PointsManager.getInstance().loadCache(activity);

        // optString falls back to an empty string when referralCode is absent, and that same value
        // is what the copy listener receives.
        String referralCode = cache.optString("referralCode");
        mReferralCodeTextView.setText(referralCode);
        mReferralCodeTextView.setOnLongClickListener(new ReferralCopyListener(this, referralCode));
        mInviteActionTextView.setOnClickListener(new DialogButtonRouter(this, 10));

        // These are the resource defaults; each one is replaced below only if the campaign block
        // supplies its own key.
        String header1 = activity.getString(R.string.points_invite_header1);
        String header2 = activity.getString(R.string.points_invite_header2);
        String action = activity.getString(R.string.points_invite_action);

        String rule1Title = activity.getString(R.string.points_invite_rule1_title);
        String rule1Message = activity.getString(R.string.points_invite_rule1_message);
        String rule2Title = activity.getString(R.string.points_invite_rule2_title);
        String rule2Message = activity.getString(R.string.points_invite_rule2_message);
        String rule3Title = activity.getString(R.string.points_invite_rule3_title);
        String rule3Message = activity.getString(R.string.points_invite_rule3_message);

        JSONObject campaignInfo = cache.optJSONObject("campaignInfo");
        // Each level is looked up only if the one above exists, so a missing campaignInfo, gcc2025
        // or referral object leaves every resource default in place without throwing.
        JSONObject campaignInfoGcc2025 = campaignInfo != null ? campaignInfo.optJSONObject("gcc2025") : null;
        JSONObject campaignInfoGcc2025Referral = campaignInfoGcc2025 != null ? campaignInfoGcc2025.optJSONObject("referral") : null;

        if (campaignInfoGcc2025Referral != null) {

            // Keys are applied one by one, so a block containing only header1 overrides that text
            // and keeps the other eight defaults.
            header1 = campaignInfoGcc2025Referral.optString("header1", header1);
            header2 = campaignInfoGcc2025Referral.optString("header2", header2);
            action = campaignInfoGcc2025Referral.optString("action", action);

            rule1Title = campaignInfoGcc2025Referral.optString("rule1Title", rule1Title);
            rule1Message = campaignInfoGcc2025Referral.optString("rule1Message", rule1Message);
            rule2Title = campaignInfoGcc2025Referral.optString("rule2Title", rule2Title);
            rule2Message = campaignInfoGcc2025Referral.optString("rule2Message", rule2Message);
            rule3Title = campaignInfoGcc2025Referral.optString("rule3Title", rule3Title);
            rule3Message = campaignInfoGcc2025Referral.optString("rule3Message", rule3Message);
        }

        // Every text, whether default or campaign-supplied, is parsed as HTML before it reaches
        // setTextOrHide, so markup from either source is rendered rather than shown literally.
        TvUtils.setTextOrHide(mHeader1TextView, Html.fromHtml(header1));
        TvUtils.setTextOrHide(mHeader2TextView, Html.fromHtml(header2));

        TvUtils.setTextOrHide(mInviteActionTextView, Html.fromHtml(action));

        TvUtils.setTextOrHide(mRule1TitleTextView, Html.fromHtml(rule1Title));
        TvUtils.setTextOrHide(mRule1MessageTextView, Html.fromHtml(rule1Message));
        TvUtils.setTextOrHide(mRule2TitleTextView, Html.fromHtml(rule2Title));
        TvUtils.setTextOrHide(mRule2MessageTextView, Html.fromHtml(rule2Message));
        TvUtils.setTextOrHide(mRule3TitleTextView, Html.fromHtml(rule3Title));
        TvUtils.setTextOrHide(mRule3MessageTextView, Html.fromHtml(rule3Message));

        return rootView;
    }

    public final static int DEFAULT_VALUE = 0;
}
