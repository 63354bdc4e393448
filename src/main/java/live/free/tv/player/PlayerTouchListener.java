/*
 * Watches drags of the shrunken player and treats the strip above the tab bar as a close zone.
 * While the player moves, the main page's close overlay shows in red with an icon once the
 * player's bottom edge enters the zone, and in dark blue with text otherwise. On release the
 * overlay is hidden, and the player closes if its edge is still in the zone.
 */
package live.free.tv.player;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import live.free.tv.MainPage;
import live.free.tv.MainPagePlayerListener;
import live.free.tv_us.R;

import app.settings.EventTracker;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final PlayerContainer container;

    public PlayerTouchListener(PlayerContainer container) {
        this.container = container;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 2 is MotionEvent.ACTION_MOVE and action 1 below is ACTION_UP; both branches run
        // only while mPlayerPageShrink reports a drag.
        if (motionEvent.getAction() == 2 && this.container.mPlayerPageShrink.isDragged) {
            float y = this.container.mPlayerPageShrink.getY() + this.container.mPlayerPageShrink.getHeight();
            // The zone starts at the parent height minus tab_height. With a parent of 1800 and a
            // tab height of 150, a bottom edge at 1700 counts as inside.
            if (y > ((View) this.container.mPlayerPageShrink.getParent()).getHeight() - ((int) this.container.context.getResources().getDimension(R.dimen.tab_height))) {
                if (this.container.playerListener != null) {
                    MainPage mainPage = ((MainPagePlayerListener) this.container.playerListener).page;
                    MainPage.inflateShrinkPlayerClose(mainPage);
                    mainPage.shrinkPlayerCloseView.setVisibility(View.VISIBLE);
                    mainPage.shrinkPlayerCloseView.setBackgroundColor(mainPage.getResources().getColor(R.color.freetv_red));
                    mainPage.shrinkPlayerCloseImageView.setVisibility(View.VISIBLE);
                    mainPage.shrinkPlayerCloseTextView.setVisibility(View.GONE);
                }
            } else if (this.container.playerListener != null) {
                MainPage mainPage2 = ((MainPagePlayerListener) this.container.playerListener).page;
                MainPage.inflateShrinkPlayerClose(mainPage2);
                mainPage2.shrinkPlayerCloseView.setVisibility(View.VISIBLE);
                mainPage2.shrinkPlayerCloseView.setBackgroundColor(mainPage2.getResources().getColor(R.color.freetv_blue_dark));
                mainPage2.shrinkPlayerCloseTextView.setVisibility(View.VISIBLE);
                mainPage2.shrinkPlayerCloseImageView.setVisibility(View.GONE);
            }
        } else if (motionEvent.getAction() == 1 && this.container.mPlayerPageShrink.isDragged) {
            // The overlay is hidden before the zone test, so it disappears on every release,
            // whether or not the player closes. Closing itself does not depend on playerListener
            // being set.
            if (this.container.playerListener != null) {
                MainPage mainPage3 = ((MainPagePlayerListener) this.container.playerListener).page;
                MainPage.inflateShrinkPlayerClose(mainPage3);
                mainPage3.shrinkPlayerCloseView.setVisibility(View.GONE);
                mainPage3.shrinkPlayerCloseImageView.setVisibility(View.GONE);
                mainPage3.shrinkPlayerCloseTextView.setVisibility(View.GONE);
            }
            float y2 = this.container.mPlayerPageShrink.getY() + this.container.mPlayerPageShrink.getHeight();
            if (y2 > ((View) this.container.mPlayerPageShrink.getParent()).getHeight() - ((int) this.container.context.getResources().getDimension(R.dimen.tab_height))) {
                HashMap params = new HashMap<>(Map.of("button", "close-shrink"));
                EventTracker.postFragmentEvent(this.container.context, "playerButtonPressed", params);
                this.container.closePlayer();
            }
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
