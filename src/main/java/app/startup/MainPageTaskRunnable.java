/*
 * Small runnable whose payload and value are read according to actionType. Type 0 sets the ticket
 * tab's badge to value on the main page. Type 1 passes value as the new index to a forum fragment.
 * Other types log a FenneTia participation event with value as the count.
 */
package app.startup;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.MainPage;
import live.free.tv.fragments.ForumFragment;

import app.settings.EventTracker;

public final class MainPageTaskRunnable implements Runnable {
  public final int actionType;
  public final Object payload;
  public final int value;

  /**
   * The payload type must match actionType, e.g. a MainPage for 0 and a ForumFragment for 1, or
   * run() throws ClassCastException.
   */
  public MainPageTaskRunnable(int value, int actionType, Object payload) {
    this.actionType = actionType;
    this.payload = payload;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (this.actionType) {
      case 0:
        int value = this.value;
        MainPage mainPage = (MainPage) this.payload;
        mainPage.ticketTab.setBadgeCount(value);
        return;
      case 1:
        int index = this.value;
        ForumFragment fragment = (ForumFragment) this.payload;
        ForumFragment.onIndexChanged(fragment, index);
        return;
      default:
        Context context = (Context) this.payload;
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        int times = this.value;
        // The int is boxed into the map under participatedTimes, e.g. value 3 logs
        // participatedTimes=3.
        arrayMap.put("participatedTimes", times);
        EventTracker.logEvent(context, "fenneTiaParticipate", arrayMap);
        return;
    }
  }

  /**
   * Convenience constructor for the participation event, type 2.
   */
  public MainPageTaskRunnable(int value, Context context) {
    this.actionType = 2;
    this.value = value;
    this.payload = context;
  }
}
