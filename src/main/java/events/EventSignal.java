/*
 * Both fields are public and mutable and start as empty strings rather than null, so they can be
 * compared without a null check.
 */
package events;

/**
 * Tells the feed pages that their data changed and they should load again; name and type say
 * what changed, empty when the signal is a general one.
 */
public final class EventSignal {
    public String name = "";
    public String type = "";
}
