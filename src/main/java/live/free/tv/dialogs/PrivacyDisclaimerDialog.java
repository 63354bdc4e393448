/*
 * Declares a dialog type with a bound title view, negative and positive text views, and a
 * DEFAULT_VALUE constant of zero. Its only constructor passes a null context and a null tag to the
 * base dialog.
 */
package live.free.tv.dialogs;

import android.widget.TextView;

import butterknife.BindView;

import live.free.tv_us.R;

import app.dialogs.BaseAlertDialog;

public class PrivacyDisclaimerDialog extends BaseAlertDialog {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.privacy_disclaimer_title_tv)
    TextView mTitleTextView;

    @BindView(R.id.button_negative)
    TextView mNegativeTextView;

    @BindView(R.id.button_positive)
    TextView mPositiveTextView;

    public PrivacyDisclaimerDialog() {
        super(null, null);
        throw null;
    }
}
