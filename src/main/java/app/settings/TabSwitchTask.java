/*
 * Logs a tabSwitch event naming the selected tab and whether a user click caused the switch, with
 * the MainPage as the logging context.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.MainPage;

public final class TabSwitchTask implements Runnable {
    public final Context context;
    public final String tab;
    public final boolean userClick;

    /**
     * Arguments arrive as page, tab name, user-click flag.
     */
    public TabSwitchTask(MainPage mainPage, String str, boolean z) {
        this.tab = str;
        this.userClick = z;
        this.context = mainPage;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("tab", this.tab);
        arrayMap.put("userClick", Boolean.valueOf(this.userClick));
        EventTracker.logEvent(this.context, "tabSwitch", arrayMap);
    }
}
