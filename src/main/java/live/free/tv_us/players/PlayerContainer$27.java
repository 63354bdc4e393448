/*
 * Lets web content's custom view take over the player area. When content shows one, the previous
 * overlay and the touch shield are removed, and the new view gets a black background and is added.
 * The shield is then added again, so it sits above the overlay. Hiding the custom view removes
 * both.
 */
package live.free.tv_us.players;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import live.free.tv_us.R;

final class PlayerContainer$27 extends WebChromeClient {
    final PlayerContainer this$0;

    PlayerContainer$27(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        this.this$0.mPlayerRelativeLayout.removeView(this.this$0.overlayView);
        this.this$0.mPlayerRelativeLayout.removeView(this.this$0.touchShield);
        this.this$0.overlayView = view;
        this.this$0.overlayView.setBackgroundResource(R.color.black);
        this.this$0.mPlayerRelativeLayout.addView(this.this$0.overlayView);
        this.this$0.mPlayerRelativeLayout.addView(this.this$0.touchShield);
        // The -1 values make the overlay match its parent in width and height.
        this.this$0.overlayView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        this.this$0.mPlayerRelativeLayout.removeView(this.this$0.overlayView);
        this.this$0.mPlayerRelativeLayout.removeView(this.this$0.touchShield);
    }
}
