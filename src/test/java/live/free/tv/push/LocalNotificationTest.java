/*
 * Checks the locally scheduled notifications: a live reminder set from a channel button, a
 * continue-watching reminder after a play, and a watch-reward reminder. Each test schedules
 * through app code, takes the operation of the next alarm from the shadow AlarmManager, sends it
 * at once instead of waiting for its time, and inspects what the NotificationManager shadow holds.
 * freshState clears the static caches and builds a channel whose programme starts an hour from
 * now.
 */
package live.free.tv.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.carousel.ChannelClickListener;
import app.core.TvList;
import app.push.PushUtils;
import app.settings.LocalDataStore;
import live.free.tv_us.R;
import rewards.PointsManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    final Context context = RuntimeEnvironment.getApplication();
    final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    JSONObject channel;

    @Before
    public void freshState() throws Exception {
        PushUtils.settingsCache = PushUtils.userSettingsCache = null;
        LocalDataStore.recentPlaysCache = null;
        PointsManager.cache = null;
        // start is in seconds, one hour ahead, so the reminder is for a show that has not begun.
        channel = new JSONObject().put("_id", "ch1").put("ref", "ch1").put("programInfo",
                new JSONObject().put("title", "Cup final").put("start", System.currentTimeMillis() / 1000 + 3600));
    }

    void idle() {
        // Drains the worker looper, then main, then the push looper, then main again, because work
        // hops between these threads before a notification is posted; a handler not yet created is
        // skipped.
        if (LocalDataStore.workerHandler != null) shadowOf(LocalDataStore.workerHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        if (PushUtils.pushHandler != null) shadowOf(PushUtils.pushHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends what the alarm would send at its time, to the receivers the manifest registers. */
    void fire(PendingIntent operation) throws Exception {
        operation.send();
        idle();
    }

    PendingIntent nextAlarm() {
        return shadowOf(alarms).getNextScheduledAlarm().operation;
    }

    List<Notification> shown() {
        return shadowOf(manager).getAllNotifications();
    }

    ChannelClickListener reminderButton() {
        ChannelClickListener button = new ChannelClickListener(context);
        button.setData(channel);
        // With mode 1 a click toggles the channel's reminder, as the two clicks in
        // liveReminderTurnedOffAgainIsUnsetAndPostsNothing show.
        button.setMode(1);
        button.setOnSuccess(() -> { });
        button.setOnFailure(() -> { });
        return button;
    }

    @Test
    public void liveReminderSetOnAnUpcomingShowNotifiesOnceItStarts() throws Exception {
        reminderButton().onClick(new View(context));
        idle();
        fire(nextAlarm());
        Notification shown = shown().get(0);
        assertEquals(context.getString(R.string.live_reminder_title), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cup final", shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf(shown.contentIntent).getSavedIntent().getDataString().startsWith("mbfreetv://play?channel=ch1"));
        // A reminder that has fired is removed from the stored list.
        assertEquals(0, LocalDataStore.loadReminders(context).length());
    }

    @Test
    public void liveReminderTurnedOffAgainIsUnsetAndPostsNothing() throws Exception {
        ChannelClickListener button = reminderButton();
        button.onClick(new View(context));
        idle();
        PendingIntent reminder = nextAlarm();
        button.onClick(new View(context));
        idle();
        // The second click cancels the alarm, but the test keeps the first operation and fires it
        // anyway: nothing may be shown.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        fire(reminder);
        assertTrue(shown().isEmpty());
    }

    @Test
    public void continueWatchingReminderComesOnlyOnceAfterAPlay() throws Exception {
        LocalDataStore.postChannelTask(context, new TvList(channel));
        idle();
        PendingIntent reminder = nextAlarm();
        fire(reminder);
        assertEquals(context.getString(R.string.message_local_reminder, "Cup final"),
                shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        manager.cancelAll();
        // Firing the same operation again after clearing the shade shows nothing, so the reminder
        // comes only once per play.
        fire(reminder);
        assertTrue(shown().isEmpty());
    }

    @Test
    public void watchRewardReminderCountsTheTasksLeftToday() throws Exception {
        // A cached mission status with two daily watches; 5 and 150 are the message arguments the
        // reminder is expected to show for it.
        PointsManager.cache = new JSONObject("{missionStatus:{gcc2025DailyWatchCount:2}}");
        PushUtils.scheduleAlarm(106, context, System.currentTimeMillis() + 60000);
        fire(nextAlarm());
        assertEquals(context.getString(R.string.local_push_reward_watch_message, 5, 150),
                shown().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
