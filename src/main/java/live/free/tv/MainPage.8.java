package live.free.tv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import app.draritra.vlive.ui.SimpleClickListener;
import app.draritra.vlive.ui.dialogs.CancelActionRouter;
import app.draritra.vlive.ui.live.RoomRunnable;
import app.dialogs.BaseAlertDialog;
import app.dialogs.BaseDialog;
import app.dialogs.DialogHelper;
import app.dialogs.FormSubmitWebViewClient;
import dialogs.ProgressRunnable;
import app.dialogs.SettingsShowListener;
import app.dialogs.WebViewCancelListener;
import app.fennetia.sdk.settings.SettingsClickHandler;

import com.mikepenz.iconics.view.IconicsImageView;

import in.aabhasjindal.otptextview.OtpTextView;

import java.lang.ref.WeakReference;
import java.util.Stack;

import app.text.CommentSendView;
import live.free.tv.dialogs.LeaveAppWarningDialog;
import live.free.tv.fragments.SearchFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.points.dialogs.RewardCampaignEnterDialog;
import live.free.tv.points.dialogs.RewardCampaignEnterIaaDialog;
import live.free.tv.services.SleepReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import org.json.JSONException;
import org.json.JSONObject;
import app.settings.EmsPopupConditions;
import app.settings.GuidePrefs;
import settings.PrefDefaults;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

import app.core.ApiClient;

import app.registration.ActivityUtils;
import tabs.ChatTab;
import tabs.PushEventHub;
import tabs.RadioTab;
import tabs.SessionTracker;
import rewards.PointsManager;

public class MainPage extends FragmentActivity {

    public TextView headerTextView;
    public ImageView headerImageView;
    public ProgressBar loadingProgressBar;
    public TextView messageTextView;
    public PlayerContainer playerContainer;
    public OtpTextView otpTextView;
    public View contentView;
    public TextView statusTextView;
    public TextView titleTextView;
    public IconicsImageView iconView;
    public View overlayView;
    public TextView subtitleTextView;
    public TextView hintTextView;
    public TextView labelTextView;
    public TextView countTextView;
    public SleepReceiver sleepReceiver;

    @BindView
    ViewGroup mRootView;

    public View dividerView;
    public MainPage activity;
    public ImageView backgroundImageView;
    public TextView infoTextView;
    public ImageView avatarImageView;
    public View containerView;
    public TextView nameTextView;
    public int selectedTabIndex = -1;
    public int currentChannelId = -1;
    public int displayMode2 = 1;
    public int displayMode = 0;

    public final Stack<Fragment> fragmentStack;

    public final ChatTab chatTab;
    public final PushEventHub channelTab;
    public final SessionTracker accountTab;
    public final RadioTab radioTab;

    public String lastPopUpKey;
    public boolean initialized;

