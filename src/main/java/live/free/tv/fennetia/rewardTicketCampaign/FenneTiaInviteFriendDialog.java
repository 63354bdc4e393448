package live.free.tv.fennetia.rewardTicketCampaign;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.dialogs.BaseAlertDialog;

/**
 * Holds six bound views; its constructor passes null context and category.
 */
public class FenneTiaInviteFriendDialog extends BaseAlertDialog {
    @BindView
    TextView mTitleTextView;
    @BindView
    ImageView mImageView;
    @BindView
    TextView mContentTextView;
    @BindView
    TextView mNoteTextView;
    @BindView
    TextView mNegativeTextView;
    @BindView
    TextView mPositiveTextView;

    protected FenneTiaInviteFriendDialog() {
        super(null, null);
    }
}
