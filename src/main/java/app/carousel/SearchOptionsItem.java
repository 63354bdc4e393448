/*
 * Shows a row of search option tags in a TagFlowLayout. The constructor turns the items array of
 * its JSON into a TagAdapter built with the defaultColor string. setListener forwards the listener
 * to that adapter, and every bind reuses the same adapter.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchOptionsItem implements FeedItem {
    public final JSONObject data;
    public FeedItem.Listener listener;
    public final TagAdapter adapter;

    public SearchOptionsItem(Context context, JSONObject data) {
        this.data = data;
        String defaultColor = data.optString("defaultColor");
        JSONArray itemsJson = data.optJSONArray("items");
        ArrayList<JSONObject> items = TvUtils.jsonArrayToList(itemsJson);
        adapter = new TagAdapter(context, defaultColor, items);
        // The listener field is still null here, so the adapter gets a listener only once
        // setListener is called.
        adapter.listener = listener;
    }

    @Override
    public void setListener(FeedItem.Listener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.listener = listener;
        }
    }

    @Override
    public View bindView(LayoutInflater inflater, View convertView, int position) {
        SearchOptionsHolder holder;
        // Recycled views carry their holder under R.id.view_tag_holder, so only a fresh view is
        // inflated and looked up.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vectoritem_search_options_tagflow, null);
            holder = new SearchOptionsHolder();
            holder.root = convertView.findViewById(R.id.vectoritem_search_options_tagflow_root);
            holder.tagFlow = convertView.findViewById(R.id.vectoritem_search_options_tf);
            convertView.setTag(R.id.view_tag_holder, holder);
        } else {
            holder = (SearchOptionsHolder) convertView.getTag(R.id.view_tag_holder);
        }

        // The adapter is set again on each bind because a recycled view may have shown another
        // item's adapter.
        holder.tagFlow.setAdapter(adapter);
        return convertView;
    }

    @Override
    public int getViewType() {
        return 14;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void clear() {
        // do nothing
    }

    public static final class SearchOptionsHolder {
        public ViewGroup root;
        public TagFlowLayout tagFlow;
    }
}
