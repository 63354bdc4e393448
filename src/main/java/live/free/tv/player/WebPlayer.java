/*
 * Plays videos by loading their page URLs straight into the inherited WebView, driven by commands
 * through handleCommand. Each loadUrl call appends the URL and the last hit-test result to
 * pageHistory. It then compares them with the previous entry to decide whether the previous URL
 * goes into skippedUrls. canGoBack and goBack walk the WebView's back list past skipped URLs.
 * canGoBack also says no while the current entry is the video page last requested.
 */
package live.free.tv.player;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;

import java.util.Iterator;

import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.EventTracker;

public class WebPlayer extends PlayerView {
    /**
     * Page URL from the last playVideo command; canGoBack returns false while the current history
     * entry contains it.
     */
    public String currentUrl = "";
    /**
     * One {url, type, extra} object per loadUrl call, only ever appended, in call order.
     */
    public final JSONArray pageHistory = new JSONArray();
    // history entries that back navigation skips over
    public final JSONObject skippedUrls = new JSONObject();
    public final Context webContext;

    public final class WebPlayerJsInterface {
        @JavascriptInterface
        public void sendKibanaLog(String event, String params) {
            try {
                EventTracker.postFragmentEvent(WebPlayer.this.webContext, event, TvUtils.jsonToArrayMap(new JSONObject(params)));
            } catch (JSONException unused) {
            }
        }
    }

    public WebPlayer(Context context, PlayerContainer playerContainer, int playerType) {
        super(context, playerContainer, playerType);
        this.webContext = context;
        this.container = playerContainer;
        toString();
        copyBackForwardList().getSize();
        // Uses the same bridge name as LivestreamPlayer; an added JavaScript object becomes
        // visible to pages from the next load on.
        addJavascriptInterface(new WebPlayerJsInterface(), "AndroidFunction");
    }

    private JSONObject getPreviousHistory() {
        JSONObject empty = new JSONObject();
        try {
            // The second-to-last entry is the one before the entry loadUrl has just appended. The
            // only caller runs this once the array holds at least two entries.
            return this.pageHistory.getJSONObject(this.pageHistory.length() - 2);
        } catch (JSONException e) {
            e.printStackTrace();
            return empty;
        }
    }

    @Override
    public final void loadBlankPage() {
        // The about:blank load goes through this class's loadUrl, so it is also recorded in
        // pageHistory. After it, back history, cache and every cookie are cleared.
        toString();
        super.loadBlankPage();
        clearHistory();
        clearCache(true);
        CookieManager.getInstance().removeAllCookies(null);
    }

    public final void loadUrlWithParams(String url, JSONObject params) {
        // Each params key is appended as a query parameter with its value as a string. Example:
        // url "v" with {"a":1} becomes "v?a=1". Null params load the url unchanged.
        if (params != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, params.optString(key));
            }
            url = builder.build().toString();
        }
        loadUrl(url);
    }

    public final void handleCommand(String command, JSONObject data) {
        // pause and play map to the WebView's onPause and onResume. playVideo takes the page URL
        // from data's id and appends any urlParameters. Other commands are ignored.
        if (command.equals("pause")) {
            onPause();
        } else if (command.equals("play")) {
            onResume();
        } else if (command.equals("playVideo")) {
            this.currentUrl = data.optString("id", "");
            loadUrlWithParams(this.currentUrl, data.optJSONObject("urlParameters"));
        }
    }

    @Override
    public final boolean canGoBack() {
        WebBackForwardList history = copyBackForwardList();
        boolean result = false;
        if (history.getSize() == 0) {
            return false;
        }
        // The walk starts at the previous entry and steps further back past skipped URLs. Example:
        // back list [V, P, Q current] with P skipped checks V. Back is allowed only if V isn't
        // about:blank and Q doesn't contain currentUrl.
        int offset = -1;
        while (canGoBackOrForward(offset)) {
            String url = history.getItemAtIndex(history.getCurrentIndex() + offset).getUrl();
            if (this.skippedUrls.has(url)) {
                offset--;
                continue;
            }
            if (!history.getItemAtIndex(history.getCurrentIndex()).getUrl().contains(this.currentUrl) && !url.contains("about:blank")) {
                result = true;
            }
            break;
        }
        return result;
    }

    @Override
    public final void goBack() {
        WebBackForwardList history = copyBackForwardList();
        if (history.getSize() == 0) {
            return;
        }
        int offset = -1;
        // The post-decrement leaves offset one step past the entry it checked, so offset + 1 is
        // the target. Example: [V, P skipped, Q current] checks -1 (P, skipped), then -2 (V), ends
        // with offset -3, and goes back 2 to V.
        do {
            if (!canGoBackOrForward(offset)) {
                return;
            }
        } while (this.skippedUrls.has(history.getItemAtIndex(history.getCurrentIndex() + offset--).getUrl()));
        goBackOrForward(offset + 1);
    }

    @Override
    public final void loadUrl(String url) {
        // Resumes a WebView paused by the pause command so that the new page runs.
        onResume();
        if (url.startsWith("//")) {
            // A scheme-relative URL is given the http scheme.
            url = "http:".concat(url);
        }
        super.loadUrl(url);
        // The hit-test result describes the last touch on the page, not this load, so it shows
        // whether a tapped element led here.
        int type = getHitTestResult().getType();
        String extra = getHitTestResult().getExtra();
        if (extra == null) {
            extra = "";
        }
        toString();
        toString();
        toString();
        JSONObject entry = new JSONObject();
        try {
            entry.put("url", url);
            entry.put("type", type);
            entry.put("extra", extra);
            this.pageHistory.put(entry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The previous page is skipped on back navigation when this load was not a link hit or repeats its hit
        if (this.pageHistory.length() > 1) {
            JSONObject previousHistory = getPreviousHistory();
            boolean noHit = type == HitTestResult.UNKNOWN_TYPE;
            boolean sameHit = type == previousHistory.optInt("type") && extra.equals(previousHistory.optString("extra"));
            if (!noHit && !sameHit) {
                return;
            }
            try {
                this.skippedUrls.put(previousHistory.optString("url"), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
