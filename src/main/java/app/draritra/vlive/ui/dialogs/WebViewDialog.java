/*
 * Shows a web page in a full-screen, untitled dialog with its own title text and close button,
 * loading the given URL as soon as it is built. The constructor runs initUI first so that
 * initWebView can find the inflated views. While a page loads, a self-reposting runnable moves the
 * progress bar toward 91 at random, and onPageFinished stops it, shows 100 and fades the bar out.
 * Any cancel, from the close button or the back key, blanks and destroys the WebView, so the
 * dialog is not meant to be shown again after that.
 */
package app.draritra.vlive.ui.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.draritra.R;

import java.util.Random;

public class WebViewDialog extends Dialog {
    private String mTitle;
    private String mUrl;
    protected WebView mWebView;
    protected Context mContext;

    public WebViewDialog(@NonNull Context context, String title, String url) {
        super(context);
        mTitle = title;
        mUrl = url;
        mContext = context;
        initUI();
        initWebView();
    }

    /**
     * Fades the view between two alpha values over dur ms; a fade from 0 makes the view visible as
     * it starts, and a fade to 0 makes it INVISIBLE at the end, so it keeps its layout space.
     */
    private void alphaAnimation(final View view, long dur, final float from, final float to) {
        view.setAlpha(from);
        view.animate().setDuration(dur).alpha(to).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (from == 0f) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(to);
                if (to == 0f) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void initUI() {
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(1f);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        // The no-title feature must be requested before setContentView, which Android enforces
        // with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.cr_dialog_webview, null);
        setContentView(inflate);

        TextView title = inflate.findViewById(R.id.cr_dialog_webview_title_tv);
        View close = inflate.findViewById(R.id.cr_dialog_webview_close_iv);

        title.setText(mTitle);

        close.setOnClickListener(this::onCloseClick);
    }

    private void initWebView() {
        mWebView = findViewById(R.id.cr_dialog_webview_wv);
        final ProgressBar loadingProgressbar = findViewById(R.id.cr_dialog_webview_loading_pb);
        // Stretches the dialog window to fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Only cancel, not dismiss, triggers the teardown in onCancelled.
        setOnCancelListener(this::onCancelled);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Caching is off and the cache is also cleared below, so each open fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        mWebView.setInitialScale(1);

        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.setVerticalScrollBarEnabled(false); //禁用垂直滚动条
        mWebView.setHorizontalScrollBarEnabled(false);//禁用水平滚动条
        mWebView.setPadding(0, 0, 0, 0);
        mWebView.setWebChromeClient(new WebChromeClient());

        // Simulated progress: each tick shows the current value, then picks a step of 1 to 3.
        // While the value plus the step stays at or under 85, the step is added and the tick
        // reposts after 100 ms; after that it reposts every second and adds 1 only on a step of 2,
        // until the value passes 90. E.g. at 84 with step 2, 86 exceeds 85, so the slow phase
        // gives 85. The bar then stops at 91 until the page finishes.
        final Runnable updateLoadingViewRunnable = new Runnable() {
            private int loadingProgress = 0;

            @Override
            public void run() {
                loadingProgressbar.setProgress(loadingProgress);
                int app = new Random().nextInt(3) + 1;
                if (loadingProgress + app <= 85) {
                    loadingProgress += app;
                    loadingProgressbar.postDelayed(this, 100);
                } else if (loadingProgress <= 90) {
                    if (app % 2 == 0) {
                        loadingProgress++;
                    }
                    loadingProgressbar.postDelayed(this, 1000);
                }
            }
        };

        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The pending tick is removed first so it cannot overwrite the final 100.
                loadingProgressbar.removeCallbacks(updateLoadingViewRunnable);
                loadingProgressbar.setProgress(100);
                alphaAnimation(loadingProgressbar, 500, 1.0f, 0.0f);
                // Runs a script that writes the inner HTML of the page's first pre element to the
                // JavaScript console.
                view.loadUrl("javascript:console.log(document.body.getElementsByTagName('pre')[0].innerHTML);");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingProgressbar.setAlpha(1.0f);
                loadingProgressbar.setVisibility(View.VISIBLE);
                // Removing before posting keeps a single tick chain when a new page starts while
                // one is pending; the counter lives in the runnable, so it carries over between
                // loads.
                loadingProgressbar.removeCallbacks(updateLoadingViewRunnable);
                loadingProgressbar.post(updateLoadingViewRunnable);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The dialog closes only when the base client reports the URL as handled;
                // otherwise false lets the WebView load it in place.
                boolean shouldOverride = super.shouldOverrideUrlLoading(view, url);
                if (shouldOverride)
                    cancel();
                return shouldOverride;
            }
        });
        mWebView.loadUrl(mUrl);
    }

    private void onCancelled(DialogInterface dialogInterface) {
        // Loading a blank page first stops the current page's content; after destroy the WebView
        // can no longer be used.
        mWebView.loadUrl("about:blank");
        mWebView.destroy();
    }

    private void onCloseClick(View view) {
        cancel();
    }
}
