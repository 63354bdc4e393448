/*
 * Wraps an RtcEngine reference that may be null and forwards five of its calls unchanged,
 * returning the engine's result. Callers can treat any negative return as failure in both cases:
 * the engine reports errors as negative codes, and a missing engine gives -1.
 */
package app.draritra.vlive.agora.rtc;

import io.agora.rtc.RtcEngine;

/**
 * The RTC engine calls of a room. Where the native engine could not be loaded there is no audio:
 * each call then does nothing and returns -1, and the room still opens, seats its users and
 * carries its messages.
 */
public class RtcEngineHolder {
    /**
     * Fixed at construction, so a holder built with null stays without an engine for its whole
     * life.
     */
    private final RtcEngine mEngine;

    public RtcEngineHolder(RtcEngine engine) {
        mEngine = engine;
    }

    public int setClientRole(int role) {
        return mEngine == null ? -1 : mEngine.setClientRole(role);
    }

    public int muteLocalAudioStream(boolean muted) {
        return mEngine == null ? -1 : mEngine.muteLocalAudioStream(muted);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        return mEngine == null ? -1 : mEngine.joinChannel(token, channelName, optionalInfo, uid);
    }

    public int leaveChannel() {
        return mEngine == null ? -1 : mEngine.leaveChannel();
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return mEngine == null ? -1 : mEngine.enableAudioVolumeIndication(interval, smooth, reportVad);
    }
}
