/*
 * Logs one of three events chosen by type, and casts the untyped payload to a different class per
 * branch. 0 logs "interestAdd" from a JSONObject interest, 1 logs "editEmailPromptShow" with a
 * String style, and any other type logs "favoriteAdd" from a TvList's params. value fills "by" or
 * "from".
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import app.core.TvList;

import org.json.JSONObject;

public final class InterestFavoriteEventTask implements Runnable {

    public final int type;

    /**
     * Its class must match type, because run() casts it unchecked; a mismatch throws
     * ClassCastException.
     */
    public final Object payload;
    public final Context context;
    public final String value;

    public InterestFavoriteEventTask(String value, String payload, Context context) {
        this.type = 1;
        this.value = value;
        this.payload = payload;
        this.context = context;
    }

    public InterestFavoriteEventTask(Object o, String value, Context context, int v) {
        this.type = v;
        this.payload = o;
        this.value = value;
        this.context = context;
    }

    @Override
    public final void run() {
        final int type = this.type;
        Context context = this.context;
        String value = this.value;
        Object o = this.payload;

        switch (type) {
            case 0:
                JSONObject interest = (JSONObject) o;
                ArrayMap<String, Object> params = new ArrayMap<>();
                // Missing interest keys become empty strings through optString instead of failing.
                params.put("interestId", interest.optString("_id"));
                params.put("country", interest.optString("country"));
                params.put("ref", interest.optString("ref"));
                params.put("by", value);
                EventTracker.logEvent(context, "interestAdd", params);
                break;
            case 1:
                ArrayMap<String, Object> promptParams = new ArrayMap<>();
                promptParams.put("from", value);
                promptParams.put("style", (String) o);
                EventTracker.logEvent(context, "editEmailPromptShow", promptParams);
                break;
            default:
                // Any type other than 0 and 1 lands here, including the 2 that callers of the
                // four-argument form may pass.
                TvList channel = (TvList) o;
                ArrayMap<String, Object> channelParams = new ArrayMap<>();
                EventTracker.addChannelParams(channel, channelParams);
                channelParams.put("by", value);
                EventTracker.logEvent(context, "favoriteAdd", channelParams);
                break;
        }
    }
}
