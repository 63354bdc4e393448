/*
 * Asks for one page of a user's follower or following list, with the user token, target user id,
 * list type and paging cursor.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * type is "follower" or "following"; a null nextId asks for the first page.
 */
public class UserFollowListRequest extends Request {
    public String token;
    public String userId;
    public String type;
    public String nextId;

    public UserFollowListRequest(String token, String userId, String type, String nextId) {
        this.token = token;
        this.userId = userId;
        this.type = type;
        this.nextId = nextId;
    }
}
