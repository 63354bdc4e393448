/*
 * Polls on a Handler whether GlobalApplication has finished initializing, then hands off to the UI
 * thread. The two static helpers hide MainPage's loading spinner, and onLoadingTimeout also opens
 * a fullscreen email prompt.
 */
package live.free.tv;

import android.os.Handler;
import android.view.View;

import app.draritra.vlive.DraritraTaskRunnable;
import app.draritra.vlive.onboarding.FragmentTaskRunnable;

import live.free.tv_us.R;

public final class LoadingTimeoutTask implements Runnable {
    public final Handler handler;
    public final MainPage page;
    /**
     * A single-element array, so the elapsed count survives each repost of this same task and can
     * be shared with the caller.
     */
    public final long[] timeCounter;

    // Polls every 500 ms until the application is ready, giving up after 6 seconds.
    @Override
    public final void run() {
        long elapsed = this.timeCounter[0];
        if (elapsed < 6000L) {
            if (GlobalApplication.initialized) {
                page.runOnUiThread(new FragmentTaskRunnable(this, 4));
            } else {
                this.handler.postDelayed(this, 500L);
            }
        } else {
            page.runOnUiThread(new DraritraTaskRunnable(this, 7));
        }

        // Added on every run, including the last one. Starting from 0, the checks see 0 through
        // 5500, and if the app is still not ready the run that sees 6000 takes the timeout path.
        long[] counter = this.timeCounter;
        counter[0] += 500L;
    }

    public static void onLoadingTimeout(LoadingTimeoutTask task) {
        MainPage page = task.page;
        page.mRootView.findViewById(R.id.main_loading_pb).setVisibility(View.GONE);
        page.showFullscreenEditEmail("scheme", "scheme", "");
    }

    public static void hideLoadingView(LoadingTimeoutTask task) {
        task.page.mRootView.findViewById(R.id.main_loading_pb).setVisibility(View.GONE);
    }

    public LoadingTimeoutTask(MainPage page, long[] timeCounter, Handler handler) {
        this.page = page;
        this.timeCounter = timeCounter;
        this.handler = handler;
    }
}
