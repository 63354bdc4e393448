/*
 * Storage contract for outcome events. It covers saving ordinary and unique events, listing and
 * removing them, and looking up the outcomes of one notification for given channels. It also keeps
 * a set of notification ids, and clearOutcomes resets the stored outcomes.
 */
package outcome;

import com.onesignal.y3_2;

import java.util.ArrayList;
import java.util.Set;

public interface OutcomeStore {

    void saveOutcomeEvent(
            String appId,
            int deviceType,
            OutcomeEventParams eventParams,
            y3_2 timeStampParams
    );

    /**
     * Returns a raw ArrayList, so the element type is not checked at compile time; callers must
     * cast the elements.
     */
    ArrayList getOutcomeEvents();

    void saveUniqueOutcomeEvent(OutcomeEventParams outcomeEvent);

    void removeOutcomeEvent(OutcomeEventParams event);

    /**
     * Both the channel argument and the result are raw lists, so their element types are not
     * checked at compile time.
     */
    ArrayList getNotificationOutcomes(
            String notificationId,
            ArrayList channels
    );

    void removeNotificationOutcome(OutcomeEventParams eventParams);

    void saveNotificationIds(Set<String> notificationIds);

    void clearOutcomes();

    Set<String> getNotificationIds();
}
