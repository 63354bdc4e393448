/*
 * Renders an email sign-up prompt row whose header image, texts and button color come from
 * EmsPopupConditions for the "vector" placement rather than from the item's JSON. Each bind first
 * reports the item to its listener, which must be an ItemCallback because of the cast, then fills
 * a cached PromptHolder. The holder remembers which item it last showed, so that text typed into
 * the email field is kept across rebinds of that item. A send listener built from this item and
 * the holder is attached on every bind.
 */
package app.carousel;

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

import app.draritra.vlive.ui.ActionClickListener;
import app.settings.Settings2;
import app.settings.EmsPopupConditions;
import live.free.tv.fragments.VectorFragment.ItemCallback;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class EmailPromptItem implements FeedItem {

    public final Context context;
    public final JSONObject data;
    public FeedItem.Listener callback;

    /**
     * Read on every bind to show or hide the error text; the field is public and not changed
     * anywhere in this class.
     */
    public boolean showError = false;

    public EmailPromptItem(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 25;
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
    public View bindView(LayoutInflater inflater, View convertView, int position) {
        // notify the listener that this item is being bound
        if (callback != null) {
            ((ItemCallback) callback).onItemBound(data);
        }

        PromptHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vectoritem_ems_prompt, null);
            holder = new PromptHolder();

            // set data view ids
            holder.rootLayout  = convertView.findViewById(R.id.vectoritem_ems_root_v);
            holder.headerIcon  = convertView.findViewById(R.id.vectoritem_ems_prompt_header_icon_iv);
            holder.titleView   = convertView.findViewById(R.id.vectoritem_ems_prompt_title_tv);
            holder.contentView = convertView.findViewById(R.id.vectoritem_ems_prompt_content_tv);

            holder.emailField  = convertView.findViewById(R.id.vectoritem_ems_prompt_email_et);
            holder.errorView   = convertView.findViewById(R.id.vectoritem_ems_prompt_error_tv);
            holder.sendButton  = convertView.findViewById(R.id.vectoritem_ems_prompt_email_send_btn);

            convertView.setTag(holder);
        } else {
            holder = (PromptHolder) convertView.getTag();
        }

        // setup theme colors
        if (Settings2.getThemeId(context) != 0) {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.gray14));
        } else {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.gray93));
        }

        // render data
        String headerImage = EmsPopupConditions.getHeaderImage(context, "vector");
        if (!headerImage.isEmpty()) {
            // The configured name is looked up as a drawable in this app's package. getIdentifier
            // returns 0 when no such drawable exists, and the header is then hidden.
            int resource = context.getResources().getIdentifier(headerImage, "drawable", context.getPackageName());
            if (resource != 0) {
                holder.headerIcon.setImageDrawable(context.getDrawable(resource));
                String color = EmsPopupConditions.getHeaderImageColor(context, "vector");
                if (!color.isEmpty()) {
                    TvUtils.tintImage(holder.headerIcon, Color.parseColor(color));
                }
                holder.headerIcon.setVisibility(View.VISIBLE);
            } else {
                holder.headerIcon.setVisibility(View.GONE);
            }
        } else {
            holder.headerIcon.setVisibility(View.GONE);
        }

        String title = EmsPopupConditions.getEmailTitle(context, "vector");
        TvUtils.setTextOrHide(holder.titleView, title);

        String message = EmsPopupConditions.getEmailMessage(context, "vector");
        TvUtils.setTextOrHide(holder.contentView, message);

        String positive = EmsPopupConditions.getEmailPositiveMessage(context, "vector");
        TvUtils.setTextOrHide(holder.sendButton, positive);
        String positive_color = EmsPopupConditions.getPositiveColor(context, "vector");
        if (!positive_color.isEmpty()) {
            // The tint replaces the button background's color with the configured color through
            // SRC_IN.
            holder.sendButton.getBackground().clearColorFilter();
            holder.sendButton.getBackground().setColorFilter(Color.parseColor(positive_color), PorterDuff.Mode.SRC_IN);
        }

        // The field is emptied only when the row is bound to a different item, so typed text
        // survives a rebind of the same item.
        if (holder.item != this) {
            holder.emailField.setText("");
            holder.item = this;
        }
        // Set on every bind so a recycled row does not keep the visibility from its earlier item.
        holder.errorView.setVisibility(showError ? View.VISIBLE : View.GONE);

        // A new listener is made on every bind, passing this item and the current holder so the
        // click can reach the email field and error view.
        holder.sendButton.setOnClickListener(new ActionClickListener(7, this, holder));

        return convertView;
    }

    @Override
    public void clear() {
        // Holds nothing that needs releasing.
        return;
    }

    public static final class PromptHolder {
        public ConstraintLayout rootLayout;
        public ImageView  headerIcon;
        public TextView   titleView;
        public TextView   contentView;

        public EditText   emailField;
        public TextView   errorView;
        public Button     sendButton;

        /**
         * Identity of the item last bound to this row, compared by reference in bindView to decide
         * whether to clear the email field.
         */
        public EmailPromptItem item;
    }
}
