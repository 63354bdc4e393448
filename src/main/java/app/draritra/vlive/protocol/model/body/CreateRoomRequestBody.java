/*
 * Carries the settings for creating a room (name, type, avatar, unlimited flag and tags), set once
 * by the constructor and kept package-private with no accessors.
 */
package app.draritra.vlive.protocol.model.body;

public class CreateRoomRequestBody {
    String roomName;
    int type;
    String virtualAvatar;
    boolean unlimited;
    String[] tags;

    public CreateRoomRequestBody(String roomName, int type, String virtualAvatar, boolean unlimited, String[] tags) {
        this.roomName = roomName;
        this.type = type;
        this.virtualAvatar = virtualAvatar;
        this.unlimited = unlimited;
        this.tags = tags;
    }
}
