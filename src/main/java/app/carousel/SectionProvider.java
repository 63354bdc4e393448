/*
 * Presents one section JSON object as a FeedItem whose view is a grid of cards. The constructor
 * builds a single CardAdapter for the section and converts the paddings to pixels. bindView
 * inflates or reuses the grid layout, attaches that adapter and sets the padding from the first
 * item's type. setListener forwards the listener to the adapter so that each bound item is
 * reported to it.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import live.free.tv.classes.TvGridRecyclerView;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.SettingsStore;

public final class SectionProvider implements FeedItem {
    public final JSONObject json;
    public final Context context;
    public final CardAdapter cardAdapter;
    public FeedItem.Listener listener;
    public final int paddingVertical;
    public final int paddingVerticalMedia;
    public final int paddingHorizontal;
    public final int paddingHorizontalMedia;

    public SectionProvider(Context context, JSONObject bundleJson) {
        this.context = context;
        this.json = bundleJson;
        this.cardAdapter = new CardAdapter(this.context, this.json);
        // The listener field is still null at this point, so the adapter receives its item
        // listener only when setListener is called.
        this.cardAdapter.itemListener = this.listener;
        // Paddings are converted from dp once: 13dp horizontally for category grids, 11dp for
        // content grids, and no vertical padding.
        this.paddingVertical = TvUtils.dpToPx(this.context, 0);
        this.paddingVerticalMedia = TvUtils.dpToPx(this.context, 0);
        this.paddingHorizontal = TvUtils.dpToPx(this.context, 13);
        this.paddingHorizontalMedia = TvUtils.dpToPx(this.context, 11);
    }

    @Override
    public final void setListener(FeedItem.Listener listener) {
        this.listener = listener;
        if(this.cardAdapter != null) {
            this.cardAdapter.itemListener = this.listener;
        }
    }

    @Override
    public final View bindView(LayoutInflater inflater, View convertView, int sectionType) {
        // A reused convertView gets its style and adapter set again below. Its padding changes
        // only when the first item is a category or content type.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.vectoritem_grid, null);

        TvGridRecyclerView gridView = view.findViewById(R.id.vectoritem_grid_rv);
        gridView.setRenderStyle(this.json.optString("style", "compact"));
        gridView.setAdapter(this.cardAdapter);
        gridView.setHasFixedSize(true);
        gridView.setNestedScrollingEnabled(false);

        // The shared pool from TvUtils is used unless the stored recyclerViewPoolSettings object
        // sets "enable" to false. A missing setting reads as "{}" and so turns the pool on.
        if(SettingsStore.getJsonObject(this.context, "recyclerViewPoolSettings", "{}").optBoolean("enable", true)) {
            gridView.setRecycledViewPool(TvUtils.cardViewPool);
        }
        try {
            // getJSONArray and getJSONObject(0) throw when the items array is missing or empty.
            // The exception is logged and the view is returned with its padding unchanged.
            final String firstItemType = this.json.getJSONArray("items").getJSONObject(0).optString("type");
            if(TvUtils.isCategoryType(firstItemType)) {
                gridView.setPadding(
                        this.paddingHorizontal,
                        this.paddingVertical,
                        this.paddingHorizontal,
                        this.paddingVertical
                );
            }
            else if(TvUtils.isContentType(firstItemType)) {
                gridView.setPadding(
                        this.paddingHorizontalMedia,
                        this.paddingVerticalMedia,
                        this.paddingHorizontalMedia,
                        this.paddingVerticalMedia
                );
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public final int getViewType() {
        return 7;
    }

    @Override
    public final JSONObject getData() {
        return this.json;
    }

    /**
     * Does nothing; the adapter and view are left as they are.
     */
    @Override
    public final void clear() {

    }
}
