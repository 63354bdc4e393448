/*
 * Handles the skip button of a LoginRetryDialog. It hides the keyboard from the email field,
 * dismisses the dialog and posts a retryDialog skip tracking event.
 */
package live.free.tv.dialogs;

import android.view.View;

import live.free.tv.utils.TvUtils;

import app.settings.EventTracker;

public final class LoginRetrySkipClickListener
  implements View.OnClickListener
{
  public final LoginRetryDialog dialog;

  public LoginRetrySkipClickListener(LoginRetryDialog paramLoginRetryDialog)
  {
    this.dialog = paramLoginRetryDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    LoginRetryDialog localLoginRetryDialog = this.dialog;
    TvUtils.hideKeyboard(localLoginRetryDialog.context, localLoginRetryDialog.mInputEmailEditText);
    this.dialog.dismiss();
    // Apart from its label, this event matches the one the input dialog's skip handler posts.
    EventTracker.postFeedEvent(dialog.context, "banner", "retryDialog", "skip");
  }
}
