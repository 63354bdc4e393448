/*
 * Runs one of two UI jobs, chosen by the constructor that built it, so the shared Object fields
 * mean different things per variant. Variant 0 records a channel play event for the list and
 * channel. It then shares a web text-story link built from the id. Variant 1 fills a TextView with
 * HTML text and, when the id is non-empty, loads the id into an image view with Glide.
 */
package app.core;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import java.util.HashMap;

import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class MultiTaskRunnable implements Runnable {
    public final Context context;
    /**
     * Holds the TvList in variant 0 and the TextView in variant 1. Item holds the ChannelItem or
     * the image view that is shown or hidden, and detail holds a String or the Glide target view.
     */
    public final Object subject;
    public final Object item;
    public final Object detail;
    public final String id;
    // 0: share a text story, 1: show HTML text with an optional image
    public final int variant;
    public final String text;

    public MultiTaskRunnable(Context context, ImageView item, ImageView detail, TextView subject, String id, String text) {
        this.variant = 1;
        this.id = id;
        this.subject = subject;
        this.text = text;
        this.item = item;
        this.context = context;
        this.detail = detail;
    }

    public MultiTaskRunnable(Context context, TvList tvList, ChannelItem channelItem, String id, String text, String detail) {
        this.variant = 0;
        this.context = context;
        this.subject = tvList;
        this.item = channelItem;
        this.id = id;
        this.text = text;
        this.detail = detail;
    }

    @Override
    public final void run() {
        // Only the two constructors set variant, to 0 or 1, so the default branch serves variant
        // 1.
        switch (this.variant) {
            case 0:
                Context context = this.context;
                EventTracker.postChannelPlay(context, "player", (TvList) this.subject, (ChannelItem) this.item);
                RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
                HashMap<String, Double> doubleValues = Settings2.values;
                String.format(SettingsStore.getJsonObject(context, "shareSettings", "{}").optString("shareVideoText", context.getString(R.string.share_episode_message)), new Object[]{this.text});
                JSONObject textConfig = SettingsStore.getJsonObject(context, "shareBreakingNewsTextConfig", "{}");
                if (!textConfig.optString("text").equals("")) {
                    String.format(textConfig.optString("text"), new Object[]{textConfig.optString("type").equals("title") ? this.text : (String) this.detail});
                }
                // The share link is the text_story web path with textStoryId appended as a query
                // parameter.
                TvUtils.shareLink(context, TvUtils.appendQueryParam(TvUtils.buildWebUrl("/share/text_story?"), "textStoryId", this.id));
                return;
            default:
                TextView textView = (TextView) this.subject;
                ImageView imageView = (ImageView) this.detail;
                ImageView itemView = (ImageView) this.item;
                // With an empty id there is no image to load, so the item view is made visible (0
                // is View.VISIBLE).
                if (this.id.isEmpty()) {
                    textView.setText(Html.fromHtml(this.text));
                    itemView.setVisibility(0);
                    return;
                }
                // A non-empty id is loaded as an image into detail with center crop, and the item
                // view is hidden (8 is View.GONE).
                Glide.with(this.context).load(this.id).centerCrop().into(imageView);
                textView.setText(Html.fromHtml(this.text));
                itemView.setVisibility(8);
                return;
        }
    }
}
