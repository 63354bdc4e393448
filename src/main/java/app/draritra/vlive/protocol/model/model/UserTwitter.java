/*
 * Holds a Twitter display name and handle, each exposed read-only by its own getter.
 */
package app.draritra.vlive.protocol.model.model;

public class UserTwitter {
    private String name;
    private String handle;

    public String getName() {
        return name;
    }

    public String getHandle() {
        return handle;
    }
}
