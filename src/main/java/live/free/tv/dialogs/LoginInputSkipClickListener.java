/*
 * Handles the skip button of a LoginInputDialog. It hides the soft keyboard from the email field,
 * dismisses the dialog and posts an inputDialog skip tracking event; no verification is sent.
 */
package live.free.tv.dialogs;

import android.view.View;

import live.free.tv.utils.TvUtils;

import app.settings.EventTracker;

public final class LoginInputSkipClickListener
  implements View.OnClickListener
{
  public final LoginInputDialog dialog;

  @Override
  public final void onClick(View paramView)
  {
    LoginInputDialog localLoginInputDialog = this.dialog;
    TvUtils.hideKeyboard(localLoginInputDialog.context, localLoginInputDialog.mInputEmailEditText);
    this.dialog.dismiss();
    // The dialog's context is still read after dismiss.
    EventTracker.postFeedEvent(dialog.context, "banner", "inputDialog", "skip");
  }

  public LoginInputSkipClickListener(LoginInputDialog paramLoginInputDialog)
  {
    this.dialog = paramLoginInputDialog;
  }
}
