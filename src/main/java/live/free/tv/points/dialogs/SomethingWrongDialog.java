/*
 * Shows a fixed error notice from its layout, registered under the name unusualTraffic. The
 * constructor inflates and binds the layout, installs it, and gives the action text a
 * SimpleClickListener holding this dialog.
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

public class SomethingWrongDialog extends BaseAlertDialog {

    @BindView(R.id.dialog_something_wrong_action_tv)
    TextView mActionTextView;

    public SomethingWrongDialog(Context context) {
        super(context, "unusualTraffic");

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_something_wrong, null);
        ButterKnife.bind(this, rootView);

        setupContentView(rootView);

        mActionTextView.setOnClickListener(new SimpleClickListener(this, 15));
    }
}
