/*
 * Plays a channel from its card, opens the player's report dialog, checks the first reason and
 * sends it, then reads back what the test server recorded. The report leaves the app
 * asynchronously, so the test polls the server's kept events before checking that exactly one
 * report carries the chosen reason together with the channel and episode that were playing.
 */
package live.free.tv.player;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Kept;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv.dialogs.ProblemReportDialog;
import live.free.tv_us.R;

/** Job "report a problem with what plays": the player's report icon, a checked reason, Send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class, qualifiers = "w360dp-h800dp")
public class ProblemReportTest {

    @Test
    public void aCheckedReasonIsSentWithThePlayingChannel() throws Exception {
        Screens app = PlayerTest.start();
        MainPage main = app.mainPage();
        Screens.tap(PlayerTest.card(main.getWindow().getDecorView(), "Goal Zone"));
        Screens.idle(10);
        PlayerContainer player = main.playerContainer;

        Screens.tap(player.mProblemReportImageView);
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof ProblemReportDialog && report.isShowing());
        // The reasons are the children of the dialog's list layout; index 0 is the first reason,
        // and its code is the one expected in the sent issues below.
        ViewGroup row = (ViewGroup) ((ViewGroup) report.findViewById(R.id.dialog_ll)).getChildAt(0);
        ImageView check = row.findViewById(R.id.listitem_choice_check_iv);
        assertEquals(GoogleMaterial.Icon.gmd_radio_button_unchecked, ((IconicsDrawable) check.getDrawable()).getIcon());
        // Tapping the row itself, not only its icon, toggles the check; the same ImageView is read
        // again, so the drawable swap is seen in place.
        Screens.tap(row);
        assertEquals(GoogleMaterial.Icon.gmd_check_circle, ((IconicsDrawable) check.getDrawable()).getIcon());

        Screens.tap(report.findViewById(R.id.dialog_positive_tv));
        assertFalse(report.isShowing());
        List<Object> sent = Kept.events(app.server, "tvapp/userReport");
        // Sending happens off the main thread: up to 50 one-step idles are allowed for the event
        // to reach the server before the size check fails.
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            Screens.idle(1);
            sent = Kept.events(app.server, "tvapp/userReport");
        }
        assertEquals(1, sent.size());
        Map<?, ?> event = (Map<?, ?>) sent.get(0);
        assertEquals(List.of("VID_NA"), event.get("issues"));
        assertEquals("goal-zone", event.get("channelId"));
        assertEquals("gz-201", event.get("episodeRef"));
        app.server.stop();
    }
}
