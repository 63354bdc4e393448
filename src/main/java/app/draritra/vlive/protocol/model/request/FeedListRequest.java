/*
 * Asks for one feed page for a region, with the user token and the paging cursor nextId.
 */
package app.draritra.vlive.protocol.model.request;

/**
 * A null nextId asks for the first page.
 */
public class FeedListRequest extends Request {
    public String region;
    public String token;
    public String nextId;

    public FeedListRequest(String region, String token, String nextId) {
        this.region = region;
        this.token = token;
        this.nextId = nextId;
    }
}
