/*
 * List adapter drawing each string with a radio icon and remembering one chosen position. Tapping
 * a row stores its position and calls notifyDataSetChanged, which redraws the rows so only the new
 * choice shows the checked icon in green. The starting index comes from the constructor and may be
 * -1, meaning no row is checked.
 */
package app.draritra.vlive.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.draritra.R;
import app.draritra.vlive.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends ArrayAdapter<String> {
    private Context mContext;
    /**
     * -1, or any value outside the list, means no row is checked.
     */
    private int mChosenIndex;

    public SingleChoiceAdapter(Context context, List<String> users, int chosenIndex) {
        // Copying the list keeps later changes to the caller's list out of the adapter.
        super(context, 0, new ArrayList<>(users));
        mContext = context;
        mChosenIndex = chosenIndex;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in their tag, so the child lookups run once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cr_dialog_single_choice_item, null);
            viewHolder = new ViewHolder();
            viewHolder.rootView = convertView.findViewById(R.id.cr_dialog_single_choice_rl);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.cr_dialog_single_choice_tv);
            viewHolder.checkImageView = convertView.findViewById(R.id.cr_dialog_single_choice_check_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String currentUser = getItem(position);
        viewHolder.nameTextView.setText(currentUser);
        // Both branches set the color and the icon, because a recycled view may still show the
        // previous row's state.
        if(position == mChosenIndex) {
            ViewUtils.changeIconicsColor(viewHolder.checkImageView, mContext.getResources().getColor(R.color.cr_green));
            ViewUtils.changeIconicsIcon(viewHolder.checkImageView, mContext.getString(R.string.gmd_radio_button_checked));
        } else {
            ViewUtils.changeIconicsColor(viewHolder.checkImageView, mContext.getResources().getColor(R.color.cr_text_color_primary));
            ViewUtils.changeIconicsIcon(viewHolder.checkImageView, mContext.getString(R.string.gmd_radio_button_unchecked));
        }

        // The listener is reset on every bind, so a recycled row reports its current position, not
        // the one it was first built for.
        viewHolder.rootView.setOnClickListener((_view) -> {
            mChosenIndex = position;
            notifyDataSetChanged();
        });

        return convertView;
    }

    public int getChosenIndex() {
        return mChosenIndex;
    }

    public static class ViewHolder {
        public TextView nameTextView;
        public ImageView checkImageView;
        public View rootView;

        /**
         * The private constructor still lets the enclosing adapter create holders, since a nested
         * class's private members are open to it.
         */
        private ViewHolder() {}
    }
}
