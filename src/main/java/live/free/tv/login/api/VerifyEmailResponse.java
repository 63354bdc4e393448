/*
 * Gson model for the email verification reply; VerifyEmailCallback accepts a login only when
 * message is "success" and user.uuid is non-empty.
 */
package live.free.tv.login.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VerifyEmailResponse {
    @SerializedName("message")
    public String message;
    @SerializedName("user")
    public User user;
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("refreshToken")
    public String refreshToken;
    @SerializedName("expired")
    public long expired;

    /**
     * Nested user object, kept by name for Gson like its parent.
     */
    @Keep
    public static class User {
        @SerializedName("uuid")
        public String uuid;
        @SerializedName("email")
        public String email;
    }
}
