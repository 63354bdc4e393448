/*
 * Runnable doing one of three main page jobs, chosen by actionType. Type 0 broadcasts an
 * EventSignal and refreshes the chat and ad-state fragments. Type 1 shows the email-failure
 * dialog. Any other type does resume bookkeeping: it counts a new session unless the app is
 * returning from an ad, resets sharing and push resend state, and clears pushed notifications
 * where allowed. It then queues follow-up work on the UI thread.
 */
package app.startup;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OneSignal;

import java.util.HashMap;

import live.free.tv.MainPage;
import live.free.tv.MainPageRunnable;
import live.free.tv.utils.TvUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import app.dialogs.DialogHelper;
import app.push.PushUtils;
import app.settings.Settings2;
import app.settings.SettingsStore;
import events.EventSignal;
import app.dispatch.AvatarSaveTask;
import rewards.PointsManager;

public final class MainPageStartupRunnable implements Runnable {
  public final int actionType;
  public final MainPage mainPage;

  @Override
  public final void run() {
    switch (this.actionType) {
      case 0:
        Handler handler = MainPage.mainHandler;
        MainPage page = mainPage;
        page.getClass();
        // The signal goes through the default EventBus instance, so every registered EventSignal
        // subscriber receives it.
        EventBus.getDefault().post(new EventSignal());
        page.chatTab.fragment.refresh();
        page.adState.fragment.refresh();
        return;
      case 1:
        handler = MainPage.mainHandler;
        page = mainPage;
        page.getClass();
        // The dialog is built and shown here, so this type has to run on the UI thread while the
        // activity is alive.
        DialogHelper.createEmailFailDialog(page, "inAppBlock").show();
        return;
      default:
        page = mainPage;
        handler = MainPage.mainHandler;
        page.getClass();
        Thread.currentThread().getId();
        Thread.currentThread().getName();
        MainPage activityArg = page.activity;
        RecyclerView.RecycledViewPool feedViewPool = TvUtils.feedViewPool;
        long currTimeMillis = System.currentTimeMillis();
        HashMap<String, Double> values = Settings2.values;
        // Defaults to 0 when no ad return was stored, so the gap is then the full current time and
        // always exceeds the limit.
        long lastTimestamp = SettingsStore.getLong(0L, "lastReturnFromAdTimestamp", activityArg);
        long diffMillis = currTimeMillis - lastTimestamp;
        // Returning shortly after an ad does not count as a new session
        if (diffMillis > 180000L) {
          // With the 180000 ms (three minute) limit, a return 100000 ms after the ad is not
          // counted, while one 200000 ms after raises a stored count of 4 to 5.
          int sessionCount = Settings2.getSessionCount(page.activity);
          int nextCount = sessionCount + 1;
          SettingsStore.putInt(nextCount, page.activity, "sessionCount");
          // lastSessionCount is set only once, from the first session counted while it is still 0.
          if (Settings2.lastSessionCount == 0) {
            Settings2.lastSessionCount = nextCount;
          }
        }
        PointsManager mgr = PointsManager.getInstance();
        MainPage adCtx = page.activity;
        mgr.getClass();
        PointsManager.setLeaveForSharing(adCtx, false);
        PushUtils utils = PushUtils.getInstance();
        MainPage pushCtx = page.activity;
        JSONArray emptyArray = new JSONArray();
        utils.getClass();
        // The resend cache is replaced with an empty array under resendLock, so code synchronizing
        // on the same lock sees the reset.
        synchronized (PushUtils.resendLock) {
          PushUtils.resendCache = emptyArray;
        }
        PushUtils.postToHandler(new AvatarSaveTask(utils, pushCtx));
        PushUtils instance = PushUtils.getInstance();
        MainPage pushCheckCtx = page.activity;
        instance.getClass();
        // OneSignal notifications are cleared only on devices that PushUtils reports as allowed
        // for push.
        if (PushUtils.isPushAllowedDevice(pushCheckCtx)) {
          OneSignal.clearOneSignalNotifications();
        }
        // The follow-up MainPageRunnable is posted to the UI thread after all the bookkeeping
        // above.
        page.runOnUiThread(new MainPageRunnable(page, 3));
        Thread.currentThread().getId();
        Thread.currentThread().getName();
        return;
    }
  }

  public MainPageStartupRunnable(MainPage mainPage, int value) {
    this.actionType = value;
    this.mainPage = mainPage;
  }
}
