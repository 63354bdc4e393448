/*
 * Logs an "externalLinkEnd" event for a ChannelItem opened as an external link. It holds episode,
 * vector-source and device params, the link ref, time, playing time and stall count. It also holds
 * an optional start offset, the network type and the system http.agent string.
 */
package app.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.ArrayMap;

import app.core.ChannelItem;

import live.free.tv.MainPage;

public final class ExternalLinkEndEventTask implements Runnable {

    public final ChannelItem channel;
    public final int time;
    public final int playingTime;
    public final int stuckTimes;
    /**
     * -1 means the value is not set, and run() then leaves startPlayingAt out of the event.
     */
    public final int startPlayingAt;
    public final Context context;

    public ExternalLinkEndEventTask(int time, int playingTime, int stuckTimes, int startPlayingAt, Context context, ChannelItem channel) {
        this.channel = channel;
        this.context = context;
        this.time = time;
        this.playingTime = playingTime;
        this.stuckTimes = stuckTimes;
        this.startPlayingAt = startPlayingAt;
    }

    @Override
    public final void run() {
        final ArrayMap<String, Object> params = new ArrayMap<>();
        ChannelItem channel = this.channel;
        EventTracker.addEpisodeParams(channel, params);
        Context context = this.context;
        if (context instanceof MainPage) {
            EventTracker.addVectorSourceParams(params, ((MainPage) context).getCurrentVector());
        }
        EventTracker.addDeviceParams(params);
        // channel must be non-null here, because its ref is read directly.
        params.put("link", channel.ref);
        params.put("time", this.time);
        params.put("playingTime", this.playingTime);
        params.put("stuckTimes", this.stuckTimes);
        if (this.startPlayingAt != -1) {
            params.put("startPlayingAt", this.startPlayingAt);
        }
        // The active network maps to "wifi" for TYPE_WIFI and "wwan" for TYPE_MOBILE. No active
        // network or any other type gives "unknown".
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            params.put("networkStatus", "wifi");
        } else if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            params.put("networkStatus", "wwan");
        } else {
            params.put("networkStatus", "unknown");
        }
        params.put("browserVersion", System.getProperty("http.agent"));
        EventTracker.logEvent(context, "externalLinkEnd", params);
    }
}
