/*
 * Binds the one action text view of the email-incorrect dialog into its mActionTextView field; the
 * Finder throws if the view is missing or is not a TextView.
 */
package live.free.tv.points.dialogs;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class EmailIncorrectDialogBinding<T extends EmailIncorrectDialog> implements Unbinder {
    public EmailIncorrectDialogBinding(Finder finder, Object source, EmailIncorrectDialog target) {
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_email_incorrect_action_tv, "field 'mActionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
