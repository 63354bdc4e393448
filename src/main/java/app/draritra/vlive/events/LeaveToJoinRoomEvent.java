/*
 * Event holding one room id, set in the constructor and read through getJoinRoomId.
 */
package app.draritra.vlive.events;

public class LeaveToJoinRoomEvent {

    String mJoinRoomId;

    public LeaveToJoinRoomEvent(String joinRoomId) {
        mJoinRoomId = joinRoomId;
    }

    public String getJoinRoomId() {
        return mJoinRoomId;
    }
}
