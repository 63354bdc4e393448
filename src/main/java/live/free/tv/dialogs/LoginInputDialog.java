/*
 * Shows an email entry dialog with a title, an error line, and skip and send buttons. Each label
 * comes from the cached inputDialog strings title, positiveMessage and skipText, with a resource
 * string used when the cached value is empty. Skip and send clicks go to separate listeners that
 * hold this dialog. Half a second after construction, a runnable is posted through the email
 * field. The static showKeyboard and hideKeyboard helpers act on that email field through the
 * dialog's context.
 */
package live.free.tv.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.draritra.vlive.onboarding.MiscTaskRunnable;
import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import oblanex.AppUtils;

public class LoginInputDialog extends BaseAlertDialog {

    @BindView(R.id.login_input_title_tv)
    TextView mTitleTextView;

    @BindView(R.id.login_input_email_edt)
    EditText mInputEmailEditText;

    @BindView(R.id.login_input_error_tv)
    TextView mErrorTextView;

    @BindView(R.id.button_negative)
    TextView mNegativeTextView;

    @BindView(R.id.button_positive)
    TextView mPositiveTextView;

    public LoginInputDialog(MainPage context) {
        super(context, "verification");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_input, null);
        ButterKnife.bind(this, view);
        setupContentView(view);

        // isEmpty() is called on the result directly, so getCachedString must return a non-null
        // string.
        String currentTitle = AppUtils.getCachedString(context, "inputDialog", "title");
        if (currentTitle.isEmpty()) {
            currentTitle = context.getString(R.string.old_user_login_email_title);
        }
        mTitleTextView.setText(currentTitle);

        String positiveText = AppUtils.getCachedString(context, "inputDialog", "positiveMessage");
        if (positiveText.isEmpty()) {
            positiveText = context.getString(R.string.login_email_fragment_positive_message);
        }
        mPositiveTextView.setText(positiveText);

        String negativeText = AppUtils.getCachedString(context, "inputDialog", "skipText");
        if (negativeText.isEmpty()) {
            negativeText = context.getString(R.string.login_skip);
        }
        mNegativeTextView.setText(negativeText);

        mNegativeTextView.setOnClickListener(new LoginInputSkipClickListener(this));
        mPositiveTextView.setOnClickListener(new LoginInputSendClickListener(this));
        // The task is queued through the email field with a 500 ms delay instead of running inside
        // the constructor.
        mInputEmailEditText.postDelayed(new MiscTaskRunnable(this, 8), 500);
    }

    public static void showKeyboard(LoginInputDialog dialog) {
        TvUtils.showKeyboard(dialog.context, dialog.mInputEmailEditText);
    }

    public static void hideKeyboard(LoginInputDialog dialog) {
        TvUtils.hideKeyboard(dialog.context, dialog.mInputEmailEditText);
    }
}
