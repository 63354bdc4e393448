/*
 * Robolectric tests for a channel's info page, reached the way a notification or a shared link
 * reaches it: a VIEW intent with a custom-scheme URI sent to MainPage after the app has already
 * started once in @Before. Rows of the info list are found by the texts they show. A program
 * reminder is checked in three places: the shadow AlarmManager, the reminder list stored by
 * LocalDataStore, and the notification posted when the alarm's PendingIntent is fired by hand. The
 * tall screen qualifier gives the list room, because row() only sees rows the ListView has laid
 * out.
 */
package live.free.tv.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import app.settings.LocalDataStore;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

/** A channel's info page, opened by its link: its programs or episodes, and a program's reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class, qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelInfoTest {
    /**
     * A fresh harness for each test, made in firstStart; every test stops its server itself.
     */
    Screens app;

    /**
     * mainPage runs first so the app is past its first start before any link arrives; openInfo
     * then sends the link to the activity that is already open.
     */
    @Before
    public void firstStart() throws Exception {
        app = new Screens();
        app.mainPage();
    }

    /** The main page opened by a link, as a notification or a shared link opens it. */
    Activity openInfo(String channelId) throws Exception {
        // The query names the page to open and the channel. setClassName makes the intent explicit
        // to MainPage, so nothing has to resolve the custom scheme.
        Activity main = app.show(new Intent(Intent.ACTION_VIEW, Uri.parse("mbfreetv://navigate?type=page&page=channelInfo&channelId=" + channelId))
                .setClassName("live.free.tv_us", MainPage.class.getName()));
        Screens.idle(20);
        return main;
    }

    /** The row of the info list that shows the text. */
    static View row(Activity a, String text) {
        // getChildCount counts only the rows the ListView has laid out, not the adapter's full
        // count, so a row that is off screen gives null. A row matches on any text inside it,
        // which is how the divider's More row is found.
        ViewGroup list = a.findViewById(R.id.fragment_channel_info_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new java.util.ArrayList<>();
            Screens.texts(list.getChildAt(i), texts);
            if (texts.contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The live reminder's alarm: the main screen sets its recommended-video alarm beside it. */
    static ShadowAlarmManager.ScheduledAlarm reminderAlarm(Activity main) {
        // The alarm is picked by its action name, so the recommended-video alarm set beside it is
        // never returned. The unset test expects null when no reminder alarm is left.
        return Screens.alarm(shadowOf(main.getSystemService(AlarmManager.class)), "tv.local.notification.LIVE_REMINDER");
    }

    /**
     * Only the coming program gets a reminder bell. Tapping it schedules an alarm and stores one
     * reminder; firing the alarm posts a notification with the program title and empties the
     * stored list.
     */
    @Test
    public void programReminderIsScheduledAndNotifies() throws Exception {
        Activity main = openInfo("city-live");
        assertNotNull(row(main, "City Live"));
        // the show on air now and the one that ended have no bell; the coming one has
        assertEquals(View.GONE, row(main, "Night news").findViewById(R.id.action_button_iv).getVisibility());
        assertEquals(View.GONE, row(main, "City talk").findViewById(R.id.action_button_iv).getVisibility());
        View bell = row(main, "Late movie").findViewById(R.id.action_button_iv);
        assertTrue(bell.isShown());

        Screens.tap(bell);
        Screens.idle(10);
        ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarm(main);
        assertEquals(1924905600000L, alarm.triggerAtTime);
        assertEquals(1, LocalDataStore.loadReminders(main).length());

        // send() fires the PendingIntent the way AlarmManager would at the trigger time.
        alarm.operation.send();
        Screens.idle(10);
        Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(main.getString(R.string.live_reminder_title), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Late movie", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, LocalDataStore.loadReminders(main).length());
        app.server.stop();
    }

    @Test
    public void bellTappedAgainUnsetsTheReminder() throws Exception {
        // The same bell view is tapped twice: the second tap cancels the alarm and removes the
        // stored reminder, leaving neither behind.
        Activity main = openInfo("city-live");
        View bell = row(main, "Late movie").findViewById(R.id.action_button_iv);
        Screens.tap(bell);
        Screens.idle(10);
        Screens.tap(bell);
        Screens.idle(10);
        assertNull(reminderAlarm(main));
        assertEquals(0, LocalDataStore.loadReminders(main).length());
        app.server.stop();
    }

    @Test
    public void episodesPastTheChannelsCountWaitBehindMore() throws Exception {
        Activity main = openInfo("harbor-lights");
        assertNotNull(row(main, "Episode 1: The return"));
        assertNotNull(row(main, "Episode 2: Storm warning"));
        assertNull(row(main, "Episode 3: Low tide"));
        Screens.tap(row(main, main.getString(R.string.divider_more)));
        Screens.idle(5);
        assertNotNull(row(main, "Episode 3: Low tide"));
        assertNull(row(main, main.getString(R.string.divider_more)));
        app.server.stop();
    }

    @Test
    public void aChannelTheServerLacksEndsInAnErrorToast() throws Exception {
        // For an id the server does not know, the page ends with an error toast, and the
        // swipe-refresh spinner is stopped so it does not stay loading.
        Activity main = openInfo("no-such-channel");
        assertEquals(main.getString(R.string.error_cant_play_channel), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) main.findViewById(R.id.fragment_channel_info_srl)).isRefreshing());
        app.server.stop();
    }
}
