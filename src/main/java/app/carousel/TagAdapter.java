/*
 * Adapts a list of JSON items to the tag views of the com.zhy flow layout. createTagView inflates
 * one option view per item and tints its background. onSelected decides on each tap whether to
 * hand "tag:" plus the title to SearchFragment.maybeShowInterstitial or to run the item's own
 * action. Which of the two happens depends on listener, which callers assign after construction.
 */
package app.carousel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;

import live.free.tv.fragments.SearchFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv_us.R;

import org.json.JSONObject;

/**
 * Tags of a search options row. A tapped tag on the search page searches that tag; elsewhere it
 * opens the tag's own action. Each tag is tinted with its "color", or the row's default color.
 */
public final class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<JSONObject> {
    public final Context context;
    public final String defaultColor;
    /**
     * Left null unless assigned; with no listener every tap opens the item's action.
     */
    public FeedItem.Listener listener;

    public TagAdapter(Context context, String defaultColor, ArrayList<JSONObject> items) {
        super(items);
        this.context = context;
        this.defaultColor = defaultColor;
    }

    @Override
    public View createTagView(FlowLayout parent, Object obj) {
        JSONObject item = (JSONObject) obj;
        View tagItemView = LayoutInflater.from(context).inflate(R.layout.search_option, parent, false);
        TextView tagView = tagItemView.findViewById(R.id.search_option_tv);
        // The title comes from app.core.FeedItem, the same source onSelected uses for the search
        // text.
        tagView.setText(new app.core.FeedItem(item).getTitle());
        // defaultColor is used only when the item has no "color" key; an empty result from either
        // source leaves the tag untinted.
        String color = item.optString("color", defaultColor);
        if (!color.isEmpty() && tagView.getBackground() != null) {
            // SRC_IN replaces the drawable's colour but keeps its shape.
            tagView.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
        return tagItemView;
    }

    @Override
    public void onSelected(int position, View view) {
        // Every tap acts, so the tag does not stay selected.
        view.setSelected(false);
        JSONObject item = getItem(position);
        // The fragment is reached only through a listener that is a VectorFragment.ItemCallback;
        // any other listener, or none, leads to the item's own action.
        VectorFragment fragment = listener instanceof VectorFragment.ItemCallback ? ((VectorFragment.ItemCallback) listener).getFragment() : null;
        if (fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).maybeShowInterstitial("tag:" + new app.core.FeedItem(item).getTitle(), true);
        } else {
            new ActionClickListener(context, item).onClick(view);
        }
    }
}
