/*
 * Recommended users reply: a list of profiles inside data, with no paging cursor, unlike the other
 * list replies.
 */
package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.protocol.model.model.UserProfile;

import java.util.List;

public class RecommendUserListResponse extends Response {
    public UserList data;

    public static class UserList {
        public List<UserProfile> list;
    }
}
