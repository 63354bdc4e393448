/*
 * Restyles the reminder button in yellow, with a yellow capsule outline, a yellow tint, a filled
 * bell icon and the live_reminder_off label. The background is set on the container's reminder
 * layout, while the icon and label are the views passed to the constructor. ReminderOnRunnable
 * applies the white counterpart.
 */
package live.free.tv.player;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class ReminderOffRunnable implements Runnable {
    public final PlayerContainer.Owner owner;
    public final ImageView iconView;
    public final TextView labelView;

    public ReminderOffRunnable(PlayerContainer.Owner owner, ImageView iconView, TextView labelView) {
        this.owner = owner;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.container.mReminderButtonLinearLayout.setBackgroundResource(R.drawable.bg_capsule_outline_yellow);
        // The same yellow is used for the icon tint and, through ContextCompat, for the label
        // text.
        int color = this.owner.container.context.getResources().getColor(R.color.freetv_yellow);
        ImageView imageView = this.iconView;
        TvUtils.tintImage(imageView, color);
        TvUtils.setDrawableListener(imageView, GoogleMaterial.Icon.gmd_notifications);
        this.labelView.setText(this.owner.container.context.getString(R.string.live_reminder_off));
        this.labelView.setTextColor(ContextCompat.getColor(this.owner.container.context, R.color.freetv_yellow));
    }
}
