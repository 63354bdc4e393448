/*
 * Collects a room title in a dialog, asks the server to create a live room through the activity's
 * ClientProxy, and on success opens RoomActivity as the room's owner. The dialog registers itself
 * as a proxy listener when built and unregisters when cancelled; reaching the room also cancels
 * it, so the listener is dropped after a successful create. A tap on the action view reads the
 * title and sends one create request at a time, guarded by mIsCreating, and the proxy's create or
 * error callback clears that guard. The setters must be called before the tap, since createRoom
 * and the analytics event read their values only then.
 */
package app.draritra.vlive.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.draritra.R;
import app.draritra.vlive.Config;
import app.draritra.vlive.protocol.ClientProxy;
import app.draritra.vlive.protocol.ClientProxyListener;
import app.draritra.vlive.protocol.model.request.CreateRoomRequest;
import app.draritra.vlive.protocol.model.response.AdminLoginResponse;
import app.draritra.vlive.protocol.model.response.AudienceListResponse;
import app.draritra.vlive.protocol.model.response.BanRoomResponse;
import app.draritra.vlive.protocol.model.response.BanUserResponse;
import app.draritra.vlive.protocol.model.response.BooleanResponse;
import app.draritra.vlive.protocol.model.response.ChallengeResponse;
import app.draritra.vlive.protocol.model.response.ConnectFacebookResponse;
import app.draritra.vlive.protocol.model.response.ConnectInstagramResponse;
import app.draritra.vlive.protocol.model.response.ConnectTwitterResponse;
import app.draritra.vlive.protocol.model.response.CreateRoomResponse;
import app.draritra.vlive.protocol.model.response.CreateUserResponse;
import app.draritra.vlive.protocol.model.response.DisconnectFacebookResponse;
import app.draritra.vlive.protocol.model.response.DisconnectInstagramResponse;
import app.draritra.vlive.protocol.model.response.DisconnectTwitterResponse;
import app.draritra.vlive.protocol.model.response.EditUserResponse;
import app.draritra.vlive.protocol.model.response.EnterRoomResponse;
import app.draritra.vlive.protocol.model.response.FeedListResponse;
import app.draritra.vlive.protocol.model.response.LeaveRoomResponse;
import app.draritra.vlive.protocol.model.response.LoginResponse;
import app.draritra.vlive.protocol.model.response.ModifyUserStateResponse;
import app.draritra.vlive.protocol.model.response.RecommendUserListResponse;
import app.draritra.vlive.protocol.model.response.RefreshTokenResponse;
import app.draritra.vlive.protocol.model.response.RefreshUserTokenResponse;
import app.draritra.vlive.protocol.model.response.RoomListResponse;
import app.draritra.vlive.protocol.model.response.SeatStateResponse;
import app.draritra.vlive.protocol.model.response.UploadAvatarResponse;
import app.draritra.vlive.protocol.model.response.UserFollowListResponse;
import app.draritra.vlive.protocol.model.response.UserProfileResponse;
import app.draritra.vlive.protocol.model.response.UserSearchResponse;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.ui.live.RoomActivity;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.UserUtil;
import app.draritra.vlive.utils.ViewUtils;

import com.safedk.android.utils.Logger;

import java.util.Map;

/**
 * Implements every ClientProxyListener callback but acts only on room creation and on errors.
 */
public class StartRoomDialog extends AlertDialog implements ClientProxyListener {
    private BaseActivity mActivity;
    private TextView mHintTextView;
    private EditText mEditText;
    private View mActionView;
    /**
     * Room id taken from the create response; passed to RoomActivity and to analytics.
     */
    private String mRoomId;
    /**
     * Title captured from the edit text at tap time; null or empty means no request is sent.
     */
    private String mRoomName;
    /**
     * True from the tap that sends a create request until a create response or any error arrives;
     * taps in between are ignored.
     */
    private boolean mIsCreating;
    /**
     * Sent as the "from" value of the createRoom analytics event; stays "button" unless
     * setCreateFrom changes it.
     */
    private String mCreateFrom = "button";
    /**
     * Both flags are copied into the request only when createRoom runs, so changing them after the
     * tap does not affect that request.
     */
    private boolean mUnlimited = false;
    private boolean mAssignedTopic = false;

