/*
 * Accumulates scrolling as a fraction of the container height. Past 0.8 it slides in the web
 * recommendation panel and posts a dialog task, and each reveal needs recommendShown to be true.
 */
package live.free.tv.player;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import live.free.tv_us.R;

import app.settings.EventTracker;
import rewards.ShowDialogRunnable;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final PlayerContainer container;

    public ScrollChangeListener(PlayerContainer container) {
        this.container = container;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PlayerContainer container = this.container;
        // Each event adds its vertical delta as a fraction of the container height: scrolling from
        // 300 to 500 on a 1000 px view adds 0.2, and scrolling back up subtracts.
        container.scrollProgress += (float) (scrollY - oldScrollY) / container.getHeight();
        if (container.recommendShown && container.scrollProgress > 0.8f) {
            // The flag is cleared first, so later scroll events cannot start the animation again.
            container.recommendShown = false;
            container.mWebRecommendRelativeLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(container.context, R.anim.slide_up);
            animation.setAnimationListener(new RecommendAnimationListener(container));
            container.mWebRecommendRelativeLayout.startAnimation(animation);
            EventTracker.getHandler(container.context).post(new ShowDialogRunnable(container.context, 1));
        }
    }
}
