/*
 * Shared click handler whose untyped fields are cast according to actionType. For type 0, payload
 * is the main page, extra a bottom tab and context a phase string; it either refreshes the tab's
 * fragment or selects the tab. For any other type, the fields are a daily login dialog, an event
 * map and a Context; it cancels the dialog and logs a negative action.
 */
package app.startup;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;

import androidx.fragment.app.Fragment;

import live.free.tv.MainPage;
import live.free.tv.fennetia.rewardTicketCampaign.FenneTiaDailyLoginDialog;

import app.core.BaseFragment;
import app.settings.EventTracker;
import tabs.BottomTab;

public final class DailyLoginClickListener implements View.OnClickListener {
  /**
   * Holds a bottom tab for type 0 and an event attribute map otherwise. Callers must pass the
   * objects matching actionType, or the casts in onClick throw ClassCastException.
   */
  public final Object extra;
  public final Object context;
  public final int actionType;
  public final Object payload;

  @Override
  public final void onClick(View view) {
    int type = this.actionType;

    Object contextArg = this.context;
    Object extraArg = this.extra;
    Object payloadArg = this.payload;
    switch (type) {
      case 0:
        MainPage mainPage = (MainPage) payloadArg;
        BottomTab tab = (BottomTab) extraArg;
        String phase = (String) contextArg;
        Handler handler = MainPage.mainHandler;
        Fragment top = mainPage.getTopFragment();
        BaseFragment content = tab.fragment;
        // Tapping the tab that is already on top refreshes its fragment instead of selecting the
        // tab again.
        if (top == content) {
          content.notifyChanged();
        }
        else {
          tab.select(phase, "click");
        }
        return;
      default:
        Dialog dialog = (FenneTiaDailyLoginDialog) payloadArg;
        ArrayMap map = (ArrayMap) extraArg;
        Context baseContext = (Context) contextArg;
        int defaultValue = FenneTiaDailyLoginDialog.DEFAULT_VALUE;
        dialog.cancel();
        Object key = "action";
        Object value = "negative";
        // The caller's map is modified in place, so it keeps action=negative for any later use of
        // the same map.
        map.put(key, value);
        EventTracker.postFragmentEvent(baseContext, "fboxJp2042DailyLoginDialog", map);
        return;
    }
  }

  public DailyLoginClickListener(Object payload, Object extra, Object context, int actionType) {
    this.actionType = actionType;
    this.payload = payload;
    this.extra = extra;
    this.context = context;
  }
}
