/*
 * User search payload of name, user id, user token and paging cursor nextId; token comes third in
 * the constructor, unlike the other requests.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * name is matched against user names and userId against user ids; an empty userId searches names
 * only.
 */
public class UserSearchRequest extends Request {
    public String name;
    public String userId;
    public String token;
    public String nextId;

    public UserSearchRequest(String name, String userId, String token, String nextId) {
        this.name = name;
        this.userId = userId;
        this.token = token;
        this.nextId = nextId;
    }
}
