/*
 * Renders a list of JSON items as a selectable interest list with section headers and spacers, and
 * records which items the user picks. getItemViewType maps "category" to a header, "interest" and
 * content types to a list or grid row by mode, "margin" to a spacer and anything else to an empty
 * row; onCreateViewHolder and onBindViewHolder then build and fill the matching holder. Each click
 * handler flips the item's own "selected" flag, which later binds read, adds or removes the item
 * in selectedItems, and tells the listener when one is set. Clicked rows change their own views at
 * once, without notifying the adapter.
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
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseListAdapter;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.onboarding.OnboardingPage.OnboardingPageListener;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class InterestListAdapter extends BaseListAdapter {
    private static final int EMPTY_ITEM = -1;
    private static final int SECTION = 0;
    private static final int ONBOARDING_INTEREST = 1;
    private static final int MARGIN_ITEM = 2;
    private static final int ONBOARDING_LIST = 3;

    public final Context context;
    /**
     * Items turned on by a click, in click order; it starts empty even when items arrive with
     * "selected" already true, and a click that clears such an item removes nothing from it.
     */
    public final ArrayList<JSONObject> selectedItems = new ArrayList<>();

    public final OnboardingPageListener listener;
    /**
     * Kept by reference, not copied, so the caller's later changes show up here once the adapter
     * is notified.
     */
    public final List<JSONObject> items;
    /**
     * Set to "list" by the constructor, so getItemViewType hands interest and content items list
     * rows.
     */
    public final String mode;

    public InterestListAdapter(Context context, ArrayList<JSONObject> items, OnboardingPageListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.mode = "list";
    }

    /**
     * Header for a "category" item, showing its "title" and "message", each passed through
     * TvUtils.setTextOrHide.
     */
    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView message;

        public TitleViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.onboarding_grid_title_tv);
            this.message = view.findViewById(R.id.onboarding_grid_message_tv);
        }
    }

    /**
     * Grid tile views; unlike the tile holder in InterestAdapter it keeps no root layout, so bind
     * does not size it.
     */
    public static final class InterestViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final ViewGroup overlay;

        public InterestViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.onboarding_grid_interest_tv);
            this.image = view.findViewById(R.id.onboarding_interest_iv);
            this.overlay = view.findViewById(R.id.onboarding_grid_overlay_rl);
        }
    }

    /**
     * List row views; checkMark reflects selection and checkbox gets a white stroke on bind.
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
     * Blank row sized from the item on bind.
     */
    public static final class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Placeholder for unknown types; bind leaves it untouched.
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

        String type = item.optString("type");

        // "category" is checked first, so a header is never treated as content.
        if (type.equals("category")) return SECTION;
        // Which of the two row kinds a content item gets depends only on mode.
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
        // Each layout is inflated against parent without attaching, so parent supplies the layout
        // params while RecyclerView adds the view.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == SECTION) {
            View itemView = inflater.inflate(R.layout.onboarding_grid_title, parent, false);
            return new TitleViewHolder(itemView);
        } else if (viewType == ONBOARDING_INTEREST) {
            View itemView = inflater.inflate(R.layout.onboarding_grid_interest, parent, false);
            return new InterestViewHolder(itemView);
        } else if (viewType == ONBOARDING_LIST) {
            View itemView = inflater.inflate(R.layout.select_interest_new_list, parent, false);
            return new ListInterestViewHolder(itemView);
        } else if (viewType == MARGIN_ITEM) {
            View itemView = inflater.inflate(R.layout.item_empty, parent, false);
            return new SpacerViewHolder(itemView);
        }

        // Unknown codes, EMPTY_ITEM included, reuse the empty layout with their own holder, so
        // bind does nothing for them.
        View itemView = inflater.inflate(R.layout.item_empty, parent, false);
        return new EmptyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position > items.size()) return;
        JSONObject item = items.get(position);
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder c = (TitleViewHolder) holder;
            // optString yields "" for a missing title or message.
            String title = item.optString("title");
            TvUtils.setTextOrHide(c.title, title);
            String message = item.optString("message");
            TvUtils.setTextOrHide(c.message, message);
        }

        else if (holder instanceof InterestViewHolder) {
            InterestViewHolder c = (InterestViewHolder) holder;

            // The toggle reads the flag stored in the item, not the view, so repeated clicks
            // alternate even after the row is recycled and bound again. For example, a row bound
            // with "selected" false: the first click writes true, shows the overlay, appends the
            // item to selectedItems and calls onItemSelected; a second click writes false, hides
            // the overlay, removes the item and calls onItemCleared.
            View.OnClickListener cl = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = !item.optBoolean("selected");
                    // put is declared to throw JSONException; a failure is only logged, and the
                    // view, the list and the listener are still updated.
                    try {
                        item.put("selected", selected);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // v is the clicked item view, so the overlay is looked up inside this row
                    // only; the adapter is not notified, and the next bind reads the same flag.
                    v.findViewById(R.id.onboarding_grid_overlay_rl).setVisibility(selected ? View.VISIBLE : View.GONE);
                    if (selected) {
                        selectedItems.add(item);
                        // The listener is optional; without one, selection is only kept in the
                        // item flags and selectedItems.
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }
                    } else {
                        // remove drops the first entry equal to item; org.json's JSONObject does
                        // not override equals, so only this same instance matches.
                        selectedItems.remove(item);

                        if (listener != null) {
                            listener.onItemCleared(item);
                        }
                    }
                }
            };
            c.itemView.setOnClickListener(cl);

            // Bind shows the stored flag, so a recycled view always reflects its current item.
            int overlayVisibility = item.optBoolean("selected") ? View.VISIBLE : View.GONE;
            c.overlay.setVisibility(overlayVisibility);
            // Title and thumbnail come from the nested "appearance" object when present, otherwise
            // from the item itself.
            JSONObject content = item;
            JSONObject appearance = item.optJSONObject("appearance");
            if (appearance != null) {
                content = appearance;
            }

            String title = content.optString("mainTitle");

            TvUtils.setTextOrHide(c.title, title);

            String url = content.optString("thumbnail");

            Context context = this.context;

            // Grid tiles load their thumbnail with no transformation, while list rows below crop
            // theirs to a circle.
            TvUtils.loadImage(context, url, c.image, -1, null, null);
        }

        else if (holder instanceof ListInterestViewHolder) {
            ListInterestViewHolder c = (ListInterestViewHolder) holder;

            // Same toggle as the tile handler, but it switches the check mark instead of an
            // overlay, and the listener is called before the mark changes.
            View.OnClickListener cl = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = !item.optBoolean("selected");
                    try {
                        item.put("selected", selected);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (selected) {
                        selectedItems.add(item);
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }
                        v.findViewById(R.id.select_interest_new_list_check_mark_iv).setVisibility(View.VISIBLE);
                    } else {
                        selectedItems.remove(item);

                        if (listener != null) {
                            listener.onItemCleared(item);
                        }
                        v.findViewById(R.id.select_interest_new_list_check_mark_iv).setVisibility(View.GONE);
                    }
                }
            };

            // A missing "selected" flag reads as false and hides the check mark.
            if (item.optBoolean("selected")) {
                c.checkMark.setVisibility(View.VISIBLE);
            } else {
                c.checkMark.setVisibility(View.GONE);
            }

            c.itemView.setOnClickListener(cl);

            // Falls back to the item itself when "appearance" is missing, so each row gets a title
            // and a thumbnail load.
            JSONObject content = item.optJSONObject("appearance");
            if (content == null) {
                content = item;
            }
            if (content != null) {
                TvUtils.setTextOrHide(c.title, content.optString("mainTitle"));
                String url = content.optString("thumbnail");
                // A new circle-crop list is built on each bind and passed to TvUtils.loadImage.
                ArrayList transformations = new ArrayList<>();
                CropCircleTransformation cropTransformation = new CropCircleTransformation();
                transformations.add(cropTransformation);

                TvUtils.loadImage(context, url, c.thumbnail, -1, transformations, null);
            }

            // The checkbox background must be a GradientDrawable, or the cast throws; stroke and
            // title colour are set to white on every bind.
            GradientDrawable gradientDrawable = (GradientDrawable) c.checkbox.getBackground();
            gradientDrawable.setStroke(2, context.getResources().getColor(R.color.white));
            c.title.setTextColor(context.getResources().getColor(R.color.white));
        }

        else if (holder instanceof SpacerViewHolder) {
            JSONObject margin = item;
            // Spacer size is read as raw pixels, not dp, with 0 when "height" or "width" is
            // missing.
            holder.itemView.getLayoutParams().height = margin.optInt("height");
            holder.itemView.getLayoutParams().width = margin.optInt("width");
        }
    }

    @Override
    public int getItemCount() {
        // Every entry of items counts as a row, headers and spacers included.
        return items.size();
    }
}
