package app.callback;

import com.onesignal.y3_2;

import org.json.JSONObject;

/**
 * Receives a parsed JSON response together with an error value of type y3_2.
 */
public interface JsonCallback {
    void onResponse(JSONObject response, y3_2 error);
}
