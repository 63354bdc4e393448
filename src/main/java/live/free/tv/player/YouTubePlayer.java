/*
 * Hosts the YouTube player page from a bundled HTML asset and turns messages from its script into
 * player container calls. The page calls onReceivePlayerMsg through the AndroidFunction bridge.
 * dispatchPlayerMessage posts most messages to the UI thread as runnables and handles time and
 * duration updates directly. handleStateChange maps numeric states to container callbacks, play
 * counting and moving the player layout into the autoplay container.
 */
package live.free.tv.player;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import live.free.tv.MainPage;
import live.free.tv.MainPagePlayerListener;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import app.draritra.vlive.onboarding.FragmentTaskRunnable;
import app.draritra.vlive.onboarding.MultiTaskRunnable;
import app.draritra.vlive.ui.dialogs.DeferredActionRunnable;
import app.draritra.vlive.ui.live.RoomRunnable;

import app.settings.DispatchTouchTask;
import app.settings.SettingsStore;

import player.handlers.PlayerFlagRunnable;

/**
 * YouTube player.
 */
public class YouTubePlayer extends PlayerView {
    public static final int DEFAULT_MODE = 0;

    public final Context mContext;

    public boolean ready = false;

    public final String playerUrl = "file:///android_asset/tv_player_local_youtube.html";

    public final class JavascriptBridge {
        @JavascriptInterface
        public void onReceivePlayerMsg(String msg, String arg) {
            dispatchPlayerMessage(msg, arg);
        }
    }

    public YouTubePlayer(Context context, PlayerContainer container) {
        super(context, container, DEFAULT_MODE);

        mContext = context;

        // The bridge is registered before loadUrl because an injected object becomes visible to
        // page script only from the next page load.
        addJavascriptInterface(new JavascriptBridge(), "AndroidFunction");
        this.loadUrl(playerUrl);
    }

