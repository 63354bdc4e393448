/*
 * Request for one page of a room's audience, carrying the user token, room id, paging cursor
 * nextId and an integer type.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * A null nextId asks for the first page.
 */
public class AudienceListRequest extends Request {
    public String token;
    public String roomId;
    public String nextId;
    public int type;

    public AudienceListRequest(String token, String roomId, String nextId, int type) {
        this.token = token;
        this.roomId = roomId;
        this.nextId = nextId;
        this.type = type;
    }
}
