/*
 * Follows several users at once; the constructor keeps the given list itself rather than a copy.
 */
package app.draritra.vlive.protocol.model.request;

import java.util.ArrayList;

public class BatchFollowRequest extends Request {
    public String token;
    public ArrayList<String> userIds;

    public BatchFollowRequest(String token, ArrayList<String> userIds) {
        this.token = token;
        this.userIds = userIds;
    }
}
