/*
 * Generic web player. dispatchCommand maps pause and play to WebView pause and resume, and
 * playVideo to loading the given id as a URL with optional query parameters. Every load resumes
 * the view and records its URL, which canGoBack checks alongside the history. A failed load asks
 * the container to reattach this same player type.
 */
package live.free.tv_us.players;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebBackForwardList;

import java.util.Iterator;

import org.json.JSONObject;

public class WebPlayer extends PlayerView {

  private PlayerContainer container;
  private Context context;
  private int playerType2;
  private String currentUrl = "about:blank";
  private String videoId = "";

  public WebPlayer(Context context, PlayerContainer container, int type) {
    super(context, type);
    this.context = context;
    this.container = container;
    this.playerType2 = type;
  }

  public final void dispatchCommand(String subEvent, JSONObject data) {
    if (subEvent.equals("pause")) {
      onPause();
    } else if (subEvent.equals("play")) {
      onResume();
    } else if (subEvent.equals("playVideo")) {
      this.videoId = data.optString("id", "");
      loadUrlWithParams(this.videoId, data.optJSONObject("urlParameters"));
    }
  }

  public final void reset() {
    loadUrl("about:blank");
    clearHistory();
  }

  @Override
  public final void onLoadFailed() {
    this.container.attachPlayer(this.playerType2);
  }

  public final void loadUrlWithParams(String str, final JSONObject param) {
    if (param != null) {
      Uri.Builder builder = Uri.parse(str).buildUpon();
      Iterator<String> keys = param.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        // Each key in urlParameters becomes a query parameter, so id "x" with {"a":"1"} loads
        // "x?a=1".
        builder.appendQueryParameter(key, param.optString(key));
      }
      str = builder.build().toString();
    }
    loadUrl(str);
  }

  @Override
  public void loadUrl(String url) {
    onResume();
    super.loadUrl(url);
    this.currentUrl = url;
  }

  @Override
  public boolean canGoBack() {
    WebBackForwardList history = copyBackForwardList();
    // Back is refused when the page is the bare playVideo id (only when no parameters were
    // appended), when there is no earlier entry, or when that entry is the about:blank left by
    // reset.
    return (this.currentUrl.equals(this.videoId)
            || !canGoBackOrForward(-1)
            || history
                .getItemAtIndex((history.getCurrentIndex() - 1))
                .getUrl()
                .equals("about:blank"))
        ? false
        : true;
  }
}
