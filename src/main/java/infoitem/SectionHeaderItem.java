/*
 * Renders a section header row with a title, reusing an inflated divider view through a holder
 * stored under R.id.view_tag_holder.
 */
package infoitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class SectionHeaderItem implements InfoItem
{
    public final String title;

    public static final class DividerHolder
    {
        public TextView titleView;
    }

    public SectionHeaderItem(String t)
    {
        title = t;
    }

    @Override
    public final int getViewType()
    {
        return 0;
    }

    @Override
    public final View getView(LayoutInflater inflater, View view)
    {
        DividerHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.infoitem_divider, null);
            holder = new DividerHolder();
            holder.titleView = view.findViewById(R.id.infoitem_divider_tv);
            view.setTag(R.id.view_tag_holder, holder);
        } else {
            holder = (DividerHolder) view.getTag(R.id.view_tag_holder);
        }
        // The title is reapplied on every bind, including recycled views, so the header always
        // reflects this item.
        TvUtils.setTextOrHide(holder.titleView, title);
        return view;
    }
}
