/*
 * Reply to disconnecting Twitter; the inherited boolean data reports the result.
 */
package app.draritra.vlive.protocol.model.response;

public class DisconnectTwitterResponse extends BooleanResponse {
}
