/*
 * Tests how pushes are received, mostly without the screen harness. Firebase messages are fed to
 * TvFirebaseMessagingService, and OneSignal events are built by reflection. settle then runs the
 * push handlers' loopers and the main looper in turn. Results are read from the shadow
 * NotificationManager and from the push history. Features are switched on by setting
 * PushUtils.settingsCache directly, and the static caches are cleared before each test. Only the
 * two tests annotated with the Screens application build the main page against a server.
 */
package live.free.tv.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationController;
import com.onesignal.OSNotificationReceivedEvent;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.ApiClient;
import app.push.PushUtils;
import app.settings.Settings2;
import app.settings.SettingsStore;
import backend.StandInServer;
import live.free.tv.GlobalApplication;
import live.free.tv.Screens;
import live.free.tv_us.R;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * JUnit builds a new instance for each test, so these fields are set again every time.
     */
    final Context context = RuntimeEnvironment.getApplication();
    final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void freshPushState() {
        // These caches are static and survive from one test to the next in the same process; tests
        // that need a feature set settingsCache themselves.
        PushUtils.settingsCache = PushUtils.userSettingsCache = null;
        PushUtils.historyCache = null;
    }

    /**
     * The data comes as alternating key and value, so ("title", "Game on", "body", "Kick-off")
     * adds two entries; an odd count would read past the end of the array.
     */
    void fcm(String id, String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm").setMessageId(id);
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        Robolectric.setupService(TvFirebaseMessagingService.class).onMessageReceived(message.build());
        settle();
    }

    /** The delay before a push is built, then the push thread, then the main thread that posts it. */
    void settle() {
        // Eight seconds of looper time covers the delay before a push is built. The order matters,
        // because each stage posts its work to the next stage's looper.
        shadowOf(GlobalApplication.pushHandler.getLooper()).idleFor(Duration.ofSeconds(8));
        shadowOf(PushUtils.pushHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<Notification> shown() {
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void firebasePushIsShownOpeningItsChannelAndKeptForThePushCenter() {
        fcm("m1", "title", "Game on", "body", "Kick-off", "channel", "c7");
        assertEquals(1, shown().size());
        // The channel "c7" becomes a play link carrying launch "push" in its log parameters.
        assertEquals("mbfreetv://play?channel=c7&mediaLogParams={\"launch\":\"push\"}",
                shadowOf(shown().get(0).contentIntent).getSavedIntent().getDataString());
        // The newest push is at index 0 of the history.
        assertEquals("Game on", PushUtils.getPushHistory(context).optJSONObject(0).optString("title"));
    }

    @Test
    public void firebasePushOfAUrlWithAQueryOpensTheWholeUrl() {
        // a push linking to a page whose url holds '&' opened the page without the rest of its query
        fcm("m5", "title", "Deals", "url", "https://shop.example/p?id=7&ref=push");
        // Parsing the link with Uri decodes it, so the whole URL, including "&ref=push", must come
        // back as the "link" parameter.
        assertEquals("https://shop.example/p?id=7&ref=push",
                android.net.Uri.parse(shadowOf(shown().get(0).contentIntent).getSavedIntent().getDataString()).getQueryParameter("link"));
    }

    @Test
    public void pushOfAGroupSwitchedOffInTheSettingsIsKeptButNotShown() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reports; the system property
        // points the app's client at that server.
        StandInServer server = StandInServer.start(0);
        System.setProperty("freetv.server", "http://127.0.0.1:" + server.port());
        // org.json accepts the unquoted key, so this switches off the "news" group in the user's
        // push settings.
        ApiClient.updateUserPushSettings(context, null, null, new JSONObject("{news:false}"), new JSONObject(), "pushSettings");
        // Polls up to 200 times at 25 ms, about 5 seconds, and idles the main looper each time,
        // until the reply has filled the user settings cache.
        for (int i = 0; i < 200 && PushUtils.userSettingsCache == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server and the property are removed once the cache holds the settings, so the push
        // below depends only on the cache.
        server.stop();
        System.clearProperty("freetv.server");

        fcm("m2", "title", "Headline", "push_ref", "news");
        assertTrue(shown().isEmpty());
        // A push of a group that is switched off is still recorded in the history under its
        // message id.
        assertEquals("m2", PushUtils.getPushHistory(context).optJSONObject(0).optString("pushId"));
    }

    @Test
    public void pushPastItsExpiryTimeIsTakenDown() throws Exception {
        PushUtils.settingsCache = new JSONObject("{expireTimeEnable:true}");
        // The expiry is in seconds: the current time in milliseconds divided by 1000, plus 600,
        // which is ten minutes ahead.
        fcm("m3", "title", "Flash sale", "expireTimestamp", String.valueOf(System.currentTimeMillis() / 1000 + 600));
        assertEquals(1, manager.getActiveNotifications().length);
        // Sending the next scheduled alarm's PendingIntent delivers what the alarm would deliver
        // at expiry, and idling the main looper lets the notification be removed.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, manager.getActiveNotifications().length);
    }

    @Test
    public void threePushesOnScreenAreFoldedIntoOne() throws Exception {
        PushUtils.settingsCache = new JSONObject("{aggregatePushEnable:true}");
        for (String id : new String[] {"a1", "a2", "a3"}) {
            SettingsStore.lastSaveTime = 0;
            fcm(id, "title", id);
        }
        // With aggregation on, three pushes leave one notification on screen, while the history
        // keeps all three.
        assertEquals(1, manager.getActiveNotifications().length);
        assertEquals(3, PushUtils.getPushHistory(context).length());
    }

    /** A first start brings the service's latest push, unread: the main screen settles with its badge, and the push center lists it. */
    @Test
    @Config(application = Screens.App.class)
    public void mainScreenWithAnUnreadPushSettlesAndShowsIt() throws Exception {
        Screens app = new Screens();
        // The server is set to give the latest push to a first start, limited to one, so the badge
        // is expected to read "1".
        app.server.clientSetting("onboardingPushHistorySettings", Map.of("enable", true, "limit", 1));
        android.app.Activity main = app.mainPage();
        TextView badge = main.findViewById(R.id.main_action_bar_push_center_badge_tv);
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());
        Screens.tap(main.findViewById(R.id.main_action_bar_push_center_iv));
        Screens.idle(10);
        List<String> texts = new java.util.ArrayList<>();
        Screens.texts(main.getWindow().getDecorView(), texts);
        // The push center should list the push's title among the texts shown.
        assertTrue(texts.toString(), texts.contains("Harbor Lights: new episode"));
        // the e-mail form the server's settings leave off hides with its block
        assertFalse(main.findViewById(R.id.embedded_email_et).isShown());
        app.server.stop();
        System.clearProperty("freetv.server");
    }

    /** The push center's e-mail form, which the service turns on, signs up the address sent from it. */
    @Test
    @Config(application = Screens.App.class)
    public void addressSentFromThePushCenterFormIsSignedUp() throws Exception {
        // the form locked its field on send, but the address was neither sent nor kept
        Screens app = new Screens();
        // The e-mail form of the push center is turned on through the server's settings.
        app.server.clientSetting("emsSettings", Map.of("pushCenter", Map.of("enable", true)));
        android.app.Activity main = app.mainPage();
        Screens.tap(main.findViewById(R.id.main_action_bar_push_center_iv));
        Screens.idle(10);
        android.view.View list = main.findViewById(R.id.fragment_push_center_lv);
        // The field is looked up inside the push center's list, where the form is shown.
        EditText field = list.findViewById(R.id.embedded_email_et);
        Screens.tap(field);
        field.setText("fan@mail.example");
        Screens.tap(list.findViewById(R.id.embedded_email_send_btn));
        // The sign-up completes in the background, so the test polls until an e-mail is stored.
        Screens.until(() -> !Settings2.getUserEmail(main).isEmpty());
        assertEquals("fan@mail.example", Settings2.getUserEmail(main));
        app.server.stop();
        System.clearProperty("freetv.server");
    }

    @Test
    public void oneSignalPushDeliveredAgainIsNotShownAgain() throws Exception {
        // The same service instance gets the same id twice. Cancelling every notification in
        // between makes sure that an empty list after the second delivery comes from the repeat
        // not being shown.
        TvOneSignalMessagingService service = new TvOneSignalMessagingService();
        service.remoteNotificationReceived(context, oneSignalEvent("os-1"));
        settle();
        assertEquals(1, shown().size());
        manager.cancelAll();
        service.remoteNotificationReceived(context, oneSignalEvent("os-1"));
        settle();
        assertTrue(shown().isEmpty());
    }

    /** What OneSignal hands the app's extension for an FCM payload; its makers are package-private. */
    OSNotificationReceivedEvent oneSignalEvent(String id) throws Exception {
        // The "custom" value is a JSON string holding the id under "i" and extra data under "a",
        // which here is the same channel "c7" as in the Firebase test.
        JSONObject payload = new JSONObject().put("title", "Hi").put("alert", "Body")
                .put("custom", new JSONObject().put("i", id).put("a", new JSONObject().put("channel", "c7")).toString());
        // Both constructors are not public, so they are looked up by their exact parameter types
        // and opened with setAccessible before use.
        Constructor<OSNotification> notification = OSNotification.class.getDeclaredConstructor(JSONObject.class);
        Constructor<OSNotificationController> controller = OSNotificationController.class.getDeclaredConstructor(
                Context.class, OSNotification.class, JSONObject.class, boolean.class, boolean.class, Long.class);
        notification.setAccessible(true);
        controller.setAccessible(true);
        // The controller's remaining arguments, two false flags and a Long of 0, follow the
        // constructor's signature; the event the app's extension receives is taken from the
        // controller.
        return controller.newInstance(context, notification.newInstance(payload), payload, false, false, 0L)
                .getNotificationReceivedEvent();
    }
}
