/*
 * Plays channels from the home page's cards and from deep links, then checks what the player
 * container shows. A @Before step clears the static history cache and registers the now-playing
 * service's binder, since the player binds it. Helpers find cards by their visible text and feed
 * the player the messages its page would send, because no page script runs here. A test may start
 * the app again through Screens to see progress restored from the server once the local history is
 * erased.
 */
package live.free.tv.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.settings.LocalDataStore;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv.services.TvNowPlayingService;

/** Job "play a channel": from a channel card or a deep link, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class, qualifiers = "w360dp-h800dp")
public class PlayerTest {
    /**
     * Created in firstStart() before each test. Each test stops its server itself.
     */
    Screens app;

    @Before
    public void firstStart() throws Exception {
        // Every test begins as a first start.
        app = start();
    }

    /** A first start whose player can bind its service. */
    static Screens start() throws Exception {
        // each test is a first start: the app's static caches of the last test's preferences go
        LocalDataStore.historyCache = null;
        // Android hands the player the service's binder when it binds; Robolectric must be told it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TvNowPlayingService.class),
                Robolectric.setupService(TvNowPlayingService.class).onBind(null));
        // The binder must be registered before the Screens instance starts the app.
        return new Screens();
    }

    /** The view the user taps to open what shows the text: its nearest clickable ancestor. */
    static View card(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = card(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        Screens.texts(root, texts);
        return texts;
    }

    /** The player page, which can't run here, tells the app what the YouTube player does. */
    static void page(PlayerContainer player, String... messages) throws Exception {
        // Messages come in name-and-value pairs, so an odd count would read past the end of the
        // array. Each pair goes straight to the player's message dispatcher, as if the page had
        // sent it.
        for (int i = 0; i < messages.length; i += 2) player.youTubePlayer.dispatchPlayerMessage(messages[i], messages[i + 1]);
        Screens.idle(3);
    }

    /**
     * Taps the card shown with the title anywhere in the window, then waits so the player can open
     * and load.
     */
    PlayerContainer tapCard(MainPage main, String title) throws Exception {
        Screens.tap(card(main.getWindow().getDecorView(), title));
        Screens.idle(10);
        return main.playerContainer;
    }

    MainPage deepLink(String uri) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Resolving the intent through the package manager sets an explicit component, so the
        // intent reaches the page that claims the link.
        link.setComponent(link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        return (MainPage) app.show(link);
    }

    @Test
    public void tappingAChannelCardPlaysItsEpisodesAndItsProgressComesBackFromTheServer() throws Exception {
        MainPage main = app.mainPage();
        PlayerContainer player = tapCard(main, "Goal Zone");
        assertTrue(player.playerOpen);
        assertEquals("goal-zone", player.playingChannel.id);
        assertEquals("gz-201", player.playingEpisode.ref);
        // The player's texts contain the channel, the playing episode and the episode section
        // heading.
        List<String> shown = texts(player);
        assertTrue(shown.toString(), shown.containsAll(List.of("Goal Zone", "Derby highlights", "Episodes")));
        List<String> episodes = new ArrayList<>();
        InfoView info = player.mInfoView;
        // Builds each adapter row directly to read the titles in adapter order, so the result does
        // not depend on how many rows the list has laid out.
        for (int i = 0; i < info.episodeAdapter.getCount(); i++) {
            episodes.add(((TextView) info.episodeAdapter.getView(i, null, info.episodeListView)
                    .findViewById(live.free.tv_us.R.id.infoitem_episode_main_title_tv)).getText().toString());
        }
        assertEquals(List.of("Derby highlights", "Top ten saves"), episodes);

        // another episode row plays that episode; the first one comes back the same way
        Screens.tap(card(info.episodeListView, "Top ten saves"));
        assertEquals("gz-202", player.playingEpisode.ref);
        Screens.tap(card(info.episodeListView, "Derby highlights"));
        assertEquals("gz-201", player.playingEpisode.ref);

        // Back closes the playing player, which keeps the position
        page(player, "onReady", null, "onStateChanged", "1", "updateVideoDuration", "598", "updateVideoTimeElapsed", "120");
        main.onBackPressed();
        Screens.idle(10);

        // A later start without the local history: the server's copy of the progress comes back
        LocalDataStore.saveHistory(main, new JSONObject());
        // A second launch from the launcher is what brings the server's progress back into local
        // storage.
        main = (MainPage) app.show(app.next(app.show(app.launcher())));
        assertEquals(120, LocalDataStore.getLastPlayedVideo(main, "goal-zone").optInt("lastPlayedTime"));
        player = tapCard(main, "Goal Zone");
        assertEquals("gz-201", player.playingEpisode.ref);
        // The player resumes at the 120 seconds saved before.
        assertEquals(120, player.startTime);
        app.server.stop();
    }

    @Test
    public void theShrunkPlayerLeavesThePageAndExpandsAgain() throws Exception {
        MainPage main = app.mainPage();
        PlayerContainer player = tapCard(main, "Goal Zone");
        // Shrinking the player hides the expanded page, and the main content shows behind it.
        Screens.tap(player.mShrinkImageView);
        Screens.idle(5);
        assertTrue(player.shrunk);
        assertEquals(View.GONE, player.mPlayerPageExpand.getVisibility());
        assertTrue(main.findViewById(live.free.tv_us.R.id.main_container_cl).isShown());
        // Tapping the shrunk player expands it again, still on the same episode.
        Screens.tap(player.mPlayerPageShrink);
        assertFalse(player.shrunk);
        assertTrue(player.mPlayerPageExpand.isShown());
        assertEquals("gz-201", player.playingEpisode.ref);
        app.server.stop();
    }

    @Test
    public void theDeepLinkPlaysTheNamedChannel() throws Exception {
        app.mainPage();
        // The link's query names both a channel and one of its episodes.
        PlayerContainer player = deepLink("mbfreetv://play?channel=harbor-lights&video=hl-e02").playerContainer;
        Screens.idle(10);
        assertTrue(player.playerOpen);
        assertEquals("Harbor Lights", player.mChannelNameTextView.getText().toString());
        assertEquals("hl-e02", player.playingEpisode.ref);
        // A gone error view shows the channel was found and loaded.
        assertEquals(View.GONE, player.mErrorMessageTextView.getVisibility());
        app.server.stop();
    }

    @Test
    public void unknownChannelAndHostsOffTheWhitelistShowThePlayersError() throws Exception {
        // The web player may go to the hosts of the server's playerUrl list, and to no other
        MainPage main = app.mainPage();
        PlayerContainer player = tapCard(main, "Goal Zone");
        WebViewClient client = shadowOf(player.webPlayer).getWebViewClient();
        // Calls the web client's URL check directly. A URL whose host is on the server's playerUrl
        // list is loaded into the web player.
        client.shouldOverrideUrlLoading(player.webPlayer, "https://cdn.edge.video-cdn.example/v/1.m3u8");
        assertEquals("https://cdn.edge.video-cdn.example/v/1.m3u8", shadowOf(player.webPlayer).getLastLoadedUrl());
        // A URL on any other host is not loaded; after an idle, a dialog asks before leaving the
        // app and shows that URL.
        client.shouldOverrideUrlLoading(player.webPlayer, "https://elsewhere.example/offer");
        assertNotEquals("https://elsewhere.example/offer", shadowOf(player.webPlayer).getLastLoadedUrl());
        Screens.idle(1);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(texts(warning.getWindow().getDecorView()).containsAll(List.of("Leaving the app", "https://elsewhere.example/offer")));

        // A link to a channel the server doesn't know
        main = deepLink("mbfreetv://play?channel=no-such-channel");
        player = main.playerContainer;
        Screens.idle(10);
        assertTrue(player.playerOpen);
        assertEquals(View.VISIBLE, player.mErrorMessageTextView.getVisibility());
        assertEquals(main.getString(live.free.tv_us.R.string.error_load_failed), player.mErrorMessageTextView.getText().toString());
        app.server.stop();
    }
}
