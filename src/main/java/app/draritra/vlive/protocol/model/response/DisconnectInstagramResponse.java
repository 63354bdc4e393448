/*
 * Reply to disconnecting Instagram; the inherited boolean data reports the result.
 */
package app.draritra.vlive.protocol.model.response;

public class DisconnectInstagramResponse extends BooleanResponse {
}
