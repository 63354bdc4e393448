/*
 * Forwards each integer frame of a ValueAnimator to one of two targets picked by kind, so one
 * listener class can serve several animations; ProgressAnimationRunnable uses kind 0 with the
 * check-in dialog.
 */
package live.free.tv.points.dialogs;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;

public final class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public AnimatedValueListener(KeyEvent.Callback callback, int kind) {
        super();
        this.kind = kind;
        target = callback;
    }

    // Kind 0 moves the check-in dialog's progress arrow; any other kind tints the target view's background.
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each branch casts the target to the type its kind expects and the frame to Integer, so
        // the animator must produce integers (as ofInt does), or a ClassCastException is thrown.
        switch (kind) {
            case 0:
                ((CheckInWithProgressBarDialog) target).updateProgressArrow(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            default:
                ((View) target).setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
        }
    }
}
