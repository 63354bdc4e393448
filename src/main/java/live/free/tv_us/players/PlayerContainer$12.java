/*
 * Turns touch gestures on the player into seeking, screen brightness and media volume changes on
 * the owning PlayerContainer. The first scroll event of a gesture records a starting value in the
 * matching origin field. Every later event applies its total offset to that origin and shows the
 * result in the shared control-info overlay. onTouchUp ends the gesture: a seek sends its final
 * position to the player and restarts progress updates, and every gesture then clears the origins
 * and hides the overlay. A tap either toggles play and pause while panels are visible or reveals
 * them.
 */
package live.free.tv_us.players;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import live.free.tv_us.R;
import live.free.tv_us.classes.SettingsHelper;
import live.free.tv_us.dialogs.AppDialog;
import live.free.tv_us.dialogs.DialogFactory;
import live.free.tv_us.dialogs.DialogFactory$26;
import live.free.tv_us.dialogs.DialogFactory$27;
import live.free.tv_us.dialogs.DialogFactory$28;
import live.free.tv_us.util.BadgeStore;
import live.free.tv_us.util.UiUtils;

import org.json.JSONObject;

final class PlayerContainer$12 implements PlayerView.PlayerGestureListener {
    /**
     * Kept so that scrolls made while the permission dialog is showing neither change brightness
     * nor open a second dialog.
     */
    private AppDialog brightnessDialog;
    // -1 none, 0 seek, 1 brightness, 2 volume
    private int gestureType = -1;
    /**
     * Brightness fractions are computed against this fixed 255 ceiling.
     */
    private int maxBrightness = 255;
    /**
     * Overwritten with the music stream's maximum on every onRightSideScroll call before it is
     * used.
     */
    private int maxVolume = 15;
    /**
     * The origin fields hold -1 between gestures. The first matching scroll fills one, and
     * onTouchUp resets all three.
     */
    private int originBrightness = -1;
    private int originProgress = -1;
    private int originVolume = -1;
    /**
     * Last computed seek target. onTouchUp sends it only when gestureType is 0.
     */
    private int seekProgress;
    final PlayerContainer this$0;

