/*
 * User ban reply whose only payload is the inherited boolean data.
 */
package app.draritra.vlive.protocol.model.response;

public class BanUserResponse extends BooleanResponse {
}
