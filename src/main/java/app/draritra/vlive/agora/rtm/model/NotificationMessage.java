/*
 * RTM message whose payload reports users entering or leaving a room, as a total plus a list of
 * entries, each with a state, role, user id and name.
 */
package app.draritra.vlive.agora.rtm.model;

import java.util.List;

public class NotificationMessage extends AbsRtmMessage {

    public Notification data;

    public static class NotificationItem {
        public static final int NOTIFICATION_LEAVE_ROOM = 0;
        public static final int NOTIFICATION_ENTER_ROOM = 1;

        public int state;

        public int role;

        public String userId;

        public String userName;
    }

    public static class Notification {
        public int total;

        public List<NotificationItem> list;
    }
}
