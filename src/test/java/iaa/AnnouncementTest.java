/*
 * After a first start, restarts the app twice from the launcher and checks the announcement each
 * start brings. The first is a dialog whose button starts a store intent and closes it. The second
 * is a web-page dialog that shows only after its page has finished loading, and it closes from its
 * close text. comeBack() does the restart and idles long enough for the announcement to arrive.
 * The second dialog is read from IaaManager's current holder.
 */
package iaa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import live.free.tv.Screens;
import live.free.tv_us.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class AnnouncementTest {
    Screens screens;

    /** Starts the app again from the launcher, as a user who comes back does. */
    Activity comeBack() throws Exception {
        // The launcher activity is shown, then the activity it starts, which on any start after
        // onboarding is the main screen; twenty idle rounds follow for its startup work.
        Activity main = screens.show(screens.next(screens.show(screens.launcher())));
        Screens.idle(20);
        return main;
    }

    @Test
    public void onTheNextStartsTheAnnouncementsAreShownInTurnAndTheButtonOpensTheStore() throws Exception {
        screens = new Screens();
        screens.mainPage();
        // No interstitial fills, so the entry ad is only loaded and the announcement is asked for
        comeBack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        TextView accept = dialog.findViewById(R.id.ok_button);
        assertEquals("Get the app", accept.getText().toString());

        Screens.tap(accept);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // No store app here: the code falls back to the store's web page
        assertEquals("http://play.google.com/store/apps/details?id=com.example.radio", store.getDataString());
        assertFalse(dialog.isShowing());

        // The next start brings the next announcement, a web page (the e-mail sign-up popup, which
        // would take that start's turn, switched off)
        screens.server.clientSetting("emsSettings", java.util.Map.of());
        comeBack();
        // The web dialog is not showing yet, since it waits for its page, so it is taken from
        // IaaManager's current controller rather than from ShadowDialog.
        dialog = IaaManager.INSTANCE.getCurrentHolder().getController().getDialog();
        WebView page = dialog.findViewById(R.id.iaaWebView);
        assertEquals("https://www.search.example/results?q=news", shadowOf(page).getLastLoadedUrl());
        // The web announcement shows once its page has loaded (Robolectric's WebView loads nothing)
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Two idle rounds let the dialog show after the page-finished call.
        Screens.idle(2);
        assertTrue(dialog.isShowing());
        assertEquals("What's on", ((TextView) dialog.findViewById(R.id.iaaDialogHeaderTextView)).getText().toString());
        Screens.tap(dialog.findViewById(R.id.closeIaaDialogTextView));
        assertFalse(dialog.isShowing());
    }
}
