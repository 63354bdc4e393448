/*
 * Checks the giveaway list reached from the main screen's fortune-box button, plus one direct
 * check of gift text filling. pages gathers the child fragments of every added fragment in the
 * main screen's fragment manager. row takes the first GiftListFragment with a view among them and
 * returns the item view at a position of its RecyclerView, or null while that position is not laid
 * out, so callers wait on it. The first test enters the top gift, checks its count and the stored
 * entry count, then works through the dialogs that follow before trying an ended gift; the second
 * runs a Gson-parsed gift through the template filler.
 */
package app.fennetia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static live.free.tv.Screens.until;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.action.FenneTiaManager;
import app.fennetia.sdk.giftlist.GiftListFragment;
import app.fennetia.sdk.results.GiftListResult;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv.dialogs.FortuneIslandDownloadDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The giveaways as the app joins them: the main screen's fortune-box button, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class GiftTest {
    /**
     * Set at the start of the test; pages and row read from it, so they must not run before.
     */
    MainPage main;

    /** The fortune box's pages, held in its MainFragment's own fragment manager. */
    List<Fragment> pages() {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded()) pages.addAll(f.getChildFragmentManager().getFragments());
        }
        return pages;
    }

    View row(int position) {
        for (Fragment f : pages()) {
            // A fragment without a view yet is passed over; if no list fragment has one, row
            // returns null.
            if (f instanceof GiftListFragment && f.getView() != null) {
                RecyclerView.ViewHolder holder = ((RecyclerView) f.getView().findViewById(R.id.uiRecyclerView)).findViewHolderForAdapterPosition(position);
                // A position the RecyclerView has not bound gives a null holder, hence null here
                // rather than a stale view.
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void enterOnAGiftOfTheFortuneBoxCountsTheEntryAndAClosedGiftTakesNone() throws Exception {
        main = new Screens().mainPage();
        Screens.tap(main.findViewById(live.free.tv_us.R.id.main_action_bar_fennetia_iv));
        // A first visit explains the giveaways
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(live.free.tv_us.R.id.dialog_fennetia_onboarding_skip_tv));
        until(() -> row(0) != null);
        assertEquals("Wireless earbuds", text(row(0), R.id.uiGiftName));
        // The count reads "0 entry" before the tap and "1 entry" after it.
        assertEquals("0 entry", text(row(0), R.id.uiGiftEntryCount));

        Screens.tap(row(0).findViewById(R.id.uiGiftEnterButton));
        Dialog entered = ShadowDialog.getLatestDialog();
        until(() -> text(entered.getWindow().getDecorView(), R.id.uiTitle).equals("You are in!"));
        assertEquals("1 entry", text(row(0), R.id.uiGiftEntryCount));
        // The entry is also counted in the default-named preferences under EnteredTimes.
        assertEquals(1, main.getSharedPreferences(Data.DEFAULT_NAME, 0).getInt("EnteredTimes", 0));

        // OK asks to enter again, with the island dialog of the client settings on top
        Screens.tap(entered.findViewById(R.id.uiOk));
        until(() -> ShadowDialog.getLatestDialog() instanceof FortuneIslandDownloadDialog);
        Dialog island = ShadowDialog.getLatestDialog();
        Screens.tap(island.findViewById(live.free.tv_us.R.id.dialog_fennetia_enter_close_iv));
        assertFalse(island.isShowing());
        // The latest dialog is the island one just closed, so the enter-again dialog is picked
        // from all dialogs shown as the one still showing with a no button.
        Dialog again = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.uiAgainNo) != null).findFirst().get();
        Screens.tap(again.findViewById(R.id.uiAgainNo));

        // The ended gift, further down, is closed: a touch on it enters nothing
        for (Fragment f : pages()) {
            // Scrolls so position 2 gets a holder that row can return.
            if (f instanceof GiftListFragment) ((RecyclerView) f.getView().findViewById(R.id.uiRecyclerView)).scrollToPosition(2);
        }
        Screens.idle(1);
        assertEquals("Closed", text(row(2), R.id.uiGiftEnterButton));
        Screens.tap(row(2).findViewById(R.id.uiGiftEnterButton));
        // The tap opened no new dialog: the enter-again dialog stays closed and the latest one is
        // still the island dialog.
        assertFalse(again.isShowing());
        assertSame(island, ShadowDialog.getLatestDialog());
        assertEquals("Movie tickets", text(row(2), R.id.uiGiftName));
    }

    @Test
    public void aGiftWithoutAnEndTimeFillsItsTextWithNoTime() {
        // a gift the server sends with "end_time": null crashed the text of the gift carousel
        GiftListResult.GiftListItem gift = new Gson().fromJson("{\"name\": \"Movie tickets\", \"end_time\": null}", GiftListResult.GiftListItem.class);
        // A null end time fills $GIFT_END_TIME with nothing, so the trailing space before it
        // stays.
        assertEquals("Movie tickets ends ", FenneTiaManager.fillGiftTemplate("$GIFT_NAME ends $GIFT_END_TIME", gift));
    }
}
