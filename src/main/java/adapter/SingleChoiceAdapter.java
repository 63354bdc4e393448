/*
 * Renders a single-choice list in which each Pair holds a value and a row kind: "item" rows show a
 * text label, "divider" rows a bold heading, and "image" rows a loaded picture. The row whose
 * position equals selected gets a filled check icon and every other choosable row an empty radio
 * icon; callers move the choice by writing selected, which takes effect on the next redraw.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class SingleChoiceAdapter extends ArrayAdapter<Pair<String, String>> {
    public final Context context;
    /**
     * Position of the chosen row; a value that matches no position, such as -1, leaves every row
     * unchecked.
     */
    public int selected;

    public SingleChoiceAdapter(@NonNull Context context, @NonNull List<Pair<String, String>> objects, int selected) {
        super(context, 0, new ArrayList<>(objects));
        this.context = context;
        this.selected = selected;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final Context context = this.context;
        final SingleChoiceViewHolder holder;

        if (convertView == null) {
            final LayoutInflater inflaterOfListitemSingleChoice = LayoutInflater.from(context);
            convertView = inflaterOfListitemSingleChoice.inflate(R.layout.listitem_single_choice, null);

            holder = new SingleChoiceViewHolder();
            holder.title = convertView.findViewById(R.id.listitem_single_choice_name_tv);
            holder.check = convertView.findViewById(R.id.listitem_single_choice_check_iv);
            holder.picture = convertView.findViewById(R.id.listitem_single_choice_picture_iv);

            convertView.setTag(holder);
        } else {
            holder = (SingleChoiceViewHolder) convertView.getTag();
        }

        final Pair<String, String> model = getItem(position);

        if (null != model) {
            // model.second must be non-null because equals is called on it; any other kind leaves
            // a recycled row as it was.
            if (model.second.equals("item")) {
                holder.title.setText(model.first);
                // Picture and check visibility, text size, typeface and color are all set again,
                // since a recycled row may come from an image or divider row. Example with
                // selected = 2: row 2 gets the check circle tinted with the dialogButtonColor
                // theme color, rows 0 and 1 the grey empty radio icon.
                holder.picture.setVisibility(View.GONE);
                holder.check.setVisibility(View.VISIBLE);
                holder.check.setColorFilter(ContextCompat.getColor(context, R.color.black_alpha60));
                holder.title.setTextSize(16);
                holder.title.setTypeface(Typeface.DEFAULT);
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.black));

                if (position == selected) {
                    TvUtils.tintImage(
                        holder.check,
                        context.getResources().getColor(
                            TvUtils.resolveAttrResId(R.attr.dialogButtonColor, context)
                        )
                    );
                    TvUtils.setDrawableListener(holder.check, GoogleMaterial.Icon.gmd_check_circle);
                } else {
                    holder.check.setColorFilter(ContextCompat.getColor(context, R.color.black_alpha60));
                    TvUtils.setDrawableListener(holder.check, GoogleMaterial.Icon.gmd_radio_button_unchecked);
                }
            } else if (model.second.equals("divider")) {
                holder.title.setText(model.first);
                holder.picture.setVisibility(View.GONE);
                holder.check.setVisibility(View.GONE);
                holder.title.setTextSize(18);
                holder.title.setTypeface(Typeface.DEFAULT_BOLD);
                // The heading color comes from resolving the theme attribute dialogButtonColor to
                // a color resource.
                holder.title.setTextColor(context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.dialogButtonColor, context)));
            } else if (model.second.equals("image")) {
                holder.check.setVisibility(View.VISIBLE);
                holder.picture.setVisibility(View.VISIBLE);
                // For image rows model.first is the image source passed to loadImage, not display
                // text.
                TvUtils.loadImage(this.context, model.first, holder.picture, -1, null, null);
                if (position == selected) {
                    // Over a picture the icon is white in both states, so only its shape, check
                    // circle or empty radio, shows which row is selected.
                    holder.check.setColorFilter(ContextCompat.getColor(context, R.color.white));
                    TvUtils.setDrawableListener(holder.check, GoogleMaterial.Icon.gmd_check_circle);
                } else {
                    holder.check.setColorFilter(ContextCompat.getColor(context, R.color.white));
                    TvUtils.setDrawableListener(holder.check, GoogleMaterial.Icon.gmd_radio_button_unchecked);
                }
            }
        }

        return convertView;
    }

    public static final class SingleChoiceViewHolder {
        public TextView title;
        public ImageView check;
        public ImageView picture;
    }
}
