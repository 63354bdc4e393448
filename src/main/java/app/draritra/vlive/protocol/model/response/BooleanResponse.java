/*
 * Base for replies whose only payload is one boolean data field.
 */
package app.draritra.vlive.protocol.model.response;

public class BooleanResponse extends Response {
    public boolean data;
}
