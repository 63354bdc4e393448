/*
 * Refreshes the main page's fragments and then recomputes the favorites badge shown on the chat
 * tab and on the action bar favorite button. It reads the tab fragments, activity and badge view
 * straight from the MainPage it holds, so those must exist before run is called. Favorites are
 * counted one way in the first session and another way in later sessions.
 */
package live.free.tv;

import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.LocalDataStore;
import app.settings.Settings2;

import org.greenrobot.eventbus.EventBus;

import events.AdapterRefreshEvent;

public final class MainPageBadgeUpdater implements Runnable {
    public final MainPage page;

    public MainPageBadgeUpdater(MainPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new AdapterRefreshEvent());
        page.recommendTab.fragment.refresh();
        page.homeTab.fragment.refresh();
        page.chatTab.fragment.refresh();
        page.adState.fragment.refresh();

        JSONArray favoritedChannels = LocalDataStore.getFavorites(page.activity);
        // In the first session every stored favorite counts. The action bar badge is only ever
        // shown in this branch, never hidden, so a count of zero leaves it as it was.
        if (Settings2.getSessionCount(page.activity) == 1) {
            page.chatTab.setBadgeCount(favoritedChannels.length());
            if (favoritedChannels.length() > 0 && page.mActionBarFavoriteBadgeTextView != null) {
                page.mActionBarFavoriteBadgeTextView.setText(String.valueOf(favoritedChannels.length()));
                page.mActionBarFavoriteBadgeTextView.setVisibility(View.VISIBLE);
            }
        } else {
            int numBadge = 0;
            JSONObject badgeInfo;
            for (int i = 0; i < favoritedChannels.length(); i++) {
                badgeInfo = favoritedChannels.optJSONObject(i);
                if (badgeInfo == null) {
                    continue;
                }

                // An entry counts once if its expireTime is strictly between 0 and 259200 and
                // expireBadge is true or absent, or if newVideoCount is positive. For example
                // {expireTime:1000}, {expireTime:300000,newVideoCount:2} and
                // {expireTime:1000,expireBadge:false} count 1, 1 and 0, which gives a badge of 2.
                if ((badgeInfo.optLong("expireTime") > 0 && badgeInfo.optLong("expireTime") < 259200L && badgeInfo.optBoolean("expireBadge", true)) ||
                        badgeInfo.optInt("newVideoCount") > 0) {
                    numBadge++;
                }
            }
            page.chatTab.setBadgeCount(numBadge);

            // MainPageViewBinder.unbind nulls this view, so after unbinding only the tab badge is
            // updated.
            if (page.mActionBarFavoriteBadgeTextView == null) {
                return;
            }
            if (numBadge > 0) {
                page.mActionBarFavoriteBadgeTextView.setText(String.valueOf(numBadge));
                page.mActionBarFavoriteBadgeTextView.setVisibility(View.VISIBLE);
            } else {
                page.mActionBarFavoriteBadgeTextView.setVisibility(View.GONE);
            }
        }
    }
}
