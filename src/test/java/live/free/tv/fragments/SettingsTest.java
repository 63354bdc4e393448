package live.free.tv.fragments;

import static live.free.tv.fragments.PersonalTest.openPersonal;
import static live.free.tv.fragments.PersonalTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Switch;

import app.settings.Settings2;
import app.settings.SettingsStore;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings rows of the personal page: the sleep timer and the notification switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class SettingsTest {
    /** A new process starts without the settings cached by an earlier test. */
    @Before
    public void freshProcess() {
        SettingsStore.settingsCache = null;
        app.settings.GuidePrefs.prefs = null;
        app.settings.GuidePrefs.editor = null;
    }

    static void setSleepTimer(PersonalFragment personal, String minutes) {
        personal.sleepLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et)).setText(minutes);
        dialog.findViewById(R.id.dialog_positive_tv).performClick();
    }

    static ShadowAlarmManager.ScheduledAlarm sleepAlarm(ShadowAlarmManager alarms) {
        return alarms.getScheduledAlarms().stream().filter(a -> "SleepService".equals(shadowOf(a.operation).getSavedIntent().getAction())).findFirst().orElse(null);
    }

    static Switch overallSwitch(MainPage main) throws Exception {
        openPersonal(main).notificationSettingsLayout.performClick();
        Screens.idle(3);
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationSettingsFragment && f.isVisible()) return ((NotificationSettingsFragment) f).mOverallNotificationSwitch;
        }
        throw new AssertionError("no notification settings");
    }

    @Test
    public void sleepTimerClosesThePageWhenItFires() throws Exception {
        Screens app = new Screens();
        MainPage main = app.mainPage();
        PersonalFragment personal = openPersonal(main);
        ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
        String off = main.getString(R.string.settings_btn_sleep_timer) + ":  " + main.getString(R.string.settings_off);

        // No minutes, or none at all, only warn
        setSleepTimer(personal, "0");
        assertEquals(main.getString(R.string.dialog_sleep_timer_warning), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(off, personal.sleepText.getText().toString());
        assertNull(sleepAlarm(alarms));

        // More than a day is cut to 1440 minutes
        long now = System.currentTimeMillis();
        setSleepTimer(personal, "2000");
        assertEquals(String.format(main.getString(R.string.dialog_sleep_timer_msg), 1440), ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = sleepAlarm(alarms);
        assertEquals(now + 1440 * 60_000L, alarm.triggerAtTime, 120_000L);
        // A second tap cancels the timer
        personal.sleepLayout.performClick();
        assertEquals(off, personal.sleepText.getText().toString());
        assertNull(sleepAlarm(alarms));

        setSleepTimer(personal, "30");
        alarm = sleepAlarm(alarms);
        assertEquals(now + 30 * 60_000L, alarm.triggerAtTime, 120_000L);
        assertFalse(main.isFinishing());
        alarm.operation.send();
        Screens.idle(2);
        assertTrue(main.isFinishing());
        app.server.stop();
    }

    @Test
    public void notificationSwitchIsKeptAndSentWithUserMetadata() throws Exception {
        Screens app = new Screens();
        MainPage main = app.mainPage();
        String uuid = Settings2.getUniqueUuid(main);
        Switch overall = overallSwitch(main);
        assertTrue(overall.isShown() && overall.isChecked());

        // Cancelling the warning puts the switch back on
        overall.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_tv).performClick();
        assertTrue(overall.isChecked());
        assertTrue(Settings2.getNotificationEnable(main));

        overall.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_tv).performClick();
        until(() -> "0".equals(app.server.user(uuid).get("notificationEnabled")));
        assertFalse(Settings2.getNotificationEnable(main));
        main.onBackPressed();
        Screens.idle(2);
        assertFalse(overallSwitch(main).isChecked());
        app.server.stop();
    }
}
