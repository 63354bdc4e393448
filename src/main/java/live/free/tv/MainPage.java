/*
 * Runs the app's main screen as one FragmentActivity. It builds the bottom tab bar from cached tab
 * settings and keeps its own stack of shown fragments. After every push or pop it updates the
 * action bar and its dynamic buttons. Over that it layers the old-user login pages, the fullscreen
 * email popup, the comment input and the instruction overlay. Lifecycle callbacks pause and resume
 * the shared player container, schedule and cancel local alarms, and save state. Between onStart
 * and onStop it subscribes to event-bus events for login, comments, ads and connection changes,
 * while a static handler runs periodic refresh tasks.
 */
package live.free.tv;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager2;
import adapter.PushCenterAdapter;
import app.ads.ChannelInfoNativeAdListener;
import app.ads.LeaveAppNativeAdListener;
import app.ads.BannerNativeAdListener;
import app.ads.CardNativeAdListener;
import app.draritra.vlive.ui.DeferredAction;
import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.core.ApiClient;
import app.account.AccountSyncManager;
import app.acps.AcpsUtils;
import app.settings.AppConstants;
import app.acps2.TaskRunnable;
import app.action.AnimationFlagListener;
import app.action.FenneTiaManager;
import app.action.RewardAnimationListener;
import app.ads.NativeAdLoader;
import app.belmefen.NativeAdManager;
import app.carousel.TweetItem;
import app.cast.CastController;
import app.core.AnalyticsCallback;
import app.core.BaseFragment;
import app.core.ChannelItem;
import app.core.LoginRewardCallback;
import app.core.PlayHistoryCache;
import app.core.TvList;
import app.core.VectorSource;
import app.dialogs.BaseAlertDialog;
import app.dialogs.BaseDialog;
import app.dialogs.DialogHelper;
import app.dialogs.FormSubmitWebViewClient;
import app.dialogs.SettingsShowListener;
import app.dialogs.WebViewCancelListener;
import app.draritra.vlive.onboarding.OnboardingCallbacks;
import app.draritra.vlive.ui.SimpleClickListener;
import app.draritra.vlive.ui.dialogs.fragments.ClickActionListener;
import app.draritra.vlive.ui.dialogs.fragments.DialogWork;
import app.draritra.vlive.ui.dialogs.fragments.MultiActionListener;
import app.draritra.vlive.ui.live.RoomRunnable;
import app.fennetia.sdk.results.GiftListResult;
import app.fennetia.sdk.settings.SettingsClickHandler;
import app.home.PreferencesCache;
import app.home.ShownCallback;
import app.home.SnackbarHelper;
import app.push.PushFetchCallback;
import app.push.PushNotification;
import app.push.PushUtils;
import app.settings.AppCloseRunnable;
import app.settings.AppOpenTask;
import app.settings.BadgeFlags;
import app.theme.ThemeConfig;
import app.theme.ThemeManager;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.ImageBinder;
import app.settings.InterestFavoriteEventTask;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;
import app.settings.TabSwitchTask;
import app.settings.UpdateDialogListener;
import app.startup.BackgroundTask;
import app.startup.CommentReplyLayoutListener;
import app.startup.CouponClickListener;
import app.startup.DailyLoginClickListener;
import app.startup.DialogClickListener;
import app.startup.DrawableLoadRunnable;
import app.startup.EditorActionClickListener;
import app.startup.FenneTiaClickListener;
import app.startup.HintPickerClickListener;
import app.startup.InputBlockClickListener;
import app.startup.MainPageActionClickListener;
import app.startup.MainPageClickListener2;
import app.startup.MainPageClickListener;
import app.startup.MainPageEnterKeyListener;
import app.startup.MainPageFocusChangeListener;
import app.startup.MainPageMediaRouteCallback;
import app.startup.MainPageOrientationListener;
import app.startup.MainPageStartupRunnable;
import app.startup.MainPageSystemUiListener;
import app.startup.OtpFieldListener;
import app.startup.SearchBarClickListener;
import app.startup.SearchEditorActionListener;
import app.startup.SearchSubmitRunnable;
import app.startup.SecondEnterKeyListener;
import app.startup.SkipFastPassClickListener;
import app.startup.VectorResponseCallback;
import app.text.CommentJsonBuilder;
import app.text.CommentPostCallback;
import app.text.CommentSendClickListener;
import app.text.CommentSendView;
import app.text.CommentTextWatcher;
import app.text.EditorActionListener;
import app.text.PostEventClickListener;
import app.text.RunnableClickListener;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.safedk.android.utils.Logger;
import com.skydoves.balloon.Balloon;
import dialogs.ProgressRunnable;
import fennetia.AdEventTask;
import fennetia.AvatarTask;
import events.AdShownEvent;
import events.AdsInitEvent;
import events.AvatarChangedEvent;
import events.BlacklistChangedEvent;
import events.BreakingNewsEvent;
import events.ButtonsUpdatedEvent;
import events.CommentCountEvent;
import events.CommentSubmitEvent;
import events.ConnectionEvent;
import events.EmailVerificationEvent;
import events.EventMessage;
import events.FullscreenChangedEvent;
import events.HelpTouchListener;
import events.HistoryChangedEvent;
import events.InviterChangedEvent;
import events.SpotlightEvent;
import events.UserInfoChangedEvent;
import events.UserInfoDialogEvent;
import events.UserInfoLaunchDialogEvent;
import events.LoadingEvent;
import in.aabhasjindal.otptextview.OtpTextView;
import live.free.tv.dialogs.AdLoadingDialog;
import live.free.tv.dialogs.LeaveAppWarningDialog;
import live.free.tv.dialogs.LoginInputDialog;
import live.free.tv.dialogs.LoginRetryDialog;
import live.free.tv.dialogs.LoginVerificationDialog;
import live.free.tv.fennetia.FenneTiaOnboardingDialog;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.CommentHistoryFragment;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.CommentThreadFragment;
import live.free.tv.fragments.ForumFragment;
import live.free.tv.fragments.InvitationCodeFragment;
import live.free.tv.fragments.LibraryFragment;
import live.free.tv.fragments.LocalDataFragment;
import live.free.tv.fragments.NotificationSettingsFragment;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.PointCenterFragment;
import live.free.tv.fragments.PushCenterFragment;
import live.free.tv.fragments.SettingsFragment;
import live.free.tv.fragments.SearchFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.login.AccountHelper;
import live.free.tv.login.AccountUserData;
import live.free.tv.player.PlayerContainer;
import live.free.tv.player.PlayerView;
import live.free.tv.points.PointHistoryFragment;
import live.free.tv.points.PointInviteFragment;
import live.free.tv.points.PointRedeemFragment;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.points.dialogs.CheckYourFriendDialog;
import live.free.tv.points.dialogs.RewardCampaignEnterDialog;
import live.free.tv.points.dialogs.RewardCampaignEnterIaaDialog;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.services.ScreenReceiver;
import live.free.tv.services.SleepReceiver;
import live.free.tv.theme.ThemeStoreFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import login.LoginDialogEvent;
import login.LoginEvent;
import oblanex.AppUtils;
import okhttp3.Request;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rewards.DailyCheckInManager;
import rewards.PointsManager;
import app.settings.JsMessageHandler;
import app.settings.MainPageWebViewClient;
import tabs.BottomTab;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TimeZone;
import com.mikepenz.iconics.IconicsDrawable;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.BalloonAnimation;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import app.core.DialogShownEvent;
import app.registration.ActivityUtils;
import app.iaa.util.CarouselDimens;

/**
 * Most fields are public because helper listeners and runnables in other classes receive this page
 * and read or write its views and flags directly. The views annotated with BindView are only
 * filled after ButterKnife.bind runs in onCreate, so no method may touch them before that.
 */
public class MainPage extends FragmentActivity {

    /**
     * root container of main page
     */
    @BindView(R.id.main_root)
    ViewGroup mRootView; // 屏幕根视图，用于动态添加编辑邮箱视图

    /**
     * Coordinator that holds the action bar and the fragment area. setContentHidden hides it, and
     * the comment input code adds RelativeLayout rules to keep it above the tab bar or the input
     * view.
     */
    @BindView(R.id.main_container_cl)
    CoordinatorLayout mMainContainer;

    /**
     * Every fragment shown through showFragment is added to this container. resetActionBarPadding
     * and hideActionBarPadding change its top margin.
     */
    @BindView(R.id.main_fragment_fl)
    FrameLayout mMainFragmentFrameLayout;

    /**
     * Dim mask behind the old-user login pages. showPage makes it visible for every page except
     * "mini". onCreate only gives it a click listener when the cached maskClick value is empty or
     * "enable".
     */
    @BindView(R.id.old_user_login_mask_rl)
    FrameLayout mOldUserLoginMaskRelativeLayout;

    /**
     * The whole action bar. updateActionBar makes it visible again on every stack change, except
     * for ChannelInfoFragment, which hides it.
     */
    @BindView(R.id.main_action_bar_cl)
    ViewGroup mActionBar;

    /**
     * resetAppBar expands this app bar through its behavior whenever the action bar is updated.
     */
    @BindView(R.id.main_action_bar_al)
    AppBarLayout mActionBarAppBarLayout;

    /**
     * Spacer view that is shown together with the negative fragment margin, or hidden when the
     * margin is reset to zero.
     */
    @BindView(R.id.main_action_bar_padding_v)
    View mActionBarPaddingView;

    @BindView(R.id.main_action_bar_tv)
    TextView mActionBarTextView;

    @BindView(R.id.main_action_bar_back_iv)
    ImageView mActionBarBackImageView;

    /**
     * Holds the cast, share, forum and comment buttons that are added at run time. Each one is
     * found again by its view id, so each id appears at most once in this container.
     */
    @BindView(R.id.main_action_button_container_cl)
    ViewGroup mActionButtonContainer;

    @BindView(R.id.main_action_bar_favorite_button_rl)
    RelativeLayout mActionBarFavoriteButton;

    /**
     * The same view is handed to the FenneTiaManager singleton in onCreate, so the manager
     * animates and tags this button.
     */
    @BindView(R.id.main_action_bar_fennetia_iv)
    View mActionBarFenneTiaButton;

    @BindView(R.id.main_action_bar_favorite_badge_tv)
    TextView mActionBarFavoriteBadgeTextView;

    @BindView(R.id.main_action_bar_fennetia_badge_tv)
    TextView mActionBarFenneTiaBadge;

    @BindView(R.id.main_action_bar_fennetia_reward_tv)
    TextView mActionBarFenneTiaReward;

    /**
     * Shown only when the action-bar settings ask for it. updateCouponBadge then decides on its
     * badge.
     */
    @BindView(R.id.main_action_bar_coupon_rl)
    View mActionBarCouponButton;

    @BindView(R.id.main_action_bar_coupon_badge_v)
    View mActionBarCouponButtonBadge;

    /**
     * Push-center entry point. Its badge is laid out by a global layout listener registered in
     * onCreate.
     */
    @BindView(R.id.main_action_bar_push_center_iv)
    View mActionBarPushCenterButton;

    @BindView(R.id.main_action_bar_push_center_badge_tv)
    TextView mActionBarPushCenterBadge;

    @BindView(R.id.main_action_bar_search_iv)
    View mActionBarSearchButton;

    @BindView(R.id.main_action_bar_personal_iv)
    View mActionBarPersonalButton;

    @BindView(R.id.main_action_bar_left_personal_iv)
    View mActionBarLeftPersonalButton;

    @BindView(R.id.main_action_bar_forum_iv)
    View mActionBarForumButton;

    /**
     * Its view id is the anchor for the RelativeLayout ABOVE rules that keep the content and the
     * comment input above the tab bar.
     */
    @BindView(R.id.main_tab_rl)
    RelativeLayout mTabContainer;

    /**
     * onCreate clears this row and refills it in the order given by the tab settings, so only ids
     * listed there become visible tabs.
     */
    @BindView(R.id.main_tab_ll)
    LinearLayout mTabLinearLayout;

    @BindView(R.id.main_check_page_container_rl)
    RelativeLayout mMainCheckPageContainer; // 初始检查页面容器

    /**
     * showFragment and refreshFragment remove the last-push view from here before any navigation.
     */
    @BindView(R.id.main_last_push_view_rl)
    RelativeLayout mLastPushViewContainer;

    /**
     * Each old-user page lives in a ViewStub that can be inflated only once. showPage keeps a flag
     * per page for that reason and reuses the inflated view afterwards.
     */
    @BindView(R.id.old_user_email_page_vb)
    ViewStub mOldUserLoginEmailPageVB;

    @BindView(R.id.old_user_fastpass_page_vb)
    ViewStub mOldUserLoginFastpassVB;

    @BindView(R.id.old_user_pick_account_page_vb)
    ViewStub mOldUserPickAccountVB;

    @BindView(R.id.old_user_verification_page_stub)
    ViewStub mOldUserLoginVerificationPageVB;

    @BindView(R.id.old_user_retry_page_view_stub)
    ViewStub mOldUserRetryPageVB;

    /**
     * Inflated lazily by inflateShrinkPlayerClose, which guards it with shrinkPlayerCloseInflated.
     */
    @BindView(R.id.main_player_shrink_close_stub)
    ViewStub mShrinkPlayerCloseViewStub;

    /**
     * Inflated by showOldUserMiniPage, which uses isTabSwitching as its guard against a second
     * inflate.
     */
    @BindView(R.id.old_user_mini_page)
    ViewStub mOldUserLoginMiniPage;

    /** Re-syncs the user data once a day while the page stays in the foreground. */
    public static final class DailyRefreshTask implements Runnable {
        /**
         * Weak, so the task stored in a static field never keeps a destroyed page alive. When the
         * page is gone, run returns without doing anything.
         */
        public final WeakReference<MainPage> pageRef;

        public DailyRefreshTask(MainPage page) {
            pageRef = new WeakReference<>(page);
        }

        /**
         * While the page is in the foreground, it syncs user data and video progress, then posts
         * the static dailyRefreshTask again 86400000 ms later. In the background it stops the
         * chain and sets dailyTaskScheduled to record that the page was not in the foreground when
         * the task came due.
         */
        @Override
        public final void run() {
            MainPage page = pageRef.get();
            if (page == null) return;
            if (page.isForeground) {
                // The second argument is true only when no login id is stored, so the sync call
                // can tell anonymous users from logged-in ones.
                ApiClient.launchSync(page.activity, Settings2.getLoginMBId(page.activity).isEmpty(), null);
                ApiClient.syncUserVideoProgresses(page.activity, Settings2.getLoginMBId(page.activity).isEmpty());
                // The repost goes through the static field, not this instance, so whichever task
                // is stored there runs next.
                mainHandler.postDelayed(dailyRefreshTask, 86400000L);
            }
            page.dailyTaskScheduled = !page.isForeground;
        }
    }

