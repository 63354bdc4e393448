/*
 * One feed page: data holds the cursor next and a mixed list of entries, where each Feed uses only
 * some of title, room, user, imageUrl, aspectRatio and scheme. aspectRatio is a primitive double,
 * so it reads 0.0 whenever it is not set.
 */
package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.protocol.model.model.Room;
import app.draritra.vlive.protocol.model.model.User;

import java.util.List;

public class FeedListResponse extends Response {
    public FeedList data;

    /**
     * next is null on the last page.
     */
    public static class FeedList {
        public String next;
        public List<Feed> list;
    }

    /**
     * type is "divider", "roomCard", "userCard" or "banner", and decides which of the other fields
     * are filled.
     */
    public static class Feed {
        public String type;
        public String title;
        public Room room;
        public User user;
        public String imageUrl;
        public double aspectRatio;
        public String scheme;
    }
}
