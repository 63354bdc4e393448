/*
 * Renders an email-signup prompt row whose icon, texts, button colour and error line come from
 * EmsPopupConditions under the channelInfoEmbedded key. A new view is inflated with a holder in
 * its default tag, and a recycled view reuses that holder. Either way, the icon, the texts, the
 * error line, the margins and the click listener are set again on each bind. The send button gets
 * a ClickAction built with code 3, this item and the holder.
 */
package infoitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.ui.ClickAction;
import app.settings.EmsPopupConditions;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class EmbeddedItem implements InfoItem
{
    public final Context context;
    /**
     * Read on every getView call, so changing it shows or hides the error text only when the row
     * is next bound.
     */
    public boolean showError = false;

    public static final class EmsPromptHolder
    {
        public ConstraintLayout container;
        public ImageView iconView;
        public TextView titleView;
        public TextView contentView;
        public EditText emailEdit;
        public TextView errorView;
        public Button sendButton;
    }

    public EmbeddedItem(FragmentActivity a)
    {
        context = a;
    }

    @Override
    public final int getViewType()
    {
        return 10;
    }

    @Override
    public final View getView(LayoutInflater inflater, View view)
    {
        EmsPromptHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.vectoritem_ems_prompt, null);
            holder = new EmsPromptHolder();
            holder.container = view.findViewById(R.id.vectoritem_ems_prompt_cl);
            holder.iconView = view.findViewById(R.id.vectoritem_ems_prompt_header_icon_iv);
            holder.titleView = view.findViewById(R.id.vectoritem_ems_prompt_title_tv);
            holder.contentView = view.findViewById(R.id.vectoritem_ems_prompt_content_tv);
            holder.emailEdit = view.findViewById(R.id.vectoritem_ems_prompt_email_et);
            holder.errorView = view.findViewById(R.id.vectoritem_ems_prompt_error_tv);
            holder.sendButton = view.findViewById(
                    R.id.vectoritem_ems_prompt_email_send_btn);
            view.setTag(holder);
        } else {
            holder = (EmsPromptHolder) view.getTag();
        }

        Context context = this.context;
        String headerImage = EmsPopupConditions.getHeaderImage(
                context, "channelInfoEmbedded");
        if (!headerImage.isEmpty()) {
            // The header image value is used as a drawable resource name; getIdentifier returns 0
            // when no such drawable exists, and the icon is then hidden.
            int resourceId = context.getResources().getIdentifier(
                    headerImage, "drawable", context.getPackageName());
            if (resourceId != 0) {
                holder.iconView.setImageDrawable(
                        context.getDrawable(resourceId));
                String color = EmsPopupConditions.getHeaderImageColor(
                        context, "channelInfoEmbedded");
                if (!color.isEmpty()) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the configured colour must be a valid hex or known colour name.
                    TvUtils.tintImage(holder.iconView, Color.parseColor(color));
                }
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        TvUtils.setTextOrHide(holder.titleView,
                EmsPopupConditions.getEmailTitle(context, "channelInfoEmbedded"));
        TvUtils.setTextOrHide(holder.contentView,
                EmsPopupConditions.getEmailMessage(context, "channelInfoEmbedded"));
        TvUtils.setTextOrHide(holder.sendButton,
                EmsPopupConditions.getEmailPositiveMessage(context, "channelInfoEmbedded"));

        String positiveColor =
                EmsPopupConditions.getPositiveColor(context, "channelInfoEmbedded");
        if (!positiveColor.isEmpty()) {
            // The previous filter is cleared first; with SRC_IN the colour replaces the
            // background's own colours while keeping its shape from the alpha channel.
            holder.sendButton.getBackground().clearColorFilter();
            holder.sendButton.getBackground().setColorFilter(
                    Color.parseColor(positiveColor), PorterDuff.Mode.SRC_IN);
        }

        holder.errorView.setVisibility(showError ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)
                holder.container.getLayoutParams();
        // Sets 20 dp left and right and 8 dp top and bottom, converted to pixels for the screen
        // density.
        lp.setMargins(
                TvUtils.dpToPx(context, 20),
                TvUtils.dpToPx(context, 8),
                TvUtils.dpToPx(context, 20),
                TvUtils.dpToPx(context, 8));
        holder.sendButton.setOnClickListener(
                new ClickAction(3, this, holder));

        return view;
    }
}
