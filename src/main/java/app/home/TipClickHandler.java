/*
 * Serves two balloons through one BalloonManager. As a click listener it dismisses checkInBalloon
 * and then calls performClick on the tapped view; as a dismiss listener it dismisses
 * inviteFriendBalloon.
 */
package app.home;

import android.view.View;

import com.skydoves.balloon.OnBalloonClickListener;
import com.skydoves.balloon.OnBalloonDismissListener;

public final class TipClickHandler implements OnBalloonDismissListener, OnBalloonClickListener {
	public final BalloonManager owner;

	@Override
	public final void onBalloonClick(View v) {
		BalloonManager manager = owner;
		// The dismissal is started before the tapped view's own click handling runs.
		manager.checkInBalloon.dismiss();
		v.performClick();
	}

	public TipClickHandler(BalloonManager balloonManager) {
		this.owner = balloonManager;
	}

	@Override
	public final void onBalloonDismiss() {
		BalloonManager manager = owner;
		manager.inviteFriendBalloon.dismiss();
	}
}
