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
        // Action 2 is ACTION_MOVE; while dragging the shrunk player, the close area turns red once
        // its bottom passes above the tab bar line, blue otherwise.
        if (motionEvent.getAction() == 2 && this.container.mPlayerPageShrink.isDragging) {
            float y = this.container.mPlayerPageShrink.getY() + this.container.mPlayerPageShrink.getHeight();
            if (y > ((View) this.container.mPlayerPageShrink.getParent()).getHeight() - ((int) this.container.context.getResources().getDimension(R.dimen.tab_height))) {
                if (this.container.playerListener != null) {
                    MainPage mainPage = ((MainPagePlayerListener) this.container.playerListener).page;
                    MainPage.prepareCloseArea(mainPage);
                    mainPage.contentView.setVisibility(View.VISIBLE);
                    mainPage.contentView.setBackgroundColor(mainPage.getResources().getColor(R.color.freetv_red));
                    mainPage.iconView.setVisibility(View.VISIBLE);
                    mainPage.titleText.setVisibility(View.GONE);
                }
            } else if (this.container.playerListener != null) {
                MainPage mainPage2 = ((MainPagePlayerListener) this.container.playerListener).page;
                MainPage.prepareCloseArea(mainPage2);
                mainPage2.contentView.setVisibility(View.VISIBLE);
                mainPage2.contentView.setBackgroundColor(mainPage2.getResources().getColor(R.color.freetv_blue_dark));
                mainPage2.titleText.setVisibility(View.VISIBLE);
                mainPage2.iconView.setVisibility(View.GONE);
            }
        } else if (motionEvent.getAction() == 1 && this.container.mPlayerPageShrink.isDragging) {
            if (this.container.playerListener != null) {
                MainPage mainPage3 = ((MainPagePlayerListener) this.container.playerListener).page;
                MainPage.prepareCloseArea(mainPage3);
                mainPage3.contentView.setVisibility(View.GONE);
                mainPage3.iconView.setVisibility(View.GONE);
                mainPage3.titleText.setVisibility(View.GONE);
            }
            float y2 = this.container.mPlayerPageShrink.getY() + this.container.mPlayerPageShrink.getHeight();
            if (y2 > ((View) this.container.mPlayerPageShrink.getParent()).getHeight() - ((int) this.container.context.getResources().getDimension(R.dimen.tab_height))) {
                HashMap params = new HashMap<>(Map.of("button", "close-shrink"));
                EventTracker.postFragmentEvent(this.container.context, "playerButtonPressed", params);
                this.container.closePlayer();
            }
        }
        // Returning false lets the touch continue to other handlers, so dragging still works.
        return false;
    }
}
