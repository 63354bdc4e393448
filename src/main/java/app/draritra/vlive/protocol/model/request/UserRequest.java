/*
 * Extends Request with user fields for account calls; each constructor fills a different subset
 * and leaves the other fields null.
 */
package app.draritra.vlive.protocol.model.request;

public class UserRequest extends Request {
    public String userName;
    public String token;
    public String userId;
    public String avatar;
    public String accessToken;
    public String description;
    public String accessTokenSecret;

    /**
     * The only constructor that sets no token.
     */
    public UserRequest(String userName, String userId, String avatar) {
        this.userName = userName;
        this.userId = userId;
        this.avatar = avatar;
    }

    public UserRequest(String token) {
        this.token = token;
    }

    /**
     * Takes userId before userName, unlike the three-argument form; both are Strings, so a swapped
     * call still compiles.
     */
    public UserRequest(String token, String userId, String userName, String avatar) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
    }

    /**
     * No constructor sets description or accessTokenSecret; only direct assignment fills them.
     */
    public UserRequest(String token, String accessToken) {
        this.token = token;
        this.accessToken = accessToken;
    }
}
