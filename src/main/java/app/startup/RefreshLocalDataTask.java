/*
 * Refreshes MainPage content. The top fragment is refreshed only when it is a LocalDataFragment
 * titled with the recently played divider string. The recommend, home and chat tab fragments and
 * the adState fragment are always refreshed.
 */
package app.startup;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import live.free.tv.MainPage;
import live.free.tv.fragments.LocalDataFragment;
import live.free.tv_us.R;

public final class RefreshLocalDataTask implements Runnable {
    public final MainPage mainPage;

    public RefreshLocalDataTask(MainPage mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public final void run() {
        Handler handler = MainPage.mainHandler;
        MainPage mainPage = this.mainPage;
        Fragment fragment = mainPage.getTopFragment();
        if (fragment instanceof LocalDataFragment) {
            LocalDataFragment localFragment = (LocalDataFragment) fragment;
            // The title is compared with the localized string, so the match follows the current
            // locale.
            if (localFragment.title.equals(mainPage.activity.getString(R.string.divider_recent_played))) {
                localFragment.refresh();
            }
        }
        mainPage.recommendTab.fragment.refresh();
        mainPage.homeTab.fragment.refresh();
        mainPage.chatTab.fragment.refresh();
        mainPage.adState.fragment.refresh();
    }
}
