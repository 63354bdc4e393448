/*
 * Reply to leaving a room, with only the inherited boolean data.
 */
package app.draritra.vlive.protocol.model.response;

public class LeaveRoomResponse extends BooleanResponse {
}
