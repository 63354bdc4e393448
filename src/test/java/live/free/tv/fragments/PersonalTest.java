/*
 * Drives the personal page that the main screen's action bar opens, under Robolectric with a fresh
 * Screens harness and its local server for each test. A test opens the page with openPersonal,
 * touches a row, and then checks one of three things: what the server holds for this install's
 * unique id, which activity the app asked to start, or which rows are shown. The helpers are
 * static so that SettingsTest can reuse openPersonal. Each test stops its server as its last step.
 */
package live.free.tv.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static live.free.tv.Screens.until;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.Map;

import app.settings.Settings2;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv.login.LoginActivity;
import live.free.tv_us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal page from the action bar's personal button: its rows as a user touches them, and the nickname edited there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class PersonalTest {

    /**
     * Taps the personal button, then searches every fragment the support manager holds; requiring
     * isVisible skips a PersonalFragment that is added but not on screen. If no visible one is
     * found, the test fails here with an AssertionError rather than later with a null.
     */
    public static PersonalFragment openPersonal(MainPage main) throws Exception {
        Screens.tap(main.findViewById(R.id.main_action_bar_personal_iv));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment && f.isVisible()) return (PersonalFragment) f;
        }
        throw new AssertionError("no personal page");
    }

    /**
     * Takes the next recorded start intent off the application's shadow, so each call reads a
     * different intent. Calling it straight after each tap pairs every intent with the tap that
     * produced it; if nothing was started it returns null.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the dialog so that the caller can check whether it closed, because a refused entry
     * leaves it showing. getLatestDialog only works if the tap on the name shows the dialog before
     * the tap returns.
     */
    static Dialog editNickname(PersonalFragment personal, String first, String last) throws Exception {
        Screens.tap(personal.nicknameText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_nickname_first_name_et)).setText(first);
        ((EditText) dialog.findViewById(R.id.dialog_edit_nickname_last_name_et)).setText(last);
        Screens.tap(dialog.findViewById(R.id.dialog_edit_nickname_action_tv));
        return dialog;
    }

    @Test
    public void editingTheNicknameReachesTheServer() throws Exception {
        Screens app = new Screens();
        MainPage main = app.mainPage();
        PersonalFragment personal = openPersonal(main);
        // The unique id is the key under which the server stores this install's user record.
        String uuid = Settings2.getUniqueUuid(main);

        // The spaces around " Ann " are expected to be dropped, so " Ann " and "Lee" are joined as
        // "Ann Lee", both on the server and in the page's text.
        Dialog dialog = editNickname(personal, " Ann ", "Lee");
        // Polls because the edit reaches the server in the background; the dialog is checked only
        // after the server has the new name.
        until(() -> "Ann Lee".equals(app.server.user(uuid).get("nickname")));
        assertFalse(dialog.isShowing());
        assertEquals("Ann Lee", personal.nicknameText.getText().toString());

        // Two blank fields are refused and change nothing; the next edit starts from the stored parts
        dialog = editNickname(personal, "", "  ");
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.dialog_edit_nickname_empty_error_message), ShadowToast.getTextOfLatestToast());
        // Closing the refused dialog lets the next tap open a fresh one, which should be filled
        // from the parts stored by the first edit rather than from the blanks.
        dialog.cancel();
        Screens.tap(personal.nicknameText);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ann", ((EditText) dialog.findViewById(R.id.dialog_edit_nickname_first_name_et)).getText().toString());
        assertEquals("Lee", ((EditText) dialog.findViewById(R.id.dialog_edit_nickname_last_name_et)).getText().toString());
        // The server still holding "Ann Lee" shows that the refused edit sent nothing.
        assertEquals("Ann Lee", app.server.user(uuid).get("nickname"));
        app.server.stop();
    }

    @Test
    public void theShareAndSocialRowsOpenWhatTheyName() throws Exception {
        Screens app = new Screens();
        PersonalFragment personal = openPersonal(app.mainPage());
        Screens.tap(personal.shareIcon);
        // Sharing goes through the system chooser, so only the action of the intent is checked,
        // not its target.
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        Screens.tap(personal.twitterPageIcon);
        assertEquals("https://twitter.com/sample_channel", started().getDataString());
        Screens.tap(personal.instagramPageLayout);
        assertEquals("https://instagram.com/sample_channel", started().getDataString());
        // The developer section is hidden, and its rows with it
        assertFalse(personal.developUserModeText.isShown());
        app.server.stop();
    }

    @Test
    public void afterLogoutTheLogoutRowIsGoneAndTheLoginRowOpensSignIn() throws Exception {
        Screens app = new Screens();
        // The login rows are switched on through the server's client settings before the main page
        // is built.
        app.server.clientSetting("personalSettings", Map.of("loginEnable", true));
        MainPage main = app.mainPage();
        // A stored login id and e-mail make the page start logged in, which is why the login row
        // is expected to be hidden.
        Settings2.setLoginMBId(main, "mb-1");
        Settings2.setUserEmail(main, "anna@mail.example");
        PersonalFragment personal = openPersonal(main);
        // The logout image is kept before the tap so that its visibility can still be checked
        // after the row changes.
        View logout = personal.logoutLayout.findViewById(R.id.fragment_logout_image);
        assertFalse(personal.loginLayout.isShown());

        Screens.tap(logout);
        until(() -> personal.loginLayout.isShown());
        assertFalse(logout.isShown());
        // After logout the stored login id is expected to be the empty string, not null.
        assertEquals("", Settings2.getLoginMBId(main));
        Screens.tap(personal.loginLayout);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        app.server.stop();
    }
}
