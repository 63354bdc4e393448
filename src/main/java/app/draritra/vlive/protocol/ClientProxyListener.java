/*
 * Declares one callback for each kind of successful result and one shared error callback.
 * ClientProxy picks the callback from the request type and calls it on every registered listener,
 * in registration order. Some request types share a callback, so a listener that needs to tell
 * them apart must track which request it sent. Callbacks run off the main thread, so a listener
 * that updates UI must hand the work over itself.
 */
package app.draritra.vlive.protocol;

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
 * Receives the results of ClientProxy requests, on the network thread. Each response type has its
 * own callback, and every failed request, whatever its type, comes back through onResponseError.
 * All callbacks do nothing by default, so a listener overrides only the ones it needs.
 */
public interface ClientProxyListener {
    default void onAdminLoginResponse(AdminLoginResponse response) {
    }

    default void onBanRoomResponse(BanRoomResponse response) {
    }

    default void onBanUserResponse(BanUserResponse response) {
    }

    default void onChallengeResponse(ChallengeResponse response) {
    }

    default void onConnectFacebookResponse(ConnectFacebookResponse response) {
    }

    default void onConnectInstagramResponse(ConnectInstagramResponse response) {
    }

    default void onConnectTwitterResponse(ConnectTwitterResponse response) {
    }

    default void onCreateRoomResponse(CreateRoomResponse response) {
    }

    default void onCreateUserResponse(CreateUserResponse response) {
    }

    default void onDisconnectFacebookResponse(DisconnectFacebookResponse response) {
    }

    default void onDisconnectInstagramResponse(DisconnectInstagramResponse response) {
    }

    default void onDisconnectTwitterResponse(DisconnectTwitterResponse response) {
    }

    /**
     * Called for both EDIT_USER and EDIT_DESCRIPTION, which share one endpoint.
     */
    default void onEditUserResponse(EditUserResponse response) {
    }

    default void onEnterRoomResponse(EnterRoomResponse response) {
    }

    default void onFeedListResponse(FeedListResponse response) {
    }

    /**
     * Called when the audience request had a null nextId, which means a first page.
     */
    default void onFetchAudienceListResponse(AudienceListResponse response) {
    }

    default void onLeaveRoomResponse(LeaveRoomResponse response) {
    }

    default void onLoginResponse(LoginResponse response) {
    }

    default void onModifyUserStateResponse(ModifyUserStateResponse response) {
    }

    /**
     * Called for an audience page requested with a non-null nextId, which extends the list.
     */
    default void onReFetchAudienceListResponse(AudienceListResponse response) {
    }

    /**
     * Called for both RECOMMEND_USER and USER_SUGGESTION_LIST.
     */
    default void onRecommendUserListResponse(RecommendUserListResponse response) {
    }

    default void onRefreshRtcTokenResponse(RefreshTokenResponse response) {
    }

    default void onRefreshUserTokenResponse(RefreshUserTokenResponse response) {
    }

    default void onRequestSeatStateResponse(SeatStateResponse response) {
    }

    default void onRoomListResponse(RoomListResponse response) {
    }

    default void onUploadAvatarResponse(UploadAvatarResponse response) {
    }

    default void onUserFollowListResponse(UserFollowListResponse response) {
    }

    /**
     * Called for both USER_FOLLOW and BATCH_FOLLOW.
     */
    default void onUserFollowResponse(BooleanResponse response) {
    }

    default void onUserProfileResponse(UserProfileResponse response) {
    }

    default void onUserSearchResponse(UserSearchResponse response) {
    }

    default void onUserUnfollowResponse(BooleanResponse response) {
    }

    default void onVerifyUserResponse(LoginResponse response) {
    }

    /**
     * requestType is the type the request was sent under; errorCode is the server's code, the HTTP
     * status, or -1 when the server could not be reached.
     */
    default void onResponseError(int requestType, int errorCode, String errorMessage) {
    }

    /**
     * timestamp is the device clock in milliseconds when the reply arrived, not a server time.
     * roomId, no and type are copied from the request; type is one of SeatServiceManager's
     * constants when the request was sent from there.
     */
    default void onSeatInteractionResponse(long timestamp, String roomId, int no, int type) {
    }
}
