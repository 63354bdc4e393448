package app.draritra.vlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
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
import app.draritra.vlive.ui.profile.ModifyUserProfileActivity;
import backend.StandInServer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The live rooms as the app opens them: DraritraSDK.init as InitActivity calls it, then show, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    StandInServer server;
    Activity main;
    List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void open() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("freetv.server", "http://127.0.0.1:" + server.port());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DraritraSDK.getInstance().init(host, "live.free.tv_us", "11.37", "uuid-1");
        // A user who went through onboarding before
        DraritraManager.getInstance().preferences().edit().putBoolean("key-onboarding-finish", true)
                .putString("key-user-id", "tess").putString("key-user-name", "Tess").apply();
        DraritraSDK.getInstance().show(host);
        main = next(next(host));
        until(() -> feed().getAdapter().getItemCount() == 4);
    }

    @After
    public void close() {
        // The screens close as the user leaves them, so the next test opens the live rooms anew
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        server.stop();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return open(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
    }

    Activity open(Class<? extends Activity> screen, Intent intent) {
        screens.add(Robolectric.buildActivity(screen, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    RecyclerView feed() {
        return main.findViewById(R.id.cr_host_in_room_list_recycler);
    }

    RoomActivity startRoom(String name) throws Exception {
        main.findViewById(R.id.cr_main_start_room_btn).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.cr_start_room_title_et)).setText(name);
        dialog.findViewById(R.id.cr_start_room_action_tv).performClick();
        RoomActivity room = (RoomActivity) next(main);
        until(() -> speakers(room).size() == 1);
        return room;
    }

    static List<User> speakers(RoomActivity room) {
        return ((RoomRecyclerView) room.findViewById(R.id.cr_listener_list)).getBroadcasterList();
    }

    void refreshFeed(int items) throws Exception {
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        until(() -> feed().getAdapter().getItemCount() == items);
    }

    @Test
    public void aStartedRoomIsListedCanBeEnteredAndEndsWhenItsOwnerLeaves() throws Exception {
        RoomActivity room = startRoom("Late talk");
        assertEquals("Tess", speakers(room).get(0).userName);
        refreshFeed(5);
        feed().findViewHolderForAdapterPosition(1).itemView.performClick();
        RoomActivity entered = (RoomActivity) next(main);
        assertEquals(room.getIntent().getStringExtra("room-id"), entered.getIntent().getStringExtra("room-id"));
        until(() -> speakers(entered).size() == 1);
        entered.findViewById(R.id.cr_host_in_room_leave_btn).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.cr_dialog_positive_button).performClick();
        until(entered::isFinishing);
        refreshFeed(4);
    }

    @Test
    public void aRoomWithoutANameIsNotStarted() throws Exception {
        main.findViewById(R.id.cr_main_start_room_btn).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.cr_start_room_action_tv).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.cr_error_message_empty_room_name), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anAcceptedSeatRequestSeatsTheGuestAndLeavingFreesTheSeat() throws Exception {
        RoomActivity room = startRoom("Late talk");
        String roomId = room.getIntent().getStringExtra("room-id");
        // A second user, on another device, with its own connection to the server
        ClientProxy guest = new ClientProxy();
        String[] token = new String[1];
        boolean[] entered = new boolean[1];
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
        guest.sendRequest(Request.CREATE_USER, new UserRequest("Gus", "@gus", ""));
        until(() -> entered[0]);
        guest.sendRequest(Request.SEAT_INTERACTION, new SeatInteractionRequest(token[0], roomId, "@tess", 1, SeatServiceManager.APPLY));
        TextView message = room.findViewById(R.id.cr_dialog_message);
        until(() -> message.getText().toString().contains("Gus"));
        room.findViewById(R.id.cr_dialog_positive_button).performClick();
        until(() -> speakers(room).size() == 2);
        assertEquals("Gus", speakers(room).get(1).userName);
        guest.sendRequest(Request.LEAVE_ROOM, new RoomRequest(token[0], roomId));
        until(() -> speakers(room).size() == 1);
    }

    @Test
    public void aFollowedUserStaysFollowed() throws Exception {
        TextView follow = feed().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cr_feed_item_user_follow_action_tv);
        follow.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The list as it comes from the server when the rooms are opened again
        main = open(MainActivity.class, main.getIntent());
        until(() -> feed().getAdapter().getItemCount() == 4 && feed().findViewHolderForAdapterPosition(2) != null);
        View lina = feed().findViewHolderForAdapterPosition(2).itemView;
        until(() -> ((TextView) lina.findViewById(R.id.cr_feed_item_user_follower_count_tv)).getText().toString().equals("1 followers"));
        assertEquals(main.getString(R.string.cr_button_following), ((TextView) lina.findViewById(R.id.cr_feed_item_user_follow_action_tv)).getText().toString());
    }

    @Test
    public void aNewNameIsTheOneOthersSee() throws Exception {
        Intent edit = new Intent(main, ModifyUserProfileActivity.class).putExtra("type", 0).putExtra("key-user-name", "Tess");
        Activity screen = open(ModifyUserProfileActivity.class, edit);
        ((TextView) screen.findViewById(R.id.cr_modify_user_profile_edit_text)).setText("Tessa");
        screen.findViewById(R.id.cr_modify_user_profile_done_btn).performClick();
        until(screen::isFinishing);
        assertEquals(2, Shadows.shadowOf(screen).getResultCode());
        assertEquals("Tessa", speakers(startRoom("Late talk")).get(0).userName);
    }
}
