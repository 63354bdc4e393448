/*
 * Runs one live audio room screen. Once recording and storage permissions are granted, it reads
 * the room from the intent, sets up the RTM message manager, builds the views and sends the enter
 * request. The enter response stores the RTC credentials, joins the RTC and RTM channels and
 * decides this user's role. Server pushes arrive through the RTM and RTC listener methods and are
 * applied on the UI thread to the seat layout, the room list and the bottom buttons. Seat
 * applications and invitations share one queue, mSeatInteractionDialogList, which feeds a single
 * top-down popup one entry at a time and also the application-list sheet. Leaving only sends a
 * request; the screen finishes when the leave response arrives, and a background heartbeat logs
 * room analytics each minute and can warn a silent host.
 */
package app.draritra.vlive.ui.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.draritra.R;
import app.draritra.vlive.DraritraManager;
import app.draritra.vlive.DraritraSDK;
import app.draritra.vlive.Config;
import app.draritra.vlive.agora.rtc.RtcEventHandler;
import app.draritra.vlive.agora.rtm.RtmMessageListener;
import app.draritra.vlive.agora.rtm.RtmMessageManager;
import app.draritra.vlive.agora.rtm.model.NotificationMessage;
import app.draritra.vlive.agora.rtm.model.SeatStateMessage;
import app.draritra.vlive.events.LeaveRoomEvent;
import app.draritra.vlive.events.LeaveToJoinRoomEvent;
import app.draritra.vlive.events.SomethingWrongEvent;
import app.draritra.vlive.protocol.manager.SeatServiceManager;
import app.draritra.vlive.protocol.model.model.DialogInfo;
import app.draritra.vlive.protocol.model.model.User;
import app.draritra.vlive.protocol.model.request.AudienceListRequest;
import app.draritra.vlive.protocol.model.request.ModifyUserStateRequest;
import app.draritra.vlive.protocol.model.request.Request;
import app.draritra.vlive.protocol.model.request.RoomRequest;
import app.draritra.vlive.protocol.model.request.SeatInteractionRequest;
import app.draritra.vlive.protocol.model.response.AudienceListResponse;
import app.draritra.vlive.protocol.model.response.EnterRoomResponse;
import app.draritra.vlive.protocol.model.response.LeaveRoomResponse;
import app.draritra.vlive.protocol.model.response.LoginResponse;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.ui.components.RoomRecyclerView;
import app.draritra.vlive.ui.components.RoomSeat;
import app.draritra.vlive.ui.components.bottomLayout.RoomBottomButtonLayout;
import app.draritra.vlive.ui.dialogs.MessageDialog;
import app.draritra.vlive.ui.dialogs.fragments.AudienceInvitationDialogFragment;
import app.draritra.vlive.ui.dialogs.fragments.SeatApplicationDialogFragment;
import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.Global;
import app.draritra.vlive.utils.ViewUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomActivity extends BaseActivity implements
    View.OnClickListener,
    RtcEventHandler,
    RtmMessageListener,
    RoomSeat.RoomSeatListener,
    RoomRecyclerView.RoomRecyclerViewListener,
    AudienceInvitationDialogFragment.InviteAudienceListener
{
    private static final String TAG = RoomActivity.class.getSimpleName();
    
    /**
     * Both entries must be granted before any room setup runs; permissionArrayGranted checks them
     * in order and returns false at the first one that is missing.
     */
    private static final String[] PERMISSIONS = {
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * that come back under any other code are ignored.
     */
    private static final int PERMISSION_REQ = 1;
    
    /**
     * Channel name used for both RTC and RTM, taken from the enter-room response; joinRtmChannel,
     * joinRtcChannel and onLoginResponse all depend on it being set, and the channels are joined
     * only when it is non-null.
     */
    protected String rtcChannelName;
    /**
     * Created in initRoom, which runs only after permissions are granted; leaveRtmChannel
     * null-checks it because onDestroy also runs when permissions were refused and the activity
     * finished early.
     */
    private RtmMessageManager mMessageManager;
    
    private RoomRecyclerView mRoomRecyclerView;
    private RoomBottomButtonLayout mBottomButtons;
    
    private View mSeatInteractionDialog;
    /**
     * The queue entry currently shown in the top-down popup; both the accept and the refuse
     * handler remove this exact object from the list before the next entry is drawn.
     */
    private DialogInfo mSeatInteractionDialogInfo;
    /**
     * Pending seat applications and invitations in arrival order. An entry stays in the list while
     * it is shown and is removed only once answered or found stale; the list size drives the
     * application-list badge, and the application-list fragment is handed this same list.
     */
    private LinkedList<DialogInfo> mSeatInteractionDialogList = new LinkedList<>();
    
    /**
     * Sends the apply, invite, accept and reject calls; it is created in onPermissionGranted, so
     * no seat action can go out before permissions are granted.
     */
    private SeatServiceManager mSeatManager;
    /**
     * Built lazily by updateBroadcasterList, using the seat count of the first seat list it
     * receives; it stays null until seat data arrives, which is why the raise-hand and invite
     * paths return early on null.
     */
    private RoomSeat mSeatLayout;
    
    /**
     * Copy of the room owner built from the enter-room response; it is always placed first in the
     * broadcaster list and is changed in place when the owner's audio state changes.
     */
    private User mOwner;
    
    private Animation mSeatInteractionDialogShowAnimation;
    private Animation mSeatInteractionDialogHideAnimation;
    // seat-user related content -----------------------------------------------------------------//
    
    
    // audience-related content ------------------------------------------------------------------//
    private AudienceInvitationDialogFragment mInviteAudienceDialog;
    // audience-related content ------------------------------------------------------------------//

    private View mHeaderProfileIconLayout;
    private TextView mHeaderProfileIconTextView;
    private ImageView mHeaderProfileIconImageView;
    
    protected String roomName;
    
    /**
     * Member count from RTM notifications and the enter response; the heartbeat derives its
     * listener number from it, and the first-join notification checks it.
     */
    protected int userCount;
    
    /**
     * Host count from the server; a value of 0 makes becomesRole show the wait dialog to the host.
     */
    protected int speakerCount;
    
    /**
     * Starts from the intent extra and is overwritten by becomesRole; in the code shown, every
     * path that sets isHost true also sets isSpeaker true.
     */
    protected boolean isHost;
    
    protected boolean isSpeaker;
    
    protected String roomId;
    
    protected boolean endWhenLeave;
    
    // ---------- behaviors
    
    private void showHeaderProfile(@NonNull Config.UserProfile userProfile, View view){
        // Opens the same profile sheet that a tapped seat icon opens, here for the logged-in user
        // taken from the config profile.
        openProfilePage(userProfile.getUserId(), userProfile.getUserName(), userProfile.getAvatar());
    }
    
    // ---------- animations
    
    private AlphaAnimation mSeatInteractionButtonClickAnimation = new AlphaAnimation(1.0f, 0.5f);
    
    /**
     * Refuse-button path. It fades the tapped button, starts the hide animation, runs the reject
     * runnable, then drops the shown entry and asks for the next one. The removal has to happen
     * before consumeDialogQueue, because the drain shows whatever entry sits at the head of the
     * list.
     */
    private void dismissSeatDialog(@Nullable Runnable dismissRunnable, @NonNull View view){
        view.startAnimation(mSeatInteractionButtonClickAnimation);
        setSeatInteractionDialogVisibility(false);
        if(null != dismissRunnable){
            dismissRunnable.run();
        }
        mSeatInteractionDialogList.remove(mSeatInteractionDialogInfo);
        consumeDialogQueue();
    }
    
    /**
     * Loads both animations once per UI setup. Only the hide animation has a listener: it sets the
     * popup to GONE when it ends, and showSeatInteractionDialog drains the queue only while the
     * popup is GONE, so an entry that arrives mid-fade stays queued.
     */
    private void initSeatDialogAnimation(){
        mSeatInteractionDialogShowAnimation = AnimationUtils.loadAnimation(this, R.anim.cr_seat_interaction_dialog_show);
        mSeatInteractionDialogHideAnimation = AnimationUtils.loadAnimation(this, R.anim.cr_seat_interaction_dialog_hide);
        mSeatInteractionDialogHideAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {
            
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                if(null != mSeatInteractionDialog){
                    mSeatInteractionDialog.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            
            }
        });
    }
    
    /**
     * Showing sets VISIBLE before starting the show animation so the view is drawn at all; hiding
     * only starts the fade and leaves the final visibility change to the hide animation's
     * listener.
     */
    private void setSeatInteractionDialogVisibility(boolean visible){
        if(visible){
            mSeatInteractionDialog.setVisibility(View.VISIBLE);
            mSeatInteractionDialog.startAnimation(mSeatInteractionDialogShowAnimation);
        }else{
            mSeatInteractionDialog.startAnimation(mSeatInteractionDialogHideAnimation);
        }
    }
    
    // ---------- backpress
    
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through the confirm dialog and then
        // leaveRoom, and only the leave response finishes the activity.
        showExitDialog();
    }
    
    private void showExitDialog() {
        // Anyone on a seat, host or speaker, gets the owner wording; only plain listeners, with
        // both flags false, get the audience title and message.
        boolean isAudience = !isSpeaker && !isHost;
        int message;
        if(isAudience) {
            message = R.string.cr_finish_broadcast_message_audience;
        }else{
            message = R.string.cr_end_live_streaming_message_owner;
        }
        int title;
        if(isAudience) {
            title = R.string.cr_finish_broadcast_title_audience;
        }else{
            title = R.string.cr_end_live_streaming_title_owner;
        }
        
        showDialog(title, message, () -> leaveRoomFromExit());
    }
    
    private void leaveRoomFromExit(){
        leaveRoom();
    }
    
    // ---------- triggers & setters
    
    private void audienceApplyForSeat(int seatPosition){
        // seatPosition is the one-based position computed by the raise-hand click; mOwner must
        // already be set, which happens in onEnterRoomResponse.
        mSeatManager.apply(roomId, mOwner.userId, seatPosition);
    }
    
    // audience-related content ------------------------------------------------------------------//

    // audience-related logic
    
    private void setAudienceList(AudienceListResponse response){
        // The fetch response replaces the room list through set, while the re-fetch response adds
        // a page through append; both pass the nextId cursor along with the page.
        mRoomRecyclerView.setAudienceList(response.data.list, response.data.nextId);
    }
    
    private void appendAudienceList(AudienceListResponse response){
        mRoomRecyclerView.appendAudienceList(response.data.list, response.data.nextId);
    }
    
    /**
     * Called only while the invite picker is showing, so mInviteAudienceDialog is known to be
     * non-null here even though it is null before the first invite click.
     */
    private void applyInviteAudienceList(AudienceListResponse response){
        mInviteAudienceDialog.set(response.data.list, response.data.nextId);
    }
    
    private void appendInviteAudience(AudienceListResponse response){
        mInviteAudienceDialog.append(response.data.list, response.data.nextId);
    }
    // audience-related content ------------------------------------------------------------------//
    
    
    // rtc-related logic
    
    @Override
    public void onRtcAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume){
        // A report with zero total volume does not count as activity, so a silent or fully muted
        // room keeps its old last active time and can trigger the host's silent-room alert once
        // 300000 ms have passed.
        if(totalVolume <= 0) return;
        mRoomLastActiveTime = System.currentTimeMillis();
        if(mRoomRecyclerView != null) {
            // The recycler view is touched, so the update is posted to the UI thread; the check
            // above skips it until initUI has built the view.
            runOnUiThread(() -> applyAudioVolume(speakers));
        }
    }
    
    private void applyAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakerStats){
        mRoomRecyclerView.audioIndicate(speakerStats);
    }
    
    @Override
    public void onMyAudioMuted(boolean mute) {
        // Passing -1 keeps the current client role and changes only the mute state, after which
        // the bottom layout is told to refresh its mute button.
        setClientRoleAndAudioState(-1, mute);
        mBottomButtons.updateMuteButton();
    }
    
    /**
     * Writes the new audio state into the shared owner copy and pushes it to the list; the call is
     * ignored until the enter response has built mOwner and the view exists.
     */
    private void applyOwnerAudioState(int audioStat){
        if(mOwner != null && mRoomRecyclerView != null) {
            mOwner.enableAudio = audioStat;
            mRoomRecyclerView.setOwner(mOwner);
        }
    }
    
    // seat-user related content -----------------------------------------------------------------//
    
    @Override
    public void onMeBecomeAudience() {
        // Audience is forced muted by becomesRole, whatever mute state the caller would pass.
        becomesRole(false, false, true);
    }
    
    @Override
    public void onMeBecomeBroadcaster(boolean muted) {
        // This path always clears isHost; the host role is set only from the intent extra or from
        // the enter response.
        becomesRole(false, true, muted);
    }
    
    /**
     * Single place that applies a role: it updates both flags, logs the role event, sets the
     * engine client role and mute, and switches the bottom buttons. Hosts and speakers keep the
     * requested mute flag, while audience is forced muted. Example: becomesRole(false, true,
     * false) gives broadcaster, button state 2 and an open microphone.
     */
    private void becomesRole(boolean isHostRole, boolean isSpeakerRole, boolean audioMuted){
        isHost = isHostRole;
        isSpeaker = isSpeakerRole;
        
        // bottom button roles: 1 host, 2 speaker, 3 audience
        String role;
        int clientRole;
        int buttonState;
        boolean muteFlag;
        if(isHostRole){
            role = "becomeHost";
            clientRole = Constants.CLIENT_ROLE_BROADCASTER;
            buttonState = 1;
            muteFlag = audioMuted;
        }else if(isSpeakerRole){
            role = "becomeSpeaker";
            clientRole = Constants.CLIENT_ROLE_BROADCASTER;
            buttonState = 2;
            muteFlag = audioMuted;
        }else{
            role = "becomeAudience";
            clientRole = Constants.CLIENT_ROLE_AUDIENCE;
            buttonState = 3;
            muteFlag = true;
        }
        
        AnalyticUtils.log(this, role, AnalyticUtils.getRoomParams(roomId, roomName));
        setClientRoleAndAudioState(clientRole, muteFlag);
        mBottomButtons.setRole(buttonState);
        
        // Right after switching to host, a room whose speakerCount is 0 shows an informational
        // wait dialog, so speakerCount must already hold the value from the enter response or the
        // latest seat state.
        if(isHostRole){
            if(speakerCount == 0){
                new MessageDialog(this,
                                  getString(R.string.cr_dialog_wait_speaker_come_title),
                                  getString(R.string.cr_dialog_wait_speaker_come_message),
                                  getString(R.string.cr_dialog_button_ok))
                    .show();
            }
        }
    }
    
    // a client role of -1 leaves the current role unchanged
    private void setClientRoleAndAudioState(int clientRole, boolean muted){
        // The client role reaches the engine only when a real role is given; the mute state always
        // goes to both the engine and the config, so joinRtcChannel and the mute button later read
        // the same value.
        if(clientRole != -1){
            rtcEngine().setClientRole(clientRole);
        }
        rtcEngine().muteLocalAudioStream(muted);
        config().setAudioMuted(muted);
    }
    
    @Override
    public boolean onUserIconLongClicked(String userId, String userName) {
        // A long press on a user icon opens the report dialog, carrying the user together with the
        // room id and name.
        showReportDialog(userId, userName, roomId, roomName);
        return true;
    }
    
    @Override
    public void onUserIconClicked(String userId, String userName, String avatar) {
        openProfilePage(userId, userName, avatar);
    }
    
    private void openProfilePage(String userId, String userName, String avatar){
        // Entries without a user id open nothing.
        if(userId == null || userId.isEmpty()) return;
        if (getSupportFragmentManager() != null) {
            // The profile sheet receives the user and the room context through these argument
            // keys.
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("userName", userName);
            bundle.putString("avatar", avatar);
            bundle.putString("roomId", roomId);
            bundle.putString("roomName", roomName);
            
            UserProfileDialogFragment dialogFragment = new UserProfileDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), "profileDialog");
        }
    }
    
    // communications -----------------------------------------------------------------------------//
    
    // ---------- audience handle seat invitation
    
    private void audienceAcceptInvite(String userId, int jsonPosition){
        // Positions here are the one-based positions carried in the RTM messages, passed through
        // unchanged to the seat manager.
        mSeatManager.audienceAccept(roomId, userId, jsonPosition);
    }
    
    private void audienceRejectInvite(String userId, int jsonPosition){
        mSeatManager.audienceReject(roomId, userId, jsonPosition);
    }
    
    // ---------- host handle seat apply
    
    private void ownerAcceptSeat(String userId, int jsonPosition){
        mSeatManager.ownerAccept(roomId, userId, jsonPosition);
    }
    
    private void ownerRejectSeat(String userId, int jsonPosition){
        mSeatManager.ownerReject(roomId, userId, jsonPosition);
    }
    
    private void sendSeatInteraction(Request request){
        // All seat interactions share one request type; the interaction type inside the request
        // decides the action taken.
        sendRequest(110, request);
    }
    
    @Override
    public void onAudienceInvited(int position, String userId, String userName) {
        // Closes the picker first, then sends the invite for the seat position chosen when the
        // picker was opened.
        if(mInviteAudienceDialog != null && mInviteAudienceDialog.isShowing()){
            mInviteAudienceDialog.dismiss();
        }
        mSeatManager.invite(roomId, userId, position);
    }
    
    @Override
    public void onUserPopUpButtonClicked(String userId, View view) {
        // Resolves the seat by user id. Tapping one's own seat builds a request with interaction
        // type 8, while another user's seat uses type 7 and is named by user name or, if that is
        // empty, by user id. The request carries a one-based position, so seat index 2 is sent as
        // 3, and it goes out only when the dialog is confirmed.
        RoomSeat.SeatItem seatItem = mSeatLayout.getSeatItem(userId);
        String title;
        String message;
        int interactionType;
        if(config().getUserProfile().getUserId().equals(seatItem.userId)){
            title = getResources().getString(R.string.cr_dialog_multi_host_leave_title_host);
            message = getResources().getString(R.string.cr_dialog_multi_host_leave_message_host);
            interactionType = 8;
        }else{
            title = getResources().getString(R.string.cr_dialog_multi_host_leave_title_owner);
            message = String.format(getResources().getString(R.string.cr_dialog_multi_host_leave_message_owner),
                                    TextUtils.isEmpty(seatItem.userName) ? seatItem.userId : seatItem.userName);
            interactionType = 7;
        }
        SeatInteractionRequest request = new SeatInteractionRequest(config().getUserProfile().getToken(), roomId,
                                                                    seatItem.userId, seatItem.position + 1, interactionType);
        showDialog(title, message, R.string.cr_dialog_positive_button, R.string.cr_dialog_negative_button,
                   () -> sendSeatInteraction(request), null);
    }
    
    /**
     * The audio and video flags go out as 1 or 0; both callers in onClick pass false for video, so
     * video is always sent as 0.
     */
    private void modifyUserState(String userId, boolean enableAudio, boolean enableVideo){
        ModifyUserStateRequest request = new ModifyUserStateRequest(config().getUserProfile().getToken(), roomId, userId,
                                                                    enableAudio ? 1 : 0, enableVideo ? 1 : 0, 1);
        sendRequest(107, request);
    }
    
    // ---------- getters & others
    
    private boolean seatIsOpened(int jsonPositionToCheck){
        try {
            if(mSeatLayout != null
                && mSeatLayout.getSeatItem(jsonPositionToCheck - 1) != null
                && mSeatLayout.getSeatItem(jsonPositionToCheck - 1).seatState == 0){
                return true;
            }
        } catch (Exception e) {
            if (DraritraSDK.getInstance().getAnalysisListener() != null) {
                DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(this, e);
            }
        }
        return false;
    }
    
    /**
     * True only when the seat at the one-based position has state 1 and holds this same user; any
     * failure during the lookup yields false.
     */
    private boolean seatIsTaken(String userId, int jsonPositionToCheck){
        try {
            if(mSeatLayout != null
                && mSeatLayout.getSeatItem(jsonPositionToCheck - 1) != null
                && mSeatLayout.getSeatItem(jsonPositionToCheck - 1).seatState == 1
                && mSeatLayout.getSeatItem(jsonPositionToCheck - 1).userId.equals(userId)){
                return true;
            }
        }catch(Exception e){

        }
        return false;
    }
    
    /**
     * Rejects an invitation when this user is already seated, when the layout reports a
     * temporarily taken seat, when an invitation for the same seat is already queued, or when that
     * seat is not open.
     */
    private boolean canAcceptInvitation(int jsonPosition) {
        if(isHost || isSpeaker) return false;
        if(mSeatLayout != null && mSeatLayout.isSeatTempTaken()) return false;
        
        boolean alreadyOnList = false;
        // The duplicate check is per seat, not per inviter: a second invitation for a seat that is
        // already queued is dropped even if it comes from another sender.
        for(DialogInfo info: mSeatInteractionDialogList){
            if(info.isInvitation && info.seatId == jsonPosition){
                alreadyOnList = true;
            }
        }
        if(alreadyOnList) {
            return false;
        }
        if(!seatIsOpened(jsonPosition)) {
            return false;
        }
        return true;
    }
    
    // seat-user related content -----------------------------------------------------------------//
    
    
    // events -------------------------------------------------------------------------------------//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LeaveRoomEvent event) {
        // Handled on the main thread, and only while registered, which is between onStart and
        // onStop.
        leaveRoom();
    }
    
    // rtc and rtm ---------------------------------------------------------------------------------//
    //// rtm-related logic ------------------------------------------------------------------------//
    
    @Override
    public void onRtmLeaveMessage() {
        // A server-initiated leave, posted so that leaveRoom runs on the UI thread.
        runOnUiThread(() -> leaveRoomFromMessage());
    }
    
    private void leaveRoomFromMessage(){
        leaveRoom();
    }
    
    // init after permission granted
    private void onPermissionGranted() {
        
        // init broadcasters and audiences
        mSeatManager = new SeatServiceManager();
        // initUI needs roomId, roomName and the role flags, so initRoom must run first; enterRoom
        // comes last so the response finds every view already in place.
        initUI();
        
        enterRoom(roomId);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Setup continues either right away here or later from onRequestPermissionsResult,
        // depending on the current grant state.
        checkPermissions();
        
        // The heartbeat starts whether or not permissions are granted, and its first run comes
        // after 60000 ms.
        initRoomHeartbeat();
    }
    
    @Override
    public void onDestroy() {
        // Drops pending heartbeat runs, then leaves both channels before the base class finishes
        // destruction.
        mRoomHeartbeatHandler.removeCallbacksAndMessages(null);
        leaveRtcChannel();
        leaveRtmChannel();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows the visible lifetime: EventBus events and RTC callbacks reach this
        // activity only between onStart and onStop.
        EventBus.getDefault().register(this);
        DraritraManager.getInstance().registerRtcHandler(this);
    }
    
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        DraritraManager.getInstance().removeRtcHandler(this);
    }
    
    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED;
    }
    
    private boolean permissionArrayGranted() {
        for (String permission : PERMISSIONS) {
            if (!permissionGranted(permission)) {
                return false;
            }
        }
        return true;
    }
    
    private void checkPermissions() {
        if(!permissionArrayGranted()) {
            ActivityCompat
                .requestPermissions(this, PERMISSIONS, PERMISSION_REQ);
        }else{
            performInit();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reads the real grant state again instead of grantResults; if any permission is still
        // missing, a toast is shown and the activity finishes without entering the room.
        if(requestCode == PERMISSION_REQ){
            if(permissionArrayGranted()){
                performInit();
            }else{
                Toast.makeText(this, R.string.cr_permission_not_granted, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
    
    /**
     * Order matters: initRoom reads the intent and sets up messaging before onPermissionGranted
     * builds the UI and sends the enter request.
     */
    private void performInit(){
        initRoom();
        onPermissionGranted();
    }
    
    // room inits --------------------------------------------------------------------------------//
    
    private void initRoom(){
        // The room id and name read here are later replaced by the values in the enter response.
        Intent intent = getIntent();
        roomName = intent.getStringExtra("room-name");
        roomId = intent.getStringExtra("room-id");
        // When set, leaving the room also finishes the whole Draritra flow, not just this screen.
        endWhenLeave = intent.getBooleanExtra("end-when-leave", false);
        isHost = intent.getBooleanExtra("is-room-owner", false);
        // Speaker starts equal to host; the enter response can still set it from this user's seat
        // role.
        isSpeaker = isHost;
        
        mMessageManager = RtmMessageManager.instance();
        mMessageManager.init(rtmClient());
        mMessageManager.registerMessageHandler(this);
        mMessageManager.setCallbackThread(new Handler(getMainLooper()));
        mMessageManager.setActivity(this);
    }
    
    // LISTENER
    
    @Override
    public void onResponseError(int requestType, int inReasonCode, String inReasonText) {
        // Type 104 is what fetchAudienceList sends, so its failure clears the loading state in
        // both the list and the invite picker; a 404 on type 102, the enter request, sends a leave
        // request instead.
        super.onResponseError(requestType, inReasonCode, inReasonText);
        if(requestType == 104) {
            if(mRoomRecyclerView != null){mRoomRecyclerView.setRequesting(false);}
            if(mInviteAudienceDialog != null && mInviteAudienceDialog.isShowing()){mInviteAudienceDialog.setRequesting(false);}
        }else if(requestType == 102 && inReasonCode == 404){
            leaveRoom();
        }
    }
    
    @Override
    @SuppressLint("StringFormatMatches")
    public void onRtmSeatApplied(String userId, String userName, String avatar, int position) {
        // Only the host handles seat applications; everyone else ignores them.
        if(!isHost) return;
        String title = getString(R.string.cr_live_room_host_in_audience_apply_title);
        // The message shows the applicant's name and the one-based position exactly as received.
        String message = String.format(getString(R.string.cr_live_room_host_in_audience_apply_owner_message_simple), userName, position);
        Runnable positiveRunnable = () -> ownerAcceptSeat(userId, position);
        Runnable negativeRunnable = () -> ownerRejectSeat(userId, position);
        
        // Queued as an application, not an invitation, and it replaces any earlier pending entry
        // from the same user.
        showSeatInteractionDialog(title, message, positiveRunnable, negativeRunnable, userName, userId, avatar, position, false);
        
        // The badge shows the queue size right after this entry was added.
        mBottomButtons.updateApplicationListCount(mSeatInteractionDialogList.size());
    }
    
    @Override
    public void onRtmApplicationAccepted(long timeStamp, String userId, String userName, int position) {
        ViewUtils.showShortToast(this, getString(R.string.cr_message_apply_seat_success));
    }
    
    @Override
    public void onRtmApplicationRejected(long timeStamp, String userId, String userName, int position) {
        showSingleButtonConfirmDialog(getResources().getString(R.string.cr_live_room_host_in_apply_rejected),
                                                    String.format(getResources().getString(R.string.cr_live_room_host_in_apply_rejected_message),
                                                        userName));
    }
    
    @Override
    @SuppressLint("StringFormatMatches")
    public void onRtmSeatInvited(String userId, String userName, String avatar, int position) {
        // Invitations that cannot be taken now are dropped silently, without sending a reject.
        if(!canAcceptInvitation(position)) return;
        String title = getResources().getString(R.string.cr_live_room_host_in_invite_user_list_action_sheet_title);
        String message = String.format(getResources().getString(R.string.cr_live_room_host_in_invited_by_owner_simple), userName);
        Runnable positiveRunnable = () -> audienceAcceptInvite(userId, position);
        Runnable negativeRunnable = () -> audienceRejectInvite(userId, position);

        showSeatInteractionDialog(title, message, positiveRunnable, negativeRunnable, userName, userId, avatar, position, true);
    }
    
    @Override
    public void onRtmInvitationAccepted(long timeStamp, String userId, String userName, int position) {
        ViewUtils.showShortToast(this, getString(R.string.cr_message_invite_success));
    }
    
    @Override
    public void onRtmInvitationRejected(long timeStamp, String userId, String userName, int position) {
        // No rejection dialog is shown if the layout already has this user on that seat.
        if(seatIsTaken(userId, position)) return;
        showSingleButtonConfirmDialog(getResources().getString(R.string.cr_live_room_host_in_invite_rejected),
                                      String.format(getResources().getString(R.string.cr_live_room_host_in_invite_rejected_message),
                                          userName));
    }
    
    @Override
    public void onRtmHostLeaveSeat(String userId, String userName, int position) {
    }
    
    @Override
    public void onRtmOwnerForceLeaveSeat(String userId, String userName, int position) {
    }
    
    @Override
    public void onRtmTokenExpired() {
    
    }
    
    @Override
    public void onRtmPeersOnlineStatusChanged(Map<String, Integer> statusMap) {
    
    }
    
    @Override
    public void onFetchAudienceListResponse(AudienceListResponse response) {
        // Each view gets the same page: the room list once it is built, the picker only while
        // showing. Both updates are posted to the UI thread.
        super.onFetchAudienceListResponse(response);
        if(mRoomRecyclerView != null) {
            runOnUiThread(() -> setAudienceList(response));
        }
        
        if(mInviteAudienceDialog != null && mInviteAudienceDialog.isShowing()){
            runOnUiThread(() -> applyInviteAudienceList(response));
        }
    }
    
    @Override
    public void onRtmChannelNotification(int inUserCount, List<NotificationMessage.NotificationItem> messages) {
        // The count is stored before posting, and only the first notification item is handled.
        userCount = inUserCount;
        if(messages != null && messages.size() > 0) {
            NotificationMessage.NotificationItem item = messages.get(0);
            runOnUiThread(() -> handleChannelNotificationItem(item));
        }
    }
    
    private void handleChannelNotificationItem(NotificationMessage.NotificationItem item){
        if (item.state == 1) { //join event
            // When a join leaves the host with userCount 2, a notification naming the joiner and
            // carrying the room id is sent through the notification listener, if one is set.
            if(isHost && userCount == 2){
                String notificationMessage = String.format(getString(R.string.cr_notification_first_speaker_joined_message), item.userName);
                ArrayMap<String, String> notificationExtra = new ArrayMap<>();
                notificationExtra.put("roomId", roomId);
                if (DraritraSDK.getInstance().getNotificationListener() != null) {
                    DraritraSDK.getInstance().getNotificationListener().sendNotification(this, "", notificationMessage, "join", notificationExtra);
                }
            }
        }
        
        // Every event except this user's own leave refreshes the audience list; the own-leave case
        // skips the fetch.
        boolean isSelfLeave = item.state == 0 && item.userId.equals(config().getUserProfile().getUserId());
        if(!isSelfLeave) {
            fetchAudienceList();
        }
    }
    
    @Override
    public void onReFetchAudienceListResponse(AudienceListResponse response) {
        super.onReFetchAudienceListResponse(response);
        if(mRoomRecyclerView != null) {
            runOnUiThread(() -> appendAudienceList(response));
        }
    
        if(mInviteAudienceDialog != null && mInviteAudienceDialog.isShowing()){
            runOnUiThread(() -> appendInviteAudience(response));
        }
    }
    
    @Override
    public void onRtmChannelMessageReceived(String channel, String sender, String message) {
    
    }
    
    @Override
    public void onRtmConnectionStateChanged(int state, int reason) {
    
    }
    
    @Override
    public void onRtmMemberCountUpdated(int count) {
    
    }
    
    @Override
    public void onRtmAttributesUpdated(List<RtmChannelAttribute> attributes) {
    
    }
    
    @Override
    public void onRtmMemberJoined(RtmChannelMember member) {
    
    }
    
    @Override
    public void onRtmMemberLeft(RtmChannelMember member) {
    }
    
    @Override
    public void onRtmOwnerStateChanged(String channelName, String speakerId, int attribute, int audioState, int newState) {
        runOnUiThread(() -> applyOwnerAudioState(audioState));
    }
    
    @Override
    public void onRtmSeatStateChanged(SeatStateMessage.SeatStateInfo seatInfo) {
        runOnUiThread(() -> applySeatStateInfo(seatInfo));
    }
    
    private void applySeatStateInfo(SeatStateMessage.SeatStateInfo seatInfo){
        // speakerCount updates on every message, but the seat layout changes only for a non-empty
        // list; the audience list is fetched again either way.
        speakerCount = seatInfo.hostCount;
        
        if (seatInfo.list != null && !seatInfo.list.isEmpty()) {
            updateBroadcasterList(seatInfo.list);
        }
        fetchAudienceList();
    }
    
    // NETWORK
    
    public void enterRoom(String enterRoomId) {
        // The enter request carries the token, the room id and the user's id and name; its result
        // arrives in onEnterRoomResponse or in onResponseError.
        RoomRequest request = new RoomRequest(
            config().getUserProfile().getToken(),
            enterRoomId,
            config().getUserProfile().getUserId(),
            config().getUserProfile().getUserName()
        );
        sendRequest(102, request);
    }
    
    public void leaveRoom() {
        // Only sends the leave request; the screen closes in onLeaveRoomResponse, not here.
        RoomRequest request = new RoomRequest(
            config().getUserProfile().getToken(),
            roomId
        );
        sendRequest(103, request);
    }
    
    public void joinRtcChannel() {
        // Joins with the RTC token and uid stored from the enter response, with the uid cast to
        // int. Seated users then get the broadcaster role with the saved mute state, while all
        // others become muted audience.
        rtcEngine().joinChannel(
            config().getUserProfile().getRtcToken(),
            rtcChannelName,
            null,
            (int)config().getUserProfile().getAgoraUid());
        
        if(isHost || isSpeaker){
            setClientRoleAndAudioState(Constants.CLIENT_ROLE_BROADCASTER, config().isAudioMuted());
        }else{
            setClientRoleAndAudioState(Constants.CLIENT_ROLE_AUDIENCE, true);
        }
    }
    
    public void leaveRtcChannel() {
        rtcEngine().leaveChannel();
    }
    
    public void joinRtmChannel() {
        mMessageManager.joinChannel(rtcChannelName, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
            
            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }
    
    public void leaveRtmChannel() {
        if (mMessageManager != null) {
            // The handler is removed before leaving, so later RTM callbacks no longer reach this
            // activity.
            mMessageManager.removeMessageHandler(this);
            mMessageManager.leaveChannel(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }
    
                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        }
    }
    
    @Override
    public void onEnterRoomResponse(EnterRoomResponse response) {
        super.onEnterRoomResponse(response);
        // Non-zero codes get no handling here beyond what the base class does.
        if(response.code == 0){
            AnalyticUtils.log(this, "joinRoom", AnalyticUtils.getRoomParams(roomId, roomName));
            Config.UserProfile userProfile = config().getUserProfile();
            // The token and uid must be stored before joinRtcChannel, which reads both from the
            // profile.
            userProfile.setRtcToken(response.data.user.rtcToken);
            userProfile.setAgoraUid(response.data.user.uid);
            
            EnterRoomResponse.RoomInfo room = response.data.room;
            rtcChannelName = room.channelName;
            roomId = room.roomId;
            roomName = room.roomName;
            userCount = room.currentUsers;
            speakerCount = room.hostCount;
            
            // Both channels are joined only with a channel name and a message manager; otherwise
            // the room is left and a sticky SomethingWrongEvent is posted, which EventBus also
            // delivers to subscribers that register later.
            if(rtcChannelName != null && mMessageManager != null){
                joinRtmChannel();
                joinRtcChannel();
                Global.isUserInsideRoom = true;
            }else{
                leaveRoom();
                EventBus.getDefault().postSticky(new SomethingWrongEvent());
            }
            
            AnalyticUtils.log(this, "pageImpression", AnalyticUtils.getPageImpressionParams("room", roomId, roomName));
            
            EnterRoomResponse.RoomInfo roomInfo = response.data.room;
            roomId = roomInfo.roomId;
            speakerCount = roomInfo.hostCount;
            User owner = roomInfo.owner;
            // The owner is copied field by field and set before the UI work is posted, so
            // updateBroadcasterList can place it first.
            mOwner = new User(owner.userId, owner.userName, owner.avatar, owner.verified, owner.role, owner.uid, owner.enableAudio);
            
            runOnUiThread(() -> applyEnterRoomResponse(response));
        }
    }
    
    private void applyEnterRoomResponse(EnterRoomResponse inputResponse){
        // Seat data from the enter response seeds the seat layout before the role check, because
        // that check reads the broadcaster list built from it.
        List<SeatStateMessage.SeatStateMessageDataItem> seatInfoList = inputResponse.data.room.coVideoSeats;
        if(seatInfoList != null && !seatInfoList.isEmpty()) {
            initSeatState(seatInfoList);
        }
        
        String currentUserId = config().getUserProfile().getUserId();
        if(mRoomRecyclerView != null){
            mRoomRecyclerView.setup(RoomActivity.this, roomId, roomName);
        
            boolean shouldMute = true;
            List<User> broadcasterList = mRoomRecyclerView.getBroadcasterList();
            if(broadcasterList != null){
                for(User user: broadcasterList){
                    // Looks for this user among the broadcasters: role 1 sets host and speaker,
                    // role 2 sets speaker. Mute is enableAudio != 1, so 1 opens the microphone and
                    // 0 mutes it. If the user is not found, mute stays true and both flags keep
                    // their earlier values.
                    if(user.userId.equals(currentUserId)){
                        if(user.role == 1){
                            isHost = true;
                            isSpeaker = true;
                            shouldMute = user.enableAudio != 1;
                        }else if(user.role == 2){
                            isSpeaker = true;
                            shouldMute = user.enableAudio != 1;
                        }
                    }
                }
            }
            
            becomesRole(isHost, isSpeaker, shouldMute);
        }
    
        // The fetch runs even when the recycler view is missing.
        fetchAudienceList();
    }
    
    @Override
    public void onLeaveRoomResponse(LeaveRoomResponse response) {
        super.onLeaveRoomResponse(response);
        // Clears the global in-room flag first; with endWhenLeave set, the manager singleton's
        // finish() also runs before this activity finishes.
        Global.isUserInsideRoom = false;
        AnalyticUtils.log(this, "leaveRoom", AnalyticUtils.getRoomParams(roomId, roomName));
        if(endWhenLeave){
            DraritraManager.getInstance().finish();
        }
        finish();
    }
    
    @Override
    public void onLoginResponse(LoginResponse response) {
        super.onLoginResponse(response);
        // After a successful login response, channels are joined again only if a channel name is
        // already known from an earlier room entry.
        if(response != null && response.code == 0 && rtcChannelName != null && mMessageManager != null){
            joinRtmChannel();
            joinRtcChannel();
        }
    }
    
    @Override
    public void onRtcJoinChannelSuccess(String channel, int uid, int elapsed) {
    }
    
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }
    
    @Override
    public void onRtcRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
    
    @Override
    public void onRtcAudioRouteChanged(int routing) {
    }
    
    @Override
    public void onRtcChannelMediaRelayStateChanged(int state, int code) {
    }
    
    @Override
    public void onRtcChannelMediaRelayEvent(int code) {
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // On the first resume, roomId and roomName can still be null if permissions were not yet
        // granted or initRoom has not run.
        Map<String, Object> info = AnalyticUtils.getPageImpressionParams("room", roomId, roomName);
        AnalyticUtils.log(this, "pageImpression", info);
    }
    
    /**
     * Copies each seat and user from the enter response into fresh seat-state objects, the same
     * shape that RTM seat updates carry, so both feed updateBroadcasterList. Every entry needs a
     * non-null seat and a non-null user.
     */
    private void initSeatState(List<SeatStateMessage.SeatStateMessageDataItem> seatInfoList) {
        List<SeatStateMessage.SeatStateMessageDataItem> seatStateList = new ArrayList<>();
        for (SeatStateMessage.SeatStateMessageDataItem seatInfo : seatInfoList) {
            SeatStateMessage.SeatStateMessageDataItem item = new SeatStateMessage.SeatStateMessageDataItem();
            SeatStateMessage.SeatState seatState = new SeatStateMessage.SeatState();
            seatState.no = seatInfo.seat.no;
            seatState.state = seatInfo.seat.state;
            item.seat = seatState;
    
            SeatStateMessage.UserState userState = new SeatStateMessage.UserState();
            userState.userId = seatInfo.user.userId;
            userState.userName = seatInfo.user.userName;
            userState.avatar = seatInfo.user.avatar;
            userState.verified = seatInfo.user.verified;
            userState.uid = seatInfo.user.uid;
            userState.enableAudio = seatInfo.user.enableAudio;
            userState.enableVideo = seatInfo.user.enableVideo;
            item.user = userState;
    
            seatStateList.add(item);
        }
        
        updateBroadcasterList(seatStateList);
    }
    
    /**
     * The seat count is fixed by the first list; later lists only go to updateStates on the same
     * layout. The owner, if known, heads the list, followed by the layout's seated users; a null
     * owner is logged instead.
     */
    private void updateBroadcasterList(@NonNull List<SeatStateMessage.SeatStateMessageDataItem> seatStateList) {
        if (mSeatLayout == null) {
            mSeatLayout = new RoomSeat(this, seatStateList.size());
            mSeatLayout.setSeatListener(this);
        }
        mSeatLayout.updateStates(seatStateList);
        
        ArrayList<User> users = new ArrayList<>();
        if(mOwner != null) {
            users.add(mOwner);
        }else{
            AnalyticUtils.log(this, "ownerNull", null);
        }
        users.addAll(mSeatLayout.getBroadcasterList());
        
        if(mRoomRecyclerView != null){
            mRoomRecyclerView.setBroadcasterList(users);
        }
    }
    
    private void initUI() {
        // Inflates the layout only after permissions, so every view field stays null until then.
        // It also asks the engine for volume reports every 1500 ms, which feed
        // onRtcAudioVolumeIndication.
        setContentView(R.layout.cr_activity_room);
    
        mHeaderProfileIconLayout = findViewById(R.id.cr_header_settings_icon_layout);
        mHeaderProfileIconTextView = findViewById(R.id.cr_header_settings_icon_tv);
        mHeaderProfileIconImageView = findViewById(R.id.cr_header_settings_icon_iv);
        setHeaderProfileIcon();
    
        mSeatInteractionDialog = findViewById(R.id.cr_top_down_dialog);
        initSeatDialogAnimation();
    
        // bottom buttons
        mBottomButtons = findViewById(R.id.cr_host_in_bottom_layout);
        mBottomButtons.init();
        // The initial buttons follow the role from the intent; the enter response may change them
        // later through becomesRole.
        mBottomButtons.setRole(
            isHost ? 1 :
                isSpeaker ? 2 : 3
        );
        
        findViewById(R.id.cr_multi_host_live_bottom_mute_btn).setOnClickListener(this);
        findViewById(R.id.cr_multi_host_live_bottom_raise_hand_btn).setOnClickListener(this);
        findViewById(R.id.cr_multi_host_live_bottom_invite_btn).setOnClickListener(this);
        findViewById(R.id.cr_multi_host_live_bottom_application_list_btn).setOnClickListener(this);
    
        findViewById(R.id.cr_host_in_room_leave_btn).setOnClickListener(this);
    
        // recycler view, includes seats
        mRoomRecyclerView = findViewById(R.id.cr_listener_list);
        mRoomRecyclerView.init();
        // Set up again with the server's room id and name once the enter response arrives.
        mRoomRecyclerView.setup(this, roomId, roomName);
        mRoomRecyclerView.setListener(this);
        // rtc related settings
        rtcEngine().enableAudioVolumeIndication(1500, 3, false);
    }
    
    public void setHeaderProfileIcon(){
        // The icon shows the user's avatar or name through ViewUtils; tapping it opens this user's
        // own profile sheet.
        Config.UserProfile userProfile = config().getUserProfile();
        String userName = userProfile.getUserName();
        String modelIcon = userProfile.getAvatar();
        ViewUtils.setUserIcon(mHeaderProfileIconTextView, mHeaderProfileIconImageView, userName, modelIcon);
        mHeaderProfileIconLayout.setOnClickListener(v -> showHeaderProfile(userProfile, v));
    }
    
    // ---------- dialogs
    
    private void showSeatDialogFromInfo(@NonNull DialogInfo dialogInfo){
        // Note the argument order: the negative text id comes before the positive one, matching
        // the showTopDownDialog signature.
        showTopDownDialog(
            dialogInfo.title,
            dialogInfo.message,
            dialogInfo.negativeButtonId,
            dialogInfo.positiveButtonId,
            dialogInfo.positiveRunnable,
            dialogInfo.negativeRunnable,
            dialogInfo.seatId);
    }
    
    /**
     * Reuses the single popup view: the texts and both click listeners are replaced on every show,
     * so only the runnables of the latest shown entry stay bound.
     */
    private void showTopDownDialog(String title, String message, int negativeTextId, int positiveTextId, @Nullable Runnable positiveRunnable, @Nullable Runnable negativeRunnable, int position) {
        setSeatInteractionDialogVisibility(true);
        
        ((TextView)mSeatInteractionDialog.findViewById(R.id.cr_dialog_title)).setText(title);
        ((TextView)mSeatInteractionDialog.findViewById(R.id.cr_dialog_message)).setText(message);
    
        TextView negativeButton = mSeatInteractionDialog.findViewById(R.id.cr_dialog_negative_button);
        negativeButton.setText(negativeTextId);
        negativeButton.setOnClickListener(v -> dismissSeatDialog(negativeRunnable, v));
        
        TextView positiveButton = mSeatInteractionDialog.findViewById(R.id.cr_dialog_positive_button);
        positiveButton.setText(positiveTextId);
        positiveButton.setOnClickListener(v -> {
            v.startAnimation(mSeatInteractionButtonClickAnimation);
            setSeatInteractionDialogVisibility(false);
            // Before accepting, a still-open seat is marked locally with state 3 at index position
            // - 1, so position 2 marks index 1, and then the accept runnable runs.
            if (seatIsOpened(position)) {
                SeatStateMessage.SeatState state = new SeatStateMessage.SeatState();
                state.state = 3;
                mSeatLayout.refreshSeatStates(position - 1, state, null);
            }
            if (null != positiveRunnable) {
                positiveRunnable.run();
            }
            // Same queue bookkeeping as dismissSeatDialog: drop the shown entry, then drain for
            // the next one.
            mSeatInteractionDialogList.remove(mSeatInteractionDialogInfo);
            consumeDialogQueue();
    
        });
    }
    
    /**
     * Entry point for queued seat prompts. Earlier entries from the same user id are removed,
     * leaving that user with one pending prompt at the tail. If the application-list fragment is
     * open it is refreshed instead; otherwise the queue drains only when the popup is GONE, so an
     * open prompt is not replaced.
     */
    public void showSeatInteractionDialog(String title, String message, Runnable positiveRunnable, Runnable negativeRunnable, String userName, String userId, String avatar, int seatId, boolean isInvitation){
        Iterator<DialogInfo> it = mSeatInteractionDialogList.iterator();
        while(it.hasNext()){
            DialogInfo info = it.next();
            if(info.userId.equals(userId)){
                it.remove();
            }
        }
    
        DialogInfo info = new DialogInfo();
        info.title = title;
        info.message = message;
        info.positiveRunnable = positiveRunnable;
        info.negativeRunnable = negativeRunnable;
        // The buttons always read refuse and accept, for both applications and invitations.
        info.negativeButtonId = R.string.cr_dialog_negative_button_refuse;
        info.positiveButtonId = R.string.cr_dialog_positive_button_accept;
        info.userName = userName;
        info.userId = userId;
        info.avatar = avatar;
        info.seatId = seatId;
        info.isInvitation = isInvitation;
        
        mSeatInteractionDialogList.add(info);
    
        // update list fragment
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("seatApplicationDialog");
        if(fragment instanceof SeatApplicationDialogFragment){
            ((SeatApplicationDialogFragment)fragment).updateData();
        }else {
            if(mSeatInteractionDialog.getVisibility() == View.GONE) {
                consumeDialogQueue();
            }
        }
    }
    
    private void consumeDialogQueue(){
        // The drain runs on the UI thread, the same thread that changes the list.
        Runnable line = () -> drainDialogQueue();
        try{
            // Exceptions from posting are only reported to the analysis listener, if one is set.
            runOnUiThread(line);
        }catch (Exception e){
            if(DraritraSDK.getInstance().getAnalysisListener() != null){
                DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(this, e);
            }
        }
    }
    
    /**
     * Walks the queue from its head: stale invitations are dropped, entries for seats that are no
     * longer open are auto-rejected and dropped, and the first entry whose seat is open is shown
     * and kept in place.
     */
    private void drainDialogQueue(){
        try {
            // Runs on the UI thread, which also adds to and removes from the same LinkedList.
            // Any exception is caught below and only logged. At most one entry is shown per
            // pass; the loop breaks after posting
            // it to the UI thread.
            while (!mSeatInteractionDialogList.isEmpty() && mSeatInteractionDialogList.peek() != null) {
                DialogInfo dialogInfo = mSeatInteractionDialogList.peek();
                if (dialogInfo.title != null) {
                    // invitation info should be removed if i am already a broadcaster
                    if(dialogInfo.isInvitation && (isSpeaker || mSeatLayout.isSeatTempTaken())) {
                        mSeatInteractionDialogList.poll();
                        continue;
                    }
                    // A closed seat runs the entry's negative runnable before it is dropped, so an
                    // application for a seat filled in the meantime sends a reject.
                    boolean dialogCanDisplay = seatIsOpened(dialogInfo.seatId);
            
                    if (dialogCanDisplay) {
                        // The shown entry stays in the list; the accept and refuse handlers remove
                        // it.
                        this.mSeatInteractionDialogInfo = dialogInfo;
                        runOnUiThread(() -> showSeatDialogFromInfo(dialogInfo));
                        break;
                    } else {
                        if(dialogInfo.negativeRunnable != null) {
                            dialogInfo.negativeRunnable.run();
                        }
                        mSeatInteractionDialogList.poll();
                    }
                }
            }
        } catch (Exception e) {
            if (DraritraSDK.getInstance().getAnalysisListener() != null) {
                DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(this, e);
            }
        }
        // The badge refreshes after every pass, including passes that ended in a caught exception.
        runOnUiThread(() -> updateApplicationListCount());
    }
    
    private void updateApplicationListCount(){
        mBottomButtons.updateApplicationListCount(mSeatInteractionDialogList.size());
    }
    
    @Override
    public void onClick(View v) {
        // The analytics params are built once for whichever button was tapped.
        Map<String, Object> info = AnalyticUtils.getRoomParams(roomId, roomName);
        int id = v.getId();
        if (id == R.id.cr_host_in_room_leave_btn) {
            onBackPressed();
        } else if (id == R.id.cr_multi_host_live_bottom_mute_btn) {
            String userId = config().getUserProfile().getUserId();
            boolean mute;
            try {
                // On the first tap there is no tag yet, so unboxing null throws and mute becomes
                // true; after that the stored tag flips on every tap.
                mute = !((boolean) v.getTag());
            } catch (NullPointerException e) {
                mute = true;
            }
            v.setTag(mute);
            int icon = mute ? R.string.gmd_mic_off : R.string.gmd_mic;
            ViewUtils.changeIconicsIcon((ImageView)v, getString(icon));
            // Only seated users change the engine. The server state update goes out for the host
            // every time, and for a speaker only when the layout has a seat for that user.
            if(isHost || isSpeaker) {
                setClientRoleAndAudioState(-1, mute);
            }
            
            if(isHost) {
                modifyUserState(userId, !mute, false);
            } else if(isSpeaker) {
                if(mSeatLayout.getSeatItem(userId) != null){
                    modifyUserState(userId, !mute, false);
                }
            }
        } else if (id == R.id.cr_multi_host_live_bottom_raise_hand_btn) {
            if(mSeatLayout == null) return;
            AnalyticUtils.log(this, "raiseHand", info);
            // A result of -1 becomes 0 here and shows the no-seat dialog; otherwise index 1, for
            // example, applies for position 2.
            int ownerSelectIndex = mSeatLayout.getAvailableSeatPosition() + 1;
            if(ownerSelectIndex == 0){
                new MessageDialog(this,
                                  getString(R.string.cr_live_room_host_in_no_seat_available_title),
                                  getString(R.string.cr_live_room_host_in_no_seat_available_message),
                                  getString(R.string.cr_dialog_button_ok))
                    .show();
                return;
            }
            showDialog(R.string.cr_live_room_host_in_audience_apply_title, R.string.cr_live_room_host_in_audience_apply_message, ()->{
                audienceApplyForSeat(ownerSelectIndex);
            });
        } else if (id == R.id.cr_multi_host_live_bottom_application_list_btn) {
            AnalyticUtils.log(this, "applicationList", info);
            // The fragment gets the pending-entry list and refreshes the badge when dismissed; the
            // popup is hidden at once, without its animation, while the list is open.
            SeatApplicationDialogFragment seatApplicationListDialogFragment = new SeatApplicationDialogFragment(mSeatInteractionDialogList, new SeatApplicationDialogFragment.SeatApplicationDialogInterface() {
                @Override
                public void onDismiss() {
                    if(mBottomButtons != null) {
                        mBottomButtons.updateApplicationListCount(mSeatInteractionDialogList.size());
                    }
                }
            });
            seatApplicationListDialogFragment.show(getSupportFragmentManager(), "seatApplicationDialog");
            mSeatInteractionDialog.setVisibility(View.GONE);
        } else if (id == R.id.cr_multi_host_live_bottom_invite_btn) {
            if(mSeatLayout == null) return;
            AnalyticUtils.log(this, "inviteAudience", info);
            int position = mSeatLayout.getAvailableSeatPosition();
            position += 1; // json position = seat position + 1;
            if(position == 0){
                new MessageDialog(this,
                                  getString(R.string.cr_live_room_host_in_no_seat_available_title),
                                  getString(R.string.cr_live_room_host_in_no_seat_available_message),
                                  getString(R.string.cr_dialog_button_ok))
                                    .show();
            }else{

                // A new picker is created per tap: it is shown, given the room and the one-based
                // seat, then filled by the audience fetch, whose response reaches it only while it
                // is showing.
                mInviteAudienceDialog = new AudienceInvitationDialogFragment();
                mInviteAudienceDialog.show(getSupportFragmentManager(), "audienceInvitationDialog");
                mInviteAudienceDialog.setup(roomId, position);
                mInviteAudienceDialog.setListener(this);
                fetchAudienceList();
            }
        }
    }
    
    // api call
    private void fetchAudienceList() {
        // The response comes back in onFetchAudienceListResponse, and a failure in onResponseError
        // under the same type 104.
        AudienceListRequest request = new AudienceListRequest(config().getUserProfile().getToken(), roomId, null, 2);
        sendRequest(104, request);
    }
    
    // room heartbeat
    
    protected Handler mRoomHeartbeatHandler;
    /**
     * The runnable reposts itself at the end of each run, giving one heartbeat per 60000 ms on the
     * heartbeat thread.
     */
    protected Runnable mRoomHeartbeatRunnable;
    /**
     * Incremented before each log, so the first heartbeat reports 1.
     */
    protected int mRoomHeartbeatCount = 0;
    
    private void initRoomHeartbeat() {
        // Heartbeats run on their own background thread, not the UI thread; onDestroy removes the
        // pending posts from its handler.
        HandlerThread thread = new HandlerThread("Draritra.roomHeartbeat");
        thread.start();
        mRoomHeartbeatHandler = new Handler(thread.getLooper());
        mRoomHeartbeatRunnable = () -> onRoomHeartbeat();
        mRoomHeartbeatHandler.postDelayed(mRoomHeartbeatRunnable, 60000);
    }
    
    private void onRoomHeartbeat() {
        mRoomHeartbeatCount++;
        // Counts include the owner: speakers are speakerCount + 1 and listeners userCount -
        // speakerCount - 1. Example: userCount 10 and speakerCount 3 log 4 speakers and 6
        // listeners.
        Map<String, Object> info = AnalyticUtils.getRoomHeartbeatParams(roomId, roomName, speakerCount + 1, userCount - speakerCount - 1, mRoomHeartbeatCount);
        AnalyticUtils.log(this, "roomHeartbeat", info);
        long currentTime = System.currentTimeMillis();
        // Only the host is alerted, after 300000 ms, five minutes, without a nonzero volume
        // report, and at most one alert is shown at a time. One dialog action leaves the room; the
        // other resets the active time and arms the alert again.
        if(isHost && mShouldShowSilentAlertDialog && (currentTime - mRoomLastActiveTime) >= 300000){
            showDialog(R.layout.cr_dialog_silent_room_alert, () -> leaveRoom(), new Runnable() {
                @Override
                public void run() {
                    mRoomLastActiveTime = System.currentTimeMillis();
                    mShouldShowSilentAlertDialog = true;
                }
            });
            // Disarmed as soon as the alert is shown, so later heartbeats do not stack more
            // alerts.
            mShouldShowSilentAlertDialog = false;
        }
        // Rescheduled on every run, whether or not an alert was shown.
        mRoomHeartbeatHandler.postDelayed(mRoomHeartbeatRunnable, 60000);
    }
    
    @Override
    public void onVerifyUserResponse(LoginResponse loginResponse) {
    }
    
    /**
     * Set at creation and updated by nonzero volume reports and by the alert's keep action.
     */
    protected long mRoomLastActiveTime = System.currentTimeMillis();
    protected boolean mShouldShowSilentAlertDialog = true;
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LeaveToJoinRoomEvent event) {
        // Leaves the current room only when asked to join a different one; the same id, or no
        // current id, is ignored.
        String joinRoomId = event.getJoinRoomId();
        if(this.roomId != null && !this.roomId.isEmpty()
            && !this.roomId.equals(joinRoomId)) {
            leaveRoom();
        }
    }

    // Static entry points used by the runnables and listeners that post work for this activity.
    public static void acceptSeatApplication(RoomActivity activity, String userId, int position) {
        activity.ownerAcceptSeat(userId, position);
    }

    public static void rejectSeatApplication(RoomActivity activity, String userId, int position) {
        activity.ownerRejectSeat(userId, position);
    }

    public static void audienceAcceptInvitation(RoomActivity activity, String userId, int position) {
        activity.audienceAcceptInvite(userId, position);
    }

    public static void audienceRejectInvitation(RoomActivity activity, String userId, int position) {
        activity.audienceRejectInvite(userId, position);
    }

    public static void setAudienceListOnRecycler(RoomActivity activity, AudienceListResponse response) {
        activity.setAudienceList(response);
    }

    public static void handleAudienceList(RoomActivity activity, AudienceListResponse response) {
        activity.appendAudienceList(response);
    }

    public static void showAudienceList(RoomActivity activity, AudienceListResponse response) {
        activity.applyInviteAudienceList(response);
    }

    public static void appendInviteAudienceList(RoomActivity activity, AudienceListResponse response) {
        activity.appendInviteAudience(response);
    }

    public static void applySeatState(RoomActivity activity, SeatStateMessage.SeatStateInfo seatInfo) {
        activity.applySeatStateInfo(seatInfo);
    }

    public static void handleChannelNotification(RoomActivity activity, NotificationMessage.NotificationItem item) {
        activity.handleChannelNotificationItem(item);
    }

    public static void indicateAudioVolume(RoomActivity activity, IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        activity.applyAudioVolume(speakers);
    }

    public static void updateOwnerAudioState(RoomActivity activity, int audioState) {
        activity.applyOwnerAudioState(audioState);
    }

    /**
     * Shares its name with the instance callback but applies only the UI part; it does not store
     * tokens or join channels.
     */
    public static void onEnterRoomResponse(RoomActivity activity, EnterRoomResponse response) {
        activity.applyEnterRoomResponse(response);
    }

    public static void showSeatDialogFromInfo(RoomActivity activity, DialogInfo dialogInfo) {
        activity.showSeatDialogFromInfo(dialogInfo);
    }

    public static void onSeatDialogDismissClicked(RoomActivity activity, Runnable dismissRunnable, View view) {
        activity.dismissSeatDialog(dismissRunnable, view);
    }

    public static void sendSeatInteractionRequest(RoomActivity activity, Request request) {
        activity.sendSeatInteraction(request);
    }

    /**
     * Calls the drain directly instead of through consumeDialogQueue, so the caller must already
     * be on the UI thread, where the queue is changed.
     */
    public static void processDialogQueue(RoomActivity activity) {
        activity.drainDialogQueue();
    }

    public static void updateApplicationListBadge(RoomActivity activity) {
        activity.updateApplicationListCount();
    }

    /**
     * Runs one heartbeat on the calling thread; the heartbeat still reposts its runnable at the
     * end, so each call adds another 60000 ms cycle.
     */
    public static void runRoomHeartbeat(RoomActivity activity) {
        activity.onRoomHeartbeat();
    }

    /**
     * Sends only the leave request; the activity finishes when the leave response arrives.
     */
    public static void leaveRoomAction(RoomActivity activity) {
        activity.leaveRoomFromExit();
    }

    public static void leaveRoomOnLeaveMessage(RoomActivity activity) {
        activity.leaveRoomFromMessage();
    }

    public static void openHeaderProfilePage(RoomActivity activity, Config.UserProfile userProfile, View view) {
        activity.showHeaderProfile(userProfile, view);
    }
}
