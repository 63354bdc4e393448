/*
 * Pairs two JSON arrays, stored by reference as given. Poster and subscribers therefore share the
 * same mutable arrays.
 */
package events;

import org.json.JSONArray;

/** Posted when the point history was stored: the rewards earned and the points spent. */
public final class HistoryUpdatedEvent {
    public final JSONArray rewards;
    public final JSONArray expenditures;

    public HistoryUpdatedEvent(JSONArray rewards, JSONArray expenditures) {
        this.rewards = rewards;
        this.expenditures = expenditures;
    }
}
