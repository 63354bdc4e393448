package live.free.tv;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import adapter.PushCenterAdapter;

import app.draritra.vlive.ui.DeferredAction;

import butterknife.BindView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.safedk.android.utils.Logger;

import app.text.CommentSendClickListener;
import app.text.CommentSendView;
import app.text.CommentTextWatcher;
import app.text.EditorActionListener;
import app.text.RunnableClickListener;

import oblanex.AppUtils;

import app.core.BaseFragment;
import core.SyncManager;

import app.dialogs.DialogHelper;

import events.ConnectionEvent;
import events.EventMessage;
import events.HistoryChangedEvent;

import app.action.FenneTiaManager;

import app.home.ShownCallback;

import in.aabhasjindal.otptextview.OtpTextView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.CommentHistoryFragment;
import live.free.tv.fragments.CommentListFragment;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.ForumFragment;
import live.free.tv.fragments.LocalDataFragment;
import live.free.tv.fragments.NotificationSettingsFragment;
import live.free.tv.fragments.PointCenterFragment;
import live.free.tv.fragments.PushCenterFragment;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.points.PointHistoryFragment;
import live.free.tv.points.PointInviteFragment;
import live.free.tv.points.PointRedeemFragment;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.services.SleepReceiver;
import live.free.tv.theme.ThemeStoreFragment;
import live.free.tv.utils.TvUtils;

import login.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.push.PushUtils;

import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

import app.startup.CommentReplyLayoutListener;
import app.startup.FenneTiaClickListener;
import startup.LoginSuccessTask;
import app.startup.MainPageClickListener;
import app.startup.MainPageStartupRunnable;
import app.startup.SearchSubmitRunnable;

import tabs.AdTab;
import tabs.ChannelTab;
import tabs.ChatTab;
import tabs.FragmentTab;
import tabs.MenuTab;
import tabs.TabController;

public class MainPage extends FragmentActivity {

    public static final Handler mainHandler = new Handler();

    public static DailyRefreshTask dailyRefreshTask = null;

    @BindView
    ViewGroup mRootView;

    @BindView
    ViewGroup mActionBar;

    @BindView
    TextView mActionBarTextView;

    @BindView
    RelativeLayout mTabContainer;

    @BindView
    ViewGroup mActionButtonContainer;

    @BindView
    ImageView mActionBarBackImageView;

    @BindView
    View mActionBarLeftPersonalButton;

    @BindView
    View mActionBarCouponButton;

    @BindView
    View mActionBarForumButton;

    @BindView
    View mActionBarPushCenterButton;

    @BindView
    View mActionBarPersonalButton;

    @BindView
    RelativeLayout mActionBarFavoriteButton;

    @BindView
    View mActionBarSearchButton;

    @BindView
    View mActionBarFenneTiaButton;

    @BindView
    TextView mActionBarPushCenterBadge;

    @BindView
    ViewStub mOldUserLoginMiniPage;
    public boolean commentInputShown;

    public static final class DailyRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public DailyRefreshTask(MainPage page) {
            this.pageRef = new WeakReference<MainPage>(page);
        }

