/*
 * Read-only name and link of a Facebook account; nothing here sets the fields.
 */
package app.draritra.vlive.protocol.model.model;

public class UserFacebook {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
