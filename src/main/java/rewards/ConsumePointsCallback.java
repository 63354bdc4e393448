/*
 * Handles the reply to a points-redeem request for one product. Both paths post a
 * "gcc2025ConsumePoints" analytics event with the HTTP status and product name. Success parses
 * consumePoints.result, logs its success flag and type, and hands the result to
 * RedeemResultRunnable on the UI thread. Transport failure shows SomethingWrongDialog, and bad
 * JSON hands ShowDialogRunnable to the UI thread.
 */
package rewards;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.points.dialogs.SomethingWrongDialog;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.EventTracker;

import app.core.AnalyticsCallback;

public final class ConsumePointsCallback extends AnalyticsCallback {
  public final Context targetContext;
  public final String productName;

  public ConsumePointsCallback(FragmentActivity activity, FragmentActivity targetContext, String productName) {
    super(activity);
    this.productName = productName;
    this.targetContext = targetContext;
  }

  @Override
  public final void reportFailure(Request request, Response response, String responseText, Throwable err) {
    super.reportFailure(request, response, responseText, err);
    new SomethingWrongDialog((Context) this.targetContext).show();
    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
    // A failure can arrive with no response, so the status code is logged as 0 then.
    arrayMap.put("httpStatusCode", response == null ? 0 : response.code());
    arrayMap.put("name", this.productName);
    EventTracker.postFragmentEvent((Context) this.targetContext, "gcc2025ConsumePoints", arrayMap);
  }

  @Override
  public final void onSuccess(String responseText, Response response) {
    String str = "success";
    // This context is cast to Activity below; the constructor only accepts a FragmentActivity, so
    // the cast holds.
    Context context = this.targetContext;
    response.code();
    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
    arrayMap.put("httpStatusCode", response.code());
    arrayMap.put("name", this.productName);
    try {
      JSONObject jSONObject = new JSONObject(responseText).getJSONObject("consumePoints").getJSONObject("result");
      boolean success = jSONObject.optBoolean("success");
      String type = jSONObject.optString("type");
      // optBoolean gives false for an absent key, so a missing flag is logged as "failure".
      if (!success) {
        str = "failure";
      }
      arrayMap.put("resultStatus", str);
      arrayMap.put("resultType", type);
      EventTracker.postFragmentEvent(context, "gcc2025ConsumePoints", arrayMap);
      ((Activity) context).runOnUiThread(new RedeemResultRunnable(this, success, type, jSONObject));
    } catch (JSONException e) {
      e.printStackTrace();
      // Reached when the body or the consumePoints.result path cannot be parsed; the event posted
      // below then carries "parsingError" and no resultType.
      arrayMap.put("resultStatus", "parsingError");
      ((Activity) context).runOnUiThread(new ShowDialogRunnable(context, 0));
    }
    EventTracker.postFragmentEvent(context, "gcc2025ConsumePoints", arrayMap);
  }
}