    PlayerContainer$12(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onTap() {
        // Clearing gestureType means a following onTouchUp does not send a seek.
        this.gestureType = -1;
        if (this.this$0.hasVisiblePanels()) {
            // For player types 0, 4 and 5 a tap with panels visible does nothing. For other types,
            // controlsEnabled decides between pausing and resuming.
            if (!(this.this$0.playerType == 0 || this.this$0.playerType == 4 || this.this$0.playerType == 5)) {
                if (this.this$0.controlsEnabled) {
                    this.this$0.pausePlayback();
                } else {
                    this.this$0.resumePlayback();
                }
            }
            return;
        }
        // With no panels visible, a tap only reveals them and schedules the controls.
        this.this$0.showPanels();
        this.this$0.scheduleShowControls();
    }

    @Override
    public void onLeftSideScroll(float percentage) {
        this.gestureType = 1;
        if (this.brightnessDialog == null || !this.brightnessDialog.isShowing()) {
            if (SettingsHelper.canWriteSettings(this.this$0.context)) {
                try {
                    ContentResolver contentResolver = this.this$0.context.getContentResolver();
                    // System brightness is read once per gesture, so the whole drag is measured
                    // from one starting point.
                    if (this.originBrightness == -1) {
                        this.originBrightness = Settings.System.getInt(contentResolver, "screen_brightness");
                    }
                    // The scroll percentage is subtracted from the starting fraction and clamped
                    // to 0..1. For example, origin 128 and percentage 0.25 give 128/255 - 0.25 ≈
                    // 0.252, so brightness becomes round(255 × 0.252) = 64.
                    float updatedPercentage = Math.min(Math.max(((float) this.originBrightness) / ((float) this.maxBrightness) - percentage, 0.0f), 1.0f);
                    int updatedBrightness = Math.round(((float) this.maxBrightness) * updatedPercentage);
                    // Brightness mode 0 (manual) is written before the level, so automatic
                    // brightness does not replace the new value.
                    Settings.System.putInt(contentResolver, "screen_brightness_mode", 0);
                    Settings.System.putInt(contentResolver, "screen_brightness", updatedBrightness);
                    new StringBuilder("originalBrightness: ").append(this.originBrightness).append(", updatedBrightness: ").append(updatedBrightness);
                    String info = Math.round(updatedPercentage * 100.0f) + "%";
                    UiUtils.setIcon(this.this$0.mControlInfoImageView, GoogleMaterial.Icon.gmd_wb_sunny);
                    this.this$0.mControlInfoImageView.setPadding(0, 0, 0, UiUtils.dpToPx(this.this$0.context, 3));
                    this.this$0.mControlInfoTextView.setText(info);
                    this.this$0.mControlInfoRelativeLayout.setVisibility(0);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (BadgeStore.shouldShowPermissionDialog(this.this$0.context)) {
                Context context = this.this$0.context;
                View dialogView = DialogFactory.createDialogView(context, context.getString(R.string.dialog_brightness_permission_title), context.getString(R.string.dialog_brightness_permission_message), context.getString(R.string.dialog_settings), context.getString(R.string.dialog_cancel));
                AppDialog dialog = new AppDialog(context, "brightnessPermission");
                dialog.setDialogContent(dialogView);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ((TextView) dialogView.findViewById(R.id.dialog_positive_tv)).setOnClickListener(new DialogFactory$26(dialog, context));
                ((TextView) dialogView.findViewById(R.id.dialog_negative_tv)).setOnClickListener(new DialogFactory$27(dialog));
                CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.dialog_cb);
                checkBox.setVisibility(0);
                checkBox.setOnCheckedChangeListener(new DialogFactory$28(context));
                // Keeping the reference lets later scrolls see that the dialog is showing and skip
                // the gesture.
                this.brightnessDialog = dialog;
                this.brightnessDialog.show();
            }
        }
    }

    @Override
    public void onRightSideScroll(float percentage) {
        this.gestureType = 2;
        // Stream 3 is the music stream. Its maximum is re-read on every event, but the starting
        // volume only on the first event of a gesture.
        AudioManager audioManager = (AudioManager) this.this$0.context.getSystemService("audio");
        this.maxVolume = audioManager.getStreamMaxVolume(3);
        if (this.originVolume == -1) {
            this.originVolume = audioManager.getStreamVolume(3);
        }
        // Uses the same clamped formula as brightness. For example, origin 10, max 15 and
        // percentage 0.2 give 0.667 - 0.2 = 0.467, so the volume becomes round(15 × 0.467) = 7.
        // Flag 0 asks for no system volume UI.
        float updatedPercentage = Math.min(Math.max(((float) this.originVolume) / ((float) this.maxVolume) - percentage, 0.0f), 1.0f);
        int updatedVolume = Math.round(((float) this.maxVolume) * updatedPercentage);
        audioManager.setStreamVolume(3, updatedVolume, 0);
        new StringBuilder("originalVolume: ").append(this.originVolume).append(", updatedVolume: ").append(updatedVolume);
        String info = Math.round(updatedPercentage * 100.0f) + "%";
        UiUtils.setIcon(this.this$0.mControlInfoImageView, GoogleMaterial.Icon.gmd_volume_up);
        this.this$0.mControlInfoImageView.setPadding(UiUtils.dpToPx(this.this$0.context, 3), 0, UiUtils.dpToPx(this.this$0.context, 3), 0);
        this.this$0.mControlInfoTextView.setText(info);
        this.this$0.mControlInfoRelativeLayout.setVisibility(0);
    }

    @Override
    public void onHorizontalScroll(float percentage) {
        // With no channel, or a restricted one, gestureType is not set to 0, so onTouchUp will not
        // seek.
        if (this.this$0.currentChannel != null && !this.this$0.currentChannel.isRestricted) {
            this.gestureType = 0;
            if (this.this$0.controlsEnabled) {
                // Progress updates are removed for the duration of the drag; onTouchUp posts them
                // again.
                this.this$0.pausePlayback();
            }
            this.this$0.progressHandler.removeCallbacks(this.this$0.progressRunnable);
            if (this.originProgress == -1) {
                this.originProgress = this.this$0.playbackPosition;
            }
            // The offset is a fraction of the whole duration, clamped to 0..videoDuration. For
            // example, origin 600, duration 3600 and percentage 0.1 give 600 + 360 = 960.
            this.seekProgress = Math.round(((float) this.originProgress) + (((float) this.this$0.videoDuration) * percentage));
            this.seekProgress = Math.max(this.seekProgress, 0);
            this.seekProgress = Math.min(this.seekProgress, this.this$0.videoDuration);
            this.this$0.mTimeSeekBar.setProgress(this.seekProgress);
            new StringBuilder("originProgress: ").append(this.originProgress).append(", updatedProgress: ").append(this.seekProgress);
            String time = UiUtils.formatTime(this.seekProgress);
            // Only a target past the start shows the forward icon; an equal target shows rewind.
            if (this.seekProgress > this.originProgress) {
                UiUtils.setIcon(this.this$0.mControlInfoImageView, GoogleMaterial.Icon.gmd_fast_forward);
                this.this$0.mControlInfoImageView.setPadding(UiUtils.dpToPx(this.this$0.context, 3), 0, 0, 0);
            } else {
                UiUtils.setIcon(this.this$0.mControlInfoImageView, GoogleMaterial.Icon.gmd_fast_rewind);
                this.this$0.mControlInfoImageView.setPadding(0, 0, UiUtils.dpToPx(this.this$0.context, 3), 0);
            }
            this.this$0.mControlInfoTextView.setText(time);
            this.this$0.mControlInfoRelativeLayout.setVisibility(0);
        }
    }

    @Override
    public void onTouchUp() {
        // If building or sending seekTo throws, the error is only printed. The local position, the
        // PlayerContainer.access$10300 call and the restart of progress updates still happen
        // afterwards.
        if (this.gestureType == 0) {
            try {
                JSONObject data = new JSONObject();
                data.put("time", this.seekProgress);
                this.this$0.sendCommand("seekTo", data);
                this.this$0.resumePlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.this$0.playbackPosition = this.seekProgress;
            PlayerContainer.access$10300(this.this$0);
            this.this$0.progressHandler.post(this.this$0.progressRunnable);
        }
        // Clearing every origin makes the next drag read fresh starting values.
        this.originProgress = -1;
        this.originVolume = -1;
        this.originBrightness = -1;
        this.gestureType = -1;
        this.this$0.mControlInfoRelativeLayout.setVisibility(8);
    }
}
