/*
 * Pairs a tab id with its fragment and the views MainPage fills in, and routes a selection to
 * MainPage. activity and the view fields are public and start null, so MainPage must set activity
 * before select and must set badgeText whenever it sets badgeView. Ids 8 and 15 hand off to other
 * screens before the fragment check, and a tab with a null fragment ignores the selection. Any
 * other tab is marked selected and its fragment shown, then it is optionally given a sub-page and
 * its kept channel info page.
 */
package tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.BaseFragment;
import app.draritra.vlive.DraritraSDK;
import app.settings.EventTracker;

import live.free.tv.MainPage;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.utils.TvUtils;

/**
 * One tab of the main page's bottom bar: the views MainPage inflates for it and the fragment it
 * shows as the root page. The fortune box tab (8) opens through MainPage.openFenneTia, and the live
 * tab (10) has no fragment of its own.
 */
public class BottomTab {
    public final int id;
    public final BaseFragment fragment;
    public final boolean hasBadge;
    public MainPage activity;
    public RelativeLayout tabView;
    public RelativeLayout tabRl;
    public ImageView tabIcon;
    public TextView tabText;
    public View badgeView;
    public TextView badgeText;
    public RelativeLayout instructionTabView;
    /** Set when the inbox data was last fetched, in milliseconds. */
    public long lastFetchTime;
    /**
     * A tab that keeps its channel info page shows it again over its root page when it is
     * selected while restoreChannelInfo is set.
     */
    public boolean keepChannelInfo;
    public boolean restoreChannelInfo;
    public ChannelInfoFragment channelInfoFragment;

    public BottomTab(int id, BaseFragment fragment, boolean hasBadge) {
        this.id = id;
        this.fragment = fragment;
        this.hasBadge = hasBadge;
    }

    /**
     * Selects this tab and shows its fragment as the root page. page names the sub-page to open,
     * "default" keeps the fragment's own; from tells where the selection came from ("click",
     * "scheme", "none").
     */
    public void select(String page, String from) {
        if (id == 8) {
            activity.openFenneTia("tab", from.equals("click"));
            return;
        }
        // The draritra tab opens the live rooms, which run in their own activity.
        if (id == 15) {
            EventTracker.postTabClick(activity, TvUtils.tabKeyFromId(id));
            DraritraSDK.getInstance().show(activity);
            return;
        }
        if (fragment == null) {
            return;
        }
        // A click is posted only when this tab is not already the current one, so reselecting it
        // logs nothing.
        if (activity.currentChannelId != id) {
            EventTracker.postTabClick(activity, TvUtils.tabKeyFromId(id));
        }
        activity.selectTab(id);
        activity.showFragment(fragment, false);
        // page must be non-null here, and from must be non-null for id 8, because equals is called
        // on them.
        if (!page.equals("default")) {
            fragment.onResult(page);
        }
        // Both conditions are needed: the flag alone shows nothing when no channel info page was
        // kept.
        if (restoreChannelInfo && channelInfoFragment != null) {
            activity.showFragment(channelInfoFragment, true);
        }
    }

    /** Shows count on the tab's badge; 0 hides the badge. Tabs without a badge ignore it. */
    public void setBadgeCount(int count) {
        if (badgeView == null) {
            return;
        }
        badgeText.setText(String.valueOf(count));
        // A negative count also hides the badge, and the text is updated even while the badge is
        // hidden.
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
