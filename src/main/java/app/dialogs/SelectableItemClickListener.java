/*
 * Gives single selection that can be toggled off for a list backed by SingleChoiceAdapter. Tapping
 * a row selects it, and tapping the selected row again clears it. The given text view's background
 * tint follows: gray70 when nothing is selected, the dialog button colour otherwise.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import adapter.SingleChoiceAdapter;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class SelectableItemClickListener implements AdapterView.OnItemClickListener {
    public final Context context;
    public final SingleChoiceAdapter adapter;
    public final TextView textView;

    public SelectableItemClickListener(SingleChoiceAdapter adapter, TextView textView, Context context) {
        this.adapter = adapter;
        this.textView = textView;
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView textView;
        if (adapter.selected == position) {
            // Tapping the selected item again clears the selection
            adapter.selected = -1;
            // notifyDataSetChanged makes the adapter redraw its rows so the old mark disappears. A
            // value of -1 is treated as no choice by ReportCommentClickListener, which acts only
            // on 0 or above.
            adapter.notifyDataSetChanged();

            textView = this.textView;
            TvUtils.tintBackground(context.getResources().getColor(R.color.gray70), textView);
        } else {
            // Selecting a new row replaces any earlier one, so at most one index is ever stored.
            adapter.selected = position;
            adapter.notifyDataSetChanged();

            textView = this.textView;
            TvUtils.tintBackground(this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.dialogButtonColor, this.context)), textView);
        }
    }
}
