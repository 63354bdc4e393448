/*
 * Rewrites the check-in dialog's arrow label on each animation frame, using a float holder that
 * another animator updates.
 */
package live.free.tv.points.dialogs;

import android.animation.ValueAnimator;

public final class ArrowTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public ArrowTextUpdateListener(CheckInWithProgressBarDialog dialog, CheckInWithProgressBarDialog.FloatClass holder) {
        this.dialog = dialog;
        floatHolder = holder;
    }

    public final CheckInWithProgressBarDialog dialog;
    public final CheckInWithProgressBarDialog.FloatClass floatHolder;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Prints a dollar sign and two decimals, so 3.456 shows as $3.46; String.format uses the
        // default locale's decimal separator.
        this.dialog.mProgressBarArrowTextView.setText(String.format("$%.2f", floatHolder.value));
    }
}
