/*
 * Plays YouTube in a bundled local HTML page that reports events over a JavaScript bridge named
 * AndroidFunction. handleMessage routes each event to the PlayerContainer: readiness, state codes,
 * next episode, errors, captions, position, duration, and scripts to run in the page. Most events
 * are posted to the UI thread of the context, which must be an Activity, but position and duration
 * updates run on the calling thread. isReady stays false from construction or reload until the
 * page sends onReady.
 */
package live.free.tv_us.players;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import live.free.tv_us.util.AppSettings;
import live.free.tv_us.util.UiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubePlayer extends PlayerView {

  private Context context;
  private String playerUrl = "file:///android_asset/tv_player_local_youtube.html";
  public boolean isReady = false;
  private PlayerContainer container;

  private final class JsBridge {

    private JsBridge() {}

    @JavascriptInterface
    public final void onReceivePlayerMsg(String subEvent, String data) {
      YouTubePlayer.this.handleMessage(subEvent, data);
    }
  }

  public YouTubePlayer(Context context, PlayerContainer container) {
    super(context, 0);
    this.context = context;
    this.container = container;
    // The agent and bridge are set before the first load, so the page is fetched with the chosen
    // agent and can call the bridge from the start.
    applyUserAgent();
    addJavascriptInterface(new JsBridge(), "AndroidFunction");
    loadUrl(this.playerUrl);
  }

  public final void applyUserAgent() {
    try {
      String webViewUserAgentJson = AppSettings.getWebViewUserAgentJson(this.context);
      setUserAgent(new JSONObject(webViewUserAgentJson).optString("youtube"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void handleMessage(String subEvent, final String data) {
    if (subEvent.equals("onReady")) {
      ((Activity) this.context)
          .runOnUiThread(
              new Runnable() {
                @Override
                public final void run() {
                  YouTubePlayer.this.isReady = true;
                  YouTubePlayer.this.container.resumeAfterAd();
                }
              });
    } else if (subEvent.equals("onStateChanged")) {
      ((Activity) this.context)
          .runOnUiThread(
              new Runnable() {
                @Override
                public final void run() {
                  // data must be an integer string, or parseInt throws; codes other than the five
                  // listed, such as 3, do nothing.
                  int status = Integer.parseInt(data);
                  if (status == -1) {
                    YouTubePlayer.this.container.checkPreRoll();
                  } else if (status == 5) {
                    UiUtils.onVideoCued(YouTubePlayer.this);
                  } else if (status == 1) {
                    YouTubePlayer.this.container.startPlayback();
                  } else if (status == 2) {
                    YouTubePlayer.this.container.handlePause();
                  } else if (status == 0) {
                    YouTubePlayer.this.container.showLoading("");
                  }
                }
              });
    } else if (subEvent.equals("playNext")) {
      ((Activity) this.context)
          .runOnUiThread(
              new Runnable() {
                @Override
                public final void run() {
                  YouTubePlayer.this.container.playNextEpisode();
                }
              });
    } else if (subEvent.equals("sendError")) {
      ((Activity) this.context)
          .runOnUiThread(
              new Runnable() {
                @Override
                public final void run() {
                  // A null flag counts as true; otherwise only "true", in any letter case, gives
                  // true.
                  if (data != null) {
                    YouTubePlayer.this.container.onLoadError(Boolean.parseBoolean(data));
                  } else {
                    YouTubePlayer.this.container.onLoadError(true);
                  }
                }
              });
    } else if (subEvent.equals("reloadPage")) {
      ((Activity) this.context)
          .runOnUiThread(
              new Runnable() {
                @Override
                public final void run() {
                  YouTubePlayer.this.reload();
                }
              });
    } else if (subEvent.equals("onHandleCaption")) {
      ((Activity) this.context)
          .runOnUiThread(
              new Runnable() {
                @Override
                public final void run() {
                  try {
                    // Malformed caption data is replaced with an empty array, so the container
                    // always gets a list.
                    YouTubePlayer.this.container.updateCaptions(new JSONArray(data));
                  } catch (JSONException e) {
                    e.printStackTrace();
                    YouTubePlayer.this.container.updateCaptions(new JSONArray());
                  }
                }
              });
    } else if (subEvent.equals("updateVideoTimeElapsed")) {
      if (data != null) {
        // Fractional seconds are cut off, so "12.9" becomes 12, and the position is stored only
        // while firstLoad is set.
        int time = (int) Double.parseDouble(data);
        PlayerContainer c = this.container;
        if (c.firstLoad) {
          c.playbackPosition = time;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("videoTimeElapsed: ").append(c.playbackPosition);
      }
    } else if (subEvent.equals("updateVideoDuration")) {
      if (data != null) {
        int dur = (int) Double.parseDouble(data);
        PlayerContainer c2 = this.container;
        // The duration also becomes the seek bar maximum, so the bar spans the whole video.
        c2.videoDuration = dur;
        c2.mTimeSeekBar.setMax(dur);
      }
    } else if (!subEvent.equals("log")) {
      if (subEvent.equals("javascriptInjection")) {
        ((Activity) this.context)
            .runOnUiThread(
                new Runnable() {
                  @Override
                  public final void run() {
                    // The payload runs as script in the current page through a javascript: URL.
                    YouTubePlayer.this.loadUrl("javascript:" + data);
                  }
                });
      }
    }
  }

  public final void reload() {
    // Cleared so readiness checks wait for the reloaded page to send onReady again.
    this.isReady = false;
    loadUrl(this.playerUrl);
  }

  @Override
  public final void onLoadFailed() {
    // A failed load makes the container attach player type 0 again.
    this.container.attachPlayer(0);
  }
}
