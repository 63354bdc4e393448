/*
 * Assembles HashMap parameter sets for live-room events and forwards an event to the analysis
 * listener registered on the DraritraSDK singleton. The builders layer on each other: the
 * heartbeat map starts from the room map, and the onboarding click map starts from the impression
 * map, each adding keys. getDeviceId supplies the per-device id that callers may put into these
 * maps.
 */
package app.draritra.vlive.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import app.draritra.vlive.DraritraSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of the live-rooms events and hands the events to the host app's analysis
 * listener. The maps are mutable, so callers may add to them.
 */
public class AnalyticUtils {

    public static void log(Context context, String eventName, Map<String, Object> params) {
        DraritraSDK.AnalysisListener listener = DraritraSDK.getInstance().getAnalysisListener();
        // With no listener registered the event is dropped silently, so an event logged before the
        // host app sets one is lost.
        if (listener != null) {
            listener.sendLog(context, eventName, params);
        }
    }

    public static Map<String, Object> getPageImpressionParams(String page, String id, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // A null id or name is left out instead of stored as a null value, so the listener may see
        // only page.
        if (id != null) {
            params.put("id", id);
        }
        if (name != null) {
            params.put("name", name);
        }
        return params;
    }

    public static Map<String, Object> getRoomParams(String roomId, String roomName) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the impression map, null room values are stored here as null entries, which
        // HashMap allows.
        params.put("roomId", roomId);
        params.put("roomName", roomName);
        return params;
    }

    /**
     * Example: ("r1", "Chat", 2, 5, 7) gives {roomId=r1, roomName=Chat, speakers=2, listeners=5,
     * count=7}, with the ints boxed as Integer.
     */
    public static Map<String, Object> getRoomHeartbeatParams(String roomId, String roomName, int speakers, int listeners, int count) {
        Map<String, Object> params = getRoomParams(roomId, roomName);
        params.put("speakers", speakers);
        params.put("listeners", listeners);
        params.put("count", count);
        return params;
    }

    public static Map<String, Object> getFollowParams(String targetUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetUserId", targetUserId);
        return params;
    }

    public static Map<String, Object> getUpdateMetadataParams(String type, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("value", value);
        return params;
    }

    public static Map<String, Object> getOnboardingImpressionParams(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        return params;
    }

    public static Map<String, Object> getOnboardingClickParams(String page, String action) {
        Map<String, Object> params = getOnboardingImpressionParams(page);
        params.put("action", action);
        return params;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // From Android 8 on, ANDROID_ID is scoped to the app signing key and the device user, and
        // it changes after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
