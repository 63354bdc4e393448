// Stand-in for Agora RTM's RtmChannelMember (io.agora.rtm:rtm-sdk is not served).
package io.agora.rtm;

public class RtmChannelMember {
}
