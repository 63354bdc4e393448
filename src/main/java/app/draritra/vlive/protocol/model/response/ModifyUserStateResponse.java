/*
 * Reply to a user state change, with only the inherited boolean data.
 */
package app.draritra.vlive.protocol.model.response;

public class ModifyUserStateResponse extends BooleanResponse {
}
