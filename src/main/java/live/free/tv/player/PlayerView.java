/*
 * Hosts a web-page video player in a WebView and turns touches on it into player controls. The
 * constructor sets up the WebView and builds mobile and desktop user agents, which setUserAgent
 * later switches between. onTouch receives every touch. In landscape, or for player type 5, it
 * commits a finished seek on release and then feeds GestureHandler, which turns swipes into
 * seeking, screen brightness or volume through the PlayerViewState set as gesture listener. In
 * portrait it drags the expanded player page through the PlayerViewListener set as drag listener.
 * Gesture start values are kept in PlayerViewState and must go back to -1 after each gesture.
 */
package live.free.tv.player;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import app.dialogs.BaseAlertDialog;
import app.dialogs.BrightnessPermissionCheckListener;
import dialogs.BrightnessSettingsClickListener;
import app.dialogs.DialogButtonClickListener;
import app.dialogs.DialogHelper;

import live.free.tv.MainPage;
import live.free.tv.MainPagePlayerListener;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;

public class PlayerView extends WebView implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    /**
     * Cast to PlayerViewState wherever it is used, so any other implementation fails with
     * ClassCastException.
     */
    public PlayerGestureListener gestureListener;
    /**
     * Cast to PlayerViewListener when used, so it must be that type.
     */
    public PlayerDragListener dragListener;
    public String mobileUserAgent;
    /**
     * 1 selects the portrait drag path in onTouch; any other value sends touches to the gesture
     * detector.
     */
    public int orientation = 1;
    public final String desktopUserAgent;
    public final String defaultUserAgent;
    public final Context context;
    public PlayerContainer container;
    /**
     * Types 3 and 4 turn off seek swipes. Type 5 turns off all swipes and always sends touches to
     * the gesture detector. Tap handling goes by the container's own playerType instead.
     */
    public final int playerType;
    /**
     * Raw screen Y, in pixels, of the last ACTION_DOWN in portrait; drag distances are measured
     * from it.
     */
    public float dragStartY = 0.0f;
    /**
     * Set once a portrait move goes more than 50 pixels from dragStartY. Until then the page is
     * not moved, and on release nothing snaps.
     */
    public Boolean dragging = Boolean.FALSE;

    public interface PlayerDragListener {
    }

    public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        // -1 undecided, 0 horizontal seek, 1 brightness (left half), 2 volume (right half)
        public int swipeDirection = -1;

        @Override
        public final boolean onDown(MotionEvent motionEvent) {
            // Every new touch starts undecided, so the direction is picked again on the first
            // scroll of each gesture.
            this.swipeDirection = -1;
            return super.onDown(motionEvent);
        }

        @Override
        public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            // When either event is missing, the scroll is reported as handled and nothing changes.
            if (motionEvent == null || motionEvent2 == null) {
                return true;
            }
            // Offsets are measured from the down event, not from the previous scroll step. Each
            // change is therefore applied to a value latched at the start of the gesture, not
            // added up step by step.
            float x2 = motionEvent2.getX() - motionEvent.getX();
            float y = motionEvent2.getY() - motionEvent.getY();
            int i = this.swipeDirection;
            PlayerView playerView = PlayerView.this;
            // The direction is fixed on the first scroll only. Example: in a 1000-pixel-wide view,
            // a mostly vertical swipe that starts at x 300 controls brightness, and one that
            // starts at x 700 controls volume.
            if (i == -1) {
                if (Math.abs(x2) > Math.abs(y)) {
                    this.swipeDirection = 0;
                } else {
                    if (motionEvent.getX() < playerView.getWidth() / 2) {
                        this.swipeDirection = 1;
                    } else {
                        this.swipeDirection = 2;
                    }
                }
            }
            PlayerGestureListener playerGestureListener = playerView.gestureListener;
            int i2 = playerView.playerType;
            // Seeking needs a gesture listener, a horizontal swipe, and a player type other than
            // 3, 4 or 5.
            if (playerGestureListener != null && this.swipeDirection == 0 && i2 != 3 && i2 != 4 && i2 != 5) {
                float width2 = x2 / playerView.getWidth();
                PlayerViewState playerViewState = (PlayerViewState) playerGestureListener;
                PlayerContainer playerContainer = playerViewState.container;
                // Seeking also needs a playing channel and episode. The episode must not be live:
                // it counts as live when its pendingId is "live", or, when pendingId is null, when
                // the channel's isLiveNow is true. TvUtils.hasFlag must also be false for the
                // channel's playingOrder.
                if (playerContainer.playingChannel != null && playerContainer.playingEpisode != null) {
                    String str = playerContainer.playingEpisode.pendingId;
                    boolean zIsLiveNow = str == null ? playerContainer.playingChannel.isLiveNow() : str.equals("live");
                    if (!TvUtils.hasFlag(playerContainer.playingChannel.playingOrder) && !zIsLiveNow) {
                        // selectedTrackIndex 0 marks a seek, which is the only kind of gesture
                        // that onTouch commits on release.
                        playerViewState.selectedTrackIndex = 0;
                        // While scrubbing, playback pauses if toolbarAutoHide is set and the
                        // periodic time updates stop; onTouch starts them again on release.
                        if (playerContainer.toolbarAutoHide) {
                            playerContainer.pauseVideo();
                        }
                        playerContainer.timeHandler.removeCallbacks(playerContainer.timeUpdateRunnable);
                        // selectedChannelIndex latches the playback position at the first seek
                        // scroll. It stays until onTouch resets it to -1 on release.
                        if (playerViewState.selectedChannelIndex == -1) {
                            playerViewState.selectedChannelIndex = playerContainer.currentPosition;
                        }
                        // The target is the start position plus the swipe's share of the view
                        // width times the duration, clamped to 0..duration. Example: start 100,
                        // duration 600, a swipe right by half the width gives 100 + 300 = 400. A
                        // full-width swipe left gives -500, which clamps to 0.
                        int position = Math.max(Math.round(playerViewState.selectedChannelIndex + (playerContainer.duration * width2)), 0);
                        playerViewState.pendingIndex = position;
                        playerViewState.pendingIndex = Math.min(position, playerContainer.duration);
                        playerContainer.mTimeSeekBar.setProgress(playerViewState.pendingIndex);
                        String strFormatDuration = TvUtils.formatDuration(playerViewState.pendingIndex);
                        // Icon and padding show the direction relative to the start position; an
                        // equal target shows rewind.
                        if (playerViewState.pendingIndex > playerViewState.selectedChannelIndex) {
                            TvUtils.setDrawableListener(playerContainer.mControlImageView, GoogleMaterial.Icon.gmd_fast_forward);
                            playerContainer.mControlImageView.setPadding(TvUtils.dpToPx(playerContainer.context, 3), 0, 0, 0);
                        } else {
                            TvUtils.setDrawableListener(playerContainer.mControlImageView, GoogleMaterial.Icon.gmd_fast_rewind);
                            playerContainer.mControlImageView.setPadding(0, 0, TvUtils.dpToPx(playerContainer.context, 3), 0);
                        }
                        playerContainer.mControlTextView.setText(strFormatDuration);
                        playerContainer.mControlRelativeLayout.setVisibility(0);
                    }
                }
            }
            if (playerView.gestureListener != null && this.swipeDirection == 1 && i2 != 5) {
                float height = y / playerView.getHeight();
                PlayerViewState playerViewState2 = (PlayerViewState) playerView.gestureListener;
                // selectedTrackIndex 1 marks a brightness swipe, so release commits no seek.
                playerViewState2.selectedTrackIndex = 1;
                Dialog dialog = playerViewState2.confirmDialog;
                // Nothing happens while the permission dialog is showing, so further scroll events
                // don't open more dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    PlayerContainer playerContainer2 = playerViewState2.container;
                    Context context = playerContainer2.context;
                    boolean zCanWrite = true;
                    // From API 23 on, writing system settings needs the user's grant through
                    // Settings.System.canWrite; older versions are treated as allowed.
                    if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(context)) {
                        zCanWrite = false;
                    }
                    int i3 = R.string.dialog_button_settings;
                    int i4 = R.string.dialog_button_cancel;
                    if (!zCanWrite) {
                        // The prompt opens only while the shouldShowBrightnessPermissionDialog
                        // preference is true, and the swipe changes no brightness.
                        if (GuidePrefs.getBoolean(playerContainer2.context, "shouldShowBrightnessPermissionDialog", BadgeFlags.defaultFlagX.booleanValue())) {
                            Context context2 = playerContainer2.context;
                            View viewInflateBasicDialog = DialogHelper.inflateBasicDialog(context2, context2.getString(R.string.dialog_brightness_permission_title), context2.getString(R.string.dialog_brightness_permission_message), context2.getString(i3), context2.getString(i4));
                            BaseAlertDialog baseAlertDialogD = new BaseAlertDialog(context2, "brightnessPermission");
                            baseAlertDialogD.setupContentView(viewInflateBasicDialog);
                            ((TextView) viewInflateBasicDialog.findViewById(R.id.dialog_positive_tv)).setOnClickListener(new BrightnessSettingsClickListener(baseAlertDialogD, context2, 1));
                            ((TextView) viewInflateBasicDialog.findViewById(R.id.dialog_negative_tv)).setOnClickListener(new DialogButtonClickListener(baseAlertDialogD, 3));
                            CheckBox checkBox = (CheckBox) viewInflateBasicDialog.findViewById(R.id.dialog_cb);
                            checkBox.setVisibility(0);
                            checkBox.setOnCheckedChangeListener(new BrightnessPermissionCheckListener(context2));
                            playerViewState2.confirmDialog = baseAlertDialogD;
                            baseAlertDialogD.show();
                        }
                    } else {
                        try {
                            ContentResolver contentResolver = playerContainer2.context.getContentResolver();
                            // The 0-255 brightness is read once per gesture; onTouch resets
                            // startBrightness to -1 on release.
                            if (playerViewState2.startBrightness == -1) {
                                playerViewState2.startBrightness = Settings.System.getInt(contentResolver, "screen_brightness");
                            }
                            // Dragging up makes y negative, which raises brightness. Example:
                            // start 128 and a drag up by a quarter of the height give 128/255 +
                            // 0.25 ≈ 0.752. That is written as round(0.752 × 255) = 192 and shown
                            // as "75%".
                            float fMin = Math.min(Math.max((playerViewState2.startBrightness / 255.0f) - height, 0.0f), 1.0f);
                            int iRound = Math.round(fMin * 255);
                            // Manual mode (0) is set first so that automatic brightness doesn't
                            // override the written value.
                            Settings.System.putInt(contentResolver, "screen_brightness_mode", 0);
                            Settings.System.putInt(contentResolver, "screen_brightness", iRound);
                            String str2 = Math.round(fMin * 100.0f) + "%";
                            TvUtils.setDrawableListener(playerContainer2.mControlImageView, GoogleMaterial.Icon.gmd_wb_sunny);
                            playerContainer2.mControlImageView.setPadding(0, 0, 0, TvUtils.dpToPx(playerContainer2.context, 3));
                            playerContainer2.mControlTextView.setText(str2);
                            playerContainer2.mControlRelativeLayout.setVisibility(0);
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (playerView.gestureListener != null && this.swipeDirection == 2 && i2 != 5) {
                float height2 = y / playerView.getHeight();
                PlayerViewState playerViewState3 = (PlayerViewState) playerView.gestureListener;
                playerViewState3.selectedTrackIndex = 2;
                PlayerContainer playerContainer3 = playerViewState3.container;
                AudioManager audioManager = (AudioManager) playerContainer3.context.getSystemService("audio");
                // retryLimit holds the maximum volume of stream 3 (music). selectedEpisodeIndex
                // holds the volume at the start of the gesture, latched once until onTouch resets
                // it to -1.
                playerViewState3.retryLimit = audioManager.getStreamMaxVolume(3);
                if (playerViewState3.selectedEpisodeIndex == -1) {
                    playerViewState3.selectedEpisodeIndex = audioManager.getStreamVolume(3);
                }
                // Example: maximum 15, start volume 6, and a drag up by 0.2 of the height give
                // 6/15 + 0.2 = 0.6. That sets volume 9 and shows "60%".
                float fMin2 = Math.min(Math.max(((float) playerViewState3.selectedEpisodeIndex / playerViewState3.retryLimit) - height2, 0.0f), 1.0f);
                // Flag value 0 changes the volume without showing the system volume panel.
                audioManager.setStreamVolume(3, Math.round(fMin2 * playerViewState3.retryLimit), 0);
                String str3 = Math.round(fMin2 * 100.0f) + "%";
                TvUtils.setDrawableListener(playerContainer3.mControlImageView, GoogleMaterial.Icon.gmd_volume_up);
                playerContainer3.mControlImageView.setPadding(TvUtils.dpToPx(playerContainer3.context, 3), 0, TvUtils.dpToPx(playerContainer3.context, 3), 0);
                playerContainer3.mControlTextView.setText(str3);
                playerContainer3.mControlRelativeLayout.setVisibility(0);
            }
            return super.onScroll(motionEvent, motionEvent2, f, f2);
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent motionEvent) {
            int fakeLiveStart;
            PlayerGestureListener playerGestureListener = PlayerView.this.gestureListener;
            if (playerGestureListener != null) {
                PlayerViewState playerViewState = (PlayerViewState) playerGestureListener;
                playerViewState.selectedTrackIndex = -1;
                PlayerContainer playerContainer2 = playerViewState.container;
                // A non-negative fake live start from the container is sent to the page as a
                // seekTo command before the tap is handled further.
                fakeLiveStart = PlayerContainer.getFakeLiveStart(playerContainer2);
                if (fakeLiveStart >= 0) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("time", fakeLiveStart);
                        playerContainer2.sendPlayerCommand("seekTo", jSONObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // In landscape with the toolbar hidden, a tap only shows the controls and
                // schedules them to hide (argument 3). Otherwise, for container types other than
                // 0, 4 and 5, it pauses when toolbarAutoHide is set and resumes when it isn't.
                if (playerContainer2.isLandscapeMode() && !playerContainer2.hasVisibleToolbar()) {
                    playerContainer2.showControlsTemporarily();
                    playerContainer2.scheduleHide(3);
                } else {
                    int state = playerContainer2.playerType;
                    if (state != 0 && state != 4 && state != 5) {
                        if (playerContainer2.toolbarAutoHide) {
                            playerContainer2.pauseVideo();
                        } else {
                            playerContainer2.resumeVideo();
                        }
                    }
                }
            }
            return super.onSingleTapUp(motionEvent);
        }
    }

    public interface PlayerGestureListener {
    }

    static {
        new ArrayMap<>();
    }

    public PlayerView(Context context, PlayerContainer playerContainer, int i) {
        super(context);
        this.context = context;
        this.container = playerContainer;
        this.playerType = i;
        this.gestureDetector = new GestureDetector(context, new GestureHandler());
        // The view fills its parent. Initial scale 1 with overview mode and a wide viewport lets
        // the page lay out to the view width.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        setInitialScale(1);
        // Each player starts with no history and an empty cache. Cache mode 2 below
        // (LOAD_NO_CACHE) keeps loads from using the cache later.
        clearHistory();
        clearCache(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setPadding(0, 0, 0, 0);
        // The view listens to its own touches; setDefaultOnTouchListener puts this back after
        // another listener has replaced it.
        setOnTouchListener(this);
        // This view accepts third-party cookies.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(2);
        // Pages loaded from file URLs, such as the local player asset, may read other files and
        // make cross-origin requests. Media may start without a user gesture.
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Remote debugging of web content is on only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        String userAgentString = settings.getUserAgentString();
        this.defaultUserAgent = userAgentString;
        // Mobile agent: the WebView agent without the "; wv" marker and the "Version/" token
        String strReplace = userAgentString.replace("; wv", "");
        this.mobileUserAgent = strReplace;
        // Example: the default agent "A/5.0 (Linux; Android 10; wv) B/1 Version/4.0 Mobile C/2"
        // becomes "A/5.0 (Linux; Android 10) B/1 Mobile C/2". Tokens are joined with single spaces
        // and the result is trimmed.
        String[] strArrSplit = strReplace.split(" ");
        this.mobileUserAgent = "";
        for (int i2 = 0; i2 < strArrSplit.length; i2++) {
            if (!strArrSplit[i2].startsWith("Version/")) {
                this.mobileUserAgent = this.mobileUserAgent.concat(strArrSplit[i2] + " ");
            }
        }
        String strTrim = this.mobileUserAgent.trim();
        this.mobileUserAgent = strTrim;
        // Desktop agent: the platform part is swapped for a Linux desktop one
        String strSubstring = strTrim.substring(strTrim.indexOf("(") + 1, this.mobileUserAgent.indexOf(")"));
        if (strSubstring.startsWith("Linux")) {
            this.desktopUserAgent = strTrim.replace(strSubstring, "X11; Linux x86_64").replace("Mobile ", "");
        } else {
            this.desktopUserAgent = strTrim;
        }
    }

    public static void setCookieEnabled(boolean z) {
        // CookieManager is a single instance, so this changes cookie acceptance for every WebView
        // in the process.
        CookieManager.getInstance().setAcceptCookie(z);
        CookieManager.getInstance().acceptCookie();
    }

    public void loadBlankPage() {
        loadUrl("about:blank");
    }

    @Override
    public final void destroy() {
        // The page is blanked before the WebView is destroyed. In WebPlayer this also clears
        // history, cache and cookies.
        loadBlankPage();
        super.destroy();
    }

    @Override
    public void loadUrl(String str) {
        // A failed load is reported as a playerViewLoadUrlFailed event carrying the exception
        // message. The container is then asked to create a new player of the same type.
        try {
            super.loadUrl(str);
        } catch (Exception e) {
            e.printStackTrace();
            ArrayMap<String, Object> arrayMap = new ArrayMap<>();
            arrayMap.put("message", e.getMessage());
            EventTracker.postFragmentEvent(this.context, "playerViewLoadUrlFailed", arrayMap);
            this.container.createPlayer(this.playerType);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int fakeLiveStart;
        int i = this.playerType;
        boolean z = false;
        // Type 5, or any orientation other than 1, uses the swipe gestures; portrait uses the page
        // drag.
        if (i == 5 || this.orientation != 1) {
            // Action 1 is ACTION_UP. A finished swipe is wrapped up here before the detector sees
            // the release. Only a seek (selectedTrackIndex 0) is committed: seekTo pendingIndex,
            // resume, store the position, and start the time updates that were stopped while
            // scrubbing.
            if (this.gestureListener != null && motionEvent.getAction() == 1) {
                PlayerViewState playerViewState = (PlayerViewState) this.gestureListener;
                int i2 = playerViewState.selectedTrackIndex;
                PlayerContainer playerContainer = playerViewState.container;
                if (i2 == 0) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("time", playerViewState.pendingIndex);
                        playerContainer.sendPlayerCommand("seekTo", jSONObject);
                        playerContainer.resumeVideo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    playerContainer.currentPosition = playerViewState.pendingIndex;
                    playerContainer.controlsVisible = false;
                    playerContainer.timeHandler.post(playerContainer.timeUpdateRunnable);
                }
                // Resetting the latched start values to -1 makes the next gesture read the
                // position, volume and brightness afresh. The overlay is hidden (8 is GONE).
                playerViewState.selectedChannelIndex = -1;
                playerViewState.selectedEpisodeIndex = -1;
                playerViewState.startBrightness = -1;
                playerViewState.selectedTrackIndex = -1;
                playerContainer.mControlRelativeLayout.setVisibility(8);
            }
            this.gestureDetector.onTouchEvent(motionEvent);
        } else {
            // Portrait: a vertical drag moves the expanded player page down
            float y2 = motionEvent.getRawY();
            // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE, with positions in raw screen pixels.
            if (motionEvent.getAction() == 0) {
                this.dragStartY = y2;
                this.dragging = Boolean.FALSE;
            } else if (motionEvent.getAction() == 2) {
                if (Math.abs(this.dragStartY - y2) > 50.0f) {
                    this.dragging = Boolean.TRUE;
                }
                if (this.dragListener != null && this.dragging) {
                    PlayerDragListener playerDragListener = this.dragListener;
                    // Example: a 250-pixel drag down moves the page down by 250 and sets alpha
                    // 0.75. A drag of 1000 or more makes it fully transparent. An upward drag
                    // leaves it at Y 0 and full alpha.
                    float f = y2 - this.dragStartY;
                    PlayerContainer playerContainer2 = ((PlayerViewListener) playerDragListener).container;
                    // Main page content is shown while dragging and hidden again on release.
                    MainPage.setContentHidden(((MainPagePlayerListener) playerContainer2.playerListener).page, false);
                    playerContainer2.mPlayerPageExpand.setY(Math.max(f, 0.0f));
                    playerContainer2.mPlayerPageExpand.setAlpha(Math.min(Math.max(0.0f, (1000.0f - f) / 1000.0f), 1.0f));
                }
            } else if (motionEvent.getAction() == 1) {
                Boolean bool2 = this.dragging;
                if (bool2.booleanValue() && this.dragListener != null) {
                    z = true;
                }
                if (z) {
                    PlayerDragListener playerDragListener2 = this.dragListener;
                    float f2 = y2 - this.dragStartY;
                    PlayerViewListener playerViewListener = (PlayerViewListener) playerDragListener2;
                    PlayerContainer playerContainer3 = playerViewListener.container;
                    MainPage.setContentHidden(((MainPagePlayerListener) playerContainer3.playerListener).page, true);
                    // Released more than 300 pixels below the start, it calls animateOpen(false);
                    // otherwise it calls collapsePlayer(true). Either way the page goes back to Y
                    // 0 and full alpha.
                    if (f2 > 300.0f) {
                        playerContainer3.animateOpen(false);
                    } else {
                        playerContainer3.collapsePlayer(true);
                    }
                    playerContainer3.mPlayerPageExpand.setY(0.0f);
                    playerContainer3.mPlayerPageExpand.setAlpha(1.0f);
                }
                // On every portrait release, dragged or not, a non-negative fake live start from
                // the drag listener's container is sent as seekTo. Without a drag listener nothing
                // is sent.
                PlayerContainer playerContainer4 = this.dragListener == null ? null : ((PlayerViewListener) this.dragListener).container;
                fakeLiveStart = playerContainer4 == null ? -1 : PlayerContainer.getFakeLiveStart(playerContainer4);
                if (fakeLiveStart >= 0) {
                    try {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("time", fakeLiveStart);
                        playerContainer4.sendPlayerCommand("seekTo", jSONObject2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        // Always returns false, so the WebView still handles every event itself.
        return false;
    }

    public void setCookieForDevice(String str, String str2) {
        CookieManager.getInstance().setAcceptCookie(true);
        // The shared cookie store is wiped, then device_brand and device_model cookies holding the
        // arguments are set for two domains.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        CookieManager.getInstance().setCookie(".studio-host.example", "device_brand=" + str);
        CookieManager.getInstance().setCookie(".studio-host.example", "device_model=" + str2);
        CookieManager.getInstance().setCookie(".media-portal.example", "device_brand=" + str);
        CookieManager.getInstance().setCookie(".media-portal.example", "device_model=" + str2);
    }

    @Override
    public void setOverScrollMode(int i) {
        try {
            super.setOverScrollMode(i);
        } catch (Throwable th) {
            String stackTraceString = Log.getStackTraceString(th);
            // A Throwable is printed and swallowed only when its stack trace shows one of these
            // WebView provider loading failures; anything else is rethrown.
            if (stackTraceString.contains("android.content.pm.PackageManager$NameNotFoundException") || stackTraceString.contains("java.lang.RuntimeException: Cannot load WebView") || stackTraceString.contains("java.lang.IllegalArgumentException: Unsupported ABI: null") || stackTraceString.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                th.printStackTrace();
            } else {
                throw th;
            }
        }
    }

    public void setUserAgent(String str) {
        WebSettings settings = getSettings();
        // With no settings object this does nothing. "chromeMobile" and "chromePC" pick the agents
        // built in the constructor; any other value restores the original WebView agent.
        if (settings == null) {
            return;
        }
        if (str.equals("chromeMobile")) {
            settings.setUserAgentString(this.mobileUserAgent);
        } else if (str.equals("chromePC")) {
            settings.setUserAgentString(this.desktopUserAgent);
        } else {
            settings.setUserAgentString(this.defaultUserAgent);
        }
    }

    public void setDefaultOnTouchListener() {
        setOnTouchListener(this);
    }

    public void setOrientation(int i) {
        // Takes effect on the next touch; 1 selects the portrait drag path in onTouch.
        this.orientation = i;
    }

    public void setPlayerGestureListener(PlayerGestureListener playerGestureListener) {
        this.gestureListener = playerGestureListener;
    }

    public void setPlayerOnDragListener(PlayerDragListener playerDragListener) {
        this.dragListener = playerDragListener;
    }
}
