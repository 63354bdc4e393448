package live.free.tv.fragments;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.ApiClient;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

/** Favourites: the add button of a channel row, the Yours tab that lists them, the library the server keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class FavoritesTest {
    Screens app;
    MainPage main;

    @Before
    public void start() throws Exception {
        LocalDataStore.favoritesCache = null;
        LocalDataStore.workerHandler = null;
        app = new Screens();
        main = app.mainPage();
    }

    @After
    public void stop() {
        app.server.stop();
    }

    static ViewGroup tab(MainPage main, int index) throws Exception {
        Screens.tap(((ViewGroup) main.findViewById(R.id.main_tab_ll)).getChildAt(index));
        Screens.idle(10);
        return main.getTopFragment().getView().findViewById(index == 3 ? R.id.fragment_library_personal_collection_lv : R.id.fragment_vector_lv);
    }

    static List<String> titles(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.vectoritem_media_main_title_tv);
            if (title != null) titles.add(((android.widget.TextView) title).getText().toString());
        }
        return titles;
    }

    static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.vectoritem_media_main_title_tv);
            if (name != null && name.isShown() && ((android.widget.TextView) name).getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Scrolls the list until the channel row with this title shows, and taps its add/done button. */
    static void toggle(ViewGroup list, String title) throws Exception {
        for (int scrolls = 0; scrolls < 20; scrolls++) {
            View row = row(list, title);
            if (row != null) {
                ((android.widget.ListView) list).scrollListBy(row.getTop());
                Screens.idle(3);
                // the list may have drawn its rows again when the page's data came in
                row = row(list, title);
            }
            if (row != null) {
                assertTrue(((android.widget.ImageView) row.findViewById(R.id.vectoritem_media_action_iv)).getDrawable() instanceof com.mikepenz.iconics.IconicsDrawable);
                Screens.tap(row.findViewById(R.id.vectoritem_media_action_iv));
                // the "Added to favorites" bar covers the tabs for a while
                Screens.idle(40);
                return;
            }
            ((android.widget.ListView) list).scrollListBy(list.getHeight() / 2);
            Screens.idle(1);
        }
        throw new AssertionError("no row " + title);
    }

    List<Object> onServer() {
        return app.server.library(Settings2.getUniqueUuid(main), "favorites");
    }

    /** One test in one process: a second test in the same process met a tip over the tabs left from the first. */
    @Test
    public void aFavouriteShowsInYoursAndStaysOnTheServerUntilASecondTapAndASyncBringsBackWhatTheServerKeeps() throws Exception {
        toggle(tab(main, 1), "Harbor Lights");
        assertEquals(List.of("Harbor Lights"), titles(tab(main, 3)));
        assertEquals("harbor-lights", ((java.util.Map<?, ?>) onServer().get(0)).get("ref"));

        toggle(tab(main, 1), "Harbor Lights");
        assertEquals(List.of(), titles(tab(main, 3)));
        assertEquals(List.of(), onServer());

        toggle(tab(main, 1), "Harbor Lights");
        LocalDataStore.saveFavorites(main, new org.json.JSONArray());
        ApiClient.launchSync(main, true, null);
        Screens.idle(10);
        assertEquals(List.of("Harbor Lights"), titles(tab(main, 3)));
        assertEquals(1, onServer().size());
    }

    /** The player marks a favourite seen while another thread reads the favourites for the first time. */
    @Test
    public void aFavouriteMarkedSeenDuringAnotherFirstReadStaysStored() throws Exception {
        LocalDataStore.saveFavorites(main, new org.json.JSONArray("[{\"_id\":\"harbor-lights\"}]"));
        LocalDataStore.favoritesCache = null;
        Thread reader = new Thread(() -> LocalDataStore.getFavorites(main));
        synchronized (LocalDataStore.favoritesLock) {
            reader.start();
            while (reader.getState() != Thread.State.BLOCKED) Thread.sleep(1);
            LocalDataStore.markUpdateSeen(main, "harbor-lights");
        }
        reader.join();
        assertEquals(1, LocalDataStore.getFavorites(main).length());
    }
}
