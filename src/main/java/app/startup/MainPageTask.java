/*
 * Performs one of two main-page actions, picked by mode, when run. Mode 0 builds and shows the
 * verification-success dialog with the "banner" type and a MainPageUiUpdateTask(page, 3) to
 * follow. Every other mode reselects the current tab with "default" and "none".
 */
package app.startup;

import android.app.Dialog;

import app.dialogs.DialogHelper;

import live.free.tv.MainPage;
import live.free.tv.MainPageUiUpdateTask;

/**
 * Runs a main page action selected by mode: shows the banner dialog,
 * or loads the selected tab, falling back to the home tab.
 */
public final class MainPageTask implements Runnable {
    public final MainPage page;
    public final int mode;

    public MainPageTask(MainPage page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Dialog dialog = DialogHelper.createVerificationSuccessDialog(page, "banner",
                        new MainPageUiUpdateTask(page, 3));
                dialog.show();
                break;

            default:
                Thread.currentThread().getId();
                Thread.currentThread().getName();

                // The key is checked first so the null default of getOrDefault is never
                // dereferenced. An index with no tab falls back to 0 and the home tab, so
                // selectedTabIndex no longer names a missing tab.
                if (page.tabMap.containsKey(page.selectedTabIndex)) {
                    page.tabMap.getOrDefault(page.selectedTabIndex, null)
                            .select("default", "none");
                } else {
                    page.selectedTabIndex = 0;
                    page.homeTab.select("default", "none");
                }

                Thread.currentThread().getId();
                Thread.currentThread().getName();
                break;
        }
    }
}
