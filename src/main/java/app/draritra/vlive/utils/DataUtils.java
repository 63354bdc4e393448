/*
 * Small conversions used for logging and parsing. A Bundle is printed as key=value pairs, and JSON
 * text is parsed with an empty object as the fallback.
 */
package app.draritra.vlive.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {

    /**
     * The bundle's entries as "key=value" pairs, for reading in logs.
     */
    public static String bundleToString(Bundle bundle) {
        // bundle must not be null, because keySet is read at once.
        StringBuilder builder = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            // A length above 1 means a pair already follows the opening brace, so a separator goes
            // first. Keys a=1 and b=x give {a=1, b=x}, in keySet order.
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(key).append('=').append(bundle.get(key));
        }
        return builder.append('}').toString();
    }

    /**
     * An empty object when the text is null or not JSON.
     */
    public static JSONObject getJSONObject(String json) {
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
