/*
 * Reply to connecting Instagram, carrying the linked account's username.
 */
package app.draritra.vlive.protocol.model.response;

public class ConnectInstagramResponse extends Response {
    public InstagramData data;

    public static class InstagramData {
        public String username;
    }
}
