package live.free.tv;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import accounts.AccountManager2;
import app.startup.BackgroundTask;
import app.startup.MainPageActionClickListener;
import app.draritra.vlive.ui.ChannelClickListener;
import app.draritra.vlive.ui.DeferredAction;
import app.draritra.vlive.ui.dialogs.fragments.DialogWork;
import app.draritra.vlive.ui.main.fragments.TaskRunnable;

import org.greenrobot.eventbus.EventBus;
import butterknife.BindView;
import checkin.CheckInPrompt;
import rewards.DailyCheckInManager;
import com.google.android.gms.auth.api.credentials.Credential;
import com.mikepenz.iconics.view.IconicsImageView;

import app.core.AnalyticsCallback;
import data.ApiClient;
import app.core.ChannelItem;
import app.core.TvList;
import app.core.VectorSource;
import events.AvatarChangedEvent;
import in.aabhasjindal.otptextview.OtpTextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import jobs.PostTask;
import live.free.tv.dialogs.LoginInputDialog;
import live.free.tv.fragments.LibraryFragment;
import live.free.tv.fragments.PointCenterFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.settings.BadgeFlags;
import app.settings.EmsPopupConditions;
import helpers.EventTracker;
import app.settings.GuidePrefs;
import app.settings.ImageBinder;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

import oblanex.AppUtils;

import tabs.BadgeTracker;
import tabs.ChatTracker;
import tabs.NewsBadgeTracker;
import tabs.SessionTracker;
import tabs.TabTracker;
import themes.ThemeManager;
import themes.ThemeStyles;

public class MainPage extends FragmentActivity {
    public static final Handler mainHandler = new Handler();
    public ImageView firstImageView;
    public ProgressBar firstProgressBar;
    public PlayerContainer playerContainer;
    public OtpTextView otpTextView;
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
    @BindView
    View mActionBarPaddingView;
    @BindView
    FrameLayout mMainFragmentFrameLayout;
    @BindView
    ViewGroup mRootView;
    public View fourthView;
    public TextView sixthTextView;
    public TextView seventhTextView;
    public TextView eighthTextView;
    public RelativeLayout thirdRelativeLayout;
    public TextView ninthTextView;
    public MainPage activity;
    public View instructionRootView;
    public ImageView fourthImageView;
    public TextView tenthTextView;
    public RelativeLayout fourthRelativeLayout;
    public TextView eleventhTextView;
    public ImageView fifthImageView;
    public ConstraintLayout constraintLayout;
    public TextView twelfthTextView;
    public boolean stateFlag = false;
    public int selectedTabIndex = -1;
    public final PointCenterFragment pointCenterFragment;
    public final HashSet<Integer> designerIconIds;
    public final HashSet<Integer> activeTabs;
    public final NewsBadgeTracker badgeState;
    public final ChatTracker chatTab;
    public final TabTracker actionHolder;
    public final SessionTracker accountTab;
    public int themeIndex;
    public LoginInputDialog inputDialog;
    public final DeferredAction playbackIssueRunnable;
    public boolean playbackIssueShown;

