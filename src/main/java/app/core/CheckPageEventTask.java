/*
 * Runnable that holds three strings until run, then sends them as one checkPageShow event through
 * EventTracker.
 */
package app.core;

import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import app.settings.EventTracker;

/**
 * Logs that a check page (zip code, prefecture or interests) shows over a tab page.
 */
public final class CheckPageEventTask implements Runnable {
    public final Context context;
    public final String tab;
    public final String tabPage;
    public final String page;

    /**
     * The activity is kept as a plain Context, which is all EventTracker.logEvent needs here.
     */
    public CheckPageEventTask(FragmentActivity context, String tab, String tabPage, String page) {
        this.context = context;
        this.tab = tab;
        this.tabPage = tabPage;
        this.page = page;
    }

    @Override
    public final void run() {
        // Values go into the map as given, null included, so a missing tab or page is sent as
        // null.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tab", tab);
        params.put("tabPage", tabPage);
        params.put("page", page);
        EventTracker.logEvent(context, "checkPageShow", params);
    }
}
