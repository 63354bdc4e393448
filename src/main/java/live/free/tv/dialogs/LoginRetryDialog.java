/*
 * Shows the email retry dialog, with the same bound views as the input dialog but its own layout.
 * The title, positiveMessage and skipText values come from the cached retryDialog strings, and an
 * empty value falls back to a resource string. Skip and send clicks go to retry-specific
 * listeners, and a runnable is posted through the email field 500 ms after construction. A static
 * helper shows the keyboard for the email field.
 */
package live.free.tv.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.draritra.vlive.DraritraTaskRunnable;
import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import oblanex.AppUtils;

public class LoginRetryDialog extends BaseAlertDialog {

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

    public LoginRetryDialog(@NonNull MainPage context) {
        super(context, "verification");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_retry, null);
        ButterKnife.bind(this, view);
        setupContentView(view);

        // isEmpty() is called on the result directly, so the cached lookup must return a non-null
        // string.
        String currentTitle = AppUtils.getCachedString(context, "retryDialog", "title");
        if (currentTitle.isEmpty()) {
            currentTitle = context.getString(R.string.old_user_login_retry_title);
        }
        mTitleTextView.setText(currentTitle);

        String positiveText = AppUtils.getCachedString(context, "retryDialog", "positiveMessage");
        if (positiveText.isEmpty()) {
            positiveText = context.getString(R.string.login_email_fragment_positive_message);
        }
        mPositiveTextView.setText(positiveText);

        String negativeText = AppUtils.getCachedString(context, "retryDialog", "skipText");
        if (negativeText.isEmpty()) {
            negativeText = context.getString(R.string.login_skip);
        }
        mNegativeTextView.setText(negativeText);

        mNegativeTextView.setOnClickListener(new LoginRetrySkipClickListener(this));
        mPositiveTextView.setOnClickListener(new LoginRetrySendClickListener(this));
        // The runnable waits 500 ms instead of running inside the constructor.
        mInputEmailEditText.postDelayed(
                new DraritraTaskRunnable(this, 9), 500
        );
    }

    public static void showKeyboard(LoginRetryDialog dialog) {
        TvUtils.showKeyboard(dialog.context, dialog.mInputEmailEditText);
    }
}
