/*
 * Shows a JSON array of point-history entries in a RecyclerView, with one row layout per entry
 * kind. getItemViewType looks for the keys reward, expenditure and expiration in that order and
 * returns code 1, 2, 3, or -1 when none is present; onCreateViewHolder turns that code into a
 * matching holder or an empty row; onBindViewHolder reads the same entry again and fills the
 * holder's text. The public items array is read on every call, so after it is replaced the adapter
 * must be notified before the list reflects the change.
 */
package rewards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PointHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null means zero rows; elements that are not JSON objects still count as rows but get type
     * -1.
     */
    public JSONArray items;

    @Override
    public final @NonNull RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // These cases must use the same codes that getItemViewType returns.
        switch (viewType) {
            case 1:
                return new RewardViewHolder(inflater.inflate(R.layout.point_history_reward,
                        viewGroup, false));
            case 2:
                return new ExpenditureViewHolder(inflater.inflate(R.layout.point_history_expenditure,
                        viewGroup, false));
            case 3:
                return new ExpirationViewHolder(inflater.inflate(R.layout.point_history_expiration,
                        viewGroup, false));
            default:
                // noop
                break;
        }
        // Code -1 and any unknown code fall through to an empty layout, so every position still
        // gets a holder.
        return new EmptyViewHolder(inflater.inflate(R.layout.item_empty,
                viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length();
    }

    @Override
    public int getItemViewType(int position) {
        // optJSONObject returns null both for a non-object element and for an out-of-range index.
        JSONObject obj = items.optJSONObject(position);
        if (obj == null) {
            return -1;
        }
        // reward item
        if (obj.has("reward")) {
            return 1;
        }
        // expenditure item
        if (obj.has("expenditure")) {
            return 2;
        }
        // expiration item
        if (obj.has("expiration")) {
            return 3;
        }
        // An object with none of the three keys is treated like a non-object.
        return -1;
    }

    @Override
    public final void onBindViewHolder(final @NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // A null entry leaves the holder with whatever text it last showed.
        JSONObject item = items.optJSONObject(position);
        if (item == null) return;

        String type;
        String title = null;
        // If the matching sub-object is missing, value stays 0 and title stays null for whichever
        // holder is bound.
        int value = 0;
        String name;
        String state;
        int remain;
        long remainWillExpireAfter;

        // in milliseconds
        long at = item.optLong("at") * 1000;
        // Each kind keeps its points under a different key (cost, amount or expire), and all of
        // them end up in value, which the holder branches below format in different ways.
        if (item.has("expenditure")) {
            JSONObject data = item.optJSONObject("expenditure");
            if (data != null) {
                type = data.optString("type");
                title = data.optString("title");
                value = data.optInt("cost");
                name = data.optString("name");
                state = data.optString("state");
            }
        } else if (item.has("reward")) {
            JSONObject data = item.optJSONObject("reward");
            if (data != null) {
                type = data.optString("type");
                title = data.optString("title");
                value = data.optInt("amount");
            }
        } else if (item.has("expiration")) {
            JSONObject data = item.optJSONObject("expiration");
            if (data != null) {
                type = data.optString("type");
                title = data.optString("title");
                value = data.optInt("expire");
                remain = data.optInt("remain");
                remainWillExpireAfter = data.optLong("remainWillExpireAfter");
            }
        }
        if (viewHolder instanceof RewardViewHolder) {
            final RewardViewHolder rewardVH = (RewardViewHolder) viewHolder;
            rewardVH.titleView.setText(title);
            // Locale.US fixes comma grouping, so 12345 becomes "12,345" on any device.
            String valueText = String.format(Locale.US, "%,d", value);
            rewardVH.valueView.setText(valueText);
            // The date is formatted in the device's default locale and time zone, so the same
            // entry can show a different clock time on different devices.
            String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(at));
            rewardVH.timeView.setText(timeText);
        }
        if (viewHolder instanceof ExpenditureViewHolder) {
            final ExpenditureViewHolder expenditureVH = (ExpenditureViewHolder) viewHolder;
            expenditureVH.titleView.setText(title);
            // Integer division truncates toward zero: a cost of 25000 gives 2 and is shown as
            // "$2", and 9999 shows "$0".
            int dollar = value / 10000;
            String valueText = String.format(Locale.US, "$%,d", dollar);
            expenditureVH.valueView.setText(valueText);
            String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(at));
            expenditureVH.timeView.setText(timeText);
        }
        if (viewHolder instanceof ExpirationViewHolder) {
            final ExpirationViewHolder expirationVH = (ExpirationViewHolder) viewHolder;
            // skip if there is no expiration item
            if (value == 0) {
                expirationVH.container.setVisibility(View.GONE);
            } else {
                // VISIBLE must be set again here because holders are reused, and one that was
                // hidden for an earlier row would otherwise stay hidden.
                expirationVH.container.setVisibility(View.VISIBLE);
                expirationVH.titleView.setText(title);
                // show negative value
                String valueText = String.format(Locale.US, "%,d", -value);
                expirationVH.valueView.setText(valueText);
                String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        .format(new Date(at));
                expirationVH.timeView.setText(timeText);
            }
        }
    }

    /**
     * Each holder looks up its views once, when it is created, so binding only sets text.
     */
    public static final class RewardViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView timeView;
        public final TextView valueView;

        public RewardViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.point_history_reward_title_tv);
            timeView = itemView.findViewById(R.id.point_history_reward_time_tv);
            valueView = itemView.findViewById(R.id.point_history_reward_value_tv);
        }
    }

    public static final class ExpenditureViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView timeView;
        public final TextView valueView;

        public ExpenditureViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.point_history_expenditure_title_tv);
            timeView = itemView.findViewById(R.id.point_history_expenditure_time_tv);
            valueView = itemView.findViewById(R.id.point_history_expenditure_value_tv);
        }
    }

    public static final class ExpirationViewHolder extends RecyclerView.ViewHolder {
        /**
         * The outer layout that is hidden or shown as a whole, based on the expiration amount.
         */
        public final View container;
        public final TextView titleView;
        public final TextView timeView;
        public final TextView valueView;

        public ExpirationViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.point_history_expiration_cl);
            titleView = itemView.findViewById(R.id.point_history_expiration_title_tv);
            timeView = itemView.findViewById(R.id.point_history_expiration_time_tv);
            valueView = itemView.findViewById(R.id.point_history_expiration_value_tv);
        }
    }

    /**
     * Placeholder holder for rows whose type is not recognised; onBindViewHolder never fills it.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
