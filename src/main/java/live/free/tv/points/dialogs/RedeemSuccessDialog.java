/*
 * Shows a redeem-success notice registered as redeemSuccess. The constructor inflates and binds
 * the layout, installs it, and attaches a ViewClickListener holding this dialog to the action
 * text. The content text view is bound but never written here, so its text stays as the layout
 * defines it.
 */
package live.free.tv.points.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.draritra.vlive.ui.ViewClickListener;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

public class RedeemSuccessDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_redeem_success_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_redeem_success_content_tv)
    TextView mContentTextView;

    public RedeemSuccessDialog(Context context) {
        super(context, "redeemSuccess");

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_redeem_success, null);
        ButterKnife.bind(this, rootView);

        setupContentView(rootView);

        mActionTextView.setOnClickListener(new ViewClickListener(this, 13));
    }
}
