package live.free.tv_us.players;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.ads.InstreamAdView;
import live.free.tv_us.ads.InterstitialAdController;
import live.free.tv_us.ads.NativeAdTimer;
import live.free.tv_us.ads.NativeAdView;
import live.free.tv_us.cast.CastController;
import live.free.tv_us.util.Analytics;
import live.free.tv_us.util.ApiClient;
import live.free.tv_us.util.AppSettings;
import live.free.tv_us.util.BadgeStore;
import live.free.tv_us.util.DefaultChannelLoader;
import live.free.tv_us.util.FavoriteStore;
import live.free.tv_us.util.UiUtils;
import live.free.tv_us.classes.CaptionTrack;
import live.free.tv_us.classes.Channel;
import live.free.tv_us.classes.DeepLinkOpener;
import live.free.tv_us.classes.Episode;
import live.free.tv_us.classes.ApiResponseHandler;
import live.free.tv_us.classes.TvShrinkableRelativeLayout;
import live.free.tv_us.dialogs.AppDialog;
import live.free.tv_us.dialogs.DialogFactory;
import live.free.tv_us.dialogs.EpisodeDialog;
import live.free.tv_us.dialogs.FavoriteDialogNegativeListener;
import live.free.tv_us.dialogs.FavoriteDialogPositiveListener;
import live.free.tv_us.dialogs.ShareDialogNegativeListener;
import live.free.tv_us.dialogs.ShareDialogPositiveListener;
import live.free.tv_us.dialogs.VideoNotFoundNegativeListener;
import live.free.tv_us.dialogs.VideoNotFoundPositiveListener;
import live.free.tv_us.services.TvNowPlayingService;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts every player surface (YouTube, HTML live stream, embedded web, fullscreen web) stacked in
 * one layout, plus the ad views, panels, live reminder and casting button; playerType picks which
 * one receives commands and sits in front.
 */
public class PlayerContainer extends RelativeLayout {

    // constant
    private final static String FACEBOOK_TYPE = "facebookApp";
    private final static String HTML_TYPE = "htmlVideo";
    private final static String WEB_TYPE = "embeddedWeb";
    private final static String WEB_FULLSCREEN_TYPE = "fullscreenWeb";
    private final static String YOUTUBE_TYPE = "youtube";
    private final static String DEFAULT_TYPE = "facebookChannel";
    /**
     * Orientation values; setPortrait and setLandscape also write these into
     * MainPage.fullscreenOrientation, so they must stay in step with what MainPage expects.
     */
    private final static int NORMAL_PORTRAIT = 1;
    private final static int NORMAL_LANDSCAPE = 2;
    private final static int NOTIFICATION_ID = 415;
    private final static int NATIVE_AD_MIDROLL_LOCPM = 4;
    private final static int NATIVE_AD_MIDROLL_HICPM = 5;
    /**
     * adType values passed to showAd; each one selects a separate branch there, so the numbers
     * must stay distinct.
     */
    private final static int INSTREAM_AD = 1;
    private final static int INTERSTITIAL_AD_PORTRAIT = 2;
    private final static int INTERSTITIAL_AD_LANDSCAPE = 3;
    private final static int NATIVE_AD_PREROLL = 6;

    //variable
    private int portraitVideoWidth;
    private int portraitVideoHeight;
    private int portraitPanelHeight;
    private int portraitContentHeight;
    int landscapeVideoWidth;
    private int landscapeVideoHeight;
    private int landscapePanelHeight;
    private int screenWidth;
    private int screenHeight;
    private float landscapeShrinkRatio;
    View overlayView;
    public EpisodeDialog episodeDialog;
    boolean mediaReady = false;
    public boolean playerVisible = false;
    public boolean playbackEnabled = true;
    public boolean youtubeResumePending = false;
    public boolean embeddedResumePending = false;
    public boolean fullscreenResumePending = false;
    public boolean htmlResumePending = false;
    boolean firstLoad = true;
    public boolean videoShowing = true;
    public boolean controlsEnabled = true;
    private boolean captionEnabled = false;
    private boolean historyPending = true;
    boolean detailExpanded = false;
    public boolean facebookLaunched = false;
    /**
     * The ad tick runs this many times a second, so progress bar maximums and the skip countdown
     * are all counted in ticks. For example, a 15 second ad gives a maximum of 150, and a 5 second
     * skip delay is 50 ticks.
     */
    int ticksPerSecond = 10;
    int startTime = 0;
    public int currentTime = 0;
    int videoDuration = 0;
    public int playerType = 0;
    private int errorRetryCount = 0;
    /**
     * -1 means captions are off; otherwise this is an index into captionTracks.
     */
    int captionIndex = -1;
    /**
     * adState -1 means no pre-roll decision yet, 2 means an ad is on screen, and 3 means ads are
     * done or skipped. checkPreRoll only acts while it is -1, startPlayback refuses while it is 2,
     * and hidePanels keeps the panels while it is 2.
     */
    int adState = -1;
    public int adType = -1;
    int orientation = NORMAL_PORTRAIT;
    int webProgress = 0;

    List<Episode> episodes = new ArrayList<>();
    List<CaptionTrack> captionTracks = new ArrayList<>();
    public NativeAdView midrollLowCpmAd, midrollHighCpmAd, prerollAd;
    public InstreamAdView instreamAd;
    public InterstitialAdController interstitialPortraitAd, interstitialLandscapeAd;
    private NativeAdTimer nativeAdTimer;

    public Channel currentChannel;
    private Channel lastChannel;
    public Episode currentEpisode;
    private Episode lastEpisode;
    public YouTubePlayer youtubePlayer;
    public LivestreamPlayer livestreamPlayer;
    public WebEmbeddedPlayer webEmbeddedPlayer;
    public WebFullscreenPlayer webFullscreenPlayer;
    View touchShield;

    // cast
    public CastController castController = null;
    private MediaRouteButton mediaRouteButton;

    // service
    private Intent serviceIntent;
    private TvNowPlayingService nowPlayingService;
    private boolean serviceBound;

    // store context
    public Context context;

    // listener
    private PlayerListener playerListener = null;
    private PlayerView.PlayerGestureListener gestureListener;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    //dispatcher
    private Handler handler = new Handler();

