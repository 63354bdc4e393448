/*
 * One page of user search results: a list of matching profiles and the cursor next for the
 * following page.
 */
package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.protocol.model.model.UserProfile;

import java.util.List;

public class UserSearchResponse extends Response {
    public UserSearchResult data;

    /**
     * next is null on the last page.
     */
    public static class UserSearchResult {
        public String next;
        public List<UserProfile> list;
    }
}