    public StartRoomDialog(BaseActivity activity) {
        super(activity);
        mActivity = activity;
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        View rootView = LayoutInflater.from(activity).inflate(R.layout.cr_dialog_start_room, null);
        setView(rootView);

        mHintTextView = (TextView) rootView.findViewById(R.id.cr_start_room_hint_tv);
        // The region from user settings wins; the country from UserUtil is used only when that
        // region is null.
        String country = config().getUserSettings().getRegion();
        if (country == null) {
            country = UserUtil.getUserCountry(getContext());
        }

        // Only users in IN or JP get the hashtag hint; for any other or unknown country the hint
        // from the layout stays.
        if (country != null && (country.equals("IN") || country.equals("JP"))) {
            mHintTextView.setText(getContext().getString(R.string.cr_dialog_start_room_hashtag_hint));
        }

        mEditText = (EditText) rootView.findViewById(R.id.cr_start_room_title_et);
        mEditText.requestFocus();
        mActionView = rootView.findViewById(R.id.cr_start_room_action_tv);
        mActionView.setOnClickListener(this::onActionClick);
        // Registered here and removed only in onDialogCancel, so this dialog gets every proxy
        // response while open; it has to be cancelled, not just dismissed, for the removal to run.
        mActivity.proxy().registerProxyListener(this);
        setOnCancelListener(this::onDialogCancel);
    }

    @Override
    public void onCreateRoomResponse(CreateRoomResponse msg) {
        // Any create response is handled as success: the guard is cleared and msg.data becomes the
        // new room id.
        mIsCreating = false;
        mRoomId = msg.data;

        // The analytics parameters come from that id, the title captured at tap time and the
        // source set by setCreateFrom.
        Map<String, Object> params = AnalyticUtils.getRoomParams(mRoomId, mRoomName);
        params.put("from", mCreateFrom);
        AnalyticUtils.log(mActivity, "createRoom", params);

        gotoBroadcastActivity();
    }

    @Override
    public void onResponseError(int cmd, int resultCode, String message) {
        // An error for any command clears the guard, not only one for room creation, so the user
        // can tap again.
        mIsCreating = false;
    }

    /**
     * The callbacks from here down to onModifyUserStateResponse only satisfy the listener
     * interface and ignore their data.
     */
    @Override
    public void onAdminLoginResponse(AdminLoginResponse msg) {

    }

    @Override
    public void onLoginResponse(LoginResponse msg) {

    }

    @Override
    public void onVerifyUserResponse(LoginResponse response) {

    }

    @Override
    public void onCreateUserResponse(CreateUserResponse response) {

    }

    @Override
    public void onEditUserResponse(EditUserResponse response) {

    }

    @Override
    public void onUploadAvatarResponse(UploadAvatarResponse response) {

    }

    @Override
    public void onConnectFacebookResponse(ConnectFacebookResponse response) {

    }

    @Override
    public void onDisconnectFacebookResponse(DisconnectFacebookResponse response) {

    }

    @Override
    public void onConnectTwitterResponse(ConnectTwitterResponse response) {

    }

    @Override
    public void onConnectInstagramResponse(ConnectInstagramResponse response) {

    }

    @Override
    public void onDisconnectTwitterResponse(DisconnectTwitterResponse response) {

    }

    @Override
    public void onDisconnectInstagramResponse(DisconnectInstagramResponse response) {

    }

    @Override
    public void onRefreshUserTokenResponse(RefreshUserTokenResponse response) {

    }

    @Override
    public void onBanRoomResponse(BanRoomResponse msg) {

    }

    @Override
    public void onRoomListResponse(RoomListResponse msg) {

    }

    @Override
    public void onFeedListResponse(FeedListResponse msg) {

    }

    @Override
    public void onEnterRoomResponse(EnterRoomResponse response) {

    }

    @Override
    public void onLeaveRoomResponse(LeaveRoomResponse response) {

    }

    @Override
    public void onUserProfileResponse(UserProfileResponse response) {

    }

    @Override
    public void onFetchAudienceListResponse(AudienceListResponse response) {

    }

    @Override
    public void onReFetchAudienceListResponse(AudienceListResponse response) {

    }

    @Override
    public void onUserSearchResponse(UserSearchResponse msg) {

    }

