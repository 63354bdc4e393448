package live.free.tv.points.dialogs;

import android.widget.TextView;

import butterknife.Unbinder;

import live.free.tv_us.R;

/**
 * Binds only the action view of EmailIncorrectDialog.
 */
public final class EmailIncorrectDialogBinding<T extends EmailIncorrectDialog> implements Unbinder {
    public EmailIncorrectDialogBinding(k.a_2 finder, Object source, EmailIncorrectDialog target) {
        target.mActionTextView = finder.d(source, R.id.dialog_email_incorrect_action_tv, "field 'mActionTextView'", TextView.class);
    }
}
