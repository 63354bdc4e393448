/*
 * Shows a redirect row whose only bound text is the tags string. Tapping it goes through
 * ClickActionListener with this item and code 6. The title and subtitle are stored in fields but
 * are not bound in getView.
 */
package infoitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.onboarding.ClickActionListener;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class RedirectItem implements InfoItem {

    public static final class RedirectViewHolder {
        public ViewGroup root;
        public TextView tagsText;
    }

    public final Context context;
    public final String title;
    public final String subtitle;
    public final String tags;

    public RedirectItem(FragmentActivity activity,
        String title, String subtitle, String tags) {
        this.context = activity;
        this.title = title;
        this.subtitle = subtitle;
        this.tags = tags;
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public View getView(LayoutInflater inflater, View v) {
        if (v == null) {
            v = inflater.inflate(R.layout.infoitem_redirect, null);
            RedirectViewHolder holder = new RedirectViewHolder();
            holder.root = v.findViewById(R.id.infoitem_redirect_cl);
            holder.tagsText = v.findViewById(R.id.infoitem_redirect_tags_tv);
            // The holder is stored under the view's plain tag, with no key.
            v.setTag(holder);
        }
        RedirectViewHolder holder = (RedirectViewHolder) v.getTag();
        TvUtils.setTextOrHide(holder.tagsText, tags);
        // A new listener is created on every bind and replaces whatever the recycled row had.
        holder.root.setOnClickListener(new ClickActionListener(this, 6));
        return v;
    }
}
