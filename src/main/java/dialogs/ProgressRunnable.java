/*
 * Self-rescheduling task that advances a ProgressBar. Each run reads the current progress, picks a
 * random step and posts itself again on the bar. Once progress passes 90 it posts nothing, which
 * ends the chain.
 */
package dialogs;

import android.widget.ProgressBar;

import java.util.Random;

/**
 * Moves a web dialog's loading bar while its page loads: steps of 1 to 3 every 100 ms up to 85,
 * then a slow step of at most 1 a second up to 91. The web view client removes it and sets 100
 * when the page has finished.
 */
public final class ProgressRunnable implements Runnable {
    public final ProgressBar progressBar;

    public ProgressRunnable(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        int progress = progressBar.getProgress();
        int offset = new Random().nextInt(3) + 1;
        // For example, at 83 a step of 3 gives 86, which is over 85, so this run takes the slow
        // branch instead.
        if (progress + offset <= 85) {
            progressBar.setProgress(progress + offset);
            progressBar.postDelayed(this, 100);
        } else if (progress <= 90) {
            // Only an offset of 2 moves the bar here, so about one slow run in three advances it.
            // From 90, a step to 91 ends the chain at the next run.
            if (offset % 2 == 0) {
                progressBar.setProgress(progress + 1);
            }
            progressBar.postDelayed(this, 1000);
        }
    }
}
