/*
 * Feeds a RecyclerView from a list of JSON items, turning each item's "type" into one of four row
 * kinds: a circle-cropped interest tile, a list row with a check mark, a spacer sized by the item,
 * or an empty placeholder. getItemViewType picks the kind, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills that holder from the item at the same
 * position. Tile width is worked out once in the constructor and reused on every bind. Clicks go
 * to handler objects built from the adapter and the item, and the selected state shown on a row is
 * read from the item's "selected" flag at bind time.
 */
package live.free.tv.onboarding;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.fennetia.sdk.settings.SettingsClickHandler;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import app.like.MultiActionClickListener;
import app.settings.SettingsCache;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.onboarding.OnboardingPage.OnboardingPageListener;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class InterestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched again in onCreateViewHolder; the
     * values only need to differ from one another.
     */
    private static final int EMPTY_ITEM = -1;
    private static final int ONBOARDING_INTEREST = 1;
    private static final int MARGIN_ITEM = 2;
    private static final int ONBOARDING_LIST = 3;


    public final Context context;
    /**
     * Kept by reference rather than copied, so the caller and this adapter share one list; after
     * changing it the caller must notify the adapter so RecyclerView reads the count and items
     * again.
     */
    public final List<JSONObject> items;
    public final OnboardingPageListener listener;
    /**
     * Gap of 10dp converted to pixels; doubleSpacing is used at the outer edges of the row and in
     * the phone width formula.
     */
    public final int spacing;
    public final int doubleSpacing;
    /**
     * Pixel width given to every interest tile on bind, computed once here from the device type
     * and screen width.
     */
    public final int itemWidth;
    /**
     * Set to "interest" by the constructor; getItemViewType compares it with "list" to choose
     * between list rows and grid tiles.
     */
    public final String mode;
    public final ArrayList<JSONObject> pendingItems = new ArrayList<>();


    public InterestAdapter(Context context, ArrayList<JSONObject> items, OnboardingPageListener loadMoreListener) {
        this.context = context;
        this.items = items;
        this.listener = loadMoreListener;
        this.mode = "interest";

        spacing = TvUtils.dpToPx(context, 10);
        doubleSpacing = spacing * 2;

        // Tablets get a fixed 70dp tile, and the early return skips the phone formula, so the
        // final itemWidth is assigned exactly once on each path.
        boolean isTablet = TvUtils.isTablet(context);
        if (isTablet) {
            int widthNumerator = 70;
            itemWidth = (TvUtils.dpToPx(context, widthNumerator));
            return ;
        }
        // On phones the screen width, minus six single gaps and one double gap, is divided by 3.5.
        // For example, at 1080 px wide with 10dp = 30 px: (1080 - 180 - 60) / 3.5 = 240 px per
        // tile.
        JSONObject displayInfo = SettingsCache.getDeviceDimensions(context);
        itemWidth =  (int) ((displayInfo.optInt("width") - spacing * 6 - doubleSpacing) / 3.50f);
    }

    /**
     * Views of the grid tile layout; layout is the root whose margins and width are rewritten on
     * each bind.
     */
    public static final class InterestViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final ViewGroup overlay;
        public final ConstraintLayout layout;

        public InterestViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.onboarding_interest_root_cl);
            title = itemView.findViewById(R.id.onboarding_grid_interest_tv);
            image = itemView.findViewById(R.id.onboarding_interest_iv);
            overlay = itemView.findViewById(R.id.onboarding_grid_overlay_rl);
        }
    }

    /**
     * Views of the list row layout; checkMark reflects selection and the checkbox background
     * stroke is restyled on bind.
     */
    public static final class ListInterestViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView thumbnail;
        public final ImageView checkMark;
        public final ImageView checkbox;

        public ListInterestViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.select_interest_new_list_tv);
            this.thumbnail = view.findViewById(R.id.select_interest_new_list_thumbnail_iv);
            this.checkMark = view.findViewById(R.id.select_interest_new_list_check_mark_iv);
            this.checkbox = view.findViewById(R.id.select_interest_new_list_checkbox_iv);
        }
    }


    /**
     * Blank row whose height and width come from the item on bind.
     */
    public static final class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Placeholder for items of unknown type; bind leaves it untouched.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position > items.size()) return EMPTY_ITEM;
        JSONObject item = items.get(position);

        // optString gives "" for a missing "type", which then falls through to EMPTY_ITEM like any
        // other unknown value.
        String type = item.optString("type");

        // "interest" and every type TvUtils.isContentType accepts share one row kind, chosen by
        // mode.
        if (type.equals("interest") || TvUtils.isContentType(type)) {
            if (mode.equals("list")) {
                return ONBOARDING_LIST;
            }
            return ONBOARDING_INTEREST;
        }
        else if (type.equals("margin")) return MARGIN_ITEM;

        return EMPTY_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts are inflated against parent without attaching, so parent supplies the layout
        // params while RecyclerView adds the view itself.
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == ONBOARDING_INTEREST) {
            View itemView = inflater.inflate(R.layout.onboarding_grid_interest, parent, false);
            return new InterestViewHolder(itemView);
        } else if (viewType == ONBOARDING_LIST) {
            View itemView = inflater.inflate(R.layout.select_interest_new_list, parent, false);
            return new ListInterestViewHolder(itemView);
        } else if (viewType == MARGIN_ITEM) {
            View itemView = inflater.inflate(R.layout.item_empty, parent, false);
            return new SpacerViewHolder(itemView);
        }

        // Unknown codes, EMPTY_ITEM included, reuse the spacer layout but get their own holder
        // class, so bind does not size them.
        View itemView = inflater.inflate(R.layout.item_empty, parent, false);
        return new EmptyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Context context = this.context;
        if (position > items.size()) return;
        JSONObject item = items.get(position);

        if (holder instanceof InterestViewHolder) {
            InterestViewHolder c = (InterestViewHolder) holder;
            // The root's params must be MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) c.layout.getLayoutParams();
            // Margins and width are reset on every bind because holders are recycled across
            // positions; the first tile gets a double left margin and the last a double right one,
            // and a single-item list gets both.
            layoutParams.leftMargin = position == 0 ? doubleSpacing: spacing;
            layoutParams.rightMargin = (position == items.size() - 1) ? doubleSpacing : spacing;
            layoutParams.width = itemWidth;
            c.layout.setLayoutParams(layoutParams);

            // The handler gets the code 7, this adapter and the item; what a click does is decided
            // inside it.
            View.OnClickListener cl = new SettingsClickHandler(7, this, item);
            c.itemView.setOnClickListener(cl);

            // A missing "selected" flag reads as false and hides the overlay.
            int overlayVisibility = item.optBoolean("selected") ? View.VISIBLE : View.GONE;
            c.overlay.setVisibility(overlayVisibility);
            // Text and image come from the nested "appearance" object when present, otherwise from
            // the item itself.
            JSONObject content = item;
            JSONObject appearance = item.optJSONObject("appearance");
            if (appearance != null) {
                content = appearance;
            }

            String title = content.optString("mainTitle");

            TvUtils.setTextOrHide(c.title, title);

            // A new circle-crop transformation list is built on each bind and passed to
            // TvUtils.loadImage.
            ArrayList transformations = new ArrayList<>();
            CropCircleTransformation cropTransformation = new CropCircleTransformation();
            transformations.add(cropTransformation);
            String url = content.optString("thumbnail");

            TvUtils.loadImage(context, url, c.image, -1, transformations, null);

        }

        else if (holder instanceof ListInterestViewHolder) {
            ListInterestViewHolder c = (ListInterestViewHolder) holder;

            // The list row's handler gets the code 0, this adapter and the item.
            View.OnClickListener cl = new MultiActionClickListener(0, this, item);

            if (item.optBoolean("selected")) {
                c.checkMark.setVisibility(View.VISIBLE);
            } else {
                c.checkMark.setVisibility(View.GONE);
            }

            c.itemView.setOnClickListener(cl);

            // Unlike the tile branch, title and thumbnail are set only when "appearance" exists;
            // the item itself is not used as a fallback.
            JSONObject content = item.optJSONObject("appearance");
            if (content != null) {
                TvUtils.setTextOrHide(c.title, content.optString("mainTitle"));
                String url = content.optString("thumbnail");
                ArrayList transformations = new ArrayList<>();
                CropCircleTransformation cropTransformation = new CropCircleTransformation();
                transformations.add(cropTransformation);

                TvUtils.loadImage(context, url, c.thumbnail, -1, transformations, null);
            }

            // The checkbox background must be a GradientDrawable, or the cast throws; its stroke
            // is set to 2 px white and the title to white on every bind.
            GradientDrawable gradientDrawable = (GradientDrawable) c.checkbox.getBackground();
            gradientDrawable.setStroke(2, context.getResources().getColor(R.color.white));
            c.title.setTextColor(context.getResources().getColor(R.color.white));
        }

        else if (holder instanceof SpacerViewHolder) {

            // Spacer size is read as raw pixels from "height" and "width", with 0 when a key is
            // missing; the params object is changed in place.
            holder.itemView.getLayoutParams().height = item.optInt("height");
            holder.itemView.getLayoutParams().width = item.optInt("width");
        }
    }

    @Override
    public int getItemCount() {
        // Every entry counts as a row, spacers and unknown types included.
        return items.size();
    }
}
