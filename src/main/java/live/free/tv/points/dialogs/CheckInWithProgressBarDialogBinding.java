/*
 * Looks up the check-in dialog's nine views in an inflated layout and stores each one in a field
 * of the dialog, so the dialog can use them once binding is done. All binding happens in the
 * constructor. A missing ID, or a view of the wrong class, makes the Finder throw instead of
 * leaving a field null.
 */
package live.free.tv.points.dialogs;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class CheckInWithProgressBarDialogBinding<T extends CheckInWithProgressBarDialog> implements Unbinder {
    /**
     * The title, content, action and balance IDs are the same ones MultiDialogViewBinder binds for
     * CheckInDialog, so both dialogs expect layouts that share those ID names.
     */
    public CheckInWithProgressBarDialogBinding(Finder finder, Object source, CheckInWithProgressBarDialog target) {
        target.mIconImageView = finder.findRequiredViewAsType(source, R.id.dialog_check_in_title_iv, "field 'mIconImageView'", ImageView.class);
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_in_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mContentTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_in_content_tv, "field 'mContentTextView'", TextView.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_in_action_tv, "field 'mActionTextView'", TextView.class);
        target.mBalanceActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_in_balance_action_tv, "field 'mBalanceActionTextView'", TextView.class);
        target.mProgressBar = finder.findRequiredViewAsType(source, R.id.dialog_check_in_pb, "field 'mProgressBar'", ProgressBar.class);
        target.mProgressBarImageView = finder.findRequiredViewAsType(source, R.id.dialog_progress_bar_iv, "field 'mProgressBarImageView'", ImageView.class);
        target.mProgressBarArrowImageView = finder.findRequiredViewAsType(source, R.id.dialog_progress_bar_arrow_iv, "field 'mProgressBarArrowImageView'", ImageView.class);
        target.mProgressBarArrowTextView = finder.findRequiredViewAsType(source, R.id.dialog_progress_bar_arrow_tv, "field 'mProgressBarArrowTextView'", TextView.class);
    }

    /**
     * Nothing is cleared here, so the dialog's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
