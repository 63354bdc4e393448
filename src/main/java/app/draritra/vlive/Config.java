/*
 * Instance state lives in three nested holders made once and returned by their getters, so callers
 * change them in place rather than replacing them, and the mute flag is a plain field. The two
 * static strings are shared by every instance and can be reassigned at run time. Most profile
 * strings start null, agoraUid at 0 and isPowerUser at false until init or callers set them.
 */
package app.draritra.vlive;

/**
 * What the live rooms keep for the signed-in user while the app runs: the profile and tokens, the
 * settings, the admin login and the microphone state. DraritraManager fills it from the saved
 * preferences at start.
 */
public class Config {
    /**
     * The live-rooms server. This is the one place that names it, so a setting can point every
     * request elsewhere.
     */
    public static String serverUrl = "https://vlive.example/";

    /**
     * The Agora project the RTC and RTM engines join; a placeholder like the server address.
     */
    public static String agoraAppId = "vlive-example-app-id";

    /**
     * The holders are final, so a reference taken from a getter stays valid for this Config's
     * whole life.
     */
    private final UserProfile mUserProfile = new UserProfile();
    private final UserSettings mUserSettings = new UserSettings();
    private final AdminProfile mAdminProfile = new AdminProfile();
    /**
     * Starts unmuted; it only records what callers set and does not itself touch any audio engine.
     */
    private boolean mAudioMuted = false;

    public UserProfile getUserProfile() {
        return mUserProfile;
    }

    public UserSettings getUserSettings() {
        return mUserSettings;
    }

    public AdminProfile getAdminProfile() {
        return mAdminProfile;
    }

    /**
     * True once an admin login has given an admin token.
     */
    public boolean isAdmin() {
        // A null or empty token gives false and any other token gives true; the token's content is
        // not checked.
        String adminToken = mAdminProfile.getAdminToken();
        return adminToken != null && !adminToken.isEmpty();
    }

    public boolean isAudioMuted() {
        return mAudioMuted;
    }

    public void setAudioMuted(boolean muted) {
        mAudioMuted = muted;
    }

    /**
     * Plain holder with no checks: setters accept null and empty values alike.
     */
    public static class UserProfile {
        private String userId;
        private String userName;
        private String avatar;
        private String localAvatar;
        /**
         * token is the value sent with user requests, as in checkShouldUpdateUserInfo; rtcToken
         * and rtmToken are kept apart from it.
         */
        private String token;
        private String rtcToken;
        private String rtmToken;
        /**
         * Stays 0 until set.
         */
        private long agoraUid;
        private boolean isPowerUser;

        /**
         * A profile is valid once it has a user id, that is once the user has been created.
         */
        public boolean isValid() {
            // An empty id, which init stores when none was saved, counts as invalid just like
            // null.
            return userId != null && !userId.isEmpty();
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * init fills this from the saved key-image-url, with an empty string when none was saved.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Path of the avatar file saved on the device, shown instead of the avatar address while
         * it exists.
         */
        public String getLocalAvatar() {
            return localAvatar;
        }

        /**
         * init stores either the saved file's absolute path or an empty string, never null.
         */
        public void setLocalAvatar(String localAvatar) {
            this.localAvatar = localAvatar;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRtcToken() {
            return rtcToken;
        }

        public void setRtcToken(String rtcToken) {
            this.rtcToken = rtcToken;
        }

        public String getRtmToken() {
            return rtmToken;
        }

        public void setRtmToken(String rtmToken) {
            this.rtmToken = rtmToken;
        }

        public long getAgoraUid() {
            return agoraUid;
        }

        public void setAgoraUid(long agoraUid) {
            this.agoraUid = agoraUid;
        }

        /**
         * Power users may log in as admins.
         */
        public boolean getIsPowerUser() {
            return isPowerUser;
        }

        public void setIsPowerUser(boolean isPowerUser) {
            this.isPowerUser = isPowerUser;
        }
    }

    /**
     * Holds only the region, which init loads with null as default.
     */
    public static class UserSettings {
        private String region;

        /**
         * The region whose rooms are listed; null until the user picks one.
         */
        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }

    /**
     * Holds the challenge and the admin token; isAdmin looks only at the token.
     */
    public static class AdminProfile {
        private String challenge;
        private String adminToken;

        public String getChallenge() {
            return challenge;
        }

        public void setChallenge(String challenge) {
            this.challenge = challenge;
        }

        public String getAdminToken() {
            return adminToken;
        }

        public void setAdminToken(String adminToken) {
            this.adminToken = adminToken;
        }
    }
}
