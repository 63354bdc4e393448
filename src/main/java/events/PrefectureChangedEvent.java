/*
 * Keeps the list reference it is given, so later changes to that list show through codes.
 */
package events;

import java.util.List;

/** Posted when the user's prefectures changed; codes are the selected prefecture codes. */
public final class PrefectureChangedEvent {
    public final List<String> codes;

    public PrefectureChangedEvent(List<String> codes) {
        this.codes = codes;
    }
}
