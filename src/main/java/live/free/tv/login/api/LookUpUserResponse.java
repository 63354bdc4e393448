/*
 * Gson model for a user lookup reply, holding only whether a match was found.
 */
package live.free.tv.login.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LookUpUserResponse {
    @SerializedName("found")
    @Keep
    public boolean found;
}
