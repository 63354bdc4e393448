package live.free.tv;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdConfig;
import ads.ChannelInfoBannerAdListener;
import app.ads.InterstitialAdManager;
import ads.LeaveAppAdListener;
import app.belmefen.NativeAdManager;
import ads.VectorBannerAdListener;
import ads.VectorCardAdListener;
import app.core.AnalyticsCallback;
import api.ApiClient;

import butterknife.BindView;

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.mikepenz.iconics.view.IconicsImageView;

import app.text.CommentJsonBuilder;
import app.text.CommentPostCallback;
import oblanex.AppUtils;

import events.AdShownEvent;
import events.AdsInitEvent;
import events.BlacklistChangedEvent;
import events.BreakingNewsEvent;
import events.ButtonsUpdatedEvent;
import events.CommentCountEvent;
import events.CommentSubmitEvent;
import events.DialogShownEvent;
import events.EmailVerificationEvent;
import events.FullscreenChangedEvent;
import events.HelpTouchListener;
import events.InviterChangedEvent;
import events.SpotlightEvent;
import events.UserInfoChangedEvent;
import events.UserInfoDialogEvent;
import events.UserInfoLaunchDialogEvent;

import helpers.CommentSubmitReport;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

import in.aabhasjindal.otptextview.OtpTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import live.free.tv.dialogs.AdLoadingDialog;
import live.free.tv.dialogs.LoginInputDialog;
import live.free.tv.dialogs.LoginRetryDialog;
import live.free.tv.dialogs.LoginVerificationDialog;
import live.free.tv.fragments.ForumFragment;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import login.LoginDialogEvent;

import app.ads.NativeAdLoader;

import app.home.SnackbarHelper;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialogs.DialogHelper;

import tabs.AdState;
import tabs.NewsTab;
import tabs.PushEventHub;

public class MainPage extends FragmentActivity {

    /**
     * Handler created on the thread that loads this class, which both refresh tasks use for their
     * delayed reposts.
     */
    public static final Handler mainHandler = new Handler();
    //old user validation
    public LoginVerificationDialog verificationDialog;
    public LoginInputDialog inputDialog;
    public LoginRetryDialog loginRetryDialog;
    @BindView
    ViewGroup mRootView; // 屏幕根视图，用于动态添加编辑邮箱视图
    @BindView
    RelativeLayout mMainCheckPageContainer; // 初始检查页面容器
    public TextView statusText, titleText, labelText, bottomText;
    public TextView countdownTextView, captionText, captionText2, hintText, infoText, badgeText2, accountTitleView,buttonText,descriptionText,footerText;
    public RelativeLayout actionBarRelativeLayout;
    public ImageView closeIcon;
    public IconicsImageView iconView;
    public OtpTextView otpView;
    public EditText emailInput;
    public View dividerView2;
    public ConstraintLayout constraintContainer2;
    public ImageView fortuneImageView, arrowImage, avatarImageView;
    public View footerView, contentView,footerView2;
    public static DailyRefreshTask dailyRefreshTask;
    public static NewsRefreshTask newsRefreshTask;
    public PlayerContainer playerContainer;
    public boolean isPaused = false;
    public boolean isForeground = true;
    public boolean dailyTaskScheduled = false;
    /**
     * Set when the news refresh task ran while the page was not in the
     * foreground.
     */
    public boolean isNewsRunning = false;
    public final Stack<Fragment> fragmentStack;
    public final NewsTab badgeState;
    public final PushEventHub channelTab;
    public final AdState adState;
    public boolean isAdShown;
    public MainPage activity;

