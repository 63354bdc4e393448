/*
 * Shows the email-incorrect dialog: it inflates and binds its layout, then gives its single action
 * button a DialogClickRouter built with this dialog and code 11. No text is changed, so everything
 * shown comes from the layout.
 */
package live.free.tv.points.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.draritra.vlive.ui.dialogs.DialogClickRouter;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

public class EmailIncorrectDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_email_incorrect_action_tv)
    TextView mActionTextView;

    public EmailIncorrectDialog(Context context) {
        super(context, "emailIncorrect");

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_email_incorrect, null);
        ButterKnife.bind(this, root);
        setupContentView(root);
        mActionTextView.setOnClickListener(new DialogClickRouter(this, 11));
    }
}
