/*
 * Room payload in two forms: both always carry token and roomId, while the two-argument
 * constructor leaves userId and userName null so those fields stay unset.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * Entering a room sends the user's id and name; leaving sends only the token and room id.
 */
public class RoomRequest extends Request {
    public String token;
    public String roomId;
    public String userId;
    public String userName;

    public RoomRequest(String token, String roomId) {
        this.token = token;
        this.roomId = roomId;
    }

    public RoomRequest(String token, String roomId, String userId, String userName) {
        this.token = token;
        this.roomId = roomId;
        this.userId = userId;
        this.userName = userName;
    }
}
