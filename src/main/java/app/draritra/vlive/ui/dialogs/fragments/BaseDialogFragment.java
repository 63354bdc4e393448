package app.draritra.vlive.ui.dialogs.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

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

/**
 * 📱 DRARITRA BASE DIALOG FRAGMENT
 * Base dialog fragment with ClientProxyListener for response handling
 */
public class BaseDialogFragment
        extends AppCompatDialogFragment
        implements ClientProxyListener {

    /**
     * Holds the context only between onAttach and onDetach; it is null at any other time.
     */
    protected Context mContext;

    /**
     * Empty defaults for every listener callback so subclasses override only what they need.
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
     * First-page and follow-on audience results arrive through separate callbacks with the same
     * response type.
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
     * Counterpart of onFetchAudienceListResponse; a subclass handling audience lists usually needs
     * both.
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
     * Errors for every request type arrive here, so a subclass can reset its busy state in one
     * place.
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
     * Takes plain values rather than a response object, unlike the other callbacks.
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
     * Unlike the bottom sheet base, this class does not register itself with the proxy; a subclass
     * that wants callbacks must do that itself.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Stored after super so subclasses can read it from onAttach onward.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared on detach so a finished dialog does not keep its host alive.
        mContext = null;
    }
}
