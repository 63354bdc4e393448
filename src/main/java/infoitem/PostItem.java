/*
 * Renders a post row from a JSON object: main text, header, and like, dislike and reply counts.
 * Fields come from the nested "appearance" object when it exists, otherwise from the top level. A
 * recycled row's holder is rebound on every call. Taps go to one ActionClickListener per inflated
 * row, which setItem points at the current data before each bind.
 */
package infoitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.carousel.ActionClickListener;

public final class PostItem implements InfoItem {

    public static final class PostViewHolder{
        public ViewGroup root;
        public ActionClickListener clickHandler;
        public TextView contentText;
        public TextView headerText;
        public TextView likeCountText;
        public TextView dislikeCountText;
        public TextView replyCountText;
        public ViewGroup reactionLayout;
    }

    public final Context context;
    public final JSONObject data;

    public PostItem(FragmentActivity activity, JSONObject data) {
        this.context = activity;
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public View getView(LayoutInflater inflater, View v) {
        if(v == null){
            v = inflater.inflate(R.layout.infoitem_post, null);
            PostViewHolder holder = new PostViewHolder();
            holder.root = v.findViewById(R.id.infoitem_post_root_cl);
            holder.contentText = v.findViewById(R.id.infoitem_post_content_tv);
            holder.headerText = v.findViewById(R.id.infoitem_post_header_tv);
            holder.likeCountText = v.findViewById(R.id.infoitem_post_like_count_tv);
            holder.dislikeCountText = v.findViewById(R.id.infoitem_post_dislike_count_tv);
            holder.replyCountText = v.findViewById(R.id.infoitem_post_reply_count_tv);
            holder.reactionLayout = v.findViewById(R.id.infoitem_post_reaction_cl);
            // The listener is created with the data of the post that first inflated the row.
            // setItem below swaps in the current post, so a recycled row acts on the right data.
            holder.clickHandler = new ActionClickListener(context, data);
            v.setTag(R.id.view_tag_holder, holder);
        }
        PostViewHolder holder = (PostViewHolder) v.getTag(R.id.view_tag_holder);
        holder.clickHandler.setItem(data);
        holder.root.setOnClickListener(holder.clickHandler);
        JSONObject appearance = data.optJSONObject("appearance");
        if (appearance == null) {
            appearance = data;
        }
        // Lookup order is the key in appearance, then the same key at the top level, then
        // optString's empty string. When there is no appearance object, both lookups read the same
        // object.
        String mainTitle = appearance.optString("mainTitle", data.optString("mainTitle"));
        TvUtils.setTextOrHide(holder.contentText, mainTitle);
        String header = appearance.optString("header", data.optString("header"));
        TvUtils.setTextOrHide(holder.headerText, header);
        // The counts fall back to "0", and only appearance is searched. For example, an appearance
        // of {} shows "0" in all three counts.
        String likeCount = appearance.optString("likeCount", "0");
        TvUtils.setTextOrHide(holder.likeCountText, likeCount);
        String dislikeCount = appearance.optString("dislikeCount", "0");
        TvUtils.setTextOrHide(holder.dislikeCountText, dislikeCount);
        String replyCount = appearance.optString("replyCount", "0");
        TvUtils.setTextOrHide(holder.replyCountText, replyCount);
        return v;
    }
}
