/*
 * WebViewClient base that holds a Context for its subclasses, with two static helpers that turn
 * URLs into activity intents; handleUrl tells its caller through a boolean whether to stop the
 * load, and saveUrl returns nothing and swallows a missing handler.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

/**
 * Base WebViewClient of the app's web pages. Its helpers decide which URLs leave the WebView: app
 * links go to SchemeHandler, other non-web schemes to the system, http(s) stays in place.
 */
public class PreferenceStore extends WebViewClient {
    public final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    /**
     * True when the URL was taken over, so the WebView must not load it itself.
     */
    public static boolean handleUrl(Context context, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A scheme-less or relative string parses with a null scheme and is left to the WebView,
        // just like http and https.
        if (scheme == null || scheme.equals("http") || scheme.equals("https")) {
            return false;
        }
        if (scheme.equals("mbfreetv") || scheme.equals("mbfreetvlogin")) {
            // The result is whatever SchemeHandler.handleUri returns, so an app link it declines
            // falls back to the WebView.
            return SchemeHandler.handleUri(context, uri);
        }
        try {
            // An intent: URI is parsed into the full Intent it encodes; any other scheme, such as
            // tel or geo, is wrapped in ACTION_VIEW on the parsed Uri.
            Intent intent = scheme.equals("intent") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector makes the system pick a receiver from action, data
            // and the browsable category, not from an activity named inside the URI.
            intent.setComponent(null);
            intent.setSelector(null);
            // NEW_TASK is needed because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hands a download link to the system, which fetches the file outside the app.
     */
    public static void saveUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
