/*
 * Carries only the user token and the id of the user acted on; nothing in it marks the direction.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * The same request follows or unfollows; the request type sent with it decides which.
 */
public class UserFollowRequest extends Request {
    public String token;
    public String userId;

    public UserFollowRequest(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }
}
