/*
 * Supplies the tag views for the "bubble" onboarding layout from a list of JSON items, each view
 * showing the title FeedItem reads from its item. Selecting a tag shows its overlay and adds the
 * item to selectedItems. Deselecting hides the overlay and removes the item. Each change is
 * reported to the page listener when one is set.
 */
package live.free.tv.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import app.core.FeedItem;

import java.util.ArrayList;
import java.util.List;

import live.free.tv_us.R;

import org.json.JSONObject;

public final class TagMediaAdapter extends TagAdapter<JSONObject> {

    public final Context context;
    public final OnboardingPage.OnboardingPageListener listener;
    public final List<JSONObject> items;
    /**
     * Raw list of the selected JSON objects in the order they were selected. JSONObject does not
     * override equals, so remove drops the same instance.
     */
    public final ArrayList selectedItems = new ArrayList();

    public TagMediaAdapter(Context context, ArrayList<JSONObject> items, OnboardingPage.OnboardingPageListener listener) {
        // The same list goes to the superclass and into items, so a tag's position indexes the
        // item it was created from.
        super(items);
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public View createTagView(FlowLayout parent, Object obj) {
        JSONObject item = (JSONObject)obj;
        View tagItemView = LayoutInflater.from(context).inflate(R.layout.onboarding_tag_media, parent, false);
        TextView tagItemTitleTV = tagItemView.findViewById(R.id.onboarding_tag_media_title_tv);
        final FeedItem feedItem = new FeedItem(item);
        tagItemTitleTV.setText(feedItem.getTitle());
        return tagItemView;
    }

    @Override
    public void onSelected(final int position, final View tagItemView) {
        (tagItemView.findViewById(R.id.onboarding_tag_overlay_cl)).setVisibility(View.VISIBLE);
        // position indexes items, giving the exact object this tag was built from.
        final JSONObject item = items.get(position);
        selectedItems.add(item);
        // Selecting calls onItemCleared and deselecting calls onItemSelected, the reverse of what
        // the names suggest.
        if (listener != null) listener.onItemCleared(item);
    }

    @Override
    public void onDeselected(final int position, final View tagItemView) {
        (tagItemView.findViewById(R.id.onboarding_tag_overlay_cl)).setVisibility(View.GONE);
        final JSONObject item = items.get(position);
        // Removes the same instance that onSelected added for this position.
        selectedItems.remove(item);
        if (listener != null) listener.onItemSelected(item);
    }

}