    // Refreshes user data once a day while the page stays in the foreground.
    public static final class DailyRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public DailyRefreshTask(MainPage page) {
            this.pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            MainPage page = pageRef.get();
            // The page is held weakly so a pending daily post does not keep a finished activity
            // alive. Once it is collected, the task does nothing and schedules nothing more.
            if (page != null) {
                if (page.isForeground) {
                    MainPage activity = page.activity;
                    // Passing whether the stored login id is empty lets both syncs run for a user
                    // who is not logged in.
                    ApiClient.launchSync(activity, Settings2.getLoginMBId(activity).isEmpty(), null);
                    MainPage activity2 = page.activity;
                    ApiClient.syncUserVideoProgresses(activity2, Settings2.getLoginMBId(activity2).isEmpty());
                    MainPage.mainHandler.postDelayed(MainPage.dailyRefreshTask, DateUtils.DAY_IN_MILLIS);
                }
                // The flag is true only when the page was in the background, so no next refresh
                // was queued. While in the foreground the task has already reposted itself one day
                // ahead, and the flag stays false.
                page.dailyTaskScheduled = !page.isForeground;
            }
        }
    }

    public final void bindMenuItem(final int siteId, TextView titleView, ImageView iconView, JSONObject menuItem) {
        // The first tab bound becomes the default selection. A later item marked "landing"
        // overrides it, so the last landing item bound wins.
        if (selectedTabIndex == -1) {
            selectedTabIndex = siteId;
        }
        // The filter is cleared first so a designer tint from an earlier bind does not stay on a
        // tab that no longer asks for it.
        iconView.clearColorFilter();
        activeTabs.add(siteId);
        if (menuItem != null) {
            if (menuItem.has("title")) {
                titleView.setText(menuItem.optString("title"));
            }
            if (ThemeStyles.supportsDesignerIcon[themeIndex] && menuItem.has("designerIcon")) {
                designerIconIds.add(siteId);
                iconView.setColorFilter(activity.getResources().getColor(TvUtils.resolveAttrResId(R.attr.barTextColorSecondary, activity)), PorterDuff.Mode.SRC_IN);
            }
            iconView.setImageDrawable(ThemeManager.getIcon(activity, false, siteId, themeIndex));
            if (menuItem.optBoolean("landing")) {
                selectedTabIndex = siteId;
            }
            Boolean badgesEnabled = BadgeFlags.enabled;
            // Each tab has its own badge default when the item has no "badge" key. Tabs 3 and 4
            // default to shown, and tabs 1 and 7 default to hidden.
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
                long reshow = menuItem.optLong("badgeReshowTime");
                // A missing or zero badgeReshowTime turns the reshow check off for this tab.
                if (reshow != 0) {
                    BadgeTracker bs = badgeState;
                    boolean showing = (bs.badgeView != null && bs.badgeView.getVisibility() == 0)
                            || (bs.badgeIcon != null && bs.badgeIcon.getVisibility() == 0);
                    // The badge is considered showing when either its view or its icon is VISIBLE.
                    // An already visible badge is left alone, so the stored time is not touched
                    // again.
                    if (!showing) {
                        long current = System.currentTimeMillis();
                        long last = GuidePrefs.getLong2(BadgeFlags.zeroTimestamp, "lastNewsBadgeTime", activity);
                        // The reshow interval from the menu item is in seconds and the stored time
                        // in milliseconds. With badgeReshowTime 3600, the badge comes back only
                        // once more than 3,600,000 ms have passed since it was last shown.
                        if (current - last > reshow * 1000L) {
                            BadgeFlags.setBadgeShown(3, activity, true);
                            if (bs.badgeView != null) {
                                bs.badgeView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else if (siteId == 10 && menuItem.has("action")) {
                JSONObject action = menuItem.optJSONObject("action");
                if (action.has("tv")) {
                    JSONObject tvAction = action.optJSONObject("tv");
                    String ref = tvAction.optString("ref", "\u76f4\u64ad\u65b0\u805e\u5c08\u5340\u26a1\ufe0f");
                    String vectorId = tvAction.optString("vectorId", "freetv_app_data_livechannels_basic_tw");
                    ApiClient.fetchSection(activity, ref, vectorId, new AnalyticsCallback(activity) {
                        @Override
                        public final void reportFailure(Request request, Response response, String errorType, Throwable t) {
                            super.reportFailure(request, response, errorType, t);
                            // The callback tries again on failure while retryCount is below 2. The
                            // retry passes this same callback along.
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
                                // Removing an element shifts the later ones down by one, so the
                                // index is stepped back to recheck the element that moved into
                                // slot i. With types [a, x, b] where x is not allowed, x is
                                // removed at i=1 and i returns to 1 to check b.
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject obj = new JSONObject(items.get(i).toString());
                                    String type = obj.optString("type");
                                    if (!TvUtils.isAllowedType(type)) {
                                        items.remove(i);
                                        i--;
                                    }
                                }
                                // The filtered items are stored under "appearanceEpisodes" and
                                // also used to build the channel that the tab's click listener
                                // opens.
                                filtered.put("appearanceEpisodes", items);
                                HashMap<String, Double> cache = Settings2.doubleCache;
                                SettingsStore.putJsonObject(page.activity, "liveChannelVector", "{}", filtered);
                                TvList channel = new TvList(filtered);
                                page.actionHolder.view.setOnClickListener(new ChannelClickListener(2, this, channel));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    public final void showPlaybackIssue() {
        // Any pending delayed trigger is cancelled first, so the banner is not attempted a second
        // time after this call.
        mainHandler.removeCallbacks(playbackIssueRunnable);
        PlayerContainer pc = playerContainer;
        // The banner is only added while the player is open. playbackIssueShown keeps it from
        // being stacked on the root view more than once.
        if (!pc.playerOpen || playbackIssueShown) {
            return;
        }
        MainPage activity = this.activity;
        TvList playingChannel = pc.getPlayingChannel();
        ChannelItem episode = playerContainer.getPlayingEpisode();

        EventTracker.getHandler(activity).post(new BackgroundTask(playingChannel, episode, activity, 1));

        View issueView = LayoutInflater.from(this.activity).inflate(R.layout.playback_issue_view, null);
        issueView.setId(R.id.playback_issue_rl);
        issueView.setOnClickListener(new MainPageActionClickListener(this, 2));

        ImageView closeButton = issueView.findViewById(R.id.playback_issue_close_iv);
        closeButton.setOnClickListener(new MainPageOnClickListener(this, 3));

        // The banner spans the full width (-1), wraps its height (-2) and is pinned to the bottom
        // of the root.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRootView.addView(issueView, lp);
        playbackIssueShown = true;
    }

    public final void onPlaybackFinished() {
        mRootView.removeView(instructionRootView);
        MainPage activity = this.activity;
        JSONObject defaults = SettingsCache.defaultSettings;
        JSONObject config = new JSONObject();
        try {
            // When the stored settings do not parse, an empty object is kept, so every option
            // reads as false. The flow then falls through to the check-in branch.
            config = new JSONObject(TvUtils.getPrefString(activity, SettingsCache.settingsKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (config.optBoolean("playFavoriteChannelAfterFinished")) {
            JSONArray favorites = LocalDataStore.getFavorites(this.activity);
            try {
                // An empty favorites list starts no playback. Only the first favorite is ever
                // played.
                if (favorites.length() != 0) {
                    TvList channel = new TvList(favorites.getJSONObject(0));
                    playerContainer.playChannel(channel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DailyCheckInManager.getInstance();
            MainPage page = this.activity;
            if (page instanceof MainPage) {
                PlayerContainer container = page.playerContainer;
                // No check-in prompt is shown while the player is still open.
                if (container != null && container.playerOpen) {
                    return;
                }
            }
            String timing = Settings2.getCheckInConfig(page).optString("checkInTiming", "enterCampaign");
            // Only timing values that start with "enterApp" prompt here. The default
            // "enterCampaign" never does.
            if (TvUtils.isCheckInEnabled(page) && timing.startsWith("enterApp")) {
                long current = System.currentTimeMillis();
                // Timing "enterAppExceptDay0" waits until a full day (86,400,000 ms) has passed
                // since first launch, which is stored in seconds. "enterAppExceptOnboarding" skips
                // the first launch. In every case the prompt waits until the daily check-in
                // expiry, also stored in seconds, has passed.
                if ((!timing.equals("enterAppExceptDay0") || current - Settings2.getFirstLaunchTime(page) * 1000L >= 86400000L)
                        && (!timing.equals("enterAppExceptOnboarding") || Settings2.getLaunchCount(page) > 1)
                        && current >= DailyCheckInManager.getCheckInState(page).optLong("dailyCheckInExpireTimestamp") * 1000L) {
                    CheckInPrompt.show(page);
                }
            }
        }
    }

    public final VectorSource getCurrentVector() {
        Fragment fragment = getTopFragment();
        // A pager is unwrapped to its current page before the type check, so a vector inside a
        // pager is found too.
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
        // Null means the top fragment is not a vector page. Callers must allow for it, including
        // the library page.
        return null;
    }

    public final void startUp() {
        String storedEmail = Settings2.getUserEmail(activity);
        // A user who already has a stored email skips the whole flow.
        if (!storedEmail.isEmpty()) {
            return;
        }

        // Until the application has finished initializing, a spinner is shown and a polling task
        // is posted on a new handler. The elapsed-time array is shared with that task so it can
        // track how long it has waited.
        if (!GlobalApplication.initialized) {
            mRootView.findViewById(R.id.main_loading_pb).setVisibility(View.VISIBLE);
            long[] elapsed = {0L};
            final Handler checkHandler = new Handler();
            checkHandler.post(new LoadingTimeoutTask(this, elapsed, checkHandler));
        } else {
            String campaignId = "scheme";
            if (EmsPopupConditions.shouldShowLoading(activity, campaignId)) {
                showLoadingAndLoad(campaignId, campaignId, "");
            } else {
                showFullscreenEditEmail(campaignId, campaignId, "");
            }
        }
    }

    public final void hideActionBarPadding() {
        mActionBarPaddingView.setVisibility(View.GONE);
        // The margins are cleared along with hiding the padding view, so the fragment container
        // takes up the space the padding left.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mMainFragmentFrameLayout.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        mMainFragmentFrameLayout.setLayoutParams(lp);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 500 and 501 are image picks. 500 sets the user avatar, and 501 attaches a
        // photo to the comment being written, but only if the comment view is present.
        if (data != null && (requestCode == 500 || requestCode == 501)) {
            String imagePath = TvUtils.getImagePath(activity, data);
            if (TvUtils.isNotEmptyString(imagePath)) {
                if (requestCode == 500) {
                    HashMap<String, Double> cache = Settings2.doubleCache;
                    SettingsStore.putString(activity, "userAvatarUri", imagePath);
                    EventBus.getDefault().post(new AvatarChangedEvent(imagePath));
                    EventTracker.getHandler(activity).post(new PostTask(activity, 2));
                }
                if (requestCode == 501 && hasCommentSendView()) {
                    View container = mRootView.findViewById(R.id.comment_send_v_cl);
                    RelativeLayout photoContainer = container.findViewById(R.id.comment_send_photo_rl);
                    ImageView preview = container.findViewById(R.id.comment_send_photo_preview_iv);
                    EditText editText = container.findViewById(R.id.comment_send_et);
                    View placeholder = container.findViewById(R.id.comment_send_placeholder);
                    if (ImageBinder.loadLocalImage(activity, preview, imagePath)) {
                        photoContainer.setVisibility(View.VISIBLE);
                        // The tag keeps the picked image path for the later send. It is cleared
                        // when loading fails, so a failed image is not sent.
                        preview.setTag(imagePath);
                        preview.post(new TaskRunnable(this, editText, placeholder, 3));
                    } else {
                        photoContainer.setVisibility(View.GONE);
                        preview.setTag(null);
                        TvUtils.showToast(0, activity.getString(R.string.tweet_post_upload_photo_failed));
                    }
                }
            }
        }
        // Request code 1001 returns from cast device selection. If a second display is now
        // connected while playing, the current channel and episode are handed off.
        if (requestCode == 1001) {
            updateCastButton();
            if (isSecondDisplayConnected() && playerContainer != null && playerContainer.playerOpen) {
                TvList channel = playerContainer.getPlayingChannel();
                ChannelItem episode = playerContainer.getPlayingEpisode();
                MainPage activity = this.activity;
                EventTracker.getHandler(activity).post(new DialogWork(channel, episode, activity, 2));
            }
        }
        if (requestCode == 1003) {
            RecyclerView.RecycledViewPool viewPool = TvUtils.recycledViewPool;
        }
        String screenName = "inAppBlock";
        // Request code 600 is the account pick from the in-app block. A picked credential id is
        // saved and leads to the verification page. Cancel and errors are only logged as
        // "pickAccountFill".
        if (requestCode == 600) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    Credential credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    AppUtils.appName = credential.getId();
                    AccountManager2.getInstance(activity).save(4, AppUtils.appName);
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

        // Request code 601 is the same pick from the banner. Here a cancel opens the manual login
        // input dialog, and a pick does not change the page.
        if (requestCode == 601) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        Credential credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                        AppUtils.appName = credential.getId();
                        AccountManager2.getInstance(activity).save(7, AppUtils.appName);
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
}