    /**
     * Holds the page through a WeakReference so the static handler queue does not keep a finished
     * activity alive; once the page is collected, run does nothing and the cycle ends.
     */
    public static final class DailyRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public DailyRefreshTask(MainPage page) {
            this.pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            MainPage page = pageRef.get();
            if (page != null) {
                if (page.isForeground) {
                    // The second argument is true only when no login id is stored, so both sync
                    // calls run in the logged-out mode for anonymous users.
                    ApiClient.launchSync(page.activity, Settings2.getLoginMBId(page.activity).isEmpty(), null);
                    ApiClient.syncUserVideoProgresses(page.activity, Settings2.getLoginMBId(page.activity).isEmpty());
                    // Reschedules itself only while in the foreground, so at most one daily run is
                    // pending per cycle; the delay is 1000 * 60 * 60 * 24 = 86,400,000 ms, i.e. 24
                    // hours. It posts the static dailyRefreshTask, not this instance, so replacing
                    // that field changes which task runs next.
                    mainHandler.postDelayed(dailyRefreshTask, 1000L * 60 * 60 * 24);
                }
                // Records a skipped run: when the page is in the background no repost happens and
                // this flag is set to true, so whoever resumes the page can restart the cycle. A
                // foreground run clears it.
                page.dailyTaskScheduled = !page.isForeground;
            }
        }
    }

    /**
     * Same self-rescheduling pattern as DailyRefreshTask, with a 30 minute period (1000 * 60 * 30
     * = 1,800,000 ms) and the isNewsRunning flag marking a skipped background run.
     */
    public static final class NewsRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public NewsRefreshTask(MainPage page) {
            this.pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            MainPage page = pageRef.get();
            if (page != null) {
                if (page.isForeground) {
                    JSONObject settings = SettingsCache.getTabSettings(page.activity);
                    // Rebinds menu slot 3 from the "news" entry of the cached tab settings;
                    // optJSONObject yields null when that key is missing, and bindMenuItem
                    // receives it as is.
                    page.bindMenuItem(
                            3,
                            page.badgeState.titleView,
                            page.badgeState.iconView,
                            settings.optJSONObject("news"));
                    page.runOnUiThread(new MainPageRunnable(page, 1));
                    // Posts the static newsRefreshTask, so the next run uses whichever instance
                    // that field holds at that moment.
                    mainHandler.postDelayed(newsRefreshTask, 1000L * 60 * 30);
                }
                page.isNewsRunning = !page.isForeground;
            }
        }
    }

    /**
     * 如果当前页面中存在评论发送视图则返回 true。
     *
     * @return true if the comment send view is currently displayed.
     */
    public final boolean hasCommentSendView() {
        return mRootView.findViewById(R.id.comment_send_v_cl) != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogShownEvent event) {
        if (playerContainer != null) {
            playerContainer.handleAutoplayEnd();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginDialogEvent dialogEvent) {
        // Sticky events are removed on receipt so a later subscriber registration does not replay
        // the same login dialog.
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
            inputDialog.dismiss();
            EventTracker.postMenuEvent(activity,"banner","verificationDialog");
        } else if (a == 9){
            verificationDialog = new LoginVerificationDialog(activity);
            verificationDialog.show();
            loginRetryDialog.dismiss();
            EventTracker.postMenuEvent(activity,"banner","verificationDialog");
        } else {
            // Any other type shows the full-page verification screen instead of a dialog.
            showPage("verification", true);

            String staticText = AppUtils.getCachedString(activity, "oldUserPageConfirm", "subtitle");

            // A cached subtitle from settings takes precedence over the built-in string; either
            // one is a format string that receives the app name as its argument.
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
        // Removed at once so re-registration does not show a second retry dialog.
        EventBus.getDefault().removeStickyEvent(HelpTouchListener.class);
        loginRetryDialog = new LoginRetryDialog(activity);
        loginRetryDialog.show();
        EventTracker.postMenuEvent(activity,"banner","retryDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BreakingNewsEvent adEvent) {
        // Only acts when the "enterApp" placement is allowed right now. If an ad is ready, a
        // countdown dialog runs first and the interstitial is shown when it finishes; if not, an
        // ad is requested so a later event can show it.
        if (AdConfig.canShowAd(activity, "enterApp")) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("isLaunch", Settings2.isSessionCountSaved(activity));
            values.put("fromNews", true);
            EventTracker.postDialogOpen(activity, "enterApp", values);
            InterstitialAdManager ads = InterstitialAdManager.getInstance();
            if (ads.isAdReady(activity, "enterApp")) {
                final AdLoadingDialog dialog = new AdLoadingDialog(activity);
                dialog.listener = new AdLoadingDialog.CountDownListener() {
                    @Override
                    public void onTick() {
                    }

                    @Override
                    public void onFinish() {
                        InterstitialAdManager.getInstance().showInterstitialAdIfAvailable(
                                activity,
                                "enterApp",
                                "breakingNews");
                    }
                };
                dialog.show();
            } else {
                ads.requestAd(activity, "enterApp");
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AdsInitEvent initEvent) {
        // Ad setup runs once per sticky post; removing it stops re-registration from running the
        // setup again.
        EventBus.getDefault().removeStickyEvent(AdsInitEvent.class);
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        MainPage context = activity;
        if (!TvUtils.isAdFree(context)) {
            // Defaults are used when the settings omit these keys: a limit of 3 and a threshold of
            // 100.0.
            adManager.fastPassShowLimit = AdConfig.getAdSettings(context).optInt("fastPassShowLimit", 3);
            adManager.fastPassThreshold = (float) AdConfig.getAdSettings(context).optDouble("fastPassThreshold", 100.0);
            HashMap<String, Object> values = new HashMap<>();
            // In shared mode one "share" interstitial serves every placement, and it is created if
            // at least one of the four placements is enabled. Otherwise each enabled placement
            // gets its own ad. The null checks keep existing ads from being recreated on a
            // repeated init.
            if (AdConfig.isShareInterstitial(context)) {
                values.put("step", "isShareInterstitial");
                boolean enabled = AdConfig.isAdEnabled(context, "enterApp")
                        || AdConfig.isAdEnabled(context, "closePlayer")
                        || AdConfig.isAdEnabled(context, "searchInterstitial")
                        || AdConfig.isAdEnabled(context, "channelInfoInterstitial");
                values.put("isEnabled", enabled);
                if (enabled && adManager.shareAd == null) {
                    adManager.shareAd = adManager.createAd(context, "share");
                }
            } else {
                values.put("step", "Not isShareInterstitial");
                // "isAdEnabled" is overwritten by each enabled placement, so values keeps only the
                // last one. values is built but not sent anywhere here.
                if (AdConfig.isAdEnabled(context, "enterApp")) {
                    values.put("isAdEnabled", "AD_ENTER_APP");
                    if (adManager.enterAppAd == null) {
                        adManager.enterAppAd = adManager.createAd(context, "enterApp");
                    }
                    // Runs on every init with enterApp enabled, even when the ad object already
                    // exists.
                    adManager.prepareEnterAppAd(context);
                }
                if (AdConfig.isAdEnabled(context, "closePlayer") && adManager.closePlayerAd == null) {
                    values.put("isAdEnabled", "AD_CLOSE_PLAYER");
                    adManager.closePlayerAd = adManager.createAd(context, "closePlayer");
                }
                if (AdConfig.isAdEnabled(context, "searchInterstitial") && adManager.searchAd == null) {
                    values.put("isAdEnabled", "AD_SEARCH_INTERSTITIAL");
                    adManager.searchAd = adManager.createAd(context, "searchInterstitial");
                }
                if (AdConfig.isAdEnabled(context, "channelInfoInterstitial") && adManager.channelInfoAd == null) {
                    values.put("isAdEnabled", "AD_CHANNEL_INFO_INTERSTITIAL");
                    adManager.channelInfoAd = adManager.createAd(context, "channelInfoInterstitial");
                }
            }
        }
        NativeAdManager nativeAdManager = NativeAdManager.getInstance();
        if (!TvUtils.isAdFree(context)) {
            if (AdConfig.isAdEnabled(context, "vectorCardNative") && nativeAdManager.vectorCardLoader == null) {
                ArrayList<?> adUnitIds = AdConfig.getAdUnitIds(context, "vectorCardNative");
                // An empty id list leaves the loader null, so a later init can still create it.
                // Only the first id goes to the loader; the listener receives the full list.
                if (adUnitIds.size() != 0) {
                    // Inflated without a parent because the binder only needs the view ids; the
                    // loader owns this view from here on.
                    View adView = LayoutInflater.from(context).inflate(R.layout.ads_native_card, null);
                    MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                            .setTitleTextViewId(R.id.ads_native_card_title_tv)
                            .setBodyTextViewId(R.id.ads_native_card_text_tv)
                            .setIconImageViewId(R.id.ads_native_card_icon_iv)
                            .setMediaContentViewGroupId(R.id.ads_native_card_main_iv)
                            .setCallToActionButtonId(R.id.ads_native_card_action_tv).build();
                    VectorCardAdListener listener = new VectorCardAdListener(nativeAdManager, adUnitIds, context);
                    nativeAdManager.vectorCardLoader = new NativeAdLoader(context, (String) adUnitIds.get(0), listener, binder);
                }
            }
            if (AdConfig.isAdEnabled(context, "vectorBannerNative") && nativeAdManager.vectorBannerLoader == null) {
                ArrayList<?> adUnitIds = AdConfig.getAdUnitIds(context, "vectorBannerNative");
                if (adUnitIds.size() != 0) {
                    View adView = LayoutInflater.from(context).inflate(R.layout.ads_native_banner, null);
                    MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                            .setTitleTextViewId(R.id.ads_native_banner_title_tv)
                            .setBodyTextViewId(R.id.ads_native_banner_text_tv)
                            .setMediaContentViewGroupId(R.id.ads_native_banner_main_iv)
                            .setCallToActionButtonId(R.id.ads_native_banner_action_tv).build();
                    VectorBannerAdListener listener = new VectorBannerAdListener(nativeAdManager, adUnitIds, context);
                    nativeAdManager.vectorBannerLoader = new NativeAdLoader(context, (String) adUnitIds.get(0), listener, binder);
                }
            }
            if (AdConfig.isAdEnabled(context, "channelInfoBannerNative") && nativeAdManager.channelInfoBannerLoader == null) {
                ArrayList<?> adUnitIds = AdConfig.getAdUnitIds(context, "channelInfoBannerNative");
                if (adUnitIds.size() != 0) {
                    View adView = LayoutInflater.from(context)
                            .inflate(R.layout.ads_native_channel_info_banner, null);
                    // Uses the same view ids as the vector banner, so both layouts must define
                    // these ids.
                    MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                            .setTitleTextViewId(R.id.ads_native_banner_title_tv)
                            .setBodyTextViewId(R.id.ads_native_banner_text_tv)
                            .setMediaContentViewGroupId(R.id.ads_native_banner_main_iv)
                            .setCallToActionButtonId(R.id.ads_native_banner_action_tv).build();
                    ChannelInfoBannerAdListener listener = new ChannelInfoBannerAdListener(nativeAdManager, adUnitIds, context);
                    nativeAdManager.channelInfoBannerLoader = new NativeAdLoader(context, (String) adUnitIds.get(0), listener, binder);
                }
            }
            if (AdConfig.isAdEnabled(context, "leaveAppNative") && nativeAdManager.leaveAppLoader == null) {
                ArrayList<?> adUnitIds = AdConfig.getAdUnitIds(context, "leaveAppNative");
                if (adUnitIds.size() != 0) {
                    View adView = LayoutInflater.from(context).inflate(R.layout.ads_native_leave_app, null);
                    MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                            .setTitleTextViewId(R.id.ads_native_leave_app_title_tv)
                            .setBodyTextViewId(R.id.ads_native_leave_app_text_tv)
                            .setMediaContentViewGroupId(R.id.ads_native_leave_app_main_iv)
                            .setCallToActionButtonId(R.id.ads_native_leave_app_action_tv).build();
                    LeaveAppAdListener listener = new LeaveAppAdListener(nativeAdManager, adUnitIds, context);
                    nativeAdManager.leaveAppLoader = new NativeAdLoader(context, (String) adUnitIds.get(0), listener, binder);
                }
            }
        }
        // Runs after the ad objects exist, so MainPageRunnable step 1 can rely on them.
        runOnUiThread(new MainPageRunnable(this, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpotlightEvent event) {
        // Ignore if there is no player container.
        if (playerContainer == null) {
            return;
        }
        // When the player is closed the spotlight task runs directly; when it is open, only a
        // slide notification appears so playback is not covered.
        if (!playerContainer.playerOpen) {
            runOnUiThread(new MainPageTask(this, 0));
        } else {
            SnackbarHelper.getInstance().showSlideNotification(activity, 1, null, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ButtonsUpdatedEvent event) {
        updateActionButtons();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommentSubmitEvent evt) {
        EventBus.getDefault().removeStickyEvent(CommentSubmitEvent.class);
        // The target fragment is the top of the stack, or the current page inside it when the top
        // is a VectorPagerFragment. Submissions are dropped unless it is a ForumFragment.
        Fragment overlay = getTopFragment();
        Fragment bottom = overlay instanceof VectorPagerFragment
                ? ((VectorPagerFragment) overlay).currentFragment() : overlay;
        if (bottom instanceof ForumFragment) {
            final JSONObject cardJson = evt.card;
            final String uri = evt.uri;
            final String content = evt.content;
            final String picturePath = evt.imagePath;
            JSONObject fakeTweet = CommentJsonBuilder.buildTweetJson(activity, content, picturePath, cardJson, null);
            ((ForumFragment) bottom).addPendingComment(fakeTweet);
            // A non-empty image path means the image is uploaded first and the comment is then
            // posted with the returned url; a null or empty path posts text only.
            if (picturePath != null && !picturePath.isEmpty()) {
                ApiClient.uploadImage(activity, picturePath, new AnalyticsCallback(activity) {
                    @Override
                    public void reportFailure(Request request, Response response,
                                              String event, Throwable exception) {
                        super.reportFailure(request, response, event, exception);
                        DialogHelper.createUploadPhotoFailedDialog(activity).show();
                        ((ForumFragment) bottom).onCommentFailed();
                    }

                    @Override
                    public void onSuccess(String result, Response response) {
                        response.code();
                        try {
                            JSONObject data = new JSONObject(result);
                            // A response missing "uploadImage" or "url" throws JSONException, and
                            // that is handled like a failed upload.
                            JSONObject image = data.getJSONObject("uploadImage");
                            String url = image.getString("url");
                            AppUtils.postCommentWithImage(activity, cardJson, content, url,
                                    new CommentPostCallback(activity, bottom, activity));
                            EventTracker.getHandler(activity).post(
                                    new CommentSubmitReport(activity, content, evt.uri, url, cardJson));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogHelper.createUploadPhotoFailedDialog(activity).show();
                            ((ForumFragment) bottom).onCommentFailed();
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
        // Type 2 forwards to the launch dialog and type 1 to the user info dialog; other types are
        // ignored.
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
        // Only a successful non-fullscreen result keeps the email view, with the spinner swapped
        // back for the send button. Every other result closes the view and clears skipShow.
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
                    // The keyboard is hidden before the view is removed, while the EditText is
                    // still attached.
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
        if (isOldUser) {
            showPage("verification", true);
            // An empty appName is filled from the stored temp email, so the subtitle has something
            // to format with.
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
            // The dialog is reused when it exists, so the pin goes to the dialog the user may
            // already have open.
            if (verificationDialog == null) {
                verificationDialog = new LoginVerificationDialog(activity);
            }
            verificationDialog.show();
            verificationDialog.setPinValue(event.code);
        }
    }

    public final RelativeLayout getMainCheckPageContainer() {
        return mMainCheckPageContainer;
    }

    /**
     * Helper method to return the currently visible fragment on the stack.
     */
    public final Fragment getTopFragment() {
        // Returns null on an empty stack; callers test the result with instanceof, which handles
        // null.
        if (fragmentStack.isEmpty()) {
            return null;
        }
        return fragmentStack.lastElement();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
