// Stand-in for the Agora RTM SDK's RtmChannelMember (io.agora.rtm, not served): a user in a channel.
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;

    RtmChannelMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
