/*
 * Renders a fixed 6 dp spacer row with no click handling, and describes itself as a JSON object of
 * type separator with height 6.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeparatorItem implements FeedItem {
    public final Context context;

    public SeparatorItem(FragmentActivity context) {
        this.context = context;
    }

    /**
     * Empty because the separator has no interactions, and clear likewise has nothing to release.
     */
    @Override
    public void setListener(Listener listener) {

    }

    @Override
    public void clear() {

    }

    @Override
    public View bindView(LayoutInflater inflater, View convertView, int position) {
        SeparatorHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vectoritem_separator, null);
            holder = new SeparatorHolder(); 
            holder.separator = convertView.findViewById(R.id.vectoritem_separator_v);
            // The holder is stored as the view's default tag, not under R.id.view_tag_holder as in
            // the other rows.
            convertView.setTag(holder);
        } else {
            holder = (SeparatorHolder) convertView.getTag();
        }
        
        ViewGroup.LayoutParams params = holder.separator.getLayoutParams();
        // Height is set on every bind, converting 6 dp to pixels for the screen density.
        params.height = TvUtils.dpToPx(context, 6);
        holder.separator.setLayoutParams(params);
        return convertView;
    }

    @Override
    public int getViewType() {
        return 24;
    }

    @Override
    public JSONObject getData() {
        // Builds a new object on each call; its height of 6 matches the dp value used in bindView.
        JSONObject object = new JSONObject();
        try {
            object.put("type", "separator");
            object.put("height", 6);
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }

        return object;
    }

    public static final class SeparatorHolder {
        public View separator;
    }
}
