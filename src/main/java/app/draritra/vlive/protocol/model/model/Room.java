/*
 * Holds one room's id, name, host and user counts, and its displayed users.
 */
package app.draritra.vlive.protocol.model.model;

import java.util.List;

public class Room {
    public String roomId;
    public String roomName;
    public int hostCount;
    public int currentUsers;
    public List<User> displayList;
}
