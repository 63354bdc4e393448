/*
 * Dismiss listener that dismisses one of BalloonManager's balloons: mode 0 dismisses shareBalloon
 * and any other mode dismisses checkInBalloon. The target field must already hold a balloon when
 * the callback fires.
 */
package app.home;

import com.skydoves.balloon.OnBalloonDismissListener;

public final class TipAction implements OnBalloonDismissListener {
	public final int mode;
	public final BalloonManager balloonManager;

	@Override
	public final void onBalloonDismiss() {
		int selected = mode;
		BalloonManager manager = balloonManager;
		switch (selected) {
			case 0:
				manager.shareBalloon.dismiss();
				return;
			default:
				manager.checkInBalloon.dismiss();
		}
	}

	public TipAction(BalloonManager balloonManager, int mode) {
		this.mode = mode;
		this.balloonManager = balloonManager;
	}
}
