/*
 * Runnable whose integer code picks an action: 0 shows SomethingWrongDialog, 1 refreshes stored
 * interests, 2 logs a successful avatar selection, and any other value logs playerClose.
 * ConsumePointsCallback runs code 0 on the UI thread when a points purchase does not succeed.
 */
package fennetia;

import android.content.Context;
import android.util.ArrayMap;

import app.home.PreferencesCache;
import app.settings.EventTracker;

import live.free.tv.points.dialogs.SomethingWrongDialog;

import org.json.JSONArray;

public final class AvatarTask
implements Runnable {
    public final int action;
    public final Context context;

    public AvatarTask(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                new SomethingWrongDialog(this.context).show();
                break;
            }
            case 1: {
                // Interest events are read before PreferencesCache.lock is taken; only the update
                // itself runs under the lock.
                JSONArray interestEvents = PreferencesCache.getInterestEvents(this.context);
                synchronized (PreferencesCache.lock) {
                    PreferencesCache.updateInterests(this.context, interestEvents);
                }
                break;
            }
            case 2: {
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("selectAvatar", "success");
                EventTracker.logEvent(this.context, "selectAvatar", arrayMap);
                break;
            }
            default: {
                EventTracker.logEvent(this.context, "playerClose", null);
            }
        }
    }
}
