/*
 * Reply to admin login; onAdminLoginResponse stores its data in the admin profile.
 */
package app.draritra.vlive.protocol.model.response;

/**
 * data is the admin token.
 */
public class AdminLoginResponse extends Response {
    public String data;
}
