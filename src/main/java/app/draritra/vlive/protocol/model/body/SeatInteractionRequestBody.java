/*
 * Pairs a seat number with an interaction type for one seat request.
 */
package app.draritra.vlive.protocol.model.body;

public class SeatInteractionRequestBody {
    public int no;
    public int type;

    public SeatInteractionRequestBody(int no, int type) {
        this.no = no;
        this.type = type;
    }
}
