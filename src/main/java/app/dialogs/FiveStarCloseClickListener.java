/*
 * Handles the close button of the rating dialog. It cancels the dialog, posts a close event tagged
 * with the source, then works out the rating and records whether it ended at five stars. The
 * stars' pressed tags give the base rating, and a container holder tag of positive or negative
 * overrides it.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import app.settings.EventTracker;
import app.settings.ClickHandler;
import app.settings.Settings2;
import app.settings.SettingsStore;
import live.free.tv_us.R;

public final class FiveStarCloseClickListener implements View.OnClickListener {
    public final RatingDialog dialog;
    public final String source;
    public final List ratingStars;
    public final ConstraintLayout container;
    public final Context context;

    public FiveStarCloseClickListener(RatingDialog dialog, Context context, String source, ArrayList ratingStars, ConstraintLayout container) {
        this.dialog = dialog;
        this.context = context;
        this.source = source;
        this.ratingStars = ratingStars;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
        Context context = this.context;
        EventTracker.getHandler(context).post(new ClickHandler(3, context, this.source, "close"));
        // 0 stays as the result when no star is pressed and the holder tag is neither positive nor
        // negative.
        int rating = 0;
        // The highest pressed star gives the rating
        for (int i = this.ratingStars.size() - 1; i >= 0; i--) {
            ImageView star = (ImageView) this.ratingStars.get(i);
            if ((boolean) star.getTag(R.id.view_tag_pressed)) {
                rating = i + 1;
                break;
            }
        }
        // Example: with the third star as the highest pressed star, the loop gives 3, and a holder
        // tag of positive then raises it to 5.
        String messageId = (String) this.container.getTag(R.id.view_tag_holder);
        if (messageId != null) {
            if (messageId.equals("positive")) {
                rating = 5;
            } else if (messageId.equals("negative")) {
                rating = 1;
            }
        }
        // Only a final rating of 5 sets the flag to true and saves the accumulated played minutes
        // at that moment. Every other rating, 0 included, resets the flag to false.
        if (rating == 5) {
            SettingsStore.putBoolean(context, "isFiveStarNegativePressed", true);
            SettingsStore.putInt(Settings2.getAccumulatedPlayedMinute(context), context, "fiveStarNegativePressedPlayedMinute");
        } else {
            SettingsStore.putBoolean(context, "isFiveStarNegativePressed", false);
        }
    }
}
