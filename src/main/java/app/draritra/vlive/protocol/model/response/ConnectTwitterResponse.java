/*
 * Reply to connecting Twitter, carrying the linked account's name and handle.
 */
package app.draritra.vlive.protocol.model.response;

public class ConnectTwitterResponse extends Response {
    public TwitterData data;

    public static class TwitterData {
        public String name;
        public String handle;
    }
}
