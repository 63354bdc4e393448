/*
 * Seat action in a room: user token, room id, target user id, seat number and interaction type,
 * stored exactly as given with no range check.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * no is the 1-based seat position; type is one of the SeatServiceManager interaction codes.
 */
public class SeatInteractionRequest extends Request {
    public String token;
    public String roomId;
    public String userId;
    public int no;
    public int type;

    public SeatInteractionRequest(String token, String roomId, String userId, int no, int type) {
        this.token = token;
        this.roomId = roomId;
        this.userId = userId;
        this.no = no;
        this.type = type;
    }
}
