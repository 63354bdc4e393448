/*
 * Adapts a list of programs into schedule rows that show a start time and a title. Start and end
 * times are read in seconds from each program's JSON. The program airing now gets a tinted
 * background, and an upcoming program gets a notification toggle whose tint and icon follow its
 * selected state through TvUtils.setFavoriteToggle. Past programs show only time and title.
 */
package player.handlers;

import android.content.Context;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.ItemWithProgram;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class ProgramListAdapter extends ArrayAdapter<ItemWithProgram> {
    public final Context context;

    public ProgramListAdapter(Context context, List<ItemWithProgram> items) {
        // The items are copied into a new ArrayList, so later changes to the caller's list do not
        // reach the adapter.
        super(context, 0, new ArrayList<>(items));
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view,
                        @NonNull ViewGroup parent) {
        ProgramViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.infoitem_program, null);
            holder = new ProgramViewHolder();
            holder.root = view.findViewById(R.id.infoitem_program_cl);
            holder.actionButton = view.findViewById(R.id.action_button_iv);
            holder.titleText = view.findViewById(R.id.infoitem_program_main_title_tv);
            holder.timeText = view.findViewById(R.id.infoitem_program_time_tv);
            view.setTag(holder);
        } else {
            holder = (ProgramViewHolder) view.getTag();
        }
        ItemWithProgram item = getItem(position);
        String title = item.programInfo.optString("title");
        TvUtils.setTextOrHide(holder.titleText, title);

        // default values
        holder.root.setBackgroundResource(0);
        // Both resets run first because a recycled row may still carry the highlight or button of
        // its previous program; resource 0 clears the background.
        holder.actionButton.setVisibility(View.GONE);

        // render program information
        Long currentTime = System.currentTimeMillis();
        // Start and end are stored in seconds and scaled to milliseconds to compare with
        // currentTimeMillis; a missing key reads as 0. For example, start 3600 becomes 3,600,000
        // ms.
        Long startTime = item.programInfo.optLong("start") * 1000;
        Long endTime = item.programInfo.optLong("end") * 1000;
        // Formatted as 24-hour hours and minutes in the device's default locale and time zone.
        String timeStr = new SimpleDateFormat("HH:mm",
                Locale.getDefault()).format(new Date(startTime));
        TvUtils.setTextOrHide(holder.timeText, timeStr);
        // Both bounds are inclusive, so a program counts as current at its exact start and end; a
        // program that has already ended fits neither branch and keeps the defaults.
        if ((currentTime >= startTime) && (currentTime <= endTime)) {
            // current program
            holder.root.setBackgroundResource(R.color.gray_alpha10);
        } else if (currentTime < startTime) {
            // upcoming program
            int padding = TvUtils.dpToPx(context, 10);
            // 10 dp is converted to pixels for the device's screen density.
            holder.actionButton.setPadding(padding, padding, padding,
                    padding);
            holder.actionButton.setVisibility(View.VISIBLE);

            // Selected look: yellow tint with the filled notifications icon.
            Runnable onSelected = () -> {
                ImageView image = holder.actionButton;
                image.setColorFilter(ContextCompat.getColor(context, R.color.freetv_yellow));
                TvUtils.setDrawableListener(holder.actionButton, GoogleMaterial.Icon.gmd_notifications);
            };

            // Unselected look: neutral tint with the outlined notifications icon.
            Runnable onUnselected = () -> {
                ImageView image = holder.actionButton;
                image.setColorFilter(ContextCompat.getColor(context, R.color.freetv_neutral_icon));
                TvUtils.setDrawableListener(holder.actionButton, GoogleMaterial.Icon.gmd_notifications_none);
            };

            // The toggle is set up again on every bind for this row's item, with the string
            // "player" passed along.
            TvUtils.setFavoriteToggle(context, holder.actionButton,
                    onSelected, onUnselected, "player", item.getItem());
        }

        return view;
    }


    /**
     * Caches the row's children so a bind does not repeat the findViewById lookups.
     */
    public final static class ProgramViewHolder {
        public ViewGroup root;
        public ImageView actionButton;
        public TextView timeText;
        public TextView titleText;
    }
}
