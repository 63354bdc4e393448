/*
 * WebView client for a form shown inside a dialog. It drives a progress bar while pages load and
 * closes the dialog once the form has been sent. onPageStarted shows the bar and posts
 * progressRunnable. onPageFinished stops that runnable, fills the bar and fades it out.
 * shouldInterceptRequest sets formSubmitted when a request URL contains "formResponse", and the
 * next finished page then posts a DialogTask with code 6 one second later. URLs accepted by the
 * base class's handleUrl cancel the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.draritra.vlive.ui.dialogs.fragments.DialogTask;
import app.core.PreferenceStore;
import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

public final class FormSubmitWebViewClient extends PreferenceStore {
    public static final int defaultValue;
    public final Dialog dialog;
    public final ProgressBar progressBar;
    public final Runnable progressRunnable;
    /**
     * Set once and never cleared here, so every later onPageFinished also schedules the task.
     */
    public boolean formSubmitted = false;

    static {
        defaultValue = 0;
    }

    public FormSubmitWebViewClient(MainPage page, BaseDialog dialog, ProgressBar progressBar, Runnable runnable) {
        super(page);
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.progressRunnable = runnable;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Runnable runnable = this.progressRunnable;
        ProgressBar progressBar = this.progressBar;
        // Removing the callbacks first stops further progress updates from overwriting the forced
        // 100.
        progressBar.removeCallbacks(runnable);
        progressBar.setProgress(100);
        // Fades from fully opaque to fully transparent over 500 ms.
        TvUtils.fadeView(progressBar, 500L, 1.0F, 0.0F);
        if (formSubmitted) {
            // new Handler() binds to the calling thread's looper, which for this callback is the
            // UI thread.
            new Handler().postDelayed(new DialogTask(dialog, 6),
                1000L);

        }

    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        ProgressBar progressBar = this.progressBar;
        progressBar.setAlpha(1.0F);
        // The char '\000' is 0, the value of View.VISIBLE.
        progressBar.setVisibility('\000');
        Runnable runnable = this.progressRunnable;
        // Removing before posting keeps only one copy of the runnable queued when pages start back
        // to back.
        progressBar.removeCallbacks(runnable);
        progressBar.post(runnable);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // This callback runs off the UI thread. Returning null lets the WebView load every request
        // normally.
        if (request.getUrl().toString().contains("formResponse")) {
            formSubmitted = true;
        }
        return null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // When handleUrl returns true, the dialog is cancelled and true is returned, so the
        // WebView does not load that URL itself.
        boolean ret = PreferenceStore.handleUrl(this.context, url);
        if (ret) {
            dialog.cancel();
        }
        return ret;
    }
}
