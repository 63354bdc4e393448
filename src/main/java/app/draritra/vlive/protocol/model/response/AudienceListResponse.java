/*
 * Holds a response whose data field carries a total, a count, a next id and a list of users, with
 * no logic.
 */
package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.protocol.model.model.User;

import java.util.List;

public class AudienceListResponse extends Response {
    public AudienceProfile data;

    public class AudienceProfile {
        public int total;
        public int count;
        public String nextId;
        public List<User> list;
    }
}
