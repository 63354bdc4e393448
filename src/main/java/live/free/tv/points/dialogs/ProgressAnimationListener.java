/*
 * Reacts to the end of the progress animation on a CheckInWithProgressBarDialog: it sets the arrow
 * label to the final dollar amount and, when the final points reach the dialog's reward threshold,
 * tints the progress image, shakes it and makes it clickable. Start, cancel and repeat do nothing.
 */
package live.free.tv.points.dialogs;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.draritra.vlive.onboarding.ActionClickListener;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class ProgressAnimationListener implements Animator.AnimatorListener {

    public final CheckInWithProgressBarDialog dialog;
    private final float amount;
    private final long points;
    private final Context context;

    public ProgressAnimationListener(CheckInWithProgressBarDialog dialog, float amount, long points, Context context) {
        this.dialog = dialog;
        this.amount = amount;
        this.points = points;
        this.context = context;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // amount is shown with two decimals, so 10.5 reads $10.50.
        dialog.mProgressBarArrowTextView.setText(String.format("$%.2f", amount));

        // The test is inclusive, so exactly 100000 points qualifies; the click listener is built
        // with this listener and code 14.
        if (points >= dialog.rewardThreshold) {
            TvUtils.tintImage(dialog.mProgressBarImageView, Color.parseColor("#F38FFF"));
            Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
            dialog.mProgressBarImageView.startAnimation(shakeAnimation);
            dialog.mProgressBarImageView.setOnClickListener(new ActionClickListener(this, 14));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