    /**
     * Every 1800000 ms while the page is in the foreground, rebinds the news tab (id 3) with the
     * "news" entry of the tab settings. This lets bindMenuItem check the badge reshow time again.
     */
    public static final class NewsRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public NewsRefreshTask(MainPage page) {
            this.pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            final MainPage page = this.pageRef.get();
            if (page == null) {
                return;
            }
            if (page.isForeground) {
                final JSONObject td = SettingsCache.getTabSettings(page.activity);
                final BottomTab newsTab = page.badgeState;
                // badgeState is the news tab. Passing its own text and icon views makes
                // bindMenuItem restyle them and possibly show the badge again.
                page.bindMenuItem(3, newsTab.tabText, newsTab.tabIcon, td.optJSONObject("news"));
                page.runOnUiThread(new MainPageRunnable(page, 1));
                // Reschedules through the static field, like the daily task. When the page is not
                // in the foreground the chain stops and isNewsRunning is set.
                MainPage.mainHandler.postDelayed(MainPage.newsRefreshTask, 1800000L);
            }
            page.isNewsRunning = !page.isForeground;
        }
    }

    /**
     * Static, so every page instance shares one daily and one news task slot on mainHandler.
     */
    public static DailyRefreshTask dailyRefreshTask;
    public static NewsRefreshTask newsRefreshTask;
    /**
     * Created when the class loads and bound to that thread's looper. Because it is static and
     * shared, onDestroy clears every callback on it.
     */
    public static final Handler mainHandler = new Handler();

    /**
     * Views of the shrink-player close area, filled the first time inflateShrinkPlayerClose runs.
     */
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
    /**
     * Set to this at the start of onCreate and used as the Context in almost every method, so it
     * is null before onCreate.
     */
    public MainPage activity;
    /**
     * Starts true, set true in onResume and false in onPause. Both refresh tasks only reschedule
     * themselves while it is true.
     */
    public boolean isForeground = true;
    // whether allowed to navigate
    public boolean canNavigate = true;
    // Whether the pick-account page has been inflated
    public boolean isPaused = false;
    /**
     * Set by DailyRefreshTask when it ran while the page was not in the foreground and so did not
     * reschedule.
     */
    public boolean dailyTaskScheduled = false;
    /**
     * Set when the news refresh task ran while the page was not in the
     * foreground.
     */
    public boolean isNewsRunning = false;
    public int lastTabIndex = -1;
    /**
     * Stays -1 until bindMenuItem picks the first bound tab or a tab marked "landing", unless
     * onCreate restored the last browsed tab. openChannelInfo looks it up in tabMap, so it has to
     * be a bound tab id by then.
     */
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
    /**
     * Seconds at onStart. onStop subtracts it from the stop time to get the session length it
     * reports.
     */
    public long lastActivityTime;
    /**
     * Reset to zero in every onStart and reported with the close event in onStop.
     */
    public int backStackCount;
    /**
     * Only setContentHidden changes it, and it returns early when the requested state equals this
     * value.
     */
    public boolean isContentHidden;
    /**
     * Back navigation treats the last element as the visible fragment, and refreshFragment never pops
     * below one entry.
     */
    public final Stack<Fragment> fragmentStack;
    public Fragment currentFragment;
    /**
     * One instance for the whole page life. Popping it re-applies the stored theme if themeIndex
     * was changed while it was open.
     */
    public final ThemeStoreFragment themeStoreFragment;
    /**
     * Reused across visits. refreshFragment reloads its points when it becomes the top fragment
     * again and virtual currency is enabled.
     */
    public final PointCenterFragment pointCenterFragment;
    public boolean isFragmentChanging;
    public PlayerContainer playerContainer;
    public final HashSet loadedTabs;
    /**
     * Ids of every tab passed through bindMenuItem. Cleared before the tab bar is rebuilt in
     * onCreate.
     */
    public final HashSet<Integer> activeTabs;
    /**
     * Maps tab id to its BottomTab. Filled once in onCreate. Callers use getOrDefault(id, null)
     * and dereference the result, so they rely on the id being present.
     */
    public final ArrayMap<Integer, BottomTab> tabMap;
    /**
     * The fifteen tabs are created in the constructor. Ids 10 (live), 15 and 8 have no fragment,
     * so code that reaches BottomTab.fragment must not be handed those ids.
     */
    public final BottomTab recommendTab;
    public final BottomTab homeTab;
    public final BottomTab channelStore;
    public final BottomTab badgeState;
    public final BottomTab chatTab;
    public final BottomTab liveTab;
    public final BottomTab channelTab;
    public final BottomTab centerTab;
    public final BottomTab adState;
    public final BottomTab defaultController;
    public final BottomTab ticketTab;
    public final BottomTab couponStore;
    public final BottomTab playbackStore;
    public final BottomTab radioTab;
    public final BottomTab accountTab;

    public View pickAccountView;
    public ImageView pickAccountCloseImageView;
    public SleepReceiver sleepReceiver;
    public ScreenReceiver screenReceiver;
    public ConnectionChangeReceiver connectionReceiver;
    public MediaRouter mediaRouter;
    public MediaRouteSelector mediaRouteSelector;
    /**
     * Registered with the media router in onCreate when screen mirroring is enabled, and removed
     * in onDestroy.
     */
    private MainPageMediaRouteCallback mediaRouteCallback;
    /**
     * Enabled in onCreate and disabled in onDestroy.
     */
    private MainPageOrientationListener orientationEventListener;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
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
    /**
     * Cleared at the end of every LoginEvent, whatever its status.
     */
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
    /**
     * Registered in onCreate on API 23 and above, because androidx only allows
     * registerForActivityResult before the activity is started. It stays null on older versions.
     */
    public ActivityResultLauncher<String> permissionLauncher;
    /**
     * onDestroy unregisters these callbacks. onTrimMemory clears the shared image cache at every
     * trim level, while onLowMemory only logs an event.
     */
    public final ComponentCallbacks2 componentCallbacks;
    /**
     * ViewStub guards: each one flips to true after the matching stub is inflated, because a stub
     * cannot be inflated twice.
     */
    public boolean shrinkPlayerCloseInflated;
    public boolean retryPageInflated;
    public boolean pickAccountInflated;
    /**
     * Posted on mainHandler by setContentHidden. Both runnables are removed before either is
     * posted, so only the latest visibility change takes effect.
     */
    public final MainPageActionButtonRunnable contentHiddenRunnable;
    public final MainPageActionButtonShowRunnable contentShownRunnable;
    public boolean isCastPlayerActive;
    public boolean isFromReceiver;

    public TextView subtitleText;
    public TextView captionText2;
    public View contentView;
    public RelativeLayout bottomBarLayout2;
    public View badgeView;
    public TextView badgeText;
    public TextView counterText;
    public TextView infoText;
    public TextView hintText;
    public ImageView backImageView;
    public IconicsImageView iconView;
    public ImageView avatarImageView;
    public ImageView logoImage;
    public View bottomView;
    public View dividerView2;
    public View footerView2;
    public RelativeLayout actionBarRelativeLayout;
    public TextView buttonText;
    public RelativeLayout actionBarLayout;
    public OtpTextView otpView;
    /**
     * openFenneTia returns early while this is null. popBackStackFragment always hides this
     * fragment instead of removing it, so the same instance can be shown again.
     */
    public Fragment fenneTiaFragment;
    /**
     * When true, the next navigation removes the fennetia free-entry view from the root and clears
     * the flag.
     */
    public boolean commentInputShown;
    /**
     * The tab currently highlighted. selectTab sets it, and onStop saves it as the last browsed
     * tab only for the content tabs. onStart reads -2 together with an empty stack as the case for
     * opening the reward campaign page.
     */
    public int currentChannelId = -1;

    public TextView captionText;
    public View dividerView;
    public TextView labelText;
    public EditText emailInput;
    public TextView buttonTextView;
    public TextView errorText;
    public TextView descriptionText;
    public ProgressBar loadingBar;
    public TextView positiveText;
    public TextView counterTextView;
    public TextView countdownTextView;
    public OtpTextView otpInput;
    public ImageView arrowImageView;
    // Whether the verification page has been inflated
    public boolean isOpen = false;
    public boolean isLoading = false;
    /**
     * updateSystemUi applies the immersive flag set only when this is 2 and the player is open.
     */
    public int displayMode2 = 1;
    /**
     * onCreate copies the current orientation here when auto-rotate is off.
     */
    public int displayMode = 0;
    /**
     * Set at the end of showFullscreenEditEmail. onBackPressed passes lastPopUpKey to
     * EmsPopupConditions to decide whether back may close the popup.
     */
    public String lastPopUpName;
    public String lastPopUpKey;

    public ViewGroup instructionSearchContainer;
    public ViewGroup instructionLeftPersonalContainer;
    public ProgressBar sendProgressBar;
    public RelativeLayout verifyContainer;
    public TextView verifyTitleText;
    public ImageView verifyCloseIcon;
    public OtpTextView otpTextView;
    public View otpContainer;
    public ImageView emailClearIcon;
    public TextView emailHintText;
    public ConstraintLayout phoneInputLayout;
    public View overlayView;
    public TextView countryCodeText;
    public TextView titleText;
    public ImageView phoneClearIcon;
    public IconicsImageView backIcon;
    public ProgressBar verifyProgressBar;
    public EditText phoneEditText;
    public RelativeLayout phoneContainer;
    public TextView messageText;
    public RelativeLayout dialogContainer;
    public TextView dialogTitleText;
    public TextView dialogMessageText;
    public TextView positiveButtonText;
    public TextView negativeButtonText;
    public View instructionRootView;
    public ImageView dialogIcon;
    public TextView instructionContent;
    public TextView instructionButtonView;
    public ImageView closeIcon;
    public View dimView;
    public RelativeLayout instructionLiveTab;
    public TextView countdownText;
    public TextView resendText;
    /**
     * Tab ids whose settings carry "designerIcon" under a theme with default styling. applyTheme
     * tints only those icons.
     */
    public final HashSet<Integer> designerIconIds;
    /**
     * styleTab recolors a tab's label and icon only when its id is in this set, and every tab's
     * background otherwise.
     */
    public final HashSet<Integer> tintedTabIds;
    public int themeIndex;

    public View footerView;

    public TextView emailPlaceholderText;
    public TextView emailErrorText;
    public ImageView emailSendImageView;
    public ImageView emailCloseImageView;
    public RelativeLayout bottomBarLayout;
    public EditText codeEditText;
    public TextView emailNewSendText;
    public TextView verificationTitleText;
    public TextView verificationHelpText;
    public ConstraintLayout retryPageLayout;
    public ImageView retrySendImageView;
    public TextView retryTitleText;
    public EditText inputEditText;
    public ConstraintLayout retryPageContainer;
    public TextView retryErrorText;
    public TextView headerText;
    public ImageView retryCloseImageView;
    public ProgressBar loadingBar2;
    public EditText retryNewEditText;
    public TextView fastpassTitleText;
    public RelativeLayout retryNewSendLayout;
    public TextView fastpassEmailText;
    public ImageView retryNewSendImageView;
    public RelativeLayout fastpassActionLayout;
    public ProgressBar retryNewProgressBar;
    public TextView fastpassActionText;
    public TextView retryNewSendText;
    public TextView fastpassSkipText;
    public RelativeLayout retrySendLayout;
    public ImageView pickAccountLogoImageView;
    public ImageView miniLogo;
    public TextView pickAccountTitleText;
    public View miniPage;
    public TextView pickAccountMessageText;
    public TextView pickAccountOrText;
    public TextView pickAccountInputText;
    public RelativeLayout pickAccountActionLayout;
    public TextView pickAccountActionText;
    public ImageView emailLogoImageView;
    public ConstraintLayout emailPageLayout;
    public TextView emailTitleText;
    public TextView emailMessageText;
    public boolean retryInflated = false;
    /**
     * Set after the mini page is inflated, so showOldUserMiniPage returns early from then on and
     * never inflates the stub again.
     */
    public boolean isTabSwitching = false;
    /**
     * The old-user page that showPage last displayed. It starts empty and is cleared again after a
     * successful login event.
     */
    public String currentPage = "";
    /**
     * True when the cached "basicUI" value is "false". showPage then uses the alternate input row
     * with its own send button on the input and retry pages.
     */
    public boolean basicUiDisabled;
    public boolean emailInflated;
    public boolean fastpassInflated;

    public ImageView firstImageView;
    public ProgressBar firstProgressBar;
    public View firstView;
    public TextView firstTextView;
    public TextView secondTextView;
    public IconicsImageView iconicsImageView;
    public ProgressBar secondProgressBar;
    public View secondView;
    public RelativeLayout firstRelativeLayout;
    public TextView thirdTextView;
    public ImageView secondImageView;
    public RelativeLayout secondRelativeLayout;
    public ProgressBar thirdProgressBar;
    public TextView fourthTextView;
    public View thirdView;
    public TextView fifthTextView;
    public ImageView thirdImageView;
    public View fourthView;
    public TextView sixthTextView;
    public TextView seventhTextView;
    public TextView eighthTextView;
    public RelativeLayout thirdRelativeLayout;
    public TextView ninthTextView;
    public ImageView fourthImageView;
    public TextView tenthTextView;
    public RelativeLayout fourthRelativeLayout;
    public TextView eleventhTextView;
    public ImageView fifthImageView;
    public ConstraintLayout constraintLayout;
    public TextView twelfthTextView;
    public boolean stateFlag = false;
    public LoginInputDialog inputDialog;
    /**
     * Kept on mainHandler. showPlaybackIssue and removePlaybackIssueView remove any pending copy
     * before acting.
     */
    public final DeferredAction playbackIssueRunnable;
    /**
     * True while the playback issue view is attached to the root. It blocks a second view from
     * being added.
     */
    public boolean playbackIssueShown;

    public TextView headerTextView;
    public ImageView headerImageView;
    public ProgressBar loadingProgressBar;
    public TextView messageTextView;
    public TextView statusTextView;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public TextView hintTextView;
    public TextView labelTextView;
    public TextView countTextView;
    public ImageView backgroundImageView;
    public TextView infoTextView;
    public View containerView;
    public TextView nameTextView;
    public boolean initialized;

    public ViewGroup instructionPushCenterContainer;
    public ViewGroup instructionPersonalContainer;
    public ImageView arrowImage;
    public TextView detailText;
    public EditText editText;
    public TextView statusText;
    public RelativeLayout bannerRelativeLayout;
    public TextView actionText;
    public ImageView badgeIcon;
    public View headerView;
    public TextView instructionTitleView;
    public RelativeLayout footerRelativeLayout;
    public ImageView logoImageView;
    public TextView instructionSkipView;
    public LinearLayout instructionTabLayout;
    public ConstraintLayout constraintContainer;
    public TextView bottomText;
    public ViewGroup instructionFenneTiaContainer;
    public TextView accountTitleView;
    public ViewGroup instructionFavoriteContainer;
    /**
     * Makes the tab objects get views only once per page instance, even if that part of onCreate
     * runs again.
     */
    public boolean isLoadingData;
    /**
     * The live tab's ViewStub can only be inflated once, so this records that its badge views
     * exist.
     */
    public boolean liveTabInflated;

    public boolean isBackPressed = false;
    /**
     * Gate for the fastpass flow in onResume. The runnable there clears it before showing the
     * page, so the flow runs at most once per time it is set.
     */
    public boolean isBackEnabled;
    public ImageView iconImageView;
    public ImageView fortuneImageView;
    public RelativeLayout bannerLayout;
    public ProgressBar castProgress;
    public ProgressBar fortuneProgressBar;
    public RelativeLayout bottomLayout2;

    public TextView lastPushTextView;
    public ImageView menuIconImageView;
    public RelativeLayout oldUserMailLayout;
    public ConstraintLayout constraintContainer2;

    //old user validation
    public LoginVerificationDialog verificationDialog;
    public TextView footerText;
    /**
     * Set by AdShownEvent and never cleared in this class.
     */
    public boolean isAdShown;
    /**
     * Highest number of matching cast routes updateCastButton has counted.
     */
    public int maxCastDeviceCount;
    // Counters of the orientation listener's auto-rotation checks.
    public int retryCount;
    public int loginAttemptCount;
    public int maxRetryCount;
    public int pendingRequestCount;
    public boolean lazyInitDone;

    /**
     * Each bottom tab is created with the fragment it shows. The tabs and the fragment objects are
     * created once and reused for the whole life of the page.
     */
    public MainPage() {
        // The fields below start in the same state for every instance. The tab and fragment
        // objects are built here, before onCreate, so onCreate only attaches views to them.
        isPhoneLayout = true;
        lastActivityTime = 0L;
        backStackCount = 0;
        isContentHidden = false;
        // Empty until the first showFragment. getTopFragment returns null until then, and most
        // callers check for that.
        fragmentStack = new Stack<>();
        themeStoreFragment = new ThemeStoreFragment();
        new InvitationCodeFragment();
        pointCenterFragment = new PointCenterFragment();
        isFragmentChanging = false;
        loadedTabs = new HashSet<>();
        activeTabs = new HashSet<>();
        tabMap = new ArrayMap<>();
        designerIconIds = new HashSet<>();
        tintedTabIds = new HashSet<>();
        // Each BottomTab gets its numeric id and the fragment it shows. The id is the key under
        // which onCreate puts the tab into tabMap and the id TvUtils translates to and from tab
        // keys.
        recommendTab = new BottomTab(7, new VectorPagerFragment("home"), true);
        homeTab = new BottomTab(0, new VectorPagerFragment("channels"), false);
        channelStore = new BottomTab(4, new VectorPagerFragment("dramas"), true);
        badgeState = new BottomTab(3, new VectorPagerFragment("news"), true);
        chatTab = new BottomTab(1, new LibraryFragment(), true);
        // The live tab (id 10) has no fragment. A tap plays a channel instead, once bindMenuItem
        // has fetched it.
        liveTab = new BottomTab(10, null, false);
        channelTab = new BottomTab(5, new SearchFragment(), false);
        centerTab = new BottomTab(2, new SettingsFragment(), false);
        adState = new BottomTab(9, new PersonalFragment(), false);
        defaultController = new BottomTab(11, new PushCenterFragment(), true);
        ticketTab = new BottomTab(12, new VectorPagerFragment("inbox"), true);
        couponStore = new BottomTab(13, new VectorPagerFragment("coupon"), false);
        playbackStore = new BottomTab(14, new VectorPagerFragment("programList"), false);
        radioTab = new BottomTab(15, null, false);
        accountTab = new BottomTab(8, null, false);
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
        // Anonymous callbacks that hold the page through MainPage.this, so they stay valid only
        // while the page is registered.
        componentCallbacks = new ComponentCallbacks2() {
            @Override
            public final void onLowMemory() {
                EventTracker.postFragmentEvent(MainPage.this.activity, "onLowMemory", null);
            }

            @Override
            public final void onTrimMemory(int level) {
                LruCache cache = GlobalApplication.imageCache;
                // clear drops every cached bitmap. Images are decoded or fetched again when
                // next shown.
                cache.clear();
            }

            @Override
            public final void onConfigurationChanged(Configuration configuration) {
            }
        };
        shrinkPlayerCloseInflated = false;
        retryPageInflated = false;
        pickAccountInflated = false;
        // Runnables that setContentHidden posts after hiding or showing the content. They are
        // created once so removeCallbacks can find them again.
        contentHiddenRunnable = new MainPageActionButtonRunnable(this, 0);
        contentShownRunnable = new MainPageActionButtonShowRunnable(this, 0);
        playbackIssueRunnable = new DeferredAction(this, 5);
        isCastPlayerActive = false;
        isFromReceiver = false;
    }

    /**
     * Builds the whole page once per instance: theme and layout, shared carousel sizes, action-bar
     * listeners, optional media routing, the tab bar from the tab settings, an optional
     * instruction overlay and the permission launcher. The order matters, because every later step
     * uses views bound by ButterKnife and the activity field set at the top.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passes null instead of the saved state, so the framework does not recreate fragments
        // saved in a bundle. The page always rebuilds its own fragment stack.
        super.onCreate(null);
        // Must come first, since almost every call below reads the activity field.
        this.activity = MainPage.this;
        themeIndex = Settings2.getThemeId(MainPage.this);
        // The theme is set before setContentView so that inflated views resolve theme attributes
        // against it.
        setTheme(((ThemeConfig) ThemeManager.getInstance()).getThemeStyle(themeIndex));
        setContentView(live.free.tv_us.R.layout.layout_mainpage);
        // Fills the BindView fields. It has to follow setContentView, because the views only exist
        // after inflation.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);

        // Precompute carousel item sizes from the screen's short side
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the shorter screen side, so the carousel sizes stay the same when the device
        // rotates.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        CarouselDimens.screenShortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        CarouselDimens.horizontalPadding = TvUtils.dpToPx(activity, 14);
        CarouselDimens.itemSpacing = TvUtils.dpToPx(activity, 3);
        CarouselDimens.largePadding = TvUtils.dpToPx(activity, 14);
        CarouselDimens.largeSpacing = TvUtils.dpToPx(activity, 7);
        CarouselDimens.smallPadding = TvUtils.dpToPx(activity, 14);
        CarouselDimens.smallSpacing = TvUtils.dpToPx(activity, 7);
        CarouselDimens.marginSmall = TvUtils.dpToPx(activity, 5);
        CarouselDimens.marginTiny = TvUtils.dpToPx(activity, 2);
        CarouselDimens.marginMedium = TvUtils.dpToPx(activity, 6);
        CarouselDimens.marginLarge = TvUtils.dpToPx(activity, 12);
        // Colors are resolved from theme attributes, so they follow the theme applied above.
        CarouselDimens.textColorPrimary = activity.getResources().getColor(TvUtils.resolveAttrResId(live.free.tv_us.R.attr.textColorPrimary, activity));
        CarouselDimens.textColorSecondary = activity.getResources().getColor(TvUtils.resolveAttrResId(live.free.tv_us.R.attr.textColorSecondary, activity));
        CarouselDimens.addIcon = new GoogleMaterial().getIcon("gmd_add");
        CarouselDimens.doneIcon = new GoogleMaterial().getIcon("gmd_done");
        // Tablets fit more items across a row than phones. Each width is the row width minus gaps,
        // divided by a non-whole count, so a part of the next item stays visible.
        if (TvUtils.isTablet(activity)) {
            int shortSide = CarouselDimens.screenShortSide;
            int padding = CarouselDimens.horizontalPadding;
            int rowWidth = shortSide - padding;
            int spacing = CarouselDimens.itemSpacing * 2;
            // Tablet example: short side 1600, padding 28 and itemSpacing 6 give a row width of
            // 1572 and a gap of 12, so the small width is (1572 - 36) / 4.2 = 365.
            int smallWidth = CarouselDimens.smallItemWidth = (int) ((rowWidth - spacing * 3) / 4.2);
            double twoGapWidth = rowWidth - spacing * 2;
            int mediumWidth = CarouselDimens.mediumItemWidth = (int) (twoGapWidth / 3.1);
            int fullWidth = CarouselDimens.fullItemWidth = shortSide - padding * 2;
            // With the same numbers the large width is (1572 - 12) / 2.1 = 742 and the medium
            // width is (1572 - 24) / 3.1 = 499.
            CarouselDimens.largeItemWidth = (int) ((rowWidth - spacing) / 2.1);
            CarouselDimens.compactItemWidth = (int) (twoGapWidth / 3.7);
            CarouselDimens.gridSmallItemWidth = smallWidth;
            CarouselDimens.gridMediumItemWidth = mediumWidth;
            CarouselDimens.gridFullItemWidth = fullWidth;
            // Tablet example: largePadding 28 and largeSpacing 14 give (1600 - 28 - 28) / 1.7 =
            // 908. The small card gives (1600 - 28 - 112) / 5.5 = 265.
            CarouselDimens.largeCardWidth = (int) ((shortSide - CarouselDimens.largePadding - CarouselDimens.largeSpacing * 2) / 1.7);
            CarouselDimens.smallCardWidth = (int) ((shortSide - CarouselDimens.smallPadding - CarouselDimens.smallSpacing * 2 * 4) / 5.5);
        } else {
            int shortSide = CarouselDimens.screenShortSide;
            int padding = CarouselDimens.horizontalPadding;
            int rowWidth = shortSide - padding;
            int spacing = CarouselDimens.itemSpacing * 2;
            // Phone example: short side 1080, padding 42 and itemSpacing 9 give a row width of
            // 1038 and a gap of 18, so the small width is (1038 - 54) / 3.2 = 307.
            CarouselDimens.smallItemWidth = (int) ((rowWidth - spacing * 3) / 3.2);
            double twoGapWidth = rowWidth - spacing * 2;
            int mediumWidth = CarouselDimens.mediumItemWidth = (int) (twoGapWidth / 2.1);
            int fullWidth = CarouselDimens.fullItemWidth = shortSide - padding * 2;
            // With the same phone numbers the large width is (1038 - 18) / 1.1 = 927. The compact
            // width is (1038 - 36) / 3.3 = 303, and the full width is 1080 - 84 = 996.
            CarouselDimens.largeItemWidth = (int) ((rowWidth - spacing) / 1.1);
            CarouselDimens.compactItemWidth = (int) (twoGapWidth / 3.3);
            CarouselDimens.gridSmallItemWidth = (int) (twoGapWidth / 3.2);
            CarouselDimens.gridMediumItemWidth = mediumWidth;
            CarouselDimens.gridFullItemWidth = fullWidth;
            // Phone example with largePadding 42 and largeSpacing 21: (1080 - 42 - 42) / 1.1 =
            // 905.
            CarouselDimens.largeCardWidth = (int) ((shortSide - CarouselDimens.largePadding - CarouselDimens.largeSpacing * 2) / 1.1);
            CarouselDimens.smallCardWidth = (int) ((shortSide - CarouselDimens.smallPadding - CarouselDimens.smallSpacing * 2 * 4) / 4.5);
        }

        Thread.currentThread().getId();
        Thread.currentThread().getName();
        Thread.currentThread().getId();
        Thread.currentThread().getName();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new MainPageSystemUiListener(MainPage.this));
        // Saved for later player layout decisions. When auto-rotate is off, displayMode also keeps
        // this starting orientation.
        orientation = getResources().getConfiguration().orientation;
        if (!TvUtils.isAutoRotateEnabled(activity)) {
            displayMode = orientation;
        }
        // The listener holds both the page and the activity. It stays enabled until onDestroy
        // disables it.
        orientationEventListener = new MainPageOrientationListener(MainPage.this, activity);
        orientationEventListener.enable();
        // Back arrow in the action bar. updateActionBar shows it only when more than one fragment
        // is on the stack.
        mActionBarBackImageView.setOnClickListener(new MainPageViewClickListener(MainPage.this, 0));
        // FenneTiaManager is a singleton, so these views are handed to it each time a new page
        // is created. The badge tag on the icon mirrors the manager's current badge state.
        FenneTiaManager.getInstance().badgeView = mActionBarFenneTiaBadge;
        FenneTiaManager.getInstance().rewardView = mActionBarFenneTiaReward;

        FenneTiaManager manager = FenneTiaManager.getInstance();
        manager.iconView = mActionBarFenneTiaButton;
        manager.iconView.setTag(live.free.tv_us.R.id.view_tag_badge, Boolean.valueOf(manager.badgeShown));
        mActionBarFenneTiaButton.setOnClickListener(new FenneTiaClickListener(MainPage.this, 0));

        // Global layout listeners place the FenneTia and push-center badges after these buttons
        // have their final size.
        mActionBarFenneTiaButton.getViewTreeObserver().addOnGlobalLayoutListener(new FenneTiaBadgeLayoutListener(MainPage.this));

        mActionBarPushCenterButton.setOnClickListener(new PushCenterClickListener(MainPage.this, 0));
        mActionBarPushCenterButton.getViewTreeObserver().addOnGlobalLayoutListener(new PushCenterBadgeLayoutListener(MainPage.this));

        mActionBarFavoriteButton.setOnClickListener(new MainPageOnClickListener(MainPage.this, 1));
        mActionBarCouponButton.setOnClickListener(new CouponClickListener(MainPage.this, 0));
        mActionBarForumButton.setOnClickListener(new MainPageClickListener2(MainPage.this, 1));

        // Media routing is set up only when screen mirroring is enabled. Otherwise mediaRouter
        // stays null, and updateCastButton then removes the cast button.
        if (Settings2.isScreenMirrorEnable(activity)) {
            MediaRouteSelector.Builder selector = new MediaRouteSelector.Builder();
            selector.addControlCategory("android.media.intent.category.REMOTE_PLAYBACK");
            mediaRouteSelector = selector.build();
            mediaRouter = MediaRouter.getInstance(activity);
            mediaRouteCallback = new MainPageMediaRouteCallback(MainPage.this);
            // Registers for routes that support remote playback. onDestroy removes the same
            // callback object.
            mediaRouter.addCallback(mediaRouteSelector, mediaRouteCallback, 4);

            PackageManager pm = activity.getPackageManager();
            // Asks the package manager whether any activity handles the system cast settings
            // intent. An empty result means the device offers no built-in cast screen.
            final List<ResolveInfo> mirroringApps = pm.queryIntentActivities(new Intent(Settings.ACTION_CAST_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY);
            boolean deviceNoNativeMirror = mirroringApps.size() <= 0;
            if (deviceNoNativeMirror) {
                // Runs only when that cast screen is missing. If a player container already
                // exists, Chromecast is set up for it.
                SettingsStore.putBoolean(activity, "deviceNoNativeCast", false);
                if (playerContainer != null) {
                    playerContainer.initChromecast();
                }
            }
            // Runs a follow-up task five seconds after setup, with mode 2.
            mainHandler.postDelayed(new MainPageRunnable(MainPage.this, 2), 5000);
        }

        mActionBarLeftPersonalButton.setOnClickListener(new MainPageClickListener2(MainPage.this, 0));
        mActionBarPersonalButton.setOnClickListener(new SearchBarClickListener(MainPage.this, 0));
        mActionBarSearchButton.setOnClickListener(new MainPageClickListener(MainPage.this, 1));

        // With "showAccountDialog" enabled, flagFour makes the pick-account page click its own
        // action button once when it is next shown.
        if (AppUtils.getCachedString(activity, "oldUserPagePickAccount", "showAccountDialog").equals("enable")) {
            AppUtils.flagFour = true;
        }

        // Read once per page creation. Every later showPage call on the input or retry page uses
        // this value.
        basicUiDisabled = AppUtils.getCachedString(activity, "oldUserPageEmail", "basicUI").equals("false");

        String maskClick = AppUtils.getCachedString(activity, "oldUserPageEmail", "maskClick");
        if (maskClick.isEmpty() || maskClick.equals("enable")) {
            mOldUserLoginMaskRelativeLayout.setOnClickListener(new MainPageViewClickListener(MainPage.this, 2));
        }

        Thread.currentThread().getId();
        Thread.currentThread().getName();
        Thread.currentThread().getId();
        Thread.currentThread().getName();

        // Builds the tab objects' views only once per instance. The tab bar itself is rebuilt
        // below on every pass.
        if (!isLoadingData) {
            isLoadingData = true;

            float tab_height = activity.getResources().getDimension(live.free.tv_us.R.dimen.tab_height);
            // Weight 1 makes all tabs share the bar width equally. The same params object is
            // reused for every tab view.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) tab_height, 1);
            linearLayoutParams.gravity = Gravity.BOTTOM;

            // The keys must match the ids given to the BottomTab constructors, since both tab
            // settings and instructions are translated to these ids.
            tabMap.put(7, recommendTab);
            tabMap.put(0, homeTab);
            tabMap.put(4, channelStore);
            tabMap.put(3, badgeState);
            tabMap.put(1, chatTab);
            tabMap.put(10, liveTab);
            tabMap.put(5, channelTab);
            tabMap.put(2, centerTab);
            tabMap.put(9, adState);
            tabMap.put(11, defaultController);
            tabMap.put(12, ticketTab);
            tabMap.put(13, couponStore);
            tabMap.put(14, playbackStore);
            tabMap.put(15, radioTab);
            tabMap.put(8, accountTab);

            for (Map.Entry<Integer, BottomTab> entry : tabMap.entrySet()) {
                int key = entry.getKey();
                BottomTab value = entry.getValue();
                value.activity = activity;
                // Every tab inflates its own copy of the tab layout. Its icon, text and background
                // views are then looked up inside that copy.
                value.tabView = (RelativeLayout) LayoutInflater.from(activity).inflate(live.free.tv_us.R.layout.layout_mainpage_tab, null);
                value.tabView.setLayoutParams(linearLayoutParams);
                MainPage activity2 = (MainPage) value.activity;
                // Tab taps go through this listener with the "default" source.
                value.tabView.setOnClickListener(new DailyLoginClickListener(activity2, value, "default", 0));
                value.tabIcon = (ImageView) value.tabView.findViewById(live.free.tv_us.R.id.tab_iv);
                // Icons for ordinary tabs load off the main thread. The live tab gets its own
                // badge-style icon below instead.
                if (key != 10) {
                    GlobalApplication.postToBackground(new DrawableLoadRunnable(MainPage.this, key, value));
                }

                value.tabText = (TextView) value.tabView.findViewById(live.free.tv_us.R.id.tab_tv);
                value.tabText.setText(TvUtils.tabTitle(key, activity));
                value.tabRl = (RelativeLayout) value.tabView.findViewById(live.free.tv_us.R.id.tab_rl);
                // Only tabs created with the badge flag look up badge views. For the others
                // badgeView stays null, and later code checks for null.
                if (value.hasBadge) {
                    value.badgeView = value.tabView.findViewById(live.free.tv_us.R.id.tab_badge_v);
                    value.badgeText = (TextView) value.tabView.findViewById(live.free.tv_us.R.id.tab_badge_tv);
                }
            }

            // The live tab's circle comes from a stub inside its tab view. The results go into the
            // page's badgeView and badgeIcon fields, which selectTab recolors later.
            if (!liveTabInflated) {
                ViewStub viewStub = (ViewStub) liveTab.tabView.findViewById(live.free.tv_us.R.id.tab_live_vs);
                badgeView = viewStub.inflate();
                badgeIcon = (ImageView) badgeView.findViewById(live.free.tv_us.R.id.tab_live_iv);
                liveTabInflated = true;
            }

            // The live tab shows a red circle with a white live icon instead of the usual icon and
            // label.
            liveTab.tabIcon.setVisibility(View.GONE);
            liveTab.tabText.setVisibility(View.GONE);
            String liveTintHex = "#E81621";
            Drawable badgeDrawable = ContextCompat.getDrawable(MainPage.this.activity, live.free.tv_us.R.drawable.bg_circle_blue);
            badgeDrawable.setColorFilter(Color.parseColor(liveTintHex), PorterDuff.Mode.SRC_IN);
            badgeView.setBackground(badgeDrawable);
            badgeView.setVisibility(View.VISIBLE);

            Drawable liveIcon = ContextCompat.getDrawable(MainPage.this.activity, live.free.tv_us.R.drawable.live);

            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) liveTab.tabRl.getLayoutParams();
            rlParams.height = (int) tab_height;
            liveTab.tabRl.setLayoutParams(rlParams);

            RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
            badgeParams.setMargins(0, 0, 0, TvUtils.dpToPx(MainPage.this.activity, 5));
            badgeView.setLayoutParams(badgeParams);
            liveIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);

            badgeIcon.setImageDrawable(liveIcon);
            // Unlike the other tabs, the live tab fills the full bar height.
            LinearLayout.LayoutParams liveLinParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1);
            liveTab.tabView.setLayoutParams(liveLinParams);
        }
        // The visible bar is cleared together with the designer-icon and active-tab sets, because
        // bindMenuItem below refills both.
        mTabLinearLayout.removeAllViews();
        designerIconIds.clear();
        activeTabs.clear();

        JSONObject tabJsonObj = SettingsCache.getTabSettings(activity);
        // Lands on the last browsed tab only when the settings ask for it. Otherwise -1 lets
        // bindMenuItem choose the first bound tab or one marked "landing".
        selectedTabIndex = tabJsonObj.optBoolean("landOnLastBrowsedTab")
                ? SettingsStore.getInt(-1, activity, "lastBrowsedTabIndex")
                : -1;
        JSONArray orderArray = tabJsonObj.optJSONArray("order");

        // In review mode the country code decides whether the review-mode tab order replaces the
        // normal one.
        if (tabJsonObj.optString("reviewMode", "").equals("on")) {
            String countryCode;
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String networkCountryIso;
                // The network country is used unless the phone is CDMA or the value is missing.
                // Then the SIM country is used, then the time zone, and last the default locale.
                if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA
                        && (networkCountryIso = telephonyManager.getNetworkCountryIso()) != null
                        && !networkCountryIso.isEmpty()) {
                    countryCode = networkCountryIso.toLowerCase(Locale.ENGLISH);
                } else {
                    String simCountryIso = telephonyManager.getSimCountryIso();
                    if (simCountryIso != null && !simCountryIso.isEmpty()) {
                        countryCode = simCountryIso.toLowerCase(Locale.ENGLISH);
                    } else {
                        String timezone = TimeZone.getDefault().getID();
                        if (timezone != null && timezone.equals("Asia/Taipei")) {
                            countryCode = "tw";
                        } else {
                            countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
                        }
                    }
                }
            } else {
                // Without a telephony service, only the time zone and the default locale decide
                // the country.
                String timezone = TimeZone.getDefault().getID();
                if (timezone != null && timezone.equals("Asia/Taipei")) {
                    countryCode = "tw";
                } else {
                    countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
                }
            }

            // Outside the US, review mode uses its own tab order when one is given
            if (!countryCode.contains("us") && tabJsonObj.optJSONArray("reviewModeOrder") != null) {
                // This is a substring check, so any country code containing "us" keeps the normal
                // order.
                orderArray = tabJsonObj.optJSONArray("reviewModeOrder");
            }
        }
        // Tabs are added to the bar in settings order. Keys that do not map to a known id are
        // skipped, so the bar only shows tabs present in tabMap.
        if (orderArray != null) {
            for (int i = 0; i < orderArray.length(); i++) {
                final String tagName = orderArray.optString(i);
                final int tagId = TvUtils.tabIdFromKey(tagName);
                final JSONObject obj = tabJsonObj.optJSONObject(tagName);
                if (tabMap.containsKey(tagId)) {
                    BottomTab tracker = tabMap.getOrDefault(tagId, null);
                    mTabLinearLayout.addView(tracker.tabView);
                    // bindMenuItem applies the per-tab title, icon and badge defaults, and may
                    // pick this tab as the selected one.
                    bindMenuItem(tagId, tracker.tabText, tracker.tabIcon, obj);
                    if (tracker.fragment != null) {
                        // Marks tab fragments as attached. popBackStackFragment then hides them
                        // instead of removing them, so their state survives tab switches.
                        tracker.fragment.attached = true;
                    }

                    // Badge visibility comes from BadgeFlags for this id. A tab without badge
                    // views is left alone.
                    if (tracker.hasBadge) {
                        if (BadgeFlags.shouldShowBadge(tagId, activity)) {
                            if (tracker.badgeView != null)
                                tracker.badgeView.setVisibility(View.VISIBLE);
                        } else {
                            if (tracker.badgeView != null)
                                tracker.badgeView.setVisibility(View.GONE);
                        }
                    }

                    // Records that the library tab (id 1) is part of the tab setup.
                    if (tagId == 1)
                        SettingsStore.putBoolean(activity, "libraryTabEnable", true);
                }
            }

            // Tabs listed here are bound and marked attached even if they are not in the visible
            // order. Each listed id must exist in tabMap and have a fragment, because both are
            // dereferenced.
            final JSONArray shouldInitTabArray = tabJsonObj.optJSONArray("shouldInitTab");
            if (shouldInitTabArray != null) {
                for (int i = 0; i < shouldInitTabArray.length(); i++) {
                    final String tagName = shouldInitTabArray.optString(i);
                    final int tagId = TvUtils.tabIdFromKey(tagName);
                    final JSONObject obj = tabJsonObj.optJSONObject(tagName);
                    final BottomTab tracker = tabMap.getOrDefault(tagId, null);

                    bindMenuItem(tagId, tracker.tabText, tracker.tabIcon, obj);
                    tracker.fragment.attached = true;
                    if (tracker.hasBadge) {
                        if (BadgeFlags.shouldShowBadge(tagId, activity)) {
                            if (tracker.badgeView != null)
                                tracker.badgeView.setVisibility(View.VISIBLE);
                        } else {
                            if (tracker.badgeView != null)
                                tracker.badgeView.setVisibility(View.GONE);
                        }
                    }

                    if (tagId == 1)
                        SettingsStore.putBoolean(activity, "libraryTabEnable", true);
                }
            }

            // Runs the page task only while navigation is allowed.
            updateUi();
        }

        long now = System.currentTimeMillis();
        // Prefetches the inbox tab's vector at most once every 1800000 ms per tab object, starting
        // from lastFetchTime.
        if (now - ticketTab.lastFetchTime >= 1800000L) {
            JSONArray tabsArr = new JSONArray();
            try {
                JSONObject json = SettingsCache.getTabSettings(activity);
                // The inbox entry is read from tabPages for the channel country. Any missing level
                // throws, which leaves the empty array, so nothing is fetched.
                tabsArr = json.getJSONObject("tabPages").getJSONObject(Settings2.getChannelCountry(activity)).getJSONArray("inbox");
            } catch (JSONException ignore) {
            }
            final JSONObject tabSettings = tabsArr.optJSONObject(0);
            if (tabSettings != null) {
                final String type = tabSettings.optString("type");
                if (type.equals("vector")) {
                    final String endpoint = tabSettings.optString("ref");
                    // The fetch time is stored before the request, so another onCreate inside the
                    // window skips the fetch even if this request fails.
                    ticketTab.lastFetchTime = now;
                    ApiClient.getVector(activity, endpoint, 50, new VectorResponseCallback(MainPage.this, activity, type, endpoint));
                }
            }
        }

        Thread.currentThread().getId();
        Thread.currentThread().getName();

        if ("live.free.tv_us".endsWith("us")) {
            // Starts the shared script host with the default builder settings.
            new AcpsUtils.InitBuilder().start(activity);
        } else {
            AcpsUtils.InitBuilder initBuilder = new AcpsUtils.InitBuilder();
            initBuilder.setMode(2);
            initBuilder.setUrl("https://acps.example/freetv/js/acps_v2_js_tv_android.html");
            AcpsUtils.listener = new JsMessageHandler(MainPage.this);
            initBuilder.setCallback(new UpdateDialogListener(MainPage.this));
            AcpsUtils.webClient = new MainPageWebViewClient(MainPage.this);
            initBuilder.start(activity);
        }

        Thread.currentThread().getId();
        Thread.currentThread().getName();

        // The instruction overlay is built only when the launching intent carries instruction JSON
        // with an "order" list. A parse error leaves the JSON null, so no overlay is shown.
        if (getIntent().hasExtra("instructionSettings")) {
            String json = getIntent().getStringExtra("instructionSettings");
            if (json != null) {
                JSONObject instrctionSettingsJson = null;
                try {
                    instrctionSettingsJson = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (instrctionSettingsJson != null && instrctionSettingsJson.has("order")) {
                    instructionRootView = LayoutInflater.from(activity).inflate(live.free.tv_us.R.layout.layout_mainpage_instruction, null);
                    instructionRootView.setId(live.free.tv_us.R.id.main_instruction_rl);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                    // Added on top of the root, covering the whole page until showInstructionStep
                    // removes it.
                    mRootView.addView(instructionRootView, params);

                    instructionTabLayout = (LinearLayout) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_tab_ll);
                    instructionTitleView = (TextView) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_title_tv);
                    instructionContent = (TextView) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_content_tv);
                    instructionButtonView = (TextView) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_button_tv);
                    instructionSkipView = (TextView) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_skip_tv);

                    // With the skip button enabled, the main button gets extra padding so the two
                    // buttons sit evenly.
                    if (instrctionSettingsJson.optBoolean("skipButtonEnable")) {
                        instructionSkipView.setVisibility(View.VISIBLE);
                        int skipButtonPaddingHorizontal = TvUtils.dpToPx(activity, 15);
                        int skipButtonPaddingVertical = TvUtils.dpToPx(activity, 10);
                        instructionButtonView.setPadding(skipButtonPaddingHorizontal, skipButtonPaddingVertical, skipButtonPaddingHorizontal, skipButtonPaddingVertical);
                        if (!instrctionSettingsJson.optString("skipButtonText").equals("")) {
                            instructionSkipView.setText(instrctionSettingsJson.optString("skipButtonText"));
                        }
                        instructionSkipView.setOnClickListener(new MainPageMaskClickListener(MainPage.this, 0));
                    }

                    // An action-bar highlight is looked up only when the instruction order names
                    // it and the action-bar settings show that button. Otherwise its field stays
                    // null and showInstructionStep skips it.
                    JSONObject actionBarJsonObject = SettingsCache.getActionBarSettings(activity);
                    JSONArray instructionActionBarArray = instrctionSettingsJson.optJSONArray("order");

                    for (int i = 0; i < instructionActionBarArray.length(); i++) {
                        String actionBarName = instructionActionBarArray.optString(i);
                        if (actionBarName.contains("actionBar")) {
                            if (actionBarName.contains("favorite") && actionBarJsonObject.optBoolean("shouldShowFavorite", false)) {
                                instructionFavoriteContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_favorite_rl);
                            }
                            if (actionBarName.contains("pushCenter") && actionBarJsonObject.optBoolean("shouldShowPushCenter", true)) {
                                instructionPushCenterContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_push_center_rl);
                            }
                            if (actionBarName.contains("search") && actionBarJsonObject.optBoolean("shouldShowSearch", false)) {
                                instructionSearchContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_search_rl);
                            }
                            if (actionBarName.contains("personal") && actionBarJsonObject.optBoolean("shouldShowPersonal", false)) {
                                instructionPersonalContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_personal_rl);
                            }
                            if (actionBarName.contains("fenneTia") && actionBarJsonObject.optBoolean("shouldShowFenneTia", true) && FenneTiaManager.getInstance().isEnabled(activity)) {
                                instructionFenneTiaContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_fennetia_rl);
                            }
                            if (actionBarName.contains("leftPersonal") && actionBarJsonObject.optBoolean("shouldShowLeftPersonal")) {
                                instructionLeftPersonalContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_left_personal_rl);
                            }
                        }
                    }

                    // The instruction tab row copies the real tab order so each highlight sits
                    // over the matching tab.
                    JSONObject tabJsonObject = SettingsCache.getTabSettings(activity);
                    JSONArray tabArray = tabJsonObject.optJSONArray("order");

                    if (tabArray != null) {
                        float temp_tab_height = activity.getResources().getDimension(live.free.tv_us.R.dimen.tab_height);

                        // Instruction Tab Init
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) temp_tab_height, 1);
                        linearLayoutParams.gravity = Gravity.BOTTOM;
                        instructionTabLayout.removeAllViews();
                        for (int i = 0; i < tabArray.length(); i++) {
                            final String tagName = tabArray.optString(i);
                            final int tagId = TvUtils.tabIdFromKey(tagName);
                            final JSONObject obj = tabJsonObject.optJSONObject(tagName);

                            // Tab 8 gets no highlight copy.
                            if (tagId == 8) {
                                continue;
                            }

                            // The live tab copy repeats the red circle with a white icon, like the
                            // real live tab, and is stored separately in instructionLiveTab.
                            if (tagId == 10) {
                                instructionLiveTab = (RelativeLayout) LayoutInflater.from(activity).inflate(live.free.tv_us.R.layout.layout_mainpage_tab, null);
                                LinearLayout.LayoutParams liveLinParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1);
                                instructionLiveTab.setLayoutParams(liveLinParams);
                                instructionTabLayout.addView(instructionLiveTab);

                                TextView labelText = (TextView) instructionLiveTab.findViewById(live.free.tv_us.R.id.tab_tv);
                                ImageView iconView = (ImageView) instructionLiveTab.findViewById(live.free.tv_us.R.id.tab_iv);
                                RelativeLayout badgeView = (RelativeLayout) instructionLiveTab.findViewById(live.free.tv_us.R.id.tab_live_rl);
                                ImageView badgeIcon = (ImageView) instructionLiveTab.findViewById(live.free.tv_us.R.id.tab_live_iv);

                                iconView.setVisibility(View.GONE);
                                labelText.setVisibility(View.GONE);
                                String tintHex = "#E81621";
                                Drawable bg = activity.getDrawable(live.free.tv_us.R.drawable.bg_circle_blue);
                                bg.setColorFilter(Color.parseColor(tintHex), PorterDuff.Mode.SRC_IN);
                                badgeView.setBackground(bg);
                                badgeView.setVisibility(View.VISIBLE);

                                Drawable liveIcon = activity.getDrawable(live.free.tv_us.R.drawable.live);

                                liveIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
                                ((ImageView) badgeIcon.findViewById(live.free.tv_us.R.id.tab_live_iv)).setImageDrawable(liveIcon);
                                continue;
                            }

                            if (tabMap.containsKey(tagId)) {
                                BottomTab tabInfoEntry = tabMap.getOrDefault(tagId, null);
                                // Other tabs get a white copy with black label and icon, stored on
                                // the BottomTab so showInstructionStep can reveal it.
                                tabInfoEntry.instructionTabView = (RelativeLayout) LayoutInflater.from(activity).inflate(live.free.tv_us.R.layout.layout_mainpage_tab, null);
                                tabInfoEntry.instructionTabView.setLayoutParams(linearLayoutParams);
                                instructionTabLayout.addView(tabInfoEntry.instructionTabView);
                                TextView labelText = (TextView) tabInfoEntry.instructionTabView.findViewById(live.free.tv_us.R.id.tab_tv);
                                if (obj != null && obj.has("title")) {
                                    labelText.setText(obj.optString("title"));
                                } else {
                                    labelText.setText(TvUtils.tabTitle(tagId, activity));
                                }
                                labelText.setTextColor(ContextCompat.getColor(activity, live.free.tv_us.R.color.black));
                                ImageView iconView = (ImageView) tabInfoEntry.instructionTabView.findViewById(live.free.tv_us.R.id.tab_iv);
                                iconView.setImageDrawable(ThemeManager.createIcon(activity, false, tagId, themeIndex));
                                int colorInt = ContextCompat.getColor(activity, live.free.tv_us.R.color.black);
                                // Iconics drawables are tinted through TvUtils. Other drawables
                                // get a plain source-in color filter.
                                if (iconView.getDrawable() instanceof IconicsDrawable)
                                    TvUtils.tintImage(iconView, colorInt);
                                else
                                    iconView.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
                                tabInfoEntry.instructionTabView.findViewById(live.free.tv_us.R.id.tab_rl).setBackgroundResource(live.free.tv_us.R.color.white);
                            }
                        }
                    }
                    // Starts the walk-through at step 0. Each step's button moves to the next one
                    // until the order runs out.
                    showInstructionStep(0, instrctionSettingsJson);
                }
            }
        }
        // Clears the recreated flag now that the page has been built again.
        SettingsStore.putBoolean(MainPage.this, "activityRecreated", false);

        Settings2.setUserViewingContent(activity, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Registered here because androidx requires it before the activity is started. The
            // result goes to the listener with mode 10.
            permissionLauncher = registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    new MultiActionListener(MainPage.this, 10));
        }

        // The last start-up step is posted to the main thread, so it runs after onCreate has
        // returned.
        GlobalApplication.postToMain(new MainPageTask(MainPage.this, 2));
    }

    /**
     * Re-enables navigation and starts the event-bus subscription. It logs the app open, updates
     * notification topics, cancels and reschedules local alarms, may request the daily login
     * reward, and restores the play-history items that onStop saved.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Paired with onStop, which clears it, so fragment transactions only happen while the
        // activity is started.
        canNavigate = true;

        if (Settings2.getOpenTimeCount(activity) == 1) {
            // On the very first app open, an ad event is posted if something is already on the
            // stack and the tab id is -2.
            if (!fragmentStack.isEmpty() && currentChannelId == -2) {
                MainPage context = activity;
                EventTracker.getHandler(context).post(new AdEventTask(context, 1));
            }
        }
        // With no fragment shown yet and the id at -2, handleGcc may open the reward campaign as
        // the first fragment.
        if (fragmentStack.isEmpty() && currentChannelId == -2) {
            handleGcc();
        }

        // Subscribers only receive events between onStart and onStop. Sticky events are delivered
        // here, which is why the sticky handlers remove them after use.
        EventBus.getDefault().register(this);

        // Seconds, not milliseconds. onStop's running-time report is in the same unit.
        lastActivityTime = System.currentTimeMillis() / 1000;
        MainPage context = activity;
        AppOpenTask runnable = new AppOpenTask(lastActivityTime, context);
        EventTracker.getHandler(context).post(runnable);
        backStackCount = 0;

        AcpsUtils.evaluateScript("openApp");

        // The reward-campaign topic follows the local time-zone check on every start.
        if (TvUtils.isLocalTimeZoneEnabled(activity)) {
            EventTracker.postFragmentEvent(activity, "gcc2025Enabled", null);
            FirebaseMessaging.getInstance().subscribeToTopic("reward_campaign_enabled");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("reward_campaign_enabled");
        }

        // cancel the pending local notifications
        PushUtils pushUtils = PushUtils.getInstance();
        // These PendingIntents repeat the action, package, request code and flags used when the
        // alarms were set. An alarm can only be cancelled with a matching PendingIntent. Code 101
        // matches the one onStop schedules.
        Intent closeAppIntent = new Intent("tv.local.notification.CLOSE_APP_RETENTION");
        closeAppIntent.setPackage(activity.getPackageName());
        PendingIntent closeAppBroadcast = PendingIntent.getBroadcast(activity, 101, closeAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(closeAppBroadcast);
        PendingIntent retentionIntent = PushUtils.getRelatedVideoIntent(activity, null);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(retentionIntent);
        Intent reminderIntent = new Intent("tv.local.notification.REMINDER");
        reminderIntent.setPackage(activity.getPackageName());
        PendingIntent reminderBroadcast = PendingIntent.getBroadcast(activity, 100, reminderIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(reminderBroadcast);

        // reminders at 19:00 today (if still ahead), then one and two days later
        if (TvUtils.isLocalTimeZoneEnabled(activity)) {
            long currentTimeMillis = System.currentTimeMillis();
            Calendar calendarToday = Calendar.getInstance();
            int hourOfDay = 19;
            // Only hour, minute and second are set. The millisecond part stays at the current
            // value.
            calendarToday.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarToday.set(Calendar.MINUTE, 0);
            calendarToday.set(Calendar.SECOND, 0);
            long todayReminderTime = calendarToday.getTimeInMillis();
            if (currentTimeMillis < todayReminderTime) {
                pushUtils.scheduleAlarm(105, activity, todayReminderTime);
            }
            long tomorrowReminderTime = 86400000L + todayReminderTime;
            pushUtils.scheduleAlarm(108, activity, tomorrowReminderTime);
            pushUtils.scheduleAlarm(109, activity, todayReminderTime + 172800000L);

            PointsManager.getInstance();
            boolean leaveForSharing;
            // The points cache is read while holding the manager's lock.
            synchronized (PointsManager.lock) {
                leaveForSharing = PointsManager.loadCache(activity).optBoolean("leaveForSharing");
            }
            // A stored leaveForSharing flag opens the friend-check dialog on return.
            if (leaveForSharing) {
                new CheckYourFriendDialog(activity, false).show();
            }
        }

        // With virtual currency enabled, each start requests the daily login reward. The callback
        // gets both fragments so it can update them.
        if (Settings2.getVirtualCurrencySettings(activity).optBoolean("enable")) {
            PointCenterFragment fragment = pointCenterFragment;
            PersonalFragment personalFragment = (PersonalFragment) adState.fragment;
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("target", Settings2.getUniqueUuid(activity));
            // The offset is sent as a fixed -8.
            params.put("timeZoneOffset", -8);
            final String urlPath = "&funcs=rewardPoints&action=dailyLogin";
            ApiClient.sendGet(ApiClient.buildServiceUrl(activity) + urlPath,
                    params, new LoginRewardCallback(activity, activity,
                            fragment, personalFragment));
        }

        // Restores the items that onStop saved, so PlayHistoryCache keeps a random subset across
        // sessions.
        JSONArray persistence = SettingsStore.getJsonArray(
                activity, "relatedItemPersistence", "{}");
        for (int i = 0; i < persistence.length(); i++) {
            JSONObject obj = persistence.optJSONObject(i);
            PlayHistoryCache.add(obj);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    /**
     * Marks the page foreground, re-attaches the cast session listener, resumes an open player and
     * runs background start-up work. For a logged-out user with old-user mode, it may open the
     * fastpass login page.
     */
    @Override
    public final void onResume() {
        Thread tempThread = Thread.currentThread();
        tempThread.getId(); tempThread.getName();
        super.onResume();
        isForeground = true;
        isBackPressed = false;
        // The listener is removed and then added, so it is registered exactly once even when
        // onResume runs twice without onPause.
        if (playerContainer != null) {
            playerContainer.autoPlayEnabled = true;
            CastController chromecastHelper = playerContainer.chromecastHelper;
            if (chromecastHelper != null) {
                chromecastHelper.castSession = chromecastHelper
                        .sessionManager.getCurrentCastSession();
                chromecastHelper.sessionManager.removeSessionManagerListener(chromecastHelper, CastSession.class);
                chromecastHelper.sessionManager.addSessionManagerListener(chromecastHelper, CastSession.class);
            }
            // Only an open player that is showing video is resumed. Its channel event is posted
            // and its play timer restarts from here.
            if (playerContainer.playerOpen && playerContainer.videoShowing) {
                EventTracker.postChannelEvent(playerContainer.context,
                        playerContainer.playingChannel, false);
                playerContainer.resetPlayTimer();
                ChannelItem fileItem = playerContainer.playingEpisode;
                // Web-type episodes also restart their music watch before playback resumes.
                if (fileItem != null && TvUtils.isWebType(fileItem.source)) {
                    playerContainer.startMusicWatch();
                }
                playerContainer.resumeVideo();
            }
        }

        GlobalApplication.postToBackground(
                new MainPageStartupRunnable(MainPage.this, 2));

        MainPage activity = this.activity;
        // The fastpass flow needs all three: old-user mode on, no stored login id, and
        // isBackEnabled set.
        if (Settings2.getVirtualCurrencySettings(activity).optBoolean("oldUserEnable")
                && Settings2.getLoginMBId(activity).isEmpty() && isBackEnabled) {
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    // Cleared first, so the fastpass page is requested at most once per time the
                    // flag is set.
                    MainPage.this.isBackEnabled = false;
                    // Posted to the UI thread, because this runnable may be called from the
                    // account callback.
                    MainPage.this.runOnUiThread(() -> showPage("fastpass", false));
                }
            };
            Intent intent = getIntent();
            // go on only when no unhandled link is waiting in the intent
            boolean noPendingLink = intent.hasExtra("handled") || intent.getData() == null;
            // A deep link that is not yet handled takes priority, so the fastpass page waits.
            if (noPendingLink) {
                boolean enabled2 = Settings2.getVirtualCurrencySettings(activity).optBoolean("fastpassEnable");
                if (enabled2) {
                    // With fastpass enabled, a stored account is copied into AppConstants and
                    // synced, and the runnable runs when the sync finishes. A missing account or
                    // missing email or id shows the page right away.
                    AccountHelper.loadAccount(activity, (AccountUserData accountUserData) -> {
                        if (accountUserData != null && accountUserData.getEmail() != null
                                && accountUserData.getMbId() != null) {
                            AppConstants.APP_EMAIL = accountUserData.getEmail();
                            AppConstants.APP_MB_ID = accountUserData.getMbId();
                            AppConstants.APP_TOKEN = accountUserData.getIdentityToken();
                            AccountSyncManager.getInstance(MainPage.this.activity).sync(AppConstants.APP_EMAIL, AppConstants.APP_MB_ID, runnable);
                        }
                        else {
                            runnable.run();
                        }
                    });
                } else runnable.run();
            }
        }

        tempThread = Thread.currentThread();
        tempThread.getId(); tempThread.getName();
    }

    /**
     * Reports the top fragment's stats, stops FenneTia animations and marks the page background.
     * It detaches the cast listener and either reports and pauses an open player or logs
     * background play of a loaded one.
     */
    @Override
    public final void onPause() {
        // Cleared on every pause so the next foreground session checks rotation again.
        TvUtils.rotationChecked = false;
        // Each fragment type reports its own stats, the same way showFragment and refreshFragment
        // do before navigation.
        Fragment fragment3 = getTopFragment();
        if (fragment3 instanceof VectorFragment) {
            ((VectorFragment) fragment3).reportScrollStats();
        } else if (fragment3 instanceof VectorPagerFragment) {
            ((VectorPagerFragment) fragment3).refreshCurrentTab();
        } else if (fragment3 instanceof PushCenterFragment) {
            ((PushCenterFragment) fragment3).reportListState();
        } else if (fragment3 instanceof ChannelInfoFragment) {
            ((ChannelInfoFragment) fragment3).reportViewStats();
        }

        FenneTiaManager.getInstance().stopAnimations(activity);

        // The refresh tasks check this flag and stop rescheduling once it is false.
        isForeground = false;
        if (playerContainer != null) {
            playerContainer.autoPlayEnabled = false;
            CastController chromecastHelper = playerContainer.chromecastHelper;
            if (chromecastHelper != null) {
                chromecastHelper.sessionManager.removeSessionManagerListener(chromecastHelper, CastSession.class);
                chromecastHelper.castSession = null;
            }
            // An open player reports its accumulated channel time. A web episode with positive
            // play time also reports its detail before the video pauses.
            if (playerContainer.playerOpen) {
                Context context = playerContainer.context;
                TvList playingChannel = playerContainer.playingChannel;
                EventTracker.postVideoStart(playerContainer.channelPlayTime,
                        context, playingChannel, false);
                ChannelItem fileItem = playerContainer.playingEpisode;
                if (fileItem != null && TvUtils.isWebType(fileItem.source)
                        && playerContainer.episodePlayTime > 0) {
                    EventTracker.postEpisodeDetail(playerContainer.episodePlayTime,
                            playerContainer.episodeStartPosition, playerContainer.episodeEndPosition,
                            playerContainer.episodeDuration, playerContainer.context,
                            playerContainer.playingEpisode);
                }
                playerContainer.pauseVideo2();
            } else if (playerContainer.playingChannel != null || playerContainer.playingEpisode != null) {
                Context context = playerContainer.context;
                ChannelItem fileItem = playerContainer.playingEpisode;
                TvList playingChannel = playerContainer.playingChannel;
                // A player that is closed but still holds a channel or episode logs it as
                // background play.
                EventTracker.getHandler(context)
                        .post(new TaskRunnable(context, "backgroundPlay", playingChannel, fileItem));
            }
            // The queue and music state are reset on every pause, whether or not the player was
            // open.
            playerContainer.clearChannelQueue();
            playerContainer.resetMusicState();
        }

        super.onPause();
    }

    /**
     * Logs the session close and saves the last browsed tab and close time. On the second session
     * it may set a retention notification. It saves settings, fetches push messages, stops the
     * event-bus subscription and saves a random part of the play history.
     */
    @Override
    public final void onStop() {
        long stopTimestamp = System.currentTimeMillis();
        long lastActivityTime = stopTimestamp / 1000;
        // Session length in seconds. Example: started at 1000, stopped at 1300, so 300 is
        // reported.
        long runningTime = lastActivityTime - this.lastActivityTime;
        MainPage context = activity;
        EventTracker.getHandler(context).post(
                new AppCloseRunnable(backStackCount, lastActivityTime, runningTime, context));

        int tabIndex = currentChannelId;
        int lastTabIndex;
        // Only content tabs (7, 3, 4, 1, 10, 0, 12, 14) are remembered. Anything else saves -1, so
        // onCreate lets bindMenuItem choose.
        if (tabIndex == 7 || tabIndex == 3 || tabIndex == 4 || tabIndex == 1 ||
                tabIndex == 10 || tabIndex == 0 || tabIndex == 12 || tabIndex == 14) {
            lastTabIndex = tabIndex;
        } else lastTabIndex = -1;
        SettingsStore.putInt(lastTabIndex, activity, "lastBrowsedTabIndex");

        final String key = "lastAppCloseTime";
        SettingsStore.putLong(stopTimestamp, key, activity);
        int sessionCount = Settings2.getSessionCount(activity);
        // The retention notification only applies when the session count is exactly 2.
        if (sessionCount == 2) {
            JSONObject settings = SettingsStore.getJsonObject(activity,
                    "closeAppRetentionPushConfig", "{}");
            int allPlayedNum;
            // A missing or unreadable recent-plays list counts as zero plays.
            try {
                allPlayedNum = LocalDataStore.getRecentPlays(activity).getJSONArray(
                        "recentPlayedChannels").length();
            } catch (JSONException e) {
                e.printStackTrace();
                allPlayedNum = 0;
            }
            boolean closeAppRetentionEnable = settings.optBoolean("enable");
            if (closeAppRetentionEnable) {
                long pushDelayTime = settings.optInt("pushDelayTime", 2) * 1000;
                int browsingTime = settings.optInt("browsingTime", 120);
                int channelWatchingTime = settings.optInt("channelWatchingTime", 10) * allPlayedNum;
                int timeThreshold = settings.optInt("timeThreshold", 60);
                // Example with the defaults and 3 recent channels: the limit is 120 + 10 × 3 =
                // 150. A 100-second session schedules the notification 2000 ms later, while 50 or
                // 200 seconds do not.
                if (browsingTime + channelWatchingTime > runningTime && timeThreshold < runningTime) {
                    PushUtils.getInstance();
                    Context pushContext = activity;
                    long triggerAt = System.currentTimeMillis() + pushDelayTime;
                    Intent intent = new Intent("tv.local.notification.CLOSE_APP_RETENTION");
                    intent.setPackage(pushContext.getPackageName());
                    // Request code 101 and this action match the cancel in onStart, so the next
                    // start removes an alarm that has not fired yet.
                    PendingIntent broadcast = PendingIntent.getBroadcast(pushContext, 101, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    ((AlarmManager) pushContext.getSystemService(Context.ALARM_SERVICE))
                            .set(AlarmManager.RTC_WAKEUP, triggerAt, broadcast);
                }
            }
        }
        SettingsStore.saveSettings(activity, true);

        PushUtils pushUtils1 = PushUtils.getInstance();
        MainPage pushContext = activity;
        PushFetchCallback fetchCallback = new PushFetchCallback(pushUtils1, pushContext, pushContext);
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The user's stored preferences go with the push-message request.
        params.put("preferences", PreferencesCache.loadPreferences(pushContext).toString());
        ApiClient.sendGet(ApiClient.buildServiceUrl(pushContext) + "&funcs=getPushMessages",
                params, fetchCallback);

        EventTracker.started = false;
        EventTracker.utmSource = "";

        // Paired with the register call in onStart.
        EventBus.getDefault().unregister(this);

        // shuffle the relatedItemPersistence
        MainPage context1 = activity;
        // Positions are shuffled instead of the items, so the cache itself keeps its order.
        ArrayList<Integer> positions = new ArrayList<>();
        // Keeps a random subset of at most min(items, dropped) entries; with 10 items and a
        // count of 3, three random items are saved for onStart to restore.
        for (int i = 0; i < PlayHistoryCache.items.size(); i++) {
            positions.add(i);
        }
        Collections.shuffle(positions);
        JSONArray persistence = new JSONArray();
        int iterations = 0;
        while (iterations < PlayHistoryCache.items.size()
                && iterations < PlayHistoryCache.dropped) {
            persistence.put(PlayHistoryCache.items.get(positions.get(iterations)));
            ++iterations;
        }
        // Saved under the key that onStart reads back into PlayHistoryCache.
        SettingsStore.putJsonArray(context1, "relatedItemPersistence", "{}", persistence);
        // Any navigation call after this returns early, because fragment transactions are not
        // allowed once the activity is stopped.
        canNavigate = false;
        super.onStop();
    }

    /**
     * Cancels the sleep alarm and unregisters receivers, callbacks and listeners. It stops casting
     * and destroys the players. If a second display is still attached, it posts an end-casting
     * notification. Then it clears the shared handler.
     */
    @Override
    public final void onDestroy() {
        // cancel the pending sleep alarm
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("SleepService");
        // Action "SleepService" with request code 1 must match how the sleep alarm was created, or
        // cancel finds nothing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);

        // Each receiver is unregistered only if it was created, since registration depends on
        // earlier flows.
        if (sleepReceiver != null) unregisterReceiver(sleepReceiver);
        if (screenReceiver != null) unregisterReceiver(screenReceiver);
        if (connectionReceiver != null) unregisterReceiver(connectionReceiver);
        if (componentCallbacks != null) unregisterComponentCallbacks(componentCallbacks);
        if (mediaRouter != null && mediaRouteCallback != null) mediaRouter.removeCallback(mediaRouteCallback);
        if (orientationEventListener != null) orientationEventListener.disable();
        // Stops the cast session, removes its route callback and destroys every player view so
        // their resources are released.
        if (playerContainer != null) {
            CastController chromecastHelper = playerContainer.chromecastHelper;
            if (chromecastHelper != null) {
                chromecastHelper.stopCastSession();
                chromecastHelper.mediaRouter.removeCallback(chromecastHelper.mediaRouteCallback);
            }
            PlayerView youTubePlayer = playerContainer.youTubePlayer;
            if (youTubePlayer != null) youTubePlayer.destroy();
            PlayerView livestreamPlayer = playerContainer.livestreamPlayer;
            if (livestreamPlayer != null) livestreamPlayer.destroy();
            PlayerView webPlayer = playerContainer.webPlayer;
            if (webPlayer != null) webPlayer.destroy();
            PlayerView webFullscreenPlayer = playerContainer.webFullscreenPlayer;
            if (webFullscreenPlayer != null) webFullscreenPlayer.destroy();
            playerContainer.clearChannelQueue();
        }

        Context context = activity;
        PushUtils pushUtils = PushUtils.getInstance();
        JSONObject _settings = pushUtils.getSettings(context);
        // show push msg when casting screen is ended
        if (isSecondDisplayConnected() && _settings.optBoolean("endCastingPushEnable")) {
            // The notification opens the system cast settings. Its title and text come from push
            // settings, with string resources as the fallback.
            Intent settingsIntent = new Intent(Settings.ACTION_CAST_SETTINGS);
            PushNotification notification = new PushNotification(context, null);
            notification.visible = false;
            notification.setPushIdIfAbsent(TvUtils.generateUniqueId());
            // Fixed notification id 1001, so a new end-casting notice replaces an older one.
            notification.notificationId = 1001;
            String title = _settings.optString("endCastingPushTitle",
                    context.getString(R.string.end_casting_push_title));
            if (title != null) notification.title = title;
            String message = _settings.optString("endCastingPushMessage",
                    context.getString(R.string.end_casting_push_message));
            if (message != null) notification.body = message;
            pushUtils.dispatchPushWithIntent(context, notification, false, settingsIntent);
        }

        // mainHandler is static and shared, so this cancels every pending callback on it,
        // including both refresh tasks.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Replaces the stored intent only when the new one has data or extras. Otherwise getIntent
     * keeps the previous intent, which onResume checks for pending links.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        intent.toString();
        super.onNewIntent(intent);
        if (intent.getData() != null || intent.getExtras() != null) {
            if (intent.getData() != null) intent.getData().toString();
            if (intent.getExtras() != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String dump = "Bundle { ";
                    for (String key : extras.keySet()) {
                        dump = dump + key + ": " + extras.get(key) + "; ";
                    }
                    new StringBuilder().append(dump).append("}");
                }
            }
            setIntent(intent);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Handles the results of the image pickers (500 avatar, 501 comment photo), the cast settings
     * return (1001) and the two account pickers (600 from the in-app block page, 601 from the
     * banner). Each picker path records the user's reaction.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both image results need data and a non-empty resolved path. Otherwise they are ignored.
        if (data != null && (requestCode == 500 || requestCode == 501)) {
            String imagePath = TvUtils.getImagePath(activity, data);
            if (TvUtils.isNotEmptyString(imagePath)) {
                if (requestCode == 500) {
                    HashMap<String, Double> cache = Settings2.values;
                    // The avatar path is stored, announced on the event bus and uploaded through a
                    // background task.
                    SettingsStore.putString(activity, "userAvatarUri", imagePath);
                    EventBus.getDefault().post(new AvatarChangedEvent(imagePath));
                    EventTracker.getHandler(activity).post(new AvatarTask(activity, 2));
                }
                // The photo only applies while the comment input is attached to the root.
                // Otherwise it is dropped.
                if (requestCode == 501 && hasCommentSendView()) {
                    View container = mRootView.findViewById(R.id.comment_send_v_cl);
                    RelativeLayout photoContainer = container.findViewById(R.id.comment_send_photo_rl);
                    ImageView preview = container.findViewById(R.id.comment_send_photo_preview_iv);
                    EditText editText = container.findViewById(R.id.comment_send_et);
                    View placeholder = container.findViewById(R.id.comment_send_placeholder);
                    // On success the preview is shown and tagged with the path for sending. A
                    // failed load clears the tag and shows a toast.
                    if (ImageBinder.loadLocalImage(activity, preview, imagePath)) {
                        photoContainer.setVisibility(View.VISIBLE);
                        preview.setTag(imagePath);
                        preview.post(new app.draritra.vlive.ui.main.fragments.TaskRunnable(this, editText, placeholder, 3));
                    } else {
                        photoContainer.setVisibility(View.GONE);
                        preview.setTag(null);
                        TvUtils.showToast(0, activity.getString(R.string.tweet_post_upload_photo_failed));
                    }
                }
            }
        }
        if (requestCode == 1001) {
            // Coming back from cast settings refreshes the cast button and logs the playing
            // channel if a second display is now attached.
            updateCastButton();
            if (isSecondDisplayConnected() && playerContainer != null && playerContainer.playerOpen) {
                TvList channel = playerContainer.getPlayingChannel();
                ChannelItem episode = playerContainer.getPlayingEpisode();
                MainPage activity = this.activity;
                EventTracker.getHandler(activity).post(new DialogWork(channel, episode, activity, 2));
            }
        }
        if (requestCode == 1003) {
            RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
        }
        String screenName = "inAppBlock";
        if (requestCode == 600) {
            // On success the picked account id becomes AppUtils.appName. A verification of type 4
            // is sent and the verification page is shown. A failed read or a cancel logs
            // "pickAccountFill".
            if (resultCode == RESULT_OK && data != null) {
                try {
                    Credential credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    AppUtils.appName = credential.getId();
                    AccountManager2.getInstance(activity).sendVerification(4, AppUtils.appName);
                    showPage("verification", true);
                    android.util.ArrayMap<String, String> callback = new android.util.ArrayMap<>();
                    callback.put("page", "pickAccount");
                    callback.put("reaction", "fillEmail");
                    callback.put("from", screenName);
                    EventTracker.postSaveEvent(getApplicationContext(), callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    android.util.ArrayMap<String, String> callback = new android.util.ArrayMap<>();
                    callback.put("page", "pickAccount");
                    callback.put("reaction", "pickAccountFill");
                    callback.put("from", screenName);
                    EventTracker.postSaveEvent(getApplicationContext(), callback);
                }
            } else {
                android.util.ArrayMap<String, String> callback = new android.util.ArrayMap<>();
                callback.put("page", "pickAccount");
                callback.put("reaction", "pickAccountFill");
                callback.put("from", screenName);
                EventTracker.postSaveEvent(getApplicationContext(), callback);
            }
        }

        // On success the banner flow sends a verification of type 7 without showing a page here.
        // On cancel it opens the manual input dialog, which LoginDialogEvent type 8 later
        // dismisses.
        if (requestCode == 601) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        Credential credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                        AppUtils.appName = credential.getId();
                        AccountManager2.getInstance(activity).sendVerification(7, AppUtils.appName);
                        android.util.ArrayMap<String, String> callback = new android.util.ArrayMap<>();
                        callback.put("page", "pickAccount");
                        callback.put("reaction", "fillEmail");
                        callback.put("from", screenName);
                        EventTracker.postSaveEvent(getApplicationContext(), callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        android.util.ArrayMap<String, String> callback = new android.util.ArrayMap<>();
                        callback.put("page", "pickAccount");
                        callback.put("reaction", "pickAccountFill");
                        callback.put("from", "banner");
                        EventTracker.postSaveEvent(getApplicationContext(), callback);
                    }
                } else {
                    android.util.ArrayMap<String, String> callback = new android.util.ArrayMap<>();
                    callback.put("page", "pickAccount");
                    callback.put("reaction", "pickAccountFill");
                    callback.put("from", "banner");
                    EventTracker.postSaveEvent(getApplicationContext(), callback);
                }
            } else {
                // Kept in inputDialog so the verification event can close it.
                inputDialog = new LoginInputDialog(activity);
                inputDialog.show();
                android.util.ArrayMap<String, String> callback = new android.util.ArrayMap<>();
                callback.put("page", "pickAccount");
                callback.put("reaction", "pickAccountFill");
                callback.put("from", "banner");
                EventTracker.postSaveEvent(getApplicationContext(), callback);
                EventTracker.postMenuEvent(activity, "banner", "inputDialog");
            }
        }
    }

    /**
     * A granted request 1000 opens the image picker on the personal fragment. A denial, or an
     * empty result for a cancelled request, does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((PersonalFragment) adState.fragment).openImagePicker();
        }
    }

    /**
     * Back is handled by the first rule that applies: email popup, comment input, player, search
     * reset, popping the stack, returning to the landing tab, and finally one of the exit dialogs.
     */
    @Override
    public final void onBackPressed() {
        View popup = mRootView.findViewById(R.id.fullscreen_edit_email_root_view);
        if (popup != null) { // is showing email_edit
            // When the popup's close is disabled, back is swallowed and nothing happens.
            if (!EmsPopupConditions.isCloseEnabled(activity, lastPopUpKey)) return;
            Context context = activity;
            MainPageUiUpdateTask leaveTask = new MainPageUiUpdateTask(this, 1);
            // The leave warning uses the popup's strings. The negative button runs the leave task,
            // and the positive one only dismisses the dialog.
            View dialogView = DialogHelper.inflateBasicDialog(context, "",
                    context.getString(R.string.dialog_edit_email_leave_warning_message),
                    context.getString(R.string.dialog_edit_email_leave_warning_positive),
                    context.getString(R.string.dialog_edit_email_leave_warning_negative));
            BaseAlertDialog leaveDialog = new BaseAlertDialog(context, "editEmailLeaveWarning");
            leaveDialog.setupContentView(dialogView);
            TextView positiveTv = (TextView) dialogView.findViewById(R.id.dialog_positive_tv);
            TextView negativeTv = (TextView) dialogView.findViewById(R.id.dialog_negative_tv);
            positiveTv.setOnClickListener(new SimpleClickListener(leaveDialog, 4));
            negativeTv.setOnClickListener(new SettingsClickHandler(3, leaveDialog, leaveTask));
            leaveDialog.show();
            return;
        }
        // While the comment input is attached, back first deals with it instead of navigating.
        if (hasCommentSendView()) {
            EmsPopupConditions.isCloseEnabled(activity, lastPopUpKey);
            CommentSendView commentSend = CommentSendView.getInstance(activity);
            View commentSendView = commentSend.rootView;
            final EditText commentSendEt = (EditText) commentSendView.findViewById(
                    R.id.comment_send_et);
            String inputComment = commentSendEt.getText().toString();
            // Typed text with the balloon shown asks before discarding. Balloon shown with empty
            // text falls through to normal back handling.
            if (commentSend.balloonShown
                    && TvUtils.isNotEmptyString(inputComment)) {

                DialogHelper.createDiscardCommentDialog(activity, new RoomRunnable(
                        4,
                        this, commentSendEt)).show();
                return;
            }
            if (!commentSend.balloonShown) {
                // Without the balloon, back simulates a tap on the input root, which runs the
                // click listener set when the input was attached.
                commentSendView.performClick();
                return;
            }
        }
        // Player states are handled from inner to outer: go back inside the player, then collapse
        // a shrunk player, then close an open one.
        if (playerContainer != null && playerContainer.canGoBack()) {
            playerContainer.setPlayerGoBack();
        } else if (playerContainer != null && playerContainer.shrunk) {
            playerContainer.collapsePlayer(true);
        } else if (playerContainer != null && playerContainer.playerOpen) {
            playerContainer.setAutoPlayEnd();
            playerContainer.closePlayer();
        } else {
            // The instance check is done on the top fragment, but the cast is done on
            // channelTab.fragment. Both must refer to the same fragment for the cast to
            // succeed.
            if (getTopFragment() instanceof SearchFragment
                    && !((SearchFragment) channelTab.fragment).showingHistory) {
                ((SearchFragment) channelTab.fragment).resetSearch();
            } else if (fragmentStack.size() > 1) {
                // Pops one fragment whenever more than one is stacked.
                refreshFragment();
            } else if (currentChannelId != selectedTabIndex
                    && !SettingsCache.getTabSettings(activity).optBoolean("landOnLastBrowsedTab")) {
                // Away from the selected landing tab, when landing on the last tab is off, back
                // first goes through updateUi instead of leaving.
                updateUi();
            } else {
                // The questionnaire is shown once, within its configured day and after its first-show delay
                JSONObject questionnaireConditions = SettingsStore.getJsonObject(
                        activity, "feedbackQuestionnaireSettings", "{}");
                boolean showFeedbackQuestionnaire;
                if (questionnaireConditions.optBoolean("enable")
                        && !GuidePrefs.getBoolean(activity, "isFeedbackQuestionnaireShown",
                                false)) {
                    int onDay = questionnaireConditions.optInt("onDay");
                    int firstShowMinute = questionnaireConditions.optInt("firstShowMinute");
                    long elapsedSeconds = System.currentTimeMillis() / 1000L
                            - Settings2.getFirstLaunchTime(activity);
                    // Example: onDay 2 and firstShowMinute 30. After 1 day and 40 minutes the day
                    // count is 1 and 6000 ≥ 1800 seconds, so it shows. After 3 days it does not.
                    // Math.max keeps the day count from going negative.
                    showFeedbackQuestionnaire = Math.max(0, (int) (elapsedSeconds / 86400L)) <= onDay
                            && elapsedSeconds >= firstShowMinute * 60;
                } else {
                    showFeedbackQuestionnaire = false;
                }

                if (showFeedbackQuestionnaire) {
                    JSONObject feedbackQuestionnaireSettings = SettingsStore.getJsonObject(
                            activity,
                            "feedbackQuestionnaireSettings", "{}");

                    String feedbackQuestionnaireTitle = feedbackQuestionnaireSettings.optString(
                            "title");

                    final String feedbackQuestionnaireUrl = feedbackQuestionnaireSettings.optString(
                            "link");

                    // An empty link shows nothing and does not set the shown flag, so that back
                    // press does nothing at all.
                    if (!feedbackQuestionnaireUrl.equals("")) {
                        MainPage page = activity;
                        View dialogView = LayoutInflater.from(page).inflate(R.layout.dialog_webview, null);
                        final BaseDialog d = new BaseDialog(page, "feedbackQuestionnaire");
                        WebView webView = (WebView) dialogView.findViewById(R.id.dialog_webview_wv);
                        ProgressBar loadingBar = (ProgressBar) dialogView.findViewById(R.id.dialog_webview_loading_pb);
                        d.requestWindowFeature(1);
                        d.setContentView(dialogView);
                        // The dialog fills the window. The second soft-input call replaces the
                        // first.
                        d.getWindow().setLayout(-1, -1);
                        d.getWindow().setSoftInputMode(16);
                        d.getWindow().setSoftInputMode(2);
                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setUseWideViewPort(true);
                        webSettings.setSupportZoom(true);
                        webSettings.setBuiltInZoomControls(true);
                        webSettings.setDisplayZoomControls(false);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setDatabaseEnabled(true);
                        webSettings.setCacheMode(2);
                        webSettings.setAllowFileAccessFromFileURLs(true);
                        webSettings.setAllowUniversalAccessFromFileURLs(true);
                        webSettings.setMediaPlaybackRequiresUserGesture(false);
                        webSettings.setPluginState(WebSettings.PluginState.ON);
                        webView.setInitialScale(1);
                        // History and cache are cleared before loading, so each show starts from a
                        // fresh page.
                        webView.clearHistory();
                        webView.clearCache(true);
                        webView.setVerticalScrollBarEnabled(false);
                        webView.setHorizontalScrollBarEnabled(false);
                        webView.setPadding(0, 0, 0, 0);
                        webView.setWebChromeClient(new WebChromeClient());
                        ProgressRunnable progressRunnable = new ProgressRunnable(loadingBar);
                        // The client gets the dialog and progress bar so it can react to the form
                        // page.
                        webView.setWebViewClient(new FormSubmitWebViewClient(page, d, loadingBar, progressRunnable));
                        webView.loadUrl(feedbackQuestionnaireUrl);
                        TvUtils.setTextOrHide((TextView) dialogView.findViewById(R.id.dialog_webview_title_tv),
                                feedbackQuestionnaireTitle);
                        dialogView.findViewById(R.id.dialog_webview_close_iv)
                                .setOnClickListener(new SimpleClickListener(d, 5));
                        d.setOnShowListener(new SettingsShowListener(page));
                        d.setOnCancelListener(new WebViewCancelListener(page, dialogView));
                        d.show();

                        // Set right after showing, so the questionnaire appears at most once.
                        GuidePrefs.putBoolean(
                                activity,
                                "isFeedbackQuestionnaireShown", true);
                    }
                } else if (PointsManager.getInstance().shouldShowEnterDialog(activity)) {
                    MainPage page = activity;
                    JSONObject pointsSettings = PointsManager.loadCache(page);
                    BaseAlertDialog enterDialog;
                    try {
                        JSONObject enterDialogSettings = pointsSettings.getJSONObject("campaignInfo")
                                .getJSONObject("gcc2025")
                                .getJSONObject("enterDialog");
                        // The "iaa" style is used only with a non-empty image. Any missing JSON
                        // level falls back to the default enter dialog.
                        enterDialog = enterDialogSettings.optString("style").equals("iaa")
                                && !enterDialogSettings.optString("image").isEmpty()
                                ? new RewardCampaignEnterIaaDialog(page, enterDialogSettings)
                                : new RewardCampaignEnterDialog(page, enterDialogSettings);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        enterDialog = new RewardCampaignEnterDialog(page);
                    }
                    enterDialog.show();
                } else if (ActivityUtils.shouldShowRating(activity)) {
                    // updateContent decides which variant the leave dialog shows: rating here, the
                    // one-time guide next, the plain dialog last.
                    LeaveAppWarningDialog warningDialog = new LeaveAppWarningDialog(activity);
                    warningDialog.updateContent(false, true);
                    warningDialog.show();
                } else if (!GuidePrefs.getBoolean(activity, "isGuideDontDelete",
                        false)) {
                    // The guide variant is shown once, and the flag is set before showing.
                    GuidePrefs.putBoolean(activity, "isGuideDontDelete", true);
                    LeaveAppWarningDialog warningDialog = new LeaveAppWarningDialog(activity);
                    warningDialog.updateContent(true, false);
                    warningDialog.show();
                } else {
                    LeaveAppWarningDialog warningDialog = new LeaveAppWarningDialog(activity);
                    warningDialog.updateContent(false, false);
                    warningDialog.show();
                }
            }
        }
    }

    /** Shows the action bar buttons that the given settings enable. */
    public static void updateActionBarButtons(MainPage page, JSONObject object) {
        // Favorite only appears at the root of the stack. The other buttons follow their settings
        // flag, with push center shown unless it is turned off.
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
            // Showing the coupon button also re-evaluates its badge.
            page.updateCouponBadge();
        }
        if (object.optBoolean("shouldShowForum")) {
            page.mActionBarForumButton.setVisibility(View.VISIBLE);
        }
        // FenneTia needs both the manager's enabled check and the settings flag.
        if (FenneTiaManager.getInstance().isEnabled(page.activity) && object.optBoolean("shouldShowFennetia")) {
            page.mActionBarFenneTiaButton.setVisibility(View.VISIBLE);
            if (FenneTiaManager.getInstance().animationPending) {
                FenneTiaManager manager = FenneTiaManager.getInstance();
                MainPage activity = page.activity;
                // The "popUp" animation plays once per pop-up, guarded by animating. Any other
                // type shakes the button and turns on the badge immediately.
                if (manager.animationType.equals("popUp")) {
                    // The pop-up animation starts only when the manager's views are bound and no
                    // animation is running. The button is tinted yellow.
                    if (manager.areViewsReady() && !manager.animating) {
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fennetia_shake_5s);
                        animation.setAnimationListener(new RewardAnimationListener(manager, activity));
                        manager.iconView.startAnimation(animation);
                        TvUtils.tintImage((ImageView) manager.iconView,
                                activity.getResources().getColor(R.color.freetv_yellow));
                    }
                } else if (manager.areViewsReady()) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    animation.setAnimationListener(new AnimationFlagListener(manager));
                    manager.iconView.startAnimation(animation);
                    // The shake variant records the badge on the manager, tags the icon and shows
                    // the badge view at once.
                    manager.badgeShown = true;
                    manager.iconView.setTag(R.id.view_tag_badge, Boolean.TRUE);
                    manager.badgeView.setVisibility(View.VISIBLE);
                    TvUtils.tintImage((ImageView) manager.iconView,
                            activity.getResources().getColor(R.color.freetv_yellow));
                }
            } else if (FenneTiaManager.getInstance().badgeShown) {
                FenneTiaManager manager = FenneTiaManager.getInstance();
                // Without a pending animation, a badge already marked as shown is redisplayed only
                // if the icon is visible.
                if (manager.areViewsReady() && manager.iconView.getVisibility() == View.VISIBLE) {
                    manager.badgeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Ends the spinner that showLoadingAndLoad started, then builds the popup.
     */
    public static void hideLoadingAndShowEditEmail(MainPage page, String shownName, String currentPage, String pageParam) {
        page.mRootView.findViewById(R.id.main_loading_pb).setVisibility(View.GONE);
        page.showFullscreenEditEmail(shownName, currentPage, pageParam);
    }

    /**
     * Hides or shows the content and the tab bar. Calling it with the current state does nothing.
     */
    public static void setContentHidden(MainPage page, boolean hidden) {
        if (hidden != page.isContentHidden) {
            page.isContentHidden = hidden;
            Handler handler = mainHandler;
            MainPageActionButtonRunnable hiddenRunnable = page.contentHiddenRunnable;
            // Both runnables are removed first. Example: hiding and then showing within 500 ms
            // cancels the hidden runnable before it runs.
            handler.removeCallbacks(hiddenRunnable);
            MainPageActionButtonShowRunnable shownRunnable = page.contentShownRunnable;
            handler.removeCallbacks(shownRunnable);
            if (page.isContentHidden) {
                page.mMainContainer.setVisibility(View.GONE);
                page.mTabContainer.setVisibility(View.GONE);
                // The hidden runnable waits 500 ms, while the shown runnable is posted with no
                // delay.
                handler.postDelayed(hiddenRunnable, 500L);
            } else {
                page.mMainContainer.setVisibility(View.VISIBLE);
                page.mTabContainer.setVisibility(View.VISIBLE);
                handler.postDelayed(shownRunnable, 0L);
            }
        }
    }

    public static void inflateShrinkPlayerClose(MainPage page) {
        // Inflates the close area once and caches its image and text views.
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
    public final ChannelInfoFragment openChannelInfo(TvList channel, String source) {
        // Returns null when navigation is blocked. Otherwise the fragment is returned even if it
        // is shown only later, after an ad.
        if (!canNavigate) {
            return null;
        }
        ChannelInfoFragment fragment = new ChannelInfoFragment();
        fragment.channel = channel;
        fragment.source = source;
        // Looks the tab up by selectedTabIndex. A tab that keeps channel info remembers the
        // fragment and, if something is already stacked, marks it for restore. refreshFragment
        // clears that mark.
        BottomTab tabState = tabMap.getOrDefault(selectedTabIndex, null);
        if (tabState.keepChannelInfo) {
            tabState.channelInfoFragment = fragment;
            if (fragmentStack.size() >= 1) {
                tabState.restoreChannelInfo = true;
            }
        }
        // The push is deferred so it can run either right away or after the interstitial closes.
        Runnable showAction = () -> showFragment(fragment, true);
        if (AdConfig.shouldShowAd(this.activity, "channelInfoInterstitial")) {
            EventTracker.postDialogOpen(this.activity, "channelInfo", null);
            // A ready ad shows the fragment only after the ad closes, through the manager's
            // onClosed.
            if (InterstitialAdManager.getInstance().isAdReady(this.activity, "channelInfoInterstitial")) {
                InterstitialAdManager.getInstance().onClosed = showAction;
                InterstitialAdManager.getInstance().requestAd(this.activity, "channelInfoInterstitial", "channelInfo");
            } else {
                // When no ad is ready, a snackbar appears and the email popup may be shown. The ad
                // is still asked to show, and the fragment is pushed at once.
                Context context = this.activity;
                String message = context.getString(R.string.ems_block_ad_message);
                SnackbarHelper.showSnackbar(context, message);
                if (EmsPopupConditions.shouldShowPopup(this.activity, "channelInfoEnterFullscreen", false)) {
                    if (EmsPopupConditions.shouldShowLoading(this.activity, "channelInfoEnterFullscreen")) {
                        showLoadingAndLoad("channelInfoEnterFullscreen", "channelInfo", "");
                    } else {
                        showFullscreenEditEmail("channelInfoEnterFullscreen", "channelInfo", "");
                    }
                }
                InterstitialAdManager.getInstance().showAd(this.activity, "channelInfoInterstitial");
                showAction.run();
            }
        } else {
            // With the interstitial not configured, the same snackbar and popup rules apply,
            // without any ad.
            Context context = this.activity;
            String message = context.getString(R.string.ems_block_ad_message);
            SnackbarHelper.showSnackbar(context, message);
            if (EmsPopupConditions.shouldShowPopup(this.activity, "channelInfoEnterFullscreen", false)) {
                if (EmsPopupConditions.shouldShowLoading(this.activity, "channelInfoEnterFullscreen")) {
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
     * Builds a channel that holds only its id and reuses openChannelInfo, so the fragment loads
     * everything else itself.
     */
    public final void openChannelInfoById(String channelId, String source) {
        if (!canNavigate) {
            return;
        }
        new ChannelInfoFragment();
        try {
            JSONObject object = new JSONObject();
            object.put("_id", channelId);
            openChannelInfo(new TvList(object), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void openCommentHistory(String uuid) {
        if (!canNavigate) {
            return;
        }
        CommentHistoryFragment fragment = new CommentHistoryFragment();
        // The fragment is tagged with the selected tab's key, and its params are applied before it
        // is pushed.
        String tabId = TvUtils.tabKeyFromId(selectedTabIndex);
        fragment.vectorParams.tab = tabId;
        fragment.uuid = uuid;
        JSONObject params = new JSONObject();
        try {
            params.put("type", "commentHistory");
            params.put("uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.applyItemUpdate(params);
        showFragment(fragment, true);
    }

    public final void openTweetDetail(String tweetId, String tweetSource, int level, boolean embedded, JSONObject tweet,
                                JSONObject tweetPage) {
        if (!canNavigate) {
            return;
        }
        CommentReplyFragment fragment = new CommentReplyFragment();
        String tabId = TvUtils.tabKeyFromId(selectedTabIndex);
        fragment.vectorParams.tab = tabId;
        // Each reply level is one deeper than the tweet that was opened.
        fragment.replyLevel = level + 1;
        fragment.isTweet = true;
        fragment.messageId = tweetId;
        fragment.tweetSource = tweetSource;
        fragment.embedded = embedded;
        if (tweet != null) {
            fragment.setReplyTarget(activity, tweet);
        }
        showFragment(fragment, true);
        // The balloon only appears for non-embedded views whose page has a header title.
        // showCommentBalloon limits it to once a day.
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
        // The reply fragment gets the thread and message id as item params, and the comment
        // becomes its reply target.
        JSONObject params = new JSONObject();
        try {
            params.put("type", "commentReply");
            params.put("commentThread", commentThread);
            params.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tabId = TvUtils.tabKeyFromId(selectedTabIndex);
        fragment.vectorParams.tab = tabId;
        fragment.applyItemUpdate(params);
        fragment.isReply = true;
        fragment.setReplyTarget(activity, comment);
        showFragment(fragment, true);
    }

    public final void openReplyToTweet(boolean embedded, JSONObject tweet, JSONObject commentThread, String messageId) {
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
        String tabId = TvUtils.tabKeyFromId(selectedTabIndex);
        fragment.embedded = embedded;
        fragment.vectorParams.tab = tabId;
        fragment.applyItemUpdate(params);
        // The level comes from the tweet's "tweetLevel", which defaults to 0, so a tweet without
        // it opens at level 1.
        fragment.replyLevel = tweet.optInt("tweetLevel") + 1;
        fragment.isTweet = true;
        fragment.setReplyTarget(activity, tweet);
        showFragment(fragment, true);
        // Unlike openTweetDetail, this reads the header from the tweet itself, so a tweet without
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
        String tabId = TvUtils.tabKeyFromId(selectedTabIndex);
        fragment.vectorParams.tab = tabId;
        fragment.applyItemUpdate(params);
        fragment.messageId = messageId;
        // openReply is passed through, so the thread fragment can open the reply input itself.
        fragment.openReply = openReply;
        showFragment(fragment, true);
    }

    /** Shows the coupon badge once the configured interval since the first coupon switch has passed. */
    public final void updateCouponBadge() {
        JSONObject couponSettings = SettingsCache.getCouponSettings(this.activity);
        if (couponSettings.has("showCouponBadgeInterval")) {
            MainPage activity = this.activity;
            HashMap<String, Double> defaults = Settings2.values;
            long firstSwitchTime = SettingsStore.getLong(0L, "firstTimeSwitchCoupon", activity);
            // Example: interval 86400 with a first switch at T. At T + 3600 the badge is hidden,
            // at T + 90000 it shows. A missing timestamp reads as 0, so the badge shows.
            if (System.currentTimeMillis() / 1000L - firstSwitchTime <= couponSettings.optLong("showCouponBadgeInterval")) {
                mActionBarCouponButtonBadge.setVisibility(View.GONE);
            } else {
                mActionBarCouponButtonBadge.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a configured interval the badge never shows.
            mActionBarCouponButtonBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the dynamic action buttons for the current page. The comment, share and forum
     * buttons are always removed first, so stale buttons never remain. With a vertical,
     * non-fullscreen player none come back. Otherwise the current vector's items decide which
     * buttons are added.
     */
    public final void updateActionButtons() {
        if(playerContainer != null && playerContainer.verticalMode && !playerContainer.fullscreen) {
            View view = mActionButtonContainer.findViewById(R.id.main_action_button_comment_cl);
            if(view != null) {
                mActionButtonContainer.removeView(view);
            }
            removeShareButton();

            view = mActionButtonContainer.findViewById(R.id.main_action_button_forum_cl);
            if(view != null) {
                mActionButtonContainer.removeView(view);
            }
        } else {
            // 先清除自身添加的可控按键
            View view = mActionButtonContainer.findViewById(R.id.main_action_button_comment_cl);
            if(view != null) {
                mActionButtonContainer.removeView(view);
            }
            removeShareButton();

            view = mActionButtonContainer.findViewById(R.id.main_action_button_forum_cl);
            if(view != null) {
                mActionButtonContainer.removeView(view);
            }

            // 配置
            VectorSource source = getCurrentVector();
            // Pages without a vector source keep only the cast button.
            if(source != null) {
                JSONArray jsonArray = source.items;
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    String type = json.optString("type");
                    // A "share" item adds the share button if the vector has a share link.
                    if(type.equals("share")) {
                        updateShareButton();
                    } else if(type.equals("forum")) {
                        String forum = json.optString("forum");
                        // A forum button is added once and needs a non-empty forum. Its listener
                        // is replaced on each pass.
                        if(TvUtils.isNotEmptyString(forum)) {
                            view = mActionButtonContainer.findViewById(R.id.main_action_button_forum_cl);
                            if(view == null) {
                                LayoutInflater inflater = LayoutInflater.from(activity);
                                view = inflater.inflate(R.layout.main_action_button_forum, null);
                                view.setId(R.id.main_action_button_forum_cl);
                                mActionButtonContainer.addView(view);
                            }
                            view.setOnClickListener(new ClickActionListener(3, this, json));
                        }
                    }
                }

                // force
                if(source.enabled) {
                    // An enabled source forces the share check even without a share item.
                    updateShareButton();
                }
            }
        }
    }

    /**
     * Opens the FenneTia page, as a tab when from is "tab" or pushed on the stack otherwise. It
     * logs the visit, subscribes to its topic, shows the rule dialog once and clears the badge.
     * Nothing happens while navigation is blocked or before the fragment exists.
     */
    public final void openFenneTia(String from, boolean userClick) {
        if(!canNavigate) {
            return;
        }

        if(fenneTiaFragment == null) {
            return;
        }
        HashMap r = new HashMap<>();
        r.put("pageType", "fennetia");
        r.put("from", from);
        EventTracker.postMapEvent(activity, r);

        FirebaseMessaging.getInstance().subscribeToTopic("fennetia_entered");

        if(from.equals("tab")) {
            // 如果不是天天福引的tab的话
            if(currentChannelId != 8) {
                // The tab switch is only logged when the page was not already on tab 8.
                MainPage activity1 = activity;
                Handler handler = EventTracker.getHandler(activity1);
                handler.post(new TabSwitchTask(activity1, "fennetia", userClick));
            }

            selectTab(8);
            // As a tab it replaces the whole stack, while other entries push it on top.
            showFragment(fenneTiaFragment, false);
        } else {
            showFragment(fenneTiaFragment, true);
        }

        // 如果没弹出过，那么弹框提示
        if(BadgeFlags.shouldShowFenneTiaRuleDialog(activity)) {
            List<GiftListResult.GiftListItem> gifts = FenneTiaManager.getInstance().gifts;
            // The rule dialog needs the gift list, and it shows the first gift.
            if(gifts != null) {
                BadgeFlags.setFenneTiaRuleDialogShown(activity, Boolean.FALSE);
                FenneTiaOnboardingDialog dialog = new FenneTiaOnboardingDialog(activity, gifts.get(0));
                dialog.show();
            }
        }

        FenneTiaManager.getInstance().stopAnimations(activity);

        // 清除红点
        FenneTiaManager manager = FenneTiaManager.getInstance();
        MainPage context = activity;
        if(manager.areViewsReady()) {
            // The badge time is stored only if a badge was actually showing. The badge is then
            // cleared on the manager and the view.
            if(manager.badgeShown) {
                GuidePrefs.putLong(Long.valueOf(System.currentTimeMillis()), "lastFenneTiaBadgeTime", context);
            }
            manager.badgeShown = false;
            manager.iconView.setTag(R.id.view_tag_badge, Boolean.FALSE);
            manager.badgeView.setVisibility(View.GONE);
        }

        // 记录时间戳
        GuidePrefs.putLong(System.currentTimeMillis(), "showFenneTiaEnterDialogTimestamp", activity);
    }

    public final void openForumPage(String forum) {
        if(!canNavigate) {
            return;
        }

        ForumFragment fragment = new ForumFragment();
        JSONObject json = new JSONObject();
        try {
            json.put("type", "forum");
            json.put("forum", forum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other openers, this uses the highlighted tab id rather than selectedTabIndex
        // for the tab key.
        String tabTag = TvUtils.tabKeyFromId(this.currentChannelId);
        fragment.vectorParams.tab = tabTag;
        fragment.applyItemUpdate(json);
        showFragment(fragment, true);
    }

    /**
     * The single path for putting a fragment on screen. It reports the leaving fragment and cleans
     * up overlays, then hides (append) or pops all stacked fragments and adds or shows the new
     * one. The transaction runs synchronously and the action bar and buttons are rebuilt from the
     * new top.
     */
    public final void showFragment(Fragment fragment, boolean append) {
        if(!canNavigate) {
            return;
        }

        if(fragment == null) {
            return;
        }
        // The leaving fragment reports its stats, as in onPause and refreshFragment.
        Fragment topFragment = getTopFragment();
        if(topFragment instanceof VectorFragment) {
            VectorFragment vectorFragment = (VectorFragment) topFragment;
            vectorFragment.reportScrollStats();
        } else if(topFragment instanceof VectorPagerFragment) {
            VectorPagerFragment vectorPageFragment = (VectorPagerFragment) topFragment;
            vectorPageFragment.refreshCurrentTab();
        } else if(topFragment instanceof PushCenterFragment) {
            PushCenterFragment f = (PushCenterFragment) topFragment;
            f.reportListState();
        } else if(topFragment instanceof ChannelInfoFragment) {
            ChannelInfoFragment nextFragment = (ChannelInfoFragment) topFragment;
            nextFragment.reportViewStats();
        }

        if(this.getCurrentFocus() != null) {
            TvUtils.hideKeyboard(activity, this.getCurrentFocus());
        }

        // Overlays tied to the previous page are removed only when something was on the stack.
        if(topFragment != null) {
            // Detaches the comment input and restores the layout before the new fragment is shown.
            adjustForCommentInput();

            // remove the last push view
            View lastPushingView = this.mLastPushViewContainer.findViewById(R.id.last_push_fl);
            if(lastPushingView != null) {
                this.mLastPushViewContainer.removeView(lastPushingView);
            }

            // 如果有, 移除视频播放失败的ui
            removePlaybackIssueView();

            // 如果有，移除fortunebox free entry buttons
            if(this.commentInputShown) {
                View freeEntryView = mRootView.findViewById(R.id.fennetia_free_entry_cl);
                if(freeEntryView != null) {
                    mRootView.removeView(freeEntryView);
                    commentInputShown = false;
                }
            }
        }

        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Append hides every stacked fragment, so back can show them again. Replace pops them
            // all, and popBackStackFragment hides or removes each one.
            if(append) {
                for(int i = 0; i < fragmentStack.size(); ++i) {
                    Fragment frag = fragmentStack.get(i);
                    transaction.hide(frag);
                }
            } else {
                // 去除原有的fragment
                while(!fragmentStack.isEmpty()) {
                    popBackStackFragment(transaction);
                }
            }

            // 显示使用的fragment
            if(fragment.isAdded()) {
                // A fragment added to another manager is removed there synchronously and then
                // added here. One already in this manager is just shown.
                FragmentManager frm = fragment.getFragmentManager();
                if(frm != fragmentManager) {
                    if(frm != null) {
                        FragmentTransaction ft = frm.beginTransaction();
                        ft.remove(fragment);
                        ft.commit();
                        frm.executePendingTransactions();
                    }
                    transaction.add(R.id.main_fragment_fl, fragment, null);
                } else {
                    // 已在fragment栈里，那么显示
                    transaction.show(fragment);
                }
            } else {
                // New fragments go into the main fragment container.
                transaction.add(R.id.main_fragment_fl, fragment, null);
            }

            // 记录
            fragmentStack.add(fragment);

            // 提交
            transaction.commit();
            // Running the transaction now keeps isAdded and the views in step with the stack
            // before the action bar is updated. Showing a fragment that is already stacked with
            // append pushes a second reference.
            fragmentManager.executePendingTransactions();
        }

        // 显示竖屏的切换
        if(fragment == fenneTiaFragment ||
                fragment instanceof PointHistoryFragment ||
                fragment instanceof PersonalFragment) {
            // 显示竖屏
            orientation = Configuration.ORIENTATION_PORTRAIT;
            // FenneTia, point history and personal pages force the player to portrait.
            if(playerContainer != null) {
                playerContainer.resetLayout();
                playerContainer.setOrientation(orientation);
            }
        }

        if(fragment instanceof ChannelInfoFragment) {
            ChannelInfoFragment channelInfoFragment = (ChannelInfoFragment) fragment;
            BaseAdapter adapter = channelInfoFragment.adapter;
            // A channel info page refreshes only once its adapter exists.
            if(adapter != null) {
                adapter.notifyDataSetChanged();
                channelInfoFragment.refresh();
            }
        }

        // Buttons are rebuilt before the action bar, which hides and shows buttons based on the
        // new top.
        updateActionButtons();
        updateActionBar();
    }

    /**
     * Builds the fullscreen email popup from the EMS settings block named by str and adds it over
     * the root. str2 is the page name for events and the submit flow, and str3 is the value
     * formatted into the channel message. Empty strings and zero sizes keep the layout defaults.
     */
    public final void showFullscreenEditEmail(String str, String str2, String str3) {
        // Stays true unless the random pop-up was already shown more often than its first count condition allows
        boolean z2 = true;
        // Only the random pop-up can switch to the over-max texts.
        if (str.equals("randomPopUp")) {
            MainPage mainPage = this.activity;
            boolean z3 = EmsPopupConditions.skipShow;
            JSONObject emsSettings = Settings2.getEmsSettings(mainPage);
            // The block must exist and be enabled before its conditions are read.
            if (emsSettings.optJSONObject("randomPopUp") != null && emsSettings.optJSONObject("randomPopUp").optBoolean("enable")) {
                JSONArray optJSONArray = emsSettings.optJSONObject("randomPopUp").optJSONArray("conditions");
                if (optJSONArray != null) {
                    int i = 0;
                    // Only the first condition that has a "count" object is checked, then the loop
                    // stops. Example: maxShowCount 3 with showTime 4 switches to the over-max
                    // texts.
                    while (i < optJSONArray.length()) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        if (optJSONObject.optJSONObject("count") != null) {
                            // 5 is used when the condition omits maxShowCount.
                            int optInt = optJSONObject.optJSONObject("count").optInt("maxShowCount", 5);
                            if (EmsPopupConditions.getConditions(mainPage).optJSONObject("randomPopUp").optInt("showTime") > optInt) {
                                z2 = false;
                            }
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
        }
        // A new popup view is inflated on every call and found later by its root id.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.layout_fullscreen_edit_email, null);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.fullscreen_edit_email_root_view);
        RoundedImageView roundedImageView = (RoundedImageView) inflate.findViewById(R.id.fullscreen_edit_email_background_iv);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.fullscreen_edit_email_header_icon_iv);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.fullscreen_edit_email_logo_iv);
        TextView textView = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_title_tv);
        TextView textView2 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_subtitle_tv);
        TextView textView3 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_content_tv);
        TextView textView4 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_notice_tv);
        EditText editText = (EditText) inflate.findViewById(R.id.fullscreen_edit_email_et);
        TextView textView5 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_error_tv);
        TextView textView6 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_description_tv);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.fullscreen_edit_email_loading_pb);
        TextView textView7 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_send_btn);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.fullscreen_edit_email_close_btn);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.fullscreen_edit_email_content_ll);
        MainPage mainPage2 = this.activity;
        boolean z4 = EmsPopupConditions.skipShow;
        // Every style value is read from the same EMS block. A missing block gives an empty
        // string, zero, false, or 1.0 for the scale and line spacing.
        JSONObject optJSONObject2 = Settings2.getEmsSettings(mainPage2).optJSONObject(str);
        String str4 = "";
        if (optJSONObject2 != null) {
            str4 = optJSONObject2.optString("background");
        }
        JSONObject optJSONObject3 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString = optJSONObject3 != null ? optJSONObject3.optString("backgroundColor") : "";
        String headerImage = EmsPopupConditions.getHeaderImage(this.activity, str);
        JSONObject optJSONObject4 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        boolean optBoolean = optJSONObject4 != null ? optJSONObject4.optBoolean("showLogo") : false;
        JSONObject optJSONObject5 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString2 = optJSONObject5 != null ? optJSONObject5.optString("hintMessage") : "";
        Context context = this.activity;
        String emailTitle;
        // Normal shows use the regular title, while over-max shows prefer "overMaxTitle".
        if (z2) {
            emailTitle = EmsPopupConditions.getEmailTitle(context, str);
        } else {
            JSONObject overMaxTitleSettings = Settings2.getEmsSettings(context).optJSONObject(str);
            if (overMaxTitleSettings != null && !"".equals(overMaxTitleSettings.optString("overMaxTitle"))) {
                emailTitle = overMaxTitleSettings.optString("overMaxTitle");
            } else {
                // Falls back to the string resource named email_<key>_title, so each key reaching
                // this branch needs that resource.
                emailTitle = (String) context.getResources().getText(context.getResources().getIdentifier("email_" + str + "_title", "string", context.getPackageName()));
            }
        }
        JSONObject optJSONObject6 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString3 = optJSONObject6 != null ? optJSONObject6.optString("titleColor") : "";
        JSONObject optJSONObject7 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt2 = optJSONObject7 != null ? optJSONObject7.optInt("titleFontSize") : 0;
        String str5 = "";
        if (z2) {
            JSONObject optJSONObject8 = Settings2.getEmsSettings(activity).optJSONObject(str);
            if (optJSONObject8 != null) {
                str5 = optJSONObject8.optString("subtitle");
            }
        } else {
            JSONObject optJSONObject9 = Settings2.getEmsSettings(activity).optJSONObject(str);
            if (optJSONObject9 != null) {
                str5 = optJSONObject9.optString("overMaxSubtitle");
            }
        }
        JSONObject optJSONObject10 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString4 = optJSONObject10 != null ? optJSONObject10.optString("subtitleColor") : "";
        JSONObject optJSONObject11 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt3 = optJSONObject11 != null ? optJSONObject11.optInt("subtitleFontSize") : 0;
        String str6;
        // The history channel-end popup formats str3 into its channel message, taken from settings
        // or else the email_<key>_channelMessage resource.
        if (str.equals("channelEndFromHistory")) {
            JSONObject optJSONObject12 = Settings2.getEmsSettings(context).optJSONObject(str);
            if (optJSONObject12 == null || "".equals(optJSONObject12.optString("channelMessage"))) {
                str6 = String.format((String) context.getResources().getText(context.getResources().getIdentifier("email_" + str + "_channelMessage", "string", context.getPackageName())), str3);
            } else {
                str6 = String.format(optJSONObject12.optString("channelMessage"), str3);
            }
        } else if (z2) {
            str6 = EmsPopupConditions.getEmailMessage(context, str);
        } else {
            JSONObject overMaxMessageSettings = Settings2.getEmsSettings(context).optJSONObject(str);
            if (overMaxMessageSettings != null && !"".equals(overMaxMessageSettings.optString("overMaxMessage"))) {
                str6 = overMaxMessageSettings.optString("overMaxMessage");
            } else {
                str6 = (String) context.getResources().getText(context.getResources().getIdentifier("email_" + str + "_message", "string", context.getPackageName()));
            }
        }
        JSONObject messageListSettings = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        JSONArray optJSONArray2;
        if (messageListSettings == null) {
            optJSONArray2 = null;
        } else {
            // A non-empty message list replaces the single message with one row per entry. The
            // over-max list is used when z2 is false.
            optJSONArray2 = z2 ? messageListSettings.optJSONArray("messageList") : messageListSettings.optJSONArray("overMaxMessageList");
        }
        JSONObject optJSONObject13 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString5 = optJSONObject13 != null ? optJSONObject13.optString("messageListIconColor") : "";
        JSONObject optJSONObject14 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString6 = optJSONObject14 != null ? optJSONObject14.optString("messageColor") : "";
        JSONObject optJSONObject15 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        float optDouble = (float) (optJSONObject15 != null ? optJSONObject15.optDouble("messageLineSpacing", 1.0d) : 1.0d);
        JSONObject optJSONObject16 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt4 = optJSONObject16 != null ? optJSONObject16.optInt("messageFontSize") : 0;
        JSONObject optJSONObject17 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        boolean optBoolean2 = optJSONObject17 != null ? optJSONObject17.optBoolean("hideMessage") : false;
        // The notice, positive text and positive color come from EmsPopupConditions, which
        // supplies their fallbacks.
        String emailNotice = EmsPopupConditions.getEmailNotice(this.activity, str);
        JSONObject optJSONObject18 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString7 = optJSONObject18 != null ? optJSONObject18.optString("noticeColor") : "";
        JSONObject optJSONObject19 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt5 = optJSONObject19 != null ? optJSONObject19.optInt("noticeFontSize") : 0;
        String emailPositiveMessage = EmsPopupConditions.getEmailPositiveMessage(this.activity, str);
        JSONObject optJSONObject20 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString8 = optJSONObject20 != null ? optJSONObject20.optString("positiveMessageColor") : "";
        String positiveColor = EmsPopupConditions.getPositiveColor(this.activity, str);
        JSONObject optJSONObject21 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt6 = optJSONObject21 != null ? optJSONObject21.optInt("positiveFontSize") : 0;
        JSONObject optJSONObject22 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString9 = optJSONObject22 != null ? optJSONObject22.optString("negativeColor") : "";
        JSONObject optJSONObject23 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString10 = optJSONObject23 != null ? optJSONObject23.optString("errorColor") : "";
        JSONObject optJSONObject24 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString11 = optJSONObject24 != null ? optJSONObject24.optString("inputStrokeColor") : "";
        JSONObject optJSONObject25 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt7 = optJSONObject25 != null ? optJSONObject25.optInt("inputStrokeWidth") : 0;
        JSONObject optJSONObject26 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        double optDouble2 = optJSONObject26 != null ? optJSONObject26.optDouble("scale", 1.0d) : 1.0d;
        boolean isCloseEnabled = EmsPopupConditions.isCloseEnabled(this.activity, str);
        // messageAbove defaults to true, which puts the message in the upper text view. False
        // moves it to the description below.
        JSONObject optJSONObject27 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        if (optJSONObject27 != null) {
            z4 = optJSONObject27.optBoolean("messageAbove", true);
        } else {
            z4 = true;
        }
        // A background drawable name wins over a background color. A name that matches no drawable
        // leaves the default background.
        if (!str4.isEmpty()) {
            int identifier = this.activity.getResources().getIdentifier(str4, "drawable", this.activity.getPackageName());
            if (identifier != 0) {
                roundedImageView.setImageDrawable(this.activity.getDrawable(identifier));
                roundedImageView.setCornerRadius(TvUtils.dpToPx(this.activity, 15));
            }
        } else if (!optString.isEmpty()) {
            roundedImageView.setImageDrawable(null);
            roundedImageView.setBackground(null);
            // Color values must be valid color strings, because Color.parseColor throws on
            // anything else.
            roundedImageView.setBackgroundColor(Color.parseColor(optString));
        }
        if (!headerImage.isEmpty()) {
            // The header image is looked up as a drawable first, then as a mipmap. Only a match
            // makes it visible, with optional tint and square size.
            int identifier2 = this.activity.getResources().getIdentifier(headerImage, "drawable", this.activity.getPackageName());
            if (identifier2 == 0) {
                identifier2 = this.activity.getResources().getIdentifier(headerImage, "mipmap", this.activity.getPackageName());
            }
            if (identifier2 != 0) {
                imageView.setImageDrawable(this.activity.getDrawable(identifier2));
                String headerImageColor = EmsPopupConditions.getHeaderImageColor(this.activity, str);
                if (!headerImageColor.isEmpty()) {
                    TvUtils.tintImage(imageView, Color.parseColor(headerImageColor));
                }
                JSONObject optJSONObject28 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
                int optInt8 = optJSONObject28 != null ? optJSONObject28.optInt("headerImageSize") : 0;
                if (optInt8 > 0) {
                    imageView.getLayoutParams().width = TvUtils.dpToPx(this.activity, optInt8);
                    imageView.getLayoutParams().height = TvUtils.dpToPx(this.activity, optInt8);
                }
                imageView.setVisibility(View.VISIBLE);
            }
        }
        if (optBoolean) {
            imageView2.setVisibility(View.VISIBLE);
        }
        TvUtils.setTextOrHide(textView, emailTitle);
        if (!optString3.isEmpty()) {
            textView.setTextColor(Color.parseColor(optString3));
        }
        if (optInt2 > 0) {
            textView.setTextSize(optInt2);
        }
        // A subtitle also adds top and side padding to the title.
        if (!str5.isEmpty()) {
            textView2.setText(str5);
            if (!optString4.isEmpty()) {
                textView2.setTextColor(Color.parseColor(optString4));
            }
            if (optInt3 > 0) {
                textView2.setTextSize(optInt3);
            }
            textView2.setVisibility(View.VISIBLE);
            textView.setPadding(TvUtils.dpToPx(this.activity, 20), TvUtils.dpToPx(this.activity, 5), TvUtils.dpToPx(this.activity, 20), 0);
        }
        // With no message list, the single message goes into either the upper or the lower text
        // view and the list container is hidden.
        if (optJSONArray2 == null || optJSONArray2.length() <= 0) {
            if (z4) {
                TvUtils.setTextOrHide(textView3, str6);
                if (!optString6.isEmpty()) {
                    textView3.setTextColor(Color.parseColor(optString6));
                }
                // The line spacing multiplier is applied only when it differs from 1.
                if (optDouble != 1.0f) {
                    textView3.setLineSpacing(0.0f, optDouble);
                }
                if (optInt4 > 0) {
                    textView3.setTextSize(optInt4);
                }
                textView3.setVisibility(View.VISIBLE);
                textView6.setVisibility(View.GONE);
            } else {
                TvUtils.setTextOrHide(textView6, str6);
                if (!optString6.isEmpty()) {
                    textView6.setTextColor(Color.parseColor(optString6));
                }
                if (optDouble != 1.0f) {
                    textView6.setLineSpacing(0.0f, optDouble);
                }
                if (optInt4 > 0) {
                    textView6.setTextSize(optInt4);
                }
                textView6.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.GONE);
            }
            linearLayout.setVisibility(View.GONE);
        } else {
            int i2 = 0;
            // Each list entry gets its own row with an icon tinted by messageListIconColor.
            while (i2 < optJSONArray2.length()) {
                View inflate2 = LayoutInflater.from(this.activity).inflate(R.layout.layout_ems_content_item, null);
                TextView textView8 = (TextView) inflate2.findViewById(R.id.ems_content_item_tv);
                ImageView imageView4 = (ImageView) inflate2.findViewById(R.id.ems_content_item_iv);
                textView8.setText(optJSONArray2.optString(i2));
                if (!optString6.isEmpty()) {
                    textView8.setTextColor(Color.parseColor(optString6));
                }
                if (!optString5.isEmpty()) {
                    TvUtils.tintImage(imageView4, Color.parseColor(optString5));
                }
                if (optInt4 > 0) {
                    textView8.setTextSize(optInt4);
                }
                linearLayout.addView(inflate2);
                i2++;
            }
            textView3.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
        // hideMessage hides every message form, whatever was chosen above.
        if (optBoolean2) {
            textView3.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
        if (!emailNotice.isEmpty()) {
            TvUtils.setTextOrHide(textView4, emailNotice);
            if (!optString7.isEmpty()) {
                textView4.setTextColor(Color.parseColor(optString7));
            }
            if (optInt5 > 0) {
                textView4.setTextSize(optInt5);
            }
            textView4.setVisibility(View.VISIBLE);
        }
        TvUtils.setTextOrHide(textView7, emailPositiveMessage);
        if (!positiveColor.isEmpty()) {
            // The positive color replaces any filter on the button background.
            textView7.getBackground().clearColorFilter();
            textView7.getBackground().setColorFilter(Color.parseColor(positiveColor), PorterDuff.Mode.SRC_IN);
        }
        if (!optString8.isEmpty()) {
            textView7.setTextColor(Color.parseColor(optString8));
        }
        if (optInt6 > 0) {
            textView7.setTextSize(optInt6);
        }
        if (!optString9.isEmpty()) {
            TvUtils.tintImage(imageView3, Color.parseColor(optString9));
        }
        if (!optString10.isEmpty()) {
            textView5.setTextColor(Color.parseColor(optString10));
        }
        // With close disabled the close icon is hidden, and onBackPressed also refuses to close.
        if (!isCloseEnabled) {
            imageView3.setVisibility(View.GONE);
        }
        // The keyboard opens 500 ms later, after the popup is attached.
        editText.postDelayed(() -> TvUtils.showKeyboard(this, editText), 500);
        if (!optString2.isEmpty()) {
            editText.setHint(optString2);
        }
        if (!optString11.isEmpty()) {
            GradientDrawable gradientDrawable = (GradientDrawable) editText.getBackground();
            // A stroke color without a width falls back to 1 dp.
            if (optInt7 <= 0) {
                optInt7 = TvUtils.dpToPx(this.activity, 1);
            }
            gradientDrawable.setStroke(optInt7, Color.parseColor(optString11));
        }
        editText.setOnFocusChangeListener(new MainPageFocusChangeListener(this));
        // The send listener gets the input, error text, spinner and button so it can show progress
        // and errors.
        textView7.setOnClickListener(new live.free.tv.MainPageClickListener(this, editText, textView5, progressBar, textView7, str2, inflate));
        imageView3.setOnClickListener(new FullscreenEmailClickListener(this, str2, editText, inflate));
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int i3 = displayMetrics.heightPixels;
        int i4 = displayMetrics.widthPixels;
        // The popup is sized as a fraction of the screen. Example: scale 0.9 on 1080 × 2340 gives
        // 972 × 2106, centered in the root.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (((double) i4) * optDouble2), (int) (optDouble2 * ((double) i3)));
        layoutParams.addRule(13, -1);
        this.mRootView.addView(inflate, layoutParams);
        // Logs both the fullscreen show and the subscription input event under str2.
        EventTracker.getHandler(this.activity).post(new InterestFavoriteEventTask(str2, "fullscreen", this.activity));
        EventTracker.postSubscribeEvent(this.activity, str2, "input");
        // Recorded last, so back handling sees the popup that is currently shown.
        this.lastPopUpName = str2;
        this.lastPopUpKey = str;
    }

    /**
     * Runs the page task on the UI thread, and only while navigation is allowed.
     */
    public final void updateUi() {
        if (this.canNavigate) {
            runOnUiThread(new app.startup.MainPageTask(this, 1));
        }
    }

    public final void showLocalData(int i) {
        if (this.canNavigate) {
            LocalDataFragment localDataFragment = new LocalDataFragment();
            Bundle bundle = new Bundle();
            // The target value reaches the fragment through its arguments.
            bundle.putInt("target", i);
            localDataFragment.setArguments(bundle);
            showFragment(localDataFragment, true);
        }
    }

    public final void showPersonal() {
        if (this.canNavigate) {
            BottomTab b_2Var = this.adState;
            // The personal page refreshes before it is shown again, since the same instance is
            // reused.
            b_2Var.fragment.refresh();
            EventTracker.postTabClick(this.activity, "personal");
            showFragment(b_2Var.fragment, true);
        }
    }

    public final void showPointHistory() {
        if (this.canNavigate) {
            EventTracker.postTabClick(this.activity, "pointHistory");
            showFragment(new PointHistoryFragment(), true);
        }
    }

    public final void openPointRedeem(int i) {
        if (this.canNavigate) {
            EventTracker.postTabClick(this.activity, "pointRedeem");
            PointRedeemFragment pointRedeemFragment = new PointRedeemFragment();
            Bundle bundle = new Bundle();
            // The redeem option reaches the fragment through its arguments.
            bundle.putInt("redeemOption", i);
            pointRedeemFragment.setArguments(bundle);
            showFragment(pointRedeemFragment, true);
        }
    }

    /**
     * Shows the shared push-center fragment without logging a tab click, unlike showPushCenter.
     */
    public final void showDefaultFragment() {
        if (this.canNavigate) {
            showFragment(this.defaultController.fragment, true);
        }
    }

    public final void showPushCenter() {
        if (this.canNavigate) {
            EventTracker.postTabClick(this.activity, "pushCenter");
            showFragment(this.defaultController.fragment, true);
        }
    }

    /**
     * Pushes a new settings fragment on every call.
     */
    public final void showPushSettings() {
        if (this.canNavigate) {
            EventTracker.postTabClick(this.activity, "pushSettings");
            showFragment(new NotificationSettingsFragment(), true);
        }
    }

    public final void updateSystemUi() {
        View decorView = getWindow().getDecorView();
        // Immersive flags are applied only when displayMode2 is 2 and the player is open. Any
        // other state gets the plain layout flag.
        if (this.displayMode2 == 2 && this.playerContainer != null && this.playerContainer.playerOpen) {
            decorView.setSystemUiVisibility(3846);
        } else {
            decorView.setSystemUiVisibility(256);
        }
    }

    public final void dispatchToListener(int i, String str, String str2) {
        ArrayMap<Integer, BottomTab> arrayMap = this.tabMap;
        // Forwards to the tab's select. Unknown ids are ignored.
        if (arrayMap.containsKey(i)) {
            arrayMap.getOrDefault(i, null).select(str, str2);
        }
    }

    /**
     * Highlights one tab and styles all the others as unselected. Selecting a tab with a badge
     * resets its count to zero.
     */
    public final void selectTab(int currentChannelId) {
        this.currentChannelId = currentChannelId;
        for (Map.Entry<Integer, BottomTab> entry : tabMap.entrySet()) {
            int tabId = entry.getKey();
            BottomTab tab = entry.getValue();
            designerIconIds.contains(tabId);
            boolean tinted = tintedTabIds.contains(tabId);
            boolean selected;
            if (this.currentChannelId == tabId) {
                selected = true;
            } else {
                selected = false;
            }
            // Tab 8 is styled on its whole view, while the others style their inner layout.
            if (tabId == 8) {
                styleTab(tab.tabView, tab.tabText, tab.tabIcon, selected, tinted);
            } else {
                styleTab(tab.tabRl, tab.tabText, tab.tabIcon, selected, tinted);
            }
            if (selected && tab.hasBadge) {
                tab.setBadgeCount(0);
            }
        }
        // Both branches apply the same red filter, so the live tab background looks the same
        // whether or not channel 10 is current. The null check is on badgeIcon, but the filter
        // is applied to badgeView.
        if (this.currentChannelId == 10) {
            if (badgeIcon != null) {
                badgeView.getBackground().setColorFilter(Color.parseColor("#E81621"), PorterDuff.Mode.SRC_IN);
            }
        } else if (badgeIcon != null) {
            badgeView.getBackground().setColorFilter(Color.parseColor("#E81621"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Tinted tabs get a theme text color for the selected state. Their icon follows when the theme
     * allows default styling, through TvUtils for Iconics drawables or a color filter otherwise.
     * Every tab gets the pressed or normal background.
     */
    public final void styleTab(RelativeLayout layout, TextView label, ImageView icon, boolean pressed, boolean tinted) {
        if (tinted) {
            int themeIndex = this.themeIndex;
            Context context = this.activity;
            int tabColor = context.getResources().getColor(ThemeManager.getInstance().getBarTextColor(themeIndex, context, pressed));
            if (label != null) {
                label.setTextColor(tabColor);
            }
            if (icon != null) {
                int currentTheme = this.themeIndex;
                if (ThemeConfig.THEME_DEFAULT_ENABLED[currentTheme]) {
                    RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
                    if (icon.getDrawable() instanceof IconicsDrawable) {
                        TvUtils.tintImage(icon, tabColor);
                    } else {
                        icon.setColorFilter(tabColor, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
        int backgroundColor = this.activity.getResources()
                .getColor(pressed ? TvUtils.resolveAttrResId(R.attr.barBackgroundColorPressed, this.activity)
                : TvUtils.resolveAttrResId(R.attr.barBackgroundColor, this.activity));
        if (layout != null) {
            layout.setBackgroundColor(backgroundColor);
            // The pressed state is stored as a tag, and applyTheme reads it back as a Boolean for
            // every tab except 8 and 10.
            layout.setTag(R.id.view_tag_pressed, Boolean.valueOf(pressed));
        }
    }

    public final void showThemeStore() {
        if (!canNavigate) {
            return;
        }
        EventTracker.postTabClick(activity, "themeStore");
        showFragment(themeStoreFragment, true);
    }

    /**
     * Returns null when navigation is blocked. Otherwise it returns the pushed empty vector
     * fragment for the caller to fill.
     */
    public final VectorFragment openVectorFragment() {
        if (!canNavigate) {
            return null;
        }
        VectorFragment fragment = new VectorFragment();
        showFragment(fragment, true);
        return fragment;
    }

    /**
     * Resets the header for the top fragment, then expands the app bar.
     */
    public final void resetAppBar() {
        if (getTopFragment() instanceof VectorPagerFragment) {
            ((VectorPagerFragment) getTopFragment()).scrollToTop();
        } else if (getTopFragment() instanceof SearchFragment) {
            hideActionBarPadding();
        } else {
            resetActionBarPadding();
        }
        View appBarLayout = this.mActionBarAppBarLayout;
        if (appBarLayout != null) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            if (behavior != null) {
                try {
                    // animateOffsetTo is not public, so the app bar is expanded through reflection
                    Method animateOffsetTo = AppBarLayout.Behavior.class.getSuperclass()
                            .getDeclaredMethod("animateOffsetTo", CoordinatorLayout.class, AppBarLayout.class,
                            int.class, float.class);
                    animateOffsetTo.setAccessible(true);
                    // Offset 0 with velocity 10000 animates to fully expanded. Any reflection
                    // failure expands it at once without animation.
                    animateOffsetTo.invoke(behavior, mMainContainer, this.mActionBarAppBarLayout, 0, 10000);
                } catch (Exception e) {
                    this.mActionBarAppBarLayout.setExpanded(true, false);
                }
            }
        }
    }

    public final void resetActionBarPadding() {
        mActionBarPaddingView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams lp = (CoordinatorLayout.LayoutParams) mMainFragmentFrameLayout.getLayoutParams();
        // The negative top margin equals the navigation tab height. Example: 48 px moves the
        // fragment container up by 48 px.
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.navigation_tab_height) * -1, 0, 0);
        mMainFragmentFrameLayout.setLayoutParams(lp);
    }

    /**
     * Needs a current vector, since its share link is read directly. updateActionButtons only
     * calls this with a non-null source.
     */
    public final void updateShareButton() {
        if (!TvUtils.isNotEmptyString(getCurrentVector().shareLink)) {
            removeShareButton();
            return;
        }
        {
            View shareClickableFrameLayout = mActionButtonContainer.findViewById(R.id.main_action_button_share_cl);
            // The share button is added once at the end of the container. Its listener is set
            // again on each call.
            if (shareClickableFrameLayout == null) {
                shareClickableFrameLayout = LayoutInflater.from(this.activity).inflate(R.layout.main_action_button_share, null);
                shareClickableFrameLayout.setId(R.id.main_action_button_share_cl);
                mActionButtonContainer.addView(shareClickableFrameLayout);
            }
            shareClickableFrameLayout.setOnClickListener(new MainPageClickListener(this, 0));
        }
    }

    /**
     * Attaches the shared comment input above the tab bar, moves the content above the input and
     * marks the balloon as shown. Tapping the placeholder posts the given data.
     */
    public final void showBanner(JSONObject data, JSONObject jsonObject, boolean z) {
        CommentSendView sendView = CommentSendView.getInstance(this.activity);
        View sendViewRootView = sendView.rootView;

        // The view is a singleton and may still belong to another parent, so it is detached first.
        if (!hasCommentSendView()) {
            if (sendViewRootView.getParent() != null) {
                ((ViewGroup) sendViewRootView.getParent()).removeView(sendViewRootView);
            }
            mRootView.addView(sendViewRootView);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, mTabContainer.getId());
        sendViewRootView.setLayoutParams(params);

        View mainContainer = (CoordinatorLayout) mRootView.findViewById(R.id.main_container_cl);
        RelativeLayout.LayoutParams sparams = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        sparams.addRule(RelativeLayout.ABOVE, sendViewRootView.getId());
        mainContainer.setLayoutParams(sparams);
        // onBackPressed uses this flag to ask about discarding typed text.
        sendView.balloonShown = true;

        View placeholder = sendView.placeholder;
        placeholder.setVisibility(View.VISIBLE);
        placeholder.setOnClickListener(new PostEventClickListener(data, jsonObject, z));
    }

    public final void showCommentBalloon(String commentBalloonText) {
        MainPage activity = this.activity;
        HashMap<String, Double> configCache = Settings2.values;
        long lastShown = SettingsStore.getLong(0L, "lastCommentBalloonShowTimestamp", activity);
        long currentTimeMillis = System.currentTimeMillis();
        // shown at most once a day
        if (currentTimeMillis - lastShown > 86400000L) {
            // The timestamp is stored before the balloon is built, so the day count starts even if
            // showing fails.
            SettingsStore.putLong(currentTimeMillis, "lastCommentBalloonShowTimestamp", this.activity);
            CommentSendView sendView = CommentSendView.getInstance(this.activity);
            Context context = this.activity;
            String text = String.format(context.getString(R.string.balloon_tweet_comment), commentBalloonText);
            Balloon.Builder builder = new Balloon.Builder(context);
            builder.setIsVisibleArrow(true);
            builder.setArrowSize(10);
            builder.setArrowOrientation(ArrowOrientation.BOTTOM);
            builder.setArrowPosition(0.17f);
            builder.setPaddingLeft(12);
            builder.setPaddingTop(8);
            builder.setPaddingRight(12);
            builder.setPaddingBottom(8);
            builder.setText(text);
            builder.setTextSize(15f);
            builder.setTextColor(context.getResources().getColor(R.color.white));
            builder.setTextTypeface(1);
            builder.setCornerRadius(8f);
            builder.setBackgroundColor(context.getResources().getColor(R.color.freetv_blue));
            builder.setOnBalloonClickListener(view -> sendView.balloon.dismiss());
            builder.setBalloonAnimation(BalloonAnimation.FADE);
            sendView.balloon = builder.build();
            // The balloon sits above the comment input, dismisses on tap and closes by itself
            // after 6000 ms.
            sendView.balloon.showAlignTop(sendView.rootView, 0, 0);
            sendView.balloon.dismissWithDelay(6000L);
        }
    }

    /**
     * Shows one step of the instruction overlay. Steps that have no node or an unknown key are
     * skipped by calling itself with the next index. After the last step the overlay is removed.
     */
    public final void showInstructionStep(int index, JSONObject instruction) {
        JSONArray orderArray = instruction.optJSONArray("order");
        // Example: an order of three keys with index 3 removes the overlay and ends the
        // walk-through.
        if (orderArray == null || index >= orderArray.length()) {
            mRootView.removeView(instructionRootView);
            return;
        }
        // show current instruction
        instructionRootView.setVisibility(View.VISIBLE);
        // Every highlight is hidden first, so only the current step's target shows.
        instructionRootView.setOnClickListener(null);
        if (instructionFenneTiaContainer != null) {
            instructionFenneTiaContainer.setVisibility(View.INVISIBLE);
        }
        if (instructionFavoriteContainer != null) {
            instructionFavoriteContainer.setVisibility(View.INVISIBLE);
        }
        if (instructionPushCenterContainer != null) {
            instructionPushCenterContainer.setVisibility(View.INVISIBLE);
        }
        if (instructionPersonalContainer != null) {
            instructionPersonalContainer.setVisibility(View.INVISIBLE);
        }
        if (instructionSearchContainer != null) {
            instructionSearchContainer.setVisibility(View.INVISIBLE);
        }
        if (instructionLeftPersonalContainer != null) {
            instructionLeftPersonalContainer.setVisibility(View.INVISIBLE);
        }
        if (instructionLiveTab != null) {
            instructionLiveTab.setVisibility(View.INVISIBLE);
        }
        for (Map.Entry<Integer, BottomTab> entry : this.tabMap.entrySet()) {
            int key = entry.getKey();

            if (key == 10) {
                continue;
            }
            View highlightView = entry.getValue().instructionTabView;
            if (highlightView != null) {
                highlightView.setVisibility(View.INVISIBLE);
            }
        }
        // set correct button text
        if (index < orderArray.length() - 1) {
            // Steps before the last get a next button for index + 1. The last one gets the start
            // button.
            String nextstepText = instruction.optString("nextButtonText", activity.getString(R.string.instruction_button_next));
            instructionButtonView.setText(nextstepText);
            instructionButtonView.setOnClickListener(new DialogClickListener(this, index, instruction));
        } else {
            String startCarouselText = instruction.optString("startButtonText", activity.getString(R.string.instruction_button_start));
            instructionButtonView.setText(startCarouselText);
            instructionButtonView.setOnClickListener(new MainPageActionClickListener(this, 3));
        }

        String nodeKey = orderArray.optString(index);
        JSONObject instructionNodes = instruction.optJSONObject(nodeKey);
        if (instructionNodes == null) {
            showInstructionStep(index + 1, instruction);
        } else {
            if (nodeKey.startsWith("actionBar")) {
                final String titleText = instructionNodes.optString("title");
                final String contentText = instructionNodes.optString("content");
                // A step whose title and content are both empty advances by clicking the button
                // itself.
                if (titleText.equals("") && contentText.equals("")) {
                    // not display empty instruction
                    instructionButtonView.performClick();
                }
                instructionTitleView.setText(titleText);
                instructionContent.setText(contentText);

                // A highlight container exists only if onCreate found both the order entry and the
                // enabled button, so a step may only name enabled buttons.
                if (nodeKey.contains("favorite")) {
                    instructionFavoriteContainer.setVisibility(View.VISIBLE);
                    instructionFavoriteContainer.setOnClickListener(new PushCenterClickListener(this, 3));
                } else if (nodeKey.contains("search")) {
                    instructionSearchContainer.setVisibility(View.VISIBLE);
                    instructionSearchContainer.setOnClickListener(new MainPageActionClickListener(this, 4));
                } else if (nodeKey.contains("personal")) {
                    instructionPersonalContainer.setVisibility(View.VISIBLE);
                    instructionPersonalContainer.setOnClickListener(new MainPageOnClickListener(this, 4));
                } else if (nodeKey.contains("fenneTia")) {
                    instructionFenneTiaContainer.setVisibility(View.VISIBLE);
                    instructionFenneTiaContainer.setOnClickListener(new CouponClickListener(this, 1));
                } else if (nodeKey.contains("pushCenter")) {
                    instructionPushCenterContainer.setVisibility(View.VISIBLE);
                    instructionPushCenterContainer.setOnClickListener(new MainPageClickListener2(this, 2));
                } else if (nodeKey.contains("leftPersonal")) {
                    instructionLeftPersonalContainer.setVisibility(View.VISIBLE);
                    instructionLeftPersonalContainer.setOnClickListener(new SearchBarClickListener(this, 2));
                }
            } else if (nodeKey.startsWith("tab")) {
                // The tab id starts after the first four characters of the key. For example, a key
                // like tab_home yields home.
                int channelId = TvUtils.tabIdFromKey(nodeKey.substring(4));
                // The live tab uses its own highlight copy and default strings.
                if (channelId == 10) {
                    instructionLiveTab.setVisibility(View.VISIBLE);
                    final String titleText = instructionNodes.optString("title", activity.getString(R.string.live_tab_instruction_title));
                    final String contentText = instructionNodes.optString("content", activity.getString(R.string.live_tab_instruction_content));
                    instructionTitleView.setText(titleText);
                    instructionContent.setText(contentText);

                    this.instructionLiveTab.setOnClickListener(new FenneTiaClickListener(this, 3));
                } else if (this.tabMap.containsKey(channelId)) {
                    BottomTab tabInfo = this.tabMap.getOrDefault(channelId, null);
                    // Tabs 7, 0, 4, 3, 9 and 12 have default texts. Other tabs default to empty,
                    // which makes the step skip itself.
                    final String titleText = instructionNodes.optString("title", channelId == 7 ? activity.getString(R.string.home_tab_instruction_title) : channelId == 0 ? activity.getString(R.string.channels_tab_instruction_title) : channelId == 4 ? activity.getString(R.string.dramas_tab_instruction_title) : channelId == 3 ? activity.getString(R.string.news_tab_instruction_title) : channelId == 9 ? activity.getString(R.string.personal_tab_instruction_title) : channelId == 12 ? activity.getString(R.string.inbox_tab_instruction_title) : "");
                    final String contentText = instructionNodes.optString("content", channelId == 7 ? activity.getString(R.string.home_tab_instruction_content) : channelId == 0 ? activity.getString(R.string.channels_tab_instruction_content) : channelId == 4 ? activity.getString(R.string.dramas_tab_instruction_content) : channelId == 3 ? activity.getString(R.string.news_tab_instruction_content) : channelId == 9 ? activity.getString(R.string.personal_tab_instruction_content) : channelId == 12 ? activity.getString(R.string.inbox_tab_instruction_content) : "");
                    if (titleText.equals("") && contentText.equals("")) {
                        // not display empty instruction
                        instructionButtonView.performClick();
                    }
                    instructionTitleView.setText(titleText);
                    instructionContent.setText(contentText);
                    // The tab's instruction copy was built in onCreate, so only tabs in the tab
                    // order can be highlighted.
                    tabInfo.instructionTabView.setVisibility(View.VISIBLE);
                    tabInfo.instructionTabView.setOnClickListener(new MainPageMaskClickListener(this, 3));
                }
            } else {
                showInstructionStep(index + 1, instruction);
            }
        }
    }

    /**
     * Pops the top fragment and shows the one below. It runs the same reporting and overlay
     * cleanup as showFragment, restores the player layout when returning to the root or portrait
     * pages, and refreshes the revealed fragment. With fewer than two entries it does nothing, so
     * the root is never popped.
     */
    public final void refreshFragment() {
        if (!canNavigate) {
            return;
        }
        if (fragmentStack.size() < 2) {
            return;
        }
        Fragment fragment = getTopFragment();
        if (fragment instanceof VectorFragment) {
            ((VectorFragment) fragment).reportScrollStats();
        } else if (fragment instanceof VectorPagerFragment) {
            ((VectorPagerFragment) fragment).refreshCurrentTab();
        } else if (fragment instanceof PushCenterFragment) {
            ((PushCenterFragment) fragment).reportListState();
        } else if (fragment instanceof ChannelInfoFragment) {
            ((ChannelInfoFragment) fragment).reportViewStats();
        }
        if (getCurrentFocus() != null) {
            TvUtils.hideKeyboard(activity, getCurrentFocus());
        }
        int index = 0;
        if (fragment != null) {
            adjustForCommentInput();
            View lastPushView = mLastPushViewContainer.findViewById(R.id.last_push_fl);
            if (lastPushView != null) {
                mLastPushViewContainer.removeView(lastPushView);
            }
            removePlaybackIssueView();
            if (commentInputShown) {
                View freeEntryView = mRootView.findViewById(R.id.fennetia_free_entry_cl);
                if (freeEntryView != null) {
                    mRootView.removeView(freeEntryView);
                    commentInputShown = false;
                }
            }
        }
        // Leaving a channel info page clears the current tab's restore mark.
        if (fragment instanceof ChannelInfoFragment) {
            BottomTab currentTab = tabMap.getOrDefault(currentChannelId, null);
            if (currentTab.keepChannelInfo) {
                currentTab.restoreChannelInfo = false;
            }
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // popBackStackFragment hides or removes the leaving fragment, depending on its type.
        popBackStackFragment(transaction);
        Fragment previousFragment = getTopFragment();
        transaction.show(previousFragment);
        transaction.commit();
        // Executed at once, so the revealed fragment is visible before it is refreshed.
        supportFragmentManager.executePendingTransactions();
        // Back at the root, point history or personal, the player layout is restored and set to
        // portrait.
        if (previousFragment == fragmentStack.firstElement() || previousFragment instanceof PointHistoryFragment
                || previousFragment instanceof PersonalFragment) {
            PlayerContainer container = playerContainer;
            if (container != null) {
                container.restoreLayout();
            }
            orientation = Configuration.ORIENTATION_PORTRAIT;
            playerContainer.setOrientation(1);
        }
        // Only the revealed fragment is refreshed, and each type in its own way.
        BottomTab adState = this.adState;
        if (previousFragment == adState.fragment) {
            adState.fragment.refresh();
        } else {
            PointCenterFragment pointCenter = pointCenterFragment;
            if (previousFragment == pointCenter && Settings2.getVirtualCurrencySettings(activity).optBoolean("enable")) {
                pointCenter.loadPointsInfo();
            } else {
                LocalDataFragment localDataFragment;
                // Only the library version of LocalDataFragment, matched by its title, refreshes.
                if (previousFragment instanceof LocalDataFragment && (localDataFragment = (LocalDataFragment) previousFragment).title
                        .equals(activity.getString(R.string.tab_library))) {
                    localDataFragment.refresh();
                } else if (previousFragment instanceof ChannelInfoFragment) {
                    ChannelInfoFragment channelInfoFragment = (ChannelInfoFragment) previousFragment;
                    BaseAdapter adapter = channelInfoFragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        channelInfoFragment.refresh();
                    }
                } else if (previousFragment instanceof CommentHistoryFragment) {
                    CommentHistoryFragment commentFragment = (CommentHistoryFragment) previousFragment;
                    if (commentFragment.isAdded()) {
                        for (; index < commentFragment.items.size(); index++) {
                            if (commentFragment.items.get(index) instanceof TweetItem) {
                                JSONObject data = commentFragment.items.get(index).getData();
                                // Post-style tweets revealed in comment history switch to the
                                // comment style before the list redraws.
                                if (CarouselDimens.getStyleType(data).equals("post")) {
                                    try {
                                        data.put("tweetStyle", "comment");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        BaseAdapter adapter = commentFragment.feedAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        updateActionBar();
        updateActionButtons();
    }

    /**
     * Shows the spinner, then starts the named load 500 ms later. hideLoadingAndShowEditEmail
     * hides the same spinner.
     */
    public final void showLoadingAndLoad(String method, String path, String params) {
        mRootView.findViewById(R.id.main_loading_pb).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new TaskRunnable(this, method, path, params, 1), 500L);
    }

    /**
     * Applies theme number theme to the action bar and every tab without recreating the activity.
     * Each tab's colors depend on the pressed tag that styleTab stored.
     */
    public final void applyTheme(int theme) {
        themeIndex = theme;

        // Setting the theme on the activity makes the attribute lookups below resolve against the
        // new theme.
        activity.setTheme(((ThemeConfig) ThemeManager.getInstance()).getThemeStyle(theme));

        final int currentThemeColor = ThemeManager.resolveColor(activity, R.attr.themeColorPrimary);
        themeStoreFragment.setLayoutBackground(currentThemeColor);

        mActionBar.setBackgroundColor(ThemeManager.resolveColor(activity, R.attr.barBackgroundColor));
        mActionBarTextView.setTextColor(ThemeManager.resolveColor(activity, R.attr.barTextColorPrimary));
        TvUtils.tintImage(mActionBarBackImageView, ThemeManager.resolveColor(activity, R.attr.barTextColorSecondary));

        final int barBackgroundDefault = ThemeManager.resolveColor(activity, R.attr.barBackgroundColor);
        final int barBackgroundPressed = ThemeManager.resolveColor(activity, R.attr.barBackgroundColorPressed);

        for (Map.Entry<Integer, BottomTab> entry : tabMap.entrySet()) {
            int tabId = entry.getKey();
            BottomTab tabView = entry.getValue();
            // tabs 8 and 10 are styled separately
            if (tabId == 8 || tabId == 10) {
                continue;
            }

            Context context = activity;
            // Reads the pressed tag as a Boolean, so styleTab must already have run on this tab.
            boolean textPressed = (Boolean) tabView.tabRl.getTag(R.id.view_tag_pressed);
            tabView.tabText.setTextColor(context.getResources().getColor(((ThemeConfig) ThemeManager.getInstance()).getBarTextColor(theme, context, textPressed)));
            tabView.tabRl.setBackgroundColor((Boolean) tabView.tabRl.getTag(R.id.view_tag_pressed) ? barBackgroundPressed : barBackgroundDefault);

            //设置图标
            tabView.tabIcon.clearColorFilter();

            // Designer icons are tinted only under themes with default styling. The icon itself is
            // always recreated for the new theme.
            if (ThemeConfig.THEME_DEFAULT_ENABLED[theme] && designerIconIds.contains(tabId)) {
                tabView.tabIcon.setColorFilter(ThemeManager.resolveColor(activity, TvUtils.resolveAttrResId((Boolean) tabView.tabRl.getTag(R.id.view_tag_pressed) ? R.attr.barTextColorSelected : R.attr.barTextColorSecondary, activity)), PorterDuff.Mode.SRC_IN);
            }

            tabView.tabIcon.setImageDrawable(ThemeManager.createIcon(activity, (Boolean) tabView.tabRl.getTag(R.id.view_tag_pressed), tabId, theme));
        }

        // The live tab only gets its background and tint changed, because its icon is the fixed
        // badge set up in onCreate.
        BottomTab liveTabView = liveTab;
        liveTabView.tabRl.setBackgroundColor((Boolean) liveTabView.tabRl.getTag(R.id.view_tag_pressed) ? barBackgroundPressed : barBackgroundDefault);
        liveTabView.tabIcon.clearColorFilter();
        if (ThemeConfig.THEME_DEFAULT_ENABLED[theme] && designerIconIds.contains(10)) {
            liveTabView.tabIcon.setColorFilter(ThemeManager.resolveColor(activity, TvUtils.resolveAttrResId((Boolean) liveTabView.tabRl.getTag(R.id.view_tag_pressed) ? R.attr.barTextColorSelected : R.attr.barTextColorSecondary, activity)), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Shows one of the old-user login pages ("input", "fastpass", "pickAccount",
     * "verification", "retry" or "mini") and hides the others.
     *
     * @param page  the page key to display
     * @param force if false, a verification page shown in the last five minutes is shown again instead
     */
    public final void showPage(String page, boolean force) {

        // Logged-in users never see these pages.
        if (!Settings2.getLoginMBId(activity).isEmpty()) {
            return;
        }

        // With flagOne set, only the verification page may be shown.
        if (AppUtils.flagOne) {
            if (!page.equals("verification")) {
                return;
            }
        }

        String lastPage = SettingsStore.getString(activity, "inAppBlockLastPage", "");
        long lastTime = SettingsStore.getLong(0L, "inAppBlockLastPageTime", activity);
        // Without force, a verification page shown less than five minutes ago takes over again.
        // Example: shown at 10:00, showPage("input") at 10:03 shows verification, and at 10:06 it
        // shows input.
        if (!force
                && !page.equals("verification")
                && lastPage.equals("verification")) {
            if (System.currentTimeMillis() - lastTime < 5 * 60 * 1000) {
                // The email is restored from storage when needed and formatted into the
                // verification message.
                if (AppUtils.appName.isEmpty()) {
                    AppUtils.appName = SettingsStore.getString(activity, "tempUserEmail", "");
                    String cacheString = AppUtils.getCachedString(activity, "oldUserPageConfirm", "subtitle");
                    if (!cacheString.isEmpty()) {
                        if (countdownTextView != null)
                            countdownTextView.setText(String.format(cacheString, AppUtils.appName));
                    } else {

                        if (countdownTextView != null)
                            countdownTextView.setText(String.format(getString(R.string.old_user_login_verification_msg), AppUtils.appName));
                    }
                }
                page = "verification";
            }
        }

        // The page actually shown and the time are recorded for the five-minute rule.
        SettingsStore.putString(activity, "inAppBlockLastPage", page);
        SettingsStore.putLong(System.currentTimeMillis(), "inAppBlockLastPageTime", activity);

        // Each page is shown by making its view visible and hiding the others. footerView2 is
        // input, dividerView2 fastpass, footerView pick-account, dividerView verification,
        // retryPageContainer retry and miniPage mini.
        if (page.equals("input")) {
            if (!emailInflated) {
                footerView2 = mOldUserLoginEmailPageVB.inflate();
                emailLogoImageView = footerView2.findViewById(R.id.old_user_email_logo_iv);
                emailPageLayout = footerView2.findViewById(R.id.user_email_page_place_holder_cl);
                emailTitleText = footerView2.findViewById(R.id.old_user_email_title_tv);
                emailMessageText = footerView2.findViewById(R.id.old_user_email_msg_tv);
                emailEditText = footerView2.findViewById(R.id.old_user_email_et);
                emailPlaceholderText = footerView2.findViewById(R.id.old_user_email_edit_place_holder_tv);
                emailErrorText = footerView2.findViewById(R.id.old_user_email_error_tv);
                emailSendImageView = footerView2.findViewById(R.id.old_user_email_send_iv);
                emailCloseImageView = footerView2.findViewById(R.id.old_user_email_close_iv);
                emailSendProgressBar = footerView2.findViewById(R.id.old_user_email_send_loading_pb);
                bottomBarLayout = footerView2.findViewById(R.id.old_user_email_send_rl);

                codeEditText = footerView2.findViewById(R.id.old_user_email_new_input_et);
                infoText = footerView2.findViewById(R.id.old_user_email_new_edit_place_holder_tv);
                actionBarLayout = footerView2.findViewById(R.id.old_user_email_new_input_rl);
                bottomBarLayout2 = footerView2.findViewById(R.id.old_user_email_new_send_rl);
                logoImage = footerView2.findViewById(R.id.old_user_email_new_send_iv);
                loadingBar = footerView2.findViewById(R.id.old_user_email_new_loading_pb);
                emailNewSendText = footerView2.findViewById(R.id.old_user_email_new_send_tv);

                // The alternate UI moves the error and message texts around the new input row and
                // uses that row's send button.
                if (basicUiDisabled) {
                    // Move the error and message texts around the new input row
                    ConstraintSet set = new ConstraintSet();
                    set.clone(emailPageLayout);
                    set.clear(R.id.old_user_email_error_tv, ConstraintSet.TOP);
                    set.connect(R.id.old_user_email_error_tv, ConstraintSet.TOP, R.id.old_user_email_new_input_rl, ConstraintSet.BOTTOM, TvUtils.dpToPx(activity, 4));
                    set.clear(R.id.old_user_email_msg_tv, ConstraintSet.BOTTOM);
                    set.connect(R.id.old_user_email_msg_tv, ConstraintSet.BOTTOM, R.id.old_user_email_new_input_rl, ConstraintSet.TOP, TvUtils.dpToPx(activity, 12));
                    set.applyTo(emailPageLayout);
                    String hint = AppUtils.getCachedString(activity, "oldUserPageEmail", "hint");
                    if (!hint.isEmpty()) {
                        codeEditText.setHint(hint);
                        infoText.setText(hint);
                    }

                    String label = AppUtils.getCachedString(activity, "oldUserPageEmail", "positiveMessage");
                    if (!label.isEmpty()) {
                        emailNewSendText.setText(label);
                    }

                    codeEditText.setOnEditorActionListener(new MainPageEnterKeyListener(this));

                    infoText.setOnClickListener(new SearchBarClickListener(this, 1));

                    bottomBarLayout2.setOnClickListener(new MainPageClickListener(this, 3));

                    actionBarLayout.setVisibility(View.VISIBLE);
                    bottomBarLayout.setVisibility(View.GONE);
                    bottomBarLayout2.setVisibility(View.VISIBLE);
                } else {
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    bottomBarLayout2.setVisibility(View.GONE);
                    actionBarLayout.setVisibility(View.GONE);

                    String hint = AppUtils.getCachedString(activity, "oldUserPageEmail", "hint");
                    if (!hint.isEmpty()) {
                        emailEditText.setHint(hint);
                        emailPlaceholderText.setText(hint);
                    }

                    emailEditText.setOnEditorActionListener(new SecondEnterKeyListener(this));
                    emailPlaceholderText.setOnClickListener(new MainPageViewClickListener(this, 1));

                    emailSendImageView.setOnClickListener(new FenneTiaClickListener(this, 1));
                }

                // Cached page texts replace the layout defaults only when they are non-empty. An
                // empty subtitle hides the message instead.
                String title = AppUtils.getCachedString(activity, "oldUserPageEmail", "title");
                if (!title.isEmpty()) {
                    emailTitleText.setText(title);
                }
                String subtitle = AppUtils.getCachedString(activity, "oldUserPageEmail", "subtitle");
                if (!subtitle.isEmpty()) {
                    emailMessageText.setText(subtitle);
                } else {
                    emailMessageText.setVisibility(View.GONE);
                }
                String closeIcon = AppUtils.getCachedString(activity, "oldUserPageEmail", "closeIcon");
                // A drawable name that matches nothing leaves the default close icon.
                int iconID = activity.getResources().getIdentifier(closeIcon, "drawable", activity.getPackageName());
                if (iconID != 0) {
                    emailCloseImageView.setImageDrawable(activity.getDrawable(iconID));
                }

                String closeEnable = AppUtils.getCachedString(activity, "oldUserPageEmail", "closeEnable");
                if (!closeEnable.isEmpty()) {
                    if (closeEnable.equals("disable")) {
                        emailCloseImageView.setVisibility(View.GONE);
                    }
                }

                emailCloseImageView.setOnClickListener(new MainPageMaskClickListener(this, 1));
                emailInflated = true;
            }
            footerView2.setVisibility(View.VISIBLE);
            if (dividerView != null) dividerView.setVisibility(View.GONE);
            if (footerView != null) footerView.setVisibility(View.GONE);
            if (retryPageContainer != null) retryPageContainer.setVisibility(View.GONE);
            if (miniPage != null) miniPage.setVisibility(View.GONE);
            mOldUserLoginMaskRelativeLayout.setVisibility(View.VISIBLE);
            if (dividerView2 != null) dividerView2.setVisibility(View.GONE);
            // The keyboard opens here only when the input page was already current.
            if (currentPage.equals("input")) {
                if (basicUiDisabled) {
                    TvUtils.showKeyboard(activity, codeEditText);
                } else {
                    TvUtils.showKeyboard(activity, emailEditText);
                }
            }
            currentPage = "input";
            // A cached showKeyboard of "true" clicks the placeholder, which focuses the visible
            // field.
            String show = AppUtils.getCachedString(activity, "oldUserPageEmail", "showKeyboard");
            if (!show.isEmpty()) {
                if (Boolean.parseBoolean(show)) {
                    if (basicUiDisabled) {
                        if (infoText != null) {
                            infoText.performClick();
                        }
                    } else {
                        if (emailPlaceholderText != null) {
                            emailPlaceholderText.performClick();
                        }
                    }
                }
            }
            String cacheString = AppUtils.getCachedString(activity, "oldUserPageEmail", "logoShake");
            if (cacheString.equals("enable")) {
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        emailShakeCount += 1;
                        // The logo shakes for 60 repeats, then stops and the counter resets for
                        // the next start.
                        if (emailShakeCount == 60) {
                            if (emailLogoImageView != null) {
                                emailLogoImageView.clearAnimation();
                            }

                            emailShakeCount = 0;
                        }
                    }
                });
                if (emailLogoImageView != null) {
                    emailLogoImageView.startAnimation(shakeAnimation);
                }
            }
            EventTracker.postMenuEvent(activity, "inAppBlock", "input");
        } else if (page.equals("fastpass")) {
            // Without flagTwo, fastpass is replaced by the pick-account page when enabled, or by
            // the input page.
            if (AppUtils.flagTwo) {
                if (fastpassInflated == false) {
                    dividerView2 = mOldUserLoginFastpassVB.inflate();
                    fastpassTitleText = dividerView2.findViewById(R.id.old_user_fastpass_title_tv);
                    fastpassEmailText = dividerView2.findViewById(R.id.login_fastpass_email_tv);
                    fastpassActionLayout = dividerView2.findViewById(R.id.old_user_fastpass_action_rl);
                    fastpassActionText = dividerView2.findViewById(R.id.old_user_fastpass_action_tv);
                    fastpassSkipText = dividerView2.findViewById(R.id.old_user_fastpass_skip_tv);

                    String title = AppUtils.getCachedString(activity, "oldUserPageFastpass", "title");
                    if (!title.isEmpty()) {
                        fastpassTitleText.setText(title);
                    }

                    String positiveMessage = AppUtils.getCachedString(activity, "oldUserPageFastpass", "positiveMessage");
                    if (!positiveMessage.isEmpty()) {
                        fastpassActionText.setText(positiveMessage);
                    }

                    String skipText = AppUtils.getCachedString(activity, "oldUserPageFastpass", "skipText");
                    if (!skipText.isEmpty()) {
                        fastpassSkipText.setText(skipText);
                    }
                    fastpassSkipText.setOnClickListener(new SkipFastPassClickListener(this));
                    fastpassActionLayout.setOnClickListener(new FastPassClickListener(this));
                    fastpassInflated = true;
                }
                mOldUserLoginMaskRelativeLayout.setVisibility(View.VISIBLE);
                if (footerView != null) footerView.setVisibility(View.GONE);
                if (dividerView != null) dividerView.setVisibility(View.GONE);
                if (footerView2 != null) footerView2.setVisibility(View.GONE);
                if (retryPageContainer != null) retryPageContainer.setVisibility(View.GONE);
                if (miniPage != null) miniPage.setVisibility(View.GONE);
                // The fastpass page shows the remembered account email.
                fastpassEmailText.setText(AppUtils.appName);
                dividerView2.setVisibility(View.VISIBLE);
                currentPage = "fastpass";
                EventTracker.postMenuEvent(activity, "inAppBlock", "fastpass");

            } else {
                String pickAccount = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "pickAccount");
                if (pickAccount.equals("enable")) {
                    showPage("pickAccount", false);
                } else {
                    showPage("input", false);
                }
            }
        } else if (page.equals("pickAccount")) {
            // isPaused guards the one-time inflate of the pick-account stub.
            if (!isPaused) {
                footerView = mOldUserPickAccountVB.inflate();
                pickAccountLogoImageView = footerView.findViewById(R.id.old_user_pick_account_logo_iv);
                ConstraintLayout layout = footerView.findViewById(R.id.user_pick_account_page_place_holder_cl);
                pickAccountTitleText = footerView.findViewById(R.id.old_user_pick_account_title_tv);
                pickAccountMessageText = footerView.findViewById(R.id.old_user_pick_account_msg_tv);
                pickAccountOrText = footerView.findViewById(R.id.old_user_pick_account_or_text_tv);
                pickAccountInputText = footerView.findViewById(R.id.old_user_pick_account_input_tv);
                pickAccountCloseImageView = footerView.findViewById(R.id.old_user_pick_account_close_iv);
                pickAccountActionLayout = footerView.findViewById(R.id.old_user_pick_account_action_rl);
                pickAccountActionText = footerView.findViewById(R.id.old_user_pick_account_action_tv);
                String title = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "title");
                if (!title.isEmpty()) {
                    pickAccountTitleText.setText(title);
                }
                String subtitle = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "subtitle");
                if (!subtitle.isEmpty()) {
                    pickAccountMessageText.setText(subtitle);
                } else {
                    pickAccountMessageText.setVisibility(View.GONE);
                }
                String orText = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "orText");
                if (!orText.isEmpty()) {
                    pickAccountOrText.setText(orText);
                }

                String hint = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "hint");
                if (!hint.isEmpty()) {
                    pickAccountInputText.setText(hint);
                }
                pickAccountInputText.setOnClickListener(new InputBlockClickListener(this));
                String closeEnable = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "closeEnable");
                if (pickAccountCloseImageView != null && !closeEnable.isEmpty() && closeEnable.equals("disable")) {
                    pickAccountCloseImageView.setVisibility(View.GONE);
                }
                pickAccountCloseImageView.setOnClickListener(new MainPageViewClickListener(this, 2));
                pickAccountActionLayout.setOnClickListener(new HintPickerClickListener(this));
                String label = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "positiveMessage");
                if (!label.isEmpty()) {
                    pickAccountActionText.setText(label);
                }
                isPaused = true;
            }
            mOldUserLoginMaskRelativeLayout.setVisibility(View.VISIBLE);
            if (footerView != null) footerView.setVisibility(View.VISIBLE);
            if (dividerView != null) dividerView.setVisibility(View.GONE);
            if (footerView2 != null) footerView2.setVisibility(View.GONE);
            if (retryPageContainer != null) retryPageContainer.setVisibility(View.GONE);
            if (miniPage != null) miniPage.setVisibility(View.GONE);
            if (dividerView2 != null) dividerView2.setVisibility(View.GONE);
            currentPage = "pickAccount";
            // flagFour triggers one automatic tap on the action button and is cleared first, so it
            // runs once.
            if (AppUtils.flagFour) {
                AppUtils.flagFour = false;
                if (pickAccountActionLayout != null) pickAccountActionLayout.performClick();
            }
            String cacheString = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "logoShake");
            if (cacheString.equals("enable")) {
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        pickAccountShakeCount += 1;
                        if (pickAccountShakeCount == 60) {
                            if (pickAccountLogoImageView != null) {
                                pickAccountLogoImageView.clearAnimation();
                            }

                            pickAccountShakeCount = 0;
                        }
                    }
                });
                if (pickAccountLogoImageView != null) {
                    pickAccountLogoImageView.startAnimation(shakeAnimation);
                }
            }
            EventTracker.postMenuEvent(activity, "inAppBlock", "input");
        } else if (page.equals("verification")) {
            // isOpen guards the one-time inflate of the verification stub.
            if (!isOpen) {
                dividerView = mOldUserLoginVerificationPageVB.inflate();
                verificationTitleText = dividerView.findViewById(R.id.old_user_verification_title_tv);
                countdownTextView = dividerView.findViewById(R.id.old_user_verification_msg_tv);
                otpView = dividerView.findViewById(R.id.old_user_verification_pin_view);
                verificationHelpText = dividerView.findViewById(R.id.old_user_verification_help_tv);
                verificationCloseImageView = dividerView.findViewById(R.id.old_user_verification_close_iv);

                String title = AppUtils.getCachedString(activity, "oldUserPageConfirm", "title");
                if (!title.isEmpty()) {
                    verificationTitleText.setText(title);
                }
                otpView.setOtpListener(new OtpFieldListener(this));
                verificationHelpText.setOnClickListener(new MainPageActionClickListener(this, 0));

                String closeEnable = AppUtils.getCachedString(activity, "oldUserPageConfirm", "closeEnable");
                if (!closeEnable.isEmpty()) {
                    if (closeEnable.equals("disable")) {
                        verificationCloseImageView.setVisibility(View.GONE);
                    }
                }
                verificationCloseImageView.setOnClickListener(new MainPageOnClickListener(this, 0));
                String text = AppUtils.getCachedString(activity, "oldUserPageConfirm", "help");
                if (text.isEmpty())
                    text = getString(R.string.old_user_login_verification_help);

                // The help text is underlined over its full length.
                SpannableString helpTxt = new SpannableString(text);
                helpTxt.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                verificationHelpText.setText(helpTxt);

                String closeIconName = AppUtils.getCachedString(activity, "oldUserPageConfirm", "closeIcon");
                int iconID = activity.getResources().getIdentifier(closeIconName, "drawable", activity.getPackageName());
                if (iconID != 0) {
                    verificationCloseImageView.setImageDrawable(activity.getDrawable(iconID));
                }
                isOpen = true;
            }
            mOldUserLoginMaskRelativeLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            if (footerView != null) footerView.setVisibility(View.GONE);
            if (footerView2 != null) footerView2.setVisibility(View.GONE);
            if (retryPageContainer != null) retryPageContainer.setVisibility(View.GONE);
            if (miniPage != null) miniPage.setVisibility(View.GONE);
            if (dividerView2 != null) dividerView2.setVisibility(View.GONE);
            currentPage = "verification";
            View focusItem = otpView;
            if (focusItem != null) {
                focusItem.requestFocus();
            }
            otpView.setOTP("");
            otpView.setOTP("12");
            otpView.setOTP("");
            // The keyboard opens on whichever view took focus, normally the OTP field.
            TvUtils.showKeyboard(activity, getCurrentFocus());
            EventTracker.postMenuEvent(activity, "inAppBlock", "verification");
        } else if (page.equals("retry")) {
            // The retry stub is inflated once. Its texts, layout and listeners are applied again
            // on every show.
            if (!retryInflated) {
                bottomView = mOldUserRetryPageVB.inflate();
                retryPageLayout = bottomView.findViewById(R.id.user_retry_page_place_holder_cl);
                retryNewSendLayout = bottomView.findViewById(R.id.old_user_retry_new_send_rl);
                retryNewProgressBar = bottomView.findViewById(R.id.old_user_retry_new_loading_pb);
                retryErrorText = bottomView.findViewById(R.id.old_user_retry_error_tv);
                retryNewSendImageView = bottomView.findViewById(R.id.old_user_retry_new_send_iv);
                retrySendLayout = bottomView.findViewById(R.id.old_user_retry_send_rl);
                retryNewEditText = bottomView.findViewById(R.id.old_user_retry_new_input_et);
                retryNewSendText = bottomView.findViewById(R.id.old_user_retry_new_send_tv);
                retryTitleText = bottomView.findViewById(R.id.old_user_retry_title_tv);
                retryCloseImageView = bottomView.findViewById(R.id.old_user_retry_close_iv);
                inputEditText = bottomView.findViewById(R.id.old_user_retry_et);
                retrySendImageView = bottomView.findViewById(R.id.old_user_retry_send_iv);
                loadingBar2 = bottomView.findViewById(R.id.old_user_retry_send_loading_pb);
                retryPageContainer = bottomView.findViewById(R.id.old_user_retry_page);
                retryInflated = true;
            }

            String titleTxt = AppUtils.getCachedString(activity, "oldUserPageRetry", "title");
            if (!titleTxt.isEmpty()) {
                retryTitleText.setText(titleTxt);
            }

            if (basicUiDisabled) {
                // Move the error and title texts around the new input field
                ConstraintSet set = new ConstraintSet();
                set.clone(retryPageLayout);
                set.clear(R.id.old_user_retry_error_tv, ConstraintSet.TOP);
                set.connect(R.id.old_user_retry_error_tv, ConstraintSet.TOP, R.id.old_user_retry_new_input_et, ConstraintSet.BOTTOM, TvUtils.dpToPx(activity, 4));
                set.clear(R.id.old_user_retry_title_tv, ConstraintSet.BOTTOM);
                set.connect(R.id.old_user_retry_title_tv, ConstraintSet.BOTTOM, R.id.old_user_retry_new_input_et, ConstraintSet.TOP, TvUtils.dpToPx(activity, 12));
                set.applyTo(retryPageLayout);
                String hint = AppUtils.getCachedString(activity, "oldUserPageRetry", "hint");
                if (!hint.isEmpty()) {
                    retryNewEditText.setHint(hint);
                }

                String text = AppUtils.getCachedString(activity, "oldUserPageRetry", "positiveMessage");
                if (!text.isEmpty()) {
                    retryNewSendText.setText(text);
                }
                retryNewEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
                retryNewSendLayout.setOnClickListener(new PushCenterClickListener(this, 1));
                retryNewSendLayout.setVisibility(View.VISIBLE);
                retrySendLayout.setVisibility(View.GONE);
                retryNewEditText.setVisibility(View.VISIBLE);
            } else {
                retryNewSendLayout.setVisibility(View.GONE);
                retrySendLayout.setVisibility(View.VISIBLE);
                retryNewEditText.setVisibility(View.GONE);
                String hint2 = AppUtils.getCachedString(activity, "oldUserPageRetry", "hint");
                if (!hint2.isEmpty()) {
                    inputEditText.setHint(hint2);
                }
                inputEditText.setOnEditorActionListener(new EditorActionClickListener(this));
                retrySendImageView.setOnClickListener(new MainPageActionClickListener(this, 1));
            }

            String closeIcon2 = AppUtils.getCachedString(activity, "oldUserPageRetry", "closeIcon");
            int closeIx2 = activity.getResources().getIdentifier(closeIcon2, "drawable", activity.getPackageName());
            if (closeIx2 != 0) {
                retryCloseImageView.setImageDrawable(activity.getDrawable(closeIx2));
            }

            String closeEnable2 = AppUtils.getCachedString(activity, "oldUserPageRetry", "closeEnable");
            if (!closeEnable2.isEmpty()) {
                if (closeEnable2.equals("disable")) {
                    retryCloseImageView.setVisibility(View.GONE);
                }
            }

            retryCloseImageView.setOnClickListener(new MainPageOnClickListener(this, 2));

            // Spinners are reset, so the send buttons show again on each visit.
            retrySendImageView.setVisibility(View.VISIBLE);
            if (footerView != null) footerView.setVisibility(View.GONE);
            loadingBar2.setVisibility(View.GONE);
            retryNewSendImageView.setVisibility(View.VISIBLE);
            retryNewProgressBar.setVisibility(View.GONE);
            if (footerView2 != null) footerView2.setVisibility(View.GONE);
            if (dividerView != null) dividerView.setVisibility(View.GONE);
            if (retryPageContainer != null) retryPageContainer.setVisibility(View.VISIBLE);
            if (miniPage != null) miniPage.setVisibility(View.GONE);
            if (dividerView2 != null) dividerView2.setVisibility(View.GONE);
            mOldUserLoginMaskRelativeLayout.setVisibility(View.VISIBLE);
            if (basicUiDisabled) {
                TvUtils.showKeyboard(activity, retryNewEditText);
            } else {
                TvUtils.showKeyboard(activity, inputEditText);
            }
            currentPage = "retry";
            EventTracker.postMenuEvent(activity, "inAppBlock", "retry");
        } else if (page.equals("mini")) {
            if (footerView2 != null) footerView2.setVisibility(View.GONE);
            if (dividerView != null) dividerView.setVisibility(View.GONE);
            if (footerView != null) footerView.setVisibility(View.GONE);
            if (retryPageContainer != null) retryPageContainer.setVisibility(View.GONE);
            // The mini page does not use the dim mask, so the screen behind stays usable.
            showOldUserMiniPage();
            miniPage.setVisibility(View.VISIBLE);
            if (dividerView2 != null) dividerView2.setVisibility(View.GONE);
            mOldUserLoginMaskRelativeLayout.setVisibility(View.GONE);
            EventTracker.postMenuEvent(activity, "inAppBlock", "mini");
            String cacheString = AppUtils.getCachedString(activity, "oldUserPageMini", "logoShake");
            if (cacheString.equals("enable")) {
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        miniShakeCount += 1;
                        // The mini logo stops after 30 shake repeats.
                        if (miniShakeCount == 30) {
                            miniLogo.clearAnimation();
                            miniShakeCount = 0;
                        }
                    }
                });
                if (miniLogo == null && !isTabSwitching) {
                    showOldUserMiniPage();
                }
                miniLogo.startAnimation(shakeAnimation);
            }
        }

    }

    /**
     * Applies one tab's settings: title, designer icon tint, landing choice and badge defaults.
     * The news tab may get its badge back, and the live tab fetches its channel. The first tab
     * bound while nothing is selected becomes the selected one.
     */
    public final void bindMenuItem(final int siteId, TextView titleView, ImageView iconView, JSONObject menuItem) {
        if (selectedTabIndex == -1) {
            selectedTabIndex = siteId;
        }
        iconView.clearColorFilter();
        // Also records the id as active. A tab marked "landing" replaces the first-bound choice.
        activeTabs.add(siteId);
        if (menuItem != null) {
            if (menuItem.has("title")) {
                titleView.setText(menuItem.optString("title"));
            }
            if (ThemeConfig.THEME_DEFAULT_ENABLED[themeIndex] && menuItem.has("designerIcon")) {
                designerIconIds.add(siteId);
                iconView.setColorFilter(activity.getResources().getColor(TvUtils.resolveAttrResId(R.attr.barTextColorSecondary, activity)), PorterDuff.Mode.SRC_IN);
            }
            iconView.setImageDrawable(ThemeManager.createIcon(activity, false, siteId, themeIndex));
            if (menuItem.optBoolean("landing")) {
                selectedTabIndex = siteId;
            }
            Boolean badgesEnabled = BadgeFlags.defaultFalse;
            // Badge defaults per tab. Missing values give library false, news true, dramas true
            // and home false.
            switch (siteId) {
                case 1:
                    BadgeFlags.yoursBadgeDefault = menuItem.optBoolean("badge", false);
                    break;
                case 3:
                    BadgeFlags.newsBadgeDefault = menuItem.optBoolean("badge", true);
                    break;
                case 4:
                    BadgeFlags.dramasBadgeDefault = menuItem.optBoolean("badge", true);
                    break;
                case 7:
                    BadgeFlags.homeBadgeDefault = menuItem.optBoolean("badge", false);
                    break;
            }
            if (siteId == 3) {
                // A non-zero reshow time brings back a hidden news badge once that many seconds
                // have passed since it last showed. Example: 3600 with the last badge two hours
                // ago shows it again.
                long reshow = menuItem.optLong("badgeReshowTime");
                if (reshow != 0) {
                    BottomTab bs = badgeState;
                    boolean showing = (bs.badgeView != null && bs.badgeView.getVisibility() == 0)
                            || (bs.badgeText != null && bs.badgeText.getVisibility() == 0);
                    if (!showing) {
                        long current = System.currentTimeMillis();
                        long last = GuidePrefs.getLong(BadgeFlags.zeroTimestamp, "lastNewsBadgeTime", activity);
                        if (current - last > reshow * 1000L) {
                            BadgeFlags.setBadgeShown(3, activity, true);
                            if (bs.badgeView != null) {
                                bs.badgeView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else if (siteId == 10 && menuItem.has("action")) {
                // A live tab with a "tv" action fetches its channel. The tap only plays once the
                // fetch succeeds.
                JSONObject action = menuItem.optJSONObject("action");
                if (action.has("tv")) {
                    JSONObject tvAction = action.optJSONObject("tv");
                    String ref = tvAction.optString("ref", "\u76f4\u64ad\u65b0\u805e\u5c08\u5340\u26a1\ufe0f");
                    String vectorId = tvAction.optString("vectorId", "freetv_app_data_livechannels_basic_tw");
                    ApiClient.fetchSection(activity, ref, vectorId, new AnalyticsCallback(activity) {
                        @Override
                        public final void reportFailure(Request request, Response response, String errorType, Throwable t) {
                            super.reportFailure(request, response, errorType, t);
                            if (retryCount < 2) {
                                retry(request, this);
                            }
                        }

                        @Override
                        public final void onSuccess(String responseText, Response response) {
                            MainPage page = MainPage.this;
                            response.code();
                            try {
                                JSONObject result = new JSONObject(responseText).optJSONObject("getSection");
                                JSONObject filtered = new JSONObject();
                                JSONArray items = result.optJSONArray("items");
                                // Entries whose type is not allowed are removed. i is stepped back
                                // so the next entry is not skipped. Example: removing entry 1 of
                                // [a, b, c] checks c at index 1.
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject obj = new JSONObject(items.get(i).toString());
                                    String type = obj.optString("type");
                                    if (!TvUtils.isAllowedType(type)) {
                                        items.remove(i);
                                        i--;
                                    }
                                }
                                filtered.put("appearanceEpisodes", items);
                                HashMap<String, Double> cache = Settings2.values;
                                // The filtered list is stored and also becomes the channel that a
                                // live tab tap plays.
                                SettingsStore.putJsonObject(page.activity, "liveChannelVector", "{}", filtered);
                                TvList channel = new TvList(filtered);
                                page.liveTab.tabView.setOnClickListener(v -> page.playerContainer.playChannel(channel));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the playback issue bar at the bottom while a channel plays, at most once at a time.
     * The pending delayed copy is removed first, and a closed player or an existing bar returns
     * early.
     */
    public final void showPlaybackIssue() {
        mainHandler.removeCallbacks(playbackIssueRunnable);
        PlayerContainer pc = playerContainer;
        if (!pc.playerOpen || playbackIssueShown) {
            return;
        }
        MainPage activity = this.activity;
        TvList playingChannel = pc.getPlayingChannel();
        ChannelItem episode = playerContainer.getPlayingEpisode();

        // Logs the issue with the playing channel and episode.
        EventTracker.getHandler(activity).post(new BackgroundTask(playingChannel, episode, activity, 1));

        View issueView = LayoutInflater.from(this.activity).inflate(R.layout.playback_issue_view, null);
        issueView.setId(R.id.playback_issue_rl);
        issueView.setOnClickListener(new MainPageActionClickListener(this, 2));

        ImageView closeButton = issueView.findViewById(R.id.playback_issue_close_iv);
        closeButton.setOnClickListener(new MainPageOnClickListener(this, 3));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRootView.addView(issueView, lp);
        // removePlaybackIssueView clears this flag when it detaches the view.
        playbackIssueShown = true;
    }

    /**
     * After playback ends, removes the instruction overlay and either plays the first favorite or
     * runs the daily check-in when its timing allows.
     */
    public final void onPlaybackFinished() {
        mRootView.removeView(instructionRootView);
        MainPage activity = this.activity;
        JSONObject defaults = SettingsCache.defaultSettings;
        JSONObject config = new JSONObject();
        try {
            // Unreadable settings leave an empty object, so the favorite rule is treated as off.
            config = new JSONObject(TvUtils.getPrefString(activity, SettingsCache.settingsKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (config.optBoolean("playFavoriteChannelAfterFinished")) {
            JSONArray favorites = LocalDataStore.getFavorites(this.activity);
            try {
                // An empty favorites list plays nothing.
                if (favorites.length() != 0) {
                    TvList channel = new TvList(favorites.getJSONObject(0));
                    playerContainer.playChannel(channel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            PointsManager.getInstance();
            MainPage page = this.activity;
            // No check-in happens while the player is open.
            if (page instanceof MainPage) {
                PlayerContainer container = page.playerContainer;
                if (container != null && container.playerOpen) {
                    return;
                }
            }
            String timing = Settings2.getRewardCampaignSettings(page).optString("checkInTiming", "enterCampaign");
            if (TvUtils.isLocalTimeZoneEnabled(page) && timing.startsWith("enterApp")) {
                long current = System.currentTimeMillis();
                // Example: "enterAppExceptDay0" needs 86400000 ms since first launch.
                // "enterAppExceptOnboarding" needs more than one open. Every timing also needs the
                // current time to be past the stored expiry.
                if ((!timing.equals("enterAppExceptDay0") || current - Settings2.getFirstLaunchTime(page) * 1000L >= 86400000L)
                        && (!timing.equals("enterAppExceptOnboarding") || Settings2.getOpenTimeCount(page) > 1)
                        && current >= PointsManager.loadCache(page).optLong("dailyCheckInExpireTimestamp") * 1000L) {
                    DailyCheckInManager.checkIn(page);
                }
            }
        }
    }

    /**
     * Returns the vector params of the visible vector page, looking inside a pager. Any other page
     * returns null.
     */
    public final VectorSource getCurrentVector() {
        Fragment fragment = getTopFragment();
        if (fragment instanceof VectorPagerFragment) {
            fragment = ((VectorPagerFragment) fragment).currentFragment();
        }
        if (fragment instanceof VectorFragment) {
            return ((VectorFragment) fragment).vectorParams;
        }
        if (fragment instanceof LibraryFragment) {
            new JSONObject();
            new JSONArray();
        }
        return null;
    }

    /**
     * Users without a stored email are sent to the "scheme" email popup. Until the app finishes
     * initializing, a spinner shows and a polling task waits.
     */
    public final void startUp() {
        String storedEmail = Settings2.getUserEmail(activity);
        if (!storedEmail.isEmpty()) {
            return;
        }

        if (!GlobalApplication.initialized) {
            mRootView.findViewById(R.id.main_loading_pb).setVisibility(View.VISIBLE);
            // One-element array, so the polling task can update the elapsed time it shares with
            // this call.
            long[] elapsed = {0L};
            final Handler checkHandler = new Handler();
            checkHandler.post(new LoadingTimeoutTask(this, elapsed, checkHandler));
        } else {
            String campaignId = "scheme";
            // Configuration decides between showing the spinner before the popup or the popup
            // right away.
            if (EmsPopupConditions.shouldShowLoading(activity, campaignId)) {
                showLoadingAndLoad(campaignId, campaignId, "");
            } else {
                showFullscreenEditEmail(campaignId, campaignId, "");
            }
        }
    }

    public final void hideActionBarPadding() {
        mActionBarPaddingView.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mMainFragmentFrameLayout.getLayoutParams();
        // Clears the negative margin that resetActionBarPadding sets.
        lp.setMargins(0, 0, 0, 0);
        mMainFragmentFrameLayout.setLayoutParams(lp);
    }

    /** Opens the reward campaign page when the page starts with nothing shown yet and the campaign runs in the user's time zone. */
    public final void handleGcc() {
        if (TvUtils.isLocalTimeZoneEnabled(activity)) {
            // Replaces the whole stack with the reward campaign page.
            showFragment(new RewardCampaignFragment(), false);
        }
    }

    /**
     * Removes the cast button by id. Nothing happens when it is absent.
     */
    public final void removeCastButton() {
        View view = mActionButtonContainer.findViewById(R.id.main_action_button_cast_cl);
        if (view != null) {
            mActionButtonContainer.removeView(view);
        }
    }

    public final void removeShareButton() {
        View v = mActionButtonContainer.findViewById(R.id.main_action_button_share_cl);
        if (v != null) {
            mActionButtonContainer.removeView(v);
        }
    }

    /**
     * Undoes the comment input layout: the content goes back above the tab bar, the reply is
     * cleared, the keyboard closes and the input is detached. Nothing happens if the input is not
     * attached.
     */
    public final void adjustForCommentInput() {
        if (hasCommentSendView()) {
            // keep the content above the tab bar
            CoordinatorLayout container = mRootView.findViewById(R.id.main_container_cl);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, mTabContainer.getId());
            container.setLayoutParams(params);

            // detach the comment input and hide its keyboard
            CommentSendView commentSendView = CommentSendView.getInstance(activity);
            commentSendView.clearReply();
            View v = commentSendView.rootView;
            EditText et = v.findViewById(R.id.comment_send_et);
            TvUtils.hideKeyboard(activity, et);
            mRootView.removeView(v);
            // Switches the soft input back to pan mode after the input layout used a different
            // mode.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Cancels a pending delayed issue bar and removes a shown one. The flag is cleared only if the
     * view was actually found.
     */
    public final void removePlaybackIssueView() {
        mainHandler.removeCallbacks(playbackIssueRunnable);
        if (playbackIssueShown) {
            View playbackIssueRl = mRootView.findViewById(live.free.tv_us.R.id.playback_issue_rl);
            if (playbackIssueRl != null) {
                mRootView.removeView(playbackIssueRl);
                playbackIssueShown = false;
            }
        }
    }

    /**
     * Inflates the mini page once. Setting isTabSwitching afterwards makes later calls return
     * early.
     */
    public final void showOldUserMiniPage() {
        if (isTabSwitching) {
            return;
        }
        miniPage = mOldUserLoginMiniPage.inflate();

        lastPushTextView = miniPage.findViewById(live.free.tv_us.R.id.old_user_mini_title_tv);
        menuIconImageView = miniPage.findViewById(live.free.tv_us.R.id.old_user_mini_close_iv);
        miniLogo = miniPage.findViewById(live.free.tv_us.R.id.old_user_mini_mail_iv);
        oldUserMailLayout = miniPage.findViewById(live.free.tv_us.R.id.layout_old_user_mini_mail);

        String title = AppUtils.getCachedString(activity, "oldUserPageMini", "title");
        if (!title.isEmpty()) {
            lastPushTextView.setText(title);
        }

        oldUserMailLayout.setOnClickListener(new FenneTiaClickListener(this, 2));

        String icon = AppUtils.getCachedString(activity, "oldUserPageMini", "closeIcon");
        int resId = activity.getResources().getIdentifier(icon, "drawable", activity.getPackageName());
        if (resId != 0) {
            menuIconImageView.setImageDrawable(activity.getDrawable(resId));
        }

        String closeEnable = AppUtils.getCachedString(activity, "oldUserPageMini", "closeEnable");
        if (!closeEnable.isEmpty() && closeEnable.equals("disable")) {
            menuIconImageView.setVisibility(View.GONE);
        }
        menuIconImageView.setOnClickListener(new MainPageMaskClickListener(this, 2));
        isTabSwitching = true;
    }

    /**
     * Takes the top fragment off the stack and decides how to leave it in the transaction. The
     * caller must ensure the stack is not empty, since Stack.pop throws otherwise.
     */
    public final void popBackStackFragment(FragmentTransaction fragTrans) {

        Fragment removePage = (Fragment)this.fragmentStack.pop();
        // Leaving the theme store restores the stored theme if a preview changed it.
        if (removePage == this.themeStoreFragment) {
            if (this.themeIndex != Settings2.getThemeId(this.activity)) {
                this.applyTheme(this.themeIndex = Settings2.getThemeId(this.activity));
            }
        }

        // The FenneTia page is only hidden. The first time, its spotlight points at the action-bar
        // button.
        if (removePage == this.fenneTiaFragment) {
            // The fortune box fragment is always hidden, whether attached or not.
            fragTrans.hide(removePage);
            boolean isShown = GuidePrefs.getBoolean(this.activity, "isShownFenneTiaSpotlight", BadgeFlags.defaultFalse.booleanValue());
            if (!isShown) {
                if (ShownCallback.instance == null) {
                    ShownCallback.instance = new ShownCallback();
                }
                ShownCallback.instance.showSpotlight(2, this.activity, this.mActionBarFenneTiaButton);
            }
        } else {
            // Attached BaseFragments are hidden; everything else is removed.
            if (removePage instanceof BaseFragment && ((BaseFragment) removePage).attached) {
                // Tab fragments marked attached in onCreate are hidden, so their state survives.
                // Leaving the push center marks all messages read and refreshes the UI.
                fragTrans.hide(removePage);

                if (removePage instanceof PushCenterFragment) {

                    PushUtils.getInstance().markAllRead(this.activity);
                    MainPageUiUpdateTask action = new MainPageUiUpdateTask(this, 2);
                    this.runOnUiThread(action);
                }
            } else {
                // Fragments that are not attached are removed. A push center leaving this way
                // still marks everything read.
                if (removePage instanceof PushCenterFragment) {
                    fragTrans.remove(removePage);

                    PushUtils.getInstance().markAllRead(this.activity);
                    MainPageUiUpdateTask action2 = new MainPageUiUpdateTask(this, 2);
                    this.runOnUiThread(action2);
                } else if (removePage instanceof NotificationSettingsFragment) {
                    fragTrans.remove(removePage);
                } else {
                    fragTrans.remove(removePage);
                }
            }
        }

    }

    /**
     * Re-selects the current tab, or tab 0 when the current id is not in the map.
     */
    public final void resetTabState() {
        int channelId = this.currentChannelId;
        if (this.tabMap.containsKey(channelId)) {

            BottomTab tab = this.tabMap.getOrDefault(this.currentChannelId, null);
            tab.select("default", "none");
        } else {
            BottomTab defaultTab = this.tabMap.getOrDefault(0, null);
            defaultTab.select("default", "none");
        }
    }

    /**
     * Rebuilds the action bar for the top fragment: all buttons are hidden, the back arrow is set
     * and the title is chosen by page type. Only the tab-title case posts the background runnable.
     * Nothing happens when the stack is empty.
     */
    public final void updateActionBar() {

        Fragment fragment = this.getTopFragment();
        if (fragment == null) {
            return;
        }

        this.mActionBar.setVisibility(View.VISIBLE);
        this.resetAppBar();
        this.mActionBarLeftPersonalButton.setVisibility(View.GONE);
        this.mActionBarFavoriteButton.setVisibility(View.GONE);
        this.mActionBarCouponButton.setVisibility(View.GONE);
        this.mActionBarForumButton.setVisibility(View.GONE);
        this.mActionBarPushCenterButton.setVisibility(View.GONE);
        this.mActionBarPushCenterBadge.setVisibility(View.GONE);
        this.mActionBarPersonalButton.setVisibility(View.GONE);
        this.mActionBarSearchButton.setVisibility(View.GONE);
        this.mActionBarFenneTiaButton.setVisibility(View.GONE);
        // The back arrow shows only when there is something to pop.
        this.mActionBarBackImageView.setVisibility(this.fragmentStack.size() > 1 ? View.VISIBLE : View.GONE);

        // Stays false only when the title comes from the current tab
        boolean isMatched = false;
        String title;

        // Page types are tested in order, so the first match decides the title.
        if (this.getTopFragment() == this.fenneTiaFragment) {
            title = this.activity.getString(live.free.tv_us.R.string.tab_fennetia);
            isMatched = true;
        } else if (this.getTopFragment() instanceof RewardCampaignFragment
                || this.getTopFragment() instanceof PointHistoryFragment
                || this.getTopFragment() instanceof PointRedeemFragment
                || this.getTopFragment() instanceof PointInviteFragment) {
            title = this.activity.getString(live.free.tv_us.R.string.reward_campaign);
            isMatched = true;
        } else if (this.getTopFragment() instanceof NotificationSettingsFragment) {
            title = this.activity.getString(live.free.tv_us.R.string.notification_settings);
            isMatched = true;
        } else if (this.getTopFragment() instanceof PushCenterFragment) {
            title = this.activity.getString(live.free.tv_us.R.string.push_center);
            isMatched = true;
        } else if (this.getTopFragment() instanceof ThemeStoreFragment) {
            title = this.activity.getString(live.free.tv_us.R.string.theme_store);
            isMatched = true;
        } else if (this.getTopFragment() instanceof PointCenterFragment) {
            title = this.activity.getString(live.free.tv_us.R.string.point_center);
            isMatched = true;
        } else if (this.getTopFragment() instanceof LocalDataFragment) {
            title = ((LocalDataFragment)this.getTopFragment()).title;
            isMatched = true;
        } else if (this.getTopFragment() instanceof ChannelInfoFragment) {
            // Channel info pages hide the whole action bar.
            this.mActionBar.setVisibility(View.GONE);

            title = "";
            isMatched = true;
        } else if (this.getTopFragment() instanceof CommentHistoryFragment) {
            title = this.activity.getString(live.free.tv_us.R.string.comment_history);
            isMatched = true;
        } else if (this.fragmentStack.contains(this.adState.fragment) && this.currentChannelId != 9) {
            // Stacked personal, search or coupon pages use their tab label when another tab is
            // highlighted.
            title = this.adState.tabText.getText().toString();
            isMatched = true;
        } else if (this.fragmentStack.contains(this.channelTab.fragment) && this.currentChannelId != 5) {
            title = this.channelTab.tabText.getText().toString();
            isMatched = true;
        } else if (this.fragmentStack.contains(this.couponStore.fragment) && this.currentChannelId != 13) {
            title = this.couponStore.tabText.getText().toString();
            isMatched = true;
        } else {

            GlobalApplication.postToBackground(new MainPageActionButtonRunnable(this, 1));

            int channelId = this.currentChannelId;
            // Otherwise the title is the current tab's label, or empty when the id is unknown.
            if (this.tabMap.containsKey(channelId) && this.tabMap.getOrDefault(channelId, null) != null) {
                title = this.tabMap.getOrDefault(channelId, null).tabText != null ? this.tabMap.getOrDefault(channelId, null).tabText.getText().toString() : "";
            } else {
                title = "";
            }
        }

        this.mActionBarTextView.setText(title);
        // When the title does not come from the tab, FenneTia animations are stopped.
        if (isMatched) {
            FenneTiaManager manager = FenneTiaManager.getInstance();
            if (manager.areViewsReady()) {
                manager.iconView.clearAnimation();
                manager.rewardView.clearAnimation();
            }
        }

    }

    public final boolean isSecondDisplayConnected() {
        DisplayManager displayManager = (DisplayManager)this.activity.getSystemService("display");
        // Two or more displays means an external display is attached besides the built-in one.
        return displayManager != null && displayManager.getDisplays().length >= 2;
    }

    /**
     * Shows the cast button when mirroring is on, a router exists, the page is not a forum or
     * comment page, and at least one matching route is known. Otherwise the button is removed.
     */
    public final void updateCastButton() {
        if (!Settings2.isScreenMirrorEnable(this.activity)) {
            this.removeCastButton();
        } else if (this.mediaRouter == null) {
            this.removeCastButton();
        } else {
            Fragment fragment = this.getTopFragment();
            if (fragment instanceof VectorPagerFragment) {
                fragment = ((VectorPagerFragment)fragment).currentFragment();
            }

            if (!(fragment instanceof ForumFragment) && !(fragment instanceof CommentReplyFragment) && !(fragment instanceof CommentThreadFragment)) {
                List mediaRoutes = this.mediaRouter.getRoutes();
                int routeCount = 0;
                Iterator routeIterator = mediaRoutes.iterator();

                while(routeIterator.hasNext()) {
                    MediaRouter.RouteInfo route = (MediaRouter.RouteInfo)routeIterator.next();
                    // Only routes that match the remote-playback selector are counted.
                    if (route.matchesSelector(this.mediaRouteSelector)) {
                        ++routeCount;
                    }
                }

                // maxCastDeviceCount keeps the largest route count seen so far, so it never goes down.
                this.maxCastDeviceCount = Math.max(this.maxCastDeviceCount, routeCount);
                if (routeCount > 0) {
                    if (this.mActionButtonContainer.findViewById(live.free.tv_us.R.id.main_action_button_cast_cl) == null) {
                        View castButton = LayoutInflater.from(this.activity).inflate(live.free.tv_us.R.layout.main_action_button_cast, (ViewGroup)null);
                        castButton.setId(live.free.tv_us.R.id.main_action_button_cast_cl);
                        castButton.setOnClickListener(new MainPageClickListener(this, 2));
                        // Inserted at index 0, so the cast button comes first among the action
                        // buttons.
                        this.mActionButtonContainer.addView(castButton, 0);
                    }

                    View cast = this.mActionButtonContainer.findViewById(live.free.tv_us.R.id.main_action_button_cast_cl);
                    if (cast != null) {
                        ImageView castImageView = (ImageView)cast.findViewById(live.free.tv_us.R.id.main_action_button_cast_iv);
                        // The icon switches to the connected form while a second display is
                        // attached.
                        if (this.isSecondDisplayConnected()) {
                            TvUtils.setDrawableListener(castImageView, GoogleMaterial.Icon.gmd_cast_connected);
                        } else {
                            TvUtils.setDrawableListener(castImageView, GoogleMaterial.Icon.gmd_cast);
                        }
                    }
                } else {
                    this.removeCastButton();
                }
            } else {
                this.removeCastButton();
            }
        }

    }

    /** True while the fullscreen email popup is shown over the page. */
    public final boolean isOverlayShowing() {
        // Found by id, since showFullscreenEditEmail adds a fresh view each time.
        return mRootView.findViewById(R.id.fullscreen_edit_email_root_view) != null;
    }

    public final void hideActionBar() {
        mActionBar.setVisibility(View.GONE);
    }

    /**
     * 如果当前页面中存在评论发送视图则返回 true。
     *
     * @return true if the comment send view is currently displayed.
     */
    public final boolean hasCommentSendView() {
        return mRootView.findViewById(R.id.comment_send_v_cl) != null;
    }

    public final RelativeLayout getMainCheckPageContainer() {
        return mMainCheckPageContainer;
    }

    /**
     * Helper method to return the currently visible fragment on the stack.
     */
    public final Fragment getTopFragment() {
        // Null when nothing is stacked. Callers check for null or test the result with instanceof.
        if (fragmentStack.isEmpty()) {
            return null;
        }
        return fragmentStack.lastElement();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadingEvent event) {
        int type = event.type;
        // Type 1 resets both send buttons of the input page. Type 2 resets the retry page, which
        // must already be inflated.
        if (type == 1) {
            if (emailSendProgressBar != null) emailSendProgressBar.setVisibility(View.GONE);
            if (emailSendImageView != null) emailSendImageView.setVisibility(View.VISIBLE);
            if (logoImage != null) logoImage.setVisibility(View.VISIBLE);
            if (loadingBar != null) loadingBar.setVisibility(View.GONE);
        }
        else if (type == 2) {
            loadingBar2.setVisibility(View.GONE);
            retrySendImageView.setVisibility(View.VISIBLE);
            retryNewSendImageView.setVisibility(View.VISIBLE);
            retryNewProgressBar.setVisibility(View.GONE);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(ConnectionEvent event) {
        // On reconnect, players that never got ready reload their pages and an open player
        // resumes. The player is then asked to check the connection.
        if (event.connected) {
            if (this.playerContainer != null) {
                this.playerContainer.hideErrorMessage();
                if (this.playerContainer.autoPlayEnabled) {
                    if (!this.playerContainer.youTubePlayer.ready) {
                        this.playerContainer.youTubePlayer.ready = false;
                        this.playerContainer.youTubePlayer.loadUrl(this.playerContainer.youTubePlayer.playerUrl);
                    }

                    if (!this.playerContainer.livestreamPlayer.ready) {
                        this.playerContainer.livestreamPlayer.ready = false;
                        this.playerContainer.livestreamPlayer.loadUrl(this.playerContainer.livestreamPlayer.pageUrl);
                    }

                    if (this.playerContainer.playerOpen) {
                        EventTracker.postChannelEvent(this.playerContainer.context, this.playerContainer.playingChannel, false);
                        this.playerContainer.resetPlayTimer();
                        if (this.playerContainer.playingEpisode != null && TvUtils.isWebType(this.playerContainer.playingEpisode.source)) {
                            this.playerContainer.startMusicWatch();
                        }

                        this.playerContainer.resumeVideo();
                    }

                    this.playerContainer.sendPlayerCommand("checkConnection", null);
                }
            }
        } else if (this.playerContainer != null) {
            // On disconnect, the error shows and an open auto-play player reports its time and
            // pauses.
            String message = this.playerContainer.context.getString(live.free.tv_us.R.string.error_no_connection);
            this.playerContainer.showError(message);
            if (this.playerContainer.autoPlayEnabled && this.playerContainer.playerOpen) {
                EventTracker.postVideoStart(this.playerContainer.channelPlayTime, this.playerContainer.context, this.playerContainer.playingChannel, false);
                if (this.playerContainer.playingEpisode != null && TvUtils.isWebType(this.playerContainer.playingEpisode.source) && this.playerContainer.episodePlayTime > 0) {
                    EventTracker.postEpisodeDetail(this.playerContainer.episodePlayTime, this.playerContainer.episodeStartPosition, this.playerContainer.episodeEndPosition, this.playerContainer.episodeDuration, this.playerContainer.context, this.playerContainer.playingEpisode);
                }

                this.playerContainer.clearChannelQueue();
                this.playerContainer.resetMusicState();
                this.playerContainer.pauseVideo();
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(LoginEvent event) {
        // Source 6 is the banner flow, which gets its own follow-up task and dialog label.
        if (event.status == 1) {
            if (event.source == 6) {
                this.runOnUiThread(new MainPageTask(this, 1));
            } else {
                this.runOnUiThread(new MainPageStartupRunnable(this, 1));
            }
        } else {
            OtpTextView otpView;
            // Failure clears the OTP field and shows the failed-verification dialog.
            if (event.status == 2) {
                otpView = this.otpView;
                if (otpView != null) {
                    otpView.setOTP("");
                }

                if (event.source == 6) {
                    this.runOnUiThread(() -> DialogHelper.createVerificationFailDialog(this, "banner").show());
                } else {
                    this.runOnUiThread(() -> DialogHelper.createVerificationFailDialog(this, "inAppBlock").show());
                }
            } else if (event.status == 3) {
                // Success stores the email and login id from AppUtils, saves settings, syncs data,
                // and clears currentPage so the old-user pages start over.
                Settings2.setUserEmail(this, AppUtils.appName);
                Settings2.setLoginMBId(this, AppUtils.appToken);
                SettingsStore.saveSettings((Context)this, true);
                ApiClient.launchSync(this, true, null);
                ApiClient.syncUserVideoProgresses(this, true);
                ApiClient.registerEmsContactSilently(this);
                this.currentPage = "";
                if (event.source == 6) {
                    this.runOnUiThread(new app.startup.MainPageTask(this, 0));
                } else {
                    this.runOnUiThread(new MainPageRunnable(this, 0));
                }
            }
        }

        // Cleared for every status, so a new login attempt can start.
        loginInProgress = false;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(EventMessage event) {
        // Without comment info and without an input request, the post composer activity opens
        // instead of the inline input.
        if (event.commentInfo == null && !event.showInput) {

            Runnable action = new Runnable() {
                public void run() {
                    Intent intent = new Intent(MainPage.this.activity, CreatePostActivity.class);
                    intent.putExtra("commentThreadInfo", event.threadInfo.toString());
                    intent.putExtra("by", "list");
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(MainPage.this, intent);
                }

                public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            };
            androidx.window.embedding.a_2 commentRunnable = new androidx.window.embedding.a_2(12, this, action);

            // The first comment shows the rules dialog first. Later comments run the action
            // directly.
            boolean isFirstTimeComment = GuidePrefs.getBoolean(this.activity, "isFirstTimeComment", BadgeFlags.defaultFlagB2.booleanValue());
            if (isFirstTimeComment) {
                GuidePrefs.putBoolean(this.activity, "isFirstTimeComment", false);
                DialogHelper.createCommentRulesDialog(this.activity, commentRunnable).show();
            } else {
                commentRunnable.run();
            }

        } else {
            JSONObject channelInfo = event.threadInfo;
            JSONObject channelInfo2 = event.commentInfo;
            boolean showInput = event.showInput;
            CommentSendView sendView = CommentSendView.getInstance(this.activity);
            View contentView = sendView.rootView;
            EditText editText = (EditText)contentView.findViewById(live.free.tv_us.R.id.comment_send_et);
            ImageView photoPreview = (ImageView)contentView.findViewById(live.free.tv_us.R.id.comment_send_photo_preview_iv);
            // Attaches the shared input at the bottom of the root if needed and keeps the content
            // above the tab bar.
            if (!this.hasCommentSendView()) {
                this.mRootView.addView(contentView);
            }

            RelativeLayout.LayoutParams replyLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
            replyLayoutParams.addRule(12, contentView.getId());
            contentView.setLayoutParams(replyLayoutParams);
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.mRootView.findViewById(live.free.tv_us.R.id.main_container_cl);
            RelativeLayout.LayoutParams coordinatorParams = (RelativeLayout.LayoutParams)coordinatorLayout.getLayoutParams();
            coordinatorParams.addRule(2, this.mTabContainer.getId());
            coordinatorLayout.setLayoutParams(coordinatorParams);
            Fragment topFragment = this.getTopFragment();
            if (topFragment instanceof VectorPagerFragment) {
                topFragment = ((VectorPagerFragment)topFragment).currentFragment();
            }

            // One submit runnable serves both the send button and the keyboard action.
            SearchSubmitRunnable searchRunnable = new SearchSubmitRunnable(this, editText, topFragment, photoPreview, channelInfo, channelInfo2, "list", null, sendView, showInput);
            boolean isReplyFragment = topFragment instanceof CommentReplyFragment || topFragment instanceof CommentThreadFragment;
            // Any photo left from an earlier comment is cleared before the reply target is shown.
            sendView.photoPreview.setTag(null);
            sendView.photoLayout.setVisibility(View.GONE);
            sendView.showReplyTo(this.activity, channelInfo2);
            CommentTextWatcher textWatcher = new CommentTextWatcher(sendView);
            EditText sendEditText = sendView.editText;
            sendEditText.addTextChangedListener(textWatcher);
            // The comment hint appears only when the field is empty.
            if (!TvUtils.isNotEmptyString(sendEditText.getText().toString())) {
                sendEditText.setHint(this.activity.getString(live.free.tv_us.R.string.comment_send_hint_comment));
            }
            sendView.sendButton.setOnClickListener(new RunnableClickListener(searchRunnable, 0));
            sendEditText.setOnEditorActionListener(new EditorActionListener(searchRunnable));
            CommentSendClickListener commentClickListener = new CommentSendClickListener(sendView, isReplyFragment, this.activity, channelInfo, channelInfo2, showInput);
            sendView.rootView.setOnClickListener(commentClickListener);

            this.getWindow().setSoftInputMode(16);
            TvUtils.showKeyboard(this.activity, editText);

            CommentReplyLayoutListener layoutListener = new CommentReplyLayoutListener(this, coordinatorLayout, channelInfo, channelInfo2, showInput, sendView);
            // Replace the layout listener left by a previous comment input
            if (editText.getTag() != null) {
                coordinatorLayout.getViewTreeObserver()
                        .removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)editText.getTag());
            }
            // The tag keeps the current listener, so the next call can remove it. It is added 500
            // ms later, after the keyboard request.
            editText.setTag(layoutListener);
            editText.postDelayed(() -> coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener), 500L);
        }
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(HistoryChangedEvent event) {
        // Removed at once, so the next onStart does not deliver it again.
        EventBus.getDefault().removeStickyEvent(HistoryChangedEvent.class);
        MainPageUiUpdateTask action = new MainPageUiUpdateTask(this, 2);
        this.runOnUiThread(action);
        // The push center list refreshes only if its adapter has been created.
        PushCenterAdapter adapter = ((PushCenterFragment)this.defaultController.fragment).adapter;
        if (adapter != null) {
            adapter.refresh();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogShownEvent event) {
        if (playerContainer != null) {
            playerContainer.handleAutoplayEnd();
        }
    }

    /**
     * Types 7 to 9 open the verification dialog and close the dialog that came before it. Any
     * other type shows the verification page with the remembered email in its message.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginDialogEvent dialogEvent) {
        EventBus.getDefault().removeStickyEvent(LoginDialogEvent.class);
        final int a = dialogEvent.type;
        //old user showing verification dialog
        if (a == 7) {
            verificationDialog = new LoginVerificationDialog(activity);
            verificationDialog.show();
            EventTracker.postMenuEvent(activity,"banner","verificationDialog");
        } else if (a == 8) {
            verificationDialog = new LoginVerificationDialog(activity);
            verificationDialog.show();
            // inputDialog was stored when the banner account picker was cancelled.
            inputDialog.dismiss();
            EventTracker.postMenuEvent(activity,"banner","verificationDialog");
        } else if (a == 9){
            verificationDialog = new LoginVerificationDialog(activity);
            verificationDialog.show();
            // loginRetryDialog was stored by the retry event handler below.
            loginRetryDialog.dismiss();
            EventTracker.postMenuEvent(activity,"banner","verificationDialog");
        } else {
            showPage("verification", true);

            String staticText = AppUtils.getCachedString(activity, "oldUserPageConfirm", "subtitle");

            if(!staticText.isEmpty()) {
                if (countdownTextView != null) {
                    countdownTextView.setText(String.format(staticText,AppUtils.appName));
                }
            }else {
                if (countdownTextView != null) {
                    countdownTextView.setText(String.format(getString(R.string.old_user_login_verification_msg), AppUtils.appName));
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HelpTouchListener helpTouchListener) {
        EventBus.getDefault().removeStickyEvent(HelpTouchListener.class);
        // Stored so a later verification event of type 9 can dismiss it.
        loginRetryDialog = new LoginRetryDialog(activity);
        loginRetryDialog.show();
        EventTracker.postMenuEvent(activity,"banner","retryDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BreakingNewsEvent adEvent) {
        // Breaking news opens the enter-app interstitial when ads allow it.
        if (AdConfig.shouldShowAd(activity, "enterApp")) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("isLaunch", Settings2.isSessionCountSaved(activity));
            values.put("fromNews", true);
            EventTracker.postDialogOpen(activity, "enterApp", values);
            InterstitialAdManager ads = InterstitialAdManager.getInstance();
            // A ready ad is requested when the countdown dialog finishes. Otherwise showAd runs
            // right away.
            if (ads.isAdReady(activity, "enterApp")) {
                final AdLoadingDialog dialog = new AdLoadingDialog(activity);
                dialog.listener = new AdLoadingDialog.CountDownListener() {
                    @Override
                    public void onTick() {
                    }

                    @Override
                    public void onFinish() {
                        InterstitialAdManager.getInstance().requestAd(
                                activity,
                                "enterApp",
                                "breakingNews");
                    }
                };
                dialog.show();
            } else {
                ads.showAd(activity, "enterApp");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentCountEvent event) {
        if (playerContainer != null) {
            playerContainer.setCommentButtonBadgeCount(event.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistChangedEvent event) {
        if (playerContainer != null) {
            playerContainer.refreshInfoButtons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviterChangedEvent event) {
        updateActionBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdShownEvent preloadEvent) {
        isAdShown = true;
    }

    /**
     * Sets up interstitial and native ad candidates once ads are initialized. Low-RAM devices skip
     * both, but the UI task still runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AdsInitEvent initEvent) {
        EventBus.getDefault().removeStickyEvent(AdsInitEvent.class);
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        MainPage context = activity;
        if (!TvUtils.isLowRamForAds(context)) {
            adManager.fastPassLimit = AdConfig.getAdSettings(context).optInt("fastPassShowLimit", 3);
            adManager.priceThreshold = (float) AdConfig.getAdSettings(context).optDouble("fastPassThreshold", 100.0);
            HashMap<String, Object> values = new HashMap<>();
            // A shared interstitial covers all four placements when any of them is enabled.
            // Otherwise each enabled placement gets its own candidate, created only once.
            if (AdConfig.isInterstitialShared(context)) {
                values.put("step", "isShareInterstitial");
                boolean enabled = AdConfig.isAdEnabled(context, "enterApp")
                        || AdConfig.isAdEnabled(context, "closePlayer")
                        || AdConfig.isAdEnabled(context, "searchInterstitial")
                        || AdConfig.isAdEnabled(context, "channelInfoInterstitial");
                values.put("isEnabled", enabled);
                if (enabled && adManager.shareAd == null) {
                    adManager.shareAd = adManager.createAdCandidate(context, "share");
                }
            } else {
                values.put("step", "Not isShareInterstitial");
                if (AdConfig.isAdEnabled(context, "enterApp")) {
                    values.put("isAdEnabled", "AD_ENTER_APP");
                    if (adManager.enterAppAd == null) {
                        adManager.enterAppAd = adManager.createAdCandidate(context, "enterApp");
                    }
                    adManager.loadAdMobUnits(context);
                }
                if (AdConfig.isAdEnabled(context, "closePlayer") && adManager.closePlayerAd == null) {
                    values.put("isAdEnabled", "AD_CLOSE_PLAYER");
                    adManager.closePlayerAd = adManager.createAdCandidate(context, "closePlayer");
                }
                if (AdConfig.isAdEnabled(context, "searchInterstitial") && adManager.searchAd == null) {
                    values.put("isAdEnabled", "AD_SEARCH_INTERSTITIAL");
                    adManager.searchAd = adManager.createAdCandidate(context, "searchInterstitial");
                }
                if (AdConfig.isAdEnabled(context, "channelInfoInterstitial") && adManager.channelInfoAd == null) {
                    values.put("isAdEnabled", "AD_CHANNEL_INFO_INTERSTITIAL");
                    adManager.channelInfoAd = adManager.createAdCandidate(context, "channelInfoInterstitial");
                }
            }
        }
        NativeAdLoader nativeAdManager = NativeAdLoader.getInstance();
        if (!TvUtils.isLowRamForAds(context)) {
            // Each native placement needs a non-empty unit list. The first id starts the manager,
            // and the listener keeps the whole list.
            if (AdConfig.isAdEnabled(context, "vectorCardNative") && nativeAdManager.cardAd == null) {
                ArrayList<?> adUnitIds = AdConfig.getAdUnitIds(context, "vectorCardNative");
                if (adUnitIds.size() != 0) {
                    View adView = LayoutInflater.from(context).inflate(R.layout.ads_native_card, null);
                    MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                            .setTitleTextViewId(R.id.ads_native_card_title_tv)
                            .setBodyTextViewId(R.id.ads_native_card_text_tv)
                            .setIconImageViewId(R.id.ads_native_card_icon_iv)
                            .setMediaContentViewGroupId(R.id.ads_native_card_main_iv)
                            .setCallToActionButtonId(R.id.ads_native_card_action_tv).build();
                    CardNativeAdListener listener = new CardNativeAdListener(nativeAdManager, adUnitIds, context);
                    nativeAdManager.cardAd = new NativeAdManager(context, (String) adUnitIds.get(0), listener, binder);
                }
            }
            if (AdConfig.isAdEnabled(context, "vectorBannerNative") && nativeAdManager.bannerAd == null) {
                ArrayList<?> adUnitIds = AdConfig.getAdUnitIds(context, "vectorBannerNative");
                if (adUnitIds.size() != 0) {
                    View adView = LayoutInflater.from(context).inflate(R.layout.ads_native_banner, null);
                    MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                            .setTitleTextViewId(R.id.ads_native_banner_title_tv)
                            .setBodyTextViewId(R.id.ads_native_banner_text_tv)
                            .setMediaContentViewGroupId(R.id.ads_native_banner_main_iv)
                            .setCallToActionButtonId(R.id.ads_native_banner_action_tv).build();
                    BannerNativeAdListener listener = new BannerNativeAdListener(nativeAdManager, adUnitIds, context);
                    nativeAdManager.bannerAd = new NativeAdManager(context, (String) adUnitIds.get(0), listener, binder);
                }
            }
            if (AdConfig.isAdEnabled(context, "channelInfoBannerNative") && nativeAdManager.channelInfoAd == null) {
                ArrayList<?> adUnitIds = AdConfig.getAdUnitIds(context, "channelInfoBannerNative");
                if (adUnitIds.size() != 0) {
                    View adView = LayoutInflater.from(context)
                            .inflate(R.layout.ads_native_channel_info_banner, null);
                    MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                            .setTitleTextViewId(R.id.ads_native_banner_title_tv)
                            .setBodyTextViewId(R.id.ads_native_banner_text_tv)
                            .setMediaContentViewGroupId(R.id.ads_native_banner_main_iv)
                            .setCallToActionButtonId(R.id.ads_native_banner_action_tv).build();
                    ChannelInfoNativeAdListener listener = new ChannelInfoNativeAdListener(nativeAdManager, adUnitIds, context);
                    nativeAdManager.channelInfoAd = new NativeAdManager(context, (String) adUnitIds.get(0), listener, binder);
                }
            }
            if (AdConfig.isAdEnabled(context, "leaveAppNative") && nativeAdManager.leaveAppAd == null) {
                ArrayList<?> adUnitIds = AdConfig.getAdUnitIds(context, "leaveAppNative");
                if (adUnitIds.size() != 0) {
                    View adView = LayoutInflater.from(context).inflate(R.layout.ads_native_leave_app, null);
                    MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                            .setTitleTextViewId(R.id.ads_native_leave_app_title_tv)
                            .setBodyTextViewId(R.id.ads_native_leave_app_text_tv)
                            .setMediaContentViewGroupId(R.id.ads_native_leave_app_main_iv)
                            .setCallToActionButtonId(R.id.ads_native_leave_app_action_tv).build();
                    LeaveAppNativeAdListener listener = new LeaveAppNativeAdListener(nativeAdManager, adUnitIds, context);
                    nativeAdManager.leaveAppAd = new NativeAdManager(context, (String) adUnitIds.get(0), listener, binder);
                }
            }
        }
        runOnUiThread(new MainPageRunnable(this, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpotlightEvent event) {
        // Ignore if there is no player container.
        if (playerContainer == null) {
            return;
        }
        // With the player closed, the page task runs. With it open, a snackbar appears instead.
        if (!playerContainer.playerOpen) {
            runOnUiThread(new MainPageTask(this, 0));
        } else {
            SnackbarHelper.showActionSnackbar(activity, 1, null, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ButtonsUpdatedEvent event) {
        updateActionButtons();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommentSubmitEvent evt) {
        EventBus.getDefault().removeStickyEvent(CommentSubmitEvent.class);
        // Only a forum page, possibly inside a pager, handles the submitted comment.
        Fragment overlay = getTopFragment();
        Fragment bottom = overlay instanceof VectorPagerFragment
                ? ((VectorPagerFragment) overlay).currentFragment() : overlay;
        if (bottom instanceof ForumFragment) {
            final JSONObject cardJson = evt.card;
            final String uri = evt.uri;
            final String content = evt.content;
            final String picturePath = evt.imagePath;
            // The post appears in the list before the server answers. Failures remove it again.
            JSONObject fakeTweet = CommentJsonBuilder.buildTweetJson(activity, content, picturePath, cardJson, null);
            ((ForumFragment) bottom).addPost(fakeTweet);
            // A picture is uploaded first, and its URL is then posted with the comment. Without a
            // picture the comment is posted directly.
            if (picturePath != null && !picturePath.isEmpty()) {
                ApiClient.uploadImage(activity, picturePath, new AnalyticsCallback(activity) {
                    @Override
                    public void reportFailure(Request request, Response response,
                                              String event, Throwable exception) {
                        super.reportFailure(request, response, event, exception);
                        DialogHelper.createUploadPhotoFailedDialog(activity).show();
                        ((ForumFragment) bottom).removePendingItem();
                    }

                    @Override
                    public void onSuccess(String result, Response response) {
                        response.code();
                        try {
                            JSONObject data = new JSONObject(result);
                            JSONObject image = data.getJSONObject("uploadImage");
                            String url = image.getString("url");
                            AppUtils.postCommentWithImage(activity, cardJson, content, url,
                                    new CommentPostCallback(activity, bottom, activity));
                            EventTracker.postPushEvent(activity, content, evt.uri, cardJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogHelper.createUploadPhotoFailedDialog(activity).show();
                            ((ForumFragment) bottom).removePendingItem();
                        }
                    }
                });
            } else {
                EventTracker.postPushEvent(activity, content, uri, cardJson);
                AppUtils.postComment(activity, cardJson, content,
                        new CommentPostCallback(activity, bottom, activity));
            }
            // 检查是否需要显示邮箱库弹窗
            if (EmsPopupConditions.shouldShowPopup(activity, "addComment", false)) {
                // After adding a comment, the EMS email dialog may appear.
                DialogHelper.createEditEmailDialog(activity,
                        EmsPopupConditions.getEmailTitle(activity, "addComment"),
                        EmsPopupConditions.getEmailMessage(activity, "addComment"),
                        EmsPopupConditions.getEmailPositiveMessage(activity, "addComment"),
                        EmsPopupConditions.getEmailNegativeMessage(activity, "addComment"),
                        EmsPopupConditions.getDialogImage(activity, "addComment"),
                        EmsPopupConditions.isCloseEnabled(activity, "addComment"),
                        "comment")
                .show();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(UserInfoChangedEvent.class);
        int a = event.type;
        String uri = event.uri;
        // Type 2 becomes a launch dialog event and type 1 a dialog event. Other types are dropped.
        if (a == 2) {
            EventBus.getDefault().post(new UserInfoLaunchDialogEvent(uri));
        } else if (a == 1) {
            EventBus.getDefault().post(new UserInfoDialogEvent(uri));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FullscreenChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(FullscreenChangedEvent.class);
        boolean isFullscreen = event.fullscreen;
        boolean success = event.success;
        View editEmailView = mRootView.findViewById(R.id.fullscreen_edit_email_root_view);
        // A successful exit from fullscreen restores the popup's send button. Any other case
        // closes the popup and resets skipShow.
        if (!isFullscreen && success) {
            if (editEmailView != null) {
                ProgressBar loading = editEmailView.findViewById(R.id.fullscreen_edit_email_loading_pb);
                TextView sendBtn = editEmailView.findViewById(R.id.fullscreen_edit_email_send_btn);
                loading.setVisibility(View.GONE);
                sendBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (editEmailView != null) {
                EditText editEmail = editEmailView.findViewById(R.id.fullscreen_edit_email_et);
                if (editEmail != null) {
                    TvUtils.hideKeyboard(activity, editEmail);
                }
                mRootView.removeView(editEmailView);
            }
            // 重置跳过标志
            EmsPopupConditions.skipShow = false;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EmailVerificationEvent event) {
        EventBus.getDefault().removeStickyEvent(EmailVerificationEvent.class);
        //old user show login verification page directly
        final boolean isOldUser = Settings2.getLoginSettings(activity).optBoolean("oldUserEnable") && Settings2.getLoginMBId(activity).isEmpty();
        // Old users who are not logged in see the verification page filled with the received code.
        // Others get the verification dialog, which is created once and then reused.
        if (isOldUser) {
            showPage("verification", true);
            if (AppUtils.appName.isEmpty())
                AppUtils.appName = SettingsStore.getString(activity, "tempUserEmail", "");

            String staticText = AppUtils.getCachedString(activity, "oldUserPageConfirm", "subtitle");
            if (!staticText.isEmpty()){
                if (countdownTextView != null) {
                    countdownTextView.setText(String.format(staticText, AppUtils.appName));
                }
            }else {
                if (countdownTextView != null) {
                    countdownTextView.setText(String.format(getString(R.string.old_user_login_verification_msg), AppUtils.appName));
                }
            }
            if (otpView != null) {
                otpView.setOTP(event.code);
            }
        } else {
            if (verificationDialog == null) {
                verificationDialog = new LoginVerificationDialog(activity);
            }
            verificationDialog.show();
            verificationDialog.setPinValue(event.code);
        }
    }
}
