/*
 * Holds the result of entering a room. The data field pairs the current user with room details
 * such as the owner, rank entries, seat states and a channel name.
 */
package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.agora.rtm.model.SeatStateMessage;
import app.draritra.vlive.protocol.model.model.User;

import java.util.List;

public class EnterRoomResponse extends Response {
    public RoomData data;

    public static class RoomData {
        public User user;
        public RoomInfo room;
    }

    public static class RoomInfo {
        public String roomId;
        public String roomName;
        public int type;
        public int currentUsers;
        public int hostCount;
        public User owner;
        public List<RankInfo> rankUsers;
        /**
         * Seat entries reuse the item type of the seat-state message, so a room snapshot and a
         * seat-state message carry the same seat shape.
         */
        public List<SeatStateMessage.SeatStateMessageDataItem> coVideoSeats;
        public String channelName;
    }

    public static class RankInfo {
        public String userId;
        public String userName;
        public String avatar;
    }
}
