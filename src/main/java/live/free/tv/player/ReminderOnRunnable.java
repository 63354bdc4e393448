/*
 * Restyles the reminder button in white, with a white capsule outline, a white tint, an outlined
 * bell icon and the live_reminder_on label. The background is set on the container's reminder
 * layout, while the icon and label are the views passed to the constructor. ReminderOffRunnable
 * applies the yellow counterpart with the filled bell.
 */
package live.free.tv.player;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class ReminderOnRunnable implements Runnable {
    public final PlayerContainer.Owner owner;
    public final ImageView iconView;
    public final TextView labelView;

    public ReminderOnRunnable(PlayerContainer.Owner owner, ImageView iconView, TextView labelView) {
        this.owner = owner;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.container.mReminderButtonLinearLayout.setBackgroundResource(R.drawable.bg_capsule_outline_white);
        // The same white is used for the icon tint and, through ContextCompat, for the label text.
        int color = this.owner.container.context.getResources().getColor(R.color.white);
        ImageView imageView = this.iconView;
        TvUtils.tintImage(imageView, color);
        TvUtils.setDrawableListener(imageView, GoogleMaterial.Icon.gmd_notifications_none);
        this.labelView.setText(this.owner.container.context.getString(R.string.live_reminder_on));
        this.labelView.setTextColor(ContextCompat.getColor(this.owner.container.context, R.color.white));
    }
}
