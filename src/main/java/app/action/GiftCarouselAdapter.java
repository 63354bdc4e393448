/*
 * Binds the gift list held by FenneTiaManager into horizontal cards. Each bind sets margins, a
 * click listener, the image, the name and the end time. The "giftCarouselAppearance" settings can
 * then override the title, the message and the action button's look, and an impression is logged.
 * Card width and spacing are computed once in the constructor from the screen and from dimension
 * resources.
 */
package app.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.fennetia.sdk.results.GiftListResult;
import app.settings.EventTracker;

import java.util.HashMap;
import java.util.List;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class GiftCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * The same list object the manager holds, so changes the manager makes to it show up at the
     * next bind.
     */
    public final List<GiftListResult.GiftListItem> gifts;

    public final int spacing;
    public final int halfSpacing;
    /**
     * Fixed pixel width given to every card's image, shared by all positions.
     */
    public final int itemWidth;

    public GiftCarouselAdapter(Context context) {
        this.context = context;

        FenneTiaManager manager = FenneTiaManager.getInstance();
        gifts = manager.gifts;
        spacing = context.getResources().getDimensionPixelSize(R.dimen.item_horizontal_spacing);
        halfSpacing = context.getResources().getDimensionPixelSize(R.dimen.item_horizontal_spacing_half);
        // The context is cast to Activity to read the display, so constructing with a non-Activity
        // context throws ClassCastException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Takes the shorter screen side so portrait and landscape give the same width, subtracts
        // one spacing plus four half spacings, and divides by 2.7. For example, 1080 px with
        // spacing 48 and half spacing 24 gives (1080 - 48 - 96) / 2.7 = 346 px after truncation.
        itemWidth = (int) ((width - spacing - 2 * halfSpacing * 2) / 2.7);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fennetia_carousel_item, parent, false);
        return new GiftCarouselItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound when there is no list, so the view keeps whatever it showed before.
        if (gifts == null) {
            return;
        }

        GiftCarouselItemHolder itemHolder = (GiftCarouselItemHolder) holder;
        // The first and last cards get the full spacing on their outer side and half spacing
        // inside, so the halves of two neighbours add up to one spacing. With a single gift, both
        // sides get the full spacing.
        final int leftMargin = position == 0 ? spacing : halfSpacing;
        final int rightMargin = position == gifts.size() - 1 ? spacing : halfSpacing;
        final ViewGroup.MarginLayoutParams viewLayoutParams = (ViewGroup.MarginLayoutParams) itemHolder.itemView.getLayoutParams();
        viewLayoutParams.leftMargin = leftMargin;
        viewLayoutParams.rightMargin = rightMargin;
        itemHolder.itemView.setLayoutParams(viewLayoutParams);
        // A new listener on each bind captures this position and replaces the listener left from
        // the view's previous position.
        itemHolder.itemView.setOnClickListener(new GiftCardClickListener(this, position));

        // 1. image
        TvUtils.loadImage(context, gifts.get(position).getMainPicture(), itemHolder.image, -1, null, null);
        // override image size by screen size
        final ViewGroup.LayoutParams layoutParams = itemHolder.image.getLayoutParams();
        // Only the width is changed on the existing params object; the height stays as the layout
        // defines it.
        layoutParams.width = itemWidth;
        // 2. title
        itemHolder.title.setText(gifts.get(position).getName());
        // 3. endTime
        itemHolder.message.setText(String.format(context.getString(R.string.fennetia_gift_end_time),
                FenneTiaManager.getInstance().formatTimeAgo(gifts.get(position).getEndTime())));

        FenneTiaManager manager = FenneTiaManager.getInstance();
        JSONObject settings = manager.loadSettings(context);
        JSONObject carouselAppearance = settings.optJSONObject("giftCarouselAppearance");
        if (carouselAppearance != null) {
            String titleTemplate = carouselAppearance.optString("title");
            String messageTemplate = carouselAppearance.optString("message");
            // When either template is non-empty, both title and message are rewritten from their
            // templates as HTML, replacing the name and end time set above.
            if (!titleTemplate.isEmpty() || !messageTemplate.isEmpty()) {
                String title = manager.fillGiftTemplate(titleTemplate,
                    gifts.get(position));
                String message = manager.fillGiftTemplate(messageTemplate,
                    gifts.get(position));
                TvUtils.setTextOrHide(itemHolder.title, Html.fromHtml(title));
                TvUtils.setTextOrHide(itemHolder.message, Html.fromHtml(message));
            }
            String actionTitle = carouselAppearance.optString("action");
            // An empty or missing "action" leaves the button text from the layout.
            if (!actionTitle.isEmpty()) {
                TvUtils.setTextOrHide(itemHolder.action, actionTitle);
            }

            // The 10000 dp default is converted to pixels and used as a corner radius far larger
            // than the button, which gives fully rounded ends.
            int actionCorner = TvUtils.dpToPx(context, carouselAppearance.optInt("actionCorner", 10000));
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
            // bad color in the settings fails the bind.
            int actionBackgroundColor = Color.parseColor(carouselAppearance.optString("actionBackgroundColor"
                    , "#D51965"));
            // Defaults to 0, and the stroke is drawn only when the width is positive. The width is
            // used as raw pixels, unlike the corner radius.
            int actionStrokeWidth = carouselAppearance.optInt("actionStrokeWidth");
            int actionStrokeColor = Color.parseColor(carouselAppearance.optString("actionStrokeColor"
                    , "#00000000"));
            // TextView.setTextSize(float) treats this as scaled sp, with a default of 14.
            int actionTextSize = carouselAppearance.optInt("actionTextSize", 14);
            int actionTextColor = Color.parseColor(carouselAppearance.optString("actionTextColor"
                    , "#ffffff"));

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(actionCorner);
            gradientDrawable.setColor(actionBackgroundColor);
            if (actionStrokeWidth > 0) {
                gradientDrawable.setStroke(actionStrokeWidth, actionStrokeColor);
            }
            itemHolder.action.setBackground(gradientDrawable);
            itemHolder.action.setTextSize(actionTextSize);
            itemHolder.action.setTextColor(actionTextColor);
        }

        // Logged on every bind, so a card scrolled away and back is counted again.
        eventTrack("fenneTiaGiftImpression", position);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public static final class GiftCarouselItemHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView title;
        public final TextView message;
        public final TextView action;

        public GiftCarouselItemHolder(View view) {
            super(view);

            image = view.findViewById(R.id.fennetia_carousel_main_image_iv);
            title = view.findViewById(R.id.fennetia_carousel_title_tv);
            message = view.findViewById(R.id.fennetia_carousel_message_tv);
            action = view.findViewById(R.id.fennetia_carousel_action_tv);
        }
    }

    private void eventTrack(String name, int index) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("type", "carousel");
        values.put("index", index);
        EventTracker.postFragmentEvent(context, name, values);
    }
}
