/*
 * One page of rooms: a list plus the cursor next for the following page.
 */
package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.protocol.model.model.Room;

import java.util.List;

public class RoomListResponse extends Response {
    public RoomList data;

    public static class RoomList {
        public String next;
        public List<Room> list;
    }
}
