/*
 * Gson model of a chat message: data holds the sender's account and the message content.
 */
package app.draritra.vlive.agora.rtm.model;

public class ChatMessage extends AbsRtmMessage {

    public ChatData data;

    public static class ChatData {
        public String account;

        public String content;
    }
}
