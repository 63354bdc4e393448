/*
 * Adds public room settings and a token to Request for a create-room call.
 */
package app.draritra.vlive.protocol.model.request;

public class CreateRoomRequest extends Request {
    public String roomName;
    public int type;
    public String avatar;
    public boolean unlimited;
    public String[] tags;
    public String token;
}
