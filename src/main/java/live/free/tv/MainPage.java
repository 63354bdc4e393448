package live.free.tv;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import app.draritra.vlive.ui.DeferredAction;
import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import api.ApiClient;
import api.Channel;
import app.draritra.vlive.ui.PageCallback;
import app.draritra.vlive.ui.dialogs.DeferredCallback;
import butterknife.BindView;
import com.google.android.material.appbar.AppBarLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import app.action.AnimationFlagListener;
import app.action.FenneTiaManager;
import app.action.RewardAnimationListener;

import in.aabhasjindal.otptextview.OtpTextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import live.free.tv.dialogs.LoginInputDialog;
import live.free.tv.dialogs.LoginRetryDialog;
import live.free.tv.dialogs.LoginVerificationDialog;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.CommentHistoryFragment;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.CommentThreadFragment;
import live.free.tv.fragments.InvitationCodeFragment;
import live.free.tv.fragments.PointCenterFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.services.ScreenReceiver;
import live.free.tv.services.SleepReceiver;
import live.free.tv.theme.ThemeStoreFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import menu.ChannelMenuItem;
import menu.FavoriteMenuItem;
import menu.ForumMenuItem;
import menu.HomeMenuItem;
import menu.MenuItem;
import menu.NewsMenuItem;
import menu.PersonalMenuItem;
import menu.PlaylistMenuItem;
import menu.SearchMenuItem;
import menu.SettingsMenuItem;
import menu.TabState;
import menu.WebMenuItem;
import app.home.SnackbarHelper;
import org.json.JSONException;
import org.json.JSONObject;
import app.settings.EmsPopupConditions;
import settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

public class MainPage extends FragmentActivity {
    /**
     * 24 h in milliseconds is 86,400,000, which still fits in an int, so this constant needs no
     * long arithmetic.
     */
    private static final int REFRESH_DAILY_MS = 24 * 60 * 60 * 1000;
    private static final int REFRESH_NEWS_MS = 30 * 60 * 1000;

    @BindView(R.id.main_root_view)
    ViewGroup mRootView;

    @BindView(R.id.main_item_container)
    CoordinatorLayout mMainContainer;

    @BindView(R.id.main_action_bar_fragment_framelayout)
    FrameLayout mMainFragmentFrameLayout;

    @BindView(R.id.main_action_bar_fragment_mask_relativelayout)
    FrameLayout mOldUserLoginMaskRelativeLayout;

    @BindView(R.id.main_action_bar_relativelayout)
    ViewGroup mActionBar;

    @BindView(R.id.main_action_bar_appbar_layout)
    AppBarLayout mActionBarAppBarLayout;

    @BindView(R.id.main_action_bar_white_space_view)
    View mActionBarPaddingView;

    @BindView(R.id.main_action_bar_text_textview)
    TextView mActionBarTextView;

    @BindView(R.id.main_action_bar_back_imageview)
    ImageView mActionBarBackImageView;

    @BindView(R.id.main_action_bar_button_container_relativelayout)
    ViewGroup mActionButtonContainer;

    @BindView(R.id.main_action_bar_favorite_relativelayout)
    RelativeLayout mActionBarFavoriteButton;

    @BindView(R.id.main_action_bar_fortune_box_relativelayout)
    View mActionBarFenneTiaButton;

    @BindView(R.id.main_action_bar_favorite_badge_textview)
    TextView mActionBarFavoriteBadgeTextView;

    @BindView(R.id.main_action_bar_fortune_box_badge_textview)
    TextView mActionBarFenneTiaBadge;

    @BindView(R.id.main_action_bar_fortune_reward_badge_textview)
    TextView mActionBarFenneTiaReward;

    @BindView(R.id.main_action_bar_coupon_relativelayout)
    View mActionBarCouponButton;

    @BindView(R.id.main_action_bar_coupon_view_badge)
    View mActionBarCouponButtonBadge;

    @BindView(R.id.main_push_center_relativelayout)
    View mActionBarPushCenterButton;

