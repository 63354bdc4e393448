/*
 * RTM message that carries seat state for a room: a host count plus a list pairing each seat's
 * number and state with a user record holding name, ids, avatar, audio and video flags as ints, a
 * numeric uid and a verified mark.
 */
package app.draritra.vlive.agora.rtm.model;

import java.util.List;

public class SeatStateMessage extends AbsRtmMessage {

    public SeatStateInfo data;

    public static class SeatStateInfo {
        public int hostCount;

        public List<SeatStateMessageDataItem> list;
    }

    public static class SeatStateMessageDataItem {
        public SeatState seat;

        public UserState user;
    }

    public static class SeatState {

        public int no;

        public int state;
    }

    public static class UserState {

        public String userName;

        public String userId;

        public String avatar;

        public int enableAudio;

        public int enableVideo;

        public int uid;

        public boolean verified;
    }

}