    /**
     * Periodic sync task posted on the main handler. It runs at most once per day while the page
     * stays in the foreground.
     */
    public static final class DailyRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public DailyRefreshTask(MainPage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            // The page is held weakly so a pending post does not keep a destroyed activity alive.
            // Once it has been collected the task does nothing and is not re-posted.
            MainPage page = pageRef.get();
            if (page == null) return;
            if (page.isForeground) {
                ApiClient.launchSync(
                        page.activity,
                        Settings2.getLoginMBId(page.activity).isEmpty(),
                        null);
                ApiClient.syncUserVideoProgresses(
                        page.activity,
                        Settings2.getLoginMBId(page.activity).isEmpty());

                // Re-posting only while in the foreground keeps a single 24h chain alive. When the
                // page is in the background the chain stops, and dailyTaskScheduled records that a
                // restart is still owed.
                mainHandler.postDelayed(dailyRefreshTask, 86400000L); // 24h
            }
            // Set after the foreground check, so it is true exactly when this run skipped the sync
            // and did not reschedule.
            page.dailyTaskScheduled = !page.isForeground;
        }
    }

    @Override
    public final void onBackPressed() {
        View popup = mRootView.findViewById(R.id.fullscreen_edit_email_root_view);
        if (popup != null) { // is showing email_edit
            // When closing is not allowed for the current popup key, the back press is swallowed
            // and the popup stays open.
            if (!EmsPopupConditions.isCloseEnabled(activity, lastPopUpKey)) return;
            Context context = activity;
            MainPageUiUpdateTask leaveTask = new MainPageUiUpdateTask(this, 1);
            View dialogView = DialogHelper.createMessageDialogView(context, "",
                    context.getString(R.string.dialog_edit_email_leave_warning_message),
                    context.getString(R.string.dialog_edit_email_leave_warning_positive),
                    context.getString(R.string.dialog_edit_email_leave_warning_negative));
            BaseAlertDialog leaveDialog = new BaseAlertDialog(context, "editEmailLeaveWarning");
            leaveDialog.setDialogView(dialogView);
            TextView positiveTv = (TextView) dialogView.findViewById(R.id.dialog_positive_tv);
            TextView negativeTv = (TextView) dialogView.findViewById(R.id.dialog_negative_tv);
            positiveTv.setOnClickListener(new SimpleClickListener(leaveDialog, 4));
            negativeTv.setOnClickListener(new SettingsClickHandler(3, leaveDialog, leaveTask));
            leaveDialog.show();
            return;
        }
        if (hasCommentSendView()) {
            // The result is ignored here. The call is made only for whatever it does inside
            // isCloseEnabled.
            EmsPopupConditions.isCloseEnabled(activity, lastPopUpKey);
            CommentSendView commentSend = CommentSendView.getInstance(activity);
            View commentSendView = commentSend.view;
            final EditText commentSendEt = (EditText) commentSendView.findViewById(
                    R.id.comment_send_et);
            String inputComment = commentSendEt.getText().toString();
            // Text that has been typed but not sent is only protected while the balloon is shown.
            // An empty or whitespace-free input falls through to the steps below.
            if (commentSend.balloonShown
                    && TvUtils.isNotEmptyString(inputComment)) {

                DialogHelper.createDiscardCommentDialog(activity, new RoomRunnable(
                        4,
                        this, commentSendEt)).show();
                return;
            }
            // A click on the collapsed view handles this press, so the player and the tabs are not
            // touched.
            if (!commentSend.balloonShown) {
                commentSendView.performClick();
                return;
            }
        }
        // The player states are checked from innermost to outermost: in-player history, then the
        // shrunk mini player, then an open player. Reordering them would close the player when it
        // should step back.
        if (playerContainer != null && playerContainer.canGoBack()) {
            playerContainer.setPlayerGoBack();
        } else if (playerContainer != null && playerContainer.shrunk) {
            playerContainer.collapsePlayer(true);
        } else if (playerContainer != null && playerContainer.playerOpen) {
            playerContainer.setAutoPlayEnd();
            playerContainer.closePlayer();
        } else {
            // The instance check is done on the top fragment, but the cast is done on
            // channelTab.currentFragment. Both must refer to the same fragment for the cast to
            // succeed.
            if (getTopFragment() instanceof SearchFragment
                    && !((SearchFragment) channelTab.currentFragment).showingHistory) {
                ((SearchFragment) channelTab.currentFragment).resetSearch();
            } else if (fragmentStack.size() > 1) {
                refreshFragment();
            } else if (currentChannelId != selectedTabIndex
                    && !SettingsCache.getTabSettings(activity).optBoolean("landOnLastBrowsedTab")) {
                updateUi();
            } else {
                // The questionnaire is shown once, within its configured day and after its first-show delay
                JSONObject questionnaireConditions = SettingsStore.getJsonObject(
                        activity, "feedbackQuestionnaireSettings", "{}");
                boolean showFeedbackQuestionnaire;
                // The shown flag is written only after a dialog has actually been built. An empty
                // link therefore leaves it unset and retries on a later press, while falling
                // through to none of the other exit dialogs.
                if (questionnaireConditions.optBoolean("enable")
                        && !GuidePrefs.getBoolean(activity, "isFeedbackQuestionnaireShown",
                                PrefDefaults.DEFAULT_FEEDBACK_QUESTIONNAIRE_SHOWN.booleanValue())) {
                    int onDay = questionnaireConditions.optInt("onDay");
                    int firstShowMinute = questionnaireConditions.optInt("firstShowMinute");
                    // Both operands are in seconds, so the install time must be stored as epoch
                    // seconds, not milliseconds.
                    long elapsedSeconds = System.currentTimeMillis() / 1000L
                            - Settings2.getFirstLaunchTime(activity);
                    // Elapsed whole days since install must not exceed onDay, and at least
                    // firstShowMinute minutes must have passed. Example: 90000 s after install
                    // gives day 1 and 1500 minutes, so onDay 1 with firstShowMinute 60 shows it. A
                    // negative elapsed time (clock set before install) is clamped to day 0 but
                    // then fails the minute check unless firstShowMinute is 0 or below.
                    showFeedbackQuestionnaire = Math.max(0, (int) (elapsedSeconds / 86400L)) <= onDay
                            && elapsedSeconds >= firstShowMinute * 60;
                } else {
                    showFeedbackQuestionnaire = false;
                }

                if (showFeedbackQuestionnaire) {
                    // The same settings key is read a second time. It yields the same object
                    // unless the store changes in between.
                    JSONObject feedbackQuestionnaireSettings = SettingsStore.getJsonObject(
                            activity,
                            "feedbackQuestionnaireSettings", "{}");

                    String feedbackQuestionnaireTitle = feedbackQuestionnaireSettings.optString(
                            "title");

                    final String feedbackQuestionnaireUrl = feedbackQuestionnaireSettings.optString(
                            "link");

                    if (!feedbackQuestionnaireUrl.equals("")) {
                        MainPage page = activity;
                        View dialogView = LayoutInflater.from(page).inflate(R.layout.dialog_webview, null);
                        final BaseDialog d = new BaseDialog(page, "feedbackQuestionnaire");
                        WebView webView = (WebView) dialogView.findViewById(R.id.dialog_webview_wv);
                        ProgressBar loadingBar = (ProgressBar) dialogView.findViewById(R.id.dialog_webview_loading_pb);
                        d.requestWindowFeature(1);
                        d.setContentView(dialogView);
                        d.getWindow().setLayout(-1, -1);
                        // The second call replaces the first, so only mode 2 is in effect.
                        d.getWindow().setSoftInputMode(16);
                        d.getWindow().setSoftInputMode(2);
                        // This listener is overwritten by the one set further down. Only
                        // WebViewCancelListener stays attached.
                        d.setOnCancelListener(new CancelActionRouter(webView, 1));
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
                        // This repeats the earlier call and has no further effect.
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setDatabaseEnabled(true);
                        webSettings.setCacheMode(2);
                        webSettings.setAllowFileAccessFromFileURLs(true);
                        webSettings.setAllowUniversalAccessFromFileURLs(true);
                        webSettings.setMediaPlaybackRequiresUserGesture(false);
                        webSettings.setPluginState(WebSettings.PluginState.ON);
                        webView.setInitialScale(1);
                        webView.clearHistory();
                        webView.clearCache(true);
                        webView.setVerticalScrollBarEnabled(false);
                        webView.setHorizontalScrollBarEnabled(false);
                        webView.setPadding(0, 0, 0, 0);
                        webView.setWebChromeClient(new WebChromeClient());
                        ProgressRunnable progressRunnable = new ProgressRunnable(loadingBar);
                        webView.setWebViewClient(new FormSubmitWebViewClient(page, d, loadingBar, progressRunnable));
                        webView.loadUrl(feedbackQuestionnaireUrl);
                        TvUtils.setTextOrHide((TextView) dialogView.findViewById(R.id.dialog_webview_title_tv),
                                feedbackQuestionnaireTitle);
                        dialogView.findViewById(R.id.dialog_webview_close_iv)
                                .setOnClickListener(new SimpleClickListener(d, 5));
                        d.setOnShowListener(new SettingsShowListener(page));
                        d.setOnCancelListener(new WebViewCancelListener(page, dialogView));
                        d.show();

                        GuidePrefs.putBoolean(
                                activity,
                                "isFeedbackQuestionnaireShown", true);
                    }
                } else if (PointsManager.getInstance().shouldShowEnterDialog(activity)) {
                    MainPage page = activity;
                    JSONObject pointsSettings = PointsManager.getInstance().getPointsSettings(page);
                    BaseAlertDialog enterDialog;
                    try {
                        // Any missing level of the path throws, and the code then falls back to
                        // the dialog's default-content constructor.
                        JSONObject enterDialogSettings = pointsSettings.getJSONObject("campaignInfo")
                                .getJSONObject("gcc2025")
                                .getJSONObject("enterDialog");
                        // The IAA style is used only when an image is also given. Otherwise the
                        // plain dialog is built with the same settings.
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
                    LeaveAppWarningDialog warningDialog = new LeaveAppWarningDialog(activity);
                    warningDialog.updateContent(false, true);
                    warningDialog.show();
                } else if (!GuidePrefs.getBoolean(activity, "isGuideDontDelete",
                        PrefDefaults.DEFAULT_GUIDE_DONT_DELETE.booleanValue())) {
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
}
