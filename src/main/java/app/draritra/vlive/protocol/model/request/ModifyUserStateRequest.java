/*
 * Sets what one user in a room may do, as three int switches for audio, video and chat, alongside
 * the user token, room id and user id; the values are stored as given with no range check.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * The three states are 1 for enabled and 0 for disabled.
 */
public class ModifyUserStateRequest extends Request {
    public String token;
    public String roomId;
    public String userId;
    public int enableAudio;
    public int enableVideo;
    public int enableChat;

    public ModifyUserStateRequest(String token, String roomId, String userId, int enableAudio, int enableVideo, int enableChat) {
        this.token = token;
        this.roomId = roomId;
        this.userId = userId;
        this.enableAudio = enableAudio;
        this.enableVideo = enableVideo;
        this.enableChat = enableChat;
    }
}
