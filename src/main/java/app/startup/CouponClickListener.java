/*
 * Click handler chosen by actionType. Type 0 opens the coupon tab, records when it was switched to
 * and refreshes the coupon badge; any other type forwards the click to the instruction button.
 */
package app.startup;

import android.view.View;

import java.util.HashMap;

import live.free.tv.MainPage;

import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

public final class CouponClickListener implements View.OnClickListener {
  public final int actionType;
  public final MainPage mainPage;

  @Override
  public final void onClick(View view) {
    int type = this.actionType;
    MainPage page = mainPage;
    switch (type) {
      case 0:
        MainPage activity = page.activity;
        EventTracker.postNavBarClick(activity, "coupon");
        boolean b = page.canNavigate;
        // The nav bar click is logged even when navigation is blocked; only the fragment switch,
        // the timestamp and the badge update depend on canNavigate.
        if (b) {
          page.showFragment(page.couponStore.fragment, true);
          // Stored in whole seconds, e.g. 12345 ms becomes 12. The value is overwritten on every
          // click that navigates.
          long currentTimeSeconds = System.currentTimeMillis() / 1000L;
          MainPage context = page.activity;
          HashMap<String, Double> values = Settings2.values;
          SettingsStore.putLong(currentTimeSeconds, "firstTimeSwitchCoupon", context);
          page.updateCouponBadge();
        }
        return;
      default:
        page.instructionButtonView.performClick();
        return;
    }
  }

  public CouponClickListener(MainPage mainPage, int actionType) {
    this.actionType = actionType;
    this.mainPage = mainPage;
  }
}
