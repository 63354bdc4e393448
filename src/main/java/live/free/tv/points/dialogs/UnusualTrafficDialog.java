/*
 * Shows an unusual-traffic alert with one action button. It inflates its layout, binds the views
 * and hands the view to the base dialog.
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

public class UnusualTrafficDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_unusual_traffic_action_tv)
    TextView mActionTextView;

    public UnusualTrafficDialog(Context context) {
        super(context, "unusualTraffic");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unusual_traffic, null);
        // Binding must come before the listener is set below, or mActionTextView would still be
        // null.
        ButterKnife.bind(this, view);
        setupContentView(view);

        mActionTextView.setOnClickListener(new ViewClickListener(this, 14));
    }
}
