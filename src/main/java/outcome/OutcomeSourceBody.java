/*
 * Holds two JSON arrays of ids, one for notifications and one for in-app messages; both fields are
 * mutable and start as empty arrays.
 */
package outcome;

import org.json.JSONArray;

public final class OutcomeSourceBody {
    public JSONArray notificationIds;
    public JSONArray inAppMessageIds;

    public OutcomeSourceBody(int i) {
        super();
        // Each instance gets two new empty arrays of its own, so no two bodies share an array when
        // they are created.
        final JSONArray notificationIdsArray = new JSONArray();
        final JSONArray inAppMessageIdsArray = new JSONArray();
        this.notificationIds = notificationIdsArray;
        this.inAppMessageIds = inAppMessageIdsArray;
    }

    @Override
    public final String toString() {
        // Prints both arrays in their JSON form, for example [] for an empty list.
        return "OSOutcomeSourceBody{notificationIds=" + this.notificationIds + ", " + "inAppMessagesIds" + "=" + this.inAppMessageIds + '}';
    }
}
