/*
 * Holds an Instagram username, exposed read-only through getUserName with no setter.
 */
package app.draritra.vlive.protocol.model.model;

public class UserInstagram {
    private String username;

    public String getUserName() {
        return username;
    }
}
