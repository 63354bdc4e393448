/*
 * Runs when the rating dialog is cancelled. The highest pressed star gives the rating, and a
 * container holder tag of positive or negative forces it to 5 or 1. It then queues a
 * StartupRunnable on the worker, flagged by whether any rating exists, and posts a
 * RoomEventRunnable with the rating and source to the tracker's handler.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import app.draritra.vlive.ui.live.RoomEventRunnable;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.StartupRunnable;
import live.free.tv_us.R;

public final class RatingDialogCancelListener implements DialogInterface.OnCancelListener {
    public final List ratingStars;
    public final ConstraintLayout container;
    public final String source;
    public final Context context;

    public RatingDialogCancelListener(ArrayList ratingStars, ConstraintLayout container, Context context, String source) {
        this.ratingStars = ratingStars;
        this.container = container;
        this.context = context;
        this.source = source;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int size = ratingStars.size();
        int rating = 0;
        // The highest pressed star gives the rating
        for (int i = size - 1; i >= 0; i--) {
            ImageView star = (ImageView) this.ratingStars.get(i);
            // Each star's pressed tag must hold a Boolean, because a missing tag cannot be
            // unboxed.
            if ((boolean) star.getTag(R.id.view_tag_pressed)) {
                rating = i + 1;
                break;
            }
        }
        String messageId = (String) this.container.getTag(R.id.view_tag_holder);
        if (messageId != null) {
            if (messageId.equals("positive")) {
                rating = 5;
            } else if (messageId.equals("negative")) {
                rating = 1;
            }
        }
        // Example: no pressed star and no holder tag leave the rating at 0, so the flag stays
        // false. A negative holder tag on its own gives rating 1 and sets the flag to true.
        boolean guideWasCompleted = false;
        if (rating != 0) {
            guideWasCompleted = true;
        }
        Context context = this.context;
        LocalDataStore.postToWorker(new StartupRunnable(context, guideWasCompleted));
        EventTracker.getHandler(context).post(new RoomEventRunnable(rating, context, this.source));
    }
}
