/*
 * Logs an "episodePlay" event that combines program (channel) fields, episode fields and whether
 * the user started playback. When the context is the main page, it also adds the main page's
 * current vector as source info.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.MainPage;

import app.core.ChannelItem;
import app.core.TvList;

public final class EpisodePlayTask implements Runnable {
    public final ChannelItem episode;

    public final boolean userClick;

    public final Context context;

    public final TvList program;

    public EpisodePlayTask(Context context, TvList program, ChannelItem episode, boolean userClick) {
        this.program = program;
        this.episode = episode;
        this.userClick = userClick;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayMap arrayMap = new ArrayMap();
        EventTracker.addChannelParams(this.program, arrayMap);
        EventTracker.addEpisodeParams(this.episode, arrayMap);
        arrayMap.put("userClick", Boolean.valueOf(this.userClick));
        Context context = this.context;
        // Only a MainPage can report its current vector. With any other context the event is
        // logged without source fields.
        if (context instanceof MainPage) {
            EventTracker.addVectorSourceParams(arrayMap, ((MainPage) context).getCurrentVector());
        }
        EventTracker.logEvent(context, "episodePlay", arrayMap);
    }
}
