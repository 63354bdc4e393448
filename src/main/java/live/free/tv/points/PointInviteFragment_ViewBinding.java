/*
 * Fills the referral invite fragment's fields by finding each required view in the source and
 * casting it to TextView: two headers, three rule title and message pairs, the invite action and
 * the referral code. No listeners are attached, and unbinding leaves every field set.
 */
package live.free.tv.points;

import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class PointInviteFragment_ViewBinding<T extends PointInviteFragment> implements Unbinder {
  /**
   * Each description string names the field it fills. A layout that lacks one of these ids makes
   * the required lookup fail instead of leaving the field null, so layout ids and fields must
   * change together.
   */
  public PointInviteFragment_ViewBinding(Finder finder, Object source, PointInviteFragment target) {
    target.mHeader1TextView = finder.findRequiredViewAsType(source, R.id.point_invite_header1_tv, "field 'mHeader1TextView'", TextView.class);
    target.mHeader2TextView = finder.findRequiredViewAsType(source, R.id.point_invite_header2_tv, "field 'mHeader2TextView'", TextView.class);
    target.mRule1TitleTextView = finder.findRequiredViewAsType(source, R.id.point_invite_rule1_title_tv, "field 'mRule1TitleTextView'",
        TextView.class);
    target.mRule1MessageTextView = finder.findRequiredViewAsType(source, R.id.point_invite_rule1_message_tv, "field 'mRule1MessageTextView'",
        TextView.class);
    target.mRule2TitleTextView = finder.findRequiredViewAsType(source, R.id.point_invite_rule2_title_tv, "field 'mRule2TitleTextView'",
        TextView.class);
    target.mRule2MessageTextView = finder.findRequiredViewAsType(source, R.id.point_invite_rule2_message_tv, "field 'mRule2MessageTextView'",
        TextView.class);
    target.mRule3TitleTextView = finder.findRequiredViewAsType(source, R.id.point_invite_rule3_title_tv, "field 'mRule3TitleTextView'",
        TextView.class);
    target.mRule3MessageTextView = finder.findRequiredViewAsType(source, R.id.point_invite_rule3_message_tv, "field 'mRule3MessageTextView'",
        TextView.class);
    target.mInviteActionTextView = finder.findRequiredViewAsType(source, R.id.point_invite_action_tv, "field 'mInviteActionTextView'",
        TextView.class);
    target.mReferralCodeTextView = finder.findRequiredViewAsType(source, R.id.point_invite_referral_code_tv, "field 'mReferralCodeTextView'",
        TextView.class);
  }

  /**
   * No-op; the target keeps its view references after unbinding.
   */
  public final void unbind() {}
}
