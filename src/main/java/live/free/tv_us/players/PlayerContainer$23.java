/*
 * Routes navigation and loading feedback for the player's web views. URL handling defers to
 * LinkHandler first. Otherwise, a WebPlayer with episode load parameters reloads the URL through
 * loadUrlWithParams, while a WebFullscreenPlayer or an app URL loads in place. Any other link
 * resets the panels and opens in an in-app browser dialog. For player type 5, page start shows the
 * loading bar and starts the progress runnable, and page finish stops it and posts the done
 * runnable one second later. Other types simply hide the bar.
 */
package live.free.tv_us.players;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import live.free.tv_us.R;
import live.free.tv_us.classes.LinkHandler;
import live.free.tv_us.dialogs.DialogFactory;
import live.free.tv_us.util.UiUtils;

final class PlayerContainer$23 extends LinkHandler {
    final PlayerContainer this$0;

    PlayerContainer$23(PlayerContainer playerContainer, Context context) {
        super(context);
        this.this$0 = playerContainer;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (super.shouldOverrideUrlLoading(view, url)) {
            // Returning true stops the WebView from loading the URL itself.
            return true;
        }
        if ((view instanceof WebPlayer) && this.this$0.currentEpisode != null && this.this$0.currentEpisode.loadParams != null) {
            ((WebPlayer) view).loadUrlWithParams(url, this.this$0.currentEpisode.loadParams);
            return true;
        } else if ((view instanceof WebFullscreenPlayer) || UiUtils.isAppUrl(this.this$0.context, url)) {
            return false;
        } else {
            this.this$0.resetPanels();
            DialogFactory.createDialog(this.this$0.context, null, null, this.this$0.context.getString(R.string.dialog_close), url, true, "inAppBrowser").show();
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (this.this$0.playerType == 5) {
            this.this$0.mWebLoadingProgressBar.setAlpha(1.0f);
            this.this$0.mWebLoadingProgressBar.setVisibility(0);
            // webProgress restarts at 0 for each page, so the bar does not continue from the
            // previous page's value.
            this.this$0.webProgress = 0;
            this.this$0.webProgressHandler.post(this.this$0.webProgressRunnable);
            return;
        }
        this.this$0.mWebLoadingProgressBar.setVisibility(8);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.this$0.playerType == 5) {
            this.this$0.webProgressHandler.removeCallbacks(this.this$0.webProgressRunnable);
            this.this$0.webProgressHandler.postDelayed(this.this$0.webProgressDoneRunnable, 1000L);
            return;
        }
        this.this$0.mWebLoadingProgressBar.setVisibility(8);
    }
}
