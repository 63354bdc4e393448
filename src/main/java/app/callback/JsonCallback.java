package app.callback;

import com.onesignal.OneSignalApiResponseHandler;

import org.json.JSONObject;

/**
 * Sends a JSON request body; the handler gets the server's answer or the failure.
 */
public interface JsonCallback {
    void onResponse(JSONObject response, OneSignalApiResponseHandler error);
}