    @BindView(R.id.main_push_center_badge_textview)
    TextView mActionBarPushCenterBadge;

    @BindView(R.id.main_push_center_imageview)
    View mActionBarSearchButton;

    @BindView(R.id.main_action_bar_personal_center_relativelayout)
    View mActionBarPersonalButton;

    @BindView(R.id.main_action_bar_old_user_login_relativelayout)
    View mActionBarLeftPersonalButton;

    @BindView(R.id.main_action_bar_forum_button_relative)
    View mActionBarForumButton;

    @BindView(R.id.main_tab_container)
    RelativeLayout mTabContainer;

    @BindView(R.id.main_bottom_tab_linearlayout)
    LinearLayout mTabLinearLayout;

    @BindView(R.id.main_check_relativelayout)
    RelativeLayout mMainCheckPageContainer;

    @BindView(R.id.main_push_bottom_bar)
    RelativeLayout mLastPushViewContainer;

    @BindView(R.id.main_old_user_email_relativelayout)
    ViewStub mOldUserLoginEmailPageVB;

    @BindView(R.id.main_old_user_fastpass_relativelayout)
    ViewStub mOldUserLoginFastpassVB;

    @BindView(R.id.main_old_account_list_relativelayout)
    ViewStub mOldUserPickAccountVB;

    @BindView(R.id.main_old_user_verification)
    ViewStub mOldUserLoginVerificationPageVB;

    @BindView(R.id.main_old_user_error_retry_stub)
    ViewStub mOldUserRetryPageVB;

    @BindView(R.id.main_player_shrink_close_viewstub)
    ViewStub mShrinkPlayerCloseViewStub;

    @BindView(R.id.main_old_user_mini_page_stub)
    ViewStub mOldUserLoginMiniPage;

