/*
 * Room creation reply carrying a single string, with no room object.
 */
package app.draritra.vlive.protocol.model.response;

/**
 * data is the id of the new room.
 */
public class CreateRoomResponse extends Response {
    public String data;
}