    // handler
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TvNowPlayingService.NowPlayingBinder binder = (TvNowPlayingService.NowPlayingBinder) service;
            nowPlayingService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // nothing
        }
    };
    private Handler liveReminderHandler = new Handler();
    private Runnable liveReminderRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLiveReminderRelativeLayout.getVisibility() == VISIBLE && currentChannel != null) {
                JSONObject reminderButton = currentChannel.liveSchedule;

                // liveSchedule can be cleared by a later channel reload, so the reminder hides
                // instead of counting down to nothing.
                if (reminderButton == null) { // no schedule, hide the reminder
                    hideLiveReminder();
                } else {
                    // The schedule holds seconds; it is scaled to milliseconds to compare with
                    // System.currentTimeMillis.
                    long time = reminderButton.optLong("start") * 1000L;
                    // Less than 600000 ms (10 minutes) before the start, the channel is loaded
                    // again so playback can begin. Otherwise the relative time label is refreshed
                    // once a minute.
                    if (time - System.currentTimeMillis() < 600000L) { // waiting channel time is less than 10 min
                        playChannel(currentChannel);
                    } else {
                        String timeText = UiUtils.formatRelativeTime(context, time);
                        mLiveReminderRelatedTimeTextView.setText(timeText);
                        liveReminderHandler.postDelayed(this, 60000L);
                    }
                }
            }
        }
    };
    private Handler heartbeatHandler = new Handler();
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends a channel heartbeat once a minute while a channel is set, then may show at
            // most one prompt per tick, favoriting first and sharing second.
            if (currentChannel != null) {
                Channel channel = currentChannel;
                Episode episode = currentEpisode;
                Map<String, Object> params = new HashMap<>();
                if (channel != null) {
                    params.put("type", channel.type);
                    params.put("ref", channel.ref);
                    params.put("mainTitle", channel.title);
                    params.put("subTitle", channel.subTitle);
                    params.put("from", channel.getFrom());
                    JSONObject categoryInfo = channel.categoryInfo;
                    if (categoryInfo != null) {
                        params.put("section", categoryInfo.optString("section"));
                        JSONArray categories = categoryInfo.optJSONArray("category");
                        if (categories != null) {
                            for (int i = 0; i < categories.length(); i++) {
                                // Categories are sent as category1, category2 and so on, numbered
                                // from 1 rather than 0.
                                params.put("category" + (i + 1), categories.optString(i));
                            }
                        }
                    }
                }
                if (episode != null) {
                    params.put("episodeRef", episode.id);
                    params.put("episodeTitle", episode.title);
                    params.put("episodeSource", episode.source);
                }
                ApiClient.get("http://l.tvapp.example/tvapp/channelHeartbeat",
                        Analytics.buildParams(context, params), null);
                com.synelix.commonlib.EventLogger.log("kibannaLog-channelHeartbeat", params);
                new StringBuilder("channelHeartbeat - ").append(params.toString());
                // The heartbeat reschedules itself before any dialog is shown, so an exception in
                // the dialog code cannot stop later heartbeats.
                heartbeatHandler.postDelayed(this, 60000);
                // The ask flag is cleared before the dialog is shown, so the same prompt is not
                // opened again on the next tick.
                if (BadgeStore.needsFavoriteAsk(context) && !FavoriteStore.isFavorite(context, currentChannel)) {
                    BadgeStore.setFavoriteAsked(context, false);
                    Context dialogContext = context;
                    Channel favoriteChannel = currentChannel;
                    View dialogView = DialogFactory.createDialogView(dialogContext,
                            dialogContext.getString(R.string.dialog_ask_to_favorite_title),
                            dialogContext.getString(R.string.dialog_ask_to_favorite_message),
                            dialogContext.getString(R.string.dialog_ask_to_favorite_positive),
                            dialogContext.getString(R.string.dialog_ask_to_favorite_negative));
                    AppDialog dialog = new AppDialog(dialogContext, "askToFavorite");
                    dialog.setDialogView(dialogView);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((TextView) dialogView.findViewById(R.id.dialog_positive_tv))
                            .setOnClickListener(new FavoriteDialogPositiveListener(dialog, dialogContext, favoriteChannel));
                    ((TextView) dialogView.findViewById(R.id.dialog_negative_tv))
                            .setOnClickListener(new FavoriteDialogNegativeListener(dialog));
                    dialog.show();
                } else if (BadgeStore.needsShareAsk(context) && UiUtils.isShareEligible(context)) {
                    BadgeStore.setShareAsked(context, false);
                    Context dialogContext = context;
                    Channel shareChannel = currentChannel;
                    View dialogView = DialogFactory.createDialogView(dialogContext,
                            dialogContext.getString(R.string.dialog_ask_to_share_title),
                            dialogContext.getString(R.string.dialog_ask_to_share_message),
                            dialogContext.getString(R.string.dialog_ask_to_share_positive),
                            dialogContext.getString(R.string.dialog_ask_to_share_negative));
                    AppDialog dialog = new AppDialog(dialogContext, "askToShare");
                    dialog.setDialogView(dialogView);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((TextView) dialogView.findViewById(R.id.dialog_positive_tv))
                            .setOnClickListener(new ShareDialogPositiveListener(dialog, dialogContext, shareChannel));
                    ((TextView) dialogView.findViewById(R.id.dialog_negative_tv))
                            .setOnClickListener(new ShareDialogNegativeListener(dialog));
                    dialog.show();
                }
            }
        }
    };
    Handler progressHandler = new Handler();
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Both values are read once so the elapsed and remaining labels come from the same
            // pair, even if callbacks update them in the middle of this run.
            int current = currentTime;
            int duration = videoDuration;
            if (currentChannel != null) {
                // A live channel, or a duration of 0 (not reported yet), shows "LIVE" with a full,
                // disabled seek bar instead of times.
                if (currentChannel.isLive || duration == 0) {
                    mTimeElapsedTextView.setText("LIVE");
                    mTimeRemainTextView.setVisibility(GONE);
                    mTimeSeekBar.setProgress(mTimeSeekBar.getMax());
                    mTimeSeekBar.setEnabled(false);
                } else {
                    String currentText = UiUtils.formatTime(current);
                    String remainText = UiUtils.formatTime(duration - current);

                    mTimeElapsedTextView.setText(currentText);
                    mTimeRemainTextView.setText("-" + remainText);
                    mTimeRemainTextView.setVisibility(VISIBLE);
                    mTimeSeekBar.setProgress(current);
                    mTimeSeekBar.setEnabled(true);
                }
            }
            // Runs every 100 ms until hidePanels removes it; showPanels and resetPanels restart
            // it.
            progressHandler.postDelayed(this, 100);
        }
    };
    private int retryCount = 0;
    private Handler errorRetryHandler = new Handler();
    private Runnable errorRetryRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts down from retryCount (set to 3 by startErrorRetry), showing one message a
            // second, and then moves on to the next episode. For example 3, 2, 1, then
            // playNextEpisode about 3 seconds later.
            if (retryCount == 0) {
                playNextEpisode();
            } else {
                String errorMessage = String.format(
                        context.getString(R.string.error_cant_play_video_try_next), retryCount);
                showError(errorMessage);
                retryCount--;
                // Earlier posts are removed first so only one countdown chain is ever pending.
                errorRetryHandler.removeCallbacks(errorRetryRunnable);
                errorRetryHandler.postDelayed(errorRetryRunnable, 1000);
            }
        }
    };
    private Handler showControlsHandler = new Handler();
    private Runnable showControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hidePanels();
        }
    };
    private Handler loadingHandler = new Handler();
    private Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };
    Handler webProgressHandler = new Handler();
    Runnable webProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mWebLoadingProgressBar.setProgress(webProgress);
            // Simulated page load: steps of 1 to 3 every 100 ms up to 85, then a slow step of at
            // most 1 a second up to 91, after which it stops. webProgressDoneRunnable jumps it to
            // 100 once loading is really done.
            int offset = new Random().nextInt(3) + 1;
            if (webProgress + offset <= 85) {
                webProgress += offset;
                webProgressHandler.postDelayed(webProgressRunnable, 100);
            } else if (webProgress <= 90) {
                if (offset % 2 == 0) {
                    webProgress++;
                }
                webProgressHandler.postDelayed(webProgressRunnable, 1000);
            }
        }
    };
    Runnable webProgressDoneRunnable = new Runnable() {
        @Override
        public void run() {
            mWebLoadingProgressBar.setProgress(100);
            UiUtils.animateAlpha(mWebLoadingProgressBar, 500, 1f, 0f);
        }
    };
    boolean adSkippable = true;
    int adSecondsLeft = 0;
    private int adSkipCountdown = 0;
    private Handler adHandler = new Handler();
    private Runnable adTickRunnable = new Runnable() {
        @Override
        public void run() {
            // The skip button appears once adSkipCountdown ticks have passed (5 seconds' worth
            // from showAd).
            if (adSkipCountdown == 0) mAdSkipTextView.setVisibility(View.VISIBLE);
            else adSkipCountdown--;
            if (playbackEnabled && adSkippable) {
                // Seconds are only counted on every tenth tick. With ticksPerSecond at 10, this
                // means once per second; changing ticksPerSecond without changing this 10 would
                // count seconds at the wrong rate.
                if (mAdProgressBar.getProgress() % 10 == 0) {
                    mAdTimeTextView.setText(UiUtils.formatTime(adSecondsLeft));
                    // The ad ends only after the counter reaches 0 while an ad is still marked on
                    // screen. Playback resumes only if the player is still open.
                    if (adSecondsLeft == 0 && adState == 2) {
                        hideAds();
                        if (playerVisible) resumePlayback();
                        return;
                    } else if (adSecondsLeft != 0) adSecondsLeft--;
                }
                mAdProgressBar.setProgress(mAdProgressBar.getProgress() + 1);
                mAdProgressBar.setVisibility(View.VISIBLE);
                mAdTimeTextView.setVisibility(View.VISIBLE);
                adHandler.postDelayed(this, 1000 / ticksPerSecond);
            } else {
                mAdProgressBar.setVisibility(View.GONE);
                mAdTimeTextView.setVisibility(View.GONE);
                adHandler.postDelayed(this, 1000 / ticksPerSecond);
            }
        }
    };
    @BindView(R.id.player_container_player_rl)
    TvShrinkableRelativeLayout mPlayerRelativeLayout;
    @BindView(R.id.player_container_black_screen_fl)
    public FrameLayout mBlackScreenFrameLayout;
    @BindView(R.id.player_container_error_tv)
    TextView mErrorMessageTextView;
    @BindView(R.id.player_container_weblockscreen_pb)
    ProgressBar mWebLoadingProgressBar;
    @BindView(R.id.player_container_control_info_rl)
    RelativeLayout mControlInfoRelativeLayout;
    @BindView(R.id.player_container_control_info_iv)
    ImageView mControlInfoImageView;
    @BindView(R.id.player_container_control_info_tv)
    TextView mControlInfoTextView;
    @BindView(R.id.player_container_loading_rl)
    RelativeLayout mLoadingRelativeLayout;
    @BindView(R.id.player_container_loading_tv)
    TextView mLoadingTextView;
    @BindView(R.id.player_container_top_rl)
    RelativeLayout mTopPanel;
    @BindView(R.id.player_container_channel_info_rl)
    RelativeLayout mChannelInfo;
    @BindView(R.id.player_container_channel_name_tv)
    TextView mChannelNameTextView;
    @BindView(R.id.player_container_episode_name_tv)
    TextView mEpisodeNameTextView;
    @BindView(R.id.player_container_close_iv)
    ImageView mCloseImageView;
    @BindView(R.id.player_container_hd_tv)
    TextView mHDTextView;
    @BindView(R.id.player_container_refresh_iv)
    ImageView mRefreshImageView;
    @BindView(R.id.player_container_bottom_rl)
    RelativeLayout mBottomPanel;
    @BindView(R.id.player_container_time_rl)
    RelativeLayout mTimeRelativeLayout;
    @BindView(R.id.player_container_time_elapsed_tv)
    TextView mTimeElapsedTextView;
    @BindView(R.id.player_container_time_remain_tv)
    TextView mTimeRemainTextView;
    @BindView(R.id.player_container_interaction_rl)
    RelativeLayout mInfoRelativeLayout;
    @BindView(R.id.player_container_panel_rl)
    RelativeLayout mPlayerContainer;
    @BindView(R.id.player_container_pause_iv)
    public ImageView mPauseImageView;
    @BindView(R.id.player_container_time_seekbar)
    SeekBar mTimeSeekBar;
    @BindView(R.id.player_container_caption_iv)
    ImageView mCaptionImageView;
    @BindView(R.id.player_container_detail_iv)
    ImageView mDetailImageView;
    @BindView(R.id.player_container_fullscreen_iv)
    ImageView mFullScreenImageView;
    @BindView(R.id.player_container_episode_iv)
    ImageView mEpisodeImageView;
    @BindView(R.id.player_container_ad_rl)
    RelativeLayout mAdTimeRelativeLayout;
    @BindView(R.id.player_container_ad_name_tv)
    TextView mAdNameTextView;
    @BindView(R.id.player_container_ad_skip_tv)
    TextView mAdSkipTextView;
    @BindView(R.id.player_container_ad_time_tv)
    TextView mAdTimeTextView;
    @BindView(R.id.player_container_ad_pb)
    ProgressBar mAdProgressBar;
    @BindView(R.id.player_container_live_reminder_rl)
    RelativeLayout mLiveReminderRelativeLayout;
    @BindView(R.id.player_container_live_reminder_background_iv)
    ImageView mLiveReminderBackgroundImageView;
    @BindView(R.id.player_container_live_reminder_time_rl)
    RelativeLayout mLiveReminderInfoRelativeLayout;
    @BindView(R.id.player_container_live_reminder_time_tv)
    TextView mLiveReminderRelatedTimeTextView;
    @BindView(R.id.player_container_live_reminder_date_tv)
    TextView mLiveReminderAbsoluteTimeTextView;
    @BindView(R.id.player_container_live_reminder_buttons_ll)
    LinearLayout mLiveReminderButtonLinearLayout;
    @BindView(R.id.player_container_live_reminder_iv)
    ImageView mLiveReminderImageView;
    @BindView(R.id.player_container_live_reminder_tv)
    TextView mLiveReminderTextView;
    @BindView(R.id.player_container_live_reminder_live_iv)
    ImageView mLiveReminderLiveImageView;
    @BindView(R.id.player_container_control_guide_rl)
    RelativeLayout mControlGuideRelativeLayout;
    @BindView(R.id.player_container_control_guide_brightness_tv)
    TextView mControlGuideBrightnessTextView;
    @BindView(R.id.player_container_control_guide_volume_tv)
    TextView mControlGuideVolumeTextView;
    @BindView(R.id.player_container_control_guide_progress_tv)
    TextView mControlGuideProgressTextView;

    public PlayerContainer(Context context) {
        super(context);
        initLayout(context);
    }

    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }
    // initialization

    private void initLayout(Context context) {
        int screenWidth, screenHeight, statusBarHeight, navigationBarHeight;

        this.context = context;

        inflate(this.context, R.layout.layout_player_container, this);
        inflate(this.context, R.layout.layout_player_info, this);

        ButterKnife.bind(this);

        // place the interaction info below the player container
        RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) mInfoRelativeLayout.getLayoutParams();
        // Place the interaction info below the player container.
        infoLayoutParams.addRule(RelativeLayout.BELOW, R.id.player_container_rl);

        // enable text marquee
        mChannelNameTextView.setSelected(true);
        mEpisodeNameTextView.setSelected(true);

        // read screen size
        JSONObject jsonObject = UiUtils.getScreenInfo(this.context);
        screenWidth = jsonObject.optInt("width");
        screenHeight = jsonObject.optInt("height");
        statusBarHeight = jsonObject.optInt("statusBarHeight");
        navigationBarHeight = jsonObject.optInt("navigationBarHeight");

        // calculate panel height
        portraitPanelHeight = UiUtils.dpToPx(this.context, 30);
        landscapePanelHeight = UiUtils.dpToPx(this.context, 35);
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;

        // apply size change for portrait
        portraitVideoWidth = screenWidth;
        // Portrait video is the full screen width at 16:9. For example, a width of 1080 gives a
        // height of 607.
        portraitVideoHeight = (int) (portraitVideoWidth * 9.0 / 16);
        // Space left for a fullscreen web player in portrait: the screen minus the status bar, the
        // navigation bar and three panel heights.
        portraitContentHeight = screenHeight - statusBarHeight - navigationBarHeight - portraitPanelHeight * 3;

        // apply size change for landscape
        landscapeVideoWidth = screenHeight;
        landscapeVideoHeight = (int) (landscapeVideoWidth * 9.0 / 16);

        // shrink player size when overlay panel is displayed
        int landscapeShrinkWidth = screenWidth - landscapePanelHeight * 2;
        if (landscapeShrinkWidth < landscapeVideoHeight) {
            landscapeShrinkRatio = (float) landscapeShrinkWidth / landscapeVideoHeight;
        } else {
            landscapeShrinkRatio = 1;
        }

        // initialize gesture definitions
        gestureListener = new TouchGestureListener(this);

        // initialize webview callbacks
        webViewClient = new PlayerWebViewClient(this, this.context);
        webChromeClient = new PlayerWebChromeClient(this);

        // initialize touchshield view
        touchShield = new View(this.context);
        touchShield.setOnTouchListener(new TouchShieldListener(this));

        // set youtube view position and size
        RelativeLayout.LayoutParams youtubeParams = (RelativeLayout.LayoutParams) mPlayerContainer.getLayoutParams();
        youtubeParams.width = portraitVideoWidth;
        // The container also holds the top and bottom panels, so it is two panel heights taller
        // than the video.
        youtubeParams.height = portraitVideoHeight + portraitPanelHeight * 2;
        mPlayerContainer.setLayoutParams(youtubeParams);

        RelativeLayout.LayoutParams youtubeRelativeParams = (RelativeLayout.LayoutParams) mPlayerRelativeLayout.getLayoutParams();
        youtubeRelativeParams.width = portraitVideoWidth;
        youtubeRelativeParams.height = portraitVideoHeight;
        mPlayerRelativeLayout.setLayoutParams(youtubeRelativeParams);


        // attach all players
        attachPlayer(0);
        attachPlayer(3);
        attachPlayer(4);
        attachPlayer(5);

        // add hide panel toggle support to the interaction info
        mInfoRelativeLayout.setOnClickListener(new InfoClickListener(this));

        // add play/pause button click support
        mPauseImageView.setOnClickListener(new PauseClickListener(this));

        // add close button click support
        mCloseImageView.setOnClickListener(new CloseClickListener(this));

        // add fullscreen button click support
        mFullScreenImageView.setOnClickListener(new FullscreenClickListener(this));

        // add episode button click support
        mEpisodeImageView.setOnClickListener(new EpisodeClickListener(this));

        // add hd button click support
        mHDTextView.setOnClickListener(new HdClickListener(this));

        // add refresh button click support
        mRefreshImageView.setOnClickListener(new RefreshClickListener(this));

        // add time seekbar change support
        mTimeSeekBar.setOnSeekBarChangeListener(new SeekListener(this));

        // add caption button click support
        mCaptionImageView.setOnClickListener(new CaptionClickListener(this));

        // add ad skip click support
        mAdSkipTextView.setOnClickListener(new AdSkipClickListener(this));

        // set progress bar color
        mAdProgressBar.getProgressDrawable().setColorFilter(this.context.getResources().getColor(R.color.freetv_yellow), PorterDuff.Mode.SRC_IN);

        // initialize cast controller
        if (!AppSettings.isCastAvailable(this.context)) {
            castController = null;
        } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) != ConnectionResult.SUCCESS) {
            castController = null;
        } else {
            // This version value is read but not used afterwards.
            int version = 0;
            try {
                version = this.context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }

            // Any failure while setting up casting is logged with the Play services version, and
            // casting is then turned off by setting castController to null, rather than stopping
            // the player from starting.
            try {
                // MediaRouteButton needs an AppCompat theme, so the context is wrapped with one.
                mediaRouteButton = new MediaRouteButton(new ContextThemeWrapper(this.context, R.style.Theme_AppCompat));
                mediaRouteButton.setId(R.id.player_container_media_route_button);
                mediaRouteButton.setScaleX(0.9F);
                mediaRouteButton.setScaleY(0.9F);
                mTopPanel.addView(mediaRouteButton);

                RelativeLayout.LayoutParams mediaRouteButtonParams = (RelativeLayout.LayoutParams)
                        mediaRouteButton.getLayoutParams();
                mediaRouteButtonParams.width = UiUtils.dpToPx(this.context, 30);
                mediaRouteButtonParams.height = UiUtils.dpToPx(this.context, 30);
                mediaRouteButtonParams.addRule(RelativeLayout.LEFT_OF, mCloseImageView.getId());
                mediaRouteButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mediaRouteButtonParams.setMargins(0, 0, UiUtils.dpToPx(this.context, 5), 0);

                CastButtonFactory.setUpMediaRouteButton(this.context, mediaRouteButton);

                castController = new CastController(this.context, mediaRouteButton);
                RelativeLayout.LayoutParams channelParams = (RelativeLayout.LayoutParams)
                        mChannelInfo.getLayoutParams();
                // The channel title is laid out to the left of the cast button, so the two do not
                // overlap.
                channelParams.addRule(RelativeLayout.LEFT_OF, mediaRouteButton.getId());
                mChannelInfo.setLayoutParams(channelParams);
            } catch (Exception e) {
                int playServiceVersion = -1;
                try {
                    playServiceVersion = this.context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
                } catch (Exception e1) {
                    // ignore
                }
                Map<String, Object> params = new HashMap<>();
                params.put("playServiceVersion", String.valueOf(playServiceVersion));
                params.put("errorMessage", e.getMessage());
                com.synelix.commonlib.EventLogger.log("exception-initChromeCastFailed", params);
                castController = null;
            }
        }
        if (castController != null) {
            CastController controller = castController;
            // The session manager is only looked up once casting has been set up successfully.
            controller.sessionManager = CastContext.getSharedInstance(controller.context).getSessionManager();
        }

        NativeAdMediaListener mediaViewListener = new NativeAdMediaListener(this);

        // initialize native ad views
        midrollLowCpmAd = new NativeAdView(this.context,
                this.context.getString(R.string.mopub_native_ad_midroll_locpm_id));
        midrollHighCpmAd = new NativeAdView(this.context,
                this.context.getString(R.string.mopub_native_ad_midroll_hicpm_id));
        prerollAd = new NativeAdView(this.context,
                this.context.getString(R.string.mopub_native_ad_preroll_id));
        midrollLowCpmAd.setVisibility(View.GONE);
        midrollHighCpmAd.setVisibility(View.GONE);
        prerollAd.setVisibility(View.GONE);
        midrollLowCpmAd.setMediaViewListener(mediaViewListener);
        midrollHighCpmAd.setMediaViewListener(mediaViewListener);
        prerollAd.setMediaViewListener(mediaViewListener);
        mPlayerRelativeLayout.addView(midrollLowCpmAd);
        mPlayerRelativeLayout.addView(midrollHighCpmAd);
        mPlayerRelativeLayout.addView(prerollAd);

        // initialize instream ad view
        instreamAd = new InstreamAdView(this.context, mPlayerRelativeLayout);
        instreamAd.setVisibility(GONE);
        instreamAd.setVideoListener(new InstreamVideoListener(this));
        mPlayerRelativeLayout.addView(instreamAd);

        // initialize interstitial ad
        InterstitialAdCompletionListener interstitialAdCompletionListener =
                new InterstitialAdCompletionListener(this);
        interstitialPortraitAd = new InterstitialAdController(this.context,
                this.context.getString(R.string.mopub_interstitial_portrait_ad_id));
        interstitialPortraitAd.completionListener = interstitialAdCompletionListener;
        interstitialLandscapeAd = new InterstitialAdController(this.context,
                this.context.getString(R.string.mopub_interstitial_landscape_ad_id));
        interstitialLandscapeAd.completionListener = interstitialAdCompletionListener;

        nativeAdTimer = new NativeAdTimer();
        // The native ad timer range comes from settings; setNativeAdTimer can replace it later.
        nativeAdTimer.setRange(AppSettings.getNativeAdMin(this.context), AppSettings.getNativeAdMax(this.context));
        nativeAdTimer.tickListener = new NativeAdTickListener(this);

        // intent for service
        serviceIntent = new Intent(this.context, TvNowPlayingService.class);
    }

    /**
     * Types 0, 3, 4 and 5 match playerType values. Any other type does nothing.
     */
    public final void attachPlayer(int type) {
        if (type == 0) {
            youtubePlayer = new YouTubePlayer(context, this);
            youtubePlayer.setWebViewClient(webViewClient);
            youtubePlayer.setWebChromeClient(webChromeClient);
            youtubePlayer.setPlayerGestureListener(gestureListener);

            // use old player layout to maintain layer order
            for (int i = 0; i < mPlayerRelativeLayout.getChildCount(); i++) {
                if (mPlayerRelativeLayout.getChildAt(i) instanceof YouTubePlayer) {
                    mPlayerRelativeLayout.removeViewAt(i);
                    mPlayerRelativeLayout.addView(youtubePlayer, i);
                    return;
                }
            }
            // new player attached to last position
            mPlayerRelativeLayout.addView(youtubePlayer);
        } else if (type == 3) {
            livestreamPlayer = new LivestreamPlayer(context, this);
            livestreamPlayer.setWebViewClient(webViewClient);
            livestreamPlayer.setWebChromeClient(webChromeClient);
            livestreamPlayer.setPlayerGestureListener(gestureListener);
            // use old player layout to maintain layer order
            for (int i = 0; i < mPlayerRelativeLayout.getChildCount(); i++) {
                if (mPlayerRelativeLayout.getChildAt(i) instanceof LivestreamPlayer) {
                    mPlayerRelativeLayout.removeViewAt(i);
                    mPlayerRelativeLayout.addView(livestreamPlayer, i);
                    return;
                }
            }
            // new player attached to last position
            mPlayerRelativeLayout.addView(livestreamPlayer);
        } else if (type == 4) {
            webEmbeddedPlayer = new WebEmbeddedPlayer(context, this);
            webEmbeddedPlayer.setWebViewClient(webViewClient);
            webEmbeddedPlayer.setWebChromeClient(webChromeClient);
            webEmbeddedPlayer.setPlayerGestureListener(gestureListener);
            // use old player layout to maintain layer order
            for (int i = 0; i < mPlayerRelativeLayout.getChildCount(); i++) {
                if (mPlayerRelativeLayout.getChildAt(i) instanceof WebEmbeddedPlayer) {
                    mPlayerRelativeLayout.removeViewAt(i);
                    mPlayerRelativeLayout.addView(webEmbeddedPlayer, i);
                    return;
                }
            }
            // new player attached to last position
            mPlayerRelativeLayout.addView(webEmbeddedPlayer);
        } else if (type == 5) {
            webFullscreenPlayer = new WebFullscreenPlayer(context, this);
            webFullscreenPlayer.setWebViewClient(webViewClient);
            webFullscreenPlayer.setWebChromeClient(webChromeClient);
            webFullscreenPlayer.setPlayerGestureListener(gestureListener);
            // use old player layout to maintain layer order
            for (int i = 0; i < mPlayerRelativeLayout.getChildCount(); i++) {
                if (mPlayerRelativeLayout.getChildAt(i) instanceof WebFullscreenPlayer) {
                    mPlayerRelativeLayout.removeViewAt(i);
                    mPlayerRelativeLayout.addView(webFullscreenPlayer, i);
                    return;
                }
            }
            // new player attached to last position
            mPlayerRelativeLayout.addView(webFullscreenPlayer);
        }
    }

    /**
     * Does nothing if the player is already open. It binds the now-playing service and keeps the
     * screen on while the player is open.
     */
    private void openPlayer() {
        if (this.playerVisible) {
            return;
        }

        this.playerVisible = true;

        mPlayerContainer.setVisibility(View.VISIBLE);
        mInfoRelativeLayout.setVisibility(View.VISIBLE);

        if (orientation == NORMAL_PORTRAIT) {
            setPortrait();
        } else {
            setLandscape();
        }

        // serviceBound only becomes true when onServiceConnected runs, and closePlayer unbinds
        // only in that case.
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Does nothing if the player is already closed. Otherwise it tears down in this order: notify
     * the listener, hide the views, drop pending callbacks, restore orientation, remove ads and
     * the reminder, stop casting, unbind, save progress, and detach the players.
     */
    public final void closePlayer() {
        if (!this.playerVisible) {
            return;
        }

        if (this.playerListener != null) {
            this.playerListener.onClose();
        }

        this.playerVisible = false;

        mPlayerContainer.setVisibility(View.GONE);
        mInfoRelativeLayout.setVisibility(View.GONE);

        if (this.episodeDialog != null) {
            this.episodeDialog.cancel();
        }

        handler.removeCallbacksAndMessages(null);

        if (UiUtils.isTablet(context)) {
            if (orientation == NORMAL_PORTRAIT) {
                setPortrait();
            } else {
                setLandscape();
            }
        } else {
            // On phones the orientation goes back to what MainPage saved, or to its default when
            // nothing is saved (0).
            MainPage mainPage = (MainPage) context;
            int orientation = mainPage.savedOrientation != 0 ? mainPage.savedOrientation : mainPage.defaultOrientation;

            if (orientation == NORMAL_PORTRAIT) {
                setPortrait();
            } else {
                setLandscape();
            }
        }

        // hideAds calls showLoading, so it has to run while the views are still in place.
        hideAds();

        hideLiveReminder();

        if (castController != null) {
            castController.stop();
        }

        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }

        ((Activity) this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // this method would save playback state to preference
        pausePlayback();

        // stop error auto retry
        stopErrorRetry();

        // detach from every player
        switchPlayer(-1);


        if (currentChannel != null) {
            // Channels of the default type are kept, without a close event, after the player
            // closes.
            if (!currentChannel.type.equals(DEFAULT_TYPE)) {
                Analytics.recordChannelClose(context, currentChannel, true);
                stopHeartbeat();
                currentChannel = null;
            }
        }
    }

    /**
     * Sizes the container to the rotated screen and the video to 16:9 of it. It then enlarges the
     * controls and, on MainPage, locks sensor landscape and hides any overlay.
     */
    public void setLandscape() {
        orientation = NORMAL_LANDSCAPE;

        RelativeLayout.LayoutParams youtubeParams = (RelativeLayout.LayoutParams) mPlayerContainer.getLayoutParams();
        youtubeParams.width = this.screenHeight;
        youtubeParams.height = this.screenWidth;
        mPlayerContainer.setLayoutParams(youtubeParams);

        RelativeLayout.LayoutParams youtubeRelativeParams = (RelativeLayout.LayoutParams) mPlayerRelativeLayout.getLayoutParams();
        youtubeRelativeParams.width = this.landscapeVideoWidth;
        youtubeRelativeParams.height = this.landscapeVideoHeight;
        mPlayerRelativeLayout.setLayoutParams(youtubeRelativeParams);

        if (playerListener != null) {
            // In landscape, an open player always counts as fullscreen.
            if (playerVisible) {
                playerListener.onFullscreen();
            } else {
                playerListener.onExitFullscreen();
            }
        }

        // resize control panels
        UiUtils.setIcon(mFullScreenImageView, GoogleMaterial.Icon.gmd_fullscreen_exit);
        mTopPanel.getLayoutParams().height = landscapePanelHeight;
        UiUtils.setIconSize(mCloseImageView, landscapePanelHeight);
        mBottomPanel.getLayoutParams().height = landscapePanelHeight;
        UiUtils.setIconSize(mPauseImageView, landscapePanelHeight);
        UiUtils.setIconSize(mCaptionImageView, landscapePanelHeight);
        UiUtils.setIconSize(mRefreshImageView, landscapePanelHeight);
        UiUtils.setIconSize(mFullScreenImageView, landscapePanelHeight);
        mHDTextView.setTextSize(20);
        mTimeElapsedTextView.getLayoutParams().width = UiUtils.spToPx(context, 50);
        mTimeRemainTextView.getLayoutParams().width = UiUtils.spToPx(context, 55);
        mTimeElapsedTextView.setTextSize(14);
        mTimeRemainTextView.setTextSize(14);
        mAdTimeTextView.setTextSize(16);
        mAdNameTextView.setTextSize(16);
        mAdSkipTextView.setTextSize(16);

        // resize others
        mLoadingTextView.setTextSize(20);
        mLoadingTextView.setPadding(UiUtils.dpToPx(context, 60), 0, UiUtils.dpToPx(context, 60), 0);
        mControlInfoRelativeLayout.getLayoutParams().width = UiUtils.dpToPx(context, 160);
        mControlInfoRelativeLayout.getLayoutParams().height = UiUtils.dpToPx(context, 160);
        mControlInfoTextView.setTextSize(22);
        UiUtils.setIconSize(mControlInfoImageView, UiUtils.dpToPx(context, 54));

        mControlGuideBrightnessTextView.setTextSize(18);
        mControlGuideVolumeTextView.setTextSize(18);
        mControlGuideProgressTextView.setTextSize(18);

        midrollLowCpmAd.setLandscape();
        midrollHighCpmAd.setLandscape();
        prerollAd.setLandscape();

        // live reminder
        RelativeLayout.LayoutParams liveReminderParams = (RelativeLayout.LayoutParams)
                mLiveReminderInfoRelativeLayout.getLayoutParams();
        liveReminderParams.setMargins(UiUtils.dpToPx(context, 40), 0,
                UiUtils.dpToPx(context, 40), UiUtils.dpToPx(context, 60));
        mLiveReminderInfoRelativeLayout.setLayoutParams(liveReminderParams);
        mLiveReminderRelatedTimeTextView.setTextSize(16);
        mLiveReminderAbsoluteTimeTextView.setTextSize(14);
        mLiveReminderTextView.setTextSize(14);
        UiUtils.setIconSize(mLiveReminderImageView, UiUtils.dpToPx(context, 35));
        UiUtils.setIconSize(mLiveReminderLiveImageView, UiUtils.dpToPx(context, 35));

        // switch episode button display
        mEpisodeImageView.setVisibility(View.VISIBLE);

        // shrink player
        if (this.hasVisiblePanels()) {
            if (playerType == 5 && !isOverlayShown()) {
                mPlayerRelativeLayout.setShrinkRatio(1F);
                mPlayerRelativeLayout.clearAnimation();
            } else {
                mPlayerRelativeLayout.setShrinkRatio(this.landscapeShrinkRatio);
                UiUtils.animateScale(mPlayerRelativeLayout, 1F, landscapeShrinkRatio, 1F, landscapeShrinkRatio);
            }
        }

        // hide overlay
        MainPage mainPage = (MainPage) context;
        if (mainPage.isOverlayShown()) {
            mainPage.overlayView.performClick();
        }

        if (mainPage.nativeAdPauseView != null) {
            mainPage.nativeAdPauseView.setLandscape();
        }

        mainPage.fullscreenOrientation = NORMAL_LANDSCAPE;
        mainPage.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mainPage.applyFullscreenUi();
        mainPage.resetTabBottomMargin();
    }

    public void setPortrait() {
        orientation = NORMAL_PORTRAIT;

        // Only the fullscreen web player (type 5) uses the tall portrait content height.
        int height = isFullscreenType(playerType) ? portraitContentHeight : portraitVideoHeight;

        RelativeLayout.LayoutParams youtubeParams = (RelativeLayout.LayoutParams) mPlayerContainer.getLayoutParams();
        youtubeParams.width = portraitVideoWidth;
        youtubeParams.height = height + portraitPanelHeight * 2;
        mPlayerContainer.setLayoutParams(youtubeParams);

        RelativeLayout.LayoutParams youtubeRelativeParams = (RelativeLayout.LayoutParams) mPlayerRelativeLayout.getLayoutParams();
        youtubeRelativeParams.width = portraitVideoWidth;
        youtubeRelativeParams.height = height;
        mPlayerRelativeLayout.setLayoutParams(youtubeRelativeParams);

        // recover player
        mPlayerRelativeLayout.setShrinkRatio(1F);
        mPlayerRelativeLayout.clearAnimation();

        if (playerListener != null) {
            if (playerVisible && isFullscreenType(playerType)) {
                playerListener.onFullscreen();
            } else {
                playerListener.onExitFullscreen();
            }
        }

        // resize control panels
        UiUtils.setIcon(mFullScreenImageView, GoogleMaterial.Icon.gmd_fullscreen);
        mTopPanel.getLayoutParams().height = portraitPanelHeight;
        UiUtils.setIconSize(mCloseImageView, portraitPanelHeight);
        mBottomPanel.getLayoutParams().height = portraitPanelHeight;
        UiUtils.setIconSize(mPauseImageView, portraitPanelHeight);
        UiUtils.setIconSize(mCaptionImageView, portraitPanelHeight);
        UiUtils.setIconSize(mRefreshImageView, portraitPanelHeight);
        UiUtils.setIconSize(mFullScreenImageView, portraitPanelHeight);
        mHDTextView.setTextSize(18);
        mTimeElapsedTextView.getLayoutParams().width = UiUtils.spToPx(context, 40);
        mTimeRemainTextView.getLayoutParams().width = UiUtils.spToPx(context, 45);
        mTimeElapsedTextView.setTextSize(12);
        mTimeRemainTextView.setTextSize(12);
        mAdTimeTextView.setTextSize(14);
        mAdNameTextView.setTextSize(14);
        mAdSkipTextView.setTextSize(14);

        // resize others
        mLoadingTextView.setTextSize(18);
        mLoadingTextView.setPadding(UiUtils.dpToPx(context, 10), 0, UiUtils.dpToPx(context, 10), 0);
        mControlInfoRelativeLayout.getLayoutParams().width = UiUtils.dpToPx(context, 120);
        mControlInfoRelativeLayout.getLayoutParams().height = UiUtils.dpToPx(context, 120);
        mControlInfoTextView.setTextSize(17);
        UiUtils.setIconSize(mControlInfoImageView, UiUtils.dpToPx(context, 42));

        mControlGuideBrightnessTextView.setTextSize(16);
        mControlGuideVolumeTextView.setTextSize(16);
        mControlGuideProgressTextView.setTextSize(16);

        midrollLowCpmAd.setPortrait();
        midrollHighCpmAd.setPortrait();
        prerollAd.setPortrait();

        // live reminder
        RelativeLayout.LayoutParams liveReminderParams = (RelativeLayout.LayoutParams)
                mLiveReminderInfoRelativeLayout.getLayoutParams();
        liveReminderParams.setMargins(UiUtils.dpToPx(context, 15), 0,
                UiUtils.dpToPx(context, 15), UiUtils.dpToPx(context, 30));
        mLiveReminderInfoRelativeLayout.setLayoutParams(liveReminderParams);
        mLiveReminderRelatedTimeTextView.setTextSize(14);
        mLiveReminderAbsoluteTimeTextView.setTextSize(12);
        mLiveReminderTextView.setTextSize(12);
        UiUtils.setIconSize(mLiveReminderImageView, UiUtils.dpToPx(context, 30));
        UiUtils.setIconSize(mLiveReminderLiveImageView, UiUtils.dpToPx(context, 30));

        // switch episode button display
        mEpisodeImageView.setVisibility(View.GONE);

        // hide overlay
        MainPage mainPage = (MainPage) context;
        if (mainPage.isOverlayShown()) {
            mainPage.overlayView.performClick();
        }

        if (mainPage.nativeAdPauseView != null) {
            mainPage.nativeAdPauseView.setPortrait();
        }

        mainPage.fullscreenOrientation = NORMAL_PORTRAIT;
        mainPage.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mainPage.applyFullscreenUi();
        mainPage.resetTabBottomMargin();
    }

    /**
     * Does nothing for null. Players are re-attached if any were released, the matching player is
     * brought forward, and then the channel is loaded. An unknown source leaves playerType as it
     * was.
     */
    public final void playChannel(Channel channel) {

        if (channel == null) {
            return;
        }

        // ensure all player are loaded
        if (youtubePlayer == null) {
            attachPlayer(0);
        }

        if (livestreamPlayer == null) {
            attachPlayer(3);
        }

        if (webEmbeddedPlayer == null) {
            attachPlayer(4);
        }

        if (webFullscreenPlayer == null) {
            attachPlayer(5);
        }

        // bring player to front to make it clickable
        String type = channel.source;

        if (type.equals(YOUTUBE_TYPE)) {
            switchPlayer(0);
        } else if (type.equals(HTML_TYPE)) {
            switchPlayer(3);
        } else if (type.equals(WEB_TYPE)) {
            switchPlayer(4);
        } else if (type.equals(WEB_FULLSCREEN_TYPE)) {
            switchPlayer(5);
        }

        // terminate old channel
        Analytics.recordChannelClose(context, currentChannel, true);

        stopHeartbeat();

        currentChannel = channel;

        // load channel
        loadChannel(channel.id, null, currentChannel.vectorId, currentChannel.playlistSort, true);
    }

    /**
     * Resets playback, errors, ads and the reminder, then fetches the channel. With autoPlayFirst
     * false, currentChannel is cleared at once and rebuilt from the server response. setting -1
     * means use the channel's own playlist sort.
     */
    public final void loadChannel(String channelId, String episodeId, String vectorId, int setting, boolean autoPlayFirst) {
        pausePlayback();
        stopErrorRetry();
        hideLiveReminder();
        hideError();
        hideAds();

        adType = -1;
        adState = -1;

        final String vepisodeId = episodeId;
        final int vsetting = setting;

        setDetailImageView(false);
        AppSettings.setLastSortType(context, -1);
        // The list is cleared in place because episodeDialog may hold the same list instance.
        episodes.clear();

        if (episodeDialog != null) {
            episodeDialog.cancel();
        }

        // if is new channel, recreate episodeDialog
        if (isNewChannel(channelId)) {
            if (autoPlayFirst) {
                episodeDialog = new EpisodeDialog(context, "channelInfo", currentChannel, episodes);
            } else {
                episodeDialog = null;
            }
        } else {
            // isNewChannel returned false, so episodeDialog is not null here.
            episodeDialog.setEpisodes(episodes);
        }

        // Cancels any delayed episode dialog from the previous channel.
        handler.removeCallbacksAndMessages(null);

        if (autoPlayFirst) {
            mChannelNameTextView.setText(currentChannel.title);
            mEpisodeNameTextView.setText("");
            showLoading(currentChannel.title);
            openPlayer();
        } else {
            mChannelNameTextView.setText("");
            mEpisodeNameTextView.setText("");
            showLoading("");
            openPlayer();
            Analytics.recordChannelClose(context, currentChannel, true);
            stopHeartbeat();
            currentChannel = null;
        }

        // request selected channel from server
        ((MainPage) context).clearCachesAndRefresh();
        ApiClient.get(ApiClient.baseUrl(context), ApiClient.channelParams(channelId), new ApiResponseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                try {
                    JSONObject channelData = new JSONObject(new String(responseBody)).optJSONObject("getChannel");

                    JSONObject channel = UiUtils.parseChannel(channelData);
                    // This put runs before the null check below, so a null parse result throws and
                    // is reported by the catch block as a channel error.
                    channel.put("vectorId", vectorId);

                    if (channel == null) {
                        showError(context.getString(R.string.error_cant_play_channel));
                    } else {

                        // merge the new data into the existing channel data
                        if (autoPlayFirst) {
                            // Keys the local channel already has are kept; only keys it lacks are
                            // copied from the server data.
                            JSONObject oldChannel = currentChannel.json;
                            Iterator<?> oldChannelKeys = channel.keys();
                            while (oldChannelKeys.hasNext()) {
                                String key = (String) oldChannelKeys.next();
                                if (!oldChannel.has(key)) {
                                    try {
                                        oldChannel.put(key, channel.opt(key));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            currentChannel = new live.free.tv_us.classes.Channel(oldChannel);
                        } else {
                            currentChannel = new Channel(channel);
                        }

                        if (playerListener != null) {
                            playerListener.onChannelChanged(currentChannel);
                        }

                        JSONObject reminderButton = currentChannel.reminderButton;

                        // A channel with a "coming" reminder has not started yet. The reminder
                        // overlay is shown only when the start is at least 10 minutes away;
                        // otherwise play continues as normal.
                        if (reminderButton != null && reminderButton.optString("text").equals("coming")) {
                            // TV waiting channel

                            UiUtils.setLiveReminderButtons(context, currentChannel,
                                    mLiveReminderButtonLinearLayout, R.id.player_container_live_reminder_iv,
                                    R.id.player_container_live_reminder_tv, context.getResources().getColor(R.color.white));

                            hideLoading();
                            resetPanels();

                            JSONObject reminderInfo = currentChannel.liveSchedule;
                            if (reminderInfo != null) {
                                long time = reminderInfo.optLong("start") * 1000L;
                                if (time != 0L && time - System.currentTimeMillis() >= 600000L) {
                                    // time to waiting channel's broadcast is more than 10 min

                                    String timeText = UiUtils.formatRelativeTime(context, time);
                                    mLiveReminderRelatedTimeTextView.setText(timeText);

                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                                    Date date = new Date(time);
                                    String dateText = formatter.format(date);
                                    mLiveReminderAbsoluteTimeTextView.setText(dateText);

                                    UiUtils.loadImage(context, currentChannel.imageUrl, mLiveReminderBackgroundImageView, -1, null);

                                    mLiveReminderRelativeLayout.setVisibility(VISIBLE);
                                    liveReminderHandler.removeCallbacksAndMessages(null);
                                    liveReminderHandler.post(liveReminderRunnable);
                                }
                            }
                        }

                        // save the viewing record
                        Analytics.recordChannelView(context, currentChannel, true);
                        startHeartbeat();

                        // use channel setting if no playlist sort is specified
                        int playListSort = vsetting;
                        if (playListSort == -1) {
                            playListSort = currentChannel.playlistSort;
                        }

                        mChannelNameTextView.setText(currentChannel.title);
                        mEpisodeNameTextView.setText("");
                        // ensure episode data exists
                        episodes = currentChannel.getEpisodes();

                        // No episodes is an error, except for the default channel type.
                        if (episodes.size() == 0 && !currentChannel.type.equals(DEFAULT_TYPE)) {
                            showError(context.getString(R.string.error_cant_play_channel));
                        } else {
                            // reverse episode if needed
                            if (UiUtils.isDescending(playListSort)) {
                                Collections.reverse(episodes);
                            }

                            // update episodes info
                            DefaultChannelLoader.saveEpisodes(context, currentChannel.ref, episodes);
                            DefaultChannelLoader.saveChannel(context, currentChannel);

                            if (currentChannel.source.equals(FACEBOOK_TYPE)) // facebook channel
                            {
                                // launch facebook app if it is installed and the live reminder is not showing
                                if (mLiveReminderRelativeLayout.getVisibility() != VISIBLE) {
                                    if (playerVisible) {
                                        closePlayer();
                                    }

                                    try {
                                        JSONObject installedApps = UiUtils.getInstalledApps(context);

                                        if (installedApps.has("com.facebook.katana")) {
                                            // The video id is the last path segment of ref.
                                            String[] urls = currentChannel.ref.split("/");
                                            String videoId = urls[urls.length - 1];
                                            String uri = "intent://video/?id=%7B" + videoId + "%7D&ref=msite%2F#Intent;scheme=fb;package=com.facebook.katana;end";
                                            Intent intent = new Intent();
                                            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                                            context.startActivity(intent);

                                            facebookLaunched = true;

                                            Map<String, Object> params = new HashMap<>();
                                            params.put("status", "success");
                                            com.synelix.commonlib.EventLogger.log("statistic-facebookChannelPlay", params);
                                        } else {
                                            UiUtils.showToast(context, context.getString(R.string.message_facebook_not_found),
                                                    Toast.LENGTH_LONG);
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("status", "fail");
                                            com.synelix.commonlib.EventLogger.log("statistic-facebookChannelPlay", params);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        UiUtils.showToast(context, context.getString(R.string.try_again_later),
                                                Toast.LENGTH_SHORT);
                                    }
                                }
                            } else {
                                int targetEpisodeIndex = UiUtils.indexOfEpisode(episodes, vepisodeId);

                                // A specific episode was asked for and found, so it plays from the
                                // start.
                                if (targetEpisodeIndex >= 0) // requested episode found
                                {
                                    Episode targetEpisode = episodes.get(targetEpisodeIndex);

                                    // rotate if current episode is not in first place
                                    if (UiUtils.shouldRotateToEpisode(playListSort)) {
                                        targetEpisodeIndex = UiUtils.indexOfEpisode(episodes, targetEpisode.id);

                                        // rotate so that the selected episode comes first
                                        Collections.rotate(episodes, episodes.size() - targetEpisodeIndex);
                                    }

                                    if (isNewChannel(currentChannel.id)) {
                                        episodeDialog = new EpisodeDialog(context, "channelInfo",
                                                currentChannel, episodes);
                                    } else {
                                        episodeDialog.setEpisodes(episodes);
                                    }

                                    ((MainPage) context).showEpisodeFragment(episodes);
                                    if (UiUtils.isWebSource(targetEpisode.source)) {
                                        playEpisodeAuto(currentChannel, targetEpisode, true, true);
                                    } else {
                                        playEpisodeAt(currentChannel, targetEpisode, 0, true);
                                    }
                                } else {
                                    int episodeIndex;
                                    int lastPos;

                                    JSONObject lastPlayed = DefaultChannelLoader.getLastPlayed(context, currentChannel.ref);
                                    if (lastPlayed == null)  // first time playing this channel
                                    {
                                        episodeIndex = 0;
                                        lastPos = 0;
                                    } else // playing before
                                    {
                                        // replay the last episode unless the first one should be played
                                        episodeIndex = UiUtils.indexOfEpisode(episodes,
                                                lastPlayed.optString("lastPlayedId"));
                                        lastPos = lastPlayed.optInt("lastPlayedTime", 0);

                                        if (episodeIndex < 0) {
                                            episodeIndex = 0;
                                            lastPos = 0;
                                        }

                                        // play first unless descending, the channel info setting overrides this
                                        boolean playFirst = !UiUtils.isDescending(playListSort);
                                        // The channel's playFirstIfNotViewed flag overrides the
                                        // sort-based default.
                                        playFirst = currentChannel.json.has("playFirstIfNotViewed") ? currentChannel.json.optBoolean("playFirstIfNotViewed") : playFirst;

                                        // if the first episode was not viewed and play first enabled
                                        if (!DefaultChannelLoader.isViewed(context, currentChannel.ref, episodes.get(0).id)
                                                && playFirst && episodeIndex != 0) {
                                            episodeIndex = 0;
                                            lastPos = 0;
                                        }
                                    }

                                    final Episode targetEpisode = episodes.get(episodeIndex);
                                    final int finalTime = lastPos;

                                    // rotate if current episode is not in first place
                                    if (UiUtils.shouldRotateToEpisode(playListSort)) {
                                        episodeIndex = UiUtils.indexOfEpisode(episodes, targetEpisode.id);

                                        // rotate so that the selected episode comes first
                                        Collections.rotate(episodes, episodes.size() - episodeIndex);
                                    }

                                    if (isNewChannel(currentChannel.id)) {
                                        episodeDialog = new EpisodeDialog(context, "channelInfo",
                                                currentChannel, episodes);
                                    } else {
                                        episodeDialog.setEpisodes(episodes);
                                    }

                                    ((MainPage) context).showEpisodeFragment(episodes);

                                    Runnable playRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (UiUtils.isWebSource(targetEpisode.source)) {
                                                playEpisodeAuto(currentChannel, targetEpisode, true, false);
                                            } else {
                                                playEpisodeAt(currentChannel, targetEpisode, finalTime, false);
                                            }
                                        }
                                    };

                                    // When episodeId was given but not found, the user is asked
                                    // before a different episode plays.
                                    if (targetEpisodeIndex == -1) {
                                        // directly play episode as usual
                                        playRunnable.run();
                                    } else {
                                        // ask before replacing episode to play
                                        showError(context.getString(R.string.error_cant_play_video));

                                        Context c = context;
                                        View dialogView = DialogFactory.createDialogView(c,
                                                c.getString(R.string.dialog_video_not_found_title),
                                                c.getString(R.string.dialog_video_not_found_message),
                                                c.getString(R.string.dialog_video_not_found_positive),
                                                c.getString(R.string.dialog_cancel));

                                        AppDialog dialog = new AppDialog(c, "videoNotFound");
                                        dialog.setDialogView(dialogView);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        TextView positive = (TextView) dialogView.findViewById(R.id.dialog_positive_tv);
                                        positive.setOnClickListener(new VideoNotFoundPositiveListener(dialog, playRunnable));

                                        TextView negative = (TextView) dialogView.findViewById(R.id.dialog_negative_tv);
                                        negative.setOnClickListener(new VideoNotFoundNegativeListener(dialog));

                                        dialog.show();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(context.getString(R.string.error_cant_play_channel));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                showError(context.getString(R.string.error_connection_fail_retry_later));
            }
        });
    }

    /**
     * Plays a YouTube or HTML episode from playTime seconds. A null channel builds a one-episode
     * channel from the episode itself. Nothing plays while playback is disabled, the player is
     * closed, or the reminder is showing.
     */
    public final void playEpisodeAt(Channel channel, Episode episode, int playTime, boolean reachEnd) {
        if (channel == null) {
            channel = new Channel(episode.json);

            openPlayer();

            currentChannel = channel;
            mChannelNameTextView.setText(channel.title);
            mEpisodeNameTextView.setText("");
            episodes.clear();
            episodes.add(episode);
            ((MainPage) context).showEpisodeFragment(episodes);

            if (isNewChannel(channel.id)) {
                episodeDialog = new EpisodeDialog(context, "channelInfo",
                        channel, episodes);
            } else {
                episodeDialog.setEpisodes(episodes);
            }

            DefaultChannelLoader.saveEpisodes(context, channel.ref, episodes);
            DefaultChannelLoader.saveChannel(context, channel);
        }

        if (playbackEnabled && playerVisible && mLiveReminderRelativeLayout.getVisibility() != VISIBLE) {
            hideError();
            hideAds();
            showLoading("");

            adState = -1;
            // this method would save playback state to preference
            pausePlayback();
            // stop auto retry
            stopErrorRetry();
            // replace current video
            currentEpisode = episode;
            // The episode name is left empty when it would only repeat the channel title.
            if (episode.title.equals(channel.title)) {
                mEpisodeNameTextView.setText("");
            } else {
                mEpisodeNameTextView.setText(episode.title);
            }
            // set starting time
            startTime = playTime;
            ((MainPage) context).episodeFragment.refresh();

            String type = episode.source;
            // switch player if needed
            if (type.equals(YOUTUBE_TYPE)) {
                switchPlayer(0);
            } else if (type.equals(HTML_TYPE)) {
                // Any other source starts the error countdown, which later moves on to the next
                // episode.
                switchPlayer(3);
            } else {
                startErrorRetry();
            }

            // if the player is not ready, resume later
            if (playerType == 0 && !youtubePlayer.isReady) {
                youtubeResumePending = true;
            } else if (playerType == 3 && !livestreamPlayer.ready) {
                htmlResumePending = true;
            } else {
                // HTML video keeps ads paused so the pre-roll check can run; other sources stop
                // native ads and resume the instream and interstitial ads.
                if (type.equals(HTML_TYPE)) {
                    prerollAd.pause();
                    instreamAd.pauseAd();
                    interstitialPortraitAd.pauseAd();
                    interstitialLandscapeAd.pauseAd();
                } else {
                    midrollHighCpmAd.stop();
                    midrollLowCpmAd.stop();
                    prerollAd.stop();
                    instreamAd.resumeAd();
                    interstitialPortraitAd.resumeAd();
                    interstitialLandscapeAd.resumeAd();
                }

                // renew next ad count down
                nativeAdTimer.tickCount = 0;
                midrollLowCpmAd.setRefreshEnable(true);
                midrollHighCpmAd.setRefreshEnable(true);
                prerollAd.setRefreshEnable(true);

                // record new viewing
                Analytics.recordEpisodeStart(context, channel, episode, reachEnd);

                // play specified video and start
                try {
                    JSONObject data = new JSONObject();
                    data.put("id", episode.ref);
                    data.put("startTime", playTime);
                    sendCommand("playVideo", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays a web-page episode, always from time 0, with progress saved at 0. The episode dialog
     * can pop up 2.7 s later for the fullscreen web player when autoAd is set and there is more
     * than one episode.
     */
    public final void playEpisodeAuto(Channel channel, Episode episode, boolean autoAd, boolean reachEnd) {
        if (channel == null) {
            channel = new Channel(episode.json);

            openPlayer();

            currentChannel = channel;
            mChannelNameTextView.setText(channel.title);
            mEpisodeNameTextView.setText("");
            episodes.clear();
            episodes.add(episode);
            ((MainPage) context).showEpisodeFragment(episodes);

            if (isNewChannel(channel.id)) {
                episodeDialog = new EpisodeDialog(context, "channelInfo",
                        channel, episodes);
            } else {
                episodeDialog.setEpisodes(episodes);
            }

            DefaultChannelLoader.saveEpisodes(context, channel.ref, episodes);
            DefaultChannelLoader.saveChannel(context, channel);
        }

        if (playbackEnabled && playerVisible && mLiveReminderRelativeLayout.getVisibility() != VISIBLE) {
            hideError();
            hideAds();
            showLoading("");
            scheduleHideLoading();
            scheduleShowControls();

            // this method would save playback state to preference
            pausePlayback();
            // always set playback time to 0 if auto
            currentTime = 0;
            controlsEnabled = true;
            // replace current video
            currentEpisode = episode;
            if (episode.title.equals(channel.title)) {
                mEpisodeNameTextView.setText("");
            } else {
                mEpisodeNameTextView.setText(episode.title);
            }

            lastChannel = channel;
            lastEpisode = episode;

            DefaultChannelLoader.saveLastPlayedId(context, channel.ref, episode.id);
            DefaultChannelLoader.saveProgress(context, channel, episode, 0);

            String type = episode.source;
            // switch player if needed
            if (type.equals(WEB_TYPE)) {
                switchPlayer(4);
            } else if (type.equals(WEB_FULLSCREEN_TYPE)) {
                switchPlayer(5);
            } else {
                startErrorRetry();
            }

            // record new viewing
            Analytics.recordEpisodeStart(context, channel, episode, reachEnd);

            // App deep links are opened by the app itself rather than loaded in a player, and the
            // player is closed.
            if (episode.ref.startsWith("mbfreetv://")) {
                DeepLinkOpener deepLinkOpener = new DeepLinkOpener(getContext());
                deepLinkOpener.open(Uri.parse(episode.ref));
                closePlayer();

            } else {
                // play specified video and start
                try {
                    JSONObject data = new JSONObject();
                    data.put("id", episode.ref);
                    data.put("urlParameters", episode.urlParameters);
                    sendCommand("playVideo", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // show the episode dialog after a delay
                if (playerType == 5 && autoAd && episodes.size() > 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (episodeDialog != null) {
                                episodeDialog.show();
                            }
                        }
                    }, 2700);
                }
            }
        }
    }

    /**
     * Picks the next episode, wrapping from the last back to the first. An unviewed first episode
     * can take priority when the next-play setting is -1.
     */
    public final void playNextEpisode() {
        if (episodes.size() == 0 || currentChannel == null || currentEpisode == null) {
            showError(context.getString(R.string.error_cant_play_channel));
            return;
        }

        int currentEpisodeIndex = UiUtils.indexOfEpisode(episodes, currentEpisode.id);

        if (currentEpisodeIndex < 0) {
            // current episode is no longer in the list
            showError(context.getString(R.string.error_cant_play_video));
        } else {
            int nextIndex = 0; // next episode to play
            boolean playFirst;

            // check setting for next episode
            if (AppSettings.getNextPlayMode(context) == -1) {
                playFirst = !UiUtils.isDescending(currentChannel.playlistSort);
                playFirst = currentChannel.json.has("playFirstIfNotViewed") ? currentChannel.json.optBoolean("playFirstIfNotViewed") : playFirst;
                if (playFirst && !DefaultChannelLoader.isViewed(context, currentChannel.ref, episodes.get(0).id)) {
                    nextIndex = 0;
                } else {
                    nextIndex = (currentEpisodeIndex + 1) % episodes.size();
                }
            } else {
                nextIndex = (currentEpisodeIndex + 1) % episodes.size();
            }

            // The next episode's progress is reset only once; historyPending stays false until
            // startPlayback sets it again.
            if (historyPending) {
                DefaultChannelLoader.saveProgress(context, currentChannel, episodes.get(nextIndex), 0);
            }
            historyPending = false;

            final Episode nextEpisode = episodes.get(nextIndex);

            // reset player to start play the next
            if (UiUtils.isWebSource(nextEpisode.source)) {
                playEpisodeAuto(currentChannel, nextEpisode, false, false);
            } else {
                playEpisodeAt(currentChannel, nextEpisode, 0, false);
            }
        }
    }

    public final void resumePlayback() {
        UiUtils.setIcon(mPauseImageView, GoogleMaterial.Icon.gmd_pause);
        sendCommand("play", null);
    }

    /**
     * Saves the last played position before pausing, and also stops the native ad countdown.
     */
    public final void pausePlayback() {
        if (historyPending) {
            DefaultChannelLoader.saveProgress(context, lastChannel, lastEpisode, currentTime);
        }

        UiUtils.setIcon(mPauseImageView, GoogleMaterial.Icon.gmd_play_arrow);
        sendCommand("pause", null);
        NativeAdTimer timer = this.nativeAdTimer;
        timer.running = false;
        timer.handler.removeCallbacks(timer.tickRunnable);
    }

    /**
     * Each player is told to stop, or reset, unless it is the chosen type. Passing -1 therefore
     * stops all of them.
     */
    private void switchPlayer(int type) {
        playerType = type;

        if (playerType == 0) {
            if (castController != null) {
                castController.setMode(true);
            }

            // set player control
            youtubePlayer.loadUrl("javascript:remotePage.startCommunicate()");
            // show the player
            youtubePlayer.bringToFront();
            // enable hd button
            mHDTextView.setVisibility(VISIBLE);
            // disable refresh button
            mRefreshImageView.setVisibility(GONE);
        } else {
            youtubePlayer.loadUrl("javascript:remotePage.stopCommunicate()");
        }

        if (playerType == 3) {
            if (castController != null) {
                castController.stop();
                castController.setMode(false);
            }

            livestreamPlayer.loadUrl("javascript:startCommunicate()");
            // show the player
            livestreamPlayer.bringToFront();
            // disabled button
            mHDTextView.setVisibility(GONE);
            // disable refresh button
            mRefreshImageView.setVisibility(GONE);
            // disable caption button
            mCaptionImageView.setVisibility(GONE);
        } else {
            livestreamPlayer.loadUrl("javascript:stopCommunicate()");
        }

        if (playerType == 4) {
            if (castController != null) {
                castController.stop();
                castController.setMode(false);
            }

            webEmbeddedPlayer.reset();
            // show the player
            webEmbeddedPlayer.bringToFront();
            // disabled button
            mHDTextView.setVisibility(GONE);
            // enable refresh button
            mRefreshImageView.setVisibility(VISIBLE);
            // disable caption button
            mCaptionImageView.setVisibility(GONE);

            // A non-empty "android" user agent from the episode overrides the player's default.
            JSONObject userAgent = currentEpisode != null ? currentEpisode.userAgent : null;
            if (userAgent != null) {
                String googleChromeMobileUserAgent = userAgent.optString("android");
                if (!googleChromeMobileUserAgent.equals("")) {
                    webEmbeddedPlayer.setUserAgent(googleChromeMobileUserAgent);
                } else {
                    webEmbeddedPlayer.applyUserAgent();
                }
            } else {
                webEmbeddedPlayer.applyUserAgent();
            }
        } else {
            webEmbeddedPlayer.reset();
        }

        if (playerType == 5) {
            if (castController != null) {
                castController.stop();
                castController.setMode(false);
            }

            webFullscreenPlayer.reset();
            // show the player
            webFullscreenPlayer.bringToFront();
            // disabled button
            mHDTextView.setVisibility(GONE);
            // enable refresh button
            mRefreshImageView.setVisibility(VISIBLE);
            // disable caption button
            mCaptionImageView.setVisibility(GONE);

            JSONObject userAgent = currentEpisode != null ? currentEpisode.userAgent : null;
            if (userAgent != null) {
                String googleChromeMobileUserAgent = userAgent.optString("android");
                if (!googleChromeMobileUserAgent.equals("")) {
                    webFullscreenPlayer.setUserAgent(googleChromeMobileUserAgent);
                } else {
                    webFullscreenPlayer.applyUserAgent();
                }
            } else {
                webFullscreenPlayer.applyUserAgent();
            }
        } else {
            webFullscreenPlayer.reset();
        }

        // remove the touch shield layers
        mPlayerRelativeLayout.removeView(overlayView);
        mPlayerRelativeLayout.removeView(touchShield);

        // Portrait sizes depend on the player type, so they are recomputed here. Landscape sizes
        // do not change with the type.
        if (orientation == NORMAL_PORTRAIT) {
            int height = isFullscreenType(playerType) ? portraitContentHeight : portraitVideoHeight;

            RelativeLayout.LayoutParams youtubeParams = (RelativeLayout.LayoutParams) mPlayerContainer.getLayoutParams();
            youtubeParams.width = portraitVideoWidth;
            youtubeParams.height = height + portraitPanelHeight * 2;
            mPlayerContainer.setLayoutParams(youtubeParams);

            RelativeLayout.LayoutParams youtubeRelativeParams = (RelativeLayout.LayoutParams) mPlayerRelativeLayout.getLayoutParams();
            youtubeRelativeParams.width = portraitVideoWidth;
            youtubeRelativeParams.height = height;
            mPlayerRelativeLayout.setLayoutParams(youtubeRelativeParams);

            mPlayerRelativeLayout.setShrinkRatio(1F);
            mPlayerRelativeLayout.clearAnimation();

            if (playerListener != null) {
                if (playerVisible && isFullscreenType(playerType)) {
                    playerListener.onFullscreen();
                } else {
                    playerListener.onExitFullscreen();
                }
            }
        }
    }

    public void setVideoShowing(boolean showing) {
        // Only acts when the state actually changes. Hiding also turns off controls and clears the
        // caption choice.
        if (showing && !videoShowing) {
            videoShowing = true;
            UiUtils.animateAlpha(mPauseImageView, 300, 0F, 1F);
            UiUtils.animateAlpha(mTimeRelativeLayout, 300, 0F, 1F);
        } else if (!showing && videoShowing) {
            videoShowing = false;
            mPauseImageView.setVisibility(GONE);
            mTimeRelativeLayout.setVisibility(GONE);
            controlsEnabled = false;
            UiUtils.setIcon(mPauseImageView, GoogleMaterial.Icon.gmd_play_arrow);
            captionIndex = -1;
            mCaptionImageView.setVisibility(GONE);
        }
    }

    private boolean isOverlayShown() {
        return overlayView != null && overlayView.isShown();
    }

    final boolean hasVisiblePanels() {
        return mTopPanel.getVisibility() == VISIBLE
                || mBottomPanel.getVisibility() == VISIBLE;
    }

    private static boolean isFullscreenType(int type) {
        return type == 5;
    }

    /**
     * True when there is no dialog, or the dialog shows a different channel.
     */
    private boolean isNewChannel(String channelId) {
        return episodeDialog == null || episodeDialog.showInfo == null
                || !episodeDialog.showInfo.id.equals(channelId);
    }

    public final void stopCasting() {
        if (youtubePlayer != null && currentEpisode != null) {
            com.synelix.commonlib.EventLogger.log("action-stopCasting");
            new StringBuilder("stopCasting/video: ").append(currentEpisode.title)
                    .append(", time: ").append(currentTime);
            // ensure cast state is cleared
            youtubePlayer.loadUrl("javascript:leaveCastingMode();");
            youtubePlayer.setDefaultOnTouchListener();
            mBlackScreenFrameLayout.setVisibility(GONE);
            // reload current video, start playback immediately
            if (playerVisible) {
                showLoading("");
                controlsEnabled = true;
                UiUtils.setIcon(mPauseImageView, GoogleMaterial.Icon.gmd_pause);
                try {
                    JSONObject data = new JSONObject();
                    data.put("id", currentEpisode.ref);
                    data.put("startTime", currentTime);
                    sendCommand("playVideo", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void resumeAfterAd() {
        if (playbackEnabled && playerVisible && currentChannel != null) {
            if (currentChannel.source.equals("youtube")) {
                if (youtubeResumePending && youtubePlayer.isReady) {
                    switchPlayer(0);
                    if (currentEpisode != null) {
                        playEpisodeAt(currentChannel, currentEpisode, startTime, true);
                    }
                }
            } else if (currentChannel.source.equals("htmlVideo")) {
                if (htmlResumePending && livestreamPlayer.ready) {
                    switchPlayer(3);
                    if (currentEpisode != null) {
                        playEpisodeAt(currentChannel, currentEpisode, startTime, true);
                    }
                }
            }
        }
    }

    public final void checkPreRoll() {
        // Triggers to check the pre-roll ad
        if (playerType == 0) {
            scheduleHideLoading();
        } else if (playerType == 3) {
            if (adState == -1) {
                Long now = System.currentTimeMillis();
                Long lastAdTime = AppSettings.getLastAdTime(context);
                // A pre-roll is offered only if more than 120000 ms (2 minutes) have passed since
                // the last ad. Otherwise adState goes to 3 and no ad is shown.
                if (now - lastAdTime > 120000L) {
                    Map<String, Object> params = new HashMap<>();

                    if (currentChannel != null && currentChannel.source.equals("htmlVideo")) {
                        params.put("source", "htmlVideo");
                    } else {
                        params.put("source", "undefined");
                    }

                    if (instreamAd.loaded) {
                        showAd(PlayerContainer.INSTREAM_AD);
                        params.put("format", "instream");
                        com.synelix.commonlib.EventLogger.log("ad-preRoll", params);
                    } else if (prerollAd.loaded) {
                        showAd(NATIVE_AD_PREROLL);
                        params.put("format", "native");
                        com.synelix.commonlib.EventLogger.log("ad-preRoll", params);
                    } else {
                        adState = 3;
                    }
                } else {
                    adState = 3;
                }
            }
        }
    }

    public final void startPlayback() {
        // Called when the player reports playback started. Any start while an ad is on screen, the
        // player is closed, or playback is disabled is turned back into a pause.
        if (playbackEnabled && playerVisible && adState != 2) {
            if (playerListener != null) {
                playerListener.onStart();
            }

            if (playerType != 3 && !BadgeStore.isControlGuideShown(context)) {
                BadgeStore.setControlGuideShown(context, true);
                mControlGuideRelativeLayout.setVisibility(VISIBLE);
                mControlGuideRelativeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mControlGuideRelativeLayout.setVisibility(GONE);
                    }
                });
            }

            if (playerType == 3) {
                NativeAdTimer timer = this.nativeAdTimer;
                timer.running = true;
                timer.handler.removeCallbacks(timer.tickRunnable);
                timer.handler.post(timer.tickRunnable);
            }

            youtubeResumePending = false;
            embeddedResumePending = false;
            fullscreenResumePending = false;
            htmlResumePending = false;
            errorRetryCount = 0;
            lastChannel = currentChannel;
            lastEpisode = currentEpisode;
            firstLoad = true;
            // From here on, position changes are saved to history.
            historyPending = true;

            controlsEnabled = true;
            UiUtils.setIcon(mPauseImageView, GoogleMaterial.Icon.gmd_pause);
            setVideoShowing(true);
            hidePanels();
            hideLoading();

            if (lastChannel != null && lastEpisode != null) {
                String lastPlayedId = lastChannel.ref;

                DefaultChannelLoader.saveLastPlayedId(context, lastPlayedId, lastEpisode.id);

                new StringBuilder("add to history - " +
                        "(channel:").append(lastChannel.ref).append(")").append(lastChannel.title).append(", " +
                        "(video)").append(lastEpisode.title);

                if (serviceBound) {
                    TvNowPlayingService service = this.nowPlayingService;
                    String title = lastEpisode.title;
                    PendingIntent contentIntent = PendingIntent.getActivity(service, NOTIFICATION_ID,
                            new Intent(service, MainPage.class), PendingIntent.FLAG_CANCEL_CURRENT);
                    Notification notification = UiUtils.buildNotification(service,
                            service.getString(R.string.app_name) + " - "
                                    + service.getString(R.string.message_now_playing), title, false,
                            new NotificationCompat.BigTextStyle().bigText(title), contentIntent);
                    // The first notification moves the service to the foreground; later ones
                    // update it under the same id.
                    if (!service.isForeground) {
                        service.isForeground = true;
                        service.startForeground(NOTIFICATION_ID, notification);
                    } else {
                        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                                .notify(NOTIFICATION_ID, notification);
                    }
                }
            }
        } else {
            pausePlayback();
        }
    }

    public final void handlePause() {
        if (playbackEnabled) {
            controlsEnabled = false;
            if (playerListener != null) {
                playerListener.onPause();
            }
        }

        UiUtils.setIcon(mPauseImageView, GoogleMaterial.Icon.gmd_play_arrow);
        showPanels();
        if (lastChannel != null && lastEpisode != null) {
            if (historyPending) {
                DefaultChannelLoader.saveProgress(context, lastChannel, lastEpisode, currentTime);
            }
        }
    }

    public final void onLoadError(boolean skip) {
        if (currentChannel != null && currentEpisode != null) {
            DefaultChannelLoader.saveLastPlayedId(context, currentChannel.ref, currentEpisode.id);
        }

        errorRetryCount++;

        // Retries give up after the 5th consecutive error, when there is only one episode, or when
        // skip is false. startPlayback resets the count.
        if (episodes == null || episodes.size() == 1 || errorRetryCount > 4 || !skip) {
            errorRetryCount = 0;
            showError(context.getString(R.string.error_cant_play_channel));
        } else {
            startErrorRetry();
        }
    }

    public final void updateCaptions(JSONArray data) {
        try {
            new StringBuilder("captions: ").append(data.toString());
            captionTracks.clear();

            if (data.length() == 0) {
                mCaptionImageView.setVisibility(GONE);
            } else {
                UiUtils.animateAlpha(mCaptionImageView, 300, 0F, 1F);
                for (int i = 0; i < data.length(); i++) {
                    JSONObject caption = data.getJSONObject(i);

                    String displayName = caption.optString("displayName", "");
                    String languageCode = caption.optString("languageCode", "");

                    // Tracks without a name or language code are dropped.
                    if (!displayName.equals("") && !languageCode.equals("")) {
                        captionTracks.add(new CaptionTrack(displayName, languageCode));
                    }
                }

                if (!captionEnabled) {
                    setCaption(-1);
                } else if (captionEnabled && captionIndex == -1) {
                    String language = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());

                    for (int i = 0; i < captionTracks.size(); i++) {
                        if (captionTracks.get(i).matchesLanguage(language)) {
                            setCaption(i);
                            return;
                        }
                    }

                    for (int i = 0; i < captionTracks.size(); i++) {
                        if (captionTracks.get(i).matchesLanguage("en")) {
                            setCaption(i);
                            return;
                        }
                    }

                    setCaption(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mCaptionImageView.setVisibility(GONE);
        }
    }

    public void setCaption(int index) {
        try {
            captionIndex = index;

            JSONObject data = new JSONObject();

            // An empty languageCode tells the player to turn captions off.
            if (index == -1) {
                captionEnabled = false;
                UiUtils.setTint(mCaptionImageView, this.getResources().getColor(R.color.white));
                data.put("languageCode", "");
            } else {
                captionEnabled = true;
                UiUtils.setTint(mCaptionImageView, this.getResources().getColor(R.color.freetv_blue));
                data.put("languageCode", captionTracks.get(index).languageCode);
            }

            sendCommand("setCaption", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a command to the current player. YouTube commands go to the cast receiver while a
     * cast session is connected. HTML video handles only playVideo, play and pause; other commands
     * are ignored.
     */
    public final void sendCommand(String command, JSONObject data) {
        // ensure players are loaded
        if (youtubePlayer == null) {
            attachPlayer(0);
        }

        if (livestreamPlayer == null) {
            attachPlayer(3);
        }

        if (webEmbeddedPlayer == null) {
            attachPlayer(4);
        }

        if (webFullscreenPlayer == null) {
            attachPlayer(5);
        }

        if (playerType == 0) {
            if (castController == null || !castController.isConnected()) {
                // youtube player control
                YouTubePlayer player = youtubePlayer;

                if (command.equals("playVideo")) {
                    // JSONObject.quote escapes the id so it stays a valid JavaScript string
                    // literal.
                    player.loadUrl("javascript:remotePage.loadVideoById(" + JSONObject.quote(data.optString("id", "")) + ","
                            + String.valueOf(data.optInt("startTime", 0)) + ")");
                } else if (command.equals("setQuality")) {
                    if (data.optBoolean("isHD", false)) {
                        player.loadUrl("javascript:remotePage.setQuality(" + data.optInt("resolution", 0) + ", true)");
                    } else {
                        player.loadUrl("javascript:remotePage.setQuality(" + data.optInt("resolution", 0) + ", false)");
                    }
                } else if (command.equals("seekTo")) {
                    player.loadUrl("javascript:remotePage.seekTo(" + data.optInt("time", 0) + ")");
                } else if (command.equals("play")) {
                    player.loadUrl("javascript:remotePage.playVideo()");
                } else if (command.equals("pause")) {
                    player.loadUrl("javascript:remotePage.pauseVideo()");
                } else if (command.equals("setCaption")) {
                    String languageCode = data.optString("languageCode", "");

                    if (languageCode.equals("")) {
                        player.loadUrl("javascript:remotePage.setCaption(false, null)");
                    } else {
                        player.loadUrl("javascript:remotePage.setCaption(true, " + JSONObject.quote(languageCode) + ")");
                    }
                } else if (command.equals("checkConnection")) {
                    player.loadUrl("javascript:remotePage.checkPlayerConnection()");
                }
            } else {
                // forward the command to the cast receiver
                CastController controller = castController;
                if (controller.messageChannel != null) {
                    String script = "";
                    if (command.equals("playVideo")) {
                        script = "javascript:loadVideoById(" + JSONObject.quote(data.optString("id", "")) + ","
                                + String.valueOf(data.optInt("startTime", 0)) + ")";
                    } else if (command.equals("setQuality")) {
                        if (data.optBoolean("isHD", false)) {
                            script = "javascript:setQuality(" + data.optInt("resolution", 0) + ", true)";
                        } else {
                            script = "javascript:setQuality(" + data.optInt("resolution", 0) + ", false)";
                        }
                    } else if (command.equals("seekTo")) {
                        script = "javascript:seekTo(" + data.optInt("time", 0) + ")";
                    } else if (command.equals("play")) {
                        script = "javascript:playVideo()";
                    } else if (command.equals("pause")) {
                        script = "javascript:pauseVideo()";
                    } else if (command.equals("getCaptionOption")) {
                        script = "javascript:getCaptionOption()";
                    } else if (command.equals("setCaption")) {
                        String languageCode = data.optString("languageCode", "");
                        if (languageCode.equals("")) {
                            script = "javascript: setCaption(false, null)";
                        } else {
                            script = "javascript: setCaption(true, " + JSONObject.quote(languageCode) + ")";
                        }
                    }
                    // Commands with no cast mapping leave the script empty, and nothing is sent.
                    if (!script.equals("")) {
                        try {
                            controller.castSession.sendMessage(controller.messageChannel.namespace, script);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (playerType == 3) {
            LivestreamPlayer player = livestreamPlayer;

            if (command.equals("playVideo")) {
                player.loadUrl("javascript:loadVideo(" + JSONObject.quote(data.optString("id", "")) + ")");
            } else if (command.equals("play")) {
                player.loadUrl("javascript:play()");
            } else if (command.equals("pause")) {
                player.loadUrl("javascript:pause()");
            }
        } else if (playerType == 4) {
            webEmbeddedPlayer.dispatchCommand(command, data);
        } else if (playerType == 5) {
            webFullscreenPlayer.dispatchCommand(command, data);
        }
    }

    public final void showError(String message) {
        pausePlayback();
        hideLoading();
        resetPanels();

        // The error message needs the player open to be seen.
        if (!playerVisible) {
            openPlayer();
        }

        mErrorMessageTextView.setText(message);
        mErrorMessageTextView.setVisibility(VISIBLE);
    }

    public final void hideError() {
        // With no current channel, the player is closed as well.
        if (currentChannel == null) {
            closePlayer();
        }

        mErrorMessageTextView.setVisibility(GONE);
    }

    private void hideLiveReminder() {
        liveReminderHandler.removeCallbacksAndMessages(null);
        mLiveReminderRelativeLayout.setVisibility(GONE);
    }

    public final void startHeartbeat() {
        heartbeatHandler.removeCallbacksAndMessages(null);
        heartbeatHandler.postDelayed(heartbeatRunnable, 60000);
    }

    public final void stopHeartbeat() {
        heartbeatHandler.removeCallbacksAndMessages(null);
    }

    private void startErrorRetry() {
        // Three one-second countdown steps come before the next episode is tried.
        retryCount = 3;
        errorRetryHandler.removeCallbacks(errorRetryRunnable);
        errorRetryHandler.post(errorRetryRunnable);
    }

    private void stopErrorRetry() {
        errorRetryHandler.removeCallbacks(errorRetryRunnable);
    }

    final void scheduleShowControls() {
        showControlsHandler.removeCallbacks(showControlsRunnable);
        showControlsHandler.postDelayed(showControlsRunnable, 3000);
    }

    private void cancelShowControls() {
        showControlsHandler.removeCallbacks(showControlsRunnable);
    }

    private void hidePanels() {
        if ((castController == null || !castController.isConnected())
                && adState != 2 && mLiveReminderRelativeLayout.getVisibility() != VISIBLE
                && hasVisiblePanels()) {
            // In landscape the shrink is undone as the panels fade out.
            if (orientation == NORMAL_LANDSCAPE) {
                // restore full size while the panels fade out
                if (mPlayerRelativeLayout.getShrinkRatio() < 1F) {
                    mPlayerRelativeLayout.setShrinkRatio(1F);
                    UiUtils.animateScale(mPlayerRelativeLayout, landscapeShrinkRatio, 1F, landscapeShrinkRatio, 1F);
                }
            }

            UiUtils.animateAlpha(mTopPanel, 300, 1F, 0F);
            UiUtils.animateAlpha(mBottomPanel, 300, 1F, 0F);
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    public final void showPanels() {
        cancelShowControls();

        if (!hasVisiblePanels()) {
            if (orientation == NORMAL_LANDSCAPE) {
                // shrink the player while displaying controls
                if (playerType == 5 && !isOverlayShown()) {
                    mPlayerRelativeLayout.setShrinkRatio(1F);
                    mPlayerRelativeLayout.clearAnimation();
                } else {
                    mPlayerRelativeLayout.setShrinkRatio(this.landscapeShrinkRatio);
                    UiUtils.animateScale(mPlayerRelativeLayout, 1F, landscapeShrinkRatio, 1F, landscapeShrinkRatio);
                }
            }

            UiUtils.animateAlpha(mTopPanel, 300, 0F, 1F);
            UiUtils.animateAlpha(mBottomPanel, 300, 0F, 1F);
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.post(progressRunnable);
        }
    }

    /**
     * Shows both panels at full opacity right away, cancels their fades, and restarts the progress
     * updates.
     */
    public final void resetPanels() {
        cancelShowControls();

        if (orientation == NORMAL_LANDSCAPE) {
            if (playerType == 5 && !isOverlayShown()) {
                mPlayerRelativeLayout.setShrinkRatio(1F);
                mPlayerRelativeLayout.clearAnimation();
            } else {
                mPlayerRelativeLayout.setShrinkRatio(this.landscapeShrinkRatio);
                UiUtils.animateScale(mPlayerRelativeLayout, 1F, landscapeShrinkRatio, 1F, landscapeShrinkRatio);
            }
        }

        mAdProgressBar.setVisibility(GONE);
        mAdTimeRelativeLayout.setVisibility(GONE);

        mTopPanel.animate().cancel();
        mTopPanel.setVisibility(VISIBLE);
        mTopPanel.setAlpha(1F);

        mBottomPanel.animate().cancel();
        mBottomPanel.setVisibility(VISIBLE);
        mBottomPanel.setAlpha(1F);

        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    private void scheduleHideLoading() {
        loadingHandler.removeCallbacks(hideLoadingRunnable);
        loadingHandler.postDelayed(hideLoadingRunnable, 3000);
    }

    private void cancelHideLoading() {
        loadingHandler.removeCallbacks(hideLoadingRunnable);
    }

    private void hideLoading() {
        if (mLoadingRelativeLayout.getVisibility() == VISIBLE) {
            cancelHideLoading();
            UiUtils.animateAlpha(mLoadingRelativeLayout, 500, 1F, 0F);
        }
    }

    public final void showLoading(String message) {
        // A blank message only shows the loading view if it is not already visible. Nothing is
        // shown while the reminder is up.
        if ((mLoadingRelativeLayout.getVisibility() != VISIBLE || !message.equals(""))
                && mLiveReminderRelativeLayout.getVisibility() != VISIBLE) {
            cancelHideLoading();
            mLoadingTextView.setText(message);
            mLoadingRelativeLayout.setVisibility(VISIBLE);
            mLoadingRelativeLayout.setAlpha(1F);
            setVideoShowing(false);
            resetPanels();
        }
    }

    /**
     * Sets adState to 3 and hides every ad view. The loading view shows until playback starts
     * again.
     */
    final void hideAds() {
        adState = 3;
        adHandler.removeCallbacks(adTickRunnable);
        UiUtils.animateAlpha(mAdTimeRelativeLayout, 300, 1f, 0f);
        mAdProgressBar.setVisibility(View.GONE);

        midrollLowCpmAd.setVisibility(View.GONE);
        midrollHighCpmAd.setVisibility(View.GONE);
        prerollAd.setVisibility(View.GONE);


        instreamAd.setVisibility(GONE);
        InstreamAdView instream = instreamAd;
        if (instream.showing) {
            // count as a video view after 10 seconds
            if (System.currentTimeMillis() - instream.showTime > 10000L) {
                Analytics.recordAdEvent(instream.context, "video_view",
                        ((MainPage) instream.context).playerContainer.getPlayingChannel(), instream.adUnitId);
            }
            instream.release();
        }

        interstitialPortraitAd.dismissAd();
        interstitialLandscapeAd.dismissAd();

        showLoading("");

        if (currentEpisode != null) {
            mEpisodeNameTextView.setText(currentEpisode.title);
        }

        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Marks an ad as showing, pauses playback, and starts the ad timer for native ads. It also
     * records when the ad was shown, which checkPreRoll uses for its 2 minute gap.
     */
    final void showAd(int type) {
        adState = 2;
        adType = type;
        pausePlayback();
        setVideoShowing(false);
        resetPanels();

        if (type == NATIVE_AD_MIDROLL_LOCPM) {
            midrollLowCpmAd.bringToFront();
            midrollLowCpmAd.showAd();
            adSkippable = true;
            adSecondsLeft = midrollLowCpmAd.getAdTime();
            mAdProgressBar.setMax(adSecondsLeft * ticksPerSecond);
            mAdProgressBar.setProgress(0);
            mAdProgressBar.setVisibility(View.VISIBLE);
            // The skip button appears after 5 seconds' worth of ticks.
            adSkipCountdown = 5 * ticksPerSecond;
            mAdSkipTextView.setVisibility(View.GONE);
            adHandler.removeCallbacks(adTickRunnable);
            adHandler.post(adTickRunnable);
            UiUtils.animateAlpha(mAdTimeRelativeLayout, 300, 0f, 1f);
            hideLoading();
        } else if (type == NATIVE_AD_MIDROLL_HICPM) {
            midrollHighCpmAd.bringToFront();
            midrollHighCpmAd.showAd();
            adSkippable = true;
            adSecondsLeft = midrollHighCpmAd.getAdTime();
            mAdProgressBar.setMax(adSecondsLeft * ticksPerSecond);
            mAdProgressBar.setProgress(0);
            mAdProgressBar.setVisibility(View.VISIBLE);
            adSkipCountdown = 5 * ticksPerSecond;
            mAdSkipTextView.setVisibility(View.GONE);
            adHandler.removeCallbacks(adTickRunnable);
            adHandler.post(adTickRunnable);
            UiUtils.animateAlpha(mAdTimeRelativeLayout, 300, 0f, 1f);
            hideLoading();
        } else if (type == NATIVE_AD_PREROLL) {
            prerollAd.bringToFront();
            prerollAd.showAd();
            adSkippable = true;
            adSecondsLeft = prerollAd.getAdTime();
            mAdProgressBar.setMax(adSecondsLeft * ticksPerSecond);
            mAdProgressBar.setProgress(0);
            mAdProgressBar.setVisibility(View.VISIBLE);
            adSkipCountdown = 5 * ticksPerSecond;
            mAdSkipTextView.setVisibility(View.GONE);
            adHandler.removeCallbacks(adTickRunnable);
            adHandler.post(adTickRunnable);
            UiUtils.animateAlpha(mAdTimeRelativeLayout, 300, 0f, 1f);
            hideLoading();
        } else if (type == INSTREAM_AD) {
            instreamAd.setVisibility(View.VISIBLE);
            instreamAd.bringToFront();
            InstreamAdView instream = instreamAd;
            if (instream.loaded) {
                instream.showing = true;
                instream.videoAd.show();
                Analytics.recordAdEvent(instream.context, "impression",
                        ((MainPage) instream.context).playerContainer.getPlayingChannel(), instream.adUnitId);
                instream.showTime = System.currentTimeMillis();
            }
            mAdTimeTextView.setText("");
            mAdSkipTextView.setVisibility(View.GONE);
            UiUtils.animateAlpha(mAdTimeRelativeLayout, 300, 0f, 1f);
            hideLoading();
        } else if (type == INTERSTITIAL_AD_PORTRAIT) {
            interstitialPortraitAd.showAd();
        } else if (type == INTERSTITIAL_AD_LANDSCAPE) {
            interstitialLandscapeAd.showAd();
        }

        AppSettings.setLastAdTime(context, System.currentTimeMillis());

        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // whether any ad is ready to show
    final boolean isAdReady() {
        return midrollLowCpmAd.loaded || midrollHighCpmAd.loaded || instreamAd.loaded
                || interstitialPortraitAd.interstitial.isReady()
                || interstitialLandscapeAd.interstitial.isReady();
    }

    public final boolean canGoBack() {
        // Back navigation only applies to the fullscreen web player.
        return playerType == 5 && webFullscreenPlayer.canGoBack();
    }

    public void setPlayerGoBack() {
        if (canGoBack()) {
            webFullscreenPlayer.goBack();
        }
    }

    // public methods

    public void setOrientation(int orientation) {
        if (orientation == NORMAL_PORTRAIT) {
            setPortrait();
        } else {
            setLandscape();
        }
    }

    public void setNativeAdTimer(int minAdTime, int maxAdTime) {
        nativeAdTimer.setRange(minAdTime, maxAdTime);
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setDetailImageView(boolean detailExpanded) {
        this.detailExpanded = detailExpanded;
        if (detailExpanded) {
            UiUtils.setIcon(mDetailImageView, GoogleMaterial.Icon.gmd_arrow_drop_up);
        } else {
            UiUtils.setIcon(mDetailImageView, GoogleMaterial.Icon.gmd_arrow_drop_down);
        }
    }

    public Episode getPlayingEpisode() {
        return this.currentEpisode;
    }

    public Channel getPlayingChannel() {
        return this.currentChannel;
    }

    public interface PlayerListener {

        void onClose();

        void onChannelChanged(Channel channel);

        void onStart();

        void onPause();

        void onFullscreen();

        void onExitFullscreen();
    }
}
