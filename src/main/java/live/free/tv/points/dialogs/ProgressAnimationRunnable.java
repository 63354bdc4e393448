/*
 * Runs the check-in dialog's progress animation: the bar's progress and a dollar amount count up
 * together over 1200 ms on one easing curve. An ofInt animator moves the bar and, through
 * AnimatedValueListener, the arrow, while an ofFloat animator drives a float holder that
 * ArrowTextUpdateListener prints. ProgressAnimationListener receives the set's events. The
 * animators need a thread with a Looper.
 */
package live.free.tv.points.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class ProgressAnimationRunnable implements Runnable
{
    public ProgressAnimationRunnable(CheckInWithProgressBarDialog dialog, float progressTarget, float startValue, float endValue, long startTime, Context context) {
        this.dialog = dialog;
        this.progressTarget = progressTarget;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = startTime;
        this.context = context;
    }

    public final CheckInWithProgressBarDialog dialog;
    public final float progressTarget;
    public final float startValue;
    public final float endValue;
    public final long startTime;
    public final Context context;

    // Animates the progress bar and the amount label together, then hands over to the dialog's listener.
    @Override
    public final void run() {
        float endValue = this.endValue;
        long startTime = this.startTime;
        Context context = this.context;

        CheckInWithProgressBarDialog dialog = this.dialog;
        float progress = this.progressTarget;
        // With only one value given, the animator reads its start from the bar's current progress.
        // The target float is truncated, so 72.9 becomes 72.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofInt(dialog.mProgressBar, "progress",
                (int)progress);
        objectAnimator1.addUpdateListener(new AnimatedValueListener(dialog, 0));
        CheckInWithProgressBarDialog.FloatClass floatSet = new CheckInWithProgressBarDialog.FloatClass(
                this.startValue);
        // The holder is created with startValue, and this one-value animator takes its start from
        // the holder, so it runs from startValue to endValue, for example 1.00 to 1.50.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(floatSet, "value", this.endValue);
        objectAnimator2.addUpdateListener(new ArrowTextUpdateListener(dialog, floatSet));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.addListener(new ProgressAnimationListener(dialog, endValue,
                startTime, context));
        // Because they are set on the AnimatorSet, the interpolator and duration apply to both
        // child animators, which keeps the bar and the label in step.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(1200L).start();
    }
}
