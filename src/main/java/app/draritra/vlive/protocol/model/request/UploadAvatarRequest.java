/*
 * Avatar upload payload holding the user token and a local file path, which is not checked here.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * The file at filePath is sent as the avatar image.
 */
public class UploadAvatarRequest extends Request {
    public String token;
    public String filePath;

    public UploadAvatarRequest(String token, String filePath) {
        this.token = token;
        this.filePath = filePath;
    }
}
