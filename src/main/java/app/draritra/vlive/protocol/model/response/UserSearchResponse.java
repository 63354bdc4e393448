package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.protocol.model.model.UserProfile;
import app.draritra.vlive.protocol.model.request.UserSearchRequest;

import java.util.List;

public class UserSearchResponse extends Response {
    public UserSearchResult data;
    /** The request this reply answers; not part of the JSON. */
    public transient UserSearchRequest request;

    /**
     * next is null on the last page.
     */
    public static class UserSearchResult {
        public String next;
        public List<UserProfile> list;
    }
}
