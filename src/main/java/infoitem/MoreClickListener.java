/*
 * Posts a new, empty ChannelUpdateEvent on the default EventBus each time the view is clicked.
 */
package infoitem;

import android.view.View;

import events.ChannelUpdateEvent;
import org.greenrobot.eventbus.EventBus;

public final class MoreClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ChannelUpdateEvent());
    }
}
