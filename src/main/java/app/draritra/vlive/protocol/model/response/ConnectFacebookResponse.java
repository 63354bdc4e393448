/*
 * Reply to connecting Facebook, carrying the linked account's name and link.
 */
package app.draritra.vlive.protocol.model.response;

public class ConnectFacebookResponse extends Response {
    public FacebookData data;

    public static class FacebookData {
        public String name;
        public String link;
    }
}
