/*
 * Base of every reply shown here; each subclass adds its own data field.
 */
package app.draritra.vlive.protocol.model.response;

/**
 * A code of 0 means success; any other code comes with msg and is reported as an error.
 */
public class Response {
    public int code;
    public String msg;
}
