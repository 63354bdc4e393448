/*
 * Turns seat actions into SEAT_INTERACTION requests. Each public method only picks the action code
 * and calls send, which adds the current user's token and goes through ClientProxy. Results return
 * as onSeatInteractionResponse or onResponseError.
 */
package app.draritra.vlive.protocol.manager;

import app.draritra.vlive.DraritraManager;
import app.draritra.vlive.protocol.model.request.Request;
import app.draritra.vlive.protocol.model.request.SeatInteractionRequest;

/**
 * Seat applications and invitations of a room. Each call names the other user and the 1-based
 * seat; the server records it and passes it on to that user.
 */
public class SeatServiceManager {
    /**
     * Action codes sent to the server as the request's type and copied back into
     * onSeatInteractionResponse.
     */
    public static final int INVITE = 1;
    public static final int APPLY = 2;
    public static final int OWNER_REJECT = 3;
    public static final int AUDIENCE_REJECT = 4;
    public static final int OWNER_ACCEPT = 5;
    public static final int AUDIENCE_ACCEPT = 6;
    public static final int OWNER_FORCE_LEAVE = 7;
    public static final int HOST_LEAVE = 8;

    /**
     * Asks the owner (ownerId) for the seat.
     */
    public void apply(String roomId, String ownerId, int no) {
        send(roomId, ownerId, no, APPLY);
    }

    public void invite(String roomId, String userId, int no) {
        send(roomId, userId, no, INVITE);
    }

    public void ownerAccept(String roomId, String userId, int no) {
        send(roomId, userId, no, OWNER_ACCEPT);
    }

    public void ownerReject(String roomId, String userId, int no) {
        send(roomId, userId, no, OWNER_REJECT);
    }

    /**
     * Answers the invitation of the owner (userId).
     */
    public void audienceAccept(String roomId, String userId, int no) {
        send(roomId, userId, no, AUDIENCE_ACCEPT);
    }

    public void audienceReject(String roomId, String userId, int no) {
        send(roomId, userId, no, AUDIENCE_REJECT);
    }

    private void send(String roomId, String userId, int no, int type) {
        DraritraManager manager = DraritraManager.getInstance();
        // The token is read again on every call, so the profile's current token is used; a null
        // token means no token header is sent.
        String token = manager.config().getUserProfile().getToken();
        manager.proxy().sendRequest(Request.SEAT_INTERACTION, new SeatInteractionRequest(token, roomId, userId, no, type));
    }
}
