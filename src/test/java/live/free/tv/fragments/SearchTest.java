/*
 * Drives the search screen opened from the main page's action-bar icon, checking both routes a
 * query can take. With web search on, typed text yields suggestion rows, and tapping one loads a
 * results URL into the fragment's WebView; a result then plays through the page's JavaScript
 * bridge. With web search turned off in the stored settings, a submitted query fills the
 * fragment's own list, an empty result shows a message, and clearing the box lists past queries.
 * Each test first builds a main page through Screens and stops its server afterwards.
 */
package live.free.tv.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import api.mbnow.MbNowClient;
import app.settings.SettingsStore;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv.services.TvNowPlayingService;
import live.free.tv_us.R;
import okhttp3.Request;

/** Search from the main page's action bar: suggestions, then the web search or the app's own results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class SearchTest {
    /**
     * Built fresh in start() for every test; its server is stopped in stop() after every test.
     */
    Screens app;
    /**
     * The main page every test searches from; tests read its player container to see what plays.
     */
    MainPage main;

    /**
     * The binder registration must come before new Screens(), because the main page's player binds
     * TvNowPlayingService while it starts.
     */
    @Before
    public void start() throws Exception {
        // Android hands the player the service's binder when it binds; Robolectric must be told it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TvNowPlayingService.class),
                Robolectric.setupService(TvNowPlayingService.class).onBind(null));
        app = new Screens();
        main = app.mainPage();
    }

    @After
    public void stop() {
        app.server.stop();
    }

    /**
     * Taps the action bar's search icon, then waits before reading the top fragment so the
     * fragment transaction has run. The cast fails the test if something other than a
     * SearchFragment is on top.
     */
    SearchFragment openSearch() throws Exception {
        Screens.tap(main.findViewById(R.id.main_action_bar_search_iv));
        Screens.idle(5);
        return (SearchFragment) main.getTopFragment();
    }

    /**
     * Sets the query text and waits so suggestions can load. With submit it fires the keyboard's
     * search action, as pressing Enter would, and waits longer for the server's results.
     */
    static void type(SearchFragment search, String text, boolean submit) throws Exception {
        search.mSearchEditText.setText(text);
        Screens.idle(5);
        if (submit) {
            search.mSearchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Screens.idle(10);
        }
    }

    /**
     * Collects the texts Screens.texts finds under the view, in the order it walks them.
     */
    static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        Screens.texts(v, texts);
        return texts;
    }

    /**
     * Flattens the texts of every laid-out child row into one list, so a row with two texts adds
     * two entries.
     */
    static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.addAll(texts(list.getChildAt(i)));
        return rows;
    }

    @Test
    public void typedQueryOffersSuggestionsAndAWebResultPlays() throws Exception {
        SearchFragment search = openSearch();
        // The default settings are expected to leave web search on; the later tests switch it off
        // explicitly.
        assertTrue(search.enableWebSearch);
        type(search, "news", false);
        // Typing without submitting shows only suggestions, here a single row for the query
        // "news".
        assertEquals(List.of("World News 24/7"), rows(search.mRecommendRecyclerView));
        Screens.tap(search.mRecommendRecyclerView.getChildAt(0));
        Screens.idle(10);
        String url = shadowOf(search.mWebView).getLastLoadedUrl();
        // The tapped suggestion is form-encoded into the query string: each space becomes "+" and
        // "/" becomes "%2F".
        assertEquals("https://www.search.example/results?q=World+News+24%2F7", url);
        // Showing web results swaps the views: the WebView becomes visible and the suggestion list
        // is hidden.
        assertEquals(View.VISIBLE, search.mWebView.getVisibility());
        assertEquals(View.GONE, search.mRecommendRecyclerView.getVisibility());
        String html;
        // Fetches the same URL with the app's HTTP client, so the test gets the HTML that the
        // WebView would have rendered.
        try (okhttp3.Response page = MbNowClient.client.newCall(new Request.Builder().url(url).build()).execute()) {
            html = page.body().string();
        }
        // Robolectric's WebView runs no script: what the result's onclick does, freetv.playVideo(its
        // data-video), is done here on the bridge the search page registered
        java.util.regex.Matcher result = java.util.regex.Pattern.compile("data-video=\"([^\"]*)\" onclick=\"freetv.playVideo\\(this.dataset.video\\); return false\">World News 24/7<").matcher(html);
        // Passing the HTML as the message puts the whole page in the failure report if the result
        // link is absent.
        assertTrue(html, result.find());
        ((SearchFragment.SearchJsBridge) shadowOf(search.mWebView).getJavascriptInterface("freetv")).playVideo(android.text.Html.fromHtml(result.group(1), 0).toString());
        Screens.idle(10);
        // The bridge call ends with the main page's player open on the episode behind the result's
        // data-video value.
        assertTrue(main.playerContainer.playerOpen);
        assertEquals("nw-001", main.playerContainer.getPlayingEpisode().ref);
    }

    @Test
    public void aSingleResultPlays() throws Exception {
        // Switching web search off in the stored settings sends submitted queries to the
        // fragment's own list instead of the WebView. org.json accepts the unquoted key.
        SettingsStore.putJsonObject(main, "mbNowSettings", "{}", new JSONObject("{enableWebSearch:false}"));
        SearchFragment search = openSearch();
        type(search, "briefing", true);
        // With web search off, tapping a listed result opens the player on that result's episode.
        Screens.tap(ForumScreens.find(search.mListView, "Morning briefing"));
        Screens.idle(10);
        assertTrue(main.playerContainer.playerOpen);
        assertEquals("nw-001", main.playerContainer.getPlayingEpisode().ref);
    }

    @Test
    public void withoutWebSearchTheAppListsWhatTheServerFindsAndKeepsTheHistory() throws Exception {
        SettingsStore.putJsonObject(main, "mbNowSettings", "{}", new JSONObject("{enableWebSearch:false}"));
        SearchFragment search = openSearch();
        type(search, "news", true);
        // All four rows come from the server's results for "news", in the order it returned them.
        assertEquals(List.of("World News 24/7", "Live headlines", "City Desk", "Local stories"), rows(search.mListView));
        // nothing found: the rows go and the empty message shows
        type(search, "zzzz", true);
        assertEquals(List.of(), rows(search.mListView));
        assertTrue(search.mMessageViewGroup.isShown());
        assertEquals(main.getString(R.string.message_vector_empty), search.mMessageTextView.getText().toString());
        // clearing the box shows the history, newest first; a history entry searches again
        Screens.tap(search.mSearchCancelImageView);
        Screens.idle(5);
        assertEquals(List.of("zzzz", "news"), rows(search.mListView));
        // Taps only the row whose whole text is "news", which makes that history entry search
        // again.
        for (int i = 0; i < search.mListView.getChildCount(); i++) {
            if (texts(search.mListView.getChildAt(i)).equals(List.of("news"))) Screens.tap(search.mListView.getChildAt(i));
        }
        Screens.idle(10);
        assertEquals("news", search.mSearchEditText.getText().toString());
        assertTrue(rows(search.mListView).contains("City Desk"));
    }

    @Test
    public void aWebSearchThatCannotReachTheServerShowsTheLoadError() throws Exception {
        SearchFragment search = openSearch();
        type(search, "news", false);
        // Stopping the server before the tap makes the results page unreachable.
        app.server.stop();
        Screens.tap(search.mRecommendRecyclerView.getChildAt(0));
        Screens.idle(10);
        // Because the page could not be fetched, nothing is loaded into the WebView and the
        // load-failed message is shown in its place.
        assertNull(shadowOf(search.mWebView).getLastLoadedUrl());
        assertTrue(search.mMessageViewGroup.isShown());
        assertEquals(main.getString(R.string.error_load_failed), search.mMessageTextView.getText().toString());
    }
}
