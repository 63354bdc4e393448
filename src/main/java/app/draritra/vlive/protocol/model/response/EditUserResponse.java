/*
 * Reply to a profile edit, reporting only through the inherited boolean data.
 */
package app.draritra.vlive.protocol.model.response;

public class EditUserResponse extends BooleanResponse {
}
