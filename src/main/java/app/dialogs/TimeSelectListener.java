/*
 * Applies a time chosen from a list dialog. It sets the fragment's header to the chosen label,
 * scrolls to the matching button, closes the dialog, and logs a selectTime event for the tab page.
 */
package app.dialogs;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.settings.EventTracker;
import live.free.tv.fragments.VectorFragment;

public final class TimeSelectListener implements AdapterView.OnItemClickListener {
    public final List<Pair<String, String>> items;
    public final VectorFragment fragment;
    public final BaseAlertDialog dialog;
    public final String tabPage;
    public final Context activity;

    public TimeSelectListener(List<Pair<String, String>> items, VectorFragment fragment, BaseAlertDialog dialog, String tabPage, FragmentActivity activity) {
        this.items = items;
        this.fragment = fragment;
        this.dialog = dialog;
        this.tabPage = tabPage;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the pair's first value is used, as both the header text and the scroll key;
        // position indexes items, so the list must be in the adapter's order.
        String time = this.items.get(position).first;
        VectorFragment fragment = this.fragment;
        fragment.setHeaderTitle(time);
        fragment.scrollToTarget("button", time);
        this.dialog.cancel();
        String tabPage = this.tabPage;
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The event records the row position, not the label; for example, picking the third row
        // logs time 2.
        params.put("time", position);
        params.put("tabPage", tabPage);
        EventTracker.postFragmentEvent(this.activity, "selectTime", params);
    }

}
