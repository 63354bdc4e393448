/*
 * Handles the send button of a LoginRetryDialog, with the same steps as the input dialog's
 * handler. It uses verification code 9 and the retryDialog event label instead of 8 and
 * inputDialog, and a rejected email only shows the error text.
 */
package live.free.tv.dialogs;

import android.view.View;

import app.account.AccountManager2;

import live.free.tv.utils.TvUtils;

import app.settings.EventTracker;

import oblanex.AppUtils;

public final class LoginRetrySendClickListener
  implements View.OnClickListener
{
  public final LoginRetryDialog dialog;

  public LoginRetrySendClickListener(LoginRetryDialog paramLoginRetryDialog)
  {
    this.dialog = paramLoginRetryDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    LoginRetryDialog localLoginRetryDialog = this.dialog;
    String str = localLoginRetryDialog.mInputEmailEditText.getText().toString();
    if (TvUtils.isValidEmail(str))
    {
      AccountManager2.getInstance(localLoginRetryDialog.context).sendVerification(9, str);
      AppUtils.appName = str;
      EventTracker.postFeedEvent(dialog.context, "banner", "retryDialog", "send");
      // These are raw visibility constants: 8 is View.GONE and 0 is View.VISIBLE.
      this.dialog.mErrorTextView.setVisibility(8);
    }
    else
    {
      this.dialog.mErrorTextView.setVisibility(0);
    }
  }
}
