/*
 * Robolectric tests that start the app against a StandInServer through Screens, tap tabs and
 * labels, and assert on the texts the window shows. The helpers walk the view tree depth-first and
 * match only views that are currently shown, so off-screen pages don't count. Tab and page
 * settings are held in static fields shared by the process; cases that supply their own reset them
 * with forgetFetchedTabs. Each case stops the server it started, and the carousel cases drive a
 * CarouselAdapter directly instead of scrolling.
 */
package live.free.tv.fragments;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.carousel.CarouselAdapter;
import app.collections2.AppStateFlags;
import app.settings.LocalDataStore;
import app.settings.SettingsCache;
import backend.StandInServer;
import live.free.tv.Screens;
import live.free.tv_us.R;

/** Browsing: each bottom tab shows its own feed from the server, with its cards' titles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    static List<String> seen(Activity a) {
        List<String> texts = new ArrayList<>();
        // The texts come from Screens.texts walking the whole decor view, in the order it visits
        // them.
        Screens.texts(a.getWindow().getDecorView(), texts);
        return texts;
    }

    static void tapTab(Activity a, int index) throws Exception {
        // The index is the child position inside the main tab bar, so it follows the tab order the
        // app laid out.
        Screens.tap(((ViewGroup) a.findViewById(R.id.main_tab_ll)).getChildAt(index));
        Screens.idle(20);
    }

    /** Taps the first shown label with the text, as the user sees it. */
    static void tapText(Activity a, String text) throws Exception {
        Screens.tap(shownText(a.getWindow().getDecorView(), text));
        Screens.idle(20);
    }

    static View shownText(View v, String text) {
        // Matches only a shown TextView whose full text equals the argument exactly, so "All" does
        // not match "All channels".
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        // Depth-first in child order, so the first match is the one earliest in the tree; it
        // returns null when nothing matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first shown view with the id, as the user sees it. */
    static View shown(View v, int id) {
        // Same walk as shownText but keyed by id, so of several views sharing an id, only the
        // first shown one is returned.
        if (v.getId() == id && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The tabs the app fetched stay in this process; a case that sets its own starts and ends without them. */
    static void forgetFetchedTabs() {
        // Clearing both fields makes the next app start fetch its tabs from the server again
        // instead of reusing settings from another case.
        AppStateFlags.tabPages = null;
        SettingsCache.tabSettings = new JSONObject();
    }

    @Test
    public void eachTabShowsItsFeed() throws Exception {
        Screens app = new Screens();
        Activity main = app.mainPage();
        List<String> home = seen(main);
        assertTrue(home.toString(), home.containsAll(List.of("For you", "Trending now", "More", "World News 24/7", "Live headlines", "Goal Zone")));
        // Counting guards against the home row appearing twice, which containsAll alone would not
        // catch.
        assertEquals(1, home.stream().filter("Trending now"::equals).count());

        tapTab(main, 1);
        List<String> channels = seen(main);
        assertTrue(channels.toString(), channels.containsAll(List.of("All", "Dramas", "All channels", "World News 24/7", "City Desk")));
        // Switching tabs must replace the home feed, not stack the new one under it.
        assertFalse(channels.contains("Trending now"));

        tapTab(main, 2);
        assertTrue(seen(main).toString(), seen(main).containsAll(List.of("Headlines", "City Desk")));

        // the divider's "More" opens the whole section
        tapTab(main, 0);
        // The divider's "More" link is found by id, since its label could repeat on the page.
        Screens.tap(shown(main.getWindow().getDecorView(), R.id.vectoritem_divider_more_cl));
        Screens.idle(20);
        assertTrue(seen(main).toString(), seen(main).containsAll(List.of("World News 24/7", "Goal Zone", "Harbor Lights", "Acoustic Hour")));
        app.server.stop();
    }

    @Test
    public void aFeedThatFailsToLoadOffersARetry() throws Exception {
        Screens app = new Screens();
        Activity main = app.mainPage();
        // The port is kept so the restarted server listens where the app already points.
        int port = app.server.port();
        // Stopping before the tap makes the fetch for tab 2 fail.
        app.server.stop();
        tapTab(main, 2);
        assertTrue(seen(main).contains(main.getString(R.string.error_load_failed)));
        assertFalse(seen(main).contains("City Desk"));

        StandInServer again = StandInServer.start(port);
        // The retry button on the error message must fetch again and replace the error with the
        // feed.
        Screens.tap(shown(main.getWindow().getDecorView(), R.id.fragment_vector_message_button_tv));
        Screens.idle(20);
        assertTrue(seen(main).toString(), seen(main).containsAll(List.of("Headlines", "City Desk")));
        assertFalse(seen(main).contains(main.getString(R.string.error_load_failed)));
        again.stop();
    }

    @Test
    public void aTopTabOpenedAgainShowsItsPage() throws Exception {
        Screens app = new Screens();
        Activity main = app.mainPage();
        tapTab(main, 1);
        // "Dramas" is opened first so that "All" is a return to a page that was already created.
        tapText(main, "Dramas");
        assertFalse(seen(main).contains("City Desk"));
        tapText(main, "All");
        assertTrue(seen(main).toString(), seen(main).containsAll(List.of("All channels", "City Desk")));
        app.server.stop();
    }

    @Test
    public void interestsListsTheInterestsEachOpeningItsChannels() throws Exception {
        Screens app = new Screens();
        Activity main = app.mainPage();
        tapText(main, "Interests");
        assertTrue(seen(main).toString(), seen(main).containsAll(List.of("News", "Sports", "Drama", "Music")));
        tapText(main, "Sports");
        assertTrue(seen(main).toString(), seen(main).containsAll(List.of("Goal Zone", "Hoops Daily")));
        app.server.stop();
    }

    @Test
    public void aTabThatAsksForUserInfoShowsItsFormOnce() throws Exception {
        Screens app = new Screens();
        // Set before mainPage so the app reads these settings on start: one landing home page that
        // asks for user info.
        app.server.clientSetting("tabSettings", Map.of("order", List.of("home", "personal"), "home", Map.of("title", "Home"), "personal", Map.of("title", "Me"),
                "tabPages", Map.of("us", Map.of("home", List.of(Map.of("title", "For you", "type", "home", "landing", true, "checkUserInfo", Map.of("title", "About you")))))));
        Activity main = app.mainPage();
        List<String> seen = seen(main);
        // Stopped and reset before the assertion, so a failed check doesn't leave these settings
        // to later cases.
        app.server.stop();
        forgetFetchedTabs();
        assertEquals(seen.toString(), 1, seen.stream().filter("About you"::equals).count());
    }

    @Test
    public void anInterestPageWhoseListFailsToLoadLeavesThePageUsable() throws Exception {
        // Reset first as well, because an earlier case may have left fetched tabs in the process.
        forgetFetchedTabs();
        Screens app = new Screens();
        app.server.clientSetting("tabSettings", Map.of("order", List.of("home", "personal"), "home", Map.of("title", "Home"), "personal", Map.of("title", "Me"),
                "tabPages", Map.of("us", Map.of("home", List.of(Map.of("title", "For you", "type", "home", "landing", true),
                        Map.of("title", "Picks", "type", "home", "checkInterests", true))))));
        Activity main = app.mainPage();
        // the user has removed every interest, and the interest list can't be had
        LocalDataStore.saveInterests(main, new JSONArray());
        app.server.stop();
        tapText(main, "Picks");
        // The lookup happens before the reset; the loading view must not remain shown once the
        // load has failed.
        View loading = shown(main.getWindow().getDecorView(), R.id.select_interest_loading_rl);
        forgetFetchedTabs();
        assertNull(loading);
    }

    @Test
    public void aCarouselWhoseFirstEntryIsNoCardKeepsEachCardsTitleWhenBoundAgain() throws Exception {
        Screens app = new Screens();
        Activity main = app.mainPage();
        // The row's first entry is a divider, so positions 1 and 2 are the two channel cards.
        JSONObject row = new JSONObject("{\"style\": \"small\", \"items\": [{\"type\": \"divider\", \"title\": \"Live\"},"
                + " {\"type\": \"channel\", \"title\": \"World News 24/7\"}, {\"type\": \"channel\", \"title\": \"City Desk\"}]}");
        CarouselAdapter adapter = new CarouselAdapter(main, row);
        ViewGroup parent = new FrameLayout(main);
        List<RecyclerView.ViewHolder> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a holder of its own view type and is bound once, as a first
            // display would.
            cards.add(adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)));
            adapter.onBindViewHolder(cards.get(i), i);
        }
        // each card bound again, as a scroll back to it binds it
        List<String> titles = new ArrayList<>();
        // Starting at 1 skips the divider; binding again must keep each card's title tied to its
        // own position.
        for (int i = 1; i < cards.size(); i++) {
            adapter.onBindViewHolder(cards.get(i), i);
            titles.add(((TextView) cards.get(i).itemView.findViewById(R.id.carouselitem_media_main_title_tv)).getText().toString());
        }
        assertEquals(List.of("World News 24/7", "City Desk"), titles);
        app.server.stop();
    }

    @Test
    public void aMediumCardWithoutWatchProgressHidesTheBarItsHolderShowedBefore() throws Exception {
        Screens app = new Screens();
        Activity main = app.mainPage();
        // Saved history shows "news-247" played 300 of 1200, so its card should show the progress
        // bar.
        LocalDataStore.saveHistory(main, new JSONObject("{\"news-247\": {\"lastPlayedVideo\": {\"lastPlayedTime\": 300, \"lastPlayedVideoDuration\": 1200}}}"));
        JSONObject row = new JSONObject("{\"style\": \"medium\", \"shouldShowTimeProgress\": true, \"items\": ["
                + "{\"type\": \"channel\", \"id\": \"news-247\", \"title\": \"World News 24/7\"}, {\"type\": \"channel\", \"id\": \"city-news\", \"title\": \"City Desk\"}]}");
        CarouselAdapter adapter = new CarouselAdapter(main, row);
        // One holder is reused for both positions, and the bar is looked up once, so both asserts
        // check the same view.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(main), adapter.getItemViewType(0));
        View bar = card.itemView.findViewById(R.id.carouselitem_media_time_container_cv);
        adapter.onBindViewHolder(card, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // the holder recycled for the next card, which was never played
        adapter.onBindViewHolder(card, 1);
        // "city-news" has no saved history, so binding it must hide the bar left visible by the
        // previous card.
        assertEquals(View.GONE, bar.getVisibility());
        app.server.stop();
    }
}
