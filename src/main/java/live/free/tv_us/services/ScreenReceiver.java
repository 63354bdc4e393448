/*
 * Re-shows a push that arrived while the screen was off once the screen turns on, and empties that
 * resend cache when the user unlocks the device. The notification service fills the cache, and
 * only its newest entry becomes a notification that opens MainPage with the push's URI and a JSON
 * extra describing it. The cache stays intact until unlock, so each screen-on before unlock shows
 * that entry again.
 */
package live.free.tv_us.services;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.UiUtils;
import live.free.tv_us.classes.CachedPush;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenReceiver extends BroadcastReceiver {

    private String logTag = getClass().getSimpleName();
    /**
     * Overwritten on every broadcast, so it only holds the context of the current call.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // Nothing to do when the screen turns off.
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            new StringBuilder("ON SCREEN ON - push resend cache enable: ").append(AppSettings.isPushResendEnabled(this.context));
            if (AppSettings.isPushResendEnabled(this.context)) {
                new StringBuilder("push resend cache: ").append(AppSettings.getPushResendCache(this.context));
                try {
                    JSONArray list = new JSONArray(AppSettings.getPushResendCache(this.context).toString());
                    if (list.length() != 0) {
                        // The last element is the most recently appended push. For example, with
                        // three cached entries index 2 is shown and the other two are not.
                        CachedPush push = new CachedPush(this.context, list.getJSONObject(list.length() - 1));
                        String uri = push.uri;
                        // An empty title falls back to the app name. A null or empty picture is
                        // passed on as null.
                        String title = push.title.equals("") ? this.context.getString(R.string.app_name) : push.title;
                        String content = push.content;
                        JSONObject additionalData = push.data;
                        Map<String, Object> dataMap = new HashMap<String, Object>();
                        dataMap.put("title", title);
                        dataMap.put("body", content);
                        dataMap.put("display", true);
                        dataMap.put("data", additionalData);

                        Intent intentMainPage = new Intent(this.context, MainPage.class);
                        intentMainPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentMainPage.setData(Uri.parse(uri));
                        intentMainPage.putExtra("remotePushData", UiUtils.toJson(dataMap).toString());

                        // Using the push's notificationId as the request code with
                        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for that id, so
                        // the extras match this entry.
                        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, push.notificationId, intentMainPage, PendingIntent.FLAG_CANCEL_CURRENT);
                        UiUtils.showNotification(this.context, title, content, push.picture != null && !push.picture.equals("") ? push.picture : null, push.notificationId, pendingIntent);
                        new StringBuilder("show push: [").append(title).append("] ").append(content).append("(").append(uri).append(")");
                    }
                } catch (JSONException e) {
                    // Malformed cache JSON shows nothing and leaves the cache as it was.
                    e.printStackTrace();
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            // The cache is reset to an empty JSON array, so later screen-on events show nothing
            // until new pushes are cached.
            AppSettings.setPushResendCache(this.context, "[]");
        }
    }
}
