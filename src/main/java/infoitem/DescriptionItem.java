/*
 * Renders the channel description row: the text is cleaned with jsoup and shown as HTML, and once
 * it is measured, PreDrawListener collapses it to three lines when it is longer. Content is bound
 * only when a new view is inflated; a recycled view is returned as it is.
 */
package infoitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class DescriptionItem implements InfoItem
{
    public final Context context;
    public final String description;

    @Override
    public final int getViewType()
    {
        return 2;
    }

    public DescriptionItem(FragmentActivity activity, String d)
    {
        context = activity;
        description = d;
    }

    @Override
    public final View getView(LayoutInflater inflater, View view)
    {
        if (view == null) {
            String description = this.description;
            view = inflater.inflate(R.layout.infoitem_description, null);
            LinearLayout descriptionLayout =
                    view.findViewById(R.id.fragment_channel_info_description_rl);
            TextView contentView = view.findViewById(R.id.fragment_channel_info_description_content_tv);
            RelativeLayout moreLayout =
                    view.findViewById(R.id.fragment_channel_info_description_more);

            // Only the tags, attributes and protocols of jsoup's basic list are kept, without p,
            // so paragraph elements are not copied; the result is the cleaned body's inner HTML.
            String htmlStr = Jsoup.clean(description, Safelist.basic().removeTags("p"));
            TvUtils.setHtmlText(context, contentView, htmlStr);
            // An empty description hides the whole section, although it is still passed through
            // clean and setHtmlText first.
            descriptionLayout.setVisibility((description.equals("")) ? View.GONE : View.VISIBLE);
            // The line count is known only after layout, so the length check waits for the
            // pre-draw pass.
            contentView.getViewTreeObserver().addOnPreDrawListener(
                    new PreDrawListener(this, contentView, moreLayout, descriptionLayout));
        }
        return view;
    }
}
