/*
 * Holds view binding for four dialogs in one class, with one constructor per dialog type. Java
 * picks the constructor from the static type of target, and each constructor fills only that
 * dialog's fields. All lookups run at construction, and unbind leaves the fields set.
 */
package live.free.tv.points.dialogs;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class MultiDialogViewBinder implements Unbinder {
    /**
     * The action view is looked up by the recipient-name-empty ID, so a layout without that ID
     * makes the lookup throw.
     */
    public MultiDialogViewBinder(Finder finder, Object source, RecipientNameEmptyDialog target) {
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_recipient_name_empty_action_tv, "field 'mActionTextView'", TextView.class);
    }

    /**
     * This is the only constructor that binds image views, and both views must be ImageView
     * instances in the layout.
     */
    public MultiDialogViewBinder(Finder finder, Object source, RewardCampaignEnterIaaDialog target) {
        target.mIaaImageView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_enter_iaa_iv, "field 'mIaaImageView'", ImageView.class);
        target.mCloseImageView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_enter_close_iv, "field 'mCloseImageView'", ImageView.class);
    }

    public MultiDialogViewBinder(Finder finder, Object source, SomethingWrongDialog target) {
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_something_wrong_action_tv, "field 'mActionTextView'", TextView.class);
    }

    /**
     * Uses the same title, content, action and balance IDs as CheckInWithProgressBarDialogBinding.
     * The two day rows are bound as ViewGroup, so any container class in the layout passes the
     * type check.
     */
    public MultiDialogViewBinder(Finder finder, Object source, CheckInDialog target) {
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_in_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mContentTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_in_content_tv, "field 'mContentTextView'", TextView.class);
        target.mOnDayViewGroup1 = finder.findRequiredViewAsType(source, R.id.dialog_check_in_points_ll, "field 'mOnDayViewGroup1'", ViewGroup.class);
        target.mOnDayViewGroup2 = finder.findRequiredViewAsType(source, R.id.dialog_check_in_points2_ll, "field 'mOnDayViewGroup2'", ViewGroup.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_in_action_tv, "field 'mActionTextView'", TextView.class);
        target.mBalanceActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_in_balance_action_tv, "field 'mBalanceActionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
