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
    public String currentUrl = "";
    public final JSONArray pageHistory = new JSONArray();
    // history entries that back navigation skips over
    public final JSONObject skippedUrls = new JSONObject();
    public final Context webContext;

    public final class WebPlayerJsInterface {
        @JavascriptInterface
        public void sendKibanaLog(String str, String str2) {
            try {
                EventTracker.postFragmentEvent(WebPlayer.this.webContext, str, TvUtils.jsonToArrayMap(new JSONObject(str2)));
            } catch (JSONException unused) {
            }
        }
    }

    public WebPlayer(Context context, PlayerContainer playerContainer, int i) {
        super(context, playerContainer, i);
        this.webContext = context;
        this.container = playerContainer;
        toString();
        copyBackForwardList().getSize();
        addJavascriptInterface(new WebPlayerJsInterface(), "AndroidFunction");
    }

    private JSONObject getPreviousHistory() {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONArray jSONArray = this.pageHistory;
            return jSONArray.getJSONObject(jSONArray.length() - 2);
        } catch (JSONException e) {
            e.printStackTrace();
            return jSONObject;
        }
    }

    @Override
    public final void loadBlankPage() {
        toString();
        super.loadBlankPage();
        clearHistory();
        clearCache(true);
        CookieManager.getInstance().removeAllCookies(null);
    }

    public final void loadUrlWithParams(String str, JSONObject jSONObject) {
        if (jSONObject != null) {
            Uri.Builder builderBuildUpon = Uri.parse(str).buildUpon();
            Iterator<String> itKeys = jSONObject.keys();
            while (itKeys.hasNext()) {
                String next = itKeys.next();
                builderBuildUpon.appendQueryParameter(next, jSONObject.optString(next));
            }
            str = builderBuildUpon.build().toString();
        }
        loadUrl(str);
    }

    public final void handleCommand(String str, JSONObject jSONObject) {
        if (str.equals("pause")) {
            onPause();
        } else if (str.equals("play")) {
            onResume();
        } else if (str.equals("playVideo")) {
            this.currentUrl = jSONObject.optString("id", "");
            loadUrlWithParams(this.currentUrl, jSONObject.optJSONObject("urlParameters"));
        }
    }

    @Override
    public final boolean canGoBack() {
        WebBackForwardList webBackForwardListCopyBackForwardList = copyBackForwardList();
        boolean z = false;
        if (webBackForwardListCopyBackForwardList.getSize() == 0) {
            return false;
        }
        int i = -1;
        while (canGoBackOrForward(i)) {
            String url = webBackForwardListCopyBackForwardList.getItemAtIndex(webBackForwardListCopyBackForwardList.getCurrentIndex() + i).getUrl();
            if (this.skippedUrls.has(url)) {
                i--;
                continue;
            }
            if (!webBackForwardListCopyBackForwardList.getItemAtIndex(webBackForwardListCopyBackForwardList.getCurrentIndex()).getUrl().contains(this.currentUrl) && !url.contains("about:blank")) {
                z = true;
            }
            break;
        }
        return z;
    }

    @Override
    public final void goBack() {
        WebBackForwardList webBackForwardListCopyBackForwardList = copyBackForwardList();
        if (webBackForwardListCopyBackForwardList.getSize() == 0) {
            return;
        }
        int i = -1;
        do {
            if (!canGoBackOrForward(i)) {
                return;
            }
        } while (this.skippedUrls.has(webBackForwardListCopyBackForwardList.getItemAtIndex(webBackForwardListCopyBackForwardList.getCurrentIndex() + i--).getUrl()));
        goBackOrForward(i + 1);
    }

    @Override
    public final void loadUrl(String str) {
        JSONArray jSONArray = this.pageHistory;
        onResume();
        if (str.startsWith("//")) {
            str = "http:".concat(str);
        }
        super.loadUrl(str);
        int type = getHitTestResult().getType();
        String extra = getHitTestResult().getExtra();
        if (extra == null) {
            extra = "";
        }
        toString();
        toString();
        toString();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("url", str);
            jSONObject.put("type", type);
            jSONObject.put("extra", extra);
            jSONArray.put(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The previous page is skipped on back navigation when this load was not a link hit or repeats its hit
        if (jSONArray.length() > 1) {
            JSONObject previousHistory = getPreviousHistory();
            boolean z = type == 0;
            boolean z2 = type == previousHistory.optInt("type") && extra.equals(previousHistory.optString("extra"));
            if (!z && !z2) {
                return;
            }
            try {
                this.skippedUrls.put(previousHistory.optString("url"), true);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }
}
