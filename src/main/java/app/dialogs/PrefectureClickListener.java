/*
 * Toggles check marks in a multiple-choice prefecture list, with at most ten picks. State is
 * shared with the caller through two arrays: checked holds one flag per row, and count[0] holds
 * the running number of checked rows. Each row's ImageView tag, "checked" or "unchecked", decides
 * which way a tap toggles it.
 */
package app.dialogs;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.List;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class PrefectureClickListener implements AdapterView.OnItemClickListener {
    public final List items;
    /**
     * A single-element array, so the count changed here is seen by whoever created the listener.
     */
    public final int[] count;
    public final Context context;
    public final boolean[] checked;

    public PrefectureClickListener(List items, int[] count, FragmentActivity context, boolean[] checked) {
        this.items = items;
        this.count = count;
        this.context = context;
        this.checked = checked;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) ((Pair) this.items.get(position)).second;
        // Rows whose Pair second value is not "item" ignore taps.
        if (item.equals("item")) {

            ImageView listItemMultipleChoiceCheckIv = view.findViewById(R.id.listitem_multiple_choice_check_iv);

            // The tag must be set before the first tap; a null tag makes this equals call throw.
            if (listItemMultipleChoiceCheckIv.getTag().equals("unchecked")) {

                // At ten checked rows a new check is refused with a toast. Unchecking is always
                // allowed, so from 10, one untick brings the count to 9 and checking works again.
                if (this.count[0] == 10) {
                    Toast.makeText(context, context.getString(R.string.jp_prefecture_select_exceed_limit), Toast.LENGTH_LONG).show();
                } else {
                    TvUtils.tintImage(listItemMultipleChoiceCheckIv, context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.dialogButtonColor, context)));
                    TvUtils.setDrawableListener(listItemMultipleChoiceCheckIv, GoogleMaterial.Icon.gmd_check_circle);
                    listItemMultipleChoiceCheckIv.setTag("checked");
                    this.checked[position] = true;
                    this.count[0] = this.count[0] + 1;
                }
            } else {

                // The unchecked look is a fixed 60% black tint with an empty radio icon.
                listItemMultipleChoiceCheckIv.setColorFilter(ContextCompat.getColor(context, R.color.black_alpha60));
                TvUtils.setDrawableListener(listItemMultipleChoiceCheckIv, GoogleMaterial.Icon.gmd_radio_button_unchecked);
                listItemMultipleChoiceCheckIv.setTag("unchecked");
                this.checked[position] = false;
                this.count[0] = count[0] - 1;
            }
        }
    }
}
