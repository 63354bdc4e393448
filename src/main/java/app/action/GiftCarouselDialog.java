/*
 * Supplies a feed row that hosts the gift carousel. bindView inflates or reuses the row and
 * attaches the one adapter made in the constructor. It then restores the horizontal scroll saved
 * in scrollPosition and scrollOffset, which a scroll listener updates each time scrolling stops.
 * The header text can be replaced from the "giftCarouselAppearance" settings.
 */
package app.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.carousel.FeedItem;
import app.draritra.vlive.onboarding.ShortcutClickListener;

import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftCarouselDialog implements FeedItem {

    public final Context context;

    /**
     * Created once and set on every bound RecyclerView, so all rebinds of this row show the same
     * adapter instance.
     */
    public final GiftCarouselAdapter adapter;

    /**
     * First visible card and its left edge in pixels, both 0 until the first idle scroll. They
     * live on this item, so they survive recycling of the row view.
     */
    public int scrollPosition;
    public int scrollOffset;

    public GiftCarouselDialog(Context context) {
        this.context = context;

        adapter = new GiftCarouselAdapter(context);
    }

    @Override
    public JSONObject getData() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", "carousel");
            data.put("style", "fenneTiaGift");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public View bindView(LayoutInflater inflater, View convertView, int position) {
        GiftCarouselHolder holder;
        // A recycled row carries its holder in the view tag, so findViewById runs only when the
        // row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vectoritem_fennetia_carousel, null);
            holder = new GiftCarouselHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftCarouselHolder) convertView.getTag();
        }

        holder.list.setAdapter(adapter);

        // remove all OnScrollListeners of the RecyclerView
        holder.list.clearOnScrollListeners();
        holder.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = ((LinearLayoutManager) holder.list.getLayoutManager());
                    // With no layout manager or no laid-out children, the saved position resets to
                    // the start.
                    if (manager == null || manager.getChildCount() <= 0) {
                        scrollPosition = 0;
                        scrollOffset = 0;
                    } else {
                        scrollPosition = manager.findFirstVisibleItemPosition();
                        // The first child's left edge is negative when that card is partly
                        // scrolled off the left side.
                        scrollOffset = manager.getChildAt(0).getLeft();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        final LinearLayoutManager layoutManager = (LinearLayoutManager) holder.list.getLayoutManager();
        if (layoutManager != null) {
            int offset = scrollOffset;
            // A negative saved edge is moved a further half spacing left, matching the left margin
            // the adapter gives every card after the first. For example, -100 with a 24 px half
            // spacing restores at -124; 0 or positive offsets pass unchanged.
            if (offset < 0) {
                offset -= (int) context.getResources().getDimension(R.dimen.item_horizontal_spacing_half);
            }
            layoutManager.scrollToPositionWithOffset(scrollPosition, offset);
        }
        convertView.findViewById(R.id.vectoritem_fennetia_carousel_more_rl).setOnClickListener(
            new ShortcutClickListener(this, 7));

        FenneTiaManager manager = FenneTiaManager.getInstance();
        JSONObject settings = manager.loadSettings(context);
        JSONObject carouselAppearance = settings.optJSONObject("giftCarouselAppearance");
        if (carouselAppearance != null) {
            String header = carouselAppearance.optString("header");

            // An empty or missing "header" keeps the title from the layout.
            if (!header.isEmpty()) {
                holder.title.setText(header);
            }
        }

        return convertView;
    }

    @Override
    public int getViewType() {
        return 16;
    }

    @Override
    public void clear() {

    }

    @Override
    public void setListener(Listener listener) {
    }

    public static final class GiftCarouselHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final RecyclerView list;

        public GiftCarouselHolder(View view) {
            super(view);

            title = view.findViewById(R.id.vectoritem_fennetia_carousel_title_tv);
            list = view.findViewById(R.id.vectoritem_fennetia_carousel_rv);
        }
    }
}
