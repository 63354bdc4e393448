/*
 * Web player of type 4 that applies, at construction, the agent named under "webEmbedded" in the
 * stored user-agent JSON. A missing key selects the stock agent, and unparseable settings are
 * printed and leave the agent unchanged.
 */
package live.free.tv_us.players;

import android.content.Context;

import live.free.tv_us.util.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class WebEmbeddedPlayer extends WebPlayer {

  private Context context2;

  public WebEmbeddedPlayer(Context context, PlayerContainer container) {
    super(context, container, 4);
    this.context2 = context;
    applyUserAgent();
  }

  public final void applyUserAgent() {
    try {
      String webViewUserAgentJson = AppSettings.getWebViewUserAgentJson(this.context2);
      setUserAgent(new JSONObject(webViewUserAgentJson).optString("webEmbedded"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
