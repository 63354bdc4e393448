/*
 * Takes a first start from the launcher through the e-mail login and on to onboarding, with the
 * server's client settings turning each stage on. launch walks from the launcher to the activity
 * it starts next. typeAndSend submits an address, and pin waits for the confirmation field. The
 * code is read back from the server's record of what it mailed, and the test then checks the
 * stored login id, the stored e-mail and the account added to AccountManager. Other tests cover a
 * wrong code, an invalid address, the logged events, an account already saved on the device, and a
 * push-preferences onboarding page.
 */
package live.free.tv.login;

import static org.junit.Assert.*;
import static live.free.tv.Screens.until;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.goodiebag.pinview.Pinview;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.settings.Settings2;
import backend.Kept;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;
import oblanex.AppUtils;

/** The e-mail login that a first start opens when the service turns it on, then onboarding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class LoginActivityTest {
    /**
     * The same address is used for typing and for looking up the code the server mailed.
     */
    static final String EMAIL = "fan@mail.example";
    /**
     * The smallest set of login settings that turns the login page on.
     */
    static final Map<String, Object> ON = Map.of("enable", true);

    /** A new process starts without what an earlier test kept in static fields. */
    @Before
    public void freshProcess() {
        AppUtils.appName = AppUtils.appId = AppUtils.appKey = AppUtils.appToken = "";
        AppUtils.flagTwo = false;
    }

    /** A first start from the launcher while the service turns the login on (and onboarding can be skipped). */
    static LoginActivity launch(Screens app, Map<String, Object> loginSettings) throws Exception {
        // Both settings are put on the server before the launcher starts; the onboarding page
        // allows skipping so that a test can get past it.
        app.server.clientSetting("loginSettings", loginSettings);
        app.server.clientSetting("onboardingSettings", Map.of("pages", List.of(Map.of("type", "interests", "title", "Pick what you like", "skipEnable", true))));
        // Shows the launcher, takes the activity it started and shows that one too; the cast
        // expects that second activity to be the login page.
        return (LoginActivity) app.show(app.next(app.show(app.launcher())));
    }

    static void typeAndSend(LoginActivity login, String email) throws InterruptedException {
        EditText field = login.findViewById(R.id.login_email_et);
        // The field is tapped before its text is set, as a user would focus it.
        Screens.tap(field);
        field.setText(email);
        Screens.tap(login.findViewById(R.id.login_email_send_tv));
    }

    static Pinview pin(LoginActivity login) throws InterruptedException {
        // The pin view appears only once the address has been sent, so the test polls for it and
        // then taps it to focus it.
        until(() -> login.findViewById(R.id.login_confirmation_pinview) != null);
        Pinview pin = login.findViewById(R.id.login_confirmation_pinview);
        Screens.tap(pin);
        return pin;
    }

    @Test
    public void codeMailedToTheAddressLogsInAndOnboardingFollows() throws Exception {
        Screens app = new Screens();
        LoginActivity login = launch(app, ON);
        assertEquals(login.getString(R.string.old_user_login_email_title), ((TextView) login.findViewById(R.id.login_email_title_tv)).getText().toString());
        typeAndSend(login, EMAIL);
        // The code comes from the server's record of what it mailed to EMAIL, so no code is
        // written into the test.
        pin(login).setValue(app.server.sentCode(EMAIL));
        // Login completes in the background; once the login id is set, the e-mail and exactly one
        // account of that type should be stored.
        until(() -> !Settings2.getLoginMBId(login).isEmpty());
        assertEquals(EMAIL, Settings2.getUserEmail(login));
        assertEquals(1, AccountManager.get(login).getAccountsByType("com.mixerbox.mbid.auth").length);

        // The dialog shown after login is confirmed before the onboarding activity is taken as the
        // next one.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_tv));
        Activity onboarding = app.show(app.next(login));
        TextView skip = onboarding.findViewById(R.id.onboarding_skip_tv);
        // The skip text is polled because it may show only after the onboarding page has loaded.
        until(skip::isShown);
        assertEquals("Skip", skip.getText().toString());
        Screens.tap(skip);
        // Skipping onboarding is expected to lead to the main page.
        assertEquals(MainPage.class, app.show(app.next(onboarding)).getClass());
        app.server.stop();
    }

    @Test
    public void onboardingWithAPushPreferencesPageOpensWhenThePushSettingsNameNoTopics() throws Exception {
        // a push-preferences onboarding page, while the push settings list no topics, crashed the first start
        Screens app = new Screens();
        // No login settings are set here, and the activity after the launcher is taken as the
        // onboarding page, whose title must be among the shown texts.
        app.server.clientSetting("onboardingSettings", Map.of("pages", List.of(Map.of("type", "pushPreferences", "title", "Stay in the know"))));
        Activity onboarding = app.show(app.next(app.show(app.launcher())));
        List<String> texts = new java.util.ArrayList<>();
        Screens.texts(onboarding.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Stay in the know"));
        app.server.stop();
    }

    @Test
    public void wrongCodeIsRefusedAndClearedForAnotherTry() throws Exception {
        Screens app = new Screens();
        LoginActivity login = launch(app, ON);
        typeAndSend(login, EMAIL);
        Pinview pin = pin(login);
        // Chooses a code that always differs from the one sent: "0000", unless "0000" was sent, in
        // which case "1111".
        pin.setValue(app.server.sentCode(EMAIL).equals("0000") ? "1111" : "0000");
        // A refused code is expected to empty the pin view; afterwards the refusal dialog closes
        // and no login id is stored.
        until(() -> pin.getValue().isEmpty());
        Dialog refused = ShadowDialog.getLatestDialog();
        Screens.tap(refused.findViewById(R.id.dialog_positive_tv));
        assertFalse(refused.isShowing());
        assertTrue(Settings2.getLoginMBId(login).isEmpty());
        app.server.stop();
    }

    @Test
    public void theFilledInCodeIsNotSentWithTheLoggedEvent() throws Exception {
        // the one-time code a user filled in went to the event log with the page's "fill" reaction
        Screens app = new Screens();
        // Whitelisting loginPageReaction makes its events reach the server's kept events, where
        // the test can inspect them.
        app.server.clientSetting("traceWhitelist", List.of(Map.of("pathname", "loginPageReaction", "sampling", 1)));
        LoginActivity login = launch(app, ON);
        typeAndSend(login, EMAIL);
        String code = app.server.sentCode(EMAIL);
        pin(login).setValue(code);
        // Waits for the "fill" reaction, then requires that no kept event of that path carries the
        // code as any of its values.
        until(() -> Kept.events(app.server, "tvapp/loginPageReaction").stream().anyMatch(e -> "fill".equals(((Map<?, ?>) e).get("reaction"))));
        for (Object event : Kept.events(app.server, "tvapp/loginPageReaction")) {
            assertFalse(event.toString(), ((Map<?, ?>) event).containsValue(code));
        }
        app.server.stop();
    }

    @Test
    public void addressThatIsNoEmailIsNotSent() throws Exception {
        Screens app = new Screens();
        LoginActivity login = launch(app, ON);
        // "fan@mail" has no dot in its domain; the error text is expected, and sentCode returning
        // null shows that no code was mailed.
        typeAndSend(login, "fan@mail");
        TextView error = login.findViewById(R.id.login_email_error_tv);
        assertTrue(error.isShown());
        assertEquals(login.getString(R.string.email_format_error), error.getText().toString());
        assertNull(app.server.sentCode("fan@mail"));
        app.server.stop();
    }

    @Test
    public void accountSharedByTheMakersOtherAppsIsOfferedAndMailedACode() throws Exception {
        Screens app = new Screens();
        // An account is saved on the device before launch, and fastpassEnable makes the login page
        // offer it; continuing with it should mail a code to its address.
        AccountHelper.saveAccount(RuntimeEnvironment.getApplication(), EMAIL, "Fan", "mb77");
        LoginActivity login = launch(app, Map.of("enable", true, "fastpassEnable", true));
        assertEquals(EMAIL, ((TextView) login.findViewById(R.id.login_account_email_tv)).getText().toString());
        Screens.tap(login.findViewById(R.id.login_account_continue_tv));
        pin(login);
        assertNotNull(app.server.sentCode(EMAIL));
        app.server.stop();
    }
}
