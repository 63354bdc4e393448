/*
 * Navigation bar click handler chosen by actionType. Type 0 logs a personal click and shows the
 * personal page. Type 1 logs a forum click and opens the forum URL from the cached action bar
 * settings. Others forward the click to the instruction button.
 */
package app.startup;

import android.view.View;

import live.free.tv.MainPage;

import org.json.JSONObject;

import app.settings.EventTracker;
import app.settings.SettingsCache;

public final class NavBarClickListener implements View.OnClickListener {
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
        activity = page.activity;
        EventTracker.postNavBarClick(activity, "forum");
        JSONObject actionBarSettings = SettingsCache.getActionBarSettings(page.activity);
        // optString returns an empty string when the settings have no forum key, and that empty
        // string is still passed to openForumPage.
        String forumUrl = actionBarSettings.optString("forum");
        page.openForumPage(forumUrl);
        return;
      default:
        page.instructionButtonView.performClick();
        return;
    }
  }

  public NavBarClickListener(MainPage mainPage, int actionType) {
    this.actionType = actionType;
    this.mainPage = mainPage;
  }
}
