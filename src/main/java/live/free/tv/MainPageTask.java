/*
 * Runs one of several main page jobs, chosen by taskType. Type 0 shows a spotlight on the tab view
 * and type 1 shows the email failure dialog for the banner. Type 2 performs startup setup, and any
 * other value hides the login mask and the views around it. Startup setup registers three
 * broadcast receivers and the component callbacks, and requests a Play review flow. It also
 * schedules the daily and news refresh tasks and prefetches promotion images into Picasso's cache.
 */
package live.free.tv;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.View;

import app.draritra.vlive.ui.dialogs.fragments.CallbackAdapter;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.dialogs.DialogHelper;

import app.action.FenneTiaManager;

import app.settings.BadgeFlags;

import app.home.ShownCallback;

import com.squareup.picasso.Picasso;

import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.services.ScreenReceiver;
import live.free.tv.services.SleepReceiver;

import org.json.JSONObject;

import rewards.PointsManager;

public final class MainPageTask implements Runnable {
    public final int taskType;
    public final MainPage page;

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                final MainPage mainPage = this.page;
                // The ShownCallback singleton is created lazily on first use.
                if(ShownCallback.instance == null){
                    ShownCallback.instance = new ShownCallback();
                }
                ShownCallback.instance.showSpotlight(3, mainPage.activity, mainPage.adState.tabView);
                return;
            case 1:
                DialogHelper.createEmailFailDialog(this.page, "banner").show();
                return;
            case 2:

                final MainPage mainPage2 = this.page;
                mainPage2.sleepReceiver = new SleepReceiver();
                final IntentFilter intentFilter = new IntentFilter("SleepService");
                // From API 33, the three-argument registerReceiver with a flags value is used;
                // older versions use the two-argument form. The same choice is made for each of
                // the three receivers.
                if (Build.VERSION.SDK_INT >= 33) {
                    mainPage2.registerReceiver(mainPage2.sleepReceiver, intentFilter, 4);
                }
                else {
                    mainPage2.registerReceiver(mainPage2.sleepReceiver, intentFilter);
                }
                mainPage2.screenReceiver = new ScreenReceiver();
                final IntentFilter intentFilter2 = new IntentFilter("android.intent.action.USER_PRESENT");
                if (Build.VERSION.SDK_INT >= 33) {
                    mainPage2.registerReceiver(mainPage2.screenReceiver, intentFilter2, 4);
                }
                else {
                    mainPage2.registerReceiver(mainPage2.screenReceiver, intentFilter2);
                }
                mainPage2.connectionReceiver = new ConnectionChangeReceiver();
                final IntentFilter intentFilter3 = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                if (Build.VERSION.SDK_INT >= 33) {
                    mainPage2.registerReceiver(mainPage2.connectionReceiver, intentFilter3, 4);
                }
                else {
                    mainPage2.registerReceiver(mainPage2.connectionReceiver, intentFilter3);
                }
                // The page fields keep each registered receiver and the component callbacks.
                mainPage2.registerComponentCallbacks(mainPage2.componentCallbacks);
                final Context applicationContext = mainPage2.getApplicationContext();
                Context applicationContext2 = applicationContext.getApplicationContext();
                // Falls back to the application context itself if asking it for its own
                // application context returns null.
                if (applicationContext2 == null) {
                    applicationContext2 = applicationContext;
                }
                // The review library fails the task at once when the Play Store is missing.
                final Task<ReviewInfo> exception = ReviewManagerFactory.create(applicationContext2).requestReviewFlow();
                // The adapter sees either the immediate failure or the real review result.
                exception.addOnCompleteListener(new CallbackAdapter(mainPage2));
                // New task instances are stored in static MainPage fields before posting. The
                // daily task fires after 86,400,000 ms (24 hours) and the news task after
                // 1,800,000 ms (30 minutes).
                MainPage.dailyRefreshTask = new MainPage.DailyRefreshTask(mainPage2);
                MainPage.newsRefreshTask = new MainPage.NewsRefreshTask(mainPage2);
                GlobalApplication.postToMainDelayed(MainPage.dailyRefreshTask, 86400000L);
                GlobalApplication.postToMainDelayed(MainPage.newsRefreshTask, 1800000L);
                // The enter dialog image is prefetched only when the feature is enabled and no
                // enter time stamp has been stored yet, that is, it is still 0.
                if (FenneTiaManager.getInstance().isEnabled(mainPage2.activity) && BadgeFlags.getFenneTiaEnterTimestamp(mainPage2.activity) == 0L) {
                    final JSONObject enterDialog = FenneTiaManager.loadSettings(mainPage2.activity).optJSONObject("enterDialog");
                    // A missing enterDialog object, or one without an image key, falls back to the
                    // built-in image address.
                    final String string = enterDialog != null
                            ? enterDialog.optString("image", "https://static.cdn.example/iaa/us/announcement/200409_fbox_promote/close_player_IAA.png")
                            : "https://static.cdn.example/iaa/us/announcement/200409_fbox_promote/close_player_IAA.png";
                    // fetch loads the image into Picasso's cache without displaying it.
                    Picasso.get().load(string).fetch();
                }
                // The points enter dialog image is prefetched the same way when PointsManager
                // reports that the dialog should show.
                if (PointsManager.getInstance().shouldShowEnterDialog(mainPage2.activity)) {
                    final JSONObject enterDialog2 = PointsManager.getInstance().loadCache(mainPage2.activity).optJSONObject("enterDialog");
                    final String string2 = enterDialog2 != null
                            ? enterDialog2.optString("image", "https://static.cdn.example/iaa/us/announcement/200707_fadatsai_promo/close_player_today_only.png")
                            : "https://static.cdn.example/iaa/us/announcement/200707_fadatsai_promo/close_player_today_only.png";
                    Picasso.get().load(string2).fetch();
                    return;
                }
                return;
            default:
                // Each of the optional views is null-checked, but mOldUserLoginMaskRelativeLayout
                // is not, so it must exist.
                final MainPage mainPage4 = this.page;
                if (mainPage4.dividerView != null) {
                    mainPage4.dividerView.setVisibility(View.GONE);
                }
                if (mainPage4.dividerView2 != null) {
                    mainPage4.dividerView2.setVisibility(View.GONE);
                }
                if (mainPage4.footerView2 != null) {
                    mainPage4.footerView2.setVisibility(View.GONE);
                }
                if (mainPage4.miniPage != null) {
                    mainPage4.miniPage.setVisibility(View.GONE);
                }
                if (mainPage4.bottomView != null) {
                    mainPage4.bottomView.setVisibility(View.GONE);
                }
                if (mainPage4.footerView != null) {
                    mainPage4.footerView.setVisibility(View.GONE);
                }
                mainPage4.mOldUserLoginMaskRelativeLayout.setVisibility(View.GONE);
        }
    }

    public MainPageTask(final MainPage page, final int taskType) {
        this.taskType = taskType;
        this.page = page;
    }
}
