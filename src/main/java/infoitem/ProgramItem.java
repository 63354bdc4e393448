/*
 * Shows one schedule entry with its title and start time. The entry airing now is highlighted, and
 * entries that have not started get a reminder bell. Start and end come from the program JSON in
 * seconds and are compared with the device clock in milliseconds. The bell is wired through
 * TvUtils.setFavoriteToggle with this package's two runnables, which restyle the icon in the same
 * holder.
 */
package infoitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.core.ItemWithProgram;
import app.core.TvList;

public final class ProgramItem implements InfoItem {

    public static final class ProgramViewHolder{
        public ViewGroup root;
        public ImageView actionIcon;
        public TextView titleText;
        public TextView timeText;
    }

    public final Context context;
    public final ItemWithProgram programInfo;

    public ProgramItem(FragmentActivity activity, ItemWithProgram programInfo) {
        this.context = activity;
        this.programInfo = programInfo;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public View getView(LayoutInflater inflater, View v) {
        if (v == null) {
            v = inflater.inflate(R.layout.infoitem_program, null);
            ProgramViewHolder holder = new ProgramViewHolder();
            holder.root = v.findViewById(R.id.infoitem_program_cl);
            holder.actionIcon = v.findViewById(R.id.action_button_iv);
            holder.titleText = v.findViewById(R.id.infoitem_program_main_title_tv);
            holder.timeText = v.findViewById(R.id.infoitem_program_time_tv);
            v.setTag(R.id.view_tag_holder, holder);
        }
        ProgramViewHolder holder = (ProgramViewHolder) v.getTag(R.id.view_tag_holder);
        TvUtils.setColoredTextOrHide(programInfo.programInfo.optString("title"),
                context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, context)), holder.titleText);
        // The background is cleared and the icon hidden on every bind, so a recycled row drops any
        // highlight or bell from its previous program.
        holder.root.setBackgroundResource(0);
        holder.actionIcon.setVisibility(View.GONE);
        Long currentTime = System.currentTimeMillis();
        JSONObject program = programInfo.programInfo;
        // Converts seconds to milliseconds; for example, start 3600 becomes 3600000. A missing key
        // gives 0, which is the epoch.
        Long beginTime = program.optLong("start") * 1000L;
        Long endTime = program.optLong("end") * 1000L;
        // Formats the time as 24-hour HH:mm in the default locale and time zone.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String beginTimeText = timeFormatter.format(new Date(beginTime));
        TvUtils.setTextOrHide(holder.timeText, beginTimeText);

        // Both bounds are inclusive. A program that has already ended gets neither the highlight
        // nor the bell.
        if (currentTime >= beginTime && currentTime <= endTime) {
            holder.root.setBackgroundResource(R.color.gray_alpha10);
        } else if (currentTime < beginTime) {
            // Converts a 10dp padding to pixels for the current screen density.
            final int padding = TvUtils.dpToPx(context, 10);
            holder.actionIcon.setPadding(padding, padding, padding, padding);
            holder.actionIcon.setVisibility(View.VISIBLE);
            WatchingBellOnRunnable on = new WatchingBellOnRunnable(this, holder);
            WatchingBellOffRunnable off = new WatchingBellOffRunnable(this, holder);
            TvList tvInfo = programInfo.getItem();
            TvUtils.setFavoriteToggle(context, holder.actionIcon, on, off, "player", tvInfo);
        }
        return v;
    }
}
