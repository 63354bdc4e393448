/*
 * Gson model of an owner-state message. Fields map by name onto the keys of its data object, and
 * keys missing from the JSON leave their defaults of null or 0.
 */
package app.draritra.vlive.agora.rtm.model;

public class OwnerStateMessage extends AbsRtmMessage {

    public OwnerState data;

    /**
     * The room owner's media state; enableAudio and enableVideo are 1 for on and 0 for off.
     */
    public static class OwnerState {
        public String userId;

        public String userName;

        public int uid;

        public int enableAudio;

        public int enableVideo;
    }
}
