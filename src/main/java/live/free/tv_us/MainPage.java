/*
 * Hosts the main screen: a bottom tab bar, a fragment area driven by a hand-kept stack, and a
 * player container layered over it. onCreate wires everything once: broadcast receivers, the
 * orientation sensor, the player listener, two server requests and two self-rescheduling timers.
 * onDestroy undoes the receivers, sensor, timers and players. The resumed flag, flipped in
 * onResume and onPause, gates tab switches, fragment pushes and the periodic refresh. Navigation
 * goes through showFragment and popFragment, which keep fragmentStack and the FragmentManager in
 * step, while sticky bus events and server replies feed country, badges and list contents back
 * into the tabs.
 */
package live.free.tv_us;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.cast.framework.CastSession;
import com.synelix.commonlib.CommonLib;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import live.free.tv_us.ads.NativeAdPauseView;
import live.free.tv_us.cast.CastController;
import live.free.tv_us.classes.ApiResponseHandler;
import live.free.tv_us.classes.BaseFragment;
import live.free.tv_us.classes.Channel;
import live.free.tv_us.classes.DeepLinkOpener;
import live.free.tv_us.classes.Episode;
import live.free.tv_us.classes.LinkHandler;
import live.free.tv_us.dialogs.AppDialog;
import live.free.tv_us.dialogs.DialogFactory;
import live.free.tv_us.dialogs.DismissDialogListener;
import live.free.tv_us.dialogs.EpisodeDialog;
import live.free.tv_us.fragments.ChannelsFragment;
import live.free.tv_us.fragments.DiscoverFragment;
import live.free.tv_us.fragments.EpisodeFragment;
import live.free.tv_us.fragments.PushCenterFragment;
import live.free.tv_us.fragments.SearchFragment;
import live.free.tv_us.fragments.SettingsFragment;
import live.free.tv_us.fragments.SortFragment;
import live.free.tv_us.fragments.VectorFragment;
import live.free.tv_us.fragments.YoursFragment;
import live.free.tv_us.onboarding.OnboardingActivity;
import live.free.tv_us.players.PlayerContainer;
import live.free.tv_us.services.ConnectionChangeReceiver;
import live.free.tv_us.services.ScreenReceiver;
import live.free.tv_us.services.SleepReceiver;
import live.free.tv_us.services.events.ChannelListChangedEvent;
import live.free.tv_us.services.events.ClientSettingsEvent;
import live.free.tv_us.services.events.FavoritesChangedEvent;
import live.free.tv_us.services.events.FavoritesRefreshEvent;
import live.free.tv_us.services.events.PushCenterRefreshEvent;
import live.free.tv_us.utils.Analytics;
import live.free.tv_us.utils.ApiClient;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.BadgeStore;
import live.free.tv_us.utils.DefaultChannelLoader;
import live.free.tv_us.utils.UiUtils;

public class MainPage extends FragmentActivity {

    private SleepReceiver sleepReceiver;
    private ScreenReceiver screenReceiver;
    private ConnectionChangeReceiver connectionReceiver;

    private DeepLinkOpener intentHandler;
    private String tag = this.getClass().getSimpleName();

    /**
     * True between onResume and onPause, and true from construction so that work started in
     * onCreate is not blocked. Every select*Tab method, addVectorFragment, showSortFragment,
     * showEpisodeFragment and popFragment returns without acting while it is false. The
     * orientation listener ignores readings and refreshRunnable defers itself.
     */
    public boolean resumed = true;
    /**
     * Set when refreshRunnable fires while the page is paused. That run does not reschedule
     * itself, so onResume posts the runnable at once, which restarts the 30-minute chain and
     * clears this flag.
     */
    private boolean refreshPending = false;

    /**
     * Assigned this activity in onCreate. Callbacks, helpers and the launch-sync reply read it,
     * and that reply casts it back to MainPage.
     */
    public Context context;

    /**
     * Tab id of the selected tab, -1 until the first selection. onResume uses -1 to pick the
     * channels tab, and onBackPressed treats any value other than 0 as not being on the channels
     * tab.
     */
    public int currentTab = -1;
    /**
     * Read only by applyFullscreenUi. The system bars are hidden only while this is landscape and
     * the player is open.
     */
    public int fullscreenOrientation = Configuration.ORIENTATION_PORTRAIT;

    /*
     * Screen is either changed or about to change to this orientation
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Majority result of the screen-orientation votes below. The orientation listener treats it as
     * the orientation the device shows when held at 0 or 180 degrees, and reads sideways angles
     * against it.
     */
    public int deviceOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Tallies the listener adds to while their difference is under 500. Once one side leads by
     * 500, voting stops and deviceOrientation stays fixed for the life of the page.
     */
    int landscapeVotes = 0;
    int portraitVotes = 0;

    /**
     * Counts of consecutive sensor readings that disagree with the current layout orientation. A
     * switch happens when a count passes 5, so on the sixth reading. A reading in the opposite
     * direction resets the other counter.
     */
    int landscapeCount = 0;
    int portraitCount = 0;

    private OrientationEventListener orientationListener;

    /**
     * 0 means not locked. While system auto-rotate is off, it holds the configuration orientation
     * captured first and the listener skips its rotation logic. Turning auto-rotate on resets it
     * to 0.
     */
    public int lockedOrientation = 0;

    /**
     * When set and visible, pause, back and every fragment change dismiss it by simulating a
     * click. Its own click handler must therefore do the closing.
     */
    public View overlayView = null;

    /**
     * Created in onCreate and added to the player layout. onResume, onPause and onDestroy drive
     * its playback, ad timers, cast session and player release.
     */
    public PlayerContainer playerContainer;

    /**
     * The top element is the visible fragment. showFragment with pop=false resets the stack to the
     * one new root, showFragment with pop=true pushes on top, and popFragment removes the top only
     * while at least two entries remain.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();

    /**
     * One long-lived instance per tab. dramasFragment is a second ChannelsFragment that differs
     * only in the vector JSON and tabIndex set in onCreate. Because onCreate passes null to super,
     * these field instances are never replaced by restored copies.
     */
    public ChannelsFragment channelsFragment = new ChannelsFragment();
    public ChannelsFragment dramasFragment = new ChannelsFragment();
    public DiscoverFragment discoverFragment = new DiscoverFragment();
    public SettingsFragment settingsFragment = new SettingsFragment();
    public YoursFragment yoursFragment = new YoursFragment();
    public EpisodeFragment episodeFragment = new EpisodeFragment();
    public SearchFragment searchFragment = new SearchFragment();
    /**
     * sortFragment and episodeFragment are replaced by fresh instances in showSortFragment and
     * showEpisodeFragment. Other code must read the fields again rather than keep old references.
     */
    public SortFragment sortFragment = new SortFragment();
    public PushCenterFragment pushCenterFragment = new PushCenterFragment();

