package live.free.tv.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.goodiebag.pinview.Pinview;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.account.AccountSyncManager;
import app.settings.Settings2;
import backend.StandInServer;
import live.free.tv.onboarding.OnboardingActivity;
import live.free.tv_us.R;
import oblanex.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static final String EMAIL = "fan@mail.example";
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("freetv.server", "http://127.0.0.1:" + server.port());
        AppUtils.appName = AppUtils.appId = AppUtils.appKey = AppUtils.appToken = "";
        AppUtils.flagTwo = false;
        app.settings.SettingsStore.settingsCache = null;
        LoginActivity.entryPoint = "onboarding";
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("freetv.server");
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** As the start-up opens it: LoginLaunchTask passes the onboarding settings on. */
    static LoginActivity open() {
        Intent intent = new Intent().putExtra("onboardingSettings", "{\"enable\":true}");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static Pinview sendEmail(LoginActivity login, String email) throws InterruptedException {
        ((EditText) login.findViewById(R.id.login_email_et)).setText(email);
        login.findViewById(R.id.login_email_send_rl).performClick();
        until(() -> login.findViewById(R.id.login_confirmation_pinview) != null);
        return login.findViewById(R.id.login_confirmation_pinview);
    }

    @Test
    public void codeMailedToTheAddressLogsInAndOnboardingFollows() throws Exception {
        LoginActivity login = open();
        sendEmail(login, EMAIL).setValue(server.sentCode(EMAIL));
        until(() -> !Settings2.getLoginMBId(login).isEmpty());
        assertEquals(EMAIL, Settings2.getUserEmail(login));
        assertEquals(1, AccountManager.get(login).getAccountsByType("com.mixerbox.mbid.auth").length);

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_tv).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"enable\":true}", next.getStringExtra("onboardingSettings"));
    }

    @Test
    public void wrongCodeIsRefusedAndClearedForAnotherTry() throws Exception {
        LoginActivity login = open();
        Pinview pin = sendEmail(login, EMAIL);
        pin.setValue(server.sentCode(EMAIL).equals("0000") ? "1111" : "0000");
        until(() -> pin.getValue().isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Settings2.getLoginMBId(login).isEmpty());
    }

    @Test
    public void addressThatIsNoEmailIsNotSent() {
        LoginActivity login = open();
        ((EditText) login.findViewById(R.id.login_email_et)).setText("fan@mail");
        login.findViewById(R.id.login_email_send_rl).performClick();
        assertTrue(login.findViewById(R.id.login_email_error_tv).isShown());
        assertNull(server.sentCode("fan@mail"));
    }

    @Test
    public void accountSharedByTheMakersOtherAppsIsOfferedAndMailedACode() throws Exception {
        FragmentActivity startup = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountHelper.saveAccount(startup, EMAIL, "Fan", "mb77");
        boolean[] synced = {false};
        AccountHelper.loadAccount(startup, account -> AccountSyncManager.getInstance(startup)
                .sync(account.getEmail(), account.getMbId(), () -> synced[0] = true));
        until(() -> synced[0]);

        LoginActivity login = open();
        assertEquals(EMAIL, ((TextView) login.findViewById(R.id.login_account_email_tv)).getText().toString());
        login.findViewById(R.id.login_account_continue_tv).performClick();
        until(() -> login.findViewById(R.id.login_confirmation_pinview) != null);
        assertNotNull(server.sentCode(EMAIL));
    }
}
