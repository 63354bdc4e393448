/*
 * Logs a button or hint interaction as one of four analytics events. The int type chosen at
 * construction picks the event name and the key that value is stored under.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import java.util.HashMap;

public final class ButtonClickEvent implements Runnable {
    public final Context context;

    public final String value;

    public final int type;

    public ButtonClickEvent(String value, Context context, int type) {
        this.type = type;
        this.value = value;
        this.context = context;
    }

    @Override
    public final void run() {
        int type = this.type;
        Context context = this.context;
        String value = this.value;
        // Types 0, 1 and 2 have their own events. Any other type, including negatives, falls
        // through to the check-in dialog event.
        switch (type) {
            case 0:
                ArrayMap moreParams = new ArrayMap();
                moreParams.put("btn", value);
                // value must be non-null for type 0, since equals is called on it. Only the
                // "review" and "feedback" buttons also record rateButtonText, which is read from
                // SettingsStore with "" as the default.
                if (value.equals("review") || value.equals("feedback")) {
                    HashMap<String, Double> values = Settings2.values;
                    moreParams.put("rateButtonText", SettingsStore.getString(context, "rateButtonText", ""));
                }
                EventTracker.logEvent(context, "moreBtnClick", moreParams);
                return;
            case 1:
                ArrayMap invitationParams = new ArrayMap();
                invitationParams.put("Button", value);
                EventTracker.logEvent(context, "invitationCodeItemClick", invitationParams);
                return;
            case 2:
                ArrayMap hintParams = new ArrayMap();
                hintParams.put("type", value);
                EventTracker.logEvent(context, "hintShow", hintParams);
                return;
            default:
                ArrayMap checkInParams = new ArrayMap();
                checkInParams.put("button", value);
                EventTracker.logEvent(context, "checkInDialogButtonClick", checkInParams);
                return;
        }
    }
}
