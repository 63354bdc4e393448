/*
 * RecyclerView adapter for the interest-selection screen, driven by a list of JSON items. Each
 * item's "type", together with the adapter's listType, chooses one of six holder layouts or an
 * empty fallback. getItemViewType picks the numeric view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it from the item, preferring its "appearance"
 * object. Selection state is kept in two places that the click handlers change together: each
 * item's "selected" flag and the ordered selectedItems list, whose order feeds the numbered
 * overlay. Each toggle is also reported to selectionListener.
 */
package app.personal.listeners;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseListAdapter;
import app.fennetia.sdk.settings.SettingsClickHandler;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class InterestSelectionAdapter extends BaseListAdapter {

    public final Context context;
    public final List<JSONObject> items;
    /**
     * Layout variant read by getItemViewType and the list binding: "button", "list", "shortList"
     * or "gridMedium"; any other value gives the round grid.
     */
    public final String listType;
    /**
     * Controls how a selected grid cell marks itself: "order" shows its 1-based place in
     * selectedItems and "checkMark" shows a tick. Any other value shows only the overlay.
     */
    public final String overlayStyle;

    /**
     * Holds the selected items in the order they were picked. Grid order numbers are positions in
     * this list, so removing one shifts every later item down by one.
     */
    public final ArrayList<JSONObject> selectedItems = new ArrayList<JSONObject>();

    /**
     * Every toggle calls this listener: selecting calls onItemCleared and deselecting calls
     * onItemSelected, in every click handler here and in the setup task.
     */
    public final OnboardingPage.OnboardingPageListener selectionListener;

    public InterestSelectionAdapter(
            Context context,
            List<JSONObject> items,
            OnboardingPage.OnboardingPageListener selectionListener,
            String listType,
            String overlayStyle) {
        this.context = context;
        this.items = items;
        this.selectionListener = selectionListener;
        this.listType = listType;
        this.overlayStyle = overlayStyle;
    }

    /**
     * Maps the item's type and listType to a view type. "category" gives 0. "interest",
     * "multipleInterests" or a content type give 4 for button, 3 for list or shortList, 5 for
     * gridMedium and 1 otherwise. "margin" gives 2, and anything else gives -1. For example, an
     * "interest" item with listType "shortList" gets 3 and a ListViewHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position > items.size()) {
            return -1;
        }
        JSONObject item = items.get(position);
        // An item without a "type" key yields an empty string here and ends up as -1.
        String itemType = item.optString("type");
        if (itemType.equals("category")) {
            return 0;
        } else if (itemType.equals("interest") || itemType.equals("multipleInterests") || TvUtils.isContentType(itemType)) {
            if (listType.equals("button")) {
                return 4;
            } else if (listType.equals("shortList") || listType.equals("list")) {
                return 3;
            } else if (listType.equals("gridMedium")) {
                return 5;
            } else {
                return 1;
            }
        } else if (itemType.equals("margin")) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Holder for view type 0, a category header with a title and a message line.
     */
    public static final class TitleViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final TextView messageView;

        public TitleViewHolder(View parent) {

            super(parent);

            titleView = parent.findViewById(R.id.select_interest_title_tv);
            messageView = parent.findViewById(R.id.select_interest_title_message_tv);
        }
    }

    /**
     * Holder for view type 4, whose button card, border card and label colours swap to show
     * selection.
     */
    public static final class ButtonViewHolder extends RecyclerView.ViewHolder {

        public final TextView labelView;

        public final CardView buttonCard;

        public final CardView borderCard;

        public ButtonViewHolder(View parent) {

            super(parent);

            labelView = parent.findViewById(R.id.select_interest_grid_button_tv);
            buttonCard = parent.findViewById((R.id.select_interest_grid_button_cv));
            borderCard = parent.findViewById((R.id.select_interest_grid_button_border_cv));
        }
    }

    /**
     * Holder for view type 1, the default grid cell; overlayView covers the image when selected
     * and contains orderView and checkMarkView.
     */
    public static final class GridViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView imageView;

        public final ViewGroup overlayView;

        public final TextView orderView;

        public final ImageView checkMarkView;

        public GridViewHolder(View parent) {

            super(parent);

            titleView = parent.findViewById(R.id.select_interest_grid_tv);
            imageView = parent.findViewById(R.id.select_interest_grid_iv);
            overlayView = parent.findViewById(R.id.select_interest_grid_overlay_cl);
            orderView = parent.findViewById(R.id.select_interest_grid_overlay_order_tv);
            checkMarkView = parent.findViewById(R.id.select_interest_grid_check_mark_iv);
        }
    }

    /**
     * Holder for view type 2, an empty view sized from the item's width and height.
     */
    public static final class SpacerViewHolder extends RecyclerView.ViewHolder {

        public SpacerViewHolder(View parent) {

            super(parent);
        }
    }

    /**
     * Holder for view type 3, shared by list and shortList; itemLayout's dimension ratio sets the
     * row shape.
     */
    public static final class ListViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView checkMarkView;

        public final ImageView checkboxView;

        public final ConstraintLayout itemLayout;

        public ListViewHolder(View parent) {

            super(parent);

            titleView = parent.findViewById(R.id.select_interest_grid_tv);
            checkMarkView = parent.findViewById(R.id.select_interest_grid_check_mark_iv);
            checkboxView = parent.findViewById(R.id.select_interest_grid_checkbox_iv);
            itemLayout = parent.findViewById(R.id.select_interest_item_cl);
        }
    }

    /**
     * Holder for view type 5, a landscape media card with a selection overlay.
     */
    public static final class MediaViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView thumbnailView;

        public final ConstraintLayout overlayLayout;

        public MediaViewHolder(View parent) {

            super(parent);

            titleView = parent.findViewById(R.id.onboarding_grid_media_main_title_tv);
            thumbnailView = parent.findViewById(R.id.onboarding_grid_media_thumbnail_iv);
            overlayLayout = parent.findViewById(R.id.onboarding_grid_overlay_cl);
        }
    }

    // Fallback holder for unknown view types
    public static final class FallbackViewHolder extends RecyclerView.ViewHolder {

        public FallbackViewHolder(View parent) {

            super(parent);
        }
    }

    /**
     * Views are inflated with attachToRoot false because RecyclerView attaches them itself. Type 2
     * and unknown types both inflate item_empty but get different holders, so only margin items
     * are sized in onBindViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            final View view = inflater.inflate(R.layout.select_interest_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == 4) {
            final View view = inflater.inflate(R.layout.select_interest_grid_button, parent, false);
            return new ButtonViewHolder(view);
        } else if (viewType == 1) {
            final View view = inflater.inflate(R.layout.select_interest_grid, parent, false);
            return new GridViewHolder(view);
        } else if (viewType == 3) {
            final View view = inflater.inflate(R.layout.select_interest_grid_list, parent, false);
            return new ListViewHolder(view);
        } else if (viewType == 2) {
            final View view = inflater.inflate(R.layout.item_empty, parent, false);
            return new SpacerViewHolder(view);
        } else if (viewType == 5) {
            final View view = inflater.inflate(R.layout.onboarding_grid_media_landscape, parent, false);
            return new MediaViewHolder(view);
        } else {
            final View view = inflater.inflate(R.layout.item_empty, parent, false);
            return new FallbackViewHolder(view);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Rebinds every selected item so the grid order numbers follow selectedItems. Example: picking
     * B then A shows B as 1 and A as 2. Deselecting B removes it, and this rebinds A, which then
     * shows 1. B is no longer in the list, so its own click handler hides its overlay directly.
     */
    public final void notifySelectedChanged() {
        for (JSONObject item : selectedItems) {
            notifyItemChanged(items.indexOf(item));
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position > items.size()) {
            return;
        }
        // The click handlers below capture this same JSONObject, so a toggle changes the object
        // held both in items and in selectedItems.
        final JSONObject item = items.get(position);
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            String title = item.optString("title");
            TvUtils.setTextOrHide(viewHolder.titleView, title);
            String message = item.optString("message");
            TvUtils.setTextOrHide(viewHolder.messageView, message);
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder viewHolder = (GridViewHolder) holder;
            // Flips the stored "selected" flag, shows or hides the overlay on the clicked view at
            // once, and updates selectedItems and the listener. It then rebinds all selected items
            // to renumber them.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelected = !item.optBoolean("selected");
                    try {
                        item.put("selected", isSelected);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isSelected) {
                        v.findViewById(R.id.select_interest_grid_overlay_cl).setVisibility(View.VISIBLE);
                        selectedItems.add(item);
                        selectionListener.onItemCleared(item);
                    } else {
                        v.findViewById(R.id.select_interest_grid_overlay_cl).setVisibility(View.GONE);
                        selectedItems.remove(item);
                        selectionListener.onItemSelected(item);
                    }
                    notifySelectedChanged();
                }
            };
            // Add touch listener
            viewHolder.itemView.setOnClickListener(onClickListener);

            // Show the overlay for selected items
            boolean isSelected = item.optBoolean("selected");
            // With overlayStyle "order", the badge is selectedItems.indexOf(item) + 1. An item
            // flagged selected but absent from selectedItems would therefore show 0.
            if (isSelected) {
                viewHolder.overlayView.setVisibility(View.VISIBLE);
                if (overlayStyle.equals("order")) {
                    String order = String.valueOf(selectedItems.indexOf(item) + 1);
                    viewHolder.orderView.setText(order);
                } else if (overlayStyle.equals("checkMark")) {
                    viewHolder.checkMarkView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.overlayView.setVisibility(View.GONE);
            }

            // Display fields come from the optional "appearance" object, falling back to the item
            // itself; an empty "mainTitle" falls back to "title".
            JSONObject switchItem = item.optJSONObject("appearance");
            if (switchItem == null) {
                switchItem = item;
            }
            String title = switchItem.optString("mainTitle");
            if (title.equals("")) {
                title = switchItem.optString("title");
            }
            TvUtils.setTextOrHide(viewHolder.titleView, title);

            // Grid thumbnails are cropped to a circle by the transformation passed to loadImage.
            ArrayList transformations = new ArrayList<>();
            transformations.add(new CropCircleTransformation());

            String url = switchItem.optString("thumbnail");
            TvUtils.loadImage(
                    context,
                    url,
                    viewHolder.imageView,
                    -1,
                    transformations,
                    switchItem.optString("imageGravity"));

        } else if (holder instanceof ListViewHolder) {
            ListViewHolder viewHolder = (ListViewHolder) holder;
            // Row shape comes from the ConstraintLayout dimension ratio: shortList rows are 5:2
            // with 16sp text and list rows are 3:1 with 14sp text.
            ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams();
            if (this.listType.equals("shortList")) {
                viewHolder.titleView.setTextSize(16);
                layout.dimensionRatio = "5:2";
            } else if (this.listType.equals("list")) {
                layout.dimensionRatio = "3:1";
                viewHolder.titleView.setTextSize(14);
            }
            // The params are set back on the view so the changed ratio takes effect.
            viewHolder.itemLayout.setLayoutParams(layout);

            // Unlike the grid, toggling a row changes only its own check mark and never calls
            // notifySelectedChanged, because list rows show no order number.
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelected = !item.optBoolean("selected");
                    try {
                        item.put("selected", isSelected);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isSelected) {
                        selectedItems.add(item);
                        selectionListener.onItemCleared(item);
                        v.findViewById(R.id.select_interest_grid_check_mark_iv).setVisibility(View.VISIBLE);
                    } else {
                        selectedItems.remove(item);
                        selectionListener.onItemSelected(item);
                        v.findViewById(R.id.select_interest_grid_check_mark_iv).setVisibility(View.GONE);
                    }
                }
            };

            // Check mark
            boolean isSelected = item.optBoolean("selected");
            ImageView checkMark = viewHolder.checkMarkView;
            if (isSelected) {
                checkMark.setVisibility(View.VISIBLE);
            } else {
                checkMark.setVisibility(View.GONE);
            }

            // Add touch listener
            viewHolder.itemView.setOnClickListener(onClickListener);

            // Set title
            JSONObject switchItem = item.optJSONObject("appearance");
            if (switchItem == null) {
                switchItem = item;
            }
            String title = switchItem.optString("mainTitle");
            if (title.equals("")) {
                title = switchItem.optString("title");
            }
            TvUtils.setTextOrHide(viewHolder.titleView, title);

            // Set checkbox border color
            GradientDrawable drawable = (GradientDrawable) viewHolder.checkboxView.getBackground();
            drawable.setStroke(
                    2,
                    context.getResources().getColor(
                            TvUtils.resolveAttrResId(R.attr.textColorPrimary, context)));
        } else if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
            // A selected button fills with textColorPrimary and draws its label and border in
            // barBackgroundColor; an unselected one inverts that. The click handler and the bind
            // code below must use the same colour pairs.
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelected = !item.optBoolean("selected");
                    try {
                        item.put("selected", isSelected);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isSelected) {
                        selectedItems.add(item);
                        selectionListener.onItemCleared(item);
                        viewHolder.buttonCard.setCardBackgroundColor(context.getResources().getColor(
                                TvUtils.resolveAttrResId(R.attr.textColorPrimary, context)));
                        viewHolder.labelView.setTextColor(context.getResources().getColor(
                                TvUtils.resolveAttrResId(R.attr.barBackgroundColor, context)));
                        viewHolder.borderCard.setCardBackgroundColor(context.getResources().getColor(
                                TvUtils.resolveAttrResId(R.attr.barBackgroundColor, context)));
                    } else {
                        selectedItems.remove(item);
                        selectionListener.onItemSelected(item);
                        viewHolder.buttonCard.setCardBackgroundColor(context.getResources().getColor(
                                TvUtils.resolveAttrResId(R.attr.barBackgroundColor, context)));
                        viewHolder.labelView.setTextColor(context.getResources().getColor(
                                TvUtils.resolveAttrResId(R.attr.textColorPrimary, context)));
                        viewHolder.borderCard.setCardBackgroundColor(context.getResources().getColor(
                                TvUtils.resolveAttrResId(R.attr.textColorPrimary, context)));
                    }
                }
            };
            boolean isSelected = item.optBoolean("selected");
            if (isSelected) {
                viewHolder.buttonCard.setCardBackgroundColor(context.getResources().getColor(
                        TvUtils.resolveAttrResId(R.attr.textColorPrimary, context)));
                viewHolder.labelView.setTextColor(context.getResources().getColor(
                        TvUtils.resolveAttrResId(R.attr.barBackgroundColor, context)));
                viewHolder.borderCard.setCardBackgroundColor(context.getResources().getColor(
                        TvUtils.resolveAttrResId(R.attr.barBackgroundColor, context)));
            } else {
                viewHolder.buttonCard.setCardBackgroundColor(context.getResources().getColor(
                        TvUtils.resolveAttrResId(R.attr.barBackgroundColor, context)));
                viewHolder.labelView.setTextColor(context.getResources().getColor(
                        TvUtils.resolveAttrResId(R.attr.textColorPrimary, context)));
                viewHolder.borderCard.setCardBackgroundColor(context.getResources().getColor(
                        TvUtils.resolveAttrResId(R.attr.textColorPrimary, context)));
            }
            // Add touch listener
            viewHolder.itemView.setOnClickListener(onClickListener);

            JSONObject switchItem = item.optJSONObject("appearance");
            if (switchItem == null) {
                switchItem = item;
            }
            String title = switchItem.optString("mainTitle");
            if (title.equals("")) {
                title = switchItem.optString("title");
            }
            TvUtils.setTextOrHide(viewHolder.labelView, title);

        } else if (holder instanceof SpacerViewHolder) {
            SpacerViewHolder viewHolder = (SpacerViewHolder) holder;
            // Missing "height" or "width" keys give 0 from optInt, and the values are written
            // straight onto the existing layout params.
            viewHolder.itemView.getLayoutParams().height = item.optInt("height");
            viewHolder.itemView.getLayoutParams().width = item.optInt("width");
        } else if (holder instanceof MediaViewHolder) {
            MediaViewHolder viewHolder = (MediaViewHolder) holder;
            // Media card clicks go to SettingsClickHandler with code 6, this adapter and the item.
            // This bind only shows or hides the overlay from the item's "selected" flag.
            SettingsClickHandler settingsClickListener = new SettingsClickHandler(6, this, item);
            viewHolder.itemView.setOnClickListener(settingsClickListener);

            boolean isSelected = item.optBoolean("selected");
            if (isSelected) {
                viewHolder.overlayLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.overlayLayout.setVisibility(View.GONE);
            }

            // Set title
            JSONObject switchItem = item.optJSONObject("appearance");
            if (switchItem == null) {
                switchItem = item;
            }
            String title = switchItem.optString("mainTitle");
            if (title.equals("")) {
                title = switchItem.optString("title");
            }
            TvUtils.setTextOrHide(viewHolder.titleView, title);

            String url = switchItem.optString("thumbnail");
            // Media thumbnails load without transformations, unlike the circular grid images.
            TvUtils.loadImage(
                    context,
                    url,
                    viewHolder.thumbnailView,
                    -1,
                    null,
                    switchItem.optString("imageGravity"));
        }
    }
}
