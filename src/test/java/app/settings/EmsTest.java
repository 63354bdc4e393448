/*
 * Restarts one install from the launcher three times and checks the full-screen e-mail popup:
 * absent on the first two starts, shown on the third, and not shown again once an address is
 * stored. send() types an address, taps send and returns the error label's text. What reached the
 * server is then read from its user record for this install's uuid, and what was kept locally from
 * Settings2.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import live.free.tv.Screens;
import live.free.tv_us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The e-mail sign-up popup at the start of the main screen: the server's emsSettings.randomPopUp
 * asks for it from the third start on, full screen, while no e-mail is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class EmsTest {
    static String send(View popup, String email) throws Exception {
        ((EditText) popup.findViewById(R.id.fullscreen_edit_email_et)).setText(email);
        Screens.tap(popup.findViewById(R.id.fullscreen_edit_email_send_btn));
        // Five idle rounds let the send reach the server and its reply come back before the label
        // is read.
        Screens.idle(5);
        return ((TextView) popup.findViewById(R.id.fullscreen_edit_email_error_tv)).getText().toString();
    }

    @Test
    public void popupAppearsWhenDueAndRegistersTheEmail() throws Exception {
        Screens app = new Screens();
        Activity main = app.mainPage();
        String uuid = Settings2.getUniqueUuid(main);
        assertNull(main.findViewById(R.id.fullscreen_edit_email_root_view));
        // The second start: the launcher, then the activity it opens, which is the main screen.
        main = app.show(app.next(app.show(app.launcher())));
        Screens.idle(20);
        assertNull(main.findViewById(R.id.fullscreen_edit_email_root_view));

        // The third start is the first at which the popup shows.
        main = app.show(app.next(app.show(app.launcher())));
        Screens.idle(20);
        View popup = main.findViewById(R.id.fullscreen_edit_email_root_view);
        assertTrue(popup.isShown());
        assertEquals(main.getString(R.string.email_randomPopUp_title), ((TextView) popup.findViewById(R.id.fullscreen_edit_email_title_tv)).getText().toString());

        // A throwaway domain and a malformed address are refused before anything is sent
        assertEquals("Please use an address you keep.", send(popup, "anna@mailinator.com"));
        assertEquals(EmsPopupConditions.getEmailMessage(main, "error"), send(popup, "anna@"));
        // Neither refused address reached the server, whose user record still has no userEmail.
        assertNull(app.server.user(uuid).get("userEmail"));

        // The padded address is stored trimmed, as both checks below expect.
        send(popup, " anna@mail.example ");
        assertEquals("anna@mail.example", app.server.user(uuid).get("userEmail"));
        assertEquals("anna@mail.example", Settings2.getUserEmail(main));
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.email_success_title), ((TextView) thanks.findViewById(R.id.dialog_title_tv)).getText().toString());
        // Closing the thanks dialog also takes the popup off the main screen, as the next
        // assertion checks.
        Screens.tap(thanks.findViewById(R.id.dialog_positive_tv));
        Screens.idle(2);
        assertNull(main.findViewById(R.id.fullscreen_edit_email_root_view));

        // With an e-mail stored it is not asked again
        main = app.show(app.next(app.show(app.launcher())));
        Screens.idle(20);
        assertNull(main.findViewById(R.id.fullscreen_edit_email_root_view));
        app.server.stop();
    }
}
