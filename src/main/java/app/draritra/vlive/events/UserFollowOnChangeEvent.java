/*
 * Carries an optional target user id and follow flag. The no-argument form leaves mTargetUserId
 * null and mFollowing false, so getFollowing is meaningful only when getTargetUserId is non-null.
 */
package app.draritra.vlive.events;

/**
 * Posted when a follow state may have changed; without a target user, receivers refresh what they
 * show.
 */
public class UserFollowOnChangeEvent {

    String mTargetUserId;
    boolean mFollowing;

    public UserFollowOnChangeEvent() {
        super();
    }

    public UserFollowOnChangeEvent(String targetUserId, boolean following) {
        mTargetUserId = targetUserId;
        mFollowing = following;
    }

    public String getTargetUserId() {
        return mTargetUserId;
    }

    public boolean getFollowing() {
        return mFollowing;
    }
}
