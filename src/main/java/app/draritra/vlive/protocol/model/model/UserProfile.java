/*
 * Holds one user's profile: identity, avatar, description, verification, linked social accounts,
 * follow counts and follow state. Six fields are public and can be changed directly (userId,
 * userName, avatar, description, followerCount, following); the rest are private. Of the private
 * ones, only the three social accounts have setters, so verified, followingCount, followed and
 * available can only be read through their getters.
 */
package app.draritra.vlive.protocol.model.model;

/**
 * Profile data. Only description is null-guarded. The other string getters and the social-account
 * getters may return null. Lists of users (followers, search results, suggestions) carry the same
 * data, and their rows read and toggle the public fields directly.
 */
public class UserProfile {

    public String userId;

    public String userName;

    public String avatar;

    public String description;

    /**
     * Read through isVerified; no setter exists here.
     */
    private boolean verified;

    private UserFacebook facebook;

    private UserTwitter twitter;

    private UserInstagram instagram;

    public int followerCount;

    /**
     * Private with no setter, unlike the public followerCount.
     */
    private int followingCount;

    public boolean following;

    private boolean followed;

    /**
     * Starts true, and no method in this class changes it.
     */
    private boolean available = true;

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        // Only the returned value is replaced; the field itself stays null, e.g. a null
        // description yields "" while "hi" yields "hi".
        return description == null ? "" : description;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public UserFacebook getUserFacebook() {
        return facebook;
    }

    public String getUserId() {
        return userId;
    }

    public UserInstagram getUserInstagram() {
        return instagram;
    }

    public String getUserName() {
        return userName;
    }

    public UserTwitter getUserTwitter() {
        return twitter;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isFollowing() {
        return following;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserFacebook(UserFacebook facebook) {
        this.facebook = facebook;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInstagram(UserInstagram instagram) {
        this.instagram = instagram;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTwitter(UserTwitter twitter) {
        this.twitter = twitter;
    }
}
