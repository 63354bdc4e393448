// Stand-in for the Agora RTM SDK's RtmChannelListener (io.agora.rtm, not served), with the events the stand-in channel raises.
package io.agora.rtm;

public interface RtmChannelListener {
    void onMemberCountUpdated(int memberCount);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
