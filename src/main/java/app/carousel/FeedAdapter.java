/*
 * Backs an adapter view with FeedItem objects. setItems cleans the incoming list, numbers
 * action-sheet entries, hands each item the current listener and loads the result into the
 * ArrayAdapter. getView lets each item inflate or rebind its own view. Stray dividers are dropped,
 * and a leading MarginItem is added unless the list already starts with spacing, a divider, a
 * banner carousel or a full-width large carousel.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedAdapter extends ArrayAdapter<FeedItem> {
    public final LayoutInflater inflater;
    /**
     * Read only inside setItems, so a listener assigned later reaches only items passed in later
     * calls.
     */
    public FeedItem.Listener listener;
    public ArrayList<FeedItem> items = new ArrayList<FeedItem>();
    /**
     * Emptied on every setItems call.
     */
    public final Set<String> keys = Collections.synchronizedSet(new ArraySet<>());
    /**
     * Every item's getViewType must fall in 0 to 25, and CarouselItem returns 6.
     */
    public final static int viewTypeCount = 26;
    public final Context context;

    public FeedAdapter(@NonNull FragmentActivity context, @NonNull ArrayList<FeedItem> items) {
        super(context, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setItems(items);
    }

    public final void setItems(@NonNull final List<FeedItem> items) {
        // An empty list is ignored, so the current items stay on screen.
        if(items.size() == 0) {
            return;
        }
        // Lets old items cancel pending work, such as carousel rotation, before they are dropped.
        for (FeedItem item: this.items){
            item.clear();
        }
        clear();
        this.items = new ArrayList<>(items);
        keys.clear();
        int index = 0;
        for (int i = 0; i < this.items.size(); i++){
            FeedItem item = this.items.get(i);
            JSONObject json = item.getData();
            if (item instanceof DividerItem) {
                FeedItem nextItem = null;
                if (i+1 < this.items.size()) {
                    nextItem = this.items.get(i + 1);
                }
                // 删除最后一个为分隔符的特殊情况
                if (nextItem == null || nextItem instanceof DividerItem || nextItem instanceof EmptyItem) {
                    this.items.remove(item);
                    // Stepping back makes the loop revisit this index, which now holds the next
                    // item.
                    i--;
                    continue;
                }
                // 删除第一个以分隔符开头且 title 为空的特殊情况
                if (i == 0 && json.optString("title").isEmpty()) {
                    this.items.remove(item);
                    // There is no continue here, so the removed divider still gets the listener
                    // before the loop revisits index 0.
                    i--;
                }
            } else if (item instanceof ActionSheetModel && !(item instanceof CardItem)) {
                try {
                    // Numbers action-sheet entries 0, 1, 2 in order after divider removal, writing
                    // straight into each item's JSON.
                    json.put("cardIndex", index++); // 更新序号
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            item.setListener(listener);
        }

        // 如果第一个不是间距/分隔符/banner/全宽大图的, 添加一个空 item 保留顶部间距
        if (!this.items.isEmpty()) {
            FeedItem firstItem = this.items.get(0);
            boolean isMarginItem = firstItem instanceof MarginItem;
            boolean isDividerItem = firstItem instanceof DividerItem;
            boolean isBannerCarouselItem = firstItem instanceof CarouselItem && firstItem.getData().optString("style").equals("banner");
            boolean isBigImageCarouselItem = firstItem instanceof CarouselItem && firstItem.getData().optString("style").equals("large");
            boolean isFullSizeBigImageCarouselItem = false;
            if (isBigImageCarouselItem) {
                // 进一步判断是否 fullWidth 为 true
                JSONObject config = firstItem.getData().optJSONObject("config");
                if (config != null) {
                    JSONObject carouselConfig = config.optJSONObject("large");
                    if (carouselConfig != null) {
                        isFullSizeBigImageCarouselItem = carouselConfig.optBoolean("fullWidth");
                    }
                }
            }
            if (!isMarginItem && !isDividerItem && !isBannerCarouselItem && !isFullSizeBigImageCarouselItem) {
                // The empty margin item keeps the top spacing when the first row would otherwise
                // touch the edge.
                this.items.add(0, new MarginItem(context));
            }
        }

        addAll(this.items);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @NonNull
    @Override
    public View getView(int index, View view, @NonNull ViewGroup parent) {
        // Each item binds its own view. The list passes a convertView only of the same view type.
        return getItem(index).bindView(inflater, view, index);
    }
}
