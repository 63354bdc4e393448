/*
 * Reply to disconnecting Facebook; the inherited boolean data reports the result.
 */
package app.draritra.vlive.protocol.model.response;

public class DisconnectFacebookResponse extends BooleanResponse {
}
