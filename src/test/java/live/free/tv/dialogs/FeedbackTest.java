/*
 * Opens the rating dialog from the personal page's rate label, picks a star count and confirms,
 * then checks where the app goes. Five stars start a view intent for the app's store page and
 * store lastGoToStoreVersion. Two stars open a feedback dialog whose WebView loads a form carrying
 * this install's uuid and app version, and they leave that preference at its default. rate() is
 * shared by both tests and returns the rating dialog after checking that it closed.
 */
package live.free.tv.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.dialogs.RatingDialog;
import app.settings.Settings2;
import app.settings.SettingsStore;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.PersonalTest;
import live.free.tv_us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Rating the app from the personal page's rate row: five stars go to the store, fewer to the feedback form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class FeedbackTest {

    static Dialog rate(MainPage main, int stars) throws Exception {
        PersonalFragment personal = PersonalTest.openPersonal(main);
        TextView label = personal.rateLayout.findViewById(R.id.fragment_personal_rate_tv);
        assertEquals(main.getString(R.string.settings_btn_rate), label.getText().toString());
        Screens.tap(label);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog);
        // Without the server's rating settings the dialog asks in its own words
        assertEquals(main.getString(R.string.dialog_rating_title), ((TextView) rating.findViewById(R.id.dialog_rating_title_tv)).getText().toString());
        // The stars are children of the stars layout in order, so 5 stars taps index 4 and 2 stars
        // taps index 1.
        Screens.tap(((ViewGroup) rating.findViewById(R.id.dialog_rating_stars_ll)).getChildAt(stars - 1));
        Screens.tap(rating.findViewById(R.id.dialog_positive_tv));
        // Two idle rounds let the dialog close and whatever follows it start.
        Screens.idle(2);
        assertFalse(rating.isShowing());
        return rating;
    }

    @Test
    public void fiveStarsOpenTheStorePage() throws Exception {
        Screens app = new Screens();
        MainPage main = app.mainPage();
        rate(main, 5);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=live.free.tv_us", store.getDataString());
        // This is the same number the feedback URL carries as appVer in the other test, where the
        // preference stays at its 0 default.
        assertEquals(1137, SettingsStore.getInt(0, main, "lastGoToStoreVersion"));
        app.server.stop();
    }

    @Test
    public void fewerStarsOpenTheFeedbackForm() throws Exception {
        Screens app = new Screens();
        MainPage main = app.mainPage();
        Dialog rating = rate(main, 2);
        Dialog feedback = ShadowDialog.getLatestDialog();
        // The feedback form is a new dialog, distinct from the closed rating dialog, and it is
        // showing.
        assertTrue(feedback != rating && feedback.isShowing());
        String url = shadowOf((WebView) feedback.findViewById(R.id.dialog_webview_wv)).getLastLoadedUrl();
        // The URL is the failure message, so a missing part shows in the report.
        assertTrue(url, url.contains("/us/in-app-feedback?") && url.contains("uuid=" + Settings2.getUniqueUuid(main)) && url.contains("appVer=1137"));
        assertEquals(0, SettingsStore.getInt(0, main, "lastGoToStoreVersion"));
        app.server.stop();
    }
}
