/*
 * A feed row that shows a centred message, optionally emphasised with an action label, driven
 * entirely by its JSON data. Its data can come from the feed or be built by the two convenience
 * constructors, which always set showActionButton to false. bindView reads text, padding and the
 * button flag from that data each time, reusing views cached in a holder tag.
 */
package app.carousel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item with centered text.
 */
public final class CenterTextItem implements FeedItem {
    public final Context context;
    /**
     * Read afresh on every bind, so changes to this object show up the next time the row is bound.
     */
    public final JSONObject data;

    public CenterTextItem(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    public CenterTextItem(FragmentActivity context, String text) {
        this.context = context;
        this.data = new JSONObject();
        try {
            data.put("type", "centerText");
            data.put("text", text);
            data.put("showActionButton", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CenterTextItem(FragmentActivity context, String text, int vPadding, int hPadding) {
        this.context = context;
        this.data = new JSONObject();
        try {
            data.put("type", "centerText");
            data.put("text", text);
            data.put("showActionButton", false);
            data.put("verticalPadding", vPadding);
            data.put("horizontalPadding", hPadding);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getViewType() {
        // View type 2 keeps this row in its own recycling pool.
        return 2;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void setListener(Listener callback) {

    }

    @Override
    public View bindView(LayoutInflater inflater, View itemView, int position) {
        CenterTextHolder holder;
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.vectoritem_center_text, null);

            holder = new CenterTextHolder();
            holder.root = itemView.findViewById(R.id.vectoritem_center_text_root_rl);
            holder.textView = itemView.findViewById(R.id.vectoritem_center_text_tv);
            holder.actionView = itemView.findViewById(R.id.vectoritem_center_text_action_tv);
            itemView.setTag(holder);
        } else {
            holder = (CenterTextHolder) itemView.getTag();
        }

        holder.textView.setText(data.optString("text"));

        // Missing padding keys default to 40 dp. For example, {"verticalPadding":10} gives 10 dp
        // top and bottom and 40 dp left and right, each converted to pixels.
        int hPadding = data.optInt("horizontalPadding", 40);
        hPadding = TvUtils.dpToPx(context, hPadding);
        int vPadding = data.optInt("verticalPadding", 40);
        vPadding = TvUtils.dpToPx(context, vPadding);

        boolean shouldShowButton = data.optBoolean("showActionButton");
        // With the action label, vertical padding is fixed at 15 dp, whatever the config says, and
        // the message becomes 20sp bold. Both branches set size and typeface, because a recycled
        // view may still carry the other style.
        if (shouldShowButton) {
            vPadding = TvUtils.dpToPx(context, 15);
            holder.root.setPadding(hPadding, vPadding, hPadding, vPadding);

            TextView textView = holder.textView;
            textView.setTextSize(20.0F);
            textView.setTypeface(Typeface.DEFAULT_BOLD);

            holder.actionView.setVisibility(View.VISIBLE);
        } else {
            // Use params from config
            holder.root.setPadding(hPadding, vPadding, hPadding, vPadding);

            TextView textView = holder.textView;
            textView.setTextSize(14.0F);
            textView.setTypeface(Typeface.DEFAULT);

            // Hidden with GONE, not INVISIBLE, so the plain message row does not reserve space for
            // the label.
            holder.actionView.setVisibility(View.GONE);
        }

        // Prevent item click event: disable click
        holder.root.setOnClickListener(null);

        return itemView;
    }

    @Override
    public void clear() {

    }

    public static final class CenterTextHolder {
        public ViewGroup root;
        public TextView textView;
        public TextView actionView;
    }
}
