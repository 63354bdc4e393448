/*
 * Holds one participant's identity, social counts, role, media state and token, all as public
 * mutable fields.
 */
package app.draritra.vlive.protocol.model.model;

public class User {

    /**
     * Plain constants; the constructor stores whatever enableAudio value it receives without
     * checking it against these.
     */
    public static final int AUDIO_ENABLE = 1;
    public static final int AUDIO_MUTED = 0;

    public String userId;
    public String userName;
    public String avatar;
    public String name;
    public String account;
    public boolean verified;
    public boolean followed;
    public boolean following;
    public int followingCount;
    public int followerCount;
    public int role;
    public int uid;
    public int enableAudio;
    public int enableVideo;
    public String rtcToken;

    /**
     * Leaves name, account, followed, following, both counts, enableVideo and rtcToken at Java
     * defaults (null, false or 0), so callers must fill them in separately if they need them.
     */
    public User(String userId, String userName, String avatar, boolean verified, int role, int uid, int enableAudio) {
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.verified = verified;
        this.role = role;
        this.uid = uid;
        this.enableAudio = enableAudio;
    }
}