        @Override
        public final void run() {
            // The page is held weakly, so a page that is gone ends the cycle without rescheduling.
            MainPage page = (MainPage)this.pageRef.get();
            if (page == null) {
                return;
            }
            // Only a foreground page syncs and re-posts itself every 24 hours (86,400,000 ms); a
            // background page stops the cycle and leaves dailyTaskScheduled set so the task can be
            // posted again on return.
            if (page.isForeground) {
                // An empty login id means no signed-in user, and that flag is passed to the sync.
                SyncManager.launchSync(page.activity, Settings2.getLoginMBId(page.activity).isEmpty(), null);
                String userMbId = Settings2.getLoginMBId(page.activity);
                SyncManager.syncUserVideoProgresses(page.activity, userMbId.isEmpty());
                // Re-posts the shared static task rather than this instance, so whichever task is
                // stored in dailyRefreshTask runs next.
                mainHandler.postDelayed(dailyRefreshTask, 24 * 60 * 60 * 1000);
            }
            // True exactly when the cycle stopped because the page was in the background.
            page.dailyTaskScheduled = !page.isForeground;
        }
    }

    public static final class NewsRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public NewsRefreshTask(MainPage page) {
            this.pageRef = new WeakReference<MainPage>(page);
        }

        @Override
        public final void run() {
            // The page is held weakly, so a page that is gone ends the cycle without rescheduling.
            MainPage page = (MainPage)this.pageRef.get();
            if (page == null) {
                return;
            }
            // Refreshes the news menu item at slot 3 and re-posts every 30 minutes (1,800,000 ms)
            // while the page is in the foreground.
            if (page.isForeground) {
                JSONObject tabSettings = SettingsCache.getTabSettings(page.activity);
                JSONObject newsConfig = tabSettings.optJSONObject("news");
                page.bindMenuItem(3, page.badgeState.titleView, page.badgeState.iconView, newsConfig);
                page.runOnUiThread(new MainPageRunnable(page, 1));
                // Re-posts the shared static task, not this instance.
                mainHandler.postDelayed(newsRefreshTask, 30 * 60 * 1000);
            }
            // True when the cycle stopped because the page left the foreground.
            page.isNewsRunning = !page.isForeground;
        }
    }


    public boolean playbackIssueShown;
    public final DeferredAction playbackIssueRunnable;

    public final void removePlaybackIssueView() {
        // Cancels a pending show first, so the view cannot come back after this removal.
        mainHandler.removeCallbacks(playbackIssueRunnable);
        if (playbackIssueShown) {
            View playbackIssueRl = mRootView.findViewById(live.free.tv_us.R.id.playback_issue_rl);
            // The flag is cleared only when the view was actually found and removed.
            if (playbackIssueRl != null) {
                mRootView.removeView(playbackIssueRl);
                playbackIssueShown = false;
            }
        }
    }

    public View footerView;
    public View footerView2;
    public View contentView;

    public View miniPage;
    public TextView lastPushTextView;
    public ImageView menuIconImageView;
    public ImageView miniLogo;
    public RelativeLayout oldUserMailLayout;

    public final void showOldUserMiniPage() {
        // isTabSwitching doubles as a guard here: the ViewStub can be inflated only once, and the
        // flag is set at the end of this method.
        if (isTabSwitching) {
            return;
        }
        miniPage = mOldUserLoginMiniPage.inflate();

        lastPushTextView = miniPage.findViewById(live.free.tv_us.R.id.old_user_mini_title_tv);
        menuIconImageView = miniPage.findViewById(live.free.tv_us.R.id.old_user_mini_close_iv);
        miniLogo = miniPage.findViewById(live.free.tv_us.R.id.old_user_mini_mail_iv);
        oldUserMailLayout = miniPage.findViewById(live.free.tv_us.R.id.layout_old_user_mini_mail);

        String title = AppUtils.getCachedString(activity, "oldUserPageMini", "title");
        // An empty cached title keeps the layout's default text.
        if (!title.isEmpty()) {
            lastPushTextView.setText(title);
        }

        oldUserMailLayout.setOnClickListener(new FenneTiaClickListener(this, 2));

        String icon = AppUtils.getCachedString(activity, "oldUserPageMini", "closeIcon");
        // getIdentifier returns 0 when no drawable has that name, and then the layout's icon is
        // kept.
        int resId = activity.getResources().getIdentifier(icon, "drawable", activity.getPackageName());
        if (resId != 0) {
            menuIconImageView.setImageDrawable(activity.getDrawable(resId));
        }

        String closeEnable = AppUtils.getCachedString(activity, "oldUserPageMini", "closeEnable");
        // Only the exact value "disable" hides the close button; any other value, or none, leaves
        // it visible.
        if (!closeEnable.isEmpty() && closeEnable.equals("disable")) {
            menuIconImageView.setVisibility(View.GONE);
        }
        menuIconImageView.setOnClickListener(new MainPageMaskClickListener(this, 2));
        // Marks the mini page as shown so a second call does nothing.
        isTabSwitching = true;
    }


    public PlayerContainer playerContainer;

    public final ChannelTab channelTab;

    public int backStackCount;

    public final Stack<Fragment> fragmentStack;

    public final MenuTab accountTab;

    public final MenuTab centerTab;

    public final AdTab adState;

    public final ChatTab chatTab;

    public final FragmentTab couponStore;

    public final FragmentTab defaultController;

    public final ArrayMap tabMap;

    public boolean isTabSwitching = false;
    public int currentChannelId = -1;
    public int themeIndex;
    public MainPage activity;

    public final ThemeStoreFragment themeStoreFragment;
    public ImageView arrowImage;
    public RelativeLayout bannerRelativeLayout;
    public ImageView avatarImageView;
    public TextView statusText;
    public TextView titleText;
    public TextView captionText2;
    public TextView captionText;
    public TextView buttonText;
    public String currentPage;
    public ConstraintLayout constraintContainer2;
    public View badgeView;
    public TextView subtitleText;
    public TextView buttonTextView;
    public View dividerView2;
    public TextView hintText;
    public EditText inputEditText;
    public TextView bottomText;
    public TextView messageText;
    public RelativeLayout actionBarRelativeLayout;
    public IconicsImageView iconView;
    public OtpTextView otpView;
    public SleepReceiver sleepReceiver;
    public MediaRouteSelector mediaRouteSelector;
    public MediaRouter mediaRouter;
    public Fragment fenneTiaFragment;

    public final void popBackStackFragment(FragmentTransaction fragTrans) {

        // Callers must make sure the stack is not empty; pop throws EmptyStackException otherwise.
        Fragment removePage = (Fragment)this.fragmentStack.pop();
        if (removePage == this.themeStoreFragment) {
            // Leaving the theme store applies the stored theme only when it differs from the one
            // in use, and records it in themeIndex.
            if (this.themeIndex != Settings2.getThemeId(this.activity)) {
                this.applyTheme(this.themeIndex = Settings2.getThemeId(this.activity));
            }
        }

        if (removePage == this.fenneTiaFragment) {
            // The fortune box fragment always takes the i() path, whether attached or not.
            fragTrans.i(removePage);
            // The spotlight on the fortune box button is shown only until the guide flag is set;
            // the default comes from BadgeFlags.
            boolean isShown = GuidePrefs.getBoolean(this.activity, "isShownFenneTiaSpotlight", BadgeFlags.defaultFalse.booleanValue());
            if (!isShown) {
                if (ShownCallback.instance == null) {
                    ShownCallback.instance = new ShownCallback();
                }
                ShownCallback.instance.show(2, this.activity, this.mActionBarFenneTiaButton);
            }
        } else {
            // Attached BaseFragments go through i(); everything else goes through j().
            if (removePage instanceof BaseFragment && ((BaseFragment) removePage).attached) {
                fragTrans.i(removePage);

                if (removePage instanceof PushCenterFragment) {

                    // Closing the push center marks every push as read and then refreshes the UI
                    // (task kind 2).
                    PushUtils.getInstance().markAllRead(this.activity);
                    MainPageUiUpdateTask action = new MainPageUiUpdateTask(this, 2);
                    this.runOnUiThread(action);
                }
            } else {
                if (removePage instanceof PushCenterFragment) {
                    fragTrans.j(removePage);

                    PushUtils.getInstance().markAllRead(this.activity);
                    MainPageUiUpdateTask action2 = new MainPageUiUpdateTask(this, 2);
                    this.runOnUiThread(action2);
                } else if (removePage instanceof NotificationSettingsFragment) {
                    fragTrans.j(removePage);
                } else {
                    fragTrans.j(removePage);
                }
            }
        }

    }

    public final void resetTabState() {
        int channelId = this.currentChannelId;
        // Falls back to the tab at key 0 when the current channel has no tab; a missing key-0 tab
        // would throw NullPointerException.
        if (this.tabMap.containsKey(channelId)) {

            TabController tab = (TabController)this.tabMap.getOrDefault(this.currentChannelId, null);
            tab.select("default", "none");
        } else {
            TabController defaultTab = (TabController)this.tabMap.getOrDefault(0, null);
            defaultTab.select("default", "none");
        }
    }

    public final void updateActionBar() {

        // Nothing on the stack means nothing to describe, so the bar is left as it is.
        Fragment fragment = this.getTopFragment();
        if (fragment == null) {
            return;
        }

        // Every button is hidden first; only the fall-through branch below posts work that can
        // show them again.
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
        // Back is shown only when there is a fragment below the top one.
        this.mActionBarBackImageView.setVisibility(this.fragmentStack.size() > 1 ? View.VISIBLE : View.GONE);

        // Stays false only when the title comes from the current tab
        boolean isMatched = false;
        String title;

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
            // The channel info page hides the whole action bar.
            this.mActionBar.setVisibility(View.GONE);

            title = "";
            isMatched = true;
        } else if (this.getTopFragment() instanceof CommentHistoryFragment) {
            title = this.activity.getString(live.free.tv_us.R.string.comment_history);
            isMatched = true;
        } else if (this.fragmentStack.contains(this.adState.fragment) && this.currentChannelId != 9) {
            title = this.adState.titleView.getText().toString();
            isMatched = true;
        } else if (this.fragmentStack.contains(this.channelTab.fragment) && this.currentChannelId != 5) {
            title = this.channelTab.titleView.getText().toString();
            isMatched = true;
        } else if (this.fragmentStack.contains(this.couponStore.fragment) && this.currentChannelId != 13) {
            title = this.couponStore.titleView.getText().toString();
            isMatched = true;
        } else {

            // Only this branch refreshes the action buttons, on a background thread.
            GlobalApplication.postToBackground(new MainPageActionButtonRunnable(this, 1));

            int channelId = this.currentChannelId;
            // A channel with no tab or no title view gives an empty title.
            if (this.tabMap.containsKey(channelId) && this.tabMap.getOrDefault(channelId, null) != null) {
                title = ((TabController)this.tabMap.getOrDefault(channelId, null)).titleView != null ? ((TabController)this.tabMap.getOrDefault(channelId, null)).titleView.getText().toString() : "";
            } else {
                title = "";
            }
        }

        this.mActionBarTextView.setText(title);
        // Any fixed title stops the fortune box icon and reward animations, but only once their
        // views exist.
        if (isMatched) {
            FenneTiaManager manager = FenneTiaManager.getInstance();
            if (manager.areViewsReady()) {
                manager.iconView.clearAnimation();
                manager.rewardView.clearAnimation();
            }
        }

    }


    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(ConnectionEvent event) {
        if (event.connected) {
            if (this.playerContainer != null) {
                this.playerContainer.hideErrorMessage();
                if (this.playerContainer.autoPlayEnabled) {
                    // After reconnecting, a player that never became ready reloads its page;
                    // setting ready to false keeps that state until the page reports back.
                    if (!this.playerContainer.youTubePlayer.ready) {
                        this.playerContainer.youTubePlayer.ready = false;
                        this.playerContainer.youTubePlayer.loadUrl(this.playerContainer.youTubePlayer.playerUrl);
                    }

                    if (!this.playerContainer.livestreamPlayer.ready) {
                        this.playerContainer.livestreamPlayer.ready = false;
                        this.playerContainer.livestreamPlayer.loadUrl(this.playerContainer.livestreamPlayer.pageUrl);
                    }

                    // An open player restarts its timer and, for web episodes, the music watch
                    // before it resumes playing.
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
            String message = this.playerContainer.context.getString(live.free.tv_us.R.string.error_no_connection);
            this.playerContainer.showError(message);
            // On disconnect, open playback reports the channel time and, if any was watched, the
            // web episode details, then clears its state and pauses.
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

    public final boolean isSecondDisplayConnected() {
        DisplayManager displayManager = (DisplayManager)this.activity.getSystemService("display");
        // A second display counts as a connected cast target.
        return displayManager != null && displayManager.getDisplays().length >= 2;
    }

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

            // The forum and comment pages never show a cast button, including when they are the
            // current page of a pager.
            if (!(fragment instanceof ForumFragment) && !(fragment instanceof CommentReplyFragment) && !(fragment instanceof CommentListFragment)) {
                List mediaRoutes = this.mediaRouter.getRoutes();
                int routeCount = 0;
                Iterator routeIterator = mediaRoutes.iterator();

                while(routeIterator.hasNext()) {
                    MediaRouter.RouteInfo route = (MediaRouter.RouteInfo)routeIterator.next();
                    if (route.matchesSelector(this.mediaRouteSelector)) {
                        ++routeCount;
                    }
                }

                // backStackCount keeps the largest route count seen so far, so it never goes down.
                this.backStackCount = Math.max(this.backStackCount, routeCount);
                if (routeCount > 0) {
                    // The button is added only once, at index 0 so it sits before the other action
                    // buttons.
                    if (this.mActionButtonContainer.findViewById(live.free.tv_us.R.id.main_action_button_cast_cl) == null) {
                        View castButton = LayoutInflater.from(this.activity).inflate(live.free.tv_us.R.layout.main_action_button_cast, (ViewGroup)null);
                        castButton.setId(live.free.tv_us.R.id.main_action_button_cast_cl);
                        castButton.setOnClickListener(new MainPageClickListener(this, 2));
                        this.mActionButtonContainer.addView(castButton, 0);
                    }

                    View cast = this.mActionButtonContainer.findViewById(live.free.tv_us.R.id.main_action_button_cast_cl);
                    if (cast != null) {
                        ImageView castImageView = (ImageView)cast.findViewById(live.free.tv_us.R.id.main_action_button_cast_iv);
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


    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(LoginEvent event) {
        // Status 1, 2 and 3 each pick a UI task; source 6 gets its own variant in each case.
        if (event.status == 1) {
            if (event.source == 6) {
                this.runOnUiThread(new MainPageTask(this, 1));
            } else {
                this.runOnUiThread(new MainPageStartupRunnable(this, 1));
            }
        } else {
            OtpTextView otpView;
            if (event.status == 2) {
                otpView = this.otpView;
                if (otpView != null) {
                    // Status 2 clears the code typed into the OTP view.
                    otpView.setOTP("");
                }

                if (event.source == 6) {
                    this.runOnUiThread(new androidx.core.widget.a_2(this, 7));
                } else {
                    this.runOnUiThread(new androidx.core.widget.b_2(this, 6));
                }
            } else if (event.status == 3) {
                // Status 3 stores the login, saves settings, starts a full sync and resets
                // currentPage.
                Settings2.setUserEmail(this, AppUtils.appName);
                Settings2.setLoginMBId(this, AppUtils.appToken);
                SettingsStore.saveSettings((Context)this, true);
                SyncManager.launchSync(this, true, null);
                SyncManager.syncUserVideoProgresses(this, true);
                SyncManager.registerEmsContactSilently(this);
                this.currentPage = "";
                if (event.source == 6) {
                    this.runOnUiThread(new LoginSuccessTask(this, 0));
                } else {
                    this.runOnUiThread(new MainPageRunnable(this, 0));
                }
            }
        }

        // Any login event ends the in-progress state, whatever its status.
        AppUtils.loginInProgress = false;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(EventMessage event) {
        // No comment and no input request opens the post editor, after the comment rules dialog
        // the first time only.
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
                    // A null intent is ignored instead of being started.
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            };
            androidx.window.embedding.a_2 commentRunnable = new androidx.window.embedding.a_2(12, this, action);

            boolean isFirstTimeComment = GuidePrefs.getBoolean(this.activity, "isFirstTimeComment", BadgeFlags.defaultFlagB2.booleanValue());
            if (isFirstTimeComment) {
                // The flag is cleared before the dialog opens, so the rules are shown only once
                // even if the dialog is dismissed.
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
            // The send view is shared, so it is added to the root only when it is not already
            // there.
            if (!this.hasCommentSendView()) {
                this.mRootView.addView(contentView);
            }

            // Full width, wrapped height (-1, -2); rule 12 aligns it to the parent bottom.
            RelativeLayout.LayoutParams replyLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
            replyLayoutParams.addRule(12, contentView.getId());
            contentView.setLayoutParams(replyLayoutParams);
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.mRootView.findViewById(live.free.tv_us.R.id.main_container_cl);
            RelativeLayout.LayoutParams coordinatorParams = (RelativeLayout.LayoutParams)coordinatorLayout.getLayoutParams();
            // Rule 2 places the main container above the tab container.
            coordinatorParams.addRule(2, this.mTabContainer.getId());
            coordinatorLayout.setLayoutParams(coordinatorParams);
            Fragment topFragment = this.getTopFragment();
            if (topFragment instanceof VectorPagerFragment) {
                topFragment = ((VectorPagerFragment)topFragment).currentFragment();
            }

            SearchSubmitRunnable searchRunnable = new SearchSubmitRunnable(this, editText, topFragment, photoPreview, channelInfo, channelInfo2, "list", null, sendView, showInput);
            boolean isReplyFragment = topFragment instanceof CommentReplyFragment || topFragment instanceof CommentListFragment;
            // Resets photo state left from an earlier comment before binding the new one.
            sendView.hasPhoto = false;
            sendView.photoLayout.setVisibility(View.GONE);
            sendView.bindComment(this.activity, channelInfo2);
            CommentTextWatcher textWatcher = new CommentTextWatcher(sendView);
            EditText sendEditText = sendView.editText;
            // A new watcher is added on every call; earlier ones are not removed.
            sendEditText.addTextChangedListener(textWatcher);
            if (!TvUtils.isNotEmptyString(sendEditText.getText().toString())) {
                sendEditText.setHint(this.activity.getString(live.free.tv_us.R.string.comment_send_hint_comment));
            }
            sendView.sendButton.setOnClickListener(new RunnableClickListener(searchRunnable, 0));
            sendEditText.setOnEditorActionListener(new EditorActionListener(searchRunnable));
            CommentSendClickListener commentClickListener = new CommentSendClickListener(sendView, isReplyFragment, this.activity, channelInfo, channelInfo2, showInput);
            sendView.rootView.setOnClickListener(commentClickListener);

            // Mode 16 resizes the window for the keyboard so the input stays visible.
            this.getWindow().setSoftInputMode(16);
            TvUtils.showKeyboard(this.activity, editText);

            CommentReplyLayoutListener layoutListener = new CommentReplyLayoutListener(this, coordinatorLayout, channelInfo, channelInfo2, showInput, sendView);
            // Replace the layout listener left by a previous comment input
            if (editText.getTag() != null) {
                coordinatorLayout.getViewTreeObserver()
                        .removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)editText.getTag());
            }
            // The tag holds the current listener so the next call can remove it.
            editText.setTag(layoutListener);
            // The listener is attached after 500 ms, giving the keyboard and layout time to
            // settle.
            editText.postDelayed(new com.applovin.exoplayer2.b.e0_2(3, coordinatorLayout, layoutListener), 500L);
        }
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(HistoryChangedEvent event) {
        // The sticky event is removed so it is handled only once and not replayed to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(HistoryChangedEvent.class);
        MainPageUiUpdateTask action = new MainPageUiUpdateTask(this, 2);
        this.runOnUiThread(action);
        // The cast assumes the default controller holds a PushCenterFragment.
        PushCenterAdapter adapter = ((PushCenterFragment)this.defaultController.fragment).adapter;
        if (adapter != null) {
            adapter.refresh();
        }

    }

}
