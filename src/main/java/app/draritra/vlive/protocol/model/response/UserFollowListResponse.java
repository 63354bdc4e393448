/*
 * One page of follower or following profiles; unlike the other list replies, the cursor field here
 * is named nextId.
 */
package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.protocol.model.model.UserProfile;

import java.util.List;

public class UserFollowListResponse extends Response {
    public FollowList data;

    /**
     * nextId is null on the last page.
     */
    public static class FollowList {
        public String nextId;
        public List<UserProfile> list;
    }
}
