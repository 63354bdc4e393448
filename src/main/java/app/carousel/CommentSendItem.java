/*
 * A feed row that shows the signed-in user's initial avatar next to a field for writing a comment.
 * bindView first tells the callback the row is bound, then inflates or reuses the layout and wires
 * taps on the avatar and on the comment field to routers that carry this item. The holder is
 * stored under a keyed tag, not the plain view tag.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.ui.dialogs.DialogButtonRouter;
import app.draritra.vlive.ui.dialogs.ViewClickRouter;
import app.settings.Settings2;

import live.free.tv.fragments.VectorFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment send row with an icon and a comment field.
 */
public final class CommentSendItem implements FeedItem {
    public final Context context;
    public final JSONObject data;

    /**
     * Set by setListener. bindView casts it to VectorFragment.ItemCallback, so any listener given
     * here must be of that type.
     */
    public Listener callback;
    public final int postMode;
    public JSONObject tempJson;
    public JSONObject pendingJson;

    public CommentSendItem(FragmentActivity context) {
        this.context = context;
        this.data = new JSONObject();
        try {
            data.put("type", "commentSend");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fixed at 1 by the only constructor, so getViewType returns 23 and the post layout is the
        // one inflated.
        this.postMode = 1;
    }

    @Override
    public int getViewType() {
        return (postMode == 1)
                ? 23
                : 22;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void setListener(Listener callback) {
        this.callback = callback;
    }

    @Override
    public View bindView(LayoutInflater inflater, View itemView, int position) {
        // Runs on every bind, before any view work, even when the row view is being reused.
        if (callback != null) {
            ((VectorFragment.ItemCallback) callback).onItemBound(data);
        }
        Context context = this.context;
        CommentSendHolder holder;
        if (itemView == null) {
            holder = new CommentSendHolder();

            int layoutId = (getViewType() == 23)
                    ? R.layout.vectoritem_comment_send_post : R.layout.vectoritem_comment_send;
            itemView = inflater.inflate(layoutId, null);

            holder.iconView = itemView.findViewById(R.id.vectoritem_comment_send_icon_tv);
            holder.commentView = itemView.findViewById(R.id.vectoritem_comment_send_comment_tv);

            // Created once per inflated view. Later binds only swap its item through setItem,
            // which copies the data again.
            holder.clickHandler = new ActionClickListener(context, data);

            itemView.setTag(R.id.view_tag_holder, holder);
        } else {
            holder = (CommentSendHolder) itemView.getTag(R.id.view_tag_holder);
        }

        // click handler
        holder.clickHandler.setItem(data);

        // Fill in the data
        TvUtils.setInitialAvatar(holder.iconView, Settings2.getUserNickname(context));
        holder.iconView.setOnClickListener(new ViewClickRouter(this, 7));

        // comment text view
        holder.commentView.setOnClickListener(new DialogButtonRouter(this, 15));

        return itemView;
    }

    @Override
    public void clear() {

    }

    public static final class CommentSendHolder {
        public TextView iconView; // icon
        public TextView commentView;
        public ActionClickListener clickHandler; // item click listener
    }
}
