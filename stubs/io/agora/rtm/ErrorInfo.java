// Stand-in for Agora RTM's ErrorInfo (io.agora.rtm:rtm-sdk is not served).
package io.agora.rtm;

public class ErrorInfo {
}
