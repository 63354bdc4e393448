package live.free.tv.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import app.cast.CastController;
import app.core.ApiClient;
import app.core.ChannelItem;
import app.core.FeedItem;
import app.core.StringPair;
import app.core.TvList;
import app.dialogs.DialogHelper;
import app.draritra.vlive.onboarding.ActionClickListener;
import app.draritra.vlive.onboarding.ClickActionListener;
import app.draritra.vlive.onboarding.DialogClickListener2;
import app.draritra.vlive.ui.DeferredAction;
import app.draritra.vlive.ui.dialogs.ViewClickRouter;
import app.draritra.vlive.ui.dialogs.fragments.DialogAction;
import app.like.MultiActionClickListener;
import app.settings.EpisodePlayTask;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.MarkWatchedTask;
import app.settings.SaveJsonTask2;
import app.settings.SaveWatchProgressTask;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

import live.free.tv.MainPage;
import live.free.tv.MainPagePlayerListener;
import live.free.tv.classes.DraggableCardView;
import live.free.tv.classes.TvShrinkableRelativeLayout;
import live.free.tv.services.TvNowPlayingService;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import player.handlers.GoogleHomeClickListener;
import player.handlers.MuteClickListener;
import player.handlers.PauseClickListener;
import player.handlers.PlayerCloseClickListener;
import player.handlers.PlayerSetupRunnable;
import player.handlers.ReloadClickListener;
import player.handlers.ShrinkClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts every player surface (YouTube, HTML live stream, embedded web, fullscreen web) stacked in
 * one layout, plus the toolbars, the info panel, the live reminder, the shrunk player card and the
 * casting button; playerType picks which one receives commands and sits in front.
 */
public class PlayerContainer extends RelativeLayout {

    // constant
    private final static String HTML_TYPE = "htmlVideo";
    private final static String WEB_TYPE = "embeddedWeb";
    private final static String WEB_FULLSCREEN_TYPE = "fullscreenWeb";
    private final static String YOUTUBE_TYPE = "youtube";
    /**
     * Orientation values; setPortrait and setLandscape also write these into
     * MainPage.displayMode2, so they must stay in step with what MainPage expects.
     */
    private final static int NORMAL_PORTRAIT = 1;
    private final static int NORMAL_LANDSCAPE = 2;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    //variable
    public int portraitToolbarSize;
    public int landscapeHeight;
    public boolean playerOpen = false;
    public boolean shrunk = false;
    public boolean expandRequested = false;
    public boolean autoPlayEnabled = true;
    public boolean videoShowing = true;
    /**
     * True while a video plays; the pause button, taps and the seek bar read it to pause or resume.
     */
    public boolean toolbarAutoHide = false;
    /**
     * Position reports from the page are taken only while this is true; a seek clears it until the
     * player reports playing again, so a late report cannot undo the seek.
     */
    public boolean controlsVisible = false;
    public boolean verticalMode = false;
    public boolean fullscreen = false;
    public boolean soundOn = true;
    public boolean playCounted = false;
    public boolean recommendShown = false;
    private boolean captionEnabled = false;
    int startTime = 0;
    public int currentPosition = 0;
    public int duration = 0;
    public int elapsedCount = 0;
    public int playerType = -1;
    private int errorRetryCount = 0;
    /**
     * -1 means captions are off; otherwise this is an index into captionTracks.
     */
    public int captionIndex = -1;
    public int orientation = NORMAL_PORTRAIT;
    public int webProgress = 0;
    public float scrollProgress = 0f;
    public float carouselAlpha = 1f;
    /**
     * 2 is normal playback, 0 a muted preview inside a feed card, 1 a preview that has ended and
     * 3 a preview that was expanded into the player.
     */
    public int autoplayState = 2;
    public String autoplayChannelId;
    public String autoplayVideoId;
    public RelativeLayout autoplayContainer;
    public ImageView autoplaySoundImageView;
    private Runnable autoplayEndTask;
    /**
     * Minutes the channel has played since the last report; each heartbeat adds one.
     */
    public int channelPlayTime = 0;
    /**
     * Heartbeats sent for the playing channel; the web page's setup reads it.
     */
    public int currentChannelHeartbeat = 0;
    /**
     * Web episode watch figures, counted each second by the watch tick: seconds shown, seconds
     * playing, the second playing first started (-1 before) and the number of stalls.
     */
    public int episodePlayTime = 0;
    public int episodeStartPosition = 0;
    public int episodeEndPosition = -1;
    public int episodeDuration = 0;

    public List<ChannelItem> episodes = new ArrayList<>();
    public ArrayList<StringPair> captionTracks = new ArrayList<>();

    public TvList playingChannel;
    public ChannelItem playingEpisode;
    public YouTubePlayer youTubePlayer;
    public LivestreamPlayer livestreamPlayer;
    public WebPlayer webPlayer;
    public WebPlayer webFullscreenPlayer;
    public View placeholderView;
    public View touchView;

    // cast
    public CastController chromecastHelper = null;
    private MediaRouteButton mediaRouteButton;

    // service
    private Intent serviceIntent;
    public TvNowPlayingService nowPlayingService;
    public boolean nowPlayingBound;

    // store context
    public Context context;

    // listener
    public PlayerListener playerListener = null;
    public final Owner owner = new Owner(this);

