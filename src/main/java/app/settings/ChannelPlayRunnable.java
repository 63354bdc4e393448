/*
 * Builds the "channelPlay" event for one channel when run: channel, device and click fields are
 * gathered into a single map, which EventTracker.logEvent then sends to its sinks.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import app.core.TvList;
import live.free.tv.MainPage;

public final class ChannelPlayRunnable implements Runnable
{
    public final TvList channelInfo;
    
    public final Context context;
    
    public final boolean userClick;
    
    public ChannelPlayRunnable(final Context context, final TvList channelInfo, final boolean userClick) {
        super();
        this.channelInfo = channelInfo;
        this.userClick = userClick;
        this.context = context;
    }
    
    @Override
    public final void run() {
        final ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
        EventTracker.addChannelParams(this.channelInfo, arrayMap);
        EventTracker.addDeviceParams(arrayMap);
        arrayMap.put("userClick", this.userClick);
        final Context context = this.context;
        // Source fields are added only for a MainPage context, and after the channel fields, so a
        // non-null current vector replaces the from, tab, tabPage and pageType values taken from
        // the channel's trace.
        if (context instanceof MainPage) {
            EventTracker.addVectorSourceParams(arrayMap, ((MainPage)context).getCurrentVector());
        }
        EventTracker.logEvent(this.context, "channelPlay", arrayMap);
    }
}
