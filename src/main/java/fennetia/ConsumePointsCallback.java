/*
 * Handles the response to a points purchase for the free coffee reward. A confirmed purchase marks
 * the ticket redeemed and shows a success dialog on the UI thread, while other outcomes show an
 * error dialog there. Every outcome posts a fboxJp2042ConsumePoints event, and every outcome
 * except a transport failure refreshes campaign info through FenneTiaReward.fetch.
 */
package fennetia;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import app.core.AnalyticsCallback;
import app.settings.EventTracker;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConsumePointsCallback
extends AnalyticsCallback {
    public final Context context;

    /**
     * callbackContext goes to AnalyticsCallback. context is used for UI and events and must be an
     * Activity, because it is cast to call runOnUiThread.
     */
    public ConsumePointsCallback(Context callbackContext, Context context) {
        super(callbackContext);
        this.context = context;
    }

    @Override
    public final void reportFailure(Request request, Response response, String body, Throwable error) {
        super.reportFailure(request, response, body, error);
        Context activityContext = this.context;
        ((Activity)activityContext).runOnUiThread(new FirstLaunchTask(activityContext, 0));
        ArrayMap params = new ArrayMap();
        // A missing response, as after a network error, is recorded as status 0.
        params.put("httpStatusCode", response == null ? 0 : response.code());
        params.put("name", "freeCoffee");
        EventTracker.postFragmentEvent(activityContext, "fboxJp2042ConsumePoints", params);
    }

    @Override
    public final void onSuccess(String data, Response response) {
        Context activityContext = this.context;
        response.code();
        ArrayMap params = new ArrayMap();
        params.put("httpStatusCode", response.code());
        params.put("name", "freeCoffee");
        try {
            JSONObject result = new JSONObject(data).getJSONObject("consumePoints").getJSONObject("result");
            boolean success = result.optBoolean("success");
            String type = result.optString("type");
            // resultStatus reflects only the success flag, so success true with any other type is
            // logged as success yet still takes the error path below.
            params.put("resultStatus", success ? "success" : "failure");
            params.put("resultType", type);
            if (success && type.equals("ExpenditureBuyingSuccess")) {
                RewardTicketStore.getInstance();
                RewardTicketStore.redeem(activityContext);
                ((Activity)activityContext).runOnUiThread(new AdEventTask(activityContext, 0));
                EventTracker.postFragmentEvent(activityContext, "fboxJp2042ConsumePoints", params);
                // The early return skips the error dialog and the second event below.
                FenneTiaReward.fetch(activityContext);
                return;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            // A missing consumePoints or result object lands here, and the event is logged with
            // parsingError.
            params.put("resultStatus", "parsingError");
        }
        FenneTiaReward.fetch(activityContext);
        ((Activity)activityContext).runOnUiThread(new AvatarTask(activityContext, 0));
        EventTracker.postFragmentEvent(activityContext, "fboxJp2042ConsumePoints", params);
    }
}
