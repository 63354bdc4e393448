package live.free.tv.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.function.BooleanSupplier;

import app.settings.Settings2;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal page from the action bar's personal button: the nickname the user edits there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class PersonalTest {
    static PersonalFragment openPersonal(MainPage main) throws Exception {
        main.findViewById(R.id.main_action_bar_personal_iv).performClick();
        Screens.idle(3);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment && f.isVisible()) return (PersonalFragment) f;
        }
        throw new AssertionError("no personal page");
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 100);
            Screens.idle(1);
        }
    }

    static Dialog editNickname(PersonalFragment personal, String first, String last) {
        personal.nicknameText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_nickname_first_name_et)).setText(first);
        ((EditText) dialog.findViewById(R.id.dialog_edit_nickname_last_name_et)).setText(last);
        dialog.findViewById(R.id.dialog_edit_nickname_action_tv).performClick();
        return dialog;
    }

    @Test
    public void editingTheNicknameReachesTheServer() throws Exception {
        Screens app = new Screens();
        MainPage main = app.mainPage();
        PersonalFragment personal = openPersonal(main);
        String uuid = Settings2.getUniqueUuid(main);

        Dialog dialog = editNickname(personal, " Ann ", "Lee");
        until(() -> "Ann Lee".equals(app.server.user(uuid).get("nickname")));
        assertFalse(dialog.isShowing());
        assertEquals("Ann Lee", personal.nicknameText.getText().toString());

        // Two blank fields are refused and change nothing; the next edit starts from the stored parts
        dialog = editNickname(personal, "  ", "");
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.dialog_edit_nickname_empty_error_message), ShadowToast.getTextOfLatestToast());
        dialog.cancel();
        personal.nicknameText.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ann", ((EditText) dialog.findViewById(R.id.dialog_edit_nickname_first_name_et)).getText().toString());
        assertEquals("Lee", ((EditText) dialog.findViewById(R.id.dialog_edit_nickname_last_name_et)).getText().toString());
        assertEquals("Ann Lee", app.server.user(uuid).get("nickname"));
        app.server.stop();
    }
}
