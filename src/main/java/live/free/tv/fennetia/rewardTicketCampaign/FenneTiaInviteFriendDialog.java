/*
 * Dialog type for an invite-friend view with title, image, content, note, negative and positive
 * fields; its constructor passes null to the superclass and inflates nothing, so every field stays
 * null until a binder assigns it.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.dialogs.BaseAlertDialog;
import live.free.tv_us.R;

public class FenneTiaInviteFriendDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_fennetia_invite_friend_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_fennetia_invite_friend_iv)
    ImageView mImageView;
    @BindView(R.id.dialog_fennetia_invite_friend_content_tv)
    TextView mContentTextView;
    @BindView(R.id.dialog_fennetia_invite_friend_note_tv)
    TextView mNoteTextView;
    @BindView(R.id.dialog_fennetia_invite_friend_negative_tv)
    TextView mNegativeTextView;
    @BindView(R.id.dialog_fennetia_invite_friend_positive_tv)
    TextView mPositiveTextView;

    protected FenneTiaInviteFriendDialog() {
        super(null, null);
    }
}
