/*
 * Binds a discussion-post row, view type 17. Each display field is read from the record's
 * "appearance" object, falling back to the same key at the top level. Then either a creation time
 * or a reaction bar is shown, depending on the three counts. Read posts get the secondary colour
 * in a normal face, unread ones the primary colour in bold, and the row opens the post through a
 * reused ActionClickListener.
 */
package app.carousel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import live.free.tv.fragments.VectorFragment.ItemCallback;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.theme.ThemeManager;

public final class PostVectorItem implements FeedItem {
    public final Context context;
    public final JSONObject data;
    public FeedItem.Listener listener;

    /**
     * Cached under view_tag_holder so recycled views skip findViewById; reactionLayout wraps the
     * three count views and is toggled as one unit.
     */
    public static final class PostHolder {
        public ActionClickListener clickHandler;
        public ViewGroup rootLayout;
        public RoundedImageView thumbnailView;
        public TextView mainTitleText;
        public TextView headerText;
        public TextView subscriptText;
        public ImageView brandIcon;
        public TextView likeCountText;
        public TextView dislikeCountText;
        public TextView replyCountText;
        public TextView timeText;
        public ViewGroup reactionLayout;
    }

    public PostVectorItem(final Context context, final JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 17;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void setListener(final Listener lis) {
        this.listener = lis;
    }

    @Override
    public View bindView(final LayoutInflater inflater, View convertView, final int position) {
        // The callback must be an ItemCallback; any other Listener makes this cast throw.
        if (this.listener != null) {
            ((ItemCallback) this.listener).onItemBound(data);
        }
        final PostHolder holder;
        if (convertView == null) {
            holder = new PostHolder();
            convertView = inflater.inflate(R.layout.vectoritem_post, null);
            holder.rootLayout = (ViewGroup) convertView.findViewById(R.id.vectoritem_post_root_cl);
            holder.thumbnailView = (RoundedImageView) convertView.findViewById(R.id.vectoritem_post_thumbnail_iv);
            holder.mainTitleText = (TextView) convertView.findViewById(R.id.vectoritem_post_main_title_tv);
            holder.headerText = (TextView) convertView.findViewById(R.id.vectoritem_post_header_tv);
            holder.subscriptText = (TextView) convertView.findViewById(R.id.vectoritem_post_subscript_tv);
            holder.brandIcon = (ImageView) convertView.findViewById(R.id.vectoritem_post_brand_iv);
            holder.likeCountText = (TextView) convertView.findViewById(R.id.vectoritem_post_like_count_tv);
            holder.dislikeCountText = (TextView) convertView.findViewById(R.id.vectoritem_post_dislike_count_tv);
            holder.replyCountText = (TextView) convertView.findViewById(R.id.vectoritem_post_reply_count_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.vectoritem_post_time_tv);
            holder.reactionLayout = (ViewGroup) convertView.findViewById(R.id.vectoritem_post_reaction_cl);
            convertView.setTag(R.id.view_tag_holder, holder);
        } else holder = (PostHolder) convertView.getTag(R.id.view_tag_holder);
        JSONObject appearance = data.optJSONObject("appearance");
        // Without an appearance object the lookups below read the record itself, so each key then
        // falls back to itself.
        if (appearance == null) appearance = data;
        // A missing appearance key takes the top-level value, and optString yields an empty string
        // when both are absent.
        String mainTitle = appearance.optString("mainTitle", data.optString("mainTitle"));
        TvUtils.setTextOrHide(holder.mainTitleText, mainTitle);
        String thumbnail = appearance.optString("thumbnail", data.optString("thumbnail"));
        String imageGravity = appearance.optString("imageGravity", data.optString("imageGravity"));
        TvUtils.loadImage(this.context, thumbnail, holder.thumbnailView, -1, null, imageGravity);
        String headerText = appearance.optString("header", data.optString("header"));
        TvUtils.setTextOrHide(holder.headerText, headerText);
        String subscript = appearance.optString("subscript", data.optString("subscript"));
        TvUtils.setTextOrHide(holder.subscriptText, subscript);
        String brand = appearance.optString("brand", data.optString("brand"));
        // Posts pass an empty source, so only the brand value picks the icon.
        TvUtils.setBrandIcon(this.context, brand, "", holder.brandIcon);
        // Counts are compared as strings with "0" as the default, so a missing key counts as zero;
        // the reaction bar appears as soon as any one of the three is not "0".
        if (appearance.optString("likeCount", "0").equals("0") && appearance.optString("dislikeCount", "0").equals("0") && appearance.optString("replyCount", "0").equals("0")) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.reactionLayout.setVisibility(View.GONE);
            JSONObject extra = data.optJSONObject("extra");
            // The timestamp lives under "extra" when present, else at the top level.
            if (extra == null) extra = data;
            // created is in seconds and is scaled to milliseconds; a missing value gives 0.
            // Example: created 1500 becomes 1500000 ms.
            String startTime = TvUtils.formatPostTime(extra.optLong("created") * 1000, context);
            TvUtils.setTextOrHide(holder.timeText, startTime);
        } else {
            holder.timeText.setVisibility(View.GONE);
            holder.reactionLayout.setVisibility(View.VISIBLE);
            // Counts are shown as the raw strings from appearance, with no number formatting.
            String likeCount = appearance.optString("likeCount");
            TvUtils.setTextOrHide(holder.likeCountText, likeCount);
            String dislikeCount = appearance.optString("dislikeCount");
            TvUtils.setTextOrHide(holder.dislikeCountText, dislikeCount);
            String replayCount = appearance.optString("replyCount");
            TvUtils.setTextOrHide(holder.replyCountText, replayCount);
        }
        // Both branches set colour and typeface, so a recycled row never keeps the bold or grey
        // style of the previous post.
        if (data.optBoolean("isRead")) {
            int primary = ThemeManager.resolveColor(this.context, R.attr.textColorSecondary);
            holder.mainTitleText.setTextColor(primary);
            holder.mainTitleText.setTypeface(Typeface.DEFAULT);
        } else {
            int primary = ThemeManager.resolveColor(this.context, R.attr.textColorPrimary);
            holder.mainTitleText.setTextColor(primary);
            holder.mainTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The handler is retargeted to this record on reuse, so clicks never reach the post the
        // row showed before.
        if (holder.clickHandler == null) {
            holder.clickHandler = new ActionClickListener(this.context, data);
        } else holder.clickHandler.setItem(data);
        holder.rootLayout.setOnClickListener(holder.clickHandler);
        return convertView;
    }

    @Override
    public void clear() {

    }
}
