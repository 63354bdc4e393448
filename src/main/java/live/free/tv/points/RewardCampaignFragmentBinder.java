/*
 * Binds the reward campaign fragment's views in one constructor call: each field is found by
 * layout ID in source through the Butter Knife Finder and stored straight into the target. The
 * fields cover the points summary, the limited-reward images, the invite section with referral
 * code and invitee info, three redeem options, the daily check-in and daily watch rows, and the
 * referral-code, terms and report entries. Every lookup is required, so the layout must contain
 * all these IDs. unbind is empty and clears nothing.
 */
package live.free.tv.points;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class RewardCampaignFragmentBinder<T extends RewardCampaignFragment>
    implements Unbinder {

  /**
   * Each lookup is independent of the others; the first missing ID stops the constructor with
   * Butter Knife's error naming the quoted field, leaving the fields after it unset.
   */
  public RewardCampaignFragmentBinder(Finder finder, Object source, RewardCampaignFragment target) {

    // The block view and points view are taken as plain View, so no class check is made on them.
    target.mBlockView = finder.findRequiredView(source, R.id.point_center_block_view, "field 'mBlockView'");

    target.mPointsView = finder.findRequiredView(source, R.id.point_center_user_points_cl, "field 'mPointsView'");

    target.mPointsTextView = finder.findRequiredViewAsType(source, R.id.point_center_points_value_tv, "field 'mPointsTextView'", TextView.class);

    target.mPointsEstimatedValueTextView = finder.findRequiredViewAsType(source, R.id.point_center_points_estimated_value_tv, "field 'mPointsEstimatedValueTextView'", TextView.class);

    target.mLimitedRewardImageView = finder.findRequiredViewAsType(source, R.id.point_center_limited_reward_iv, "field 'mLimitedRewardImageView'", ImageView.class);

    target.mLimitedRewardBackgroundImageView = finder.findRequiredViewAsType(source, R.id.point_center_limited_reward_background_iv, "field 'mLimitedRewardBackgroundImageView'", ImageView.class);

    // The invite section is cast to ConstraintLayout, so the view at this ID must be that class or
    // a subclass or the lookup fails.
    target.mInviteSectionConstraintLayout = finder.findRequiredViewAsType(source, R.id.point_center_invite_section_cl, "field 'mInviteSectionConstraintLayout'", ConstraintLayout.class);

    target.mInviteView = finder.findRequiredView(source, R.id.point_center_invite_header_cl, "field 'mInviteView'");

    target.mInviteHeader1TextView = finder.findRequiredViewAsType(source, R.id.point_center_invite_header1_tv, "field 'mInviteHeader1TextView'", TextView.class);

    target.mInviteHeader2TextView = finder.findRequiredViewAsType(source, R.id.point_center_invite_header2_tv, "field 'mInviteHeader2TextView'", TextView.class);

    target.mReferralCodeTextView = finder.findRequiredViewAsType(source, R.id.point_center_invite_referral_code_tv, "field 'mReferralCodeTextView'", TextView.class);

    target.mInviteActionTextView = finder.findRequiredViewAsType(source, R.id.point_center_invite_action_tv, "field 'mInviteActionTextView'", TextView.class);

    target.mInviteDescriptionTextView = finder.findRequiredViewAsType(source, R.id.point_center_invite_description_tv, "field 'mInviteDescriptionTextView'", TextView.class);

    target.mInviteeInfoView = finder.findRequiredView(source, R.id.point_center_invite_invitee_info_cl, "field 'mInviteeInfoView'");

    target.mInviteePointsTextView = finder.findRequiredViewAsType(source, R.id.point_center_invite_invitee_info_points_tv, "field 'mInviteePointsTextView'", TextView.class);

    target.mInviteeCountTextView = finder.findRequiredViewAsType(source, R.id.point_center_invite_invitee_info_count_tv, "field 'mInviteeCountTextView'", TextView.class);

    // The invitation icons row must be a LinearLayout for this typed lookup to pass.
    target.mInvitationIconsLinearLayout = finder.findRequiredViewAsType(source, R.id.point_center_invite_invitation_icons_ll, "field 'mInvitationIconsLinearLayout'", LinearLayout.class);

    // Unlike the redeem screen, each option here binds only a container and a title, with no
    // selected-state icon.
    target.mRedeemOption1 = finder.findRequiredView(source, R.id.point_center_redeem_option1_cl, "field 'mRedeemOption1'");

    target.mRedeemOption1TitleTextView = finder.findRequiredViewAsType(source, R.id.point_center_redeem_option1_value_tv, "field 'mRedeemOption1TitleTextView'", TextView.class);

    target.mRedeemOption2 = finder.findRequiredView(source, R.id.point_center_redeem_option2_cl, "field 'mRedeemOption2'");

    target.mRedeemOption2TitleTextView = finder.findRequiredViewAsType(source, R.id.point_center_redeem_option2_value_tv, "field 'mRedeemOption2TitleTextView'", TextView.class);

    target.mRedeemOption3 = finder.findRequiredView(source, R.id.point_center_redeem_option3_cl, "field 'mRedeemOption3'");

    target.mRedeemOption3TitleTextView = finder.findRequiredViewAsType(source, R.id.point_center_redeem_option3_value_tv, "field 'mRedeemOption3TitleTextView'", TextView.class);

    target.mDailyCheckInHeaderTextView = finder.findRequiredViewAsType(source, R.id.point_center_daily_login_header_tv, "field 'mDailyCheckInHeaderTextView'", TextView.class);

    // The daily check-in and daily watch reward rows are bound as ViewGroup rather than a concrete
    // layout, so any container class in the layout passes the cast.
    target.mDailyCheckInRewards = finder.findRequiredViewAsType(source, R.id.point_center_daily_login_points_ll, "field 'mDailyCheckInRewards'", ViewGroup.class);

    target.mDailyCheckInDescriptionTextView = finder.findRequiredViewAsType(source, R.id.point_center_daily_login_description_tv, "field 'mDailyCheckInDescriptionTextView'", TextView.class);

    target.mDailyWatchHeaderTextView = finder.findRequiredViewAsType(source, R.id.point_center_daily_watch_header_tv, "field 'mDailyWatchHeaderTextView'", TextView.class);

    target.mDailyWatchRewards = finder.findRequiredViewAsType(source, R.id.point_center_daily_watch_points_ll, "field 'mDailyWatchRewards'", ViewGroup.class);

    target.mDailyWatchDescriptionTextView = finder.findRequiredViewAsType(source, R.id.point_center_daily_watch_description_tv, "field 'mDailyWatchDescriptionTextView'", TextView.class);

    // The enter-code entry binds both its container and its text; the terms and report entries are
    // plain views.
    target.mEnterReferralCodeView = finder.findRequiredView(source, R.id.point_center_enter_code_cl, "field 'mEnterReferralCodeView'");

    target.mEnterReferralCodeTextView = finder.findRequiredViewAsType(source, R.id.point_center_enter_tv, "field 'mEnterReferralCodeTextView'", TextView.class);

    target.mTermsView = finder.findRequiredView(source, R.id.point_center_terms_tv, "field 'mTermsView'");

    target.mReportView = finder.findRequiredView(source, R.id.point_center_report_ll, "field 'mReportView'");
  }

  /**
   * Nothing is reset here, so the fragment still references its views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
