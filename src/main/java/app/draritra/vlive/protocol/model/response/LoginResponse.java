/*
 * Holds a login result: the user profile, ids, two tokens with an expiry, and flags for auth and
 * room creation, with no logic.
 */
package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.protocol.model.model.User;

public class LoginResponse extends Response {
    public LoginInfo data;

    /**
     * LoginInfo and UserAttributes are non-static inner classes, so creating either one needs an
     * enclosing LoginResponse instance.
     */
    public class LoginInfo {
        public User profile;
        public boolean powerUser;
        public int uid;
        public String rtmToken;
        public String userToken;
        public long expireIn;
        public UserAttributes attributes;
    }

    public class UserAttributes {
        public boolean requireAuth;
        public boolean enableCreateRoom;
    }
}
