// Stand-in for the Agora RTM SDK's RtmChannelAttribute (io.agora.rtm, not served); channels of the stand-in carry no attributes.
package io.agora.rtm;

public class RtmChannelAttribute {
}
