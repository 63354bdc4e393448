/*
 * Logs one EventTracker event when run, either an onboarding page view or a scheme dialog reaction
 * selected by kind, with the stored string as the event's only parameter.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

public final class PageEventTask2 implements Runnable {
    /*
     *  0 onboarding page
     *  1 scheme dialog
     * */
    public final int kind;
    public final String value;
    public final Context context;

    public PageEventTask2(String value, Context context, int kind) {
        this.kind = kind;
        this.value = value;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only 0 selects the onboarding event; every other kind, not just 1, logs
        // schemeDialogReaction.
        switch (kind) {
            case 0: {
                ArrayMap<String, Object> parameters = new ArrayMap<>();
                parameters.put("page", value);
                EventTracker.logEvent(context, "onboardingPageShow", parameters);
                break;
            }
            default: {
                ArrayMap<String, Object> parameters = new ArrayMap<>();
                parameters.put("reaction", value);
                EventTracker.logEvent(context, "schemeDialogReaction", parameters);
                break;
            }
        }
    }
}
