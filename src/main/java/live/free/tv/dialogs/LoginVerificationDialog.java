/*
 * Shows the login code entry dialog: a title, a message naming the stored account value, a pin
 * entry, and a help line that is styled as a link as a whole. The texts come from the cached
 * confirmDialog strings, with resource fallbacks when a value is empty. The help text gets a retry
 * span, a colour span and an underline over its full length, and touches on it go to a listener
 * given the spannable. The pin view takes focus, and its events go to a listener holding this
 * dialog.
 */
package live.free.tv.dialogs;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.SpanClickListener;
import app.dialogs.BaseAlertDialog;
import app.dialogs.LoginPinEntryListener;
import app.dialogs.VerificationRetrySpan;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goodiebag.pinview.Pinview;

import live.free.tv.MainPage;
import live.free.tv_us.R;

import app.settings.SettingsStore;

import oblanex.AppUtils;

public class LoginVerificationDialog extends BaseAlertDialog {

    @BindView(R.id.login_verification_title_tv)
    TextView mTitleTextView;

    @BindView(R.id.login_verification_content_tv)
    TextView mContentTextView;

    @BindView(R.id.login_confirmation_pinview)
    Pinview mPinView;

    @BindView(R.id.login_verification_retry_tv)
    TextView mRetryTextView;

    public LoginVerificationDialog(@NonNull MainPage context) {
        super(context, "verification");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_verification, null);
        ButterKnife.bind(this, view);
        setupContentView(view);

        String currentTitle = AppUtils.getCachedString(context, "confirmDialog", "title");
        if (currentTitle.isEmpty()) {
            currentTitle = context.getString(R.string.login_confirm_fragment_title);
        }
        mTitleTextView.setText(currentTitle);

        String currentMessage = AppUtils.getCachedString(context, "confirmDialog", "message");
        if (currentMessage.isEmpty()) {
            currentMessage = context.getString(R.string.login_confirm_fragment_subtitle);
        }
        // AppUtils.appName is shared static state: when it is empty, it is filled from the stored
        // tempUserEmail and stays set for later use.
        if (AppUtils.appName.isEmpty()) {
            AppUtils.appName = SettingsStore.getString(context, "tempUserEmail", "");
        }
        // The message is a format string with one slot: "Code sent to %s" with appName "X" gives
        // "Code sent to X".
        String formattedMessage = String.format(currentMessage, AppUtils.appName);
        mContentTextView.setText(formattedMessage);

        String currentHelp = AppUtils.getCachedString(context, "confirmDialog", "help");
        if (currentHelp.isEmpty()) {
            currentHelp = context.getString(R.string.login_confirm_fragment_help);
        }
        SpannableStringBuilder spannableMessage = new SpannableStringBuilder(currentHelp);
        // The builder is not a span attached to itself, so getSpanFlags returns 0 and the two
        // spans below get no flags.
        int flags = spannableMessage.getSpanFlags(spannableMessage);
        VerificationRetrySpan retryAppSpan = new VerificationRetrySpan(this);

        String colorValue = AppUtils.getCachedString(this.context, "confirmDialog", "helpColor");
        // A configured helpColor tints the whole text view as well as the span; Color.parseColor
        // throws on a value it cannot parse.
        if (!colorValue.isEmpty()) {
            int color = Color.parseColor(colorValue);
            mRetryTextView.setTextColor(color);
        }
        // Without a configured colour, only the span gets the fallback shade and the view keeps
        // its own text colour.
        if (colorValue.isEmpty()) colorValue = "#C05330";
        int color = Color.parseColor(colorValue);
        ForegroundColorSpan retryAppColorSpan = new ForegroundColorSpan(color);

        // All three spans cover the full help text, so the whole line acts as the retry link.
        spannableMessage.setSpan(retryAppSpan, 0, currentHelp.length(), flags);
        spannableMessage.setSpan(retryAppColorSpan, 0, currentHelp.length(), flags);
        spannableMessage.setSpan(new UnderlineSpan(), 0, currentHelp.length(), 0);
        mRetryTextView.setText(spannableMessage);
        mRetryTextView.setOnTouchListener(new SpanClickListener(spannableMessage));

        mPinView.requestFocus();
        mPinView.setPinViewEventListener(new LoginPinEntryListener(this));
    }

    /**
     * Lets other code fill the pin entry with value.
     */
    public final void setPinValue(String value) {
        mPinView.setValue(value);
    }
}
