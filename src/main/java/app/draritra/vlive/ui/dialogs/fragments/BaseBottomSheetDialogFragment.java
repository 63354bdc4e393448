package app.draritra.vlive.ui.dialogs.fragments;

import app.draritra.vlive.Config;
import app.draritra.vlive.protocol.ClientProxy;
import app.draritra.vlive.protocol.ClientProxyListener;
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 📱 DRARITRA BASE BOTTOM SHEET DIALOG FRAGMENT
 * Base bottom sheet dialog with ClientProxyListener for response handling
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements ClientProxyListener {

    /**
     * Registers on start so response callbacks reach this dialog only while it is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        // proxy() casts the host activity to BaseActivity, so this fragment must be hosted by one.
        proxy().registerProxyListener(this);
    }

    /**
     * Deregisters before super.onStop() so no response is delivered to a stopped fragment.
     */
    @Override
    public void onStop() {
        // Must pair with the registration in onStart, or the proxy keeps a reference to a fragment
        // that no longer receives updates.
        proxy().removeProxyListener(this);
        super.onStop();
    }

    /**
     * Gets app config from container
     *
     * @return App config
     */
    public Config config() {
        // Fails if the fragment is not attached, since the container is then null.
        return getContainer().config();
    }

    /**
     * Gets parent activity container
     *
     * @return Parent activity
     */
    public BaseActivity getContainer() {
        // Unchecked cast; a host that is not a BaseActivity throws ClassCastException on first
        // use.
        return (BaseActivity) getActivity();
    }

    /**
     * All callbacks below are empty defaults so subclasses override only the responses they
     * handle.
     */
    @Override
    public void onAdminLoginResponse(AdminLoginResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onBanRoomResponse(BanRoomResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onBanUserResponse(BanUserResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onChallengeResponse(ChallengeResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onConnectFacebookResponse(ConnectFacebookResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onConnectInstagramResponse(ConnectInstagramResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onConnectTwitterResponse(ConnectTwitterResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onCreateRoomResponse(CreateRoomResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onCreateUserResponse(CreateUserResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onDisconnectFacebookResponse(DisconnectFacebookResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onDisconnectInstagramResponse(DisconnectInstagramResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onDisconnectTwitterResponse(DisconnectTwitterResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onEditUserResponse(EditUserResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onEnterRoomResponse(EnterRoomResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onFeedListResponse(FeedListResponse response) {
        // Override in subclass if needed
    }

    /**
     * First-page and follow-on audience results come through separate callbacks; a subclass
     * handling one should usually handle both.
     */
    @Override
    public void onFetchAudienceListResponse(AudienceListResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onLeaveRoomResponse(LeaveRoomResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onLoginResponse(LoginResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onModifyUserStateResponse(ModifyUserStateResponse response) {
        // Override in subclass if needed
    }

    /**
     * Shares the response type with onFetchAudienceListResponse; only the callback chosen tells
     * which list operation it answers.
     */
    @Override
    public void onReFetchAudienceListResponse(AudienceListResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onRecommendUserListResponse(RecommendUserListResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onRefreshRtcTokenResponse(RefreshTokenResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onRefreshUserTokenResponse(RefreshUserTokenResponse response) {
        // Override in subclass if needed
    }

    /**
     * Failures arrive here with the request type, not on the typed callbacks, so a subclass that
     * sets a busy flag should clear it here too.
     */
    @Override
    public void onResponseError(int requestType, int errorCode, String errorMessage) {
        // Override in subclass if needed
    }

    @Override
    public void onRequestSeatStateResponse(SeatStateResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onRoomListResponse(RoomListResponse response) {
        // Override in subclass if needed
    }

    /**
     * Carries plain values rather than a response object, unlike the other callbacks.
     */
    @Override
    public void onSeatInteractionResponse(long timestamp, String roomId, int roomUserType, int requestType) {
        // Override in subclass if needed
    }

    @Override
    public void onUploadAvatarResponse(UploadAvatarResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onUserFollowListResponse(UserFollowListResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onUserFollowResponse(BooleanResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onUserProfileResponse(UserProfileResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onUserSearchResponse(UserSearchResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onUserUnfollowResponse(BooleanResponse response) {
        // Override in subclass if needed
    }

    @Override
    public void onVerifyUserResponse(LoginResponse response) {
        // Override in subclass if needed
    }

    /**
     * Gets client proxy from container
     *
     * @return Client proxy
     */
    public ClientProxy proxy() {
        // Goes through the activity each time, so it is only valid while attached.
        return getContainer().proxy();
    }

    /**
     * Gets current user token
     *
     * @return User token
     */
    public String token() {
        // Each request reads the token afresh from the stored profile, so a refreshed token is
        // picked up without caching.
        return config().getUserProfile().getToken();
    }
}
