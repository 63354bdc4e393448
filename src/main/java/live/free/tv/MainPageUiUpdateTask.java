/*
 * Runs one of several main page UI updates, chosen by taskType. These are the chat tab's favorites
 * badge, closing the fullscreen email popup, the push center badges and dismissing the
 * verification dialog. Any other value refreshes the system UI.
 */
package live.free.tv;

import android.view.View;

import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.Settings2;

import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SettingsFragment;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.push.PushUtils;

import tabs.BottomTab;

public final class MainPageUiUpdateTask implements Runnable {
    public final int taskType;

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                final MainPage page = this.page;
                final BottomTab chatTab = page.chatTab;
                final JSONArray favorites = LocalDataStore.getFavorites(page.activity);
                // In the first session, the badge counts all favorites. Later sessions count only
                // favorites with expireTime above 0 and below 259200, or with newVideoCount above
                // 0. For example, favorites with expireTime 100, with newVideoCount 2, and with
                // expireTime 300000 give a badge of 2.
                if (Settings2.getSessionCount(page.activity) == 1) {
                    chatTab.setBadgeCount(favorites.length());
                    return;
                }
                int n = 0;
                for (int i = 0; i < favorites.length(); i++) {
                    // Entries that are not JSON objects are skipped.
                    final JSONObject optJSONObject = favorites.optJSONObject(i);
                    if (optJSONObject != null && (optJSONObject.optLong("expireTime") > 0L
                            && optJSONObject.optLong("expireTime") < 259200L || optJSONObject.optInt("newVideoCount") > 0)) {
                        n++;
                    }
                }
                chatTab.setBadgeCount(n);
                return;
            case 1:
                EventTracker.logClose(this.page.activity, this.page.lastPopUpName, "fullscreen");
                EmsPopupConditions.skipShow = false;
                // The popup is located through its root view id, and the close is logged under
                // lastPopUpName before that name is cleared.
                final View viewById = this.page.mRootView.findViewById(R.id.fullscreen_edit_email_root_view);
                this.page.mRootView.removeView(viewById);
                this.page.lastPopUpName = "";
                this.page.lastPopUpKey = "";
                return;
            case 2:
                final MainPage mainPage2 = this.page;
                // One unread count feeds the settings fragment, the personal fragment, the action
                // bar badge and the default tab badge. The casts require the tab fragments to be
                // exactly those types.
                final int countUnread = PushUtils.getInstance().countUnread(mainPage2.activity);
                ((SettingsFragment) mainPage2.centerTab.fragment).setPushCenterBadgeCount(countUnread);
                ((PersonalFragment) mainPage2.adState.fragment).updatePushCenterBadge(countUnread);
                final BottomTab defaultController = mainPage2.defaultController;
                // 8 and 0 are the values of View.GONE and View.VISIBLE. A count of zero hides both
                // the action bar badge and the tab's badgeView.
                if (countUnread == 0) {
                    mainPage2.mActionBarPushCenterBadge.setVisibility(8);
                    final View badge = defaultController.badgeView;
                    if (badge != null) {
                        badge.setVisibility(8);
                    }
                }
                else {
                    String text;
                    // Counts up to 10 are shown as they are and larger ones as "10+", so 7 shows
                    // "7" and 11 shows "10+".
                    if (countUnread <= 10) {
                        text = String.valueOf(countUnread);
                    }
                    else {
                        text = "10+";
                    }
                    mainPage2.mActionBarPushCenterBadge.setText(text);
                    int visibility;
                    // The action bar badge is shown only while its push center button is visible.
                    if (mainPage2.mActionBarPushCenterButton.getVisibility() == View.VISIBLE) {
                        visibility = 0;
                    }
                    else {
                        visibility = 8;
                    }
                    mainPage2.mActionBarPushCenterBadge.setVisibility(visibility);
                    // In the first session, a nonzero count is not put on the bottom tab.
                    if (Settings2.getSessionCount(mainPage2.activity) > 1) {
                        defaultController.setBadgeCount(countUnread);
                    }
                }
                return;
            case 3:
                final MainPage mainPage4 = this.page;
                // Does nothing when no verification dialog is held.
                if (mainPage4.verificationDialog != null) {
                    mainPage4.verificationDialog.dismiss();
                    return;
                }
                return;
            default:
                this.page.updateSystemUi();
        }
    }

    public MainPageUiUpdateTask(MainPage page, int taskType) {
        this.taskType = taskType;
        this.page = page;
    }

    public final MainPage page;
}
