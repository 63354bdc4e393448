package live.free.tv.fennetia;

import android.widget.TextView;

import butterknife.BindView;

import app.dialogs.BaseAlertDialog;

/**
 * Holds only the bound views; the protected no-argument constructor passes null context and
 * category, so this type is not built for display directly.
 */
public class FenneTiaEnterDialog extends BaseAlertDialog {
    @BindView
    TextView mActionTextView;
    @BindView
    TextView mTitleTextView;
    @BindView
    TextView mContentTextView;

    protected FenneTiaEnterDialog() {
        super(null, null);
    }
}
