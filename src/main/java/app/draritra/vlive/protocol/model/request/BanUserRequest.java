/*
 * Admin action on one user, carrying the user token, the admin token, the target user id and the
 * action name, all public and mutable.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * action is "block", "clearAvatar" or "resetName".
 */
public class BanUserRequest extends Request {
    public String token;
    public String adminToken;
    public String userId;
    public String action;

    public BanUserRequest(String token, String adminToken, String userId, String action) {
        this.token = token;
        this.adminToken = adminToken;
        this.userId = userId;
        this.action = action;
    }
}
