/*
 * Builds the "pushSettingsUpdate" event when run, from the enabled flag, the label passed as by
 * and two optional JSON objects, and hands the map to EventTracker.logEvent.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import org.json.JSONObject;

public final class PushSettingsRunnable implements Runnable
{
    public final String by;
    
    public final JSONObject breakingNewsTopics;
    
    public final Context context;
    
    public final boolean enabled;
    
    public final JSONObject pushRefGroups;
    
    public PushSettingsRunnable(final Context context, final String by, final JSONObject pushRefGroups, final JSONObject breakingNewsTopics, final boolean enabled) {
        super();
        this.enabled = enabled;
        this.pushRefGroups = pushRefGroups;
        this.breakingNewsTopics = breakingNewsTopics;
        this.by = by;
        this.context = context;
    }
    
    @Override
    public final void run() {
        final ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
        arrayMap.put("enabled", this.enabled);
        final JSONObject pushRefGroups = this.pushRefGroups;
        // Null objects are left out of the map instead of stored as null. Present ones reach the
        // HTTP body, but logEvent's Bundle conversion skips JSONObject values, so Firebase sees
        // only enabled and, when it is a string, by.
        if (pushRefGroups != null) {
            arrayMap.put("pushRefGroups", pushRefGroups);
        }
        final JSONObject breakingNewsTopics = this.breakingNewsTopics;
        if (breakingNewsTopics != null) {
            arrayMap.put("breakingNewsTopics", breakingNewsTopics);
        }
        arrayMap.put("by", this.by);
        EventTracker.logEvent(this.context, "pushSettingsUpdate", arrayMap);
    }
}
