/*
 * Holds a user's name and avatar, plus an optional description that the two-argument constructor
 * leaves null.
 */
package app.draritra.vlive.protocol.model.body;

public class UserRequestBody {
    String userName;
    String avatar;
    String description;

    /**
     * Use when no description is sent; the field then stays null.
     */
    public UserRequestBody(String userName, String avatar) {
        this.userName = userName;
        this.avatar = avatar;
    }

    public UserRequestBody(String userName, String avatar, String description) {
        this.userName = userName;
        this.avatar = avatar;
        this.description = description;
    }
}
