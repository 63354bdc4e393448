/*
 * User login payload of user id and device id, as BaseActivity.loginToServer fills them.
 */
package app.draritra.vlive.protocol.model.request;

public class LoginRequest extends Request {
    public String userId;
    public String deviceId;

    public LoginRequest(String userId, String deviceId) {
        this.userId = userId;
        this.deviceId = deviceId;
    }
}
