/*
 * Binds one horizontal carousel row of a feed from its JSON, with CarouselAdapter supplying the
 * cards and bindView wiring a freshly inflated or recycled layout to this item. Banner, large and
 * text styles get snapping and may get page dots. With a nonzero rotateInterval and more than one
 * card they also auto-rotate, driven by one handler shared by all instances, and each item tags
 * its callbacks with itself as token. A scroll listener pauses rotation while dragging and resumes
 * it when idle. It also records the scroll position so the next bind restores it. Closed banners
 * and closed news titles are kept in settings and hidden on later binds.
 */
package app.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.Settings2;
import app.settings.SettingsStore;
import app.core.EdgeSnapHelper;
import com.mikepenz.iconics.IconicsDrawable;
import app.draritra.vlive.ui.ClickAction;

public final class CarouselItem implements FeedItem {
    public final Context context;
    public final JSONObject json;
    public final CarouselAdapter adapter;
    public Listener listener;
    /**
     * Feed index from the latest bind. AutoScrollTask compares it with the recycler's position tag
     * to tell whether the recycler now shows a different row.
     */
    public int position = 0;
    /**
     * Saved from the first visible card whenever scrolling stops, then reapplied by bindView so a
     * rebound row keeps its place.
     */
    public int scrollPosition = 0;
    public int scrollOffset = 0;
    public ViewGroup bannerRoot;
    public RecyclerView recycler;
    public LinearLayout indicator;
    public RelativeLayout closeButton;
    public LinearLayoutManager layoutManager;

    /**
     * Copied from the adapter and used as the fixed row height for portrait and medium styles.
     */
    public final int itemHeight;
    /**
     * Seconds between automatic page turns; 0, including a missing config, turns rotation off.
     */
    public int rotateInterval = 0;
    public CarouselItem(@NonNull Context context, @NonNull JSONObject json) {
        this.context = context;
        this.json = json;
        this.adapter = new CarouselAdapter(context, json);
        // The listener field is still null at this point, so the adapter only gets a real listener
        // through setListener.
        this.adapter.boundListener = listener;
        this.itemHeight = adapter.itemHeight;
        JSONObject config = json.optJSONObject("config");
        if (config != null) {
            this.rotateInterval = config.optInt("rotateInterval");
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.boundListener = listener;
        }
    }

