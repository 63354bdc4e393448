/*
 * Renders a checklist in which each Pair holds a label and a row kind: "item" rows show a check
 * icon, and "divider" rows show a bold heading without one. Whether an item is ticked comes from a
 * boolean array indexed by list position, which the caller keeps and may change between redraws.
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

public final class MultipleChoiceAdapter extends ArrayAdapter<Pair<String, String>> {
    public final Context context;
    public final boolean[] checked;

    public MultipleChoiceAdapter(@NonNull Context context, @NonNull List<Pair<String, String>> objects, boolean[] mChecked) {
        super(context, 0, new ArrayList<>(objects));
        this.context = context;
        // Holds the caller's array itself, not a copy, so ticks written into it show on the next
        // getView; it must have an entry for every item position, or that row throws.
        this.checked = mChecked;
    }

    @NonNull @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final Context context = this.context;
        final MultipleChoiceViewHolder holder;

        if (convertView == null) {
            final LayoutInflater inflaterOfListitemSingleChoice = LayoutInflater.from(context);
            convertView = inflaterOfListitemSingleChoice.inflate(R.layout.listitem_multiple_choice, null);

            holder = new MultipleChoiceViewHolder();
            holder.name = convertView.findViewById(R.id.listitem_multiple_choice_name_tv);
            holder.check = convertView.findViewById(R.id.listitem_multiple_choice_check_iv);

            convertView.setTag(holder);
        } else {
            holder = (MultipleChoiceViewHolder) convertView.getTag();
        }

        final Pair<String, String> model = getItem(position);

        if (null != model) {
            // model.second must be non-null since equals is called on it; a kind other than the
            // two below leaves a recycled row exactly as its last use left it.
            if (model.second.equals("item")) {
                holder.name.setText(model.first);
                // Each property a divider changes is set again here, because the row may be a
                // recycled divider with a hidden icon, larger bold text and the accent color.
                holder.check.setVisibility(View.VISIBLE);
                holder.check.setColorFilter(ContextCompat.getColor(context, R.color.black_alpha60));
                holder.name.setTextSize(16);
                holder.name.setTypeface(Typeface.DEFAULT);
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.black));

                // Checked rows switch to a filled check icon tinted with the color the theme
                // attribute dialogButtonColor resolves to; unchecked rows keep the grey
                // black_alpha60 filter and an empty radio icon.
                if (checked[position]) {
                    TvUtils.tintImage(
                        holder.check,
                        context.getResources().getColor(
                            TvUtils.resolveAttrResId(R.attr.dialogButtonColor, context)
                        )
                    );
                    TvUtils.setDrawableListener(holder.check, GoogleMaterial.Icon.gmd_check_circle);
                    // This string tag marks the icon's state on the ImageView itself; it is
                    // separate from the holder tag kept on the row view.
                    holder.check.setTag("checked");
                } else {
                    holder.check.setColorFilter(ContextCompat.getColor(context, R.color.black_alpha60));
                    TvUtils.setDrawableListener(holder.check, GoogleMaterial.Icon.gmd_radio_button_unchecked);
                    holder.check.setTag("unchecked");
                }
            } else if (model.second.equals("divider")) {
                holder.name.setText(model.first);
                holder.check.setVisibility(View.GONE);
                holder.name.setTextSize(18);
                holder.name.setTypeface(Typeface.DEFAULT_BOLD);
                holder.name.setTextColor(context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.dialogButtonColor, context)));
            }
        }

        return convertView;
    }

    public static final class MultipleChoiceViewHolder {
        public TextView name;
        public ImageView check;
    }

}
