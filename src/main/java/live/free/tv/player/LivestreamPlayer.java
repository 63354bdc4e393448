/*
 * Loads a bundled HTML livestream player page into PlayerView's WebView as player type 3. It
 * relays the page's player events back into the app. The page's script calls onReceivePlayerMsg
 * through the AndroidFunction bridge. Each known message is turned into the matching handler
 * runnable, which runs on the Activity's UI thread. The runnable gets this player and, for errors
 * and script injection, the message argument.
 */
package live.free.tv.player;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import player.handlers.JavascriptRunnable;
import player.handlers.PlayerFlagRunnable;
import player.handlers.PlayerPauseRunnable;
import player.handlers.PlayerReloadRunnable;
import player.handlers.PlayerResumeRunnable;
import player.handlers.PlayerStartRunnable;
import player.handlers.PlayerStopRunnable;
import player.handlers.TapSimulatorRunnable;

public class LivestreamPlayer extends PlayerView {
    public static final int STATE_INITIAL = 0;
    public final String pageUrl;
    public boolean ready;
    public final Context activityContext;

    public LivestreamPlayer(Context context, PlayerContainer playerContainer) {
        // Type 3 turns off PlayerView's horizontal seek swipe, while the brightness and volume
        // swipes still work.
        super(context, playerContainer, 3);
        this.pageUrl = "file:///android_asset/tv_player_local_livestream.html?appVer=1137";
        this.ready = false;
        this.activityContext = context;
        // The bridge is registered before the page is loaded so that the page's script can reach
        // AndroidFunction from its first run.
        addJavascriptInterface(new LivestreamJsInterface(), "AndroidFunction");
        loadUrl("file:///android_asset/tv_player_local_livestream.html?appVer=1137");
    }

    public final class LivestreamJsInterface {
        // Called by the player page's script; each message is handled on the UI thread
        @JavascriptInterface
        public void onReceivePlayerMsg(String msg, String arg) {
            // Bridge calls arrive off the UI thread, so every message is forwarded with
            // runOnUiThread. activityContext must be an Activity, or the cast throws
            // ClassCastException.
            LivestreamPlayer livestreamPlayer = LivestreamPlayer.this;
            livestreamPlayer.getClass();
            Context context = livestreamPlayer.activityContext;
            if (msg.equals("onReady")) {
                ((Activity) context).runOnUiThread(new PlayerResumeRunnable(livestreamPlayer));
                return;
            }
            if (msg.equals("onLoaded")) {
                ((Activity) context).runOnUiThread(new PlayerStopRunnable(livestreamPlayer));
                return;
            }
            if (msg.equals("onWaitUserClick")) {
                ((Activity) context).runOnUiThread(new TapSimulatorRunnable(livestreamPlayer));
                return;
            }
            if (msg.equals("onPlay")) {
                ((Activity) context).runOnUiThread(new PlayerStartRunnable(livestreamPlayer));
                return;
            }
            if (msg.equals("onPause")) {
                ((Activity) context).runOnUiThread(new PlayerPauseRunnable(livestreamPlayer));
                return;
            }
            // Only onError and javascriptInjection pass arg on to their runnable. Any other
            // message, including log, is ignored.
            if (msg.equals("onError")) {
                ((Activity) context).runOnUiThread(new PlayerFlagRunnable(livestreamPlayer, arg));
            } else if (msg.equals("reloadPlayer")) {
                ((Activity) context).runOnUiThread(new PlayerReloadRunnable(livestreamPlayer));
            } else if (!msg.equals("log") && msg.equals("javascriptInjection")) {
                ((Activity) context).runOnUiThread(new JavascriptRunnable(livestreamPlayer, arg));
            }
        }
    }
}
