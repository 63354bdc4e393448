/*
 * Animation listener that, when the recommend animation ends, shrinks the player layout by the
 * recommend layout's current height; start and repeat do nothing.
 */
package live.free.tv.player;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RecommendAnimationListener implements Animation.AnimationListener {
	public final PlayerContainer container;

	public RecommendAnimationListener(final PlayerContainer container) {
		this.container = container;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {

	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		final PlayerContainer c = container;

		final ViewGroup.LayoutParams layoutParams = c.mPlayerWebViewRelativeLayout.getLayoutParams();
		// Example: a height of 600 and a recommend height of 200 leave 400. Each end event
		// subtracts again.
		layoutParams.height -= c.mWebRecommendRelativeLayout.getHeight();
		c.mPlayerWebViewRelativeLayout.setLayoutParams(layoutParams);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {

	}
}
