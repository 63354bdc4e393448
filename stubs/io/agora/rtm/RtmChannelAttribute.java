<<<<<<< HEAD
// Stand-in for the Agora RTM SDK's RtmChannelAttribute (io.agora.rtm, not served); channels of the stand-in carry no attributes.
=======
// Stand-in for Agora RTM's RtmChannelAttribute (io.agora.rtm:rtm-sdk is not served).
>>>>>>> libs
package io.agora.rtm;

public class RtmChannelAttribute {
}