    // handler
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TvNowPlayingService.LocalBinder binder = (TvNowPlayingService.LocalBinder) service;
            nowPlayingService = binder.getService();
            nowPlayingBound = true;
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
            if (mReminderRelativeLayout.getVisibility() == VISIBLE && playingChannel != null) {
                JSONObject reminderInfo = playingChannel.getProgramInfo();

                // The program can be cleared by a later channel reload, so the reminder hides
                // instead of counting down to nothing.
                if (reminderInfo == null) { // no schedule, hide the reminder
                    hideLiveReminder();
                } else {
                    // The schedule holds seconds; it is scaled to milliseconds to compare with
                    // System.currentTimeMillis.
                    long time = reminderInfo.optLong("start") * 1000L;
                    // Less than 600000 ms (10 minutes) before the start, the channel is loaded
                    // again so playback can begin. Otherwise the relative time label is refreshed
                    // once a minute.
                    if (time - System.currentTimeMillis() < 600000L) { // waiting channel time is less than 10 min
                        hideLiveReminder();
                        playChannel(playingChannel);
                    } else {
                        String timeText = TvUtils.formatRelativeTime(time, context);
                        mReminderRelatedTimeTextView.setText(timeText);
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
            // Sends a channel heartbeat once a minute while a channel is set.
            if (playingChannel != null) {
                channelPlayTime++;
                currentChannelHeartbeat++;
                EventTracker.postEpisodeEvent(currentChannelHeartbeat, context, getPlayerTypeName(),
                        playingChannel, playingEpisode);
                heartbeatHandler.postDelayed(this, 60000);
            }
        }
    };
    public Handler timeHandler = new Handler();
    public Runnable timeUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Both values are read once so the elapsed and remaining labels come from the same
            // pair, even if callbacks update them in the middle of this run.
            int current = currentPosition;
            int duration = PlayerContainer.this.duration;
            if (playingChannel != null) {
                // A live channel, or a duration of 0 (not reported yet), shows "LIVE" with a full,
                // disabled seek bar instead of times.
                if (isLiveNow() || duration == 0) {
                    mTimeElapsedTextView.setText("LIVE");
                    mTimeRemainTextView.setVisibility(GONE);
                    mTimeSeekBar.setProgress(mTimeSeekBar.getMax());
                    mTimeSeekBar.setEnabled(false);
                } else {
                    String currentText = TvUtils.formatDuration(current);
                    String remainText = TvUtils.formatDuration(duration - current);

                    mTimeElapsedTextView.setText(currentText);
                    mTimeRemainTextView.setText("-" + remainText);
                    mTimeRemainTextView.setVisibility(VISIBLE);
                    mTimeSeekBar.setProgress(current);
                    mTimeSeekBar.setEnabled(true);
                }
            }
            // Runs every 100 ms until hideToolbars removes it; the toolbars restart it.
            timeHandler.postDelayed(this, 100);
        }
    };
    private Handler errorRetryHandler = new Handler();
    private int retryCount = 0;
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
            hideToolbars();
        }
    };
    private Handler loadingHandler = new Handler();
    private Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };
    public Handler progressHandler = new Handler();
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            mWebLoadingProgressBar.setProgress(webProgress);
            // Simulated page load: steps of 1 to 3 every 100 ms up to 85, then a slow step of at
            // most 1 a second up to 91, after which it stops. finishProgressRunnable jumps it to
            // 100 once loading is really done.
            int offset = new Random().nextInt(3) + 1;
            if (webProgress + offset <= 85) {
                webProgress += offset;
                progressHandler.postDelayed(progressRunnable, 100);
            } else if (webProgress <= 90) {
                if (offset % 2 == 0) {
                    webProgress++;
                }
                progressHandler.postDelayed(progressRunnable, 1000);
            }
        }
    };
    public Runnable finishProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mWebLoadingProgressBar.setProgress(100);
            TvUtils.fadeView(mWebLoadingProgressBar, 500, 1f, 0f);
        }
    };
    private Handler watchHandler = new Handler();
    private Runnable watchRunnable = new Runnable() {
        @Override
        public void run() {
            // A web page plays while its loading circle is hidden; each time the circle comes
            // back counts as one stall.
            boolean stalled = mWebLoadingCircleProgressBar.getVisibility() == VISIBLE;
            if (!stalled) {
                if (episodeEndPosition == -1) {
                    episodeEndPosition = episodePlayTime;
                }
                episodeStartPosition++;
            } else if (!watchStalled) {
                episodeDuration++;
            }
            watchStalled = stalled;
            episodePlayTime++;
            watchHandler.postDelayed(this, 1000);
        }
    };
    private boolean watchStalled = false;

    ConstraintLayout mPlayerPageExpand;
    DraggableCardView mPlayerPageShrink;
    RelativeLayout mPlayerContainerShrink;
    RelativeLayout mPlayerContainerExpand;
    RelativeLayout mPlayerRelativeLayout;
    TvShrinkableRelativeLayout mPlayerWebViewRelativeLayout;
    ProgressBar mWebLoadingCircleProgressBar;
    RelativeLayout mToolbarRelativeLayout;
    RelativeLayout mTopToolbar;
    ImageView mShrinkImageView;
    RelativeLayout mToolbarInfoRelativeLayout;
    ImageView mCloseImageView;
    ProgressBar mWebLoadingProgressBar;
    TextView mChannelNameTextView;
    TextView mEpisodeNameTextView;
    ImageView mRefreshImageView;
    ImageView mProblemReportImageView;
    ImageView mGoogleHomeImageView;
    ImageView mExternalFaqImageView;
    TextView mExternalUrlTextView;
    RelativeLayout mBottomToolbar;
    public ImageView mPauseImageView;
    RelativeLayout mTimeRelativeLayout;
    TextView mTimeElapsedTextView;
    TextView mTimeRemainTextView;
    SeekBar mTimeSeekBar;
    ImageView mCaptionImageView;
    ImageView mFullScreenImageView;
    View mLoadingView;
    TextView mLoadingMessageTitleTextView;
    TextView mLoadingMessageContentTextView;
    TextView mErrorMessageTextView;
    public FrameLayout mBlackScreenFrameLayout;
    RelativeLayout mReminderRelativeLayout;
    ImageView mReminderBackgroundImageView;
    RelativeLayout mReminderInfoRelativeLayout;
    TextView mReminderRelatedTimeTextView;
    TextView mReminderAbsoluteTimeTextView;
    LinearLayout mReminderButtonLinearLayout;
    ImageView mReminderLiveImageView;
    RelativeLayout mControlRelativeLayout;
    ImageView mControlImageView;
    TextView mControlTextView;
    public InfoView mInfoView;
    RelativeLayout mInfoRelativeLayout;
    RelativeLayout mInfoBottomActionButtonRoot;
    LinearLayout mInfoBottomActionButtonLinearLayout;
    RelativeLayout mCommentButtonRelativeLayout;
    ImageView mCommentButtonImageView;
    TextView mCommentButtonBadgeTextView;
    RelativeLayout mEpisodeButtonRelativeLayout;
    ImageView mEpisodeButtonImageView;
    RelativeLayout mShareButtonRelativeLayout;
    View mShareButtonBadgeView;
    ViewGroup mInfoFullscreenArrowBar;
    ImageView mInfoFullscreenArrowImageView;
    RelativeLayout mWebRecommendRelativeLayout;
    RelativeLayout mWebRecommendArrowRelativeLayout;
    RecyclerView mWebRecommendCarousel;
    TextView mWebRecommendTitleTextView;
    ImageView mWebRecommendArrowImageView;
    ImageView mShrinkThumbnailImageView;
    RelativeLayout mShrinkOverlayRelativeLayout;

    public PlayerContainer(Context context) {
        super(context);
        this.context = context;
    }

    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    // initialization

    /**
     * Inflates the player page into this view and wires every button; MainPage calls it once,
     * before setOrientation and setPlayerListener.
     */
    public final void setup(MainPage page) {
        this.context = page;

        inflate(this.context, R.layout.layout_player_container, this);

        ButterKnife.bind(this);

        // enable text marquee
        mChannelNameTextView.setSelected(true);
        mEpisodeNameTextView.setSelected(true);

        portraitToolbarSize = TvUtils.dpToPx(this.context, 30);
        mPlayerPageExpand.getViewTreeObserver().addOnGlobalLayoutListener(new PlayerLayoutListener(this));

        // initialize touch view, which shows the toolbars over a page's own fullscreen view
        touchView = new View(this.context);
        touchView.setOnTouchListener(new player.handlers.PlayerTouchListener(this));

        // attach all players
        createPlayer(0);
        createPlayer(3);
        createPlayer(4);
        createPlayer(5);

        mPauseImageView.setOnClickListener(new PauseClickListener(this));
        mCloseImageView.setOnClickListener(new PlayerCloseClickListener(this));
        mFullScreenImageView.setOnClickListener(new FullscreenClickListener(this));
        mShrinkImageView.setOnClickListener(new ShrinkClickListener(this));
        mRefreshImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerType == 4) {
                    webPlayer.reload();
                } else if (playerType == 5) {
                    webFullscreenPlayer.reload();
                }
            }
        });
        mProblemReportImageView.setOnClickListener(new ViewClickRouter(this, 5));
        mGoogleHomeImageView.setOnClickListener(new GoogleHomeClickListener(this));
        mCaptionImageView.setOnClickListener(new ClickActionListener(this, 10));
        mInfoFullscreenArrowImageView.setOnClickListener(new ActionClickListener(this, 11));
        mInfoFullscreenArrowImageView.setTag(R.id.view_tag_info_fullscreen_state, InfoView.DEFAULT_STATE);
        mWebRecommendArrowRelativeLayout.setOnClickListener(new DialogClickListener2(this, 8));
        mTimeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        mPlayerPageShrink.setOnTouchListener(new PlayerTouchListener(this));
        mPlayerPageShrink.setOnClickListener(new ReloadClickListener(this));
        mWebRecommendCarousel.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(
                this.context, RecyclerView.HORIZONTAL, false));

        // the info panel's tabs are the buttons of the bar below it
        mInfoView.infoLayout = mEpisodeButtonRelativeLayout;
        mInfoView.infoIcon = mEpisodeButtonImageView;
        mInfoView.infoLabel = findViewById(R.id.episode_button_tv);
        mInfoView.commentLayout = mCommentButtonRelativeLayout;
        mInfoView.commentIcon = mCommentButtonImageView;
        mInfoView.commentLabel = findViewById(R.id.comment_button_tv);
        mInfoView.shareLayout = mShareButtonRelativeLayout;
        mInfoView.shareIcon = findViewById(R.id.share_button_iv);
        mInfoView.shareLabel = findViewById(R.id.share_button_tv);
        mInfoView.fullscreenIcon = mInfoFullscreenArrowImageView;
        mInfoView.rootContainer = mInfoBottomActionButtonLinearLayout;

        // intent for service
        serviceIntent = new Intent(this.context, TvNowPlayingService.class);
    }

    /**
     * Types 0, 3, 4 and 5 match playerType values. Any other type does nothing. A player that
     * fails to load a page is created again here.
     */
    public final void createPlayer(int type) {
        PlayerView player;
        if (type == 0) {
            player = youTubePlayer = new YouTubePlayer(context, this);
        } else if (type == 3) {
            player = livestreamPlayer = new LivestreamPlayer(context, this);
        } else if (type == 4) {
            player = webPlayer = new WebPlayer(context, this, 4);
        } else if (type == 5) {
            player = webFullscreenPlayer = new WebPlayer(context, this, 5);
            webFullscreenPlayer.setOnScrollChangeListener(new ScrollChangeListener(this));
        } else {
            return;
        }
        player.setWebViewClient(new WebPlayerViewClient(context, this));
        player.setWebChromeClient(new PlayerChromeClient(this));
        player.setPlayerGestureListener(new PlayerViewState(this));
        player.setPlayerOnDragListener(new PlayerViewListener(this));
        player.setOrientation(orientation);

        // use old player layout to maintain layer order
        for (int i = 0; i < mPlayerWebViewRelativeLayout.getChildCount(); i++) {
            View child = mPlayerWebViewRelativeLayout.getChildAt(i);
            if (child instanceof PlayerView && ((PlayerView) child).playerType == type) {
                mPlayerWebViewRelativeLayout.removeViewAt(i);
                mPlayerWebViewRelativeLayout.addView(player, i);
                return;
            }
        }
        // new player attached to last position
        mPlayerWebViewRelativeLayout.addView(player);
    }

    /**
     * Sets up casting to a Cast device; called by MainPage when screen mirroring is on. Where no
     * device can be reached, the route button simply stays hidden.
     */
    public final void initChromecast() {
        if (chromecastHelper != null) {
            return;
        }
        // Any failure while setting up casting is logged, and casting is then turned off by
        // leaving chromecastHelper null, rather than stopping the player from starting.
        try {
            // MediaRouteButton needs an AppCompat theme, so the context is wrapped with one.
            mediaRouteButton = new MediaRouteButton(new ContextThemeWrapper(this.context, R.style.Theme_AppCompat));
            mediaRouteButton.setId(R.id.player_media_route_button);
            mTopToolbar.addView(mediaRouteButton);

            RelativeLayout.LayoutParams mediaRouteButtonParams = (RelativeLayout.LayoutParams)
                    mediaRouteButton.getLayoutParams();
            mediaRouteButtonParams.width = portraitToolbarSize;
            mediaRouteButtonParams.height = portraitToolbarSize;
            mediaRouteButtonParams.addRule(RelativeLayout.LEFT_OF, mCloseImageView.getId());
            mediaRouteButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);

            CastButtonFactory.setUpMediaRouteButton(this.context, mediaRouteButton);

            chromecastHelper = new CastController(this.context, mediaRouteButton, mGoogleHomeImageView);
            chromecastHelper.sessionManager.addSessionManagerListener(chromecastHelper, CastSession.class);
            chromecastHelper.refreshRouteVisibility();
        } catch (Exception e) {
            Map<String, Object> params = new HashMap<>();
            params.put("errorMessage", e.getMessage());
            EventTracker.postFragmentEvent(context, "initChromeCastFailed", params);
            if (mediaRouteButton != null) {
                mTopToolbar.removeView(mediaRouteButton);
            }
            chromecastHelper = null;
        }
    }

    /**
     * Does nothing if the player is already open. It binds the now-playing service and keeps the
     * screen on while the player is open.
     */
    private void openPlayer() {
        if (shrunk) {
            expandRequested = true;
        }
        if (this.playerOpen) {
            return;
        }

        this.playerOpen = true;
        channelPlayTime = 0;

        setVisibility(View.VISIBLE);
        mPlayerPageExpand.setVisibility(View.VISIBLE);
        mPlayerPageShrink.setVisibility(View.GONE);

        // nowPlayingBound only becomes true when onServiceConnected runs, and closePlayer unbinds
        // only in that case.
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (playerListener != null) {
            playerListener.onPlayerOpened();
        }
        verticalMode = orientation == NORMAL_PORTRAIT;
        fullscreen = orientation == NORMAL_LANDSCAPE;
    }

    /**
     * Does nothing if the player is already closed. Otherwise it tears down in this order: hide
     * the views, drop pending callbacks, remove the reminder, stop casting, save progress, unbind,
     * detach the players and restore the page orientation.
     */
    public final void closePlayer() {
        if (!this.playerOpen) {
            return;
        }

        this.playerOpen = false;
        shrunk = false;
        expandRequested = false;
        verticalMode = false;
        fullscreen = false;

        mPlayerPageExpand.setVisibility(View.GONE);
        mPlayerPageShrink.setVisibility(View.GONE);
        MainPage.setContentHidden((MainPage) context, false);

        hideLiveReminder();
        hideWebRecommend();

        if (chromecastHelper != null) {
            chromecastHelper.stopCastSession();
        }

        ((Activity) this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // this method would save playback state to preference
        pauseVideo();

        // stop error auto retry
        stopErrorRetry();
        resetMusicState();
        mainHandler.removeCallbacks(((MainPage) context).playbackIssueRunnable);

        mainHandler.post(new DeferredAction(this, 14));

        // detach from every player
        switchPlayer(-1);

        if (playingChannel != null) {
            EventTracker.postVideoStart(channelPlayTime, context, playingChannel, true);
            stopHeartbeat();
            playingChannel = null;
            playingEpisode = null;
        }
        autoplayState = 2;

        if (playerListener != null) {
            ((MainPagePlayerListener) playerListener).restoreOrientation();
            mainHandler.post(new DialogAction(playerListener, 3));
        }
    }

    /**
     * Fills the page with the video and hides the toolbars' info, then locks sensor landscape on
     * MainPage.
     */
    public void setLandscape() {
        orientation = NORMAL_LANDSCAPE;
        fullscreen = playerOpen;
        verticalMode = false;

        ViewGroup.LayoutParams params = mPlayerRelativeLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mPlayerRelativeLayout.setLayoutParams(params);
        mInfoRelativeLayout.setVisibility(View.GONE);
        mInfoView.setVisibility(View.GONE);
        hideWebRecommend();
        setPlayersOrientation();

        // resize control panels
        TvUtils.setDrawableListener(mFullScreenImageView, GoogleMaterial.Icon.gmd_fullscreen_exit);

        MainPage mainPage = (MainPage) context;
        mainPage.displayMode2 = NORMAL_LANDSCAPE;
        mainPage.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mainPage.updateSystemUi();
    }

    /**
     * Puts the video back above the info panel: 16:9 of the width, or, for the fullscreen web
     * player, the whole page less the toolbars. Locks sensor portrait on MainPage.
     */
    public void setPortrait() {
        orientation = NORMAL_PORTRAIT;
        fullscreen = false;
        verticalMode = playerOpen;

        // Only the fullscreen web player (type 5) uses the tall portrait content height.
        int height = isPortraitFullscreenState(playerType) && landscapeHeight > 0
                ? landscapeHeight : (int) (getResources().getDisplayMetrics().widthPixels * 9.0 / 16);

        ViewGroup.LayoutParams params = mPlayerRelativeLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        mPlayerRelativeLayout.setLayoutParams(params);
        mInfoRelativeLayout.setVisibility(View.VISIBLE);
        mInfoView.setVisibility(View.VISIBLE);
        setPlayersOrientation();

        // resize control panels
        TvUtils.setDrawableListener(mFullScreenImageView, GoogleMaterial.Icon.gmd_fullscreen);

        MainPage mainPage = (MainPage) context;
        mainPage.displayMode2 = NORMAL_PORTRAIT;
        mainPage.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mainPage.updateSystemUi();
    }

    private void setPlayersOrientation() {
        for (int i = 0; i < mPlayerWebViewRelativeLayout.getChildCount(); i++) {
            View child = mPlayerWebViewRelativeLayout.getChildAt(i);
            if (child instanceof PlayerView) {
                ((PlayerView) child).setOrientation(orientation);
            }
        }
    }

    /**
     * Does nothing for null. Opens the player on the channel's title and loads its episodes; the
     * load callback then plays the last watched one.
     */
    public final void playChannel(TvList channel) {

        if (channel == null) {
            return;
        }
        handleAutoplayEnd();

        // terminate old channel
        if (playingChannel != null) {
            EventTracker.postVideoStart(channelPlayTime, context, playingChannel, true);
        }
        stopHeartbeat();

        playingChannel = channel;
        playingEpisode = null;

        // load channel
        loadChannel(channel.id, null, true, null, channel.trace);
    }

    /**
     * Resets playback, errors and the reminder, opens the player and then fetches the channel;
     * the load callback sets it up and plays the episode named by episodeId, or the last played
     * one.
     */
    public final void loadChannel(String channelId, String episodeId, boolean merge, FeedItem.ItemBuilder builder, FeedItem.TraceInfo traceInfo) {
        pauseVideo();
        stopErrorRetry();
        hideLiveReminder();
        hideErrorMessage();

        mChannelNameTextView.setText(playingChannel != null ? playingChannel.getTitle() : "");
        mEpisodeNameTextView.setText("");
        showLoading("");
        openPlayer();
        if (autoplayState != 3) {
            autoplayState = 2;
        }

        // request selected channel from server
        ApiClient.getChannel(context, channelId, new ChannelLoadCallback(this, context,
                merge && playingChannel != null, builder, traceInfo, episodeId));
    }

    /**
     * Opens the channel by its id and plays episodeId in it, or the last played episode.
     */
    public final void openChannel(String channelId, String episodeId, boolean merge, FeedItem.ItemBuilder builder, FeedItem.TraceInfo traceInfo) {
        handleAutoplayEnd();
        pauseVideo();
        if (playingChannel != null && !playingChannel.id.equals(channelId)) {
            EventTracker.postVideoStart(channelPlayTime, context, playingChannel, true);
            stopHeartbeat();
            playingChannel = null;
        }
        playingEpisode = null;
        loadChannel(channelId, episodeId, merge, builder, traceInfo);
    }

    public final void openPlayer(String channelId, String episodeId, boolean merge, FeedItem.ItemBuilder builder, FeedItem.TraceInfo traceInfo) {
        openChannel(channelId, episodeId, merge, builder, traceInfo);
    }

    /**
     * Same as openChannel, with the trace source named by sourceTag.
     */
    public final void playEpisode(String channelId, String episodeId, boolean merge, FeedItem.ItemBuilder builder, String sourceTag) {
        FeedItem.TraceInfo traceInfo = new FeedItem.TraceInfo();
        traceInfo.launch = sourceTag;
        openChannel(channelId, episodeId, merge, builder, traceInfo);
    }

    /**
     * Takes the channel that a load callback built: it becomes the playing channel with fresh
     * state, and, once the callback has ordered its episodes, the chosen episode plays.
     */
    public static void initPlayer(PlayerContainer container, TvList channel) {
        if (container.playingChannel == null || !container.playingChannel.id.equals(channel.id)) {
            container.currentChannelHeartbeat = 0;
            container.channelPlayTime = 0;
        }
        container.playingChannel = channel;
        container.playingEpisode = null;
        container.episodes = new ArrayList<>();
        container.recommendShown = false;
        container.adsDisabled = TvUtils.isAdFree(container.context);
        container.mChannelNameTextView.setText(channel.getTitle());
        if (container.playerListener != null) {
            container.mInfoView.setPlayerListener(container.playerListener);
        }
        if (container.showLiveReminder()) {
            return;
        }
        mainHandler.removeCallbacks(container.owner);
        mainHandler.post(container.owner);
    }

    /**
     * Plays an episode from playTime seconds. A null channel builds a one-episode channel from the
     * episode itself. With checkHint, a web episode whose host has a FAQ shows it first and plays
     * when it is closed. Nothing plays while playback is disabled.
     */
    public final void playEpisode(TvList channel, ChannelItem episode, int playTime, boolean userClick, boolean checkHint) {
        if (episode == null) {
            return;
        }
        handleAutoplayEnd();
        if (channel == null) {
            channel = new TvList(episode.json, episode);
            episodes = new ArrayList<>();
            episodes.add(episode);
        }
        String host = Uri.parse(episode.ref).getHost();
        JSONObject hint = host == null ? null : SettingsCache.getExternalInfoSettings(context).optJSONObject("externalFaq");
        hint = hint == null ? null : hint.optJSONObject(host);
        if (checkHint && TvUtils.isWebType(episode.source) && hint != null
                && !SettingsStore.getJsonArray(context, "disabledExternalFaqTextHost", "[]").toString().contains(JSONObject.quote(hint.optString("textHost")))) {
            DialogHelper.createChannelHintDialog(context, hint, true,
                    new PlayerSetupRunnable(this, channel, episode, playTime, userClick)).show();
            return;
        }

        if (playingChannel != channel) {
            pauseVideo();
            playingEpisode = null;
            if (playingChannel != null && !playingChannel.id.equals(channel.id)) {
                EventTracker.postVideoStart(channelPlayTime, context, playingChannel, userClick);
                currentChannelHeartbeat = 0;
            }
            playingChannel = channel;
            mInfoView.setChannelData(channel);
        }
        openPlayer();

        if (!autoPlayEnabled || mReminderRelativeLayout.getVisibility() == VISIBLE) {
            return;
        }
        hideErrorMessage();
        showLoading("");
        scheduleHide(3);
        mainHandler.removeCallbacks(((MainPage) context).playbackIssueRunnable);
        mainHandler.postDelayed(((MainPage) context).playbackIssueRunnable, 15000);

        // this method would save playback state to preference
        pauseVideo();
        // stop auto retry
        stopErrorRetry();
        resetMusicState();
        // replace current video
        playingEpisode = episode;
        currentPosition = playTime;
        duration = 0;
        elapsedCount = 0;
        playCounted = false;
        setTitles(channel.getTitle(), episode.getTitle());
        mInfoView.setInfoButtons(channel, episode);
        // set starting time
        startTime = playTime;
        mExternalFaqImageView.setVisibility(hint != null ? VISIBLE : GONE);
        if (hint != null) {
            mExternalFaqImageView.setOnClickListener(new MultiActionClickListener(2, this, hint));
        }
        mExternalUrlTextView.setText(TvUtils.isWebType(episode.source) && host != null ? host : "");

        String type = episode.source;
        // switch player if needed
        if (type.equals(YOUTUBE_TYPE)) {
            switchPlayer(0);
        } else if (type.equals(HTML_TYPE)) {
            switchPlayer(3);
        } else if (type.equals(WEB_TYPE)) {
            switchPlayer(4);
        } else if (type.equals(WEB_FULLSCREEN_TYPE)) {
            switchPlayer(5);
        } else {
            // Any other source starts the error countdown, which later moves on to the next
            // episode.
            startErrorRetry();
            return;
        }

        JSONObject recommend = channel.getRecommend();
        if (playerType == 5 && recommend != null) {
            loadWebRecommend(recommend);
        }
        startHeartbeat();
        LocalDataStore.postChannelTask(context, channel);
        LocalDataStore.postToWorker(new MarkWatchedTask(context, channel.id, episode.id));
        EventTracker.getHandler(context).post(new EpisodePlayTask(context, channel, episode, userClick));
        if (TvUtils.isWebType(type)) {
            startMusicWatch();
        }

        // if the player is not ready, resume later
        if (playerType == 0 && !youTubePlayer.ready || playerType == 3 && !livestreamPlayer.ready) {
            return;
        }
        // play specified video and start
        try {
            JSONObject data = new JSONObject();
            data.put("id", episode.ref);
            data.put("startTime", playTime);
            data.put("urlParameters", episode.urlParameters);
            sendPlayerCommand("playVideo", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void playChannel(TvList channel, ChannelItem episode, int playTime, boolean userClick, boolean checkHint) {
        playEpisode(channel, episode, playTime, userClick, checkHint);
    }

    public final void playItem(TvList channel, ChannelItem episode, int playTime, boolean userClick, boolean checkHint) {
        playEpisode(channel, episode, playTime, userClick, checkHint);
    }

    /**
     * Picks the next episode, wrapping from the last back to the first.
     */
    public final void playNextEpisode() {
        if (episodes.size() == 0 || playingChannel == null || playingEpisode == null) {
            showError(context.getString(R.string.error_cant_play_channel));
            return;
        }

        int currentEpisodeIndex = episodes.indexOf(playingEpisode);

        if (currentEpisodeIndex < 0) {
            // current episode is no longer in the list
            showError(context.getString(R.string.error_cant_play_video));
        } else {
            int nextIndex = (currentEpisodeIndex + 1) % episodes.size(); // next episode to play
            if (nextIndex == 0 && episodes.size() > 1) {
                ((MainPage) context).onPlaybackFinished();
            }

            // reset player to start play the next
            LocalDataStore.postToWorker(new SaveWatchProgressTask(0, 0, context, playingChannel, episodes.get(nextIndex)));
            playEpisode(playingChannel, episodes.get(nextIndex), 0, false, true);
        }
    }

    /**
     * The page asks for the next episode (its "playNext" message).
     */
    public final void onPlayerReady() {
        playNextEpisode();
    }

    public final void resumeVideo() {
        TvUtils.setDrawableListener(mPauseImageView, GoogleMaterial.Icon.gmd_pause);
        sendPlayerCommand("play", null);
    }

    /**
     * Saves the watched position before pausing, locally and on the server.
     */
    public final void pauseVideo() {
        if (playingChannel != null && playingEpisode != null && toolbarAutoHide) {
            LocalDataStore.postToWorker(new SaveWatchProgressTask(currentPosition, duration, context, playingChannel, playingEpisode));
        }

        TvUtils.setDrawableListener(mPauseImageView, GoogleMaterial.Icon.gmd_play_arrow);
        sendPlayerCommand("pause", null);
    }

    /**
     * Each player is told to stop, or reset, unless it is the chosen type. Passing -1 therefore
     * stops all of them.
     */
    private void switchPlayer(int type) {
        playerType = type;

        if (playerType == 0) {
            // set player control
            youTubePlayer.loadUrl("javascript:remotePage.startCommunicate()");
            // show the player
            youTubePlayer.bringToFront();
        } else {
            youTubePlayer.loadUrl("javascript:remotePage.stopCommunicate()");
        }

        if (playerType == 3) {
            if (chromecastHelper != null) {
                chromecastHelper.stopCastSession();
            }

            livestreamPlayer.loadUrl("javascript:startCommunicate()");
            // show the player
            livestreamPlayer.bringToFront();
        } else {
            livestreamPlayer.loadUrl("javascript:stopCommunicate()");
        }
        // only web players can be refreshed, only YouTube has captions
        mRefreshImageView.setVisibility(playerType == 4 || playerType == 5 ? VISIBLE : GONE);
        mCaptionImageView.setVisibility(GONE);

        for (WebPlayer player : new WebPlayer[]{webPlayer, webFullscreenPlayer}) {
            player.loadBlankPage();
            if (playerType != player.playerType) {
                continue;
            }
            if (chromecastHelper != null) {
                chromecastHelper.stopCastSession();
            }
            // show the player
            player.bringToFront();

            // A non-empty "android" user agent from the episode overrides the player's default.
            JSONObject userAgent = playingEpisode != null ? playingEpisode.userAgent : null;
            player.setUserAgent(userAgent != null ? userAgent.optString("android") : "");
            PlayerView.setCookieEnabled(playingEpisode != null && playingEpisode.cookieEnabled);
            if (playingEpisode != null && playingEpisode.cookieEnabled) {
                player.setCookieForDevice(Build.BRAND, Build.MODEL);
            }
        }

        // remove the touch shield layers
        mPlayerWebViewRelativeLayout.removeView(placeholderView);
        mPlayerWebViewRelativeLayout.removeView(touchView);

        // Portrait sizes depend on the player type, so they are recomputed here. Landscape sizes
        // do not change with the type.
        if (orientation == NORMAL_PORTRAIT && type != -1) {
            setPortrait();
        }
    }

    public void setVideoShowing(boolean showing) {
        // Only acts when the state actually changes. Hiding also turns off controls and clears the
        // caption choice.
        if (showing && !videoShowing) {
            videoShowing = true;
            TvUtils.fadeView(mPauseImageView, 300, 0F, 1F);
            TvUtils.fadeView(mTimeRelativeLayout, 300, 0F, 1F);
        } else if (!showing && videoShowing) {
            videoShowing = false;
            mPauseImageView.setVisibility(GONE);
            mTimeRelativeLayout.setVisibility(GONE);
            toolbarAutoHide = false;
            TvUtils.setDrawableListener(mPauseImageView, GoogleMaterial.Icon.gmd_play_arrow);
            captionIndex = -1;
            mCaptionImageView.setVisibility(GONE);
        }
    }

    public final boolean hasVisibleToolbar() {
        return mToolbarRelativeLayout.getVisibility() == VISIBLE && mToolbarRelativeLayout.getAlpha() > 0F;
    }

    public final boolean isLandscapeMode() {
        return orientation == NORMAL_LANDSCAPE;
    }

    public static boolean isPortraitFullscreenState(int type) {
        return type == 5;
    }

    private boolean isLiveNow() {
        String pendingId = playingEpisode != null ? playingEpisode.pendingId : null;
        return pendingId == null ? playingChannel.isLiveNow() : pendingId.equals("live");
    }

    /**
     * The second a fake-live channel, a video that can't be seeked shown as live, should be at
     * now, counted from its program start; -1 for other channels.
     */
    public static int getFakeLiveStart(PlayerContainer container) {
        TvList channel = container.playingChannel;
        if (channel == null || container.playingEpisode == null || !TvUtils.hasFlag(channel.playingOrder)
                || !channel.isLiveNow() || channel.getProgramInfo() == null) {
            return -1;
        }
        long offset = System.currentTimeMillis() / 1000L - channel.getProgramInfo().optLong("start");
        return offset >= 0 && offset < container.duration ? (int) offset : -1;
    }

    private String getPlayerTypeName() {
        return playingEpisode != null ? playingEpisode.source : "";
    }

    /**
     * The cast session started: YouTube video moves to the receiver at the current time, and the
     * local player goes black and ignores touches.
     */
    public final void onCastSessionStarted() {
        chromecastHelper.castActive = true;
        chromecastHelper.refreshRouteVisibility();
        if (youTubePlayer != null && playingEpisode != null && playerType == 0) {
            youTubePlayer.loadUrl("javascript:remotePage.pauseVideo()");
            youTubePlayer.setOnTouchListener(new TouchConsumer());
            mBlackScreenFrameLayout.setVisibility(VISIBLE);
            try {
                JSONObject data = new JSONObject();
                data.put("id", playingEpisode.ref);
                data.put("startTime", currentPosition);
                sendPlayerCommand("playVideo", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void onCastSessionEnded() {
        if (chromecastHelper != null) {
            chromecastHelper.castActive = false;
            chromecastHelper.refreshRouteVisibility();
        }
        if (youTubePlayer != null && playingEpisode != null) {
            // ensure cast state is cleared
            youTubePlayer.loadUrl("javascript:leaveCastingMode();");
            youTubePlayer.setDefaultOnTouchListener();
            mBlackScreenFrameLayout.setVisibility(GONE);
            // reload current video, start playback immediately
            if (playerOpen && playerType == 0) {
                showLoading("");
                TvUtils.setDrawableListener(mPauseImageView, GoogleMaterial.Icon.gmd_pause);
                try {
                    JSONObject data = new JSONObject();
                    data.put("id", playingEpisode.ref);
                    data.put("startTime", currentPosition);
                    sendPlayerCommand("playVideo", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A player page became ready: an episode that waited for it starts now.
     */
    public final void maybeResumeYoutube() {
        if (autoPlayEnabled && playerOpen && playingChannel != null && playingEpisode != null) {
            if (playerType == 0 && youTubePlayer.ready || playerType == 3 && livestreamPlayer.ready) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("id", playingEpisode.ref);
                    data.put("startTime", startTime);
                    sendPlayerCommand("playVideo", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void onPlayerUnstarted() {
        scheduleHideLoading();
    }

    /**
     * Called when the player reports playback started. Any start while the player is closed or
     * playback is disabled is turned back into a pause.
     */
    public final void onPlayerPlaying() {
        if (autoPlayEnabled && playerOpen) {
            errorRetryCount = 0;
            // From here on, position changes are taken and saved to history.
            controlsVisible = true;
            toolbarAutoHide = true;
            mainHandler.removeCallbacks(((MainPage) context).playbackIssueRunnable);
            ((MainPage) context).removePlaybackIssueView();
            if (expandRequested) {
                expandRequested = false;
                collapsePlayer(true);
            }

            TvUtils.setDrawableListener(mPauseImageView, GoogleMaterial.Icon.gmd_pause);
            setVideoShowing(true);
            hideToolbars();
            hideLoading();

            if (playingChannel != null && playingEpisode != null) {
                if (nowPlayingBound) {
                    nowPlayingService.showNotification(playingEpisode.getTitle());
                }
            }
        } else if (autoplayState != 0) {
            pauseVideo();
        }
    }

    public final void onPlayerPaused() {
        if (autoPlayEnabled) {
            toolbarAutoHide = false;
        }

        TvUtils.setDrawableListener(mPauseImageView, GoogleMaterial.Icon.gmd_play_arrow);
        if (!playerOpen) {
            return;
        }
        showControlsTemporarily();
        if (playingChannel != null && playingEpisode != null) {
            LocalDataStore.postToWorker(new SaveWatchProgressTask(currentPosition, duration, context, playingChannel, playingEpisode));
        }
    }

    /**
     * The video ended in normal playback: the next episode follows.
     */
    public final void onAutoplayEnded() {
        if (!playerOpen) {
            return;
        }
        if (playingChannel != null && playingEpisode != null) {
            LocalDataStore.postToWorker(new SaveWatchProgressTask(duration, duration, context, playingChannel, playingEpisode));
        }
        toolbarAutoHide = false;
        showLoading("");
        playNextEpisode();
    }

    public final void handlePlaybackError(boolean skip) {
        // A preview that fails gives its turn to the next card.
        if (autoplayState == 0) {
            previewEndRunnable.run();
            return;
        }
        errorRetryCount++;

        // Retries give up after the 5th consecutive error, when there is only one episode, or when
        // skip is false. onPlayerPlaying resets the count.
        if (episodes == null || episodes.size() <= 1 || errorRetryCount > 4 || !skip) {
            errorRetryCount = 0;
            showError(context.getString(R.string.error_cant_play_channel));
        } else {
            startErrorRetry();
        }
    }

    /**
     * Takes the caption tracks the YouTube page reports and turns on the one for the device
     * language, or English, or the first, when captions were on.
     */
    public final void loadItems(JSONArray data) {
        try {
            captionTracks.clear();

            if (data.length() == 0) {
                mCaptionImageView.setVisibility(GONE);
            } else {
                TvUtils.fadeView(mCaptionImageView, 300, 0F, 1F);
                for (int i = 0; i < data.length(); i++) {
                    JSONObject caption = data.getJSONObject(i);

                    String displayName = caption.optString("displayName", "");
                    String languageCode = caption.optString("languageCode", "");

                    // Tracks without a name or language code are dropped.
                    if (!displayName.equals("") && !languageCode.equals("")) {
                        captionTracks.add(new StringPair(displayName, languageCode));
                    }
                }

                if (!captionEnabled) {
                    setCaption(-1);
                } else if (captionEnabled && captionIndex == -1) {
                    String language = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());

                    for (int i = 0; i < captionTracks.size(); i++) {
                        if (captionTracks.get(i).second.startsWith(language)) {
                            setCaption(i);
                            return;
                        }
                    }

                    for (int i = 0; i < captionTracks.size(); i++) {
                        if (captionTracks.get(i).second.startsWith("en")) {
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
                TvUtils.tintImage(mCaptionImageView, this.getResources().getColor(R.color.white));
                data.put("languageCode", "");
            } else {
                captionEnabled = true;
                TvUtils.tintImage(mCaptionImageView, this.getResources().getColor(R.color.freetv_blue));
                data.put("languageCode", captionTracks.get(index).second);
            }

            sendPlayerCommand("setCaption", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a command to the current player. YouTube commands go to the cast receiver while a
     * cast session is connected. HTML video handles only playVideo, play and pause; other commands
     * are ignored.
     */
    public final void sendPlayerCommand(String command, JSONObject data) {
        if (youTubePlayer == null) {
            return;
        }
        if (playerType == 0) {
            if (chromecastHelper == null || chromecastHelper.castSession == null) {
                // youtube player control
                YouTubePlayer player = youTubePlayer;

                if (command.equals("playVideo")) {
                    // JSONObject.quote escapes the id so it stays a valid JavaScript string
                    // literal.
                    player.loadUrl("javascript:remotePage.loadVideoById(" + JSONObject.quote(data.optString("id", "")) + ","
                            + String.valueOf(data.optInt("startTime", 0)) + ")");
                } else if (command.equals("seekTo")) {
                    player.loadUrl("javascript:remotePage.seekTo(" + data.optInt("time", 0) + ")");
                } else if (command.equals("play")) {
                    player.loadUrl("javascript:remotePage.playVideo()");
                } else if (command.equals("pause")) {
                    player.loadUrl("javascript:remotePage.pauseVideo()");
                } else if (command.equals("mutePlayer")) {
                    player.loadUrl("javascript:remotePage.mute()");
                } else if (command.equals("unMutePlayer")) {
                    player.loadUrl("javascript:remotePage.unMute()");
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
                String script = "";
                if (command.equals("playVideo")) {
                    script = "javascript:loadVideoById(" + JSONObject.quote(data.optString("id", "")) + ","
                            + String.valueOf(data.optInt("startTime", 0)) + ")";
                } else if (command.equals("seekTo")) {
                    script = "javascript:seekTo(" + data.optInt("time", 0) + ")";
                } else if (command.equals("play")) {
                    script = "javascript:playVideo()";
                } else if (command.equals("pause")) {
                    script = "javascript:pauseVideo()";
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
                        chromecastHelper.castSession.sendMessage("urn:x-cast:live.free.tv.cast.command", script);
                    } catch (Exception e) {
                        e.printStackTrace();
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
            webPlayer.handleCommand(command, data);
        } else if (playerType == 5) {
            webFullscreenPlayer.handleCommand(command, data);
        }
    }

    public final void showError(String message) {
        pauseVideo();
        hideLoading();
        showToolbars();

        // The error message needs the player open to be seen.
        if (!playerOpen) {
            openPlayer();
        }

        mErrorMessageTextView.setText(message);
        mErrorMessageTextView.setVisibility(VISIBLE);
    }

    public final void hideErrorMessage() {
        mErrorMessageTextView.setVisibility(GONE);
    }

    /**
     * Shows the reminder over the player for a live channel that starts in 10 minutes or more,
     * with its start time and a button to set a reminder; returns whether it is shown.
     */
    private boolean showLiveReminder() {
        JSONObject reminderInfo = playingChannel.getProgramInfo();
        // An upcoming channel has not started yet.
        if (!playingChannel.isUpcoming(context) || reminderInfo == null) {
            return false;
        }
        long time = reminderInfo.optLong("start") * 1000L;
        if (time == 0L || time - System.currentTimeMillis() < 600000L) {
            return false;
        }
        // time to waiting channel's broadcast is more than 10 min
        hideLoading();
        showToolbars();

        String timeText = TvUtils.formatRelativeTime(time, context);
        mReminderRelatedTimeTextView.setText(timeText);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(time);
        String dateText = formatter.format(date);
        mReminderAbsoluteTimeTextView.setText(dateText);

        TvUtils.loadImage(context, playingChannel.thumbnail, mReminderBackgroundImageView, -1, null, null);
        ImageView icon = mReminderButtonLinearLayout.findViewById(R.id.player_reminder_iv);
        TextView label = mReminderButtonLinearLayout.findViewById(R.id.player_reminder_tv);
        TvUtils.setFavoriteToggle(context, mReminderButtonLinearLayout, new ReminderOffRunnable(owner, icon, label),
                new ReminderOnRunnable(owner, icon, label), "player", playingChannel);

        mReminderRelativeLayout.setVisibility(VISIBLE);
        liveReminderHandler.removeCallbacksAndMessages(null);
        liveReminderHandler.post(liveReminderRunnable);
        return true;
    }

    private void hideLiveReminder() {
        liveReminderHandler.removeCallbacksAndMessages(null);
        mReminderRelativeLayout.setVisibility(GONE);
    }

    public final void startHeartbeat() {
        heartbeatHandler.removeCallbacksAndMessages(null);
        heartbeatHandler.postDelayed(heartbeatRunnable, 60000);
    }

    public final void stopHeartbeat() {
        heartbeatHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts the minute count for the channel report again, as when the page comes back.
     */
    public final void resetPlayTimer() {
        channelPlayTime = 0;
        if (playingChannel != null) {
            startHeartbeat();
        }
    }

    /**
     * Starts counting the watch figures of a web episode, once a second.
     */
    public final void startMusicWatch() {
        watchHandler.removeCallbacks(watchRunnable);
        watchHandler.postDelayed(watchRunnable, 1000);
    }

    /**
     * Stops the web episode watch count and clears its figures.
     */
    public final void resetMusicState() {
        watchHandler.removeCallbacks(watchRunnable);
        episodePlayTime = 0;
        episodeStartPosition = 0;
        episodeEndPosition = -1;
        episodeDuration = 0;
        watchStalled = false;
    }

    /**
     * Drops the queued player tasks: error retries, toolbar and loading timers and the heartbeat.
     */
    public final void clearChannelQueue() {
        stopErrorRetry();
        stopHeartbeat();
        cancelShowControls();
        cancelHideLoading();
        timeHandler.removeCallbacks(timeUpdateRunnable);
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

    /**
     * Hides the toolbars after the given number of seconds.
     */
    public final void scheduleHide(int seconds) {
        showControlsHandler.removeCallbacks(showControlsRunnable);
        showControlsHandler.postDelayed(showControlsRunnable, seconds * 1000L);
    }

    private void cancelShowControls() {
        showControlsHandler.removeCallbacks(showControlsRunnable);
    }

    private void hideToolbars() {
        if ((chromecastHelper == null || chromecastHelper.castSession == null)
                && mReminderRelativeLayout.getVisibility() != VISIBLE
                && mErrorMessageTextView.getVisibility() != VISIBLE && hasVisibleToolbar()) {
            TvUtils.fadeView(mToolbarRelativeLayout, 300, 1F, 0F);
            timeHandler.removeCallbacks(timeUpdateRunnable);
        }
    }

    /**
     * Fades the toolbars in, if hidden, and restarts the time updates.
     */
    public final void showControlsTemporarily() {
        cancelShowControls();

        if (!hasVisibleToolbar()) {
            TvUtils.fadeView(mToolbarRelativeLayout, 300, 0F, 1F);
            timeHandler.removeCallbacks(timeUpdateRunnable);
            timeHandler.post(timeUpdateRunnable);
        }
    }

    /**
     * Shows the toolbars at full opacity right away, cancels their fades, and restarts the time
     * updates.
     */
    public final void showToolbars() {
        cancelShowControls();

        mToolbarRelativeLayout.animate().cancel();
        mToolbarRelativeLayout.setVisibility(VISIBLE);
        mToolbarRelativeLayout.setAlpha(1F);

        timeHandler.removeCallbacks(timeUpdateRunnable);
        timeHandler.post(timeUpdateRunnable);
    }

    public final void scheduleHideLoading() {
        loadingHandler.removeCallbacks(hideLoadingRunnable);
        loadingHandler.postDelayed(hideLoadingRunnable, 3000);
    }

    private void cancelHideLoading() {
        loadingHandler.removeCallbacks(hideLoadingRunnable);
    }

    private void hideLoading() {
        if (mLoadingView.getVisibility() == VISIBLE) {
            cancelHideLoading();
            TvUtils.fadeView(mLoadingView, 500, 1F, 0F);
        }
    }

    public final void showLoading(String message) {
        // A blank message only shows the loading view if it is not already visible. Nothing is
        // shown while the reminder is up.
        if ((mLoadingView.getVisibility() != VISIBLE || !message.equals(""))
                && mReminderRelativeLayout.getVisibility() != VISIBLE) {
            cancelHideLoading();
            mLoadingMessageTitleTextView.setText(message);
            mLoadingMessageContentTextView.setText("");
            mLoadingView.setVisibility(VISIBLE);
            mLoadingView.setAlpha(1F);
            setVideoShowing(false);
            showToolbars();
        }
    }

    public final boolean canGoBack() {
        // Back navigation only applies to the fullscreen web player.
        return playerOpen && !shrunk && playerType == 5 && webFullscreenPlayer.canGoBack();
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

    /**
     * Shrinks the player into its card, or brings it back, so another page can show.
     */
    public final void setMinimized(boolean minimized) {
        if (minimized) {
            animateOpen(false);
        } else {
            collapsePlayer(false);
        }
    }

    public final boolean isInPipMode() {
        return shrunk;
    }

    /**
     * Leaving the player ends any preview state, as the close button does.
     */
    public final void setAutoPlayEnd() {
        autoplayState = 2;
    }

    public final void pause() {
        pauseVideo();
    }

    public final void pauseVideo2() {
        pauseVideo();
    }

    /**
     * A dialog over the player was answered: its buttons show the new state and playback goes
     * on.
     */
    public final void refresh() {
        refreshInfoButtons();
        resumeVideo();
    }

    public final void onDialogClosed() {
        refresh();
    }

    public final void refreshInfoButtons() {
        if (playingChannel != null && playingEpisode != null) {
            mInfoView.setInfoButtons(playingChannel, playingEpisode);
        }
    }

    public final void setCommentButtonBadgeCount(int count) {
        mCommentButtonBadgeTextView.setText(String.valueOf(count));
        mCommentButtonBadgeTextView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Puts the info panel back under the video if it was spread over the page.
     */
    public final void restoreLayout() {
        if (mPlayerRelativeLayout.getVisibility() != VISIBLE) {
            toggleInfoFullscreen(this, mInfoFullscreenArrowImageView);
        }
    }

    public final void resetLayout() {
        restoreLayout();
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
        mInfoView.setPlayerListener(playerListener);
    }

    public final void setTitles(String channelTitle, String episodeTitle) {
        mChannelNameTextView.setText(channelTitle);
        // The episode name is left empty when it would only repeat the channel title.
        mEpisodeNameTextView.setText(episodeTitle.equals(channelTitle) ? "" : episodeTitle);
        mInfoView.setInfoTitle(channelTitle, episodeTitle);
    }

    /**
     * Counts one more view of the episode in the user's browse counts.
     */
    public final void recordBrowseCount(String ref) {
        JSONObject counts;
        try {
            counts = new JSONObject(TvUtils.readFileText(context, LocalDataStore.USER_BROWSE_COUNT_FILE));
        } catch (JSONException e) {
            counts = new JSONObject();
        }
        try {
            counts.put(ref, counts.optInt(ref) + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocalDataStore.postToWorker(new SaveJsonTask2(context, counts));
    }

    public final void setVideoEventType(String type) {
        if (playingEpisode != null) {
            playingEpisode.videoType = type;
        }
    }

    /**
     * Shrinks the expanded player into the card over the page; animate slides it down first.
     */
    public final void animateOpen(boolean animate) {
        if (!playerOpen || shrunk) {
            return;
        }
        shrunk = true;
        verticalMode = false;
        mPlayerRelativeLayout.animate().cancel();
        if (mPlayerRelativeLayout.getParent() != null) {
            ((ViewGroup) mPlayerRelativeLayout.getParent()).removeView(mPlayerRelativeLayout);
        }
        mPlayerContainerShrink.addView(mPlayerRelativeLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mToolbarRelativeLayout.setVisibility(GONE);
        mPlayerPageShrink.setVisibility(VISIBLE);
        if (animate) {
            mPlayerPageExpand.animate().translationY(mPlayerPageExpand.getHeight()).setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mPlayerPageExpand.setVisibility(GONE);
                            mPlayerPageExpand.setTranslationY(0F);
                        }
                    });
        } else {
            mPlayerPageExpand.setVisibility(GONE);
        }
        MainPage.setContentHidden((MainPage) context, false);
        if (playerListener != null) {
            ((MainPagePlayerListener) playerListener).restoreOrientation();
        }
    }

    /**
     * Takes the player out of the shrunk card back into the full page.
     */
    public final void collapsePlayer(boolean animate) {
        if (!shrunk) {
            return;
        }
        shrunk = false;
        verticalMode = orientation == NORMAL_PORTRAIT;
        if (mPlayerRelativeLayout.getParent() != null) {
            ((ViewGroup) mPlayerRelativeLayout.getParent()).removeView(mPlayerRelativeLayout);
        }
        mPlayerContainerExpand.addView(mPlayerRelativeLayout);
        mToolbarRelativeLayout.setVisibility(VISIBLE);
        mPlayerPageShrink.setVisibility(GONE);
        mPlayerPageExpand.setVisibility(VISIBLE);
        if (animate) {
            mPlayerPageExpand.setTranslationY(mPlayerPageExpand.getHeight());
            mPlayerPageExpand.animate().translationY(0F).setDuration(300);
        }
        MainPage.setContentHidden((MainPage) context, true);
        setOrientation(orientation);
    }

    /**
     * Toggles the info panel between its place under the video and the whole page.
     */
    public static void toggleInfoFullscreen(PlayerContainer container, View view) {
        boolean maximize = container.mPlayerRelativeLayout.getVisibility() == VISIBLE;
        container.mPlayerRelativeLayout.setVisibility(maximize ? GONE : VISIBLE);
        container.mToolbarRelativeLayout.setVisibility(maximize ? GONE : VISIBLE);
        TvUtils.setDrawableListener(container.mInfoFullscreenArrowImageView,
                maximize ? GoogleMaterial.Icon.gmd_keyboard_arrow_down : GoogleMaterial.Icon.gmd_keyboard_arrow_up);
        view.setTag(R.id.view_tag_info_fullscreen_state, maximize ? 1 : InfoView.DEFAULT_STATE);
    }

    /**
     * Loads the channel that the recommend area under the fullscreen web player shows.
     */
    public final void loadWebRecommend(JSONObject config) {
        recommendShown = true;
        scrollProgress = 0f;
        mWebRecommendTitleTextView.setText(config.optString("title"));
        ApiClient.getChannel(context, config.optString("channelId"), new CarouselLoadCallback(this, context, config));
    }

    public final void hideWebRecommend() {
        if (mWebRecommendRelativeLayout.getVisibility() == VISIBLE) {
            ViewGroup.LayoutParams layoutParams = mPlayerWebViewRelativeLayout.getLayoutParams();
            // Gives back the height the recommend animation took from the player.
            layoutParams.height += mWebRecommendRelativeLayout.getHeight();
            mPlayerWebViewRelativeLayout.setLayoutParams(layoutParams);
        }
        mWebRecommendRelativeLayout.clearAnimation();
        mWebRecommendRelativeLayout.setVisibility(GONE);
    }

    /**
     * Plays a card's preview muted inside its feed card; the task runs when the preview ends.
     */
    public final void playPreview(View cardView, RelativeLayout layout, Runnable endTask, int index,
                                  JSONObject data, String videoId, FeedItem.TraceInfo traceInfo) {
        if (playerOpen) {
            return;
        }
        JSONObject previewPlay = data.optJSONObject("action").optJSONObject("previewPlay");
        autoplayState = 0;
        autoplayContainer = layout;
        autoplayEndTask = endTask;
        autoplayVideoId = videoId;
        autoplaySoundImageView = cardView.findViewById(R.id.vectoritem_card_autoplay_sound_iv);
        soundOn = false;
        autoplaySoundImageView.setOnClickListener(new MuteClickListener(this));
        cardView.findViewById(R.id.vectoritem_card_autoplay_onclick_rl).setOnClickListener(new FullscreenClickListener(this));
        playingChannel = new TvList(data);
        playingChannel.trace = traceInfo;
        autoplayChannelId = playingChannel.id;
        playingEpisode = new ChannelItem(previewPlay);
        mToolbarRelativeLayout.setVisibility(GONE);
        if (mPlayerRelativeLayout.getParent() != null) {
            ((ViewGroup) mPlayerRelativeLayout.getParent()).removeView(mPlayerRelativeLayout);
        }
        layout.addView(mPlayerRelativeLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setVisibility(VISIBLE);
        switchPlayer(0);
        sendPlayerCommand("mutePlayer", null);
        try {
            JSONObject command = new JSONObject();
            command.put("id", videoId);
            command.put("startTime", 0);
            sendPlayerCommand("playVideo", command);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A preview plays for 15 seconds, then the next card's turn comes.
        mainHandler.removeCallbacks(previewEndRunnable);
        mainHandler.postDelayed(previewEndRunnable, SettingsStore.getJsonObject(context, "autoplayConfig", "{}")
                .optInt("previewSeconds", 15) * 1000L);
    }

    private final Runnable previewEndRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoplayState != 0) {
                return;
            }
            Runnable task = autoplayEndTask;
            handleAutoplayEnd();
            if (task != null) {
                task.run();
            }
        }
    };

    public final int getAutoplayState() {
        return autoplayState;
    }

    /**
     * VISIBLE when the card's autoplay area is wholly on screen, else GONE.
     */
    public final int getAutoplayVisibility(View cardView, RelativeLayout layout, int index) {
        if (layout == null || cardView == null) {
            return GONE;
        }
        android.graphics.Rect rect = new android.graphics.Rect();
        boolean shown = layout.getGlobalVisibleRect(rect) && rect.height() == layout.getHeight() && layout.getHeight() > 0;
        return shown ? VISIBLE : GONE;
    }

    /**
     * Marks the preview as playing, so prompts may show over the page meanwhile.
     */
    public final void setAdPlay(boolean adPlay) {
        adPlaying = adPlay;
    }

    public boolean adPlaying = false;
    public boolean adsDisabled = false;

    /**
     * Stops a preview: the video pauses and the player goes back into the page.
     */
    public final void handleAutoplayEnd() {
        mainHandler.removeCallbacks(previewEndRunnable);
        if (autoplayState != 0) {
            return;
        }
        autoplayState = 1;
        autoplayEndTask = null;
        adPlaying = false;
        sendPlayerCommand("pause", null);
        switchPlayer(-1);
        playingChannel = null;
        playingEpisode = null;
        if (autoplayContainer != null) {
            autoplayContainer.setTag(R.id.player_autoplaying_open, Boolean.FALSE);
            autoplayContainer.setVisibility(GONE);
        }
        if (mPlayerRelativeLayout.getParent() != null) {
            ((ViewGroup) mPlayerRelativeLayout.getParent()).removeView(mPlayerRelativeLayout);
        }
        mPlayerContainerExpand.addView(mPlayerRelativeLayout);
        mToolbarRelativeLayout.setVisibility(VISIBLE);
    }

    public ChannelItem getPlayingEpisode() {
        return this.playingEpisode;
    }

    public TvList getPlayingChannel() {
        return this.playingChannel;
    }

    public interface PlayerListener {

        void onPlayerOpened();

        boolean tryClosePlayer(boolean isPlayerOpened);
    }

    /**
     * Holds the container for the tasks posted on its behalf: the first play of a loaded channel
     * and the reminder button states.
     */
    public static final class Owner implements Runnable {
        public final PlayerContainer container;

        public Owner(PlayerContainer container) {
            this.container = container;
        }

        @Override
        public void run() {
            // The load callback names the episode to play, else the last played one plays.
            if (container.playingEpisode != null) {
                container.playEpisode(container.playingChannel, container.playingEpisode, 0, true, true);
            } else {
                new LastPlayedRunnable(this).run();
            }
        }
    }

    // Consumes every touch event it receives.
    public static final class TouchConsumer implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true marks every event as handled, so it never reaches views beneath or
            // click listeners.
            return true;
        }
    }
}