    /** Re-syncs the user data once a day while the page stays in the foreground. */
    public static final class DailyRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public DailyRefreshTask(MainPage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            // The page may already be collected by the time the handler runs this, and then the
            // task does nothing.
            MainPage page = pageRef.get();
            if (page != null) {
                if (page.isForeground) {
                    // The flag passed is true when no login id is stored.
                    ApiClient.launchSync(page.activity, Settings2.getLoginMBId(page.activity).isEmpty(), null);
                    ApiClient.updateUserLibrary(page.activity,
                            Settings2.getLoginMBId(page.activity).isEmpty());
                    // Re-posts whatever task the static field holds, not necessarily this
                    // instance. The chain continues only while the page is in the foreground.
                    mainHandler.postDelayed(dailyRefreshTask, REFRESH_DAILY_MS);
                }
                // A skipped run leaves the flag true, meaning no further run is queued and the
                // task must be posted again once the page returns to the foreground.
                page.dailyTaskScheduled = !page.isForeground;
            }
        }
    }

    /** Refreshes the news menu item every half hour while the page stays in the foreground. */
    public static final class NewsRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public NewsRefreshTask(MainPage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            MainPage page = pageRef.get();
            if (page != null) {
                if (page.isForeground) {
                    JSONObject tabSettings = SettingsCache.getTabSettings(page.activity);
                    MenuItem state = page.badgeState;
                    // Slot 3 is the news item. Its title and icon views are rebound from the
                    // "news" entry of the cached tab settings, which may be absent.
                    page.bindMenuItem(3, state.titleView, state.iconView, tabSettings.optJSONObject("news"));
                    // The follow-up work is posted to the UI thread because this runnable is not
                    // guaranteed to run on it.
                    page.runOnUiThread(new MainPageRunnable(page, 1));
                    mainHandler.postDelayed(newsRefreshTask, REFRESH_NEWS_MS);
                }
                // True here means the cycle stopped while the page was in the background, and the
                // task must be posted again later.
                page.isNewsRunning = !page.isForeground;
            }
        }
    }

    /**
     * Static, so one instance per process is shared. The refresh tasks re-post these fields rather
     * than themselves.
     */
    public static DailyRefreshTask dailyRefreshTask;
    public static NewsRefreshTask newsRefreshTask;
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that initializes
     * this class.
     */
    public static final Handler mainHandler = new Handler();

    public View shrinkPlayerCloseView;
    public TextView shrinkPlayerCloseTextView;
    public IconicsImageView shrinkPlayerCloseImageView;

    public View miniPageView;
    public TextView miniPageTitleTextView;
    public TextView miniPageMessageTextView;
    public RelativeLayout miniPageButtonLayout;
    public TextView miniPageButtonTextView;
    public TextView miniPageSkipTextView;
    public boolean miniPageInflated = false;

    public ImageView emailPageCloseImageView;
    public View emailPageView;
    public TextView emailPageTitleTextView;
    public TextView emailPageSubtitleTextView;
    public TextView emailPageHintTextView;
    public TextView emailPageNoticeTextView;
    public ImageView emailPageIconImageView;
    public RelativeLayout emailInputLayout;
    public TextView emailInputLabelTextView;
    public ImageView emailClearImageView;
    public View emailInputDivider;
    public ConstraintLayout emailFormLayout;
    public TextView emailErrorTextView;
    public TextView emailSendTextView;
    public EditText emailEditText;
    public TextView emailConfirmLabelTextView;
    public TextView emailConfirmErrorTextView;
    public ImageView emailConfirmClearImageView;
    public ImageView emailSendIconImageView;
    public ProgressBar emailSendProgressBar;
    public RelativeLayout emailSendButton;
    public EditText emailConfirmEditText;
    public TextView emailConfirmButtonTextView;
    public RelativeLayout emailConfirmButton;
    public RelativeLayout emailFastpassButton;
    public ImageView emailFastpassImageView;
    public ProgressBar emailConfirmProgressBar;
    public TextView emailFastpassTextView;
    public boolean emailPageInflated = false;

    public TextView verificationTitleTextView;
    public TextView verificationEmailTextView;
    public OtpTextView verificationOtpTextView;
    public View verificationResendButton;
    public TextView verificationResendTextView;
    public ImageView verificationCloseImageView;
    public boolean verificationPageInflated = false;

    public View fastpassPageView;
    public ConstraintLayout fastpassAccountLayout;
    public ImageView fastpassAccountImageView;
    public TextView fastpassAccountTextView;
    public EditText fastpassAccountEditText;
    public ConstraintLayout fastpassPasswordLayout;
    public TextView fastpassPasswordTextView;
    public ImageView fastpassAccountClearImageView;
    public ProgressBar fastpassAccountProgressBar;
    public EditText fastpassPasswordEditText;
    public RelativeLayout fastpassLoginButton;
    public ImageView fastpassPasswordClearImageView;
    public ProgressBar fastpassLoginProgressBar;
    public TextView fastpassLoginTextView;
    public RelativeLayout fastpassEmailButton;
    public TextView fastpassEmailTextView;
    public ImageView fastpassEmailImageView;
    public ImageView fastpassCloseImageView;
    public View fastpassDivider;
    public boolean fastpassPageInflated = false;

    public RelativeLayout loginContainerLayout;
    public MainPage activity;
    public boolean isForeground = true;
    public boolean canNavigate = true;
    public boolean isPaused = false;
    public boolean dailyTaskScheduled = false;
    public boolean isNewsRunning = false;
    public int lastTabIndex = -1;
    public int selectedTabIndex = -1;
    public int channelPage = 1;
    public int videoPage = 1;
    public int playlistPage = 1;
    public int pushBadgeCount = 0;
    public int favoriteBadgeCount = 0;
    public int fenneTiaBadgeCount = 0;
    public int couponBadgeCount = 0;
    public int forumBadgeCount = 0;
    public final boolean isPhoneLayout;
    public long lastActivityTime;
    public int backStackCount;
    public boolean isContentHidden;
    public final Stack<Fragment> fragmentStack;
    public Fragment currentFragment;
    public final ThemeStoreFragment themeStoreFragment;
    public final PointCenterFragment pointCenterFragment;
    public boolean isFragmentChanging;
    public PlayerContainer playerContainer;
    public final HashSet loadedTabs;
    public final HashSet activeTabs;
    public final ArrayMap tabMap;
    public final HomeMenuItem homeMenuItem;
    public final ChannelMenuItem channelMenuItem;
    public final NewsMenuItem badgeState;
    public final PlaylistMenuItem playlistMenuItem;
    public final SearchMenuItem searchMenuItem;
    public final FavoriteMenuItem favoriteMenuItem;
    public final SettingsMenuItem settingsMenuItem;
    public final PlaylistMenuItem secondPlaylistMenuItem;
    public final PersonalMenuItem secondPersonalMenuItem;
    public final ChannelMenuItem secondChannelMenuItem;
    public final FavoriteMenuItem secondFavoriteMenuItem;
    public final ForumMenuItem forumMenuItem;
    public final WebMenuItem secondWebMenuItem;
    public final WebMenuItem webMenuItem;
    public final PersonalMenuItem personalMenuItem;

    public View pickAccountView;
    public ImageView pickAccountCloseImageView;
    public SleepReceiver sleepReceiver;
    public ScreenReceiver screenReceiver;
    public ConnectionChangeReceiver connectionReceiver;
    public MediaRouter mediaRouter;
    public MediaRouteSelector mediaRouteSelector;
    public int orientation;
    public View retryPageView;
    public TextView retryTitleTextView;
    public TextView retryMessageTextView;
    public TextView retryButtonTextView;
    public TextView retryCancelTextView;
    public LinearLayout retryButtonLayout;
    public RelativeLayout retryContainerLayout;
    public ViewGroup bannerContainer;
    public ViewGroup bottomBannerContainer;
    public ViewGroup overlayContainer;
    public ViewGroup popupContainer;
    public ViewGroup tooltipContainer;
    public ViewGroup floatingContainer;
    public boolean loginInProgress;
    public boolean loginChecked;
    public String loginEmail;
    public String loginAccountId;
    public String loginToken;
    public boolean canShowLogin;
    public boolean canShowRetry;
    public int emailShakeCount;
    public int pickAccountShakeCount;
    public int miniShakeCount;
    public LoginVerificationDialog loginVerificationDialog;
    public LoginInputDialog loginInputDialog;
    public LoginRetryDialog loginRetryDialog;
    public ActivityResultLauncher<String> permissionLauncher;
    public final ComponentCallbacks2 componentCallbacks;
    public boolean shrinkPlayerCloseInflated;
    public boolean retryPageInflated;
    public boolean pickAccountInflated;
    public final ContentHiddenRunnable contentHiddenRunnable;
    public final ContentShownRunnable contentShownRunnable;
    public final PageCallback pageCallback;
    public boolean isCastPlayerActive;
    public boolean isFromReceiver;

    /**
     * Menu items take an argument of 0 or 1, and every 1 variant is a second instance of the same
     * item type. The fragment objects are created once and reused for the whole life of the page.
     */
    public MainPage() {
        isPhoneLayout = true;
        lastActivityTime = 0L;
        backStackCount = 0;
        isContentHidden = false;
        fragmentStack = new Stack<>();
        themeStoreFragment = new ThemeStoreFragment();
        new InvitationCodeFragment();
        pointCenterFragment = new PointCenterFragment();
        isFragmentChanging = false;
        loadedTabs = new HashSet<>();
        activeTabs = new HashSet<>();
        tabMap = new ArrayMap<>();
        homeMenuItem = new HomeMenuItem();
        channelMenuItem = new ChannelMenuItem(0);
        badgeState = new NewsMenuItem();
        playlistMenuItem = new PlaylistMenuItem(0);
        searchMenuItem = new SearchMenuItem();
        favoriteMenuItem = new FavoriteMenuItem(0);
        settingsMenuItem = new SettingsMenuItem();
        secondPlaylistMenuItem = new PlaylistMenuItem(1);
        secondPersonalMenuItem = new PersonalMenuItem(1);
        secondChannelMenuItem = new ChannelMenuItem(1);
        secondFavoriteMenuItem = new FavoriteMenuItem(1);
        forumMenuItem = new ForumMenuItem();
        secondWebMenuItem = new WebMenuItem(1);
        webMenuItem = new WebMenuItem(0);
        personalMenuItem = new PersonalMenuItem(0);
        orientation = 0;
        loginInProgress = false;
        loginChecked = false;
        loginEmail = "";
        loginAccountId = "";
        loginToken = "";
        canShowLogin = true;
        canShowRetry = true;
        emailShakeCount = 0;
        pickAccountShakeCount = 0;
        miniShakeCount = 0;
        loginVerificationDialog = null;
        loginInputDialog = null;
        loginRetryDialog = null;
        permissionLauncher = null;
        // Registered as memory callbacks. A trim request at any level empties the whole image
        // memory cache. A low-memory signal is only reported as an event.
        componentCallbacks = new ComponentCallbacks2() {
            @Override
            public final void onLowMemory() {
                EventTracker.postFragmentEvent(MainPage.this.activity, "onLowMemory", null);
            }

            @Override
            public final void onTrimMemory(int level) {
                Picasso imageLoader = Picasso.get();
                ((LruCache) imageLoader.cache).lruCache.size();
                LruCache cache = (LruCache) imageLoader.cache;
                // evictAll drops every cached bitmap. Images are decoded or fetched again when
                // next shown.
                cache.lruCache.evictAll();
                cache.lruCache.size();
            }

            @Override
            public final void onConfigurationChanged(Configuration configuration) {
            }
        };
        shrinkPlayerCloseInflated = false;
        retryPageInflated = false;
        pickAccountInflated = false;
        // Kept as fields so setContentHidden can cancel exactly these instances before posting a
        // new one.
        contentHiddenRunnable = new ContentHiddenRunnable(this, 0);
        contentShownRunnable = new ContentShownRunnable(this, 0);
        pageCallback = new PageCallback(this, 5);
        isCastPlayerActive = false;
        isFromReceiver = false;
    }

    /** Shows the action bar buttons that the given settings enable. */
    public static void updateActionBarButtons(MainPage page, JSONObject object) {
        // The favorite button appears only when at most one fragment is stacked.
        if (object.optBoolean("shouldShowFavorite", false) && page.fragmentStack.size() <= 1) {
            page.mActionBarFavoriteButton.setVisibility(View.VISIBLE);
        }
        if (object.optBoolean("shouldShowPushCenter", true)) {
            page.mActionBarPushCenterButton.setVisibility(View.VISIBLE);
        }
        if (object.optBoolean("shouldShowSearch", false)) {
            page.mActionBarSearchButton.setVisibility(View.VISIBLE);
        }
        if (object.optBoolean("shouldShowPersonal", false)) {
            page.mActionBarPersonalButton.setVisibility(View.VISIBLE);
        }
        if (object.optBoolean("shouldShowLeftPersonal")) {
            page.mActionBarLeftPersonalButton.setVisibility(View.VISIBLE);
        }
        if (object.optBoolean("shouldShowCoupon")) {
            page.mActionBarCouponButton.setVisibility(View.VISIBLE);
            page.updateCouponBadge();
        }
        if (object.optBoolean("shouldShowForum")) {
            page.mActionBarForumButton.setVisibility(View.VISIBLE);
        }
        // The fortune box button needs both the manager's enabled state and the settings flag.
        if (FenneTiaManager.getInstance().isEnabled(page.activity) && object.optBoolean("shouldShowFennetia")) {
            page.mActionBarFenneTiaButton.setVisibility(View.VISIBLE);
            if (FenneTiaManager.getInstance().shouldAnimate) {
                FenneTiaManager manager = FenneTiaManager.getInstance();
                MainPage activity = page.activity;
                // The "popUp" animation plays once per pop-up, guarded by hasPoppedUp. Any other
                // type shakes the button and turns on the badge immediately.
                if (manager.animationType.equals("popUp")) {
                    if (manager.isButtonReady() && !manager.hasPoppedUp) {
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fennetia_shake_5s);
                        animation.setAnimationListener(new RewardAnimationListener(manager, activity));
                        manager.buttonView.startAnimation(animation);
                        TvUtils.setTint((ImageView) manager.buttonView,
                                activity.getResources().getColor(R.color.freetv_yellow));
                    }
                } else if (manager.isButtonReady()) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    animation.setAnimationListener(new AnimationFlagListener(manager));
                    manager.buttonView.startAnimation(animation);
                    manager.badgeShown = true;
                    manager.buttonView.setTag(R.id.view_tag_badge, Boolean.TRUE);
                    manager.badgeView.setVisibility(View.VISIBLE);
                    TvUtils.setTint((ImageView) manager.buttonView,
                            activity.getResources().getColor(R.color.freetv_yellow));
                }
            } else if (FenneTiaManager.getInstance().badgeShown) {
                FenneTiaManager manager = FenneTiaManager.getInstance();
                if (manager.isButtonReady() && manager.buttonView.getVisibility() == View.VISIBLE) {
                    manager.badgeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides the loading spinner before the full-screen email page opens over it.
     */
    public static void hideLoadingAndShowEditEmail(MainPage page, String shownName, String currentPage, String pageParam) {
        page.mRootView.findViewById(R.id.main_loading_pb).setVisibility(View.GONE);
        page.showFullscreenEditEmail(shownName, currentPage, pageParam);
    }

    /**
     * Does nothing when the requested state equals the current one.
     */
    public static void setContentHidden(MainPage page, boolean hidden) {
        if (hidden != page.isContentHidden) {
            page.isContentHidden = hidden;
            Handler handler = mainHandler;
            ContentHiddenRunnable hiddenRunnable = page.contentHiddenRunnable;
            // Both pending runnables are cancelled first, so a quick hide-then-show cannot let the
            // stale hide callback fire after the show.
            handler.removeCallbacks(hiddenRunnable);
            ContentShownRunnable shownRunnable = page.contentShownRunnable;
            handler.removeCallbacks(shownRunnable);
            if (page.isContentHidden) {
                page.mMainContainer.setVisibility(View.GONE);
                page.mTabContainer.setVisibility(View.GONE);
                // The hidden callback runs 500 ms after the views go away. The shown callback is
                // posted with no delay, so it still runs after the current message, not inline.
                handler.postDelayed(hiddenRunnable, 500L);
            } else {
                page.mMainContainer.setVisibility(View.VISIBLE);
                page.mTabContainer.setVisibility(View.VISIBLE);
                handler.postDelayed(shownRunnable, 0L);
            }
        }
    }

    /**
     * A ViewStub can be inflated only once, so the flag guards against a second inflate. The views
     * found here are only valid after the first call.
     */
    public static void inflateShrinkPlayerClose(MainPage page) {
        if (!page.shrinkPlayerCloseInflated) {
            page.shrinkPlayerCloseView = page.mShrinkPlayerCloseViewStub.inflate();
            page.shrinkPlayerCloseImageView = (IconicsImageView) page.shrinkPlayerCloseView
                    .findViewById(R.id.main_player_shrink_close_img);
            page.shrinkPlayerCloseTextView = (TextView) page.shrinkPlayerCloseView
                    .findViewById(R.id.main_player_shrink_close_tv);
            page.shrinkPlayerCloseInflated = true;
        }
    }

    /** Opens the channel info page, showing an interstitial ad first when one is ready. */
    public final ChannelInfoFragment openChannelInfo(Channel channel, String source) {
        if (!canNavigate) {
            return null;
        }
        ChannelInfoFragment fragment = new ChannelInfoFragment();
        fragment.channel = channel;
        fragment.source = source;
        // The tab state for the selected tab is read without a null check, so a state must exist
        // for the selected tab index.
        TabState tabState = (TabState) tabMap.getOrDefault(selectedTabIndex, null);
        if (tabState.keepChannelInfo) {
            tabState.channelInfoFragment = fragment;
            // A non-empty stack means the fragment opens over other content, so the tab is marked
            // to restore channel info later.
            if (fragmentStack.size() >= 1) {
                tabState.restoreChannelInfo = true;
            }
        }
        // Showing the fragment is wrapped so it can run either now or after the ad closes.
        DeferredAction showAction = new DeferredAction(8, this, fragment);
        if (AdConfig.isEnabled(this.activity, "channelInfoInterstitial")) {
            EventTracker.postInterstitialEvent(this.activity, "channelInfo", null);
            // With an ad ready, the fragment is shown only from the dismissal callback, not here.
            if (InterstitialAdManager.getInstance().isReady(this.activity, "channelInfoInterstitial")) {
                InterstitialAdManager.getInstance().onDismissed = new DeferredCallback(5, fragment, showAction);
                InterstitialAdManager.getInstance().show(this.activity, "channelInfoInterstitial", "channelInfo");
            } else {
                // With no ad ready, the page shows a notice and may show the email popup. It
                // preloads an ad for next time and opens the fragment at once.
                Context context = this.activity;
                String message = context.getString(R.string.ems_block_ad_message);
                SnackbarHelper.getInstance().show(context, message);
                if (EmsPopupConditions.shouldShowPopup(this.activity, "channelInfoEnterFullscreen", false)) {
                    if (EmsPopupConditions.needsLoading(this.activity, "channelInfoEnterFullscreen")) {
                        // When the popup needs data first, a loading step runs before the email
                        // page appears.
                        showLoadingAndLoad("channelInfoEnterFullscreen", "channelInfo", "");
                    } else {
                        showFullscreenEditEmail("channelInfoEnterFullscreen", "channelInfo", "");
                    }
                }
                // The ad is only requested here. The fragment is shown without waiting for the
                // load.
                InterstitialAdManager.getInstance().load(this.activity, "channelInfoInterstitial");
                showAction.run();
            }
        } else {
            Context context = this.activity;
            String message = context.getString(R.string.ems_block_ad_message);
            SnackbarHelper.getInstance().show(context, message);
            if (EmsPopupConditions.shouldShowPopup(this.activity, "channelInfoEnterFullscreen", false)) {
                if (EmsPopupConditions.needsLoading(this.activity, "channelInfoEnterFullscreen")) {
                    showLoadingAndLoad("channelInfoEnterFullscreen", "channelInfo", "");
                } else {
                    showFullscreenEditEmail("channelInfoEnterFullscreen", "channelInfo", "");
                }
            }
            showAction.run();
        }
        return fragment;
    }

    /**
     * Builds a minimal channel holding only "_id". A JSON failure is only logged, and nothing
     * opens.
     */
    public final void openChannelInfoById(String channelId, String source) {
        if (!canNavigate) {
            return;
        }
        new ChannelInfoFragment();
        try {
            JSONObject object = new JSONObject();
            object.put("_id", channelId);
            openChannelInfo(new Channel(object), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void openCommentHistory(String uuid) {
        if (!canNavigate) {
            return;
        }
        CommentHistoryFragment fragment = new CommentHistoryFragment();
        // Every comment page records the id of the tab it was opened from.
        String tabId = TvUtils.getTabId(selectedTabIndex);
        fragment.pageInfo.tabId = tabId;
        fragment.uuid = uuid;
        JSONObject params = new JSONObject();
        try {
            params.put("type", "commentHistory");
            params.put("uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.setParams(params);
        showFragment(fragment, true);
    }

    public final void openTweet(String tweetId, String tweetSource, int level, boolean embedded, JSONObject tweet,
                                JSONObject tweetPage) {
        if (!canNavigate) {
            return;
        }
        CommentReplyFragment fragment = new CommentReplyFragment();
        String tabId = TvUtils.getTabId(selectedTabIndex);
        fragment.pageInfo.tabId = tabId;
        // Each opened tweet sits one level deeper than its caller. For example, opening from level
        // 0 gives 1.
        fragment.tweetLevel = level + 1;
        fragment.isTweet = true;
        fragment.tweetId = tweetId;
        fragment.tweetSource = tweetSource;
        fragment.embedded = embedded;
        // When tweet is null, the fragment keeps its own default tweet.
        if (tweet != null) {
            fragment.tweet = tweet;
        }
        showFragment(fragment, true);
        // The balloon shows only for non-embedded pages that have a page object. A missing
        // "header" or "title" is only logged, and the fragment is still shown.
        if (!embedded && tweetPage != null) {
            try {
                showCommentBalloon(tweetPage.getJSONObject("header").getString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void openCommentReply(JSONObject comment, JSONObject commentThread, String messageId) {
        if (!canNavigate) {
            return;
        }
        CommentReplyFragment fragment = new CommentReplyFragment();
        // A failure while building params is only logged. The fragment then opens with whatever
        // params were put before the failure.
        JSONObject params = new JSONObject();
        try {
            params.put("type", "commentReply");
            params.put("commentThread", commentThread);
            params.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tabId = TvUtils.getTabId(selectedTabIndex);
        fragment.pageInfo.tabId = tabId;
        fragment.setParams(params);
        fragment.isReply = true;
        fragment.setTweet(activity, comment);
        showFragment(fragment, true);
    }

    public final void openTweetReply(boolean embedded, JSONObject tweet, JSONObject commentThread, String messageId) {
        if (!canNavigate) {
            return;
        }
        CommentReplyFragment fragment = new CommentReplyFragment();
        JSONObject params = new JSONObject();
        try {
            params.put("type", "commentReply");
            params.put("commentThread", commentThread);
            params.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tabId = TvUtils.getTabId(selectedTabIndex);
        fragment.embedded = embedded;
        fragment.pageInfo.tabId = tabId;
        fragment.setParams(params);
        // A missing "tweetLevel" reads as 0, so the reply opens at level 1.
        fragment.tweetLevel = tweet.optInt("tweetLevel") + 1;
        fragment.isTweet = true;
        fragment.setTweet(activity, tweet);
        showFragment(fragment, true);
        // Unlike openTweet, this reads the header from the tweet itself, so a tweet without
        // "header" only logs an error.
        if (!embedded) {
            try {
                showCommentBalloon(tweet.getJSONObject("header").getString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void openCommentThread(JSONObject commentThread, String messageId, boolean openReply) {
        if (!canNavigate) {
            return;
        }
        CommentThreadFragment fragment = new CommentThreadFragment();
        JSONObject params = new JSONObject();
        try {
            params.put("type", "commentThread");
            params.put("commentThread", commentThread);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tabId = TvUtils.getTabId(selectedTabIndex);
        fragment.pageInfo.tabId = tabId;
        fragment.setParams(params);
        fragment.messageId = messageId;
        fragment.openReply = openReply;
        showFragment(fragment, true);
    }

    /** Shows the coupon badge once the configured interval since the first coupon switch has passed. */
    public final void updateCouponBadge() {
        JSONObject couponSettings = SettingsCache.getCouponSettings(this.activity);
        if (couponSettings.has("showCouponBadgeInterval")) {
            MainPage activity = this.activity;
            HashMap<String, Double> defaults = Settings2.defaultValues;
            // When nothing is stored this reads 0, so the elapsed time is the whole epoch-seconds
            // value and the badge shows for any ordinary interval.
            long firstSwitchTime = SettingsStore.getLong(0L, "firstTimeSwitchCoupon", activity);
            // The comparison is inclusive, so the badge is still hidden when exactly the interval
            // has passed.
            if (System.currentTimeMillis() / 1000L - firstSwitchTime <= couponSettings.optLong("showCouponBadgeInterval")) {
                mActionBarCouponButtonBadge.setVisibility(View.GONE);
            } else {
                mActionBarCouponButtonBadge.setVisibility(View.VISIBLE);
            }
        } else {
            // With no interval configured, the badge is always hidden.
            mActionBarCouponButtonBadge.setVisibility(View.GONE);
        }
    }
}
