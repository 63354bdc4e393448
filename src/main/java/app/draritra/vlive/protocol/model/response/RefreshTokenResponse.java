/*
 * Token refresh reply whose whole payload is one string in data.
 */
package app.draritra.vlive.protocol.model.response;

/**
 * data is the new RTC token.
 */
public class RefreshTokenResponse extends Response {
    public String data;
}
