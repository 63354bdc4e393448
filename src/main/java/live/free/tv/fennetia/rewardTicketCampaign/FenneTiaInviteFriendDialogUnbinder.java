/*
 * Binds the six views of the invite friend dialog by resource id: title, image, content, positive,
 * negative and note. Each is assigned to its field on the target dialog. A missing view, or one of
 * another type, fails with the quoted field name. The empty unbind leaves every field assigned.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.Unbinder;

import live.free.tv_us.R;

public final class FenneTiaInviteFriendDialogUnbinder<T extends FenneTiaInviteFriendDialog> implements
    Unbinder {
  public FenneTiaInviteFriendDialogUnbinder(final Finder finder, Object source,
      final T target) {
    target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_invite_friend_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mImageView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_invite_friend_iv, "field 'mImageView'", ImageView.class);
    target.mContentTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_invite_friend_content_tv, "field 'mContentTextView'", TextView.class);
    target.mPositiveTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_invite_friend_positive_tv, "field 'mPositiveTextView'", TextView.class);
    target.mNegativeTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_invite_friend_negative_tv, "field 'mNegativeTextView'", TextView.class);
    target.mNoteTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_invite_friend_note_tv, "field 'mNoteTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
