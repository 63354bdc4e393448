// Stand-in for Agora RTM's RtmChannelAttribute (io.agora.rtm:rtm-sdk is not served).
package io.agora.rtm;

public class RtmChannelAttribute {
}
