package app.fennetia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.fennetia.sdk.delivery.DeliveryView;
import app.fennetia.sdk.giftdetail.GiftDetailView;
import app.fennetia.sdk.giftlist.GiftListFragment;
import app.fennetia.sdk.settings.ProfileControl;
import backend.StandInServer;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.Job;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The fortune box as MainPage hosts it: FenneTiaSdk's fragment in the activity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    StandInServer server;
    AppCompatActivity activity;

    @Before
    public void open() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("freetv.server", "http://127.0.0.1:" + server.port());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment main = FenneTiaSdk.getFragment(activity, "TV", "us", List.of("unit"), null, "host", null, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        until(() -> row(0) != null);
    }

    @After
    public void close() {
        server.stop();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    View row(int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftListFragment && f.getView() != null) {
                RecyclerView.ViewHolder holder = ((RecyclerView) f.getView().findViewById(R.id.uiRecyclerView)).findViewHolderForAdapterPosition(position);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsGiftsAndEnteringCountsTheEntry() throws Exception {
        assertEquals("Wireless earbuds", text(row(0), R.id.uiGiftName));
        assertEquals("0 entry", text(row(0), R.id.uiGiftEntryCount));
        assertFalse(text(row(0), R.id.uiGiftDeadlineTime).isEmpty());
        row(0).performClick();
        until(() -> text(row(0), R.id.uiGiftEntryCount).equals("1 entry"));
        assertEquals(1, activity.getSharedPreferences(Data.DEFAULT_NAME, 0).getInt("EnteredTimes", 0));
    }

    @Test
    public void enteringMoreThanTheEntriesLeftIsRefused() throws Exception {
        EventBus.getDefault().postSticky(new FenneTiaSdk.ParticipateAtEvent(1, 6, false));
        until(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.uiText)
                .equals(activity.getString(R.string.fennetia_fragment_gift_reached_limit)));
        assertEquals("0 entry", text(row(1), R.id.uiGiftEntryCount));
    }

    @Test
    public void anEndedGiftIsClosedAndCannotBeEntered() throws Exception {
        until(() -> row(2) != null);
        assertEquals("Closed", text(row(2), R.id.uiGiftEnterButton));
        assertFalse(row(2).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyTheWinnerGivesAShippingAddressAndOnlyAWholeOne() throws Exception {
        GiftDetailView before = new GiftDetailView(activity, 3);
        until(() -> text(before, R.id.uiGiftName).equals("Smart speaker"));
        assertEquals(View.GONE, before.findViewById(R.id.uiDeliveryButtonContainer).getVisibility());
        Job rename = ProfileControl.INSTANCE.getResult(activity, "Anna", -1, -1, null, null, null);
        until(rename::isCompleted);
        GiftDetailView detail = new GiftDetailView(activity, 3);
        until(() -> text(detail, R.id.uiGiftName).equals("Smart speaker"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.uiDeliveryButtonContainer).getVisibility());
        detail.findViewById(R.id.uiDeliveryButton).performClick();
        MaterialDialog form = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(form, WhichButton.POSITIVE).performClick();
        assertTrue(form.isShowing());
        int[] fields = {R.id.uiEmailAddress, R.id.uiFullName, R.id.uiAddress, R.id.uiPostalCode, R.id.uiPhoneNumber};
        for (int id : fields) ((TextView) form.findViewById(id)).setText("Anna 1");
        DialogActionExtKt.getActionButton(form, WhichButton.POSITIVE).performClick();
        until(() -> !form.isShowing());
        DeliveryView saved = new DeliveryView(activity, 3);
        until(() -> text(saved, R.id.uiFullName).equals("Anna 1"));
    }
}
