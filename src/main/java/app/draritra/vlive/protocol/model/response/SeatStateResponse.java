/*
 * Seat state reply that reuses the RTM seat message's SeatStateInfo as its data.
 */
package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.agora.rtm.model.SeatStateMessage;

public class SeatStateResponse extends Response {
    public SeatStateMessage.SeatStateInfo data;
}
