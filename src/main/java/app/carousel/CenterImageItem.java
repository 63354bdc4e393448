/*
 * A feed row that shows one drawable centred above an optional title, with padding chosen by the
 * caller. bindView inflates the layout once, keeps its views in a holder set as the view tag and
 * rebinds recycled views from that holder. The holder also records the layout's original image
 * width, so a recycled view can get it back when bound to an item without an image.
 */
package app.carousel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Centered image with title.
 */
public final class CenterImageItem implements FeedItem {
    public final Context context;
    public final CharSequence text; // title text
    public final Drawable image; // centered image
    /**
     * Image width in dp. 0 keeps the layout's width.
     */
    public final int imageWidth; // scaled image width in dp
    /**
     * Both padding values are passed straight to setPadding, so they are in pixels. Only
     * imageWidth is converted from dp.
     */
    public final int paddingHorizontal; // left and right
    public final int paddingVertical; // top and bottom

    /**
     * Note the argument order: width, then vertical, then horizontal padding.
     */
    public CenterImageItem(FragmentActivity context, String text, Drawable image, int width, int vPadding, int hPadding) {
        this.context = context;
        this.text = text;
        this.image = image;
        this.imageWidth = width;
        this.paddingVertical = vPadding;
        this.paddingHorizontal = hPadding;
    }

    @Override
    public int getViewType() {
        // View type 3 lets list adapters recycle this row only with other rows of the same type.
        return 3;
    }

    @Override
    public JSONObject getData() {
        // Only the type and title are exported. The image and padding are not part of the data.
        JSONObject data = new JSONObject();
        try {
            data.put("type", "centerImage");
            data.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public View bindView(LayoutInflater inflater, View itemView, int position) {
        CenterImageHolder holder;
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.vectoritem_center_image, null);

            holder = new CenterImageHolder();
            holder.textView = itemView.findViewById(R.id.vectoritem_center_text_tv);
            holder.imageView = itemView.findViewById(R.id.vectoritem_center_image_iv);
            holder.root = itemView.findViewById(R.id.vectoritem_center_image_root_rl);
            // Captured on first inflation, before any binding has changed the width, so it always
            // holds the value from the layout XML.
            holder.layoutImageWidth = holder.imageView.getLayoutParams().width;
            itemView.setTag(holder);

        } else {
            holder = (CenterImageHolder) itemView.getTag();
        }

        // Fill in the data
        if (image != null) {
            // A width of 0 keeps the layout's own width; any other value is in dp. Without an
            // image, the view is emptied and the layout's own width is restored.
            holder.imageView.setImageDrawable(image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.
                    getLayoutParams();
            if (imageWidth != 0) {
                params.width = TvUtils.dpToPx(context, imageWidth);
            }
            holder.imageView.setLayoutParams(params);
        } else {
            holder.imageView.setImageDrawable(null);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.
                    getLayoutParams();
            params.width = holder.layoutImageWidth;
            holder.imageView.setLayoutParams(params);
        }

        // An empty title hides the text view completely, so it takes up no space under the image.
        if (!text.equals("")) {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(text);
        } else {
            holder.textView.setVisibility(View.GONE);
        }

        // Clears any listener left by an earlier use of a recycled view, so this row does not
        // react to taps.
        holder.root.setOnClickListener(null);
        holder.root.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        return itemView;
    }

    @Override
    public void setListener(Listener callback) {

    }

    @Override
    public void clear() {

    }

    public static final class CenterImageHolder {
        public RelativeLayout root;
        public ImageView imageView;
        public TextView textView;
        public int layoutImageWidth;
    }
}
