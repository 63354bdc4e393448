// Stand-in for the Agora RTM SDK's SendMessageOptions (io.agora.rtm, not served); the stand-in keeps no offline messages.
package io.agora.rtm;

/**
 * Lacks the SDK's option fields.
 */
public class SendMessageOptions {
}
