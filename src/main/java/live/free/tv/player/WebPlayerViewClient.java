/*
 * WebView client for the player. It shows or hides the loading bar around page loads by
 * playerType, decides where each navigation goes, and reports renderer crashes. Navigation checks
 * run in order: the base handleUrl, episode URL parameters for a WebPlayer, a type 5 PlayerView,
 * then the host whitelist. Anything left opens a redirect warning dialog. Every path after
 * handleUrl returns true, so the WebView never follows a link by itself.
 */
package live.free.tv.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.draritra.vlive.onboarding.DialogClickListener;
import app.core.PreferenceStore;
import app.core.TvList;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogHelper;
import app.dialogs.MultiDialogCancelListener;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.RenderCrashEventTask;
import app.settings.SettingsStore;

import java.util.HashMap;
import java.util.Locale;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WebPlayerViewClient extends PreferenceStore {
	public final PlayerContainer container;

	public WebPlayerViewClient(final Context ctx, final PlayerContainer container) {
		super(ctx);
		this.container = container;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);

		final PlayerContainer c = container;
		// Type 5 stops the stepping progress runnable and posts the finishing one 1000 ms later.
		// Other types just hide the bar.
		if (c.playerType == 5) {
			c.progressHandler.removeCallbacks(c.progressRunnable);
			c.progressHandler.postDelayed(c.finishProgressRunnable, 1000);
		} else {
			c.mWebLoadingProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		final PlayerContainer c = container;
		if (c.playerType == 5) {
			c.mWebLoadingProgressBar.setAlpha(1.0f);
			c.mWebLoadingProgressBar.setVisibility(View.VISIBLE);
			// Progress restarts from 0 before the runnable starts stepping it.
			c.webProgress = 0;
			c.progressHandler.post(c.progressRunnable);
		} else {
			c.mWebLoadingProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String s) {
		// A true result means the base class has already dealt with the URL.
		if (PreferenceStore.handleUrl(this.context, s)) {
			return true;
		}

		final PlayerContainer c = container;
		final Context context = c.context;
		if (view instanceof WebPlayer && c.playingEpisode != null) {
			final JSONObject urlParam = c.playingEpisode.urlParameters;
			// Episodes with URL parameters reload the target through the player with those
			// parameters attached.
			if (urlParam != null) {
				((WebPlayer) view).loadUrlWithParams(s, urlParam);
				return true;
			}
		}

		if (view instanceof PlayerView && ((PlayerView) view).playerType == 5) {
			view.loadUrl(s);
			return true;
		}

		final RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
		final HashMap<String, Double> numberValues = Settings2.values;
		// The default array applies only when no "playerwhitelist" setting is stored.
		final JSONArray whiteListArray = SettingsStore.getJsonArray(context, "playerwhitelist",
			"[\"static.media-host.example\",\"cdn1.media-host.example\",\"storage.googleapis.com\",\"app.media-host.example\",\"s3.amazonaws.com\"]");

		// an empty whitelist lets every url through
		boolean inWhitelist = false;
		if (whiteListArray.length() != 0) {
			String urlHost;
			try {
				urlHost = Uri.parse(s).getHost();
			} catch (final Exception e) {
				// A null host never matches, so an unparsable URL goes to the warning dialog.
				urlHost = null;
			}
			for (int i = 0; i < whiteListArray.length(); i++) {
				final String whiteHost = whiteListArray.optString(i);
				// Empty entries are skipped so that they cannot match anything.
				if (!whiteHost.equals("")) {
					if (hostMatches(urlHost, whiteHost)) {
						inWhitelist = true;
						break;
					}
				}
			}
		} else {
			inWhitelist = true;
		}

		if (inWhitelist) {
			view.loadUrl(s);
			return true;
		}

		// Toolbars are shown before the dialog asks the user about the non-whitelisted URL.
		c.showToolbars();
		final View dialogView = DialogHelper.inflateBasicDialog(context, context.getString(R.string.dialog_redirect_warning_title), s, context.getString(R.string.dialog_button_ok), null);
		final BaseAlertDialog dialog = new BaseAlertDialog(context, "confirmDialogWebView");
		dialog.setupContentView(dialogView);

		final TextView okButton = dialogView.findViewById(R.id.dialog_positive_tv);
		okButton.setOnClickListener(new DialogClickListener(dialog, s, context, 1));
		final TextView cancelButton = dialogView.findViewById(R.id.dialog_negative_tv);
		cancelButton.setOnClickListener(new MultiDialogCancelListener(dialog, 4));
		dialog.show();
		return true;
	}

	/**
	 * Matches are case-insensitive, either exact or on a subdomain. For example, "a.cdn.x" matches
	 * "cdn.x", but "xcdn.x" does not, because the dot is required.
	 */
	private static boolean hostMatches(final String host, final String whiteHost) {
		if (host == null || host.isEmpty()) {
			return false;
		}
		final String h = host.toLowerCase(Locale.ROOT);
		final String w = whiteHost.toLowerCase(Locale.ROOT);
		return h.equals(w) || h.endsWith("." + w);
	}

	@Override
	public final boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			// The method is supported on Android 8.0+
			return false;
		}

		final PlayerContainer c = container;
		final Context context = c.context;
		final TvList channel = c.playingChannel;

		final boolean didCrash = detail.didCrash();
		// The crash event records whether the renderer crashed or was stopped, before any
		// recovery.
		EventTracker.getHandler(context).post(new RenderCrashEventTask(context, channel, didCrash));

		// Only a WebPlayer reloads a blank page and reports the loss as handled. Any other view
		// returns false.
		if (view instanceof WebPlayer) {
			((WebPlayer) view).loadBlankPage();
			return true;
		}
		return false;
	}
}
