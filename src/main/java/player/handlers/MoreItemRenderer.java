/*
 * Renders the trailing "more" row from its own layout and reports view type 1.
 */
package player.handlers;

import android.view.LayoutInflater;
import android.view.View;

import app.draritra.vlive.onboarding.ClickActionListener;
import app.core.TvList;

import live.free.tv_us.R;

public final class MoreItemRenderer implements ItemRenderer {
    public final Runnable onClickAction;

    public MoreItemRenderer(Runnable onClickAction) {
        this.onClickAction = onClickAction;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, TvList parentList) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.infoitem_more, null);
            // The listener is attached only when the row is first inflated and only when an action
            // was given; a recycled convertView keeps whatever listener it already had.
            if (onClickAction != null) {
                view.setOnClickListener(new ClickActionListener(this, 9));
            }
        } else {
            view = convertView;
        }

        return view;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
