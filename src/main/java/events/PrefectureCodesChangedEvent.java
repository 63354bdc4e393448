package events;

import java.util.List;

/** Posted by Settings2 when the stored prefecture codes changed. */
public final class PrefectureCodesChangedEvent {
    public final List<String> codes;

    public PrefectureCodesChangedEvent(List<String> codes) {
        this.codes = codes;
    }
}
