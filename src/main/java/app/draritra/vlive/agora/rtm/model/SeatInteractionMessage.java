/*
 * Gson model of a seat interaction, parsed for cmd 6. RtmMessageManager picks the listener call
 * from data.type and passes no as the seat position.
 */
package app.draritra.vlive.agora.rtm.model;

public class SeatInteractionMessage extends AbsRtmMessage {

    public SeatInteraction data;

    /**
     * Sent to one user: who applied, invited, answered or left, for which seat (1-based no), and
     * how (type, one of the SeatServiceManager codes).
     */
    public static class SeatInteraction {
        public String userId;

        public String userName;

        public String avatar;

        public int no;

        public int type;

        public long timestamp;
    }
}
