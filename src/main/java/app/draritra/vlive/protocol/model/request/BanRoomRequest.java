/*
 * Ban payload for a room, sent with both the user token and the admin token.
 */
package app.draritra.vlive.protocol.model.request;

public class BanRoomRequest extends Request {
    public String token;
    public String adminToken;
    public String roomId;

    public BanRoomRequest(String token, String adminToken, String roomId) {
        this.token = token;
        this.adminToken = adminToken;
        this.roomId = roomId;
    }
}
