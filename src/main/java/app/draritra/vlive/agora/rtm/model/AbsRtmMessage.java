/*
 * Base of the Gson models; cmd is read from the same JSON text that the subclass is parsed from.
 */
package app.draritra.vlive.agora.rtm.model;

/**
 * A message of the room, sent as JSON text; cmd tells which kind it is and so what data holds.
 */
public abstract class AbsRtmMessage {
    public int cmd;
}
