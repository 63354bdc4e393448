/*
 * Chrome client for the player WebView that reads and changes the shared PlayerContainer. It
 * grants protected-media permission requests and shows or hides the loading circle when console
 * lines contain texts configured on the playing episode. It scrolls each finished page by a
 * per-host offset taken from external settings, and it puts fullscreen custom views into the
 * player layout under the touch view.
 */
package live.free.tv.player;

import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.core.ChannelItem;
import app.settings.SettingsCache;

import java.util.Objects;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class PlayerChromeClient extends WebChromeClient {
	public final PlayerContainer container;

	public PlayerChromeClient(final PlayerContainer container) {
		this.container = container;
	}

	@Override
	public final void onPermissionRequest(final PermissionRequest request) {
		// Each request is granted the protected media ID resource.
		request.grant(new String[]{PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID});
	}

	@Override
	public final boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
		Objects.toString(consoleMessage.messageLevel());
		consoleMessage.message();

		final PlayerContainer c = container;
		final ChannelItem episode = c.playingEpisode;
		if (episode != null) {
			final JSONObject customLoading = episode.customLoading;
			if (customLoading != null) {
				// show or hide the loading circle when the page logs the configured text
				final JSONObject obj = customLoading.optJSONObject("basedOnLog");
				if (obj != null) {
					final String message = consoleMessage.message();
					// optString gives "" for a missing key, so leaving out show or hide turns that
					// side off.
					final String show = obj.optString("show");
					final String hide = obj.optString("hide");
					// timeOut is in seconds and is 0 when missing. For example, 5 posts the hide
					// after 5000 ms.
					final int timeOut = obj.optInt("timeOut");

					if (!show.equals("")) {
						if (message.contains(show)) {
							c.mWebLoadingCircleProgressBar.bringToFront();
							c.mWebLoadingCircleProgressBar.setVisibility(View.VISIBLE);
							// The timed hide always runs, even if a hide line came earlier. Each
							// matching show line posts another timer without cancelling earlier
							// ones.
							c.mWebLoadingCircleProgressBar.postDelayed(new Runnable() {
								@Override
								public void run() {
									c.mWebLoadingCircleProgressBar.setVisibility(View.GONE);
								}
							}, timeOut * 1000);
						}
					}

					if (!hide.equals("")) {
						if (message.contains(hide)) {
							c.mWebLoadingCircleProgressBar.setVisibility(View.GONE);
						}
					}
				}
			}
		}

		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public final void onProgressChanged(final WebView webView, final int progress) {
		super.onProgressChanged(webView, progress);

		// The scroll runs 400 ms after the page reports full progress, on the current thread's
		// looper.
		if (progress == 100) {
			// scroll the page by the offset configured for its host
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					final String currentUrl = webView.getUrl();
					final JSONObject externalObject = SettingsCache.getExternalInfoSettings(container.context);

					final JSONObject scrollObj = externalObject.optJSONObject("autoScrollHost");
					if (scrollObj == null) {
						return;
					}

					String host;
					try {
						host = Uri.parse(currentUrl).getHost();
					} catch (final Exception e) {
						e.printStackTrace();
						// A URL that fails to parse falls back to an empty host.
						host = "";
					}
					// A host missing from autoScrollHost gives 0 and no scroll. A host mapped to
					// 60 scrolls down 60 dp, converted to pixels.
					final int pixel = scrollObj.optInt(host, 0);

					if (pixel != 0) {
						final int scrollY = TvUtils.dpToPx(container.context, pixel);
						webView.scrollTo(0, scrollY);
					}
				}
			}, 400);
		}
	}

	@Override
	public final void onShowCustomView(final View view, final CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
		final PlayerContainer c = container;
		c.mPlayerWebViewRelativeLayout.removeView(c.placeholderView);
		// Both views are removed and added back in this order, so touchView stays above the new
		// custom view.
		c.mPlayerWebViewRelativeLayout.removeView(c.touchView);

		// The custom view replaces placeholderView in the container, so onHideCustomView later
		// removes this view.
		c.placeholderView = view;

		c.placeholderView.setBackgroundResource(R.color.black);
		c.mPlayerWebViewRelativeLayout.addView(c.placeholderView);
		c.mPlayerWebViewRelativeLayout.addView(c.touchView);

		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
		c.placeholderView.setLayoutParams(params);
	}

	@Override
	public final void onHideCustomView() {
		super.onHideCustomView();
		final PlayerContainer c = container;
		c.mPlayerWebViewRelativeLayout.removeView(c.placeholderView);
		// touchView is removed along with the custom view and is not added back here.
		c.mPlayerWebViewRelativeLayout.removeView(c.touchView);
	}
}
