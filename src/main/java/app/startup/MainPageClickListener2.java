/*
 * Routes taps on MainPage's action bar buttons. The constructor records which button through
 * actionType, and each click is handed to the matching MainPage method, logged first where it is a
 * nav-bar button.
 */
package app.startup;

import android.view.View;

import live.free.tv.MainPage;

import app.settings.EventTracker;

/**
 * Click handler keyed by actionType: 0 is the action bar's left personal button, 1 its forum
 * button, and anything else forwards the click to the instruction button.
 */
public final class MainPageClickListener2 implements View.OnClickListener {
  public final int actionType;
  public final MainPage mainPage;

  @Override
  public final void onClick(View view) {
    MainPage page = this.mainPage;
    switch (this.actionType) {
      case 0:
        // The click is logged before the page reacts, with the page's activity as the context.
        EventTracker.postNavBarClick(page.activity, "leftPersonal");
        page.showPersonal();
        return;
      case 1:
        EventTracker.postNavBarClick(page.activity, "forum");
        page.openForumPage("default");
        return;
      default:
        // performClick runs whatever listener the instruction button has, so this button acts
        // exactly like that one.
        page.instructionButtonView.performClick();
        return;
    }
  }

  public MainPageClickListener2(MainPage mainPage, int actionType) {
    this.actionType = actionType;
    this.mainPage = mainPage;
  }
}
