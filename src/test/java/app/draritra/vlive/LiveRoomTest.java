/*
 * Drives the live-room feature as a user would under Robolectric. Each test first gets a freshly
 * onboarded main screen from Screens in firstStart. openLiveRooms then walks the Live tab and the
 * rooms' onboarding, and the test acts on the rooms list, the start-room dialog, a room screen or
 * the profile. Activities the app starts are taken from the shadow application's started-activity
 * queue and built with setup() in next; close destroys every one of them before stopping the
 * server. Waits go through Screens.until and Screens.idle, which advance the main looper and also
 * sleep, so replies handled on other threads have time to land.
 */
package app.draritra.vlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static live.free.tv.Screens.until;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.draritra.R;
import app.draritra.vlive.protocol.ClientProxy;
import app.draritra.vlive.protocol.ClientProxyListener;
import app.draritra.vlive.protocol.model.model.User;
import app.draritra.vlive.protocol.model.request.LoginRequest;
import app.draritra.vlive.protocol.model.request.Request;
import app.draritra.vlive.protocol.model.request.RoomRequest;
import app.draritra.vlive.protocol.model.request.SeatInteractionRequest;
import app.draritra.vlive.protocol.model.request.UserRequest;
import app.draritra.vlive.protocol.model.response.CreateUserResponse;
import app.draritra.vlive.protocol.model.response.EnterRoomResponse;
import app.draritra.vlive.protocol.model.response.LoginResponse;
import app.draritra.vlive.protocol.manager.SeatServiceManager;
import app.draritra.vlive.ui.components.RoomRecyclerView;
import app.draritra.vlive.ui.live.RoomActivity;
import app.draritra.vlive.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The live rooms as a user reaches them: the main screen's Live tab, the rooms' own onboarding, then the rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class LiveRoomTest {
    /**
     * Replaced by firstStart for each test; its server is the one close stops.
     */
    Screens app;
    MainPage tv;
    /**
     * The rooms' main screen, reassigned by every openLiveRooms call; feed, startRoom and several
     * tests read views from it, so openLiveRooms must run first.
     */
    Activity main;
    /**
     * Every controller built by next, in the order it was opened, so close can walk the list
     * backwards.
     */
    List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Each test is a first start: the app's static caches of the last test's preferences go. */
    @Before
    public void firstStart() throws Exception {
        app = new Screens();
        tv = app.mainPage();
        // Granted on the application's shadow before any room screen opens, so those screens find
        // the microphone and storage permissions already held.
        Shadows.shadowOf(tv.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        // The screens close as the user leaves them, so the next test opens the live rooms anew
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        // Stopped only after the activities are destroyed, since the server belongs to this test's
        // Screens and the next test starts its own.
        app.server.stop();
    }

    /** A second of the screen's frames: a page of a pager slides in as the screen draws it. */
    static void frames(Activity a) throws InterruptedException {
        View screen = a.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out; a zero
        // width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Ten rounds of Screens.idle(1), each 100 ms of looper time plus a 100 ms sleep, make up
        // the second, and drawing in each round lets animations that advance on draw move on.
        for (int i = 0; i < 10; i++) {
            Screens.idle(1);
            screen.draw(canvas);
        }
    }

    /** The activity the app started last, opened as Android opens it. */
    Activity next(Activity from) throws Exception {
        // app.next polls the started-activity queue up to 300 times and fails the test if nothing
        // was started.
        Intent intent = app.next(from);
        // The class named in the intent's component is built with that same intent and taken
        // through setup, and its controller is kept so close can tear it down.
        screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    /** The Live tab; on a first visit (a name given), the rooms' onboarding: name, user id, no photo. */
    Activity openLiveRooms(String first, String last) throws Exception {
        // The tab starts the rooms' entry activity, which the next line opens.
        Screens.tap(Screens.tab(tv, "Live"));
        Activity onboarding = next(tv);
        // A null first name means the onboarding was done in an earlier visit, and the activity
        // after the tab goes straight on to the rooms' main screen; last is then unused.
        if (first != null) {
            ((TextView) onboarding.findViewById(R.id.cr_onboarding_page_edit_first_name_et)).setText(first);
            ((TextView) onboarding.findViewById(R.id.cr_onboarding_page_edit_last_name_et)).setText(last);
            Screens.tap(onboarding.findViewById(R.id.cr_onboarding_page_real_name_next_tv));
            // Tap fails on a view that is not shown, so the pager is given frames to slide the
            // user-id page in before its button is tapped.
            frames(onboarding);
            Screens.tap(onboarding.findViewById(R.id.cr_onboarding_page_user_id_next_tv));
            ViewPager pages = onboarding.findViewById(R.id.cr_onboarding_vp);
            // Index 2 is the third page, the photo page; waiting for it makes sure the skip button
            // tapped below belongs to the page in view.
            until(() -> pages.getCurrentItem() == 2);
            frames(onboarding);
            Screens.tap(onboarding.findViewById(R.id.cr_onboarding_page_avatar_skip_tv));
        }
        main = next(onboarding);
        // Four items is what a fresh rooms list holds here; tests that start a room then wait for
        // five, and for four again once it ends.
        until(() -> feed().getAdapter().getItemCount() == 4);
        // the page may have asked for the list more than once (on resume, after the login): the later answers come in too
        Screens.idle(10);
        return main;
    }

    RecyclerView feed() {
        return main.findViewById(R.id.cr_host_in_room_list_recycler);
    }

    /**
     * Opens the start-room dialog, types the title, confirms, and returns the room screen once its
     * speaker list holds one user, the owner.
     */
    RoomActivity startRoom(String name) throws Exception {
        Screens.tap(main.findViewById(R.id.cr_main_start_room_btn));
        // Read straight after the tap, so the dialog must appear within the idling that
        // Screens.tap does.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.cr_start_room_title_et)).setText(name);
        Screens.tap(dialog.findViewById(R.id.cr_start_room_action_tv));
        RoomActivity room = (RoomActivity) next(main);
        until(() -> speakers(room).size() == 1);
        return room;
    }

    /**
     * The owner is at index 0 of the broadcaster list; in the seat test an accepted guest follows
     * at index 1.
     */
    static List<User> speakers(RoomActivity room) {
        return ((RoomRecyclerView) room.findViewById(R.id.cr_listener_list)).getBroadcasterList();
    }

    void refreshFeed(int items) throws Exception {
        // Jumps the main looper a minute ahead, so a refresh the feed has scheduled within that
        // time runs, and then waits for the expected item count.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        until(() -> feed().getAdapter().getItemCount() == items);
    }

    @Test
    public void aStartedRoomIsListedCanBeEnteredAndEndsWhenItsOwnerLeaves() throws Exception {
        openLiveRooms("Tess", "Lane");
        RoomActivity room = startRoom("Late talk");
        assertEquals("Tess Lane", speakers(room).get(0).userName);
        // Five is the four items of a fresh list plus the room just started.
        refreshFeed(5);
        // The first room listed after the onboarding comes in a dialog that invites the user in
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cr_live_room_list_item_room_name) != null);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cr_live_room_list_item_room_name));
        RoomActivity entered = (RoomActivity) next(main);
        // The same room-id extra on both activities shows that the listed room is the one that was
        // started.
        assertEquals(room.getIntent().getStringExtra("room-id"), entered.getIntent().getStringExtra("room-id"));
        until(() -> speakers(entered).size() == 1);
        Screens.tap(entered.findViewById(R.id.cr_host_in_room_leave_btn));
        // The leave button asks for confirmation first; the positive button of that dialog is what
        // finishes the screen.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cr_dialog_positive_button));
        until(entered::isFinishing);
        // Back to four once the room screen has finished: the room no longer comes back in the
        // list.
        refreshFeed(4);
    }

    @Test
    public void aRoomWithoutANameIsNotStarted() throws Exception {
        openLiveRooms("Tess", "Lane");
        Screens.tap(main.findViewById(R.id.cr_main_start_room_btn));
        // The action is tapped with the title field left empty.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cr_start_room_action_tv));
        assertEquals(main.getString(R.string.cr_error_message_empty_room_name), ShadowToast.getTextOfLatestToast());
        // Nothing was queued on the started-activity queue, so no room screen opened.
        assertNull(Shadows.shadowOf(tv.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAcceptedSeatRequestSeatsTheGuestAndLeavingFreesTheSeat() throws Exception {
        openLiveRooms("Tess", "Lane");
        RoomActivity room = startRoom("Late talk");
        String roomId = room.getIntent().getStringExtra("room-id");
        // A second user, on another device, with its own connection to the server
        ClientProxy guest = new ClientProxy();
        // One-element arrays let the listener callbacks, which may run on the connection's thread,
        // hand values to the test thread.
        String[] token = new String[1];
        boolean[] entered = new boolean[1];
        // The callbacks chain the steps: a created user logs in with the same handle, the login's
        // token enters the room, and entered flips only at the end.
        guest.registerProxyListener(new ClientProxyListener() {
            @Override
            public void onCreateUserResponse(CreateUserResponse response) {
                guest.sendRequest(Request.USER_LOGIN, new LoginRequest("@gus", "device-2"));
            }

            @Override
            public void onLoginResponse(LoginResponse response) {
                token[0] = response.data.userToken;
                guest.sendRequest(Request.ENTER_ROOM, new RoomRequest(token[0], roomId, "@gus", "Gus"));
            }

            @Override
            public void onEnterRoomResponse(EnterRoomResponse response) {
                entered[0] = true;
            }
        });
        // Starts the chain; the test thread waits on entered below.
        guest.sendRequest(Request.CREATE_USER, new UserRequest("Gus", "@gus", ""));
        until(() -> entered[0]);
        // An APPLY seat interaction for seat 1, sent with the guest's token in the owner's room.
        guest.sendRequest(Request.SEAT_INTERACTION, new SeatInteractionRequest(token[0], roomId, "@tesslane", 1, SeatServiceManager.APPLY));
        TextView message = room.findViewById(R.id.cr_dialog_message);
        // isShown keeps the wait from matching a message view that exists but is hidden; the text
        // must name the guest.
        until(() -> message.isShown() && message.getText().toString().contains("Gus"));
        Screens.tap(room.findViewById(R.id.cr_dialog_positive_button));
        until(() -> speakers(room).size() == 2);
        // The accepted guest is seated after the owner.
        assertEquals("Gus", speakers(room).get(1).userName);
        // The guest's leaving frees the seat, so the owner's list falls back to one speaker.
        guest.sendRequest(Request.LEAVE_ROOM, new RoomRequest(token[0], roomId));
        until(() -> speakers(room).size() == 1);
    }

    @Test
    public void aFollowedUserStaysFollowed() throws Exception {
        openLiveRooms("Tess", "Lane");
        // findViewHolderForAdapterPosition returns null for an item not laid out, which would
        // throw here; position 2 has to be on screen after openLiveRooms.
        TextView follow = feed().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cr_feed_item_user_follow_action_tv);
        Screens.tap(follow);
        // The label switches at once, before the server has the follow.
        assertEquals(main.getString(R.string.cr_button_following), follow.getText().toString());
        // the follow goes to the server on the connection's own thread
        Screens.idle(10);
        // Back to the main screen, then the Live tab again: the list as the server has it now
        Screens.tap(main.findViewById(R.id.cr_header_back_button));
        // The header's back button finishes the rooms' main screen.
        assertTrue(main.isFinishing());
        // Null skips the onboarding, which this user already did.
        openLiveRooms(null, null);
        // Waits for both the holder at position 2 and its filled-in follower count, so the values
        // checked come from the newly loaded list.
        until(() -> feed().findViewHolderForAdapterPosition(2) != null
                && ((TextView) feed().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cr_feed_item_user_follower_count_tv)).getText().length() > 0);
        View lina = feed().findViewHolderForAdapterPosition(2).itemView;
        // One follower, the follow sent before leaving, and the button still reads as following.
        assertEquals("1 followers", ((TextView) lina.findViewById(R.id.cr_feed_item_user_follower_count_tv)).getText().toString());
        assertEquals(main.getString(R.string.cr_button_following), ((TextView) lina.findViewById(R.id.cr_feed_item_user_follow_action_tv)).getText().toString());
    }

    @Test
    public void aNewNameFromTheProfileIsTheOneOthersSee() throws Exception {
        openLiveRooms("Tess", "Lane");
        // The profile from the header's icon; the name in it is tapped, and the rename rules are accepted
        Screens.tap(main.findViewById(R.id.cr_header_settings_icon_tv));
        Dialog profile = ShadowDialog.getLatestDialog();
        Screens.tap(profile.findViewById(R.id.cr_user_profile_user_name));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cr_dialog_positive_button));
        // Accepting the rename rules starts the edit screen.
        Activity edit = next(main);
        ((TextView) edit.findViewById(R.id.cr_modify_user_profile_edit_text)).setText("Bea");
        Screens.tap(edit.findViewById(R.id.cr_modify_user_profile_done_btn));
        until(edit::isFinishing);
        // Robolectric does not hand a finished activity's result back to its caller, so the edit
        // screen's result code and data are delivered to main here.
        Shadows.shadowOf(main).receiveResult(edit.getIntent(), Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        Screens.tap(profile.findViewById(R.id.cr_user_profile_close));
        // The header icon shows the first letter of the new name.
        assertEquals("B", ((TextView) main.findViewById(R.id.cr_header_settings_icon_tv)).getText().toString());
        // A room started after the rename lists its owner under the new name.
        assertEquals("Bea", speakers(startRoom("Late talk")).get(0).userName);
    }

    @Test
    public void theNicknameNamesTheUserInTheRoomsTrimmed() throws Exception {
        // The personal page's nickname, as the user edits it there
        Screens.tap(tv.findViewById(live.free.tv_us.R.id.main_action_bar_personal_iv));
        Screens.tap(tv.findViewById(live.free.tv_us.R.id.fragment_personal_edit_nickname_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(live.free.tv_us.R.id.dialog_edit_nickname_first_name_et)).setText(" Ann ");
        ((TextView) dialog.findViewById(live.free.tv_us.R.id.dialog_edit_nickname_last_name_et)).setText(" Lee ");
        Screens.tap(dialog.findViewById(live.free.tv_us.R.id.dialog_edit_nickname_action_tv));
        // The toast already shows both parts with their spaces trimmed.
        assertEquals("Your nickname is now Ann Lee.", ShadowToast.getTextOfLatestToast());

        // The rooms' onboarding starts from the nickname
        Screens.tap(Screens.tab(tv, "Live"));
        Activity onboarding = next(tv);
        // The onboarding's name fields are prefilled with the trimmed nickname parts.
        assertEquals("Ann", ((TextView) onboarding.findViewById(R.id.cr_onboarding_page_edit_first_name_et)).getText().toString());
        assertEquals("Lee", ((TextView) onboarding.findViewById(R.id.cr_onboarding_page_edit_last_name_et)).getText().toString());
    }
}
