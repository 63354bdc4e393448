/*
 * Counts down about three seconds on a skip label, then runs the supplied callback.
 */
package app.startup;

import android.os.CountDownTimer;
import android.widget.TextView;

import live.free.tv.InitActivity;
import live.free.tv_us.R;

public final class SkipCountdownTimer extends CountDownTimer {
    public final InitActivity activity;
    public final TextView skipLabel;
    public final Runnable onFinished;

    public SkipCountdownTimer(InitActivity activity, TextView skipLabel, Runnable onFinished) {
        // CountDownTimer ticks once at start, and integer division turns 3200, about 2200 and
        // about 1200 ms into 3, 2 and 1; the extra 200 ms keeps those numbers when ticks come
        // slightly late.
        super(3200, 1000);
        this.activity = activity;
        this.skipLabel = skipLabel;
        this.onFinished = onFinished;
    }

    @Override
    public final void onFinish() {
        // No tick reports 0, so onFinish writes it before running onFinished.
        skipLabel.setText(String.format(activity.context.getString(R.string.skip_in_sec), 0));
        onFinished.run();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        skipLabel.setText(String.format(activity.context.getString(R.string.skip_in_sec),
                millisUntilFinished / 1000));
    }
}
