/*
 * Binds a TV-programme row, view type 18, showing the programme name and its channel name. A
 * programme that has not started also gets a bell that toggles a reminder. The reminder id is a
 * hash of the name plus the start time in milliseconds, kept in the static notificationId shared
 * by every instance. Each bind compares that id with the ids from LocalDataStore to pick the bell
 * state, then hands it to a ReminderToggleListener. Programmes that have already started are
 * dimmed to half opacity with no action.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import live.free.tv.fragments.VectorFragment.ItemCallback;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.LocalDataStore;
import app.settings.ReminderToggleListener;

public final class ProgramVectorItem implements FeedItem {
    public final Context context;
    public final JSONObject data;
    public FeedItem.Listener listener;
    /**
     * Shared by all instances and overwritten on every bind; within a bind it is read by the
     * stored-reminder lookup and by the toggle listener.
     */
    public static int notificationId = 0;

    public static final class ProgramHolder {
        public ViewGroup rootLayout;
        public TextView mainTitleText;
        public TextView tagsText;
        public RelativeLayout actionLayout;
        public ImageView actionIcon;
    }

    public ProgramVectorItem(final Context context, final JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 18;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    @Override
    public View bindView(final LayoutInflater inflater, View convertView, final int position) {
        if (this.listener != null) {
            ((ItemCallback) this.listener).onItemBound(data);
        }
        ProgramHolder holder;
        if (convertView == null) {
            holder = new ProgramHolder();
            convertView = inflater.inflate(R.layout.vectoritem_program, null);
            holder.rootLayout = (ViewGroup) convertView.findViewById(R.id.vectoritem_program_rl);
            holder.mainTitleText = (TextView) convertView.findViewById(R.id.vectoritem_program_main_title_tv);
            holder.tagsText = (TextView) convertView.findViewById(R.id.vectoritem_program_tags_tv);
            holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.vectoritem_program_action_rl);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.vectoritem_program_action_iv);
            convertView.setTag(R.id.view_tag_holder, holder);
        } else holder = (ProgramHolder) convertView.getTag(R.id.view_tag_holder);
        // Hidden first so a recycled row never keeps the bell of an earlier upcoming programme;
        // the future branch shows it again.
        holder.actionLayout.setVisibility(View.GONE);
        String mainTitle = data.optString("name");
        TvUtils.setTextOrHide(holder.mainTitleText, mainTitle);
        String tags = data.optString("channelName");
        TvUtils.setTextOrHide(holder.tagsText, tags);
        JSONObject channel = data.optJSONObject("channel");
        Long currentTimestamp = System.currentTimeMillis();
        // start is in seconds; a missing value gives 0, which lies in the past and so takes the
        // dimmed branch.
        Long startTimestamp = data.optLong("start") * 1000L;
        // Example: name "News" and start 1000 s give the string "News1000000", whose
        // String.hashCode is the id; programmes with the same name and start share an id.
        ProgramVectorItem.notificationId = (data.optString("name") + String.valueOf(startTimestamp)).hashCode();
        if (currentTimestamp < startTimestamp) {
            // A final copy lets the runnables below capture the holder, which is not itself final.
            final ProgramHolder boundHolder = holder;
            // Reset to full opacity because a recycled row may still carry the 0.5 of a started
            // programme.
            holder.rootLayout.setAlpha(1.0f);
            holder.actionLayout.setVisibility(View.VISIBLE);
            final Runnable enabledAction = new Runnable() {
                @Override
                public void run() {
                    boundHolder.actionIcon.setColorFilter(ContextCompat.getColor(context, R.color.freetv_yellow));
                    TvUtils.setDrawableListener(boundHolder.actionIcon, GoogleMaterial.Icon.gmd_notifications);
                }
            };
            final Runnable disabledAction = new Runnable() {
                @Override
                public void run() {
                    final int tintColorResId = context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorSecondary, context));
                    TvUtils.tintImage(boundHolder.actionIcon, tintColorResId);
                    TvUtils.setDrawableListener(boundHolder.actionIcon, GoogleMaterial.Icon.gmd_notifications_none);
                }
            };
            // A reminder is already set when its id is among the stored ones
            boolean reminderSet = false;
            // Linear scan of the stored ids; optInt gives 0 for an entry that is not numeric.
            JSONArray reminders = LocalDataStore.loadProgramReminders(context);
            for (int i = 0; i < reminders.length(); i++) {
                if (reminders.optInt(i) == ProgramVectorItem.notificationId) {
                    reminderSet = true;
                    break;
                }
            }
            // The current state is stored on the action layout under view_tag_pressed before the
            // icon is drawn.
            holder.actionLayout.setTag(R.id.view_tag_pressed, Boolean.valueOf(reminderSet));
            if (reminderSet) {
                enabledAction.run();
            } else {
                disabledAction.run();
            }
            // The reminder time is five minutes before the start: 1000*60*5 = 300000 ms is
            // subtracted from startTimestamp; both runnables are passed so the listener can redraw
            // the bell.
            ReminderToggleListener listener = new ReminderToggleListener(context, ProgramVectorItem.notificationId, mainTitle, startTimestamp - (1000 * 60 * 5), channel, enabledAction, disabledAction);
            holder.actionLayout.setOnClickListener(listener);
        } else {
            holder.rootLayout.setAlpha(0.5f);
            holder.actionLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void clear() {

    }
}
