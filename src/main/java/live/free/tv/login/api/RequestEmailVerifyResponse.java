/*
 * Gson model for the reply to an email verification request: a message, a verification token and
 * an expiry number.
 */
package live.free.tv.login.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RequestEmailVerifyResponse {
    @SerializedName("message")
    public String message;
    @SerializedName("verifyToken")
    public String verifyToken;
    @SerializedName("expired")
    public long expired;
}
