/*
 * Binds CreatePostActivity's view fields by resource ID when it is constructed: each lookup goes
 * through the Butterknife Finder against the given source and writes the typed view straight into
 * the target's field. Construction is the only binding step, so every field is set once the
 * constructor returns, and unbind leaves the fields holding their views.
 */
package live.free.tv;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class CreatePostViewBinding<T extends CreatePostActivity> implements Unbinder {

    /**
     * Each findRequiredViewAsType call fails when its ID is absent from the source and uses the
     * quoted field text in its error message. A layout missing any of these twelve IDs therefore
     * stops construction at that line and leaves the later fields unset.
     */
    public CreatePostViewBinding(Finder finder, Object source, CreatePostActivity target) {
        target.mCreatePostRelativeLayout = finder.findRequiredViewAsType(source, R.id.create_post_root_rl, "field 'mCreatePostRelativeLayout'", RelativeLayout.class);
        target.mBackImageView = finder.findRequiredViewAsType(source, R.id.create_post_back_iv, "field 'mBackImageView'", ImageView.class);
        target.mPostTextView = finder.findRequiredViewAsType(source, R.id.create_post_post_tv, "field 'mPostTextView'", TextView.class);
        target.mCommentEditText = finder.findRequiredViewAsType(source, R.id.create_post_edit_et, "field 'mCommentEditText'", EditText.class);
        target.mAddPhotoLinearLayout = finder.findRequiredViewAsType(source, R.id.create_post_add_photo_ll, "field 'mAddPhotoLinearLayout'", LinearLayout.class);
        target.mPhotoViewGroup = finder.findRequiredViewAsType(source, R.id.create_post_photo_cl, "field 'mPhotoViewGroup'", ViewGroup.class);
        target.mPhotoImageView = finder.findRequiredViewAsType(source, R.id.create_post_photo_iv, "field 'mPhotoImageView'", ImageView.class);
        target.mCancelPhotoImageView = finder.findRequiredViewAsType(source, R.id.create_post_cancel_photo_iv, "field 'mCancelPhotoImageView'", ImageView.class);
        target.mLinkIconImageView = finder.findRequiredViewAsType(source, R.id.create_post_link_icon_iv, "field 'mLinkIconImageView'", ImageView.class);
        // This view is typed as ConstraintLayout even though the field name says RelativeLayout.
        target.mLinkRelativeLayout = finder.findRequiredViewAsType(source, R.id.create_post_link_rl, "field 'mLinkRelativeLayout'", ConstraintLayout.class);
        target.mLinkPhotoImageView = finder.findRequiredViewAsType(source, R.id.create_post_link_iv, "field 'mLinkPhotoImageView'", ImageView.class);
        target.mLinkTitleTextView = finder.findRequiredViewAsType(source, R.id.create_post_link_title_tv, "field 'mLinkTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The bound views are left in place.
    }
}
