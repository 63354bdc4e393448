/*
 * Logs a program-list live reminder as set (type 0) or cancelled (any other type). Channel fields
 * are added only when a program is known.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import app.core.TvList;

public final class LiveReminderEventTask implements Runnable {
    public final Context context;

    public final TvList program;

    public final int type;

    public LiveReminderEventTask(TvList program, Context context, int type) {
        this.type = type;
        this.program = program;
        this.context = context;
    }

    @Override
    public final void run() {
        int type = this.type;
        Context context = this.context;
        TvList tvList = this.program;
        switch (type) {
            case 0:
                ArrayMap setParams = new ArrayMap();
                // A null program means the reminder has no in-app program. The event then carries
                // inAppAvailable=false and no channel params.
                if (tvList == null) {
                    setParams.put("inAppAvailable", Boolean.FALSE);
                } else {
                    setParams.put("inAppAvailable", Boolean.TRUE);
                    EventTracker.addChannelParams(tvList, setParams);
                }
                EventTracker.logEvent(context, "programListLiveReminderSet", setParams);
                return;
            // Every type other than 0 is treated as a cancel, for example 1 or -1.
            default:
                ArrayMap cancelParams = new ArrayMap();
                if (tvList == null) {
                    cancelParams.put("inAppAvailable", Boolean.FALSE);
                } else {
                    cancelParams.put("inAppAvailable", Boolean.TRUE);
                    EventTracker.addChannelParams(tvList, cancelParams);
                }
                EventTracker.logEvent(context, "programListLiveReminderCancel", cancelParams);
                return;
        }
    }
}
