package infoitem;

import androidx.core.content.ContextCompat;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

/**
 * Switches a program row's reminder icon to its on look: a yellow tint and the filled notification
 * glyph. It is the counterpart ProgramItem passes to TvUtils.setFavoriteToggle, and it resolves
 * the color through the owning item's context.
 */
public final class WatchingBellOnRunnable implements Runnable {

    public final ProgramItem owner;
    public final ProgramItem.ProgramViewHolder holder;

    public WatchingBellOnRunnable(ProgramItem owner, ProgramItem.ProgramViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.actionIcon.setColorFilter(ContextCompat.getColor(owner.context, R.color.freetv_yellow));
        TvUtils.setDrawableListener(holder.actionIcon, GoogleMaterial.Icon.gmd_notifications);
    }
}
