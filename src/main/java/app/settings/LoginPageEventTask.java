/*
 * Logs a "loginPageShow" event for type 0 and a "playBtnClick" event for any other type, reusing
 * the from and page strings in both.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import oblanex.AppUtils;

public final class LoginPageEventTask implements Runnable {

    public final int type;

    public final String from;
    /**
     * Sent as "page" in the login event but as "mainTitle" in the play-button event.
     */
    public final String page;
    public final Context context;

    public LoginPageEventTask(int v, Context context, String from, String page) {
        this.type = v;
        this.from = from;
        this.page = page;
        this.context = context;
    }

    @Override
    public final void run() {
        final int type = this.type;
        Context context = this.context;
        String page = this.page;
        String from = this.from;

        switch (type) {
            case 0:
                final ArrayMap params = new ArrayMap();
                params.put("from", from);
                params.put("page", page);
                // "fastpass" is added only when AppUtils.flagTwo is set; otherwise the key is
                // omitted rather than sent as false.
                if (AppUtils.flagTwo) {
                    params.put("fastpass", true);
                }
                EventTracker.logEvent(context, "loginPageShow", params);
                break;
            default:
                ArrayMap<String, Object> playParams = new ArrayMap<>();
                playParams.put("from", from);
                playParams.put("mainTitle", page);
                EventTracker.logEvent(context, "playBtnClick", playParams);
                break;
        }
    }
}
