/*
 * Handles the send button of a LoginInputDialog. A valid email triggers a verification request
 * with code 8, is stored in AppUtils.appName, is logged as an inputDialog send event and hides the
 * error text. An invalid email shows the error text and sends nothing.
 */
package live.free.tv.dialogs;

import android.view.View;

import app.account.AccountManager2;

import live.free.tv.utils.TvUtils;

import app.settings.EventTracker;

import oblanex.AppUtils;

public final class LoginInputSendClickListener
  implements View.OnClickListener
{
  public final LoginInputDialog dialog;

  @Override
  public final void onClick(View paramView)
  {
    LoginInputDialog localLoginInputDialog = this.dialog;
    String str = localLoginInputDialog.mInputEmailEditText.getText().toString();
    if (TvUtils.isValidEmail(str))
    {
      AccountManager2.getInstance(localLoginInputDialog.context).sendVerification(8, str);
      AppUtils.appName = str;
      EventTracker.postFeedEvent(dialog.context, "banner", "inputDialog", "send");
      // These are raw visibility constants: 8 is View.GONE and 0 is View.VISIBLE.
      this.dialog.mErrorTextView.setVisibility(8);
    }
    else
    {
      this.dialog.mErrorTextView.setVisibility(0);
    }
  }

  public LoginInputSendClickListener(LoginInputDialog paramLoginInputDialog)
  {
    this.dialog = paramLoginInputDialog;
  }
}