    @Override
    public void onSeatInteractionResponse(long sender, String account, int index, int cmd) {

    }

    @Override
    public void onRequestSeatStateResponse(SeatStateResponse response) {

    }

    @Override
    public void onChallengeResponse(ChallengeResponse response) {

    }

    @Override
    public void onRecommendUserListResponse(RecommendUserListResponse response) {

    }

    @Override
    public void onUserFollowResponse(BooleanResponse response) {

    }

    @Override
    public void onUserUnfollowResponse(BooleanResponse response) {

    }

    @Override
    public void onUserFollowListResponse(UserFollowListResponse response) {

    }

    @Override
    public void onBanUserResponse(BanUserResponse response) {

    }

    @Override
    public void onRefreshRtcTokenResponse(RefreshTokenResponse response) {

    }

    @Override
    public void onModifyUserStateResponse(ModifyUserStateResponse response) {

    }

    private void createRoom() {
        CreateRoomRequest request = new CreateRoomRequest();
        // The request carries the current user's token and a fixed type of 2 for every room made
        // here.
        request.token = config().getUserProfile().getToken();
        request.type =  2;
        request.roomName = mRoomName;
        request.unlimited = mUnlimited;
        // With an assigned topic the title doubles as the room's only tag, e.g. title "music"
        // gives tags {"music"}; otherwise tags is left unset.
        if (mAssignedTopic){
            try {
                request.tags = new String[]{mRoomName};
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The reply comes back through onCreateRoomResponse or onResponseError.
        proxy().sendRequest(100, request);
    }

    private void gotoBroadcastActivity() {
        Intent intent = new Intent(getContext(), RoomActivity.class);
        // These extras open RoomActivity as the owner of the new room, named by the current user's
        // id and the id from the create response.
        intent.putExtra("is-room-owner", true);
        intent.putExtra("room-owner-id", config().getUserProfile().getUserId());
        intent.putExtra("room-id", mRoomId);
        intent.putExtra("room-name", mRoomName);

        // runOnUiThread runs the launch at once when already on the UI thread and posts it
        // otherwise, so the activity starts on the UI thread whichever thread delivered the
        // response.
        mActivity.runOnUiThread(() -> startBroadcastActivity(intent));
        // Cancelling closes the dialog and fires onDialogCancel, which unregisters this listener.
        cancel();
    }

    private void startBroadcastActivity(Intent intent) {
        startActivitySafely(getContext(), intent);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Writes a fixed trace line to the logger on every call, before the null check.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored; the context must not be null, since it is used without a
        // check.
        if (null == intent)
            return;

        context.startActivity(intent);
    }

    private boolean isRoomNameValid() {
        // Only null or empty titles fail; a title made of spaces passes, because nothing trims it.
        return mRoomName != null && !mRoomName.isEmpty();
    }

    private ClientProxy proxy() {
        return mActivity.proxy();
    }

    private Config config() {
        return mActivity.config();
    }

    private void onActionClick(View view) {
        if (mIsCreating) {
            return;
        }
        // Null text from the field becomes an empty title, which fails validation and shows a
        // toast instead of sending.
        mRoomName = (mEditText.getText() == null) ? "" : mEditText.getText().toString();
        if (isRoomNameValid()) {
            mIsCreating = true;
            createRoom();
        } else {
            ViewUtils.showShortToast(getContext(), getContext().getResources().getString(R.string.cr_error_message_empty_room_name));
        }

    }

    private void onDialogCancel(DialogInterface dialogInterface) {
        // Runs on any cancel, including the one in gotoBroadcastActivity, and stops further proxy
        // callbacks to this dialog.
        proxy().removeProxyListener(this);
    }

    public void setCreateFrom(String from){
        mCreateFrom = from;
    }

    public void setDefaultRoomName(String s){
        // Only prefills the field; the user can still edit it before the tap reads it.
        mEditText.setText(s);
    }

    public void setUnlimited(boolean unlimited){
        mUnlimited = unlimited;
    }

    public void setAssignedTopic(boolean assignedTopic){
        mAssignedTopic = assignedTopic;
    }

    // Static entry point used by the listeners of this dialog.
    public static void forwardActionClick(StartRoomDialog dialog, View view) {
        // Goes through the same pending-request guard and title check as a real tap.
        dialog.onActionClick(view);
    }
}
