// Stand-in for the Agora RTM SDK's RtmMessage (io.agora.rtm, not served): a text message.
package io.agora.rtm;

/**
 * Concrete here; the SDK's is abstract.
 */
public class RtmMessage {
    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
