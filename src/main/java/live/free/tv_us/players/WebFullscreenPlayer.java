/*
 * Web player of type 5, so no drags are reported and touches reach the page. At construction it
 * applies the agent named under "webFullscreen" in the stored user-agent JSON; a missing key or
 * unparseable JSON leaves the stock agent.
 */
package live.free.tv_us.players;

import android.content.Context;

import live.free.tv_us.util.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFullscreenPlayer extends WebPlayer {

  private Context context3;

  public WebFullscreenPlayer(Context context, PlayerContainer container) {
    super(context, container, 5);
    this.context3 = context;
    applyUserAgent();
  }

  public final void applyUserAgent() {
    try {
      String webViewUserAgentJson = AppSettings.getWebViewUserAgentJson(this.context3);
      setUserAgent(new JSONObject(webViewUserAgentJson).optString("webFullscreen"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
