/*
 * Click handler for main page controls, chosen by actionType. Type 0 logs the click and opens the
 * personal page. Type 1 swaps the info text for the code entry field and opens the keyboard on it.
 * Others trigger a long click on the instruction button.
 */
package app.startup;

import android.view.View;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import app.settings.EventTracker;

public final class SearchBarClickListener implements View.OnClickListener {
  public final int actionType;
  public final MainPage mainPage;

  @Override
  public final void onClick(View view) {
    int type = this.actionType;
    MainPage page = this.mainPage;
    switch (type) {
      case 0:
        MainPage activity = page.activity;
        EventTracker.postNavBarClick(activity, "personal");
        page.showPersonal();
        return;
      case 1:
        page.infoText.setVisibility(8);
        page.codeEditText.setVisibility(0);
        // Focus is requested before the keyboard is shown, so typing goes to the code field.
        page.codeEditText.requestFocus();
        TvUtils.showKeyboard(page.activity, page.codeEditText);
        return;
      default:
        // Unlike the sibling listeners, this default path performs a long click rather than a
        // click.
        page.instructionButtonView.performLongClick();
        return;
    }
  }

  public SearchBarClickListener(MainPage mainPage, int actionType) {
    this.actionType = actionType;
    this.mainPage = mainPage;
  }
}
