/*
 * Avatar upload reply; the result sits one level down, in data.avatar.
 */
package app.draritra.vlive.protocol.model.response;

public class UploadAvatarResponse extends Response {
    public AvatarData data;

    /**
     * avatar is the address of the uploaded image.
     */
    public static class AvatarData {
        public String avatar;
    }
}
