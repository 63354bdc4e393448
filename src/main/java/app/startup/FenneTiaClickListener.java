/*
 * Main page click handler chosen by actionType. Type 0 logs a nav bar click and opens FenneTia
 * from the icon. Type 1 validates and submits the email field. Type 2 reopens the current page.
 * Any other type forwards the click to the instruction button.
 */
package app.startup;

import android.view.View;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import app.account.AccountManager2;
import app.settings.EventTracker;

import oblanex.AppUtils;

public final class FenneTiaClickListener implements View.OnClickListener {
  public final int actionType;
  public final MainPage mainPage;

  @Override
  public final void onClick(View view) {
    int type = this.actionType;
    MainPage page = mainPage;
    switch (type) {
      case 0:
        MainPage activity = page.activity;
        EventTracker.postNavBarClick(activity, "fennetia");
        page.openFenneTia("icon", true);
        return;
      case 1:
        String email = page.emailEditText.getText().toString();
        boolean valid = TvUtils.isValidEmail(email);
        if (valid) {
          // While the request is pending, the progress bar (0 = VISIBLE) replaces the send icon (8
          // = GONE).
          page.emailSendProgressBar.setVisibility(0);
          page.emailSendImageView.setVisibility(8);
          AccountManager2 manager = AccountManager2.getInstance(page.activity);
          manager.sendVerification(1, email);
          // The submitted email is kept in the static AppUtils.appName field.
          AppUtils.appName = email;
          EventTracker.postFeedEvent(page.activity, "inAppBlock", "input", "send");
        }
        else {
          // Invalid input only shows the error text; nothing is sent and no event is logged.
          page.emailErrorText.setVisibility(0);
        }
        return;
      case 2:
        page.showPage(page.currentPage, true);
        return;
      default:
        page.instructionButtonView.performClick();
        return;
    }
  }

  public FenneTiaClickListener(MainPage mainPage, int actionType) {
    this.actionType = actionType;
    this.mainPage = mainPage;
  }
}