    public static void handleStateChange(YouTubePlayer player, String stateString) {
        // A non-numeric state string makes parseInt throw; numbers that match no branch fall
        // through and do nothing.
        int state = Integer.parseInt(stateString);
        if (state == -1) {
            player.container.onPlayerUnstarted();
        } else if (state == 5) {
            // Simulate a tap in the middle of the player
            long downTime = SystemClock.uptimeMillis() + 100L;
            // Both are in the view's own coordinates, as dispatchTouchEvent expects.
            float x = player.getWidth() / 2;
            // The integer division runs before the float conversion, so an odd size is rounded
            // down; a width of 1081 gives 540.0.
            float y = player.getHeight() / 2;
            // Both events carry a timestamp 100 ms ahead of now, and the down and up events share
            // that same time.
            MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
            MotionEvent up = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, x, y, 0);
            // Both events go to DispatchTouchTask through the view's message queue rather than
            // being dispatched inline.
            player.post(new DispatchTouchTask(player, down, up));
        } else if (state == 1) {
            player.container.onPlayerPlaying();
        } else if (state == 2) {
            player.container.onPlayerPaused();
        } else if (state == 0) {
            PlayerContainer playerContainer = player.container;
            // Only autoplayState 2 triggers onAutoplayEnded, while the play counting below applies
            // in any autoplay state.
            if (playerContainer.autoplayState == 2) {
                playerContainer.onAutoplayEnded();
            }
            // playCounted limits the accumulated count to one increment per play. That increment
            // happens either here at the end or earlier through the elapsed-time rule in
            // dispatchPlayerMessage.
            if (!playerContainer.playCounted) {
                playerContainer.playCounted = true;
                Context context = playerContainer.context;
                SettingsStore.putInt(SettingsStore.getInt(0, context, "accumulatedPlayedEpisodeCount") + 1, context, "accumulatedPlayedEpisodeCount");
            }
        } else if (state == 3) {
            PlayerContainer playerContainer = player.container;
            if (playerContainer.autoplayState == 0) {
                // A view can have only one parent, so the layout is removed from its current one
                // before it joins the autoplay container.
                if (playerContainer.mPlayerRelativeLayout.getParent() != null) {
                    ((ViewGroup) playerContainer.mPlayerRelativeLayout.getParent()).removeView(playerContainer.mPlayerRelativeLayout);
                }
                playerContainer.autoplayContainer.addView(playerContainer.mPlayerRelativeLayout);
                playerContainer.autoplayContainer.setVisibility(View.VISIBLE);
                playerContainer.autoplayContainer.setTag(R.id.player_autoplaying_open, Boolean.TRUE);
                PlayerContainer.PlayerListener listener = playerContainer.playerListener;
                if (listener != null) {
                    MainPage.setContentHidden(((MainPagePlayerListener) listener).page, false);
                }
            }
        }
    }

    public final void dispatchPlayerMessage(final String method, final String arg) {
        // The context passed to the constructor must be an Activity, or this cast throws; the
        // javascriptInjection branch also casts it to MainPage.
        final Activity activity = ((Activity)mContext);

        if (method.equals("onReady")) {
            activity.runOnUiThread(() -> { ready = true; container.maybeResumeYoutube(); });
        } else if (method.equals("onStateChanged")) {
             activity.runOnUiThread(new DeferredActionRunnable(10, this, arg));
        } else if (method.equals("playNext")) {
            activity.runOnUiThread(new MultiTaskRunnable(this, 11));
        } else if (method.equals("sendError")) {
            activity.runOnUiThread(new PlayerFlagRunnable(this, arg));
        } else if (method.equals("reloadPage")) {
            activity.runOnUiThread(new FragmentTaskRunnable(this, 14));
        } else if (method.equals("onHandleCaption")) {
            activity.runOnUiThread(new RoomRunnable(8, this, arg));
        } else if (method.equals("updateVideoTimeElapsed")) {
            // This branch and the duration branch run on the thread that made the bridge call, not
            // through runOnUiThread.
            if (arg != null) {
                // The value is truncated, so "12.7" becomes 12; updateVideoDuration below does the
                // same.
                final int pos = (int) Double.parseDouble(arg);
                PlayerContainer playerContainer = this.container;
                if (playerContainer.controlsVisible) {
                    playerContainer.currentPosition = pos;
                    playerContainer.elapsedCount++;
                    String videoType = playerContainer.playingEpisode.videoType;
                    boolean isLive = videoType == null ? playerContainer.playingChannel.isLive() : videoType.equals("live");
                    // Counting is skipped whenever hasFlag(playingOrder) is true, and otherwise
                    // for live videos. videoType decides whether a video is live, with the
                    // channel's isLive as the fallback when videoType is null.
                    boolean skipCount = TvUtils.hasFlag(playerContainer.playingChannel.playingOrder) ? true : isLive;
                    // A play counts once elapsedCount exceeds half the duration, which means 101
                    // messages for a duration of 200. While the duration is still 0, float
                    // division gives Infinity, so the first message already counts.
                    if (!playerContainer.playCounted && !skipCount && (float) playerContainer.elapsedCount / playerContainer.duration > 0.5F) {
                        playerContainer.playCounted = true;
                        Context context = playerContainer.context;
                        SettingsStore.putInt(SettingsStore.getInt(0, context, "accumulatedPlayedEpisodeCount") + 1, context, "accumulatedPlayedEpisodeCount");
                    }
                }
            }
        } else if (method.equals("updateVideoDuration")) {
            if (arg != null) {
                final int duration = (int) Double.parseDouble(arg);

                PlayerContainer playerContainer = this.container;
                playerContainer.duration = duration;
                playerContainer.mTimeSeekBar.setMax(duration);
            }
        } else if (method.equals("setVideoEventType")) {
            if (arg != null) {
                this.container.setVideoEventType(arg);
            }
        } else if (method.equals("log")) {

        } else if (method.equals("javascriptInjection")) {

            // Injected script is dropped, not queued, while the MainPage is not in the foreground.
            if (((MainPage)mContext).isForeground) {
                activity.runOnUiThread(() -> evaluateJavascript(arg, null));
            }
        }
    }

}