    @Override
    public JSONObject getData() {
        return json;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    /**
     * Cancels only this item's pending rotation, because every callback it posts carries the item
     * itself as the token. FeedAdapter calls this on old items before replacing them.
     */
    public void clear() {
        handler.removeCallbacksAndMessages(this);
    }

    /**
     * View holder kept in the inflated view's tag, so a recycled convertView skips the
     * findViewById lookups and carries its snap helper across binds.
     */
    public static final class CarouselHolder {
        public RecyclerView recycler;
        public LinearLayoutManager layoutManager;
        public EdgeSnapHelper snapHelper;

        // banner
        public ViewGroup root;
        public RelativeLayout closeButton;
        public LinearLayout indicator;
    }
    /**
     * Shared by every carousel. It is built without a looper argument, so it posts to the looper
     * of the thread that first initializes this class.
     */
    public static final Handler handler = new Handler();

    @Override
    public View bindView(LayoutInflater inflater, View convertView, final int index) {
        String style = json.optString("style");
        final boolean isBigImage = style.equals("banner") || style.equals("large") || style.equals("text");
        // Rotation needs a big-image style, a nonzero interval and at least two cards to rotate
        // between.
        final boolean autoRotate = isBigImage && this.rotateInterval != 0 && adapter.getItemCount() > 1;
        final CarouselHolder holder;
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.vectoritem_carousel, null);
            holder = new CarouselHolder();
            holder.recycler = view.findViewById(R.id.vectoritem_carousel_rv);
            // banner
            holder.root = view.findViewById(R.id.vectoritem_carousel_root_cl);
            holder.closeButton = view.findViewById(R.id.vectoritem_carousel_close_rl);
            holder.indicator = view.findViewById(R.id.vectoritem_carousel_indicator_ll);
            holder.layoutManager = (LinearLayoutManager) holder.recycler.getLayoutManager();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CarouselHolder) view.getTag();
        }
        this.recycler = holder.recycler;
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
        recycler.setNestedScrollingEnabled(false);
        // The row sizes itself to its cards unless the style is portrait or medium and the button
        // style is not largeBtn; only that case fixes the height to itemHeight.
        if (adapter.buttonStyle.equals("largeBtn") || (!style.equals("portrait") && !style.equals("medium"))) {
            recycler.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else
            recycler.getLayoutParams().height = itemHeight;
        layoutManager = holder.layoutManager;
        HashMap<String, Double> prefsCache = Settings2.values;
        // A missing setting or a missing "enable" key counts as on.
        boolean isRecyclerViewPoolOn =  SettingsStore.getJsonObject(context, "recyclerViewPoolSettings", "{}").optBoolean("enable", true);
        if (isRecyclerViewPoolOn) {
            recycler.setRecycledViewPool(TvUtils.feedViewPool);
            // Card views return to the shared pool when this recycler detaches, so other rows can
            // reuse them.
            this.layoutManager.setRecycleChildrenOnDetach(true);
        }
        // Tag and field must match for AutoScrollTask to keep rotating. If another item rebinds
        // this same recycler, the tag changes and this item's task stops.
        recycler.setTag(R.id.view_tag_position, index);
        position = index;
        if (autoRotate) {
            scheduleRotation();
        }
        bannerRoot = holder.root;
        // Visibility is reset on every bind because the view may come from a row of a different
        // style.
        bannerRoot.setVisibility(View.VISIBLE);
        closeButton = holder.closeButton;
        closeButton.setVisibility(View.GONE);
        indicator = holder.indicator;
        indicator.setVisibility(View.GONE);
        if (json.optString("style").equals("banner")) {
            addIndicators();
            JSONObject config = json.optJSONObject("config");
            if (config != null) {
                JSONObject bannerConfig = config.optJSONObject("banner");
                if (bannerConfig != null) {
                    boolean removable = bannerConfig.optBoolean("removable");
                    long bannerId = bannerConfig.optLong("id");
                    // The button appears only for a removable banner with a positive id. The
                    // listener is attached either way.
                    closeButton.setVisibility(removable && bannerId > 0 ? View.VISIBLE : View.GONE);
                    closeButton.setOnClickListener(new BannerCloseListener(this, bannerId));
                    boolean shouldShow = true;
                    if (removable) {
                        if (bannerId != 0) {
                            String contents = SettingsStore.getString(context, "closedBannerIds", "[]");
                            JSONArray ids = new JSONArray();
                            try {
                                ids = new JSONArray(contents);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Linear scan of the stored ids; any match hides the whole row.
                            for (int i = 0; i < ids.length(); i++) {
                                int id = ids.optInt(i);
                                if (bannerId == id) {
                                    shouldShow = false;
                                    break;
                                }
                            }
                        }
                    }
                    bannerRoot.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
                }
            }
        } else if (json.optString("style").equals("large")) {
            JSONObject config = json.optJSONObject("config");
            if (config != null) {
                JSONObject bigImageConfig = config.optJSONObject("large");
                if (bigImageConfig != null) {
                    boolean fullWidth = bigImageConfig.optBoolean("fullWidth");
                    // Only full-width large images get page dots.
                    if (fullWidth)
                        addIndicators();
                }
            }
        } else if (json.optString("style").equals("text")) {
            JSONObject config = json.optJSONObject("config");
            if (config != null) {
                JSONObject bigImageConfig = config.optJSONObject("text");
                if (bigImageConfig != null) {
                    boolean removable = bigImageConfig.optBoolean("removable");
                    String newsTitle = "";
                    try {
                        // The first card's title identifies the news item. If items, its first
                        // entry, appearance or mainTitle is missing, the exception leaves the
                        // title empty, which hides the close button and skips the closed-list
                        // lookup.
                        JSONArray itemsArray = this.json.getJSONArray("items");
                        JSONObject carouselItem = itemsArray.getJSONObject(0);
                        JSONObject appearance = carouselItem.getJSONObject("appearance");
                        newsTitle = appearance.getString("mainTitle");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    closeButton.setVisibility((removable && !newsTitle.equals("")) ? View.VISIBLE : View.GONE);
                    closeButton.setOnClickListener(new ClickAction(13, this, newsTitle));
                    boolean shouldShow = true;
                    if (removable) {
                        if (!newsTitle.equals("")) {
                            // Closed news items are stored by title rather than by id.
                            String contents = SettingsStore.getString(context, "closedNews", "[]");
                            JSONArray closedNews = new JSONArray();
                            try {
                                closedNews = new JSONArray(contents);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            for (int i = 0; i < closedNews.length(); i++) {
                                String news = closedNews.optString(i);
                                if (newsTitle.equals(news)) {
                                    shouldShow = false;
                                    break;
                                }
                            }
                        }
                    }
                    bannerRoot.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
                }
            }
        }
        // Drops listeners from earlier binds of this recycler so they do not stack up.
        recycler.clearOnScrollListeners();
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A user drag cancels the pending turn so rotation does not fight the finger.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                   if (autoRotate) {
                       handler.removeCallbacksAndMessages(CarouselItem.this);
                   }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (autoRotate) {
                        scheduleRotation();
                    }
                    if (layoutManager != null && layoutManager.getChildCount() > 0) {
                        scrollPosition = layoutManager.findFirstVisibleItemPosition();
                        View firstView = layoutManager.getChildAt(0);
                        // The first card's left edge, which is negative when the card is partly
                        // scrolled off: 40 px off screen gives -40.
                        scrollOffset = firstView.getLeft();
                    } else {
                        scrollPosition = 0;
                        scrollOffset = 0;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // During scrolling the fully visible card can be -1, and updateIndicator ignores
                // that value.
                if ((layoutManager != null) && indicator.isShown()) {
                    updateIndicator(CarouselItem.this, layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        if(layoutManager != null) {
            // A partly hidden first card is restored half an item spacing further left. For
            // example, a saved -40 with a half spacing of 8 px becomes -48.
            int scrollOffset = this.scrollOffset;
            if (scrollOffset < 0) {
                scrollOffset -= (int) context.getResources().getDimension(R.dimen.item_horizontal_spacing_half);
            }
            layoutManager.scrollToPositionWithOffset(this.scrollPosition, scrollOffset);
        }
        // Removes the helper from an earlier bind so a reused recycler never keeps two helpers.
        if (holder.snapHelper != null) {
            holder.snapHelper.attachToRecyclerView(null);
        }
        final boolean snapping = isBigImage;
        if (snapping) {
            holder.snapHelper = new EdgeSnapHelper();
            holder.snapHelper.attachToRecyclerView(recycler);
        }

        // Runs after layout, so child positions are real. For example, with width 1080, first card
        // right edge 100 and last card left edge 1000, offsetRight is 80 and the residual is 20,
        // which is more than 10, so the row is nudged 1 px.
        recycler.post(() -> {
            if (layoutManager.getChildCount() == 0) return;
            // 两端留白不一致时轻微滚动一下
            if (snapping && layoutManager.findFirstCompletelyVisibleItemPosition() != 0 && layoutManager.findLastCompletelyVisibleItemPosition() != adapter.getItemCount()-1) {
                int offsetLeft = layoutManager.getChildAt(0).getRight();
                int width = recycler.getWidth();
                View lastItem = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                int offsetRight = width - lastItem.getLeft();
                int residual = offsetLeft - offsetRight;
                if (Math.abs(residual) > 10) {
                    recycler.smoothScrollBy(1, 0);
                }
            }
            // Highlights the starting dot, since onScrolled has not fired yet.
            if (indicator.isShown()) {
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                updateIndicator(CarouselItem.this, position);
            }
        });

        return view;
    }

    /**
     * Builds one grey dot per card, each a 3dp icon in an 11dp box, and only when there are at
     * least two cards. removeAllViews keeps a rebind from doubling the dots.
     */
    public void addIndicators() {
        if (adapter.getItemCount()> 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.removeAllViews();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                IconicsImageView image = new IconicsImageView(context);
                IconicsDrawable drawable = new IconicsDrawable(context);
                drawable.icon(GoogleMaterial.Icon.gmd_brightness_1);
                drawable.color(context.getResources().getColor(R.color.white_alpha45));
                drawable.sizeDp(3);
                image.setIcon(drawable);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(TvUtils.dpToPx(context,11), TvUtils.dpToPx(context,11));
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setAdjustViewBounds(true);
                indicator.addView(image);
            }
        }
    }

    /**
     * Keeps at most one pending turn per item. An interval of 5 posts the task 5000 ms after the
     * current uptime, tokened by this item so clear() and drags can cancel it.
     */
    public void scheduleRotation() {
        handler.removeCallbacksAndMessages(this);
        handler.postAtTime(new AutoScrollTask(this), this, SystemClock.uptimeMillis() + this.rotateInterval * 1000);
        Objects.toString(handler);
    }

    // 自动轮播
    public static final class AutoScrollTask implements Runnable {
        /**
         * The weak reference stops the static handler's queue from keeping a discarded item alive;
         * once the item is collected, the task does nothing.
         */
        public final WeakReference<CarouselItem> carouselRef;

        public AutoScrollTask( CarouselItem carousel) {
            this.carouselRef = new WeakReference<>(carousel);
        }
        @Override
        public void run() {
            final CarouselItem carousel = carouselRef.get();
            if (carousel == null) return;
            CarouselAdapter carouselAdapter = carousel.adapter;
            // The task rotates only if the row is on screen and its recycler still shows this
            // item; otherwise it ends without rescheduling, and rotation resumes on the next bind
            // or idle scroll.
            if (carousel.recycler.isShown()) {
                int pos = (int) carousel.recycler.getTag(R.id.view_tag_position);
                if (pos == carousel.position) {
                    try {
                        // Moves past the first fully visible card and wraps at the end. With 4
                        // cards and card 3 showing, nextPos is 4, so it scrolls back to 0. If no
                        // card is fully visible, -1 + 1 also gives 0.
                        int nextPos = carousel.layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
                        if (nextPos >= carouselAdapter.getItemCount()) {
                            carousel.recycler.smoothScrollToPosition(0);
                        } else {
                            carousel.recycler.smoothScrollToPosition(nextPos);
                        }
                        carouselAdapter.getItemCount();
                        Objects.toString(handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The next turn is queued even if the scroll threw.
                    carousel.scheduleRotation();
                }
            }
        }
    }

    /**
     * 0 marks a color not yet loaded. updateIndicator fills these in on first use and reuses them
     * afterwards.
     */
    public int selectedColor = 0;
    public int unselectedColor = 0;
    /**
     * Tints the dot at position with the selected color and every other dot grey. Positions
     * outside the dot range, such as -1, change nothing.
     */
    public static void updateIndicator(CarouselItem carousel, int position) {
        if (position >= 0 && position < carousel.indicator.getChildCount()) {
            if (carousel.selectedColor == 0) {
                carousel.selectedColor = carousel.context.getResources().getColor(R.color.freetv_yellow);
            }
            if (carousel.unselectedColor == 0) {
                carousel.unselectedColor = carousel.context.getResources().getColor(R.color.white_alpha45);
            }
            for (int i = 0; i < carousel.indicator.getChildCount(); i++) {
                if (i == position) {
                    TvUtils.tintImage((ImageView) carousel.indicator.getChildAt(i), carousel.selectedColor);
                } else {
                    TvUtils.tintImage((ImageView) carousel.indicator.getChildAt(i), carousel.unselectedColor);
                }
            }
        }
    }
}
