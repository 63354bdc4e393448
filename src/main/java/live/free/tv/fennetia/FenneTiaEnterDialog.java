/*
 * Dialog type with title, content and positive-action text views; its protected constructor passes
 * null for both superclass arguments and inflates no layout.
 */
package live.free.tv.fennetia;

import android.widget.TextView;

import butterknife.BindView;

import app.dialogs.BaseAlertDialog;
import live.free.tv_us.R;

public class FenneTiaEnterDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_positive_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_content_tv)
    TextView mContentTextView;

    protected FenneTiaEnterDialog() {
        super(null, null);
    }
}
