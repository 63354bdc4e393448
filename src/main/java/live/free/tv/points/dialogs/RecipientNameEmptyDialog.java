/*
 * Shows a fixed notice whose text comes entirely from its layout, registered as
 * recipientNameEmpty. The constructor inflates and binds the layout, installs it as the content
 * view, then gives the action text a SimpleClickListener holding this dialog.
 */
package live.free.tv.points.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.draritra.vlive.ui.SimpleClickListener;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

public class RecipientNameEmptyDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_recipient_name_empty_action_tv)
    TextView mActionTextView;

    public RecipientNameEmptyDialog(Context context) {
        super(context, "recipientNameEmpty");

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_recipient_name_empty, null);
        ButterKnife.bind(this, rootView);

        setupContentView(rootView);

        mActionTextView.setOnClickListener(new SimpleClickListener(this, 13));
    }
}
