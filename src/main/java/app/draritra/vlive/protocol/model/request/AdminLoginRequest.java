/*
 * Admin login payload of user token, challenge and password; BaseActivity.onInputDialogSubmit
 * builds it from the profile's token, the stored challenge and the typed password.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * The password is sent together with the challenge last received from the server.
 */
public class AdminLoginRequest extends Request {
    public String token;
    public String challenge;
    public String password;

    public AdminLoginRequest(String token, String challenge, String password) {
        this.token = token;
        this.challenge = challenge;
        this.password = password;
    }
}
