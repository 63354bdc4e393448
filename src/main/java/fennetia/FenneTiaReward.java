/*
 * Requests campaign info for the fboxJp2042 campaign. On a parseable reply it hands the
 * getCampaignInfo object to RewardTicketStore, which merges it into the cached ticket and saves
 * it.
 */
package fennetia;

import android.content.Context;

import app.core.AnalyticsCallback;
import app.core.ApiClient;

import java.util.HashMap;
import java.util.Map;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class FenneTiaReward {
    public static void fetch(Context ctx) {
        // Map.of is immutable, so the parameters are copied into a HashMap.
        ApiClient.sendGet(ApiClient.buildServiceUrl(ctx) + "&funcs=getCampaignInfo",
                new HashMap<>(Map.of("campaign", "fboxJp2042")), new AnalyticsCallback(ctx){

            @Override
            public final void onSuccess(String data, Response response) {
                response.code();
                try {
                    JSONObject getCampaignInfo = new JSONObject(data).getJSONObject("getCampaignInfo");
                    RewardTicketStore.getInstance().updateCampaignInfo(ctx, getCampaignInfo);
                }
                catch (JSONException e) {
                    // A reply without getCampaignInfo is only printed, and the stored ticket stays
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public final void reportFailure(Request request, Response response, String body, Throwable error) {
                super.reportFailure(request, response, body, error);
            }
        });
    }
}
