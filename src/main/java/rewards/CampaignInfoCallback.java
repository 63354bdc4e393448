/*
 * Handles the reply to a campaign-info request. On success it takes the "getCampaignInfo" object
 * from the response body and passes it to PointsManager.storeCampaignInfo under the campaign name
 * fixed in the constructor. Failures only go through the base class.
 */
package rewards;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AnalyticsCallback;

public final class CampaignInfoCallback extends AnalyticsCallback {
  public final Context targetContext;
  public final String campaignName;

  public CampaignInfoCallback(Context context, Context targetContext) {
    super(context);
    this.targetContext = targetContext;
    this.campaignName = "gcc2025";
  }

  @Override
  public final void reportFailure(Request request, Response response, String responseText, Throwable err) {
    super.reportFailure(request, response, responseText, err);
  }

  @Override
  public final void onSuccess(String responseText, Response response) {
    response.code();
    try {
      // getJSONObject throws when the key is missing, and a body that is not JSON throws too;
      // either way the exception is printed and nothing is stored.
      JSONObject jSONObject = new JSONObject(responseText).getJSONObject("getCampaignInfo");
      PointsManager.getInstance();
      Context context = this.targetContext;
      String str = this.campaignName;
      PointsManager.storeCampaignInfo(context, str, jSONObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
