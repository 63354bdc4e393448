/*
 * Opens the detail page for one tweet-feed entry when its view is tapped, after posting an event
 * with the entry's JSON. The position, the owning TweetFeedAdapter and the JSON are fixed at
 * construction. onClick reads the adapter's context, which must be a MainPage for the cast to
 * succeed, and passes along the adapter's post field.
 */
package app.carousel;

import android.content.Context;
import android.view.View;

import app.iaa.util.CarouselDimens;
import live.free.tv.MainPage;

import org.json.JSONObject;

import app.settings.EventTracker;

public final class ItemClickListener2 implements View.OnClickListener {
    public final JSONObject json;
    public final int position;
    public final TweetFeedAdapter host;

    public ItemClickListener2(int position, TweetFeedAdapter host, JSONObject json) {
        this.host = host;
        this.json = json;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final int position = this.position;
        final TweetFeedAdapter host = this.host;
        final Context context = host.context;
        final JSONObject json = this.json;
        EventTracker.postInitEvent(context, json);
        ((MainPage) context).openTweetDetail(CarouselDimens.getReplyTo(json), CarouselDimens.getMessageId(json), position, false, null, host.post);
    }
}