    // slides the tab bar along with the list scrolling
    private BaseFragment.RefreshListener refreshListener = new BaseFragment.RefreshListener() {
        private int noDirection = -1;
        private int directionDown = 0;
        private int directionUp = 1;

        // bottomMargin runs from -height, with the bar pushed fully below the screen, to 0, with
        // the bar fully shown. direction stays noDirection until the first onScrolled of a
        // gesture, so a touch that never moves does not snap the bar.
        private int bottomMargin = 0;
        private int height;
        private int direction = noDirection;

        @Override
        public void onScrollStart() {
            // Height and margin are captured at each gesture start. The clamp then uses the bar's
            // current measured size and continues from wherever the last gesture or animation left
            // the margin.
            height = mTabLinearLayout.getMeasuredHeight();
            bottomMargin = ((RelativeLayout.LayoutParams) mTabLinearLayout.getLayoutParams()).bottomMargin;
            direction = noDirection;
        }

        @Override
        public void onScrolled(int dy) {
            // A negative dy counts as up and hides the bar further. Zero or a positive dy counts
            // as down and reveals it.
            direction = dy < 0 ? directionUp : directionDown;

            // Example with height 150 and a margin of -40: dy -30 gives -70, and dy -200 gives
            // -240, clamped to -150. dy +60 gives +20, clamped to 0.
            bottomMargin += dy;
            bottomMargin = Math.min(bottomMargin, 0);
            bottomMargin = Math.max(bottomMargin, -height);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTabLinearLayout.getLayoutParams();
            params.bottomMargin = bottomMargin;
            mTabLinearLayout.setLayoutParams(params);
        }

        @Override
        public void onScrollStop() {
            // Snaps the bar fully hidden after an upward last move and fully shown after a
            // downward one, so it never rests half visible. Stopping without any movement leaves
            // it where it is.
            if (direction != noDirection) {
                final int startMargin = bottomMargin;
                final int endMargin = direction == directionUp ? -height : 0;

                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Linear from start to end margin. With a start of -70 and an end of -150,
                        // the margin is -110 halfway through the 100 ms. The field is updated too,
                        // so the next gesture starts from the animated position.
                        bottomMargin = (int) (startMargin + (endMargin - startMargin) * interpolatedTime);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTabLinearLayout.getLayoutParams();
                        params.bottomMargin = bottomMargin;
                        mTabLinearLayout.setLayoutParams(params);
                    }
                };

                animation.setDuration(100);
                mTabLinearLayout.startAnimation(animation);
            }
        }
    };

    /**
     * Passed to showInAppAd for every in-app ad shown in onResume. A URL that LinkHandler handles
     * closes the ad and returns true. Any other URL returns false and is left to the ad's own web
     * view.
     */
    public CommonLib.InAppAdListener adListener = new CommonLib.InAppAdListener() {
        @Override
        public final boolean shouldOverrideUrlLoading(Activity activity, WebView view, String url) {
            boolean handled;
            if (LinkHandler.handle(MainPage.this.context, url)) {
                CommonLib.closeInAppAd();
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        }

        @Override
        public final void onShown(String id) {
            // Keeps the base behavior, then logs the popup under the name iaa.
            super.onShown(id);
            Analytics.logPopup(MainPage.this.context, "iaa");
        }
    };

    @BindView(R.id.main_error_tv)
    TextView mErrorTextView;

    @BindView(R.id.main_tab_fl)
    FrameLayout mTabShadowFrameLayout;

    @BindView(R.id.main_fragment_fl)
    FrameLayout mFragmentFrameLayout;

    @BindView(R.id.main_root_rl)
    RelativeLayout mRootRelativeLayout;

    @BindView(R.id.main_tab_ll)
    LinearLayout mTabLinearLayout;

    @BindView(R.id.main_channels_tab_rl)
    RelativeLayout mTabChannels;
    @BindView(R.id.main_channels_tab_tv)
    TextView mTabChannelsTextView;
    @BindView(R.id.main_channels_tab_iv)
    ImageView mTabChannelsImageView;

    @BindView(R.id.main_discover_tab_rl)
    RelativeLayout mTabDiscover;
    @BindView(R.id.main_discover_tab_tv)
    TextView mTabDiscoverTextView;
    @BindView(R.id.main_discover_tab_iv)
    ImageView mTabDiscoverImageView;

    @BindView(R.id.main_drama_tab_rl)
    RelativeLayout mTabDramas;
    @BindView(R.id.main_drama_tab_tv)
    TextView mTabDramasTextView;
    @BindView(R.id.main_drama_tab_iv)
    ImageView mTabDramasImageView;

    @BindView(R.id.main_yours_tab_rl)
    RelativeLayout mTabYours;
    @BindView(R.id.main_yours_tab_tv)
    TextView mTabYoursTextView;
    @BindView(R.id.main_yours_tab_iv)
    ImageView mTabYoursImageView;

    @BindView(R.id.main_settings_tab_rl)
    RelativeLayout mTabSettings;
    @BindView(R.id.main_settings_tab_tv)
    TextView mTabSettingsTextView;
    @BindView(R.id.main_settings_tab_iv)
    ImageView mTabSettingsImageView;

    @BindView(R.id.main_search_tab_rl)
    RelativeLayout mTabSearch;
    @BindView(R.id.main_search_tab_tv)
    TextView mTabSearchTextView;
    @BindView(R.id.main_search_tab_iv)
    ImageView mTabSearchImageView;

    @BindView(R.id.main_discover_badge_tv)
    TextView mDiscoverBadgeTextView;

    @BindView(R.id.main_dramas_badge_tv)
    TextView mDramasBadgeTextView;

    @BindView(R.id.main_settings_badge_tv)
    TextView mSettingsBadgeTextView;

    @BindView(R.id.main_yours_badge_tv)
    TextView mYoursBadgeTextView;

    public NativeAdPauseView nativeAdPauseView;

    private Handler refreshHandler = new Handler();
    /**
     * Only the resumed branch reschedules, so while the page is paused the chain stops and
     * refreshPending hands it over to onResume. The FavoritesChangedEvent posted here reaches
     * receiveRefreshChannelsEvent in this class, which reloads the list tabs for the stored
     * country.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (resumed) {
                // every 30 minutes
                String country = AppSettings.getChannelCountry(context);

                EventBus.getDefault().a(FavoritesChangedEvent.class);
                EventBus.getDefault().c(new FavoritesChangedEvent(country));

                refreshHandler.postDelayed(this, 1800000);
                // Cleared after rescheduling. An onResume-triggered run therefore leaves exactly
                // one pending post.
                refreshPending = false;
            } else {
                refreshPending = true;
            }
        }
    };

    private Handler reminderHandler = new Handler();
    /**
     * Unlike refreshRunnable, it reschedules whether or not the page is resumed, until onDestroy
     * removes it. Each run redraws the visible channel rows and the reminder state in the yours
     * tab.
     */
    private Runnable reminderRunnable = new Runnable() {
        @Override
        public void run() {
            // every minute
            channelsFragment.refreshVisibleItems();
            yoursFragment.refreshReminders();

            // 1000 * 60 = 60,000 ms between runs.
            reminderHandler.postDelayed(this, 1000 * 60);
        }
    };

    /**
     * Delivered on the main thread; being sticky, it also receives an event posted before
     * registration. It stores the event's country and rebuilds the {type: vector, ref} descriptor
     * for both list tabs. Fragments not yet added only keep the descriptor for their first load,
     * while added ones reload now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveRefreshChannelsEvent(FavoritesChangedEvent event) {
        EventBus.getDefault().a(FavoritesChangedEvent.class);

        AppSettings.setChannelCountry(context, event.country);

        try {
            JSONObject channelsJson = new JSONObject();
            channelsJson.put("type", "vector");
            channelsJson.put("ref", UiUtils.getVectorRef(context, "channels", event.country));
            channelsFragment.setVectorJson(channelsJson);

            if (channelsFragment.isAdded()) {
                channelsFragment.reload();
            }

            JSONObject dramasJson = new JSONObject();
            dramasJson.put("type", "vector");
            dramasJson.put("ref", UiUtils.getVectorRef(context, "dramas", event.country));
            dramasFragment.setVectorJson(dramasJson);

            if (dramasFragment.isAdded()) {
                dramasFragment.reload();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (discoverFragment.isAdded()) {
            discoverFragment.reload();
        }

        if (searchFragment.isAdded()) {
            // Clears any search made for the old country.
            searchFragment.clearSearch();
        }
    }

    /**
     * Refreshes channel notification markers and the unread-push badge. The push list is refreshed
     * only once the push center fragment has created its adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveRefreshPushCenterEvent(PushCenterRefreshEvent event) {
        EventBus.getDefault().a(PushCenterRefreshEvent.class);

        updateChannelNotifications();
        updateSettingsBadge();

        if (pushCenterFragment.pushAdapter != null) {
            pushCenterFragment.pushAdapter.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveRefreshLiveReminderEvent(ChannelListChangedEvent event) {
        // A changed channel list only needs the yours tab rebuilt. The other tabs are left as they
        // are.
        EventBus.getDefault().a(ChannelListChangedEvent.class);

        yoursFragment.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveUpdateYoursBadgeEvent(FavoritesRefreshEvent event) {
        EventBus.getDefault().a(FavoritesRefreshEvent.class);

        // Mirrors the stored yours badge flag onto the tab: visible when set, gone otherwise.
        if (BadgeStore.hasYoursBadge(context)) {
            mYoursBadgeTextView.setVisibility(View.VISIBLE);
        } else {
            mYoursBadgeTextView.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state means the framework restores no earlier
        // fragments. The field instances and the empty fragmentStack therefore start in step.
        super.onCreate(null);

        context = this;

        // Only logs which update popup was shown; the update flow itself is left to CommonLib.
        CommonLib.checkForUpdate(this, new CommonLib.UpdateListener() {
            @Override
            public void onOptionalUpdate() {
                Analytics.logPopup(context, "optionalUpdate");
            }

            @Override
            public void onForceUpdate() {
                Analytics.logPopup(context, "forceUpdate");
            }
        });

        setContentView(R.layout.layout_mainpage);

        // Must follow setContentView. Every @BindView field is unset before this call.
        ButterKnife.bind(this);

        // Example: language en and country US give en-us.
        String locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
        AppSettings.setLocale(context, locale);

        JSONObject installedAppsJson = UiUtils.getInstalledAppsJson(context);
        AppSettings.setInstalledAppsJson(context, installedAppsJson.toString());

        // A stored count of -1 marks the first launch. The open counter starts at 0, the launch
        // count at 1, a UUID is generated, and the channel country is picked from the device
        // locale.
        int launchCounter = AppSettings.getLaunchCount(context);

        if (launchCounter == -1) {
            AppSettings.setOpenCount(context, 0);
            AppSettings.setLaunchCount(context, 1);
            AppSettings.setUuid(context, UiUtils.generateUuid());

            AppSettings.markFirstLaunch(context);

            // set the country code
            String strLanguage = Locale.getDefault().getLanguage();
            String strCountry = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());

            // These checks compare fixed strings, so with this package name the tw branch is
            // skipped. Spanish speakers in the US get es_us, and everyone else gets the lowercased
            // device country, for example de. selectSettingsTab shows a country missing from its
            // list as us.
            if ("live.free.tv_us".contains("_tw")) {
                AppSettings.setChannelCountry(context, "tw");
            } else if (strLanguage.equals("es") && strCountry.equals("us")) {
                AppSettings.setChannelCountry(context, "es_us");
            } else {
                AppSettings.setChannelCountry(context, strCountry);
            }

            // Install tracking posts launch pings and loads tracking pages in throwaway web views
            // that are never attached to the layout. Of the package-specific branches, only the
            // _us one matches this package string; the generic ping is sent whenever tracking is
            // on.
            if (UiUtils.shouldTrackInstall()) {
                final WebView myWebView = new WebView(context);
                myWebView.setWebViewClient(new WebViewClient());

                if ("live.free.tv_us".contains("_tw")) {
                    ApiClient.post("http://bit.ly/TVAndroidV1LaunchTW", null, null);
                    myWebView.loadUrl("http://goo.gl/aHkGQo");
                } else if ("live.free.tv_us".contains("_jp")) {
                    ApiClient.post("http://bit.ly/TVAndroidV1LaunchJP", null, null);
                    myWebView.loadUrl("http://goo.gl/qEcrW2");
                } else if ("live.free.tv_us".contains("_us")) {
                    ApiClient.post("http://bit.ly/TVAndroidV1LaunchUS", null, null);
                    myWebView.loadUrl("http://goo.gl/Y3UEpl");
                }

                ApiClient.post("http://bit.ly/TVAndroidV1Launch", null, null);
                final WebView secondWebView = new WebView(context);
                secondWebView.setWebViewClient(new WebViewClient());
                secondWebView.loadUrl("http://goo.gl/TH83vG");
            }
        } else {
            // Later launches only bump the count, and they create a UUID when the stored one is an
            // empty string.
            AppSettings.setLaunchCount(context, launchCounter + 1);

            if ("".equals(AppSettings.getUuid(context))) {
                AppSettings.setUuid(context, UiUtils.generateUuid());
            }
        }

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        com.b.a.a_2.a("heapSize", am.getMemoryClass());
        com.b.a.a_2.a("largeHeapSize", am.getLargeMemoryClass());
        com.b.a.a_2.a(AppSettings.getUuid(context));

        // Runs once the push service reports its ids. The tags read the settings at that moment,
        // so country, unlock state and notification setting reflect whatever is stored by then. A
        // JSON failure skips sending the tags.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                try {
                    JSONObject tags = new JSONObject();
                    tags.put("appId", "live.free.tv_us");
                    tags.put("locale", AppSettings.getLocale(MainPage.this.context));
                    tags.put("timeZone", java.util.TimeZone.getDefault().getID());
                    tags.put("uuid", AppSettings.getUuid(MainPage.this.context));
                    tags.put("unlock", AppSettings.isUnlocked(MainPage.this.context));
                    tags.put("channelCountry", AppSettings.getChannelCountry(MainPage.this.context));
                    tags.put("notificationEnable", AppSettings.isNotificationEnabled(MainPage.this.context));
                    tags.put("androidSdkVersion", Build.VERSION.SDK_INT);

                    OneSignal.sendTags(tags);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        JSONObject jsonObj = UiUtils.getInstalledSocialApps(context);
        // Any of the three checked social-app packages marks the app as installed and sets
        // ad-enable to true. install is true only when the first checked package is present, and
        // with none of them both fields are false.
        if (jsonObj.has("com.facebook.katana") || jsonObj.has("com.instagram.android") || jsonObj.has("com.facebook.orca")) {
            AppSettings.setFacebookAppInstalled(context, true);

            if (jsonObj.has("com.facebook.katana")) {
                Map<String, Object> statisticFacebookAppMap = new HashMap<>();
                statisticFacebookAppMap.put("install", "true");
                statisticFacebookAppMap.put("ad-enable", "true");
                CommonLib.logEvent("statistic-facebookApp", statisticFacebookAppMap);
            } else {
                Map<String, Object> statisticFacebookAppMap = new HashMap<>();
                statisticFacebookAppMap.put("install", "false");
                statisticFacebookAppMap.put("ad-enable", "true");
                CommonLib.logEvent("statistic-facebookApp", statisticFacebookAppMap);
            }
        } else {
            AppSettings.setFacebookAppInstalled(context, false);

            Map<String, Object> statisticFacebookAppMap = new HashMap<>();
            statisticFacebookAppMap.put("install", "false");
            statisticFacebookAppMap.put("ad-enable", "false");
            CommonLib.logEvent("statistic-facebookApp", statisticFacebookAppMap);
        }

        // register SleepReceiver
        IntentFilter intentFilter = new IntentFilter("SleepService");
        // Each of the three receivers registered here is unregistered in onDestroy. Registering
        // them again without that would leak them.
        sleepReceiver = new SleepReceiver();
        registerReceiver(sleepReceiver, intentFilter);

        // register ScreenReceiver
        IntentFilter screenReceiverIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenReceiverIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiverIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, screenReceiverIntentFilter);

        // Network Receiver
        IntentFilter connectionReceiverIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, connectionReceiverIntentFilter);

        // fullscreen & auto-dismiss the system ui
        getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // A clear fullscreen flag means the system bars came back. After 2,000 ms
                        // applyFullscreenUi hides them again, but only if the player is still open
                        // in landscape fullscreen; otherwise it just sets the stable layout flag.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            applyFullscreenUi();
                                        }
                                    }, 2000
                            );
                        }
                    }
                });

        // network status statistic
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network. That case, and a
        // network that exists but is not connected, both log notConnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        Map<String, Object> sendData = new HashMap<>();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                sendData.put("status", "wifi");
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                sendData.put("status", "mobile");
            } else {
                sendData.put("status", "unknown");
            }
        } else {
            sendData.put("status", "notConnected");
        }

        CommonLib.logEvent("statistic-networkStatus", sendData);

        // the tw build shows its own dramas tab title
        if ("live.free.tv_us".equals("live.free.tv_tw")) {
            TextView dramasButton = (TextView) mTabDramas.findViewById(R.id.main_drama_tab_tv);
            dramasButton.setText(getString(R.string.tab_dramas));
        }

        // Badges saved in earlier sessions are only turned on here. They are turned off by the tab
        // selectors and the yours badge event.
        if (BadgeStore.hasDramasBadge(context))
            mDramasBadgeTextView.setVisibility(View.VISIBLE);

        if (BadgeStore.hasDiscoverBadge(context))
            mDiscoverBadgeTextView.setVisibility(View.VISIBLE);

        if (BadgeStore.hasYoursBadge(context))
            mYoursBadgeTextView.setVisibility(View.VISIBLE);

        // Opens deep-link URIs from the launch intent, in onResume.
        intentHandler = new DeepLinkOpener(this);

        // start layout from the current orientation
        orientation = getResources().getConfiguration().orientation;

        // With system auto-rotate off, the start orientation is locked right away, before any
        // sensor reading arrives.
        if (!UiUtils.isAutoRotateEnabled(context)) {
            lockedOrientation = orientation;
        }

        // Readings arrive in degrees 0 to 359, or -1 when the device lies flat. -1 and the gaps
        // between the bands below, such as 31 to 59 or 121 to 149, match no branch and change
        // nothing, which keeps the layout from flipping near the diagonals. Readings are ignored
        // entirely while paused.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int i) {
                if (resumed) {
                    // Each reading casts one vote for whatever orientation the screen currently
                    // reports. Example: 300 landscape and 200 portrait votes make
                    // deviceOrientation landscape, and at a gap of 500 the votes freeze.
                    if (Math.abs(landscapeVotes - portraitVotes) < 500) {
                        if (UiUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
                            landscapeVotes++;
                        } else {
                            portraitVotes++;
                        }

                        if (landscapeVotes > portraitVotes) {
                            deviceOrientation = Configuration.ORIENTATION_LANDSCAPE;
                        } else {
                            deviceOrientation = Configuration.ORIENTATION_PORTRAIT;
                        }
                    }

                    // With auto-rotate off, only the lock is recorded and the layout orientation
                    // is left alone.
                    if (!UiUtils.isAutoRotateEnabled(context)) {
                        if (lockedOrientation == 0) {
                            lockedOrientation = getResources().getConfiguration().orientation;
                        }
                    } else {
                        lockedOrientation = 0;

                        // device held near 0 or 180 degrees
                        if (i >= 0 && i <= 30 || i >= 330 && i <= 360 || i >= 150 && i <= 210) {
                            if (deviceOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                landscapeCount = 0;

                                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    portraitCount++;
                                    if (portraitCount > 5) {
                                        orientation = Configuration.ORIENTATION_PORTRAIT;
                                        playerContainer.setOrientation(orientation);
                                    }
                                }
                            } else if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                portraitCount = 0;

                                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    landscapeCount++;
                                    if (landscapeCount > 5) {
                                        orientation = Configuration.ORIENTATION_LANDSCAPE;
                                        playerContainer.setOrientation(orientation);
                                    }
                                }
                            }
                        } else if (i >= 60 && i <= 120 || i >= 240 && i <= 300) {
                            if (deviceOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                portraitCount = 0;

                                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    landscapeCount++;
                                    if (landscapeCount > 5) {
                                        orientation = Configuration.ORIENTATION_LANDSCAPE;
                                        playerContainer.setOrientation(orientation);
                                    }
                                }
                            } else if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                landscapeCount = 0;

                                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    portraitCount++;
                                    if (portraitCount > 5) {
                                        orientation = Configuration.ORIENTATION_PORTRAIT;
                                        playerContainer.setOrientation(orientation);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        orientationListener.enable();

        // add player container
        playerContainer = new PlayerContainer(this);
        // The container gets the start orientation before the sensor listener can change it.
        playerContainer.setOrientation(orientation);
        playerContainer.setPlayerListener(new PlayerContainer.PlayerListener() {
            @Override
            public void onClose() {
                // The tab bar may have been slid away by scrolling, so it is brought back. An
                // episode list on top of the stack belongs to the closed player and is popped.
                resetTabBottomMargin();

                if (getCurrentFragment() instanceof EpisodeFragment) {
                    popFragment();
                }
            }

            @Override
            public void onStart() {
                if (nativeAdPauseView != null) {
                    // Any pause ad still shown is hidden as playback starts.
                    nativeAdPauseView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPause() {
                // The pause ad appears only when an ad has been readied, the container reports
                // playback state 3, and the user caused the pause. readyToShow is cleared
                // afterwards, so later pauses show nothing until it is set true again.
                if (nativeAdPauseView != null && nativeAdPauseView.readyToShow) {
                    if (playerContainer.playbackState == 3 && playerContainer.pausedByUser) {
                        nativeAdPauseView.clearViews();
                        nativeAdPauseView.addView(nativeAdPauseView.adView);

                        // The ad view picks its layout from its own orientation field, not the
                        // page's.
                        if (nativeAdPauseView.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            nativeAdPauseView.setPortrait();
                        } else {
                            nativeAdPauseView.setLandscape();
                        }

                        // Fades in over 500 ms from fully transparent to opaque.
                        UiUtils.animateAlpha(nativeAdPauseView, 500L, 0f, 1f);

                        nativeAdPauseView.readyToShow = false;
                        nativeAdPauseView.onAdShown();

                        Channel channel = playerContainer.getPlayingChannel();
                        if (channel != null) {
                            Map<String, Object> adPauseData = new HashMap<>();
                            adPauseData.put("format", "native");

                            // Only htmlVideo channels are named as the source. Every other channel
                            // type is logged as undefined.
                            if (channel.type.equals("htmlVideo")) {
                                adPauseData.put("source", "htmlVideo");
                            } else {
                                adPauseData.put("source", "undefined");
                            }

                            CommonLib.logEvent("ad-pause", adPauseData);
                        }
                    }
                }
            }

            @Override
            public void onChannelChanged(Channel channel) {
                // Both list tabs redraw their visible rows and the yours tab its reminders for the
                // new channel. The pause ad's refreshing is started only for htmlVideo channels
                // and stopped for all others.
                channelsFragment.refreshVisibleItems();
                dramasFragment.refreshVisibleItems();
                yoursFragment.refreshReminders();

                if (nativeAdPauseView != null) {
                    if (channel.type.equals("htmlVideo")) {
                        nativeAdPauseView.startRefresh();
                    } else {
                        nativeAdPauseView.stopRefresh();
                    }
                }
            }

            @Override
            public void onFullscreen() {
                // Fullscreen hides the fragment area, the tab bar and its shadow, leaving only the
                // player. onExitFullscreen restores all three.
                mFragmentFrameLayout.setVisibility(View.GONE);
                mTabLinearLayout.setVisibility(View.GONE);
                mTabShadowFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onExitFullscreen() {
                mFragmentFrameLayout.setVisibility(View.VISIBLE);
                mTabLinearLayout.setVisibility(View.VISIBLE);
                mTabShadowFrameLayout.setVisibility(View.VISIBLE);
            }
        });
        ((RelativeLayout) findViewById(R.id.main_player_container_rl)).addView(playerContainer);

        // The start descriptors use the stored country, and receiveRefreshChannelsEvent replaces
        // them when it changes. tabIndex 0 and 1 tell the two ChannelsFragment instances apart.
        try {
            String country = AppSettings.getChannelCountry(MainPage.this.context);

            JSONObject channelsJson = new JSONObject();
            channelsJson.put("type", "vector");
            channelsJson.put("ref", UiUtils.getVectorRef(context, "channels", country));
            channelsFragment.setVectorJson(channelsJson);
            channelsFragment.tabIndex = 0;

            JSONObject dramasJson = new JSONObject();
            dramasJson.put("type", "vector");
            dramasJson.put("ref", UiUtils.getVectorRef(context, "dramas", country));
            dramasFragment.setVectorJson(dramasJson);
            dramasFragment.tabIndex = 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends local state and merges the launchSync reply back in. Each of the three parts has
        // its own handling, so a bad favorites list does not stop recent plays or reminders. An
        // unparseable body or a missing launchSync object aborts all three via the outer catch,
        // and a failed request only reaches the base handler.
        ApiClient.postJson(ApiClient.getLaunchSyncUrl(context), ApiClient.getLaunchSyncBody(context), new ApiResponseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);

                try {
                    JSONObject json = new JSONObject(new String(bytes));
                    JSONObject launchSyncJson = json.getJSONObject("launchSync");

                    // (1) merge "favorites" from API into the local list
                    JSONArray launchSyncFavoritesJsonArray = launchSyncJson.optJSONArray("favorites");
                    try {
                        // The merged favorites are read back from the local array, stored, and
                        // pushed to every list through refreshAllLists. context is this activity,
                        // which is why the cast works.
                        JSONArray localFavoritesArray = new JSONArray(AppSettings.getFavorites(context));

                        UiUtils.mergeJsonArrays(localFavoritesArray, launchSyncFavoritesJsonArray);

                        AppSettings.setFavorites(context, localFavoritesArray.toString());

                        ((MainPage) context).refreshAllLists();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    // (2) merge "recentPlays" from API into the local list
                    JSONArray launchSyncRecentPlayJsonArray = launchSyncJson.optJSONArray("recentPlays");
                    try {
                        // Recent plays are stored as an object that wraps a recentPlayedChannels
                        // array. After the merge the whole wrapper is stored, so its other keys
                        // are kept.
                        JSONObject localRecentPlayedChannelsObject = new JSONObject(AppSettings.getRecentPlays(context));
                        JSONArray localRecentPlayedChannelsArray = localRecentPlayedChannelsObject.getJSONArray("recentPlayedChannels");

                        UiUtils.mergeJsonArrays(localRecentPlayedChannelsArray, launchSyncRecentPlayJsonArray);

                        AppSettings.setRecentPlays(context, localRecentPlayedChannelsObject.toString());

                        ((MainPage) context).refreshChannelsAndYours();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    // (3) sync "liveReminders" from API to the local list
                    JSONArray launchSyncLiveReminders = launchSyncJson.optJSONArray("liveReminders");
                    // Reminders are synced rather than merged; what that does to local entries is
                    // decided by DefaultChannelLoader.
                    DefaultChannelLoader.syncLiveReminders(context, launchSyncLiveReminders);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
            }
        });

        // Applies server client settings to stored preferences and to the live UI. Success and
        // failure end the same way: first-launch analytics when the launch count is 1, a
        // ClientSettingsEvent, then selectChannelsTab(false), which does nothing if the page is no
        // longer resumed. An exception while applying settings skips the remaining settings but
        // not that ending.
        ApiClient.post(ApiClient.getClientSettingsUrl(context), null, new ApiResponseHandler(context) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);

                try {
                    JSONObject json = new JSONObject(new String(bytes));
                    JSONObject getClientSettingsJson = json.getJSONObject("getClientSettings");

                    // Both URLs fall back to the built-in pages when the keys are absent.
                    String faqUrl = getClientSettingsJson.optString("faqUrl",
                            "http://static.tvapp.example/FAQ/android_tv_app/android.FAQ.en.html");
                    AppSettings.setFaqUrl(context, faqUrl);

                    String copyrightUrl = getClientSettingsJson.optString("copyrightUrl",
                            "http://static.tvapp.example/inAppWeb/tv.copyright.info.android.en.html");
                    AppSettings.setCopyrightUrl(context, copyrightUrl);

                    // Missing player URLs and promoted apps are stored as an empty string, so a
                    // value from an earlier launch is not kept.
                    if (getClientSettingsJson.has("playerUrl")) {
                        JSONArray playerUrl = getClientSettingsJson.getJSONArray("playerUrl");
                        AppSettings.setPlayerUrls(context, playerUrl.toString());
                    } else {
                        AppSettings.setPlayerUrls(context, "");
                    }

                    // unlockByTime feature
                    if (AppSettings.getFirstLaunchTimestamp(context) == 32503651200000L) {
                        long timestamp = getClientSettingsJson.optLong("timestamp", 32503651200000L);

                        AppSettings.setFirstLaunchTimestamp(context, timestamp);

                        Map<String, Object> map = new HashMap<>();
                        // mark check point #1
                        map.put("fromClientSettings", true);
                        map.put("timestamp", timestamp);
                        CommonLib.logEvent("LaunchChecking-firstLaunch", map);
                    }

                    // unlockByTime is stored false when the key is missing.
                    AppSettings.setUnlockByTime(context, getClientSettingsJson.optBoolean("unlockByTime", false));

                    if (getClientSettingsJson.has("mixerboxApps")) {
                        JSONArray promotedApps = getClientSettingsJson.getJSONArray("mixerboxApps");
                        AppSettings.setPromotedApps(context, promotedApps.toString());
                    } else {
                        AppSettings.setPromotedApps(context, "");
                    }

                    // Only sets unlocked to true and sends the tag; nothing in this class clears
                    // the flag.
                    if (UiUtils.isUnlockConditionMet(context)) {
                        AppSettings.setUnlocked(context, true);
                        OneSignal.sendTag("unlock", "true");
                    }

                    if (AppSettings.getLaunchCount(context) == 1 && AppSettings.isUnlocked(context))
                        CommonLib.logPlainEvent("statistic-unlockInFirstLaunch");

                    // Missing user agents are stored as an empty JSON object, so later reads still
                    // parse. Each player already created re-reads them at once.
                    JSONObject playerUserAgents = getClientSettingsJson.optJSONObject("playerUserAgents");
                    if (playerUserAgents == null) {
                        playerUserAgents = new JSONObject();
                    }

                    AppSettings.setPlayerUserAgents(context, playerUserAgents.toString());

                    // apply the new user agents to the players
                    PlayerContainer container = playerContainer;
                    if (container.webPlayerView != null) {
                        container.webPlayerView.updateUserAgent();
                    }
                    if (container.secondWebPlayerView != null) {
                        container.secondWebPlayerView.updateUserAgent();
                    }
                    if (container.videoPlayer != null) {
                        container.videoPlayer.updateUserAgent();
                    }
                    if (container.secondVideoPlayer != null) {
                        container.secondVideoPlayer.updateUserAgent();
                    }

                    // optBoolean defaults to false when a key is absent, so only chromeCastEnable
                    // defaults on.
                    AppSettings.setChromecastEnabled(context, getClientSettingsJson.optBoolean("chromeCastEnable", true));
                    AppSettings.setOnboardingClickLoggingEnabled(context, getClientSettingsJson.optBoolean("onboardingScreenClickLoggingEnable"));
                    AppSettings.setPushResendCacheEnabled(context, getClientSettingsJson.optBoolean("pushResendCacheEnable"));

                    // mid-roll ad start time and interval
                    int start = getClientSettingsJson.optInt("midRollStartTime", 600);
                    int loop = getClientSettingsJson.optInt("midRollIntervalTime", 600);

                    AppSettings.setMidRollStartTime(context, start);
                    AppSettings.setMidRollIntervalTime(context, loop);
                    playerContainer.setNativeAdTimer(start, loop);

                    // show the dramas or the discover tab based on the client setting
                    String group = getClientSettingsJson.optString("experiment_discover_tab");
                    if (group.equals(""))
                        group = "dramas";

                    AppSettings.setDiscoverTabGroup(context, group);
                    if (group.equals("dramas")) {
                        mTabDramas.setVisibility(View.VISIBLE);
                        mTabDiscover.setVisibility(View.GONE);
                    } else if (group.equals("discover")) {
                        mTabDramas.setVisibility(View.GONE);
                        mTabDiscover.setVisibility(View.VISIBLE);
                    }

                    // onboarding page experiment group
                    String onBoardingGroup = getClientSettingsJson.optString("experimentOnboardingGroup");
                    AppSettings.setOnboardingGroup(context, onBoardingGroup);

                    // OneSignal tag for the group id
                    String groupId = getClientSettingsJson.optString("groupId");
                    AppSettings.setGroupId(context, groupId);
                    OneSignal.sendTag("groupId", groupId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (AppSettings.getLaunchCount(context) == 1)
                    Analytics.logFirstLaunch(context);

                EventBus.getDefault().a(ClientSettingsEvent.class);
                EventBus.getDefault().c(new ClientSettingsEvent());

                selectChannelsTab(false);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);

                // unlockByTime feature
                if (AppSettings.getFirstLaunchTimestamp(context) == 32503651200000L) {
                    // Without a server reply, device time is used, converted from milliseconds to
                    // seconds.
                    long timestamp = System.currentTimeMillis() / 1000;

                    AppSettings.setFirstLaunchTimestamp(context, timestamp);

                    // mark check point #2
                    Map<String, Object> map = new HashMap<>();
                    map.put("timestamp", String.valueOf(timestamp));
                    CommonLib.logEvent("LaunchChecking-firstLaunch", map);
                }

                if (AppSettings.getLaunchCount(context) == 1)
                    Analytics.logFirstLaunch(context);

                EventBus.getDefault().a(ClientSettingsEvent.class);
                EventBus.getDefault().c(new ClientSettingsEvent());

                selectChannelsTab(false);

            }
        });

        // The group stored by an earlier run sets the tabs now, before the client settings reply
        // arrives. The reply can then switch them.
        String mTabConfig = AppSettings.getDiscoverTabGroup(context);
        if (mTabConfig.equals("dramas")) {
            mTabDramas.setVisibility(View.VISIBLE);
            mTabDiscover.setVisibility(View.GONE);
        } else if (mTabConfig.equals("discover")) {
            mTabDramas.setVisibility(View.GONE);
            mTabDiscover.setVisibility(View.VISIBLE);
        }

        // Tapping the active tab scrolls its list to the top. Tapping another tab selects it with
        // report=true, which passes report=true to the click log and skips the scroll-to-top that
        // a programmatic selection does.
        mTabChannels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFragment() == channelsFragment) {
                    channelsFragment.scrollToTop();
                } else {
                    selectChannelsTab(true);
                }
            }
        });

        mTabDramas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFragment() == dramasFragment) {
                    dramasFragment.scrollToTop();
                } else {
                    selectDramasTab(true);
                }
            }
        });

        mTabDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFragment() == discoverFragment) {
                    discoverFragment.scrollToTop();
                } else {
                    selectDiscoverTab(true);
                }
            }
        });

        mTabYours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFragment() == yoursFragment) {
                    // Yours and settings scroll their views directly instead of calling a
                    // scrollToTop method.
                    yoursFragment.mListView.setSelectionFromTop(0, 0);
                } else {
                    selectYoursTab(true);
                }
            }
        });

        mTabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFragment() == searchFragment) {
                    searchFragment.scrollToTop();
                } else {
                    selectSearchTab(true);
                }
            }
        });

        mTabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFragment() == settingsFragment) {
                    settingsFragment.mScrollView.scrollTo(0, 0);
                } else {
                    selectSettingsTab(true);
                }
            }
        });

        // add native ad pause view
        nativeAdPauseView = new NativeAdPauseView(context, getString(R.string.mopub_native_ad_pause_id));
        nativeAdPauseView.setVisibility(View.GONE);
        mRootRelativeLayout.addView(nativeAdPauseView);

        // First runs come 30 minutes and one minute after creation. Each runnable then reschedules
        // itself.
        refreshHandler.postDelayed(refreshRunnable, 1800000);
        reminderHandler.postDelayed(reminderRunnable, 1000 * 60);

        // Onboarding runs as request code 1 only for installs whose first version code is 251 or
        // higher and that have not finished it. onActivityResult matches on that code.
        if (AppSettings.getFirstVersionCode(context) >= 251 && !BadgeStore.isOnboardingDone(context)) {
            Intent intent = new Intent(context, OnboardingActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the app-close logs in onStop.
        ApiClient.post("http://log.tvapp.example/tvapp/appOpen", Analytics.buildLogParams(context, null), null);
        CommonLib.logPlainEvent("kibannaLog-appOpen");

        EventBus.getDefault().a(this);

        // Only the fact that the prompt appeared is logged.
        CommonLib.showReviewPrompt(this, new CommonLib.ReviewPromptListener() {
            @Override
            public void onPrompted() {
                Analytics.logPopup(context, "reviewPrompt");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        PlayerContainer container = playerContainer;
        container.activityResumed = true;

        // The listener is removed before it is added, so repeated resumes never register it twice.
        // onPause removes it again and drops the session.
        if (container.castController != null) {
            CastController castController = container.castController;
            castController.castSession = castController.sessionManager.getCurrentCastSession();
            castController.sessionManager.removeSessionManagerListener(castController, CastSession.class);
            castController.sessionManager.addSessionManagerListener(castController, CastSession.class);
        }

        // Play analytics and player timers restart for an open player; onPause stops the same
        // pair.
        if (container.playerOpened) {
            Analytics.logPlayStart(container.context, container.currentChannel, false);
            container.resumeTimers();
        }

        // Playback restarts when the container asked for play-on-resume, or when the user did not
        // pause it and its load state is 2 or 3.
        if (container.playerOpened && container.playOnResume
                || container.playerOpened && !container.pausedByUser && (container.loadState == 2 || container.loadState == 3)) {
            container.play();
        }

        // For htmlVideo channels, the interstitial loaders start only when no ad is showing and
        // neither interstitial is ready, and the ad timer only when no ad is showing. The
        // scheduler and both holders always resume; onPause stops and pauses the same set.
        if (container.currentChannel != null && container.currentChannel.type.equals("htmlVideo")) {
            if (!container.adScheduler.showingAd
                    && !container.interstitialHolder.interstitial.isReady()
                    && !container.secondInterstitialHolder.interstitial.isReady()) {
                container.interstitialLoader.start();
                container.secondInterstitialLoader.start();
            }

            if (!container.adScheduler.showingAd) {
                container.adTimer.start();
            }

            container.adScheduler.resume();
            container.interstitialHolder.resume();
            container.secondInterstitialHolder.resume();
        }

        // Set before selectChannelsTab below, which returns early while resumed is false.
        resumed = true;

        int openedAppCount = AppSettings.getOpenCount(context);

        // A stored open count of -1 means counting is off, and it is left untouched.
        if (openedAppCount != -1) {
            openedAppCount++;
            AppSettings.setOpenCount(context, openedAppCount);
        }

        // The first resume selects the channels tab as a programmatic choice: report is false and
        // the list scrolls to the top.
        if (currentTab == -1) {
            selectChannelsTab(false);
        }

        if (refreshPending) {
            refreshHandler.post(refreshRunnable);
        }

        // The handled extra marks an intent as processed, so later resumes with the same intent
        // skip deep links and push logging. onNewIntent swaps in the new intent, which has no such
        // extra.
        if (!getIntent().hasExtra("handled")) {
            if (getIntent().getData() != null) {
                intentHandler.open(getIntent().getData());
            }

            if (getIntent().getStringExtra("localPushData") != null) {
                try {
                    // Local push payloads are logged twice, as log parameters and as an event.
                    JSONObject json = new JSONObject(getIntent().getStringExtra("localPushData"));

                    Map<String, Object> m = UiUtils.toMap(json);

                    ApiClient.post("http://log.tvapp.example/tvapp/localPushOpen", Analytics.buildLogParams(context, m), null);
                    CommonLib.logEvent("kibannaLog-localPushOpen", m);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (getIntent().getStringExtra("remotePushData") != null) {
                try {
                    JSONObject remotePushJson = new JSONObject(getIntent().getStringExtra("remotePushData"));

                    Map<String, Object> m = UiUtils.toMap(remotePushJson);
                    Analytics.logRemotePushOpen(context, m);
                    UiUtils.onRemotePushOpened(context);

                    JSONObject dataObject = remotePushJson.optJSONObject("data");

                    if (dataObject != null) {
                        // An iaaId in a remote push is kept in default preferences. The in-app ad
                        // block below uses it in this same resume.
                        int iaaId = dataObject.optInt("iaaId", -1);

                        if (iaaId != -1) {
                            SharedPreferences mSharedPref;
                            mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                            mSharedPref.edit().putInt("iaaId", iaaId).apply();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            getIntent().putExtra("handled", 0);
        }

        // A dialog left pending by DialogFactory is shown once the page is in front.
        AppDialog d = DialogFactory.getPendingDialog(context);
        if (d != null) {
            d.show();
        }

        updateSettingsBadge();
        updateChannelNotifications();

        // clear all onesignal notification when opening app
        OneSignal.clearOneSignalNotifications();

        // When no in-app ad is already up, a push-supplied id loads that specific ad and is reset
        // to -1 so it is used once. Otherwise a general ad is requested with the unlock state.
        // Either ad is shown through adListener once loaded.
        if (!CommonLib.isInAppAdShowing()) {
            SharedPreferences mSharedPref;
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);

            int iaaId = mSharedPref.getInt("iaaId", -1);

            if (iaaId != -1) {
                CommonLib.loadInAppAdById(this, iaaId, new CommonLib.InAppAdListener() {
                    @Override
                    public void onLoaded() {
                        CommonLib.showInAppAd(MainPage.this.context, adListener);
                    }
                });

                mSharedPref.edit().putInt("iaaId", -1).apply();
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isUnlock", AppSettings.isUnlocked(context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                CommonLib.loadInAppAd(this, jsonObject, new CommonLib.InAppAdListener() {
                    @Override
                    public void onLoaded() {
                        CommonLib.showInAppAd(MainPage.this.context, adListener);
                    }
                });
            }
        }

        // cancel the reminder alarm
        Intent notifyIntent = new Intent("tv.local.notification.REMINDER");
        // The same action and request code 100 as in onPause make this PendingIntent match the
        // reminder scheduled there. The alarm is therefore cancelled while the app is in front.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 100, notifyIntent, 0);
        AlarmManager m = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        m.cancel(mPendingIntent);

        // refresh the native ad when an html video channel is set
        Channel c = playerContainer.getPlayingChannel();
        if (nativeAdPauseView != null &&
                c != null &&
                c.type.equals("htmlVideo"))
            nativeAdPauseView.startRefresh();
    }

    @Override
    protected void onStop() {
        // Logged before the bus registration is dropped and before the base class stops.
        ApiClient.post("http://log.tvapp.example/tvapp/appClose", Analytics.buildLogParams(context, null), null);
        CommonLib.logPlainEvent("kibannaLog-appClose");

        EventBus.getDefault().b(this);

        CommonLib.onActivityStopped(this);

        super.onStop();
    }

    @Override
    public void onPause() {
        // Dismisses the overlay the same way back does, so it is not left open across the pause.
        if (isOverlayShown()) {
            overlayView.performClick();
        }

        // reset alarm
        int oneDay = 1000 * 60 * 60 * 24;
        int twoDay = oneDay * 2;
        long targetDay;
        if (UiUtils.shouldDelayReminder(context)) {
            targetDay = SystemClock.elapsedRealtime() + (long) twoDay;
        } else {
            targetDay = SystemClock.elapsedRealtime() + (long) oneDay;
        }

        Intent notifyIntent = new Intent("tv.local.notification.REMINDER");
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 100, notifyIntent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device. Setting an alarm with a
        // matching PendingIntent replaces the earlier one, so each pause moves the reminder one or
        // two days ahead.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, targetDay, mPendingIntent);

        // If native ad is showing need to pause the refresh state
        if (nativeAdPauseView != null) {
            nativeAdPauseView.stopRefresh();
        }

        Fragment currentFragment = getCurrentFragment();
        // A visible VectorFragment is told it is hidden, as showFragment and popFragment also do.
        if (currentFragment instanceof VectorFragment) {
            VectorFragment fragment = ((VectorFragment) currentFragment);
            fragment.onHidden();
        }

        // From here on, tab switches and fragment pushes are ignored until onResume.
        resumed = false;

        PlayerContainer container = playerContainer;
        container.activityResumed = false;

        if (container.castController != null) {
            CastController castController = container.castController;
            castController.sessionManager.removeSessionManagerListener(castController, CastSession.class);
            castController.castSession = null;
        }

        // A close still pending is completed here. The player is paused, analytics and timers
        // stop, and the channel is dropped, so the htmlVideo ad blocks below and in onResume skip
        // it.
        if (container.playerOpened || container.pendingClose) {
            container.pause();
            Analytics.logPlayStop(container.context, container.currentChannel, false);
            container.pauseTimers();

            if (container.pendingClose) {
                container.pendingClose = false;
                container.currentChannel = null;
            }
        }

        if (container.currentChannel != null && container.currentChannel.type.equals("htmlVideo")) {
            container.interstitialLoader.stop();
            container.secondInterstitialLoader.stop();
            container.adTimer.stop();
            container.adScheduler.pause();
            container.interstitialHolder.pause();
            container.secondInterstitialHolder.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The sensor and both self-rescheduling timers that onCreate started end with the page.
        orientationListener.disable();
        // Both handlers' runnables reschedule themselves; removing them here ends the chains.
        refreshHandler.removeCallbacks(refreshRunnable);
        reminderHandler.removeCallbacks(reminderRunnable);

        // Cancels any alarm set with the SleepService action and request code 0. Only a
        // PendingIntent with the same action and request code matches.
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent stopIntent = new Intent("SleepService");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, stopIntent, 0);
        manager.cancel(pendingIntent);

        // Each null check skips a receiver that onCreate did not get to register.
        if (sleepReceiver != null)
            unregisterReceiver(sleepReceiver);

        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);

        if (connectionReceiver != null)
            unregisterReceiver(connectionReceiver);

        // Web players are pointed at a blank page and video players released. Interstitials are
        // destroyed only when their holders exist.
        PlayerContainer container = playerContainer;
        if (container.castController != null) {
            container.castController.release();
        }
        if (container.webPlayerView != null) {
            container.webPlayerView.loadUrl("about:blank");
        }
        if (container.secondWebPlayerView != null) {
            container.secondWebPlayerView.loadUrl("about:blank");
        }
        if (container.videoPlayer != null) {
            container.videoPlayer.release();
        }
        if (container.secondVideoPlayer != null) {
            container.secondVideoPlayer.release();
        }
        if (container.interstitialHolder != null) {
            container.interstitialHolder.interstitial.destroy();
        }
        if (container.secondInterstitialHolder != null) {
            container.secondInterstitialHolder.interstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from onboarding, whatever its result, a favorites reminder is set one day
        // (86,400,000 ms) ahead under request code 102.
        if (requestCode == 1) {
            // returned from onboarding
            int oneDay = 1000 * 60 * 60 * 24;
            long targetDay = SystemClock.elapsedRealtime() + (long) oneDay;
            Intent notifyIntent = new Intent("tv.local.notification.FAVORITE_REMINDER");
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 102, notifyIntent, 0);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, targetDay, mPendingIntent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would still return the old, already-handled
        // intent, and the new deep link or push would be skipped.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed by the first matching step: overlay, player history, a pushed fragment,
        // an active search, the open player, and then a return to the channels tab. Only on the
        // channels tab with nothing else open does it reach the exit flow.
        if (isOverlayShown()) {
            overlayView.performClick();
        } else if (playerContainer.canGoBack()) {
            playerContainer.setPlayerGoBack();
        } else if (mFragmentFrameLayout.isShown() && fragmentStack.size() > 1) {
            // Leaving the sort screen refreshes every list so the new order is shown.
            if (getCurrentFragment() instanceof SortFragment) {
                refreshAllLists();
            }

            popFragment();
        } else if (mFragmentFrameLayout.isShown() && getCurrentFragment() instanceof SearchFragment && !searchFragment.isSearchCleared()) {
            searchFragment.clearSearch();
            resetTabBottomMargin();
        } else if (playerContainer.playerOpened) {
            playerContainer.close();
        } else if (currentTab != 0) {
            selectChannelsTab(false);
        } else {
            // The first time, back shows a one-time warning dialog and does not exit. The flag is
            // saved before showing, so later presses go straight to the exit dialog.
            if (!BadgeStore.isDeleteWarningShown(context)) {
                BadgeStore.setDeleteWarningShown(context, true);

                final AppDialog appDialog;

                View alertDialogEditTextView = DialogFactory.createMessageView(context, null, context.getString(R.string.dialog_delete_app_warning_message), context.getString(R.string.dialog_ok), null);
                appDialog = new AppDialog(context, "deleteAppWarning");
                appDialog.setCustomView(alertDialogEditTextView);
                appDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView alertDialogPositiveTextView = (TextView) alertDialogEditTextView.findViewById(R.id.dialog_positive_tv);
                alertDialogPositiveTextView.setOnClickListener(new DismissDialogListener(appDialog));
                appDialog.show();

                return;
            }

            DialogFactory.createExitDialog(context).show();
        }
    }

    /**
     * Tab ids used here: 0 channels, 1 yours, 2 settings, 4 dramas, 5 search, 6 discover. Each
     * selector logs only when switching from another tab, shows its fragment as the new root,
     * marks the tab, and loads lists not yet loaded.
     */
    public final void selectChannelsTab(boolean report) {
        if (!resumed) return;

        if (currentTab != 0) {
            Analytics.logTabClick(context, "channels", report);
        }

        showFragment(channelsFragment, false);

        setCurrentTab(0);

        if (!channelsFragment.isLoaded()) {
            channelsFragment.reload();
        }

        // report is false for programmatic selection, which also scrolls to the top.
        if (!report) {
            channelsFragment.scrollToTop();
        }
    }

    public final void selectDramasTab(boolean report) {
        if (!resumed) return;

        if (currentTab != 4) {
            Analytics.logTabClick(context, "dramas", report);
        }

        showFragment(dramasFragment, false);

        setCurrentTab(4);

        if (!dramasFragment.isLoaded()) {
            dramasFragment.reload();
        }

        if (!report) {
            dramasFragment.scrollToTop();
        }

        // remove the dramas badge
        mDramasBadgeTextView.setVisibility(View.GONE);
        BadgeStore.setDramasBadge(context, false);
    }

    public final void selectDiscoverTab(boolean report) {
        if (!resumed) return;

        if (currentTab != 6) {
            Analytics.logTabClick(context, "discover", report);
        }

        showFragment(discoverFragment, false);

        setCurrentTab(6);

        if (!discoverFragment.isLoaded()) {
            discoverFragment.reload();
        }

        // remove the discover badge
        mDiscoverBadgeTextView.setVisibility(View.GONE);
        BadgeStore.setDiscoverBadge(context, false);
    }

    public final void selectYoursTab(boolean report) {
        if (!resumed) return;

        if (currentTab != 1) {
            Analytics.logTabClick(context, "yours", report);
        }

        showFragment(yoursFragment, false);

        setCurrentTab(1);

        // remove the yours badge
        mYoursBadgeTextView.setVisibility(View.GONE);
        BadgeStore.setYoursBadge(context, false);
    }

    public final void selectSettingsTab(boolean report) {
        if (!resumed) return;

        if (currentTab != 2) {
            Analytics.logTabClick(context, "more", report);
        }

        // show the selected channel country on the settings button
        if (settingsFragment.mSelectCountryButton != null) {
            // A stored country that is not in the list (the install stores the device's country
            // as it is) is shown as "us".
            int index = settingsFragment.countryCodes.indexOf(AppSettings.getChannelCountry(settingsFragment.context));
            // Example: a stored country de that is not in countryCodes falls back to the index of
            // us. The button then reads the label, a colon, two spaces and the name at that index.
            if (index < 0) index = settingsFragment.countryCodes.indexOf("us");
            settingsFragment.mSelectCountryButton.setText(settingsFragment.getString(R.string.settings_btn_select_country) + ":  "
                    + (String) settingsFragment.countryNames.get(index));
        }

        showFragment(settingsFragment, false);

        setCurrentTab(2);
    }

    /**
     * Returns null while paused, so callers must check. Otherwise the new fragment is already
     * pushed on the stack.
     */
    public final VectorFragment addVectorFragment() {
        VectorFragment newFragment = null;

        if (resumed) {
            newFragment = new VectorFragment();
            showFragment(newFragment, true);
        }

        return newFragment;
    }

    public final void showSortFragment(int tabIndex) {
        if (resumed) {
            // A new instance is built on each call, so each sort screen starts from the given tab
            // index.
            sortFragment = SortFragment.newInstance(tabIndex);
            showFragment(sortFragment, true);
        }
    }

    /**
     * Acts only while resumed with the player open. If the existing episode fragment already
     * belongs to the playing channel, it just gets the new list. Otherwise a new one is built for
     * that channel, and it is pushed unless an episode fragment is already on top.
     */
    public final void showEpisodeFragment(List<Episode> list) {
        if (resumed && playerContainer.playerOpened) {
            Channel episodeFragmentChannel = episodeFragment.showInfo;
            Channel playingChannel = playerContainer.getPlayingChannel();

            if ((episodeFragmentChannel != null) && (playingChannel != null) &&
                    episodeFragmentChannel.id.equals(playingChannel.id)) {
                episodeFragment.setEpisodes(list);
            } else {
                episodeFragment = EpisodeFragment.newInstance((ArrayList) list);
                episodeFragment.showInfo = playerContainer.getPlayingChannel();
            }

            if (!(getCurrentFragment() instanceof EpisodeFragment))
                showFragment(episodeFragment, true);
        }
    }

    public final void selectSearchTab(boolean report) {
        if (!resumed) return;

        if (currentTab != 5) {
            Analytics.logTabClick(context, "search", report);
        }

        showFragment(searchFragment, false);

        setCurrentTab(5);
    }

    /**
     * With pop=true the new fragment goes on top and everything below is hidden but kept. With
     * pop=false the stack is reset: tab roots are hidden, other fragments removed, and the new
     * fragment becomes the only entry. The refresh listener is attached first, so any BaseFragment
     * shown can slide the tab bar.
     */
    public final void showFragment(Fragment fragment, boolean pop) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setRefreshListener(refreshListener);
        }

        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof VectorFragment) {
            VectorFragment currentVectorFragment = ((VectorFragment) currentFragment);
            currentVectorFragment.onHidden();
        }

        resetTabBottomMargin();

        if (isOverlayShown()) {
            overlayView.performClick();
        }

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        if (pop) {
            for (int i = 0; i < fragmentStack.size(); i++) {
                ft.hide(fragmentStack.get(i));
            }

        } else {
            // remove old fragments in stack
            for (int i = 0; i < fragmentStack.size(); i++) {
                Fragment f = fragmentStack.get(i);

                // Tab roots are only hidden, so their lists and scroll positions survive.
                // dramasFragment is a ChannelsFragment and is hidden too.
                if (f instanceof ChannelsFragment ||
                        f instanceof DiscoverFragment ||
                        f instanceof YoursFragment ||
                        f instanceof SearchFragment ||
                        f instanceof SettingsFragment) {
                    ft.hide(f);
                } else if (f instanceof EpisodeFragment) {
                    // An episode fragment for the playing channel is kept hidden for reuse by
                    // showEpisodeFragment. One for another channel is removed.
                    Channel episodeFragmentChannel = episodeFragment.showInfo;
                    Channel playingChannel = playerContainer.getPlayingChannel();

                    if ((episodeFragmentChannel != null) && (playingChannel != null) &&
                            episodeFragmentChannel.id.equals(playingChannel.id)) {
                        ft.hide(f);
                    } else {
                        ft.remove(f);
                    }

                    playerContainer.setDetailImageView(false);
                } else if (f instanceof PushCenterFragment) {
                    // Leaving the push center marks every push read and updates the settings
                    // badge.
                    ft.remove(f);
                    UiUtils.markPushesRead(context);
                    updateSettingsBadge();
                } else {
                    ft.remove(f);
                }
            }

            fragmentStack.clear();
        }

        // clear the caches when leaving the channels tab
        if (!(fragment instanceof ChannelsFragment)) {
            // Caches are kept only when the target is a ChannelsFragment. Since dramasFragment is
            // one, switching to dramas keeps them too.
            clearCachesAndRefresh();
        }

        // add the new fragment back to stack
        if (fragment instanceof EpisodeFragment) {
            playerContainer.setDetailImageView(true);
        }

        // Fragments added earlier are only shown again; first-time fragments are added into the
        // main fragment container.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.main_fragment, fragment);
        }

        fragmentStack.add(fragment);

        ft.commit();
        // Runs the transaction now, so isAdded and view state are current as soon as this method
        // returns.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Does nothing while paused or when only the root is left. The popped fragment is hidden or
     * removed by the same rules as in showFragment, and the new top, hidden when it was covered,
     * is shown again.
     */
    public final void popFragment() {
        if (!resumed) return;

        if (fragmentStack.size() >= 2) {
            Fragment currentFragment = getCurrentFragment();

            if (currentFragment instanceof VectorFragment) {
                VectorFragment currentVectorFragment = ((VectorFragment) currentFragment);
                currentVectorFragment.onHidden();
            }

            resetTabBottomMargin();

            if (isOverlayShown()) {
                overlayView.performClick();
            }

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment f = fragmentStack.pop();

            if (f instanceof ChannelsFragment ||
                    f instanceof DiscoverFragment ||
                    f instanceof YoursFragment ||
                    f instanceof SearchFragment ||
                    f instanceof SettingsFragment) {
                ft.hide(f);
            } else if (f instanceof EpisodeFragment) {
                Channel episodeFragmentChannel = episodeFragment.showInfo;
                Channel playingChannel = playerContainer.getPlayingChannel();

                if ((episodeFragmentChannel != null) && (playingChannel != null) &&
                        episodeFragmentChannel.id.equals(playingChannel.id)) {
                    ft.hide(f);
                } else {
                    ft.remove(f);
                }

                playerContainer.setDetailImageView(false);
            } else if (f instanceof PushCenterFragment) {
                ft.remove(f);
                UiUtils.markPushesRead(context);
                updateSettingsBadge();
            } else {
                ft.remove(f);
            }

            ft.show(getCurrentFragment());

            ft.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Null when the stack is empty, as it is before the first tab selection, so callers compare or
     * use instanceof rather than dereference it.
     */
    final Fragment getCurrentFragment() {
        Fragment currentFragment = null;

        if (!fragmentStack.isEmpty()) {
            currentFragment = fragmentStack.lastElement();
        }

        return currentFragment;
    }

    /**
     * Before API 16 the window fullscreen flag is used. API 16 to 18 hide the status and
     * navigation bars with layout flags, and API 19 and later add immersive mode. Outside
     * landscape playback, only the stable layout flag is set, which brings the bars back.
     */
    public final void applyFullscreenUi() {
        View decorView = getWindow().getDecorView();

        if (fullscreenOrientation == Configuration.ORIENTATION_LANDSCAPE && playerContainer.playerOpened) {
            if (Build.VERSION.SDK_INT < 16) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT < 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        } else {
            if (Build.VERSION.SDK_INT < 16) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Puts the slid tab bar fully back on screen; the refresh listener reads this margin at its
     * next gesture start.
     */
    public final void resetTabBottomMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTabLinearLayout
                .getLayoutParams();
        params.bottomMargin = 0;
        mTabLinearLayout.setLayoutParams(params);
    }

    /**
     * Each tab is compared against its id, so exactly one tab is tinted as pressed. An id no tab
     * uses would leave all tabs in the default color.
     */
    private void setCurrentTab(int selectedTab) {
        currentTab = selectedTab;

        if (currentTab == 0) {
            setTabState(mTabChannelsTextView, mTabChannelsImageView, true);
        } else {
            setTabState(mTabChannelsTextView, mTabChannelsImageView, false);
        }

        if (currentTab == 4) {
            setTabState(mTabDramasTextView, mTabDramasImageView, true);
        } else {
            setTabState(mTabDramasTextView, mTabDramasImageView, false);
        }

        if (currentTab == 6) {
            setTabState(mTabDiscoverTextView, mTabDiscoverImageView, true);
        } else {
            setTabState(mTabDiscoverTextView, mTabDiscoverImageView, false);
        }

        if (currentTab == 1) {
            setTabState(mTabYoursTextView, mTabYoursImageView, true);
        } else {
            setTabState(mTabYoursTextView, mTabYoursImageView, false);
        }

        if (currentTab == 5) {
            setTabState(mTabSearchTextView, mTabSearchImageView, true);
        } else {
            setTabState(mTabSearchTextView, mTabSearchImageView, false);
        }

        if (currentTab == 2) {
            setTabState(mTabSettingsTextView, mTabSettingsImageView, true);
        } else {
            setTabState(mTabSettingsTextView, mTabSettingsImageView, false);
        }
    }

    private void setTabState(TextView view, ImageView imageView, boolean isSelected) {
        if (isSelected) {
            // Icon tint and label color always change together, using the pressed or default color
            // resource.
            UiUtils.tintImageView(imageView, getResources().getColor(R.color.freetv_tab_press));
            view.setTextColor(getResources().getColor(R.color.freetv_tab_press));
        } else {
            UiUtils.tintImageView(imageView, getResources().getColor(R.color.freetv_tab_default));
            view.setTextColor(getResources().getColor(R.color.freetv_tab_default));
        }
    }

    /**
     * Visible rows in both list tabs are redrawn. The episode header, in the fragment and in any
     * open episode dialog, is redrawn from the like and dislike pressed flags stored as view tags.
     * Yours is rebuilt.
     */
    public final void refreshAllLists() {
        // refresh all visible channels
        channelsFragment.refreshVisibleItems();
        dramasFragment.refreshVisibleItems();

        if (!(episodeFragment.headerView == null)) {
            boolean isLiked = (boolean) episodeFragment.headerView.findViewById(R.id.like_button_ll).getTag(R.id.view_tag_pressed);
            boolean isDisliked = (boolean) episodeFragment.headerView.findViewById(R.id.dislike_button_ll).getTag(R.id.view_tag_pressed);
            episodeFragment.updateHeader(isLiked, isDisliked);
        }

        if (!(playerContainer.episodeDialog == null)) {
            EpisodeDialog episodeDialog = playerContainer.episodeDialog;
            if (!(episodeDialog.headerView == null)) {
                boolean isLiked;
                boolean isDisliked;
                View header = episodeDialog.headerView;
                isLiked = (boolean) header.findViewById(R.id.like_button_ll).getTag(R.id.view_tag_pressed);
                isDisliked = (boolean) header.findViewById(R.id.dislike_button_ll).getTag(R.id.view_tag_pressed);
                episodeDialog.updateHeader(isLiked, isDisliked);
            }
        }

        // refresh yours (favorites)
        yoursFragment.refresh();
    }

    public final void refreshChannelsAndYours() {
        // Handing the channels fragment its own items again makes it redraw them, but only once it
        // is added.
        if (channelsFragment.isAdded()) channelsFragment.setItems(channelsFragment.items);
        yoursFragment.refresh();
    }

    public final void refreshYours() {
        yoursFragment.refresh();
    }

    private void updateSettingsBadge() {
        // Zero hides the badge. Any other count is shown as its number, for example 3, and passed
        // on to the settings fragment's push center badge.
        int pushCount = UiUtils.getUnreadPushCount(context);

        if (pushCount == 0) {
            mSettingsBadgeTextView.setVisibility(View.GONE);
        } else {
            mSettingsBadgeTextView.setText(String.valueOf(pushCount));
            mSettingsBadgeTextView.setVisibility(View.VISIBLE);
        }

        settingsFragment.updatePushCenterBadge(pushCount);
    }

    public final void updateEpisodeLikeState(boolean episodeLiked, boolean episodeDisliked) {
        // The fragment and any open episode dialog receive the same like state, so both stay in
        // step.
        episodeFragment.updateHeader(episodeLiked, episodeDisliked);
        if (!(playerContainer.episodeDialog == null))
            playerContainer.episodeDialog.updateHeader(episodeLiked, episodeDisliked);
    }

    public final void setEpisodeList(List<Episode> list) {
        // The same episode list goes to the fragment and to any open episode dialog.
        episodeFragment.setEpisodes(list);
        if (!(playerContainer.episodeDialog == null))
            playerContainer.episodeDialog.setEpisodes(list);
    }

    public final boolean isOverlayShown() {
        // False when no overlay was set or when it exists but is not on screen.
        return overlayView != null && overlayView.isShown();
    }

    private void updateChannelNotifications() {
        // Both list tabs redraw their notification markers.
        channelsFragment.updateNotifications();
        dramasFragment.updateNotifications();
    }

    public final void clearCachesAndRefresh() {
        // Clears the shared channel loader cache and the caches of both ChannelsFragment
        // instances.
        DefaultChannelLoader.clearCache(context);

        channelsFragment.clearCache();
        dramasFragment.clearCache();
    }

    public final void showError(String errMsg) {
        // An empty message falls back to the generic connection-failure text. hideError is the
        // only place the view is hidden again.
        if (errMsg.equals(""))
            mErrorTextView
                    .setText(context.getString(R.string.error_connection_fail));
        else
            mErrorTextView.setText(errMsg);

        mErrorTextView.setVisibility(View.VISIBLE);
    }

    public final void hideError() {
        mErrorTextView.setVisibility(View.GONE);
    }
}
