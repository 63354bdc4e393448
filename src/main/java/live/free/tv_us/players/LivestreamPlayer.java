/*
 * Hosts a web page player in a PlayerView and relays its JavaScript events to the owning
 * PlayerContainer. The constructor sets the user agent before registering the bridge and loading
 * the page, so the first request already carries it. Page messages arrive off the UI thread and
 * are posted to the activity's UI thread.
 */
package live.free.tv_us.players;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import live.free.tv_us.config.AppSettings;

public class LivestreamPlayer extends PlayerView {
	private String pageUrl = "https://assets.example/android/livestream_player.html";
	/**
	 * True only after the page posts onReady, and cleared again by reload.
	 */
	public boolean ready = false;
	PlayerContainer container;
	Context context;

	public LivestreamPlayer(Context context, PlayerContainer container) {
		super(context, 3);
		this.context = context;
		this.container = container;

		applyUserAgent();
		addJavascriptInterface(new MessageBridge(), "AndroidFunction");
		loadUrl(pageUrl);
	}

	/**
	 * Uses the htmlVideo entry of the stored user-agent JSON; malformed JSON leaves the user agent
	 * unchanged.
	 */
	public final void applyUserAgent() {
		try {
			String json = AppSettings.getUserAgentJson(context);
			setUserAgent(new JSONObject(json).optString("htmlVideo"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears ready before reloading, so it stays false until the new page posts onReady.
	 */
	public final void reload() {
		ready = false;
		container.htmlResumePending = true;
		loadUrl(pageUrl);
	}

	@Override
	public final void onLoadFailed() {
		container.attachPlayer(3);
	}

	// Receives player events posted by the page's JavaScript and forwards them on the UI thread.
	private final class MessageBridge {
		@JavascriptInterface
		public final void onReceivePlayerMsg(String msg, final String data) {
			final LivestreamPlayer player = LivestreamPlayer.this;
			// The cast requires context to be an Activity; each handler runs on its UI thread.
			if (msg.equals("onReady")) ((Activity) player.context).runOnUiThread(new Runnable() {
				public final void run() {
					player.ready = true;
					player.container.resumeAfterAd();
				}
			});
			else if (msg.equals("onLoaded")) ((Activity) player.context).runOnUiThread(new Runnable() {
				public final void run() {
					player.container.checkPreRoll();
				}
			});
			else if (msg.equals("onPlay")) ((Activity) player.context).runOnUiThread(new Runnable() {
				public final void run() {
					player.container.startPlayback();
				}
			});
			else if (msg.equals("onPause")) ((Activity) player.context).runOnUiThread(new Runnable() {
				public final void run() {
					player.container.handlePause();
				}
			});
			else if (msg.equals("onError")) ((Activity) player.context).runOnUiThread(new Runnable() {
				public final void run() {
					// A missing payload counts as a restart request; otherwise only "true", in any
					// case, requests one.
					if (data != null) {
						boolean restart = Boolean.parseBoolean(data);
						player.container.onLoadError(restart);
					} else {
						player.container.onLoadError(true);
					}
				}
			});
			else if (msg.equals("reloadPlayer")) ((Activity) player.context).runOnUiThread(new Runnable() {
				public final void run() {
					player.reload();
				}
			});
			else if (msg.equals("log")) {
				// Log messages from the page are ignored.
			} else if (msg.equals("javascriptInjection")) {
				((Activity) player.context).runOnUiThread(new Runnable() {
					public final void run() {
						player.loadUrl("javascript:" + data);
					}
				});
			}
		}
	}
}
