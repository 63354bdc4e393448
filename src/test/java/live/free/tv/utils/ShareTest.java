/*
 * Opens the forum page, which the server marks shareable, and taps its share button twice: first
 * with the server running, expecting a toast while the short link is fetched and then a chooser
 * carrying that link, and then after the server stops, expecting no chooser at all.
 */
package live.free.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static live.free.tv.fragments.ForumScreens.find;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

/** The share button of a page that the server marks shareable: the chooser opens with the server's short link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class, qualifiers = "w400dp-h1600dp")
public class ShareTest {
    @Test
    public void shareButtonOpensTheChooserWithTheShortLinkAndNoneWhenShorteningFails() throws Exception {
        Screens app = new Screens();
        MainPage page = app.mainPage();
        Screens.tap(find(page.getWindow().getDecorView(), "Forum"));
        // Twenty idle steps let the forum page load before its share button is tapped.
        Screens.idle(20);

        Screens.tap(page.findViewById(R.id.main_action_button_share_cl));
        assertEquals("Preparing to share…", ShadowToast.getTextOfLatestToast());
        Screens.idle(10);
        // getNextStartedActivity also removes the intent it returns, so the later null check sees
        // only what the second tap starts.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://share.streamhub.example/s/0", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // without the server no link comes back, and no chooser opens
        app.server.stop();
        Screens.tap(page.findViewById(R.id.main_action_button_share_cl));
        Screens.idle(20);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
