/*
 * Exercises settings rows under Robolectric, each test with its own Screens harness and server.
 * The sleep timer is driven through its dialog, and its effect is read from the shadow
 * AlarmManager's alarm for "SleepService". The notification switch is confirmed or cancelled
 * through its dialog and then read back from local settings and from the server. The settings
 * tab's rows are checked by the dialog or fragment each one opens. The personal page is opened
 * with PersonalTest.openPersonal, and polling uses Screens.until.
 */
package live.free.tv.fragments;

import static live.free.tv.fragments.PersonalTest.openPersonal;
import static live.free.tv.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import app.settings.Settings2;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings rows of the personal page and of the settings tab: the sleep timer, the notification switch, the other rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class SettingsTest {

    /**
     * Types the minutes and confirms, but leaves the dialog to the caller: a refused value keeps
     * the dialog open, so the test cancels it itself.
     */
    static void setSleepTimer(PersonalFragment personal, String minutes) throws Exception {
        Screens.tap(personal.sleepText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et)).setText(minutes);
        Screens.tap(dialog.findViewById(R.id.dialog_positive_tv));
    }

    /**
     * Reopens the personal page on every call, then returns the switch of the visible
     * NotificationSettingsFragment. The second call in the notification test therefore reads the
     * switch from a newly shown page, not from the one that was toggled.
     */
    static Switch overallSwitch(MainPage main) throws Exception {
        Screens.tap(openPersonal(main).notificationSettingsIcon);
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
        // This is the label the row shows when no timer is set: the button text, a colon with two
        // spaces, and the "off" text.
        String off = main.getString(R.string.settings_btn_sleep_timer) + ":  " + main.getString(R.string.settings_off);

        // No minutes, or none at all, only warn
        setSleepTimer(personal, "0");
        // A value of "0" only raises the warning toast; the row stays off and no SleepService
        // alarm is scheduled.
        assertEquals(main.getString(R.string.dialog_sleep_timer_warning), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(off, personal.sleepText.getText().toString());
        assertNull(Screens.alarm(alarms, "SleepService"));

        // More than a day is cut to 1440 minutes
        long now = System.currentTimeMillis();
        setSleepTimer(personal, "2000");
        // 2000 minutes is over a day, so the toast reports 1440. The alarm should then fire about
        // 1440 × 60,000 = 86,400,000 ms after now.
        assertEquals(String.format(main.getString(R.string.dialog_sleep_timer_msg), 1440), ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = Screens.alarm(alarms, "SleepService");
        assertEquals(now + 1440 * 60_000L, alarm.triggerAtTime, 120_000L);
        // A second tap cancels the timer
        Screens.tap(personal.sleepText);
        // Cancelling the timer restores the off label and removes the alarm.
        assertEquals(off, personal.sleepText.getText().toString());
        assertNull(Screens.alarm(alarms, "SleepService"));

        setSleepTimer(personal, "30");
        alarm = Screens.alarm(alarms, "SleepService");
        // 30 minutes gives a trigger time about 1,800,000 ms after now.
        assertEquals(now + 30 * 60_000L, alarm.triggerAtTime, 120_000L);
        assertFalse(main.isFinishing());
        // Sending the alarm's PendingIntent delivers what the alarm would deliver at its trigger
        // time; after two idle steps the main page is expected to be finishing.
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
        // On a fresh install the switch is expected to be shown and on.
        assertTrue(overall.isShown() && overall.isChecked());

        // Cancelling the warning puts the switch back on
        Screens.tap(overall);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_tv));
        // The cancel button should leave both the switch and the stored setting on.
        assertTrue(overall.isChecked());
        assertTrue(Settings2.getNotificationEnable(main));

        Screens.tap(overall);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_tv));
        // The server receives the off state as the string "0" for notificationEnabled; the test
        // polls because the update is sent in the background.
        until(() -> "0".equals(app.server.user(uuid).get("notificationEnabled")));
        assertFalse(Settings2.getNotificationEnable(main));
        main.onBackPressed();
        Screens.idle(2);
        // After going back and reopening, the switch is still off, so the page reads its state
        // from the stored setting.
        assertFalse(overallSwitch(main).isChecked());
        app.server.stop();
    }

    /**
     * Used for dialogs that can only be told apart by their title; the nickname and sleep dialogs
     * are checked by their class instead.
     */
    static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv)).getText().toString();
    }

    @Test
    public void theSettingsTabRowsOpenWhatTheyName() throws Exception {
        Screens app = new Screens();
        // The tab order lists only the personal and settings tabs and gives them the titles "Me"
        // and "More"; the settings tab is then found by its title.
        app.server.clientSetting("tabSettings", Map.of("order", List.of("personal", "settings"), "personal", Map.of("title", "Me"), "settings", Map.of("title", "More")));
        MainPage main = app.mainPage();
        Screens.tap(Screens.tab(main, "More"));
        View page = main.findViewById(R.id.fragment_settings_sv);

        Screens.tap(page.findViewById(R.id.fragment_settings_select_country_tv));
        assertEquals(main.getString(R.string.dialog_select_country_title), dialogTitle());
        // Each dialog is dismissed before the next tap, so only one dialog is open at a time.
        ShadowDialog.getLatestDialog().dismiss();
        Screens.tap(page.findViewById(R.id.fragment_settings_edit_zip_code_tv));
        assertEquals(main.getString(R.string.dialog_edit_zip_code_title), dialogTitle());
        ShadowDialog.getLatestDialog().dismiss();
        Screens.tap(page.findViewById(R.id.fragment_settings_edit_nickname_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialogs.NicknameEditDialog);
        ShadowDialog.getLatestDialog().dismiss();
        Screens.tap(page.findViewById(R.id.fragment_settings_sleep_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof live.free.tv.dialogs.SleepTimerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The version shows the troubleshooting id once touched
        TextView version = page.findViewById(R.id.fragment_settings_version_number_tv);
        Screens.tap(version);
        // Tapping the version text replaces it with "Troubleshooting ID: " followed by the
        // install's unique id.
        assertEquals("Troubleshooting ID: " + Settings2.getUniqueUuid(main), version.getText().toString());
        // The developer section is hidden, and its rows with it
        assertFalse(page.findViewById(R.id.fragment_settings_develop_user_mode_tv).isShown());
        Screens.tap(page.findViewById(R.id.fragment_settings_notification_settings_ll));
        // The notification row opens its settings page as the top fragment, unlike the rows above,
        // which open dialogs.
        assertTrue(main.getTopFragment() instanceof NotificationSettingsFragment);
        app.server.stop();
    }
}
