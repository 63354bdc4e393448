/*
 * Shows a list of QueuedAction entries, one row each, with the action's name as text and an icon
 * set from its tag and tinted with its priority value. Rows are recycled through a holder kept as
 * the row view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.core.QueuedAction;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class ActionChoiceAdapter extends ArrayAdapter<QueuedAction> {
    public final Context context;

    public ActionChoiceAdapter(@NonNull Context context, @NonNull ArrayList<QueuedAction> objects) {
        // The list is copied, so later add or remove calls on this adapter leave the caller's list
        // untouched, though the QueuedAction objects themselves are shared.
        super(context, 0, new ArrayList<>(objects));
        this.context = context;
    }

    @NonNull @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ActionChoiceViewHolder holder;

        if (convertView == null) {
            final LayoutInflater inflaterOfListitemSingleChoice = LayoutInflater.from(context);
            convertView = inflaterOfListitemSingleChoice.inflate(R.layout.listitem_choice_action, null);

            holder = new ActionChoiceViewHolder();
            holder.title = convertView.findViewById(R.id.action_choice_title_tv);
            holder.icon = convertView.findViewById(R.id.action_choice_icon_iv);

            // Storing the holder on the row lets a recycled row skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ActionChoiceViewHolder) convertView.getTag();
        }

        final QueuedAction action = getItem(position);

        if (null != action) {
            // A null name or tag is shown as an empty string rather than passed on; priority is
            // handed to tintImage as it is.
            holder.title.setText(null == action.name ? "" : action.name);
            TvUtils.setMaterialIcon(holder.icon, null == action.tag ? "" : action.tag);
            TvUtils.tintImage(holder.icon, action.priority);
        }

        return convertView;
    }

    public static final class ActionChoiceViewHolder {
        public TextView title;
        public ImageView icon;
    }
}
