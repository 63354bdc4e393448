/*
 * Opens the theme store from the personal page with the reward campaign switched off by a server
 * setting, because a running campaign removes points and the store with them. One test applies the
 * free light theme and follows both the recreated main page and a later start; the other tries to
 * buy a theme that costs points, first with too few points and then with a local balance the
 * server doesn't back. openStore, row and barColor locate the store fragment, a list row and the
 * tab bar colour for the assertions.
 */
package live.free.tv.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.settings.Settings2;
import app.settings.SettingsStore;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv_us.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The theme store from the personal page's theme row, while points are on and no reward campaign runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class ThemeStoreTest {

    /**
     * Set by the lifecycle callback to the last activity created, which is how the test reaches
     * the main page rebuilt after a theme change.
     */
    Activity created;

    static ThemeStoreFragment openStore(MainPage main) throws Exception {
        Screens.tap(live.free.tv.fragments.PersonalTest.openPersonal(main).themeText);
        // Several fragments may be attached; only the visible theme store counts, and if none is
        // found the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThemeStoreFragment && f.isVisible()) return (ThemeStoreFragment) f;
        }
        throw new AssertionError("no theme store");
    }

    /** The store's row at a position, scrolled into view as the user would. */
    static View row(ThemeStoreFragment store, int position) throws Exception {
        store.mListView.setSelection(position);
        Screens.idle(1);
        // ListView keeps children only for visible rows, so the child index is the position minus
        // the first visible position: row 9 with row 7 first visible is child 2.
        return store.mListView.getChildAt(position - store.mListView.getFirstVisiblePosition());
    }

    /** The tab bar's colour behind an unselected tab. */
    static int barColor(Activity main) {
        // Child 1 is the tab read as unselected; its ColorDrawable background gives the bar
        // colour.
        View tab = ((ViewGroup) main.findViewById(R.id.main_tab_ll)).getChildAt(1).findViewById(R.id.tab_rl);
        return ((ColorDrawable) tab.getBackground()).getColor();
    }

    @Test
    public void pickingAThemeRecolorsTheAppAndIsKept() throws Exception {
        Screens app = new Screens();
        // A running reward campaign takes the points away, and with them the store
        app.server.clientSetting("rewardCampaignSettings", java.util.Map.of("enable", false));
        MainPage main = app.mainPage();
        assertEquals(main.getColor(R.color.freetv_dark_theme_secondary), barColor(main));
        ThemeStoreFragment store = openStore(main);
        // Light comes after the nine themes that cost points
        View light = row(store, 9);
        assertEquals(main.getString(R.string.theme_store_light_title), ((TextView) light.findViewById(R.id.listitem_theme_info_title_tv)).getText().toString());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        Screens.tap(light.findViewById(R.id.listitem_theme_apply_btn));
        Screens.idle(10);
        // Applying recreates the main page: a new MainPage instance, not the one the test opened.
        assertTrue(created instanceof MainPage && created != main);
        assertEquals(main.getColor(R.color.freetv_blue), barColor(created));

        // A later start keeps it
        Activity again = app.show(app.next(app.show(app.launcher())));
        assertEquals(0, Settings2.getThemeId(again));
        assertEquals(main.getColor(R.color.freetv_blue), barColor(again));
        app.server.stop();
    }

    @Test
    public void aThemeThatCostsPointsIsBoughtOnlyWithThePointsTheServerHolds() throws Exception {
        Screens app = new Screens();
        // A running reward campaign takes the points away, and with them the store
        app.server.clientSetting("rewardCampaignSettings", java.util.Map.of("enable", false));
        MainPage main = app.mainPage();
        ThemeStoreFragment store = openStore(main);
        View usa = row(store, 0);
        // A theme that costs points offers Buy and hides Apply until it is bought.
        assertEquals(View.VISIBLE, usa.findViewById(R.id.listitem_theme_buy_btn).getVisibility());
        assertEquals(View.GONE, usa.findViewById(R.id.listitem_theme_apply_btn).getVisibility());

        // Too few points: refused at once
        Screens.tap(usa.findViewById(R.id.listitem_theme_buy_btn));
        Dialog notEnough = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_not_enough_point_to_unlock_title), ((TextView) notEnough.findViewById(R.id.dialog_title_tv)).getText().toString());
        notEnough.dismiss();

        // A stale local balance that looks enough: the server still says no, and the theme stays locked
        SettingsStore.putJsonObject(main, "pointsInfo", "{}", new JSONObject().put("points", 5000));
        Screens.tap(usa.findViewById(R.id.listitem_theme_buy_btn));
        Screens.idle(10);
        assertTrue(ShadowDialog.getLatestDialog() != notEnough && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, usa.findViewById(R.id.listitem_theme_buy_btn).getVisibility());
        assertFalse(usa.findViewById(R.id.listitem_theme_apply_btn).isShown());
        // The theme id stays at 1, as it was before the attempt.
        assertEquals(1, Settings2.getThemeId(main));
        app.server.stop();
    }
}
