/*
 * User token refresh reply whose whole payload is one string in data.
 */
package app.draritra.vlive.protocol.model.response;

/**
 * data is the new user token.
 */
public class RefreshUserTokenResponse extends Response {
    public String data;
}
