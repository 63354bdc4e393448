/*
 * Hosts one top-level section as a row of tabs, each backed by a child page fragment built from
 * per-country tab configuration. loadTabs reads that config, builds the pages and tab views, and
 * drives the tab-selected listener by hand for the landing tab. That listener shows the page
 * through showFragment, then decides which onboarding overlays to show for the selected tab's
 * config: zip code, user info or interests, prefecture, and an announcement. The overlays share
 * overlayContainer, and counters and flags in GuidePrefs limit how often they return. EventBus
 * events, received only between onStart and onStop, trigger rebuilds and feed reloads.
 */
package live.free.tv.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.acps.AcpsUtils;

import app.draritra.vlive.onboarding.ShortcutClickListener;
import app.draritra.vlive.ui.SimpleClickListener;
import app.draritra.vlive.ui.ViewClickListener;
import app.draritra.vlive.ui.dialogs.DialogClickRouter;
import app.draritra.vlive.ui.dialogs.fragments.DialogWork;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.synelix.commonlib.init.ACPSWebView;

import app.core.AnalyticsCallback;
import app.core.ApiClient;
import app.core.BaseFragment;
import app.core.CheckPageEventTask;

import app.dialogs.ActionClickListener;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogButtonClickListener;
import app.dialogs.DialogClickListener;
import app.dialogs.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.ButtonsUpdatedEvent;
import events.ClickEvent;
import events.EventSignal;
import events.PrefectureChangedEvent;
import events.TabsUpdatedEvent;

import app.personal.listeners.ContainerResetClickListener;
import app.personal.listeners.InterestGridSetupTask;
import app.personal.listeners.InterestSelectionAdapter;
import interests.NflTeamsCallback;

import java.util.TimeZone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Stack;


import live.free.tv.MainPage;
import live.free.tv.classes.TvGridRecyclerView;
import live.free.tv.classes.TvRadioGroupTableLayout;
import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.Settings2;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.LocalDataStore;
import app.settings.ClickHandler;
import app.settings.OnboardingSyncTask;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

import app.collections2.AppStateFlags;

public class VectorPagerFragment extends BaseFragment {

    /**
     * Selects this section's tab array from the per-country config and serves as the analytics tab
     * name. The value "programList" switches loadTabs to day-of-week tabs, enables the
     * announcement and stops selectTab from notifying pages.
     */
    public final String tabName;
    public FragmentActivity activity;

    @BindView(R.id.fragment_vector_pager_navigation_tab_tl)
    TabLayout mTabPageLayout;
    @BindView(R.id.fragment_vector_check_page_container_rl)
    RelativeLayout mVectorPagerCheckPageContainer;

    /**
     * Set by showUserInfoPage, showInterestPage or updateInterestList to either the main page's
     * check container or this fragment's own one, depending on the fullscreen flag. It is null
     * until the first overlay, which is why the close paths check it.
     */
    public RelativeLayout overlayContainer;
    @BindView(R.id.fragment_vector_zipcode_page_vs)
    ViewStub mZipCodePageViewStub;
    @BindView(R.id.fragment_vector_prefecture_page_vs)
    ViewStub mPrefecturePageViewStub;
    public View zipCodePage;
    /**
     * A ViewStub inflates only once, so this flag marks that zipCodePage and the views below
     * exist. Until it is true those fields are null and updateZipCodeMargin does nothing.
     */
    public boolean zipCodeShown = false;
    public TextView zipCodeTitleText;
    public LinearLayout zipCodeContainer;
    public TextView zipCodeDoneText, zipCodeSkipText;
    public EditText zipCodeEditText;

    public View prefecturePage;
    /**
     * Same role as zipCodeShown for the prefecture stub. updatePrefectureLayout,
     * logVisibleCheckPages and the prefecture event all test it before touching the views.
     */
    public boolean prefectureShown = false;
    public TextView prefectureTitleText, prefectureDoneText, prefectureSkipText;
    public TextView prefectureButtonTitleText, prefectureText;
    public LinearLayout prefectureContainer;
    public RelativeLayout prefectureImageContainer;

    /**
     * Created in onCreateView. loadTabs detaches and re-attaches it, so loadTabs needs
     * onCreateView to have run first.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Page i here belongs to tab i. The fallback page, added when the config yields no pages, has
     * no tab and no title. tabTitles can therefore be one shorter, which is why title lookups fall
     * back to tabName.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * currentTab follows the last selection. landingTab is the position of the last config marked
     * landing and is reset to 0 on each loadTabs.
     */
    public int currentTab = 0;
    public int landingTab = 0;

    /**
     * Page configs for this section, indexed by currentTab in every check. onCreate starts it
     * empty, so lookups before loadTabs throw a caught JSONException.
     */
    public JSONArray tabConfigs;
    public JSONObject tabPagesConfig;

    public View selectInterestView;
    public View interestLoadingView;
    public View interestContentView;
    public TvGridRecyclerView interestRecyclerView;
    public RelativeLayout interestActionContainer;
    public TextView interestCustomizeText, interestSkipText;
    /**
     * Stays -1 until showInterestPage reads selectInterestLowerBound (default 5).
     * updateInterestButton compares the selection count against it.
     */
    public int minInterestCount = -1;
    public String tableStyle = "default";
    public String selectStyle = "order";
    /**
     * Picks which updater interestListener calls: "general" for updateInterestButton, "NFL" for
     * updateNflButton. With any other value, selections change nothing.
     */
    public String interestType = "general";
    /**
     * Its selectedItems list feeds the static interest updaters, so it has to be set before any of
     * them runs.
     */
    public InterestSelectionAdapter tabData = null;
    /**
     * Raised when a user-info or interest overlay closes. showInterestIfNeeded or
     * updateInterestList consume it by posting one EventSignal, which makes pages that are not
     * added reload their feeds.
     */
    public boolean selectInterestPending = false;

    /**
     * -1 means not yet resolved from the theme. Each color is looked up once and reused for every
     * later tab restyle.
     */
    public int selectedTabColor = -1;
    public int unselectedTabColor = -1;

    /**
     * Launcher package list sent with each tab-switch web event. It is built lazily on the first
     * selection and cleared in onStop, so it is rebuilt after the fragment restarts.
     */
    public JSONArray eventParams = null;

    public VectorPagerFragment(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Never left null. The selection listener and the check helpers read it with
        // getJSONObject, which on an empty array throws a caught JSONException instead of a null
        // pointer.
        tabConfigs = new JSONArray();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_vector_pager, container, false);
        // Binds the annotated views; mTabPageLayout must be bound before the listener is attached
        // below.
        ButterKnife.bind(this, view);

        // Runs on user taps on a new tab, through selectTab, and directly from loadTabs for the
        // landing tab. It shows the page, restyles the title and logs the switch. It then checks,
        // in order, the zip code overlay, the user info or interest overlay, the prefecture
        // overlay, the announcement and a pending reload.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored first because every helper called below reads currentTab instead of
                // taking the position.
                currentTab = tab.getPosition();

                // A tab with no page at this position stops here, before anything indexes
                // fragments.
                if (currentTab >= fragments.size()) {
                    return;
                }

                // The cast treats every page as a VectorFragment. showFragment attaches the page
                // in the child container, and onHiddenChanged(false) then tells it that it is
                // visible.
                VectorFragment vectorFragment = ((VectorFragment) fragments.get(currentTab));
                showFragment(vectorFragment);
                vectorFragment.onHiddenChanged(false);

                // A tab without a custom view or title view throws a null pointer. It is caught
                // here so the rest of the selection still runs.
                try {
                    // Highlight the selected tab title
                    TabLayout.Tab tabLayoutTab = mTabPageLayout.getTabAt(currentTab);
                    View customTab = tabLayoutTab.getCustomView();
                    TextView tabTitleTextView = customTab.findViewById(R.id.navigation_tab_item_tv);
                    tabTitleTextView.setTextSize(16.0F);
                    tabTitleTextView.setTypeface(Typeface.DEFAULT_BOLD);
                    if (selectedTabColor == -1) {
                        selectedTabColor = activity.getResources().getColor(TvUtils.resolveAttrResId(R.attr.focusColor, activity));
                    }
                    tabTitleTextView.setTextColor(selectedTabColor);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                refreshCurrentTab();

                // Example: with only the fallback page, tabTitles is empty, so the analytics page
                // name is tabName.
                String analyticsTabPage = currentTab < tabTitles.size() ? tabTitles.get(currentTab) : tabName;
                EventTracker.getHandler(activity)
                    .post(new ClickHandler(0,
                        activity, tabName, analyticsTabPage));

                JSONObject visibleEvent = new JSONObject();
                try {
                    visibleEvent.put("tabPage", analyticsTabPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reused for the remaining selections until onStop clears it.
                if (eventParams == null) {
                    eventParams = TvUtils.getLauncherPackageArray(activity);
                }
                // The event only goes out when the shared web view exists.
                ACPSWebView acpsWebView = AcpsUtils.webView;
                if (acpsWebView != null) {
                    acpsWebView.sendEvent(visibleEvent, "switchTabPage", eventParams);
                }

                // Check if should enter zip code
                try {
                    // Shows the zip-code overlay on tabs flagged enterZipCode until
                    // isEnterZipCodeFinished is stored true, as the skip button does. The default
                    // for an unset flag comes from BadgeFlags.
                    if (tabConfigs.getJSONObject(currentTab).optBoolean("enterZipCode") &&
                            !Boolean.valueOf(GuidePrefs.getBoolean(activity,
                                    "isEnterZipCodeFinished",
                                    BadgeFlags.defaultFlagD.booleanValue()))) {
                        showZipCodePage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Number of times the user-info page was shown. showUserInfoPage adds one per
                // show, and its buttons set it to 99.
                int userInfoShowTimes = GuidePrefs.getPrefs(activity).getInt(
                        "showSelectUserInfoTimes", 0);

                //Check if should display user info page
                try {
                    // new user
                    if (tabConfigs.getJSONObject(currentTab).has("checkUserInfo") &&
                            userInfoShowTimes < tabConfigs.getJSONObject(currentTab).optInt
                            ("checkInterestsTimes", 5)) {
                        // New-user branch: the page shows while the counter is below
                        // checkInterestsTimes (default 5). Example: with counter 4 and limit 5 it
                        // shows and raises the counter to 5, so the next selection skips it. After
                        // a button press the counter is 99, and the page stays hidden for any
                        // limit up to 99.
                        showUserInfoPage(tabConfigs.getJSONObject(currentTab)
                                .getJSONObject("checkUserInfo")
                                .optBoolean("skippable"));
                    }
                    // old user
                    else if (tabConfigs.getJSONObject(currentTab).has
                            ("checkUserInfoForOldUser")) {
                        // Old-user branch: TvUtils.shouldShowUserInfoPrompt decides, and the shown
                        // flag is stored right after the page opens.
                        if (TvUtils.shouldShowUserInfoPrompt(activity)) {
                            showUserInfoPage(tabConfigs.getJSONObject(currentTab)
                                    .getJSONObject("checkUserInfoForOldUser")
                                    .optBoolean("skippable"));
                            GuidePrefs.putBoolean(activity, "isSelectUserInfoForOldUserShown",
                                    true);
                        }
                    } else {
                        // With neither key, the interest check runs now. After a user-info page it
                        // runs only from that page's button handler.
                        showInterestIfNeeded();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //Check if should enter prefecture
                try {
                    // All five conditions must hold: the tab asks for it, no single or multiple
                    // prefecture code is stored, and neither the prefecture page nor onboarding
                    // has marked it done. getBoolean throws when checkPrefecture is missing, so
                    // such tabs land in the empty catch below.
                    if (tabConfigs.getJSONObject(currentTab).getBoolean("checkPrefecture") &&
                            (SettingsStore.getString(activity, "userPrefectureCode", "").equals("")) &&
                            Settings2.getUserPrefectureCodes(activity) == null &&
                            !Boolean.valueOf(GuidePrefs.getBoolean(activity,
                                "isSelectPrefectureFinished",
                                BadgeFlags.defaultFlagF.booleanValue())) &&
                            !Boolean.valueOf(GuidePrefs.getBoolean(activity,
                                "isSelectPrefectureFromOnboarding",
                                BadgeFlags.defaultFlagG.booleanValue()))) {
                            // Inflated only once; later selections reuse the views found here.
                            if (!prefectureShown) {
                            prefecturePage = mPrefecturePageViewStub.inflate();
                            prefectureTitleText = prefecturePage.findViewById(R.id
                                .select_prefecture_page_title_tv);
                            prefectureDoneText = prefecturePage.findViewById(R.id
                                .select_prefecture_done_tv);
                            prefectureSkipText = prefecturePage.findViewById(R.id
                                .select_prefecture_skip_tv);
                            prefectureButtonTitleText = prefecturePage.findViewById(R.id
                                .select_prefecture_button_title_tv);
                            prefectureText = prefecturePage.findViewById(R.id
                                .select_prefecture_tv);
                            prefectureContainer = prefecturePage
                                .findViewById(R.id.select_prefecture_ll);
                            prefectureImageContainer = prefecturePage.findViewById(R.id
                                .select_prefecture_image_rl);
                            prefectureShown = true;
                        }

                        // Update Prefecture layout
                        updatePrefectureLayout(activity.getResources().getConfiguration());

                        // Shown again on every qualifying selection, even after an earlier hide,
                        // until a code is stored or a finished flag is set.
                        prefecturePage.setVisibility(View.VISIBLE);

                        //set layout bottom margin
                        if (mTabPageLayout.getVisibility() == View.VISIBLE) {
                            // The bottom margin leaves room for the tab bar when it is visible;
                            // see setBottomMargin.
                            setBottomMargin(prefecturePage, true);
                        } else {
                            setBottomMargin(prefecturePage, false);
                        }

                        // Each resource entry is split on runs of commas and spaces. Example: "a,
                        // b, c" gives the pair (a, c) and the key b. An entry with fewer than
                        // three tokens throws an index error, which the JSONException catch does
                        // not handle.
                        ArrayList<Pair> poolKeys = new ArrayList<Pair>();
                        ArrayList<String> keys = new ArrayList<String>();
                        String[] infos = activity.getResources()
                            .getStringArray(R.array.japan_prefecture);
                        for (int i = 0; i < infos.length; i++) {
                            String[] parts = infos[i].split("[, ]+");
                            poolKeys.add(Pair.create(parts[0], parts[2]));
                            keys.add(parts[1]);
                        }

                        // The container and the done button get the same two lists, so both work
                        // on one parsed copy.
                        prefectureContainer.setOnClickListener(new ActionClickListener(
                                VectorPagerFragment.this, poolKeys, keys, 3));

                        prefectureDoneText.setOnClickListener(new DialogClickListener(
                            VectorPagerFragment.this, poolKeys, keys, 4));

                        prefectureSkipText.setOnClickListener(new ShortcutClickListener(
                            VectorPagerFragment.this, 8));
                    }
                } catch (JSONException e) {
                    // No prefecture check configured for this tab
                }


                // Show announcement for the program list tab
                if (tabName.equals("programList")) {
                    // Shown once. The read flag is stored as soon as the dialog opens, not when it
                    // is dismissed, so leaving with the dialog open still counts as read.
                    if (!Boolean.valueOf(GuidePrefs.getBoolean(activity,
                        "isProgramListAnnouncementRead", BadgeFlags.defaultFlagH.booleanValue()))) {
                        Context context = activity;
                        View dialogView = DialogHelper.inflateBasicDialog(context, "",
                            context.getString(R.string.jp_program_list_announcement_content),
                            context.getString(R.string.dialog_button_ok), "");
                        BaseAlertDialog dialog = new BaseAlertDialog(context, "programListAnnouncement");
                        dialog.setupContentView(dialogView);
                        ((TextView) dialogView.findViewById(R.id.dialog_positive_tv))
                            .setOnClickListener(new DialogButtonClickListener(dialog, 1));
                        dialog.show();
                        GuidePrefs.putBoolean(activity,
                            "isProgramListAnnouncementRead", true);
                    }
                }

                // Reload tab pages when flagged
                if (AppStateFlags.needsRefresh) {
                    // Cleared before the request, so each raised flag causes one reload, on
                    // whichever tab is selected next.
                    AppStateFlags.needsRefresh = false;
                    ApiClient.getTabPages(activity);
                }

                ((MainPage) activity).resetAppBar();
                // Runs on every selection that passed the page guard, after all overlays are
                // decided.
                EventBus.getDefault().post(new ButtonsUpdatedEvent());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes the selected styling: 14sp, regular weight and the tertiary text color,
                // which is resolved once and cached.
                try {
                    // Reset the unselected tab title
                    TabLayout.Tab tabLayoutTab = mTabPageLayout.getTabAt(tab.getPosition());
                    View customTab = tabLayoutTab.getCustomView();
                    TextView tabTitleTextView = customTab.findViewById(R.id.navigation_tab_item_tv);
                    tabTitleTextView.setTextSize(14.0F);
                    tabTitleTextView.setTypeface(Typeface.DEFAULT);
                    if (unselectedTabColor == -1) {
                        unselectedTabColor = activity.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorTertiary, activity));
                    }
                    tabTitleTextView.setTextColor(unselectedTabColor);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting goes through selectTab with the current index. That skips the tab
                // switch and only asks the page to update, except in programList.
                selectTab(tab.getPosition());
            }
        };
        mTabPageLayout.addOnTabSelectedListener(tabSelectedListener);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every page gets the flag, including pages not currently shown.
        for (Fragment fragment : fragments) {
            fragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public final void notifyChanged() {
        if (!isAdded()) {
            return;
        }

        // The current tab is kept only when it is not the landing tab and its list is scrolled
        // away from the top; otherwise the landing tab is selected. Example: with landing 0,
        // current 2 and first visible row 0, the result is selectTab(0). Any failure reading the
        // list counts as being at the top.
        boolean atTop;
        try {
            VectorFragment fragment = (VectorFragment) fragments.get(currentTab);
            atTop = fragment.mListView.getFirstVisiblePosition() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            atTop = true;
        }
        if (currentTab != landingTab && !atTop) {
            selectTab(currentTab);
        } else {
            selectTab(landingTab);
        }
        ((MainPage) activity).resetAppBar();
    }

    @Override
    public final void onResult(String tabTitle) {
        if (!isAdded()) {
            return;
        }

        // When titles repeat, the first matching tab wins; no match goes to the landing tab.
        for (int i = 0; i < tabTitles.size(); i++) {
            if (tabTitles.get(i).equals(tabTitle)) {
                selectTab(i);
                return;
            }
        }
        selectTab(landingTab);
    }

    @Override
    public final void refresh() {
        if (!isAdded()) {
            return;
        }

        // Refreshes every page, shown or not; the cast assumes all pages are VectorFragments.
        for (Fragment fragment : fragments) {
            VectorFragment vectorFragment = (VectorFragment) fragment;
            vectorFragment.refresh();
        }
    }

    /**
     * Shows the interest overlay when four conditions hold: the tab asks for it, no interests are
     * stored, selection is not finished, and the counter has not passed checkInterestsTimes. The
     * counter goes up on every call that reaches it, whether the page shows or not. Example: limit
     * 5 allows calls with counters 0 to 5, so the page can show up to six times.
     */
    public final void showInterestIfNeeded() {
        int showTimes = GuidePrefs.getPrefs(activity).getInt("showSelectInterestTimes", 0);
        try {
            if (tabConfigs.getJSONObject(currentTab).optBoolean("checkInterests") &&
                    LocalDataStore.loadInterests(VectorPagerFragment.this.activity).length() == 0 &&
                    !Boolean.valueOf(GuidePrefs.getBoolean(VectorPagerFragment.this.activity, "isSelectInterestFinished",
                            BadgeFlags.defaultFlagE.booleanValue())) &&
                    showTimes <= tabConfigs.getJSONObject(currentTab).optInt("checkInterestsTimes", 5)) {
                showInterestPage(tabConfigs.getJSONObject(currentTab).optBoolean("checkInterestsSkippable"));
            } else if (selectInterestPending) {
                selectInterestPending = false;
                EventBus.getDefault().post(new EventSignal());
            }
            // A missing config for currentTab throws before this line, so the counter only moves
            // when the config exists.
            GuidePrefs.putInt(++showTimes, activity, "showSelectInterestTimes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tabs use a custom view so the listener can restyle its navigation_tab_item_tv title on
     * selection.
     */
    public final TabLayout.Tab createTab(String tabTitle) {
        TabLayout.Tab tab = mTabPageLayout.newTab();
        View view = View.inflate(activity, R.layout.navigation_tab_item, null);
        ((TextView) view.findViewById(R.id.navigation_tab_item_tv))
                .setText(tabTitle);
        tab.setCustomView(view);
        return tab;
    }

    public final VectorFragment currentFragment() {
        // Returns null when the fragment is detached or currentTab has no page, so callers must
        // check.
        return (isAdded() && fragments.size() > currentTab)
                ? (VectorFragment) fragments.get(currentTab)
                : null;
    }

    /** Scrolls the page of the current tab back to its first row. */
    public final void scrollToTop() {
        VectorFragment fragment = currentFragment();
        if (fragment != null && fragment.isAdded()) {
            VectorFragment.scrollToTop(fragment);
        }
    }

    /**
     * Rebuilds pages and tabs from config, then selects the landing tab. It runs on the first
     * resume and on ClickEvent and TabsUpdatedEvent, and it needs the views bound in onCreateView.
     */
    public final void loadTabs() {
        String tab = this.tabName;
        // Prefers the in-memory tab pages from AppStateFlags. Only when those are empty are the
        // cached settings read, and a parse failure leaves an empty object, which leads to the
        // fallback page.
        if (!TvUtils.isNonEmptyObject(tabPagesConfig = AppStateFlags.tabPages)) {
            try {
                JSONObject payload = SettingsCache.getTabSettings(activity);
                tabPagesConfig = payload.getJSONObject("tabPages");
            } catch (JSONException e) {
                tabPagesConfig = new JSONObject();
            }
        }

        //Load tab configs
        try {
            String country = Settings2.getChannelCountry(activity);
            // Looked up by country, then by this section's name. Any missing level gives an empty
            // array and, further down, the single fallback page.
            tabConfigs = tabPagesConfig.getJSONObject(country).getJSONArray(tab);
        } catch (JSONException e) {
            tabConfigs = new JSONArray();
        }

        // Cleared together with the tabs, so positions in both lists and in the tab layout stay
        // aligned.
        fragments.clear();
        tabTitles.clear();
        // Detached while the tabs are rebuilt: adding the first tab selects it, and selecting the
        // landing tab below would run the listener again after the direct call.
        mTabPageLayout.removeOnTabSelectedListener(tabSelectedListener);
        mTabPageLayout.removeAllTabs();
        landingTab = 0;
        if (tab.equals("programList")) {
            // Create tabs from the days of the week, starting with today in GMT+9
            Long currentTime = System.currentTimeMillis();
            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getTimeZone("GMT+9"));
            c.setTime(new Date(currentTime));
            int offset = c.get(Calendar.DAY_OF_WEEK) - 1; // Calendar.SUNDAY is 1
            // Day tabs start at today in GMT+9. Example: on a Wednesday DAY_OF_WEEK is 4, so
            // offset is 3; tab 0 uses config 3 and tab 4 wraps to config 0. Config 0 therefore
            // stands for Sunday, and an index with no object is skipped.
            for (int i = 0; i < tabConfigs.length(); i++) {
                int idx = (i + offset) % 7;
                JSONObject pageConfig = tabConfigs.optJSONObject(idx);
                if (pageConfig != null) {
                    String tabTitle = pageConfig.optString("title");
                    VectorFragment fragment = new VectorFragment();
                    fragment.applyItemUpdate(pageConfig);
                    fragment.vectorParams.tab = tab;
                    fragment.vectorParams.tabPage = tabTitle;
                    // Only today's page starts flagged visible; landingTab stays 0 in this branch.
                    fragment.vectorParams.visible = i == 0;
                    fragments.add(fragment);
                    tabTitles.add(tabTitle);
                    mTabPageLayout.addTab(createTab(tabTitle));
                }
            }
        } else
            for (int i = 0; i < tabConfigs.length(); i++) {
                JSONObject pageConfig = tabConfigs.optJSONObject(i);
                if (pageConfig == null) {
                    continue;
                }

                // When several configs are marked landing, the last one wins. The stored value is
                // the config position.
                if (pageConfig.optBoolean("landing")) {
                    landingTab = i;
                }
                String tabTitle = pageConfig.optString("title");
                String tabType = pageConfig.optString("type");

                // Interest and forum pages keep their full config; every other type becomes a
                // VectorFragment.
                if (tabType.equals("interestsPage")) {
                    InterestFragment fragment = new InterestFragment();
                    fragment.applyItemUpdate(pageConfig);
                    fragment.vectorParams.tab = tab;
                    fragment.vectorParams.tabPage = tabTitle;
                    fragments.add(fragment);
                } else if (tabType.equals("forum")) {
                    ForumFragment forumFragment = new ForumFragment();
                    forumFragment.applyItemUpdate(pageConfig);
                    forumFragment.vectorParams.tab = tab;
                    forumFragment.vectorParams.tabPage = tabTitle;
                    fragments.add(forumFragment);
                } else {
                    JSONObject obj = pageConfig;

                    // These four types are replaced by a config holding only type and ref, so no
                    // other key of pageConfig reaches the page. The title was already read above.
                    if (tabType.equals("channels") ||
                            tabType.equals("news") ||
                            tabType.equals("home") ||
                            tabType.equals("dramas")) {

                        // Override pageConfig to be vector type, retaining only type and ref
                        obj = new JSONObject();
                        try {
                            obj.put("type", "vector");
                            obj.put("ref", TvUtils.buildFeedCacheKey(
                                    activity,
                                    tabType,
                                    Settings2.getChannelCountry(activity))
                            );
                        } catch (JSONException e) {
                        }
                    }
                    VectorFragment fragment = new VectorFragment();
                    fragment.applyItemUpdate(obj);
                    fragment.vectorParams.tab = tab;
                    fragment.vectorParams.tabPage = tabTitle;

                    // Flag the page when its tab config enables sharing
                    try {
                        // getBoolean throws when share has no enabled key. The exception is caught
                        // and the flag is left as it was.
                        if(pageConfig.optJSONObject("share") != null &&
                                pageConfig.getJSONObject("share").getBoolean("enabled")){
                            fragment.vectorParams.enabled = true;
                            pageConfig.getJSONObject("share").optString("message");
                        }
                    }catch (JSONException e){
                        e.toString();
                    }
                    fragments.add(fragment);
                }

                // Create the pager tab
                tabTitles.add(tabTitle);
                mTabPageLayout.addTab(createTab(tabTitle));
            }

        // No usable config: one vector page keyed by this section's name is added, with no tab and
        // no title.
        if (fragments.size() == 0) {
            JSONObject obj = new JSONObject();
            try {
                String country = Settings2.getChannelCountry(activity);
                obj.put("type", "vector");
                obj.put("ref", TvUtils.buildFeedCacheKey(activity, tab, country));
            } catch (JSONException e) {
            }
            VectorFragment fragment = new VectorFragment();
            fragment.applyItemUpdate(obj);
            fragment.vectorParams.tab = tab;
            fragments.add(fragment);
        }

        // Tab bar layout: hidden for 0 or 1 tabs, filled across for 2 or 3, scrollable from 4 up.
        if (mTabPageLayout.getTabCount() <= 1) {
            mTabPageLayout.setVisibility(View.GONE);
        } else if (mTabPageLayout.getTabCount() < 4) {
            mTabPageLayout.setVisibility(View.VISIBLE);
            mTabPageLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            mTabPageLayout.setVisibility(View.VISIBLE);
            mTabPageLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Select the landing tab and run the selection listener directly
        int landingIndex = landingTab;
        // Falls back to the first page when the landing position is past the end of the page list.
        if (landingIndex >= fragments.size()) {
            landingIndex = 0;
        }

        // With no tabs (fallback page only), the listener never runs here, so none of the overlays
        // are checked. Otherwise the listener runs directly while detached, and selectTab only
        // moves the indicator.
        TabLayout.Tab landingTabObj = mTabPageLayout.getTabAt(landingIndex);
        if (landingTabObj != null) {
            tabSelectedListener.onTabSelected(landingTabObj);
            mTabPageLayout.selectTab(landingTabObj, true);
        }
        mTabPageLayout.addOnTabSelectedListener(tabSelectedListener);

        // When the listener ran, this page is already on top of childStack and showFragment
        // returns at once. Without tabs, this call is what shows the fallback page.
        showFragment(fragments.get(landingIndex));
    }

    /**
     * Only asks the current page to report its scroll statistics; nothing is reloaded.
     */
    public final void refreshCurrentTab() {
        if (isAdded() && fragments.size() > currentTab) {
            VectorFragment f = (VectorFragment) fragments.get(currentTab);
            f.reportScrollStats();
        }
    }

    /**
     * Logs one check-page event for each overlay that is visible now. Anything visible in
     * overlayContainer is logged as interestsSelect, whether it holds the interest page or the
     * user-info page.
     */
    public final void logVisibleCheckPages() {
        if (isAdded()) {
            String tabPage = currentTab < tabTitles.size() ? tabTitles.get(currentTab) : tabName;
            if (zipCodeShown && zipCodePage.getVisibility() == View.VISIBLE) {
                EventTracker.getHandler(activity)
                        .post(new CheckPageEventTask(activity, tabName, tabPage, "zipCodeAsk"));
            }
            if (prefectureShown && prefecturePage.getVisibility() == View.VISIBLE) {
                EventTracker.getHandler(activity)
                        .post(new CheckPageEventTask(activity, tabName, tabPage, "prefectureCodeAsk"));
            }
            if (overlayContainer != null && overlayContainer.getVisibility() == View.VISIBLE) {
                EventTracker.getHandler(activity)
                        .post(new CheckPageEventTask(activity, tabName, tabPage, "interestsSelect"));
            }
        }
    }

    /**
     * Holds the page currently attached in the child container. showFragment pops every entry
     * before pushing, so after each call that gets past its guard there is exactly one entry.
     */
    public final Stack<Fragment> childStack = new Stack<>();

    public final void showFragment(Fragment fragment) {
        // Nothing to do when detached, when given null, or when asked for the page already on top.
        if (!isAdded() || fragment == null || (!childStack.isEmpty() && fragment == childStack.lastElement())) {
            return;
        }

        FragmentManager childFm = getChildFragmentManager();
        FragmentTransaction trans = childFm.beginTransaction();
        // Every previously shown page is detached, not removed, so it can be reattached later with
        // its state.
        while (!childStack.isEmpty()) {
            trans.detach(childStack.pop());
        }

        // A page managed before is reattached when it belongs to the child manager. A page owned
        // by another manager is first detached there, synchronously, and then added here. A page
        // never added is simply added.
        if (fragment.isAdded() || fragment.isDetached()) {
            FragmentManager fm = fragment.getFragmentManager();
            if (fm != childFm) {
                if (fm != null) {
                    FragmentTransaction detachTrans = fm.beginTransaction();
                    detachTrans.detach(fragment);
                    detachTrans.commit();
                    fm.executePendingTransactions();
                }
                trans.add(R.id.vector_fragment_fl, fragment, null);
            } else {
                trans.attach(fragment);
            }
        } else {
            trans.add(R.id.vector_fragment_fl, fragment, null);
        }

        childStack.add(fragment);
        trans.commit();
        // Executed at once so the page is in place before the caller continues, for example before
        // onHiddenChanged(false) in the listener.
        childFm.executePendingTransactions();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-layout prefecture page
        updatePrefectureLayout(newConfig);
        // Like updatePrefectureLayout, this does nothing unless its page was inflated.
        updateZipCodeMargin(newConfig);
    }

    public final void selectTab(int index) {
        if (!isAdded()) {
            return;
        }

        // Bounds-checked against both the tab count and the page list; out-of-range indices are
        // ignored.
        if (mTabPageLayout != null && index < mTabPageLayout.getTabCount() &&
                fragments != null && index < fragments.size()) {

            //set selected tab
            if (index < mTabPageLayout.getTabCount() && index != currentTab) {
                // Switching to a different tab fires the attached listener, which shows the page
                // and runs the overlay checks. Passing the current index skips this step.
                TabLayout.Tab tab = mTabPageLayout.getTabAt(index);
                mTabPageLayout.selectTab(tab, true);
            }

            // Outside programList the page is asked to update; for the current index this is all
            // that happens. Example: reselecting tab 2 while on tab 2 only calls notifyChanged on
            // page 2.
            if (!this.tabName.equals("programList")) {
                VectorFragment vectorFragment = ((VectorFragment) fragments.get(index));
                vectorFragment.notifyChanged();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only while started, so events posted while stopped are not received; onStop
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Dropping the cached launcher list makes the first selection after a restart rebuild it.
        eventParams = null;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Loads only the first time, because any loadTabs leaves at least one page thanks to the
        // fallback page.
        if (fragments.size() == 0) {
            loadTabs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickEvent clickEvent) {
        // Both this event and TabsUpdatedEvent rebuild every tab and page from config.
        loadTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabsUpdatedEvent tabsUpdatedEvent) {
        loadTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSignal eventSignal) {
        // Favorites signals are ignored. For any other signal, every page not currently added
        // reloads its feed; the shown page is added and is skipped.
        if (eventSignal.type.equals("favorites")) {
            return;
        }
        for (Fragment fragment : fragments) {
            VectorFragment vectorFragment = (VectorFragment) fragment;
            if (!vectorFragment.isAdded()) {
                vectorFragment.loadFeed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrefectureChangedEvent prefectureChangedEvent) {
        // Hides the prefecture overlay once a code has been chosen, but only if the overlay was
        // inflated.
        if (prefectureShown) {
            prefecturePage.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom margin of the zip-code box: 105dp in portrait, 30dp in landscape. Any other
     * orientation re-applies the old params unchanged.
     */
    public final void updateZipCodeMargin(Configuration configuration) {
        if (!isAdded()) {
            return;
        }
        if (zipCodeShown) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) zipCodeContainer.getLayoutParams();
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.setMargins(0, 0, 0,
                        TvUtils.dpToPx(activity, 105));
            } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.setMargins(0,0,0,
                        TvUtils.dpToPx(activity, 30));
            }
            zipCodeContainer.setLayoutParams(params);
        }
    }

    /**
     * Landscape and portrait each set the title text, text sizes, container margins and page
     * padding; other orientations change nothing.
     */
    public final void updatePrefectureLayout(Configuration configuration) {
        if(!isAdded()) return;
        if (prefectureShown) {
            // Landscape uses one compact layout with no page padding, whatever the configured
            // style.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                prefectureTitleText.setText(activity.getString(R.string.select_prefecture_landscape_title));
                prefectureTitleText.setTextSize(18.0F);
                prefectureButtonTitleText.setTextSize(15.0F);
                prefectureText.setTextSize(15.0F);
                RelativeLayout.LayoutParams prefectureContainerParams =
                        (RelativeLayout.LayoutParams) prefectureContainer.getLayoutParams();
                prefectureContainerParams.setMargins(
                        15,
                        0,
                        15,
                        TvUtils.dpToPx(activity, 25));
                prefectureContainer.setLayoutParams(prefectureContainerParams);

                prefecturePage.setPadding(0, 0, 0, 0);

                RelativeLayout.LayoutParams prefectureTitleParams =
                        (RelativeLayout.LayoutParams)
                                prefectureTitleText.getLayoutParams();
                prefectureTitleText.setLayoutParams(prefectureTitleParams);
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                prefectureTitleText.setText(activity.getString(R.string.select_prefecture_portrait_title));
                String prefectureStyle = "small";
                // The style defaults to small when the tab config has no checkPrefectureStyle; the
                // exception is only logged.
                try {
                    prefectureStyle = tabConfigs.getJSONObject(currentTab).getString("checkPrefectureStyle");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (prefectureStyle.equals("small")) {
                    // height is 0 when the stored dimensions lack it, which picks the smallest
                    // branch. Example: height 1300 is below 1440 but not below 1280, so the plus
                    // sign gets 35sp with 10dp padding, the image box 25dp padding, and the page
                    // 30dp by 50dp.
                    final int height = SettingsCache.getDeviceDimensions(activity).optInt("height");
                    prefectureTitleText.setTextSize(17.0F);
                    prefectureText.setTextSize(15.0F);
                    prefectureButtonTitleText.setTextSize(15.0F);
                    RelativeLayout.LayoutParams prefectureContainerParams =
                            (RelativeLayout.LayoutParams) prefectureContainer.getLayoutParams();
                    prefectureContainerParams.setMargins(
                            TvUtils.dpToPx(activity, 15),
                            0,
                            TvUtils.dpToPx(activity, 15),
                            TvUtils.dpToPx(activity, 40));
                    prefectureContainer.setLayoutParams(prefectureContainerParams);

                    if(height < 1280){
                        TextView prefecturePlusSign = prefectureImageContainer.findViewById(R.id.select_prefecture_plus_tv);
                        prefecturePlusSign.setTextSize(25.0F);
                        prefecturePlusSign.setPadding(TvUtils.dpToPx(activity, 10),
                          TvUtils.dpToPx(activity, 10), TvUtils.dpToPx(activity, 10),
                          TvUtils.dpToPx(activity, 10));
                        prefectureImageContainer.setPadding(TvUtils.dpToPx(activity, 15),
                          TvUtils.dpToPx(activity, 15), TvUtils.dpToPx(activity, 15),
                          TvUtils.dpToPx(activity, 15));
                        prefecturePage.setPadding(TvUtils.dpToPx(activity, 30), TvUtils.dpToPx(activity, 40),
                                TvUtils.dpToPx(activity, 30), TvUtils.dpToPx(activity, 40));
                    } else if(height < 1440){
                        TextView prefecturePlusSign = prefectureImageContainer.findViewById(R.id.select_prefecture_plus_tv);
                        prefecturePlusSign.setTextSize(35.0F);
                        prefecturePlusSign.setPadding(TvUtils.dpToPx(activity, 10), TvUtils.dpToPx(activity, 10),
                          TvUtils.dpToPx(activity, 10), TvUtils.dpToPx(activity, 10));
                        prefectureImageContainer.setPadding(TvUtils.dpToPx(activity, 25), TvUtils.dpToPx(activity, 25),
                          TvUtils.dpToPx(activity, 25), TvUtils.dpToPx(activity, 25));
                        prefecturePage.setPadding(TvUtils.dpToPx(activity, 30), TvUtils.dpToPx(activity, 50),
                                TvUtils.dpToPx(activity, 30), TvUtils.dpToPx(activity, 50));
                    } else {
                        prefecturePage.setPadding(TvUtils.dpToPx(activity, 30), TvUtils.dpToPx(activity, 65),
                                TvUtils.dpToPx(activity, 30), TvUtils.dpToPx(activity, 65));
                    }
                } else {
                    // Any style other than small gets larger text, a 90dp bottom margin and no
                    // page padding.
                    prefectureTitleText.setTextSize(22.0F);
                    prefectureText.setTextSize(18.0F);
                    prefectureButtonTitleText.setTextSize(18.0F);
                    RelativeLayout.LayoutParams prefectureContainerParams =
                            (RelativeLayout.LayoutParams)
                                    prefectureContainer.getLayoutParams();
                    prefectureContainerParams.setMargins(
                            TvUtils.dpToPx(activity, 15),
                            0,
                            TvUtils.dpToPx(activity, 15),
                            TvUtils.dpToPx(activity, 90));
                    prefectureContainer.setLayoutParams(prefectureContainerParams);

                    prefecturePage.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Inflates the stub on first use. On every call it reapplies visibility, margins, texts and
     * listeners to the same views.
     */
    public final void showZipCodePage() {
        if (!zipCodeShown) {
            zipCodePage = mZipCodePageViewStub.inflate();
            zipCodeTitleText = zipCodePage.findViewById(R.id.enter_zip_code_title_tv);
            zipCodeContainer = zipCodePage.findViewById(R.id.enter_zip_code_ll);
            zipCodeDoneText = zipCodePage.findViewById(R.id.enter_zip_code_done_tv);
            zipCodeEditText = zipCodePage.findViewById(R.id.enter_zip_code_enter_et);
            zipCodeSkipText = zipCodePage.findViewById(R.id.enter_zip_code_skip_tv);
            zipCodeShown = true;
        }

        zipCodePage.setVisibility(View.VISIBLE);

        //set layout bottom margin
        if (mTabPageLayout.getVisibility() == View.VISIBLE) {
            setBottomMargin(zipCodePage, true);
        } else {
            setBottomMargin(zipCodePage, false);
        }

        updateZipCodeMargin(activity.getResources().getConfiguration());

        zipCodeTitleText.setText(activity.getString(R.string.enter_zip_code_title));
        ((TextView) zipCodeContainer
                .findViewById(R.id.enter_zip_code_button_title_tv))
                .setText(activity.getString(R.string.enter_zip_code_button_title));
        ((TextView) zipCodeContainer
                .findViewById(R.id.enter_zip_code_button_sub_title_tv))
                .setText(activity.getString(R.string.enter_zip_code_button_sub_title));
        ((EditText) zipCodeContainer
                .findViewById(R.id.enter_zip_code_enter_et))
                .setHint(activity.getString(R.string.enter_zip_code_example));

        // Skipping stores the finished flag, so the selection check never shows the page again,
        // and then hides it.
        zipCodeSkipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidePrefs.putBoolean(activity,
                        "isEnterZipCodeFinished", true);
                zipCodePage.setVisibility(View.GONE);
            }
        });

        EnterKeyListener enterKeyListener = new EnterKeyListener();
        zipCodeEditText.setOnKeyListener(enterKeyListener);
        // Each call adds another watcher, because addTextChangedListener keeps earlier ones; all
        // of them apply the same rule.
        zipCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Done is enabled only at exactly five characters. Example: "1234" leaves it grey
                // with no listener; a fifth character turns it blue and attaches the handler.
                if (zipCodeEditText.getText().length() == 5) {
                    zipCodeDoneText.setBackgroundResource(R.drawable.bg_capsule_blue);
                    zipCodeDoneText.setOnClickListener(new ViewClickListener(VectorPagerFragment.this, 9));
                } else {
                    zipCodeDoneText.setBackgroundResource(R.drawable.bg_capsule_gray45);
                    zipCodeDoneText.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sets the bottom margin and zeroes the other three. The margin is the
     * action-bar-plus-navigation height when the tab bar is visible, and the action bar height
     * otherwise. Views whose params are neither RelativeLayout nor FrameLayout params are left
     * alone.
     */
    public final void setBottomMargin(View view, boolean visible) {
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (visible) {
                params.setMargins(0, 0, 0,
                    getResources().getDimensionPixelSize(R.dimen.action_bar_plus_navigation_bar_height));
            } else {
                params.setMargins(0, 0, 0,
                        getResources().getDimensionPixelSize(R.dimen.action_bar_height));
            }
            view.setLayoutParams(params);
        } else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (visible) {
                params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen
                    .action_bar_plus_navigation_bar_height));
            } else {
                params.setMargins(0, 0, 0, getResources()
                        .getDimensionPixelSize(R.dimen.action_bar_height));
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * Builds a fresh page on each call. Both callers first check that checkUserInfo or
     * checkUserInfoForOldUser exists, which the lookup below relies on; checkUserInfo wins when
     * both exist.
     */
    public final void showUserInfoPage(boolean skippable) {
        View userInfoPageLayout = LayoutInflater.from(activity)
                .inflate(R.layout.check_user_info_page, null, false);
        JSONObject pageConfig = tabConfigs.optJSONObject(currentTab);
        Boolean fullscreen = false;
        try {
            fullscreen = tabConfigs.getJSONObject(currentTab)
                    .optBoolean("checkUserInfoFullscreen");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The page inflated above is dropped when the tab has no config.
        if (pageConfig == null) {
            return;
        }
        final JSONObject userInfoPageConfig = pageConfig.optJSONObject("checkUserInfo") != null ?
                pageConfig.optJSONObject("checkUserInfo") :
                    pageConfig.optJSONObject("checkUserInfoForOldUser");

        String title = userInfoPageConfig.optString("title");
        // The title and message replace the layout's text only when the config gives non-empty
        // values.
        if (!title.isEmpty()) {
            TextView pageTitle = userInfoPageLayout.findViewById(R.id.user_info_page_title_tv);
            pageTitle.setText(title);
        }

        String content = userInfoPageConfig.optString("message");
        if (!content.isEmpty()) {
            TextView pageContent = userInfoPageLayout.findViewById(R.id.user_info_page_content_tv);
            pageContent.setText(content);
        }

        TextView customizeButton = userInfoPageLayout.findViewById(R.id.user_info_page_customize_tv);

        TextView skipButton = userInfoPageLayout.findViewById(R.id.user_info_page_skip_tv);
        // Both texts fall back to string resources when the config omits them.
        String actionText = userInfoPageConfig.optString("actionText", activity.getString(R.string.onboarding_start_customizing));
        String skipText = userInfoPageConfig.optString("skipText", activity.getString(R.string.onboarding_skip));

        TvRadioGroupTableLayout gender = userInfoPageLayout.findViewById(R.id.user_info_page_gender_rg);
        TvRadioGroupTableLayout age = userInfoPageLayout.findViewById(R.id.user_info_page_age_rg);
        // A new listener for each page, so the containsKey checks below always find an empty map
        // and register both groups.
        UserInfoCheckListener checkListener = new UserInfoCheckListener(customizeButton, actionText);

        // Both radio groups start unchecked; the button is enabled once each has a choice
        ArrayMap checkedStates = checkListener.checkedStates;
        if (!checkedStates.containsKey(gender)) {
            checkedStates.put(gender, Boolean.FALSE);
            gender.setOnCheckedListener(checkListener);
        }
        if (!checkedStates.containsKey(age)) {
            checkedStates.put(age, Boolean.FALSE);
            age.setOnCheckedListener(checkListener);
        }

        customizeButton.setText(actionText);
        customizeButton.setBackgroundResource(R.drawable.bg_capsule_gray45);
        customizeButton.setEnabled(false);
        // Shared by the customize button and, when skippable, the skip button. It saves whatever
        // is checked, storing an empty string for an unchecked group, so skipping still keeps
        // partial answers.
        View.OnClickListener cl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedGenderId = gender.getCheckedRadioButtonId();
                int selectedAgeId = age.getCheckedRadioButtonId();
                if (selectedGenderId == -1) {
                    Settings2.setUserGender(activity, "");
                } else {
                    CheckedTextView genderTV = userInfoPageLayout
                            .findViewById(selectedGenderId);
                    Settings2.setUserGender(activity, genderTV.getText().toString());
                }
                if (selectedAgeId == -1) {
                    Settings2.setUserBirthYear(activity, "");
                } else {
                    CheckedTextView ageTV = userInfoPageLayout
                            .findViewById(selectedAgeId);
                    Settings2.setUserBirthYear(activity, ageTV.getText().toString());
                }

                // Hide the user info page
                if (overlayContainer != null) {
                    overlayContainer.setVisibility(View.GONE);
                    overlayContainer.removeAllViews();
                }

                // Update showSelectUserInfoTimes
                GuidePrefs.putInt(
                        99,
                        activity,
                        "showSelectUserInfoTimes"
                );
                // The counter was set to 99 just above, so the new-user check (counter below
                // limit) stays false for limits up to 99. The pending flag makes the interest
                // check post a reload signal if it does not show its own page.
                selectInterestPending = true;
                showInterestIfNeeded();
            }
        };

        customizeButton.setOnClickListener(cl);

        // A non-skippable page hides the skip button; its text is set but never visible.
        if (skippable) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(cl);
        } else {
            skipButton.setText(skipText);
            skipButton.setVisibility(View.GONE);
        }

        // Fullscreen uses the main page's container and leaves its margins alone; otherwise this
        // fragment's container is offset for the bars.
        if (fullscreen) {
            overlayContainer = ((MainPage) activity).getMainCheckPageContainer();
        } else {
            overlayContainer = mVectorPagerCheckPageContainer;
        }

        // Adjust the bottom margin when the page is not fullscreen
        if (!fullscreen) {
            if (mTabPageLayout.getVisibility() == View.VISIBLE) {
                setBottomMargin(overlayContainer, true);
            } else {
                setBottomMargin(overlayContainer, false);
            }
        }
        overlayContainer.setVisibility(View.VISIBLE);
        overlayContainer.addView(userInfoPageLayout);

        // Counts this show for the new-user check in the tab listener; a later button press
        // overwrites it with 99.
        GuidePrefs.putInt(GuidePrefs.getPrefs(activity).getInt("showSelectUserInfoTimes", 0) + 1,
                activity, "showSelectUserInfoTimes");

        // Stores the show time in SettingsStore under lastUserInfoShowTimestamp.
        SettingsStore.putLong(
                System.currentTimeMillis(),
                "lastUserInfoShowTimestamp",
                activity);
    }

    /**
     * Shows the interest overlay in a loading state and requests the interest vector. A successful
     * result is handed to InterestGridSetupTask on the UI thread, and any failure takes the
     * overlay down.
     */
    public final void showInterestPage(boolean skippable) {
        JSONObject pageConfig = tabConfigs.optJSONObject(currentTab);
        Boolean fullscreen = false;
        try {
            fullscreen = tabConfigs.getJSONObject(currentTab).optBoolean("checkInterestsFullscreen");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        selectInterestView = LayoutInflater.from(activity).inflate(R.layout.select_interest_page, null);
        interestLoadingView = selectInterestView.findViewById(R.id.select_interest_loading_rl);
        interestContentView = selectInterestView.findViewById(R.id.select_interest_content_rl);
        interestRecyclerView = selectInterestView.findViewById(R.id.select_interest_rv);
        interestActionContainer = selectInterestView.findViewById(R.id.select_interest_action_rl);
        interestCustomizeText = selectInterestView.findViewById(R.id.select_interest_customize_tv);
        interestSkipText = selectInterestView.findViewById(R.id.select_interest_skip_tv);

        if (fullscreen) {
            overlayContainer = ((MainPage) activity).getMainCheckPageContainer();
        } else {
            overlayContainer = mVectorPagerCheckPageContainer;
        }
        // The loading view is shown fully opaque and the content is hidden until the result is
        // handled.
        overlayContainer.setVisibility(View.VISIBLE);
        overlayContainer.addView(selectInterestView);
        interestLoadingView.setAlpha(1.0f);
        interestLoadingView.setVisibility(View.VISIBLE);
        interestContentView.setVisibility(View.GONE);

        if (!fullscreen) {
            if (mTabPageLayout.getVisibility() == View.VISIBLE) {
                setBottomMargin(overlayContainer, true);
            } else {
                setBottomMargin(overlayContainer, false);
            }
        }

        // Load data from network
        String country = Settings2.getChannelCountry(activity);
        // Only tw and jp keep their own vector; every other country uses us.
        if (!country.equals("tw") && !country.equals("jp")) {
            country = "us";
        }
        String vectorId = "freetv_app_data_onboarding_interest_" + country;

        JSONObject interestsSettings = new JSONObject();
        try {
            // The interests settings file can override the table style, select style and vector
            // id. Unparsable text is logged and leaves the defaults.
            interestsSettings = new JSONObject(TvUtils.readFileText(activity, LocalDataStore.INTERESTS_SETTINGS_FILE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject selectPage = interestsSettings.optJSONObject("selectPage");
        if (selectPage != null) {
            tableStyle = selectPage.optString("tableStyle", "default");
            selectStyle = selectPage.optString("selectStyle", "order");
            vectorId = selectPage.optString("vectorId", "freetv_app_data_onboarding_interest_" + country);
        }

        // Minimum number of picks before the customize button is enabled; 5 when the tab config or
        // the key is missing.
        minInterestCount = pageConfig != null ? pageConfig.optInt("selectInterestLowerBound", 5) : 5;
        ApiClient.getVector(activity, vectorId, 0, new AnalyticsCallback(activity) {

            @Override
            public void onSuccess(String json, Response response) {
                response.code();
                try {
                    // Expects getVector.items[0] to hold a category and its items. The list gets
                    // the category first, then the items, then a 70dp margin entry.
                    JSONObject itemResult = new JSONObject(json);
                    JSONObject getVector = itemResult.getJSONObject("getVector");
                    JSONArray items = getVector.getJSONArray("items");
                    JSONObject item = items.getJSONObject(0);

                    JSONObject category = item.getJSONObject("category");
                    ArrayList objs = TvUtils.jsonArrayToList(item.getJSONArray("items"));
                    objs.add(0, category);

                    // Add a margin in the end of list
                    JSONObject margin = new JSONObject();
                    try {
                        margin.put("type", "margin");
                        margin.put("height", TvUtils.dpToPx(activity, 70));
                        objs.add(margin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Update interests UI
                    activity.runOnUiThread(new InterestGridSetupTask(VectorPagerFragment.this, objs, skippable));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Without a grid the loading overlay is taken down, so the page stays usable.
                    new ContainerResetClickListener(VectorPagerFragment.this).onClick(overlayContainer);
                }
            }

            @Override
            public void reportFailure(Request request, Response response, String errorMsg, Throwable ex) {
                super.reportFailure(request, response, errorMsg, ex);
                // A failed request takes the overlay down the same way as a parse error, after the
                // base class reports the failure.
                new ContainerResetClickListener(VectorPagerFragment.this).onClick(overlayContainer);
            }
        });
    }

    /**
     * Chooses how the activity hides its action bar by whether the tab bar takes space.
     * hideActionBar is used when the bar is visible or invisible, hideActionBarPadding when it is
     * gone.
     */
    public final void navigateBack() {
        if (mTabPageLayout != null && mTabPageLayout.getVisibility() != View.GONE) {
            ((MainPage) activity).hideActionBar();
        } else {
            ((MainPage) activity).hideActionBarPadding();
        }
    }

    /**
     * Splits the picks and stores them, marks interest selection finished and closes the overlay.
     * It then either opens the team selection or ends a pending flow with one EventSignal.
     */
    public static void updateInterestList(VectorPagerFragment f) {
        ArrayList<JSONObject> selectedItems = f.tabData.selectedItems;
        ArrayList<JSONObject> interests = new ArrayList<>();
        ArrayList<JSONObject> events = new ArrayList<>();
        // Example: picks [interest A, content item C, multipleInterests with items [B, D]] give
        // interests [A, B, D] and events [C]. Items of any other type are dropped.
        for (int i = 0; i < selectedItems.size(); i++) {
            JSONObject obj = selectedItems.get(i);
            String type = obj.optString("type");
            if (type.equals("interest")) {
                interests.add(obj);
            } else if (TvUtils.isContentType(type)) {
                events.add(obj);
            } else if (type.equals("multipleInterests")) {
                JSONArray objs = obj.optJSONArray("items");
                if (objs != null) {
                    for (int j = 0; j < objs.length(); j++) {
                        JSONObject o = objs.optJSONObject(j);
                        if (o != null) {
                            interests.add(o);
                        }
                    }
                }
            }
        }

        // Both lists go to the worker, even when empty.
        LocalDataStore.postToWorker(new OnboardingSyncTask(f.activity, interests));

        LocalDataStore.postToWorker(new DialogWork(f.activity, events));

        // Mark interest selection as finished
        GuidePrefs.putBoolean(f.activity, "isSelectInterestFinished", true);
        if (f.overlayContainer != null) {
            f.overlayContainer.setVisibility(View.GONE);
            f.overlayContainer.removeAllViews();
            // Pending is raised only when an overlay existed, so the signal further down is posted
            // only in that case or when a flow was already pending.
            f.selectInterestPending = true;
        }

        // Show the NFL team selection when NFL was picked and the tab asks for it
        ArrayList<JSONObject> items = f.tabData.selectedItems;
        boolean shouldShow = false;
        try {
            // Requires the tab flag checkNFLInterests and a pick whose ref is "NFL". A missing tab
            // config throws, is logged and counts as no.
            if (f.tabConfigs.getJSONObject(f.currentTab).optBoolean("checkNFLInterests")) {
                for(int i = 0; i < items.size(); i++)
                    if (items.get(i).optString("ref").equals("NFL")) {
                        shouldShow = true;
                        break;
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (shouldShow) {
            if (f.tabConfigs.optJSONObject(f.currentTab) != null) {
                Boolean fullscreen = false;
                try {
                    fullscreen = f.tabConfigs.getJSONObject(f.currentTab).optBoolean("checkInterestsFullscreen");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Same overlay setup as showInterestPage, but with a fresh view and the team
                // vector; NflTeamsCallback handles the result.
                f.selectInterestView = LayoutInflater.from(f.activity).inflate(R.layout.select_interest_page, null);
                f.interestLoadingView = f.selectInterestView.findViewById(R.id.select_interest_loading_rl);
                f.interestContentView = f.selectInterestView.findViewById(R.id.select_interest_content_rl);
                f.interestRecyclerView = f.selectInterestView.findViewById(R.id.select_interest_rv);
                f.interestActionContainer = f.selectInterestView.findViewById(R.id.select_interest_action_rl);
                f.interestCustomizeText = f.selectInterestView.findViewById(R.id.select_interest_customize_tv);
                f.interestSkipText = f.selectInterestView.findViewById(R.id.select_interest_skip_tv);

                if (fullscreen) {
                    f.overlayContainer = ((MainPage) f.activity).getMainCheckPageContainer();
                } else {
                    f.overlayContainer = f.mVectorPagerCheckPageContainer;
                }
                f.overlayContainer.setVisibility(View.VISIBLE);
                f.overlayContainer.addView(f.selectInterestView);
                f.interestLoadingView.setAlpha(1.0f);
                f.interestLoadingView.setVisibility(View.VISIBLE);
                f.interestContentView.setVisibility(View.GONE);

                if (!fullscreen) {
                    if (f.mTabPageLayout.getVisibility() == View.VISIBLE) {
                        f.setBottomMargin(f.overlayContainer, true);
                    } else {
                        f.setBottomMargin(f.overlayContainer, false);
                    }
                }

                // The action area gets the dark gradient when the theme's primary color equals the
                // dark theme primary, and the light one otherwise.
                if (f.activity.getResources().getColor(TvUtils.resolveAttrResId(R.attr.themeColorPrimary, f.activity))
                        == f.activity.getResources().getColor(R.color.freetv_dark_theme_primary)) {
                    f.interestActionContainer.setBackground(f.activity.getDrawable(R.drawable.gradient_over_image_dark));
                } else {
                    f.interestActionContainer.setBackground(f.activity.getDrawable(R.drawable.gradient_over_image_light));
                }

                ApiClient.getVector(f.activity, "freetv_app_data_onboarding_NFLteams_us", 0, new NflTeamsCallback(f, f.activity));
            }
        } else {
            // Without a team page, a pending flow ends with one reload signal.
            if (f.selectInterestPending) {
                f.selectInterestPending = false;
                EventBus.getDefault().post(new EventSignal());
            }
        }
    }

    /**
     * Enables the button at minInterestCount picks or more. Below that, the listener is removed
     * and the text counts down. Example: with minimum 5 and 3 picks, remain is 2 and the plural
     * string is filled with "2"; with 4 picks the singular string is shown.
     */
    public static void updateInterestButton(VectorPagerFragment f) {
        if (f.tabData.selectedItems.size() >= f.minInterestCount) {
            f.interestCustomizeText.setOnClickListener(new SimpleClickListener(f, 8));
            f.interestCustomizeText.setBackgroundResource(R.drawable.bg_capsule_yellow);
            f.interestCustomizeText.setText(f.activity.getString(R.string.onboarding_start_customizing));
        } else {
            f.interestCustomizeText.setOnClickListener(null);
            int remain = f.minInterestCount - f.tabData.selectedItems.size();
            if (remain == 1) {
                f.interestCustomizeText.setText(f.activity.getString(R.string.select_interest_still_need_to_select));
            } else {
                f.interestCustomizeText.setText(String.format(f.activity.getString(R.string.select_interest_still_need_to_selects), String.valueOf(remain)));
            }
            f.interestCustomizeText.setBackgroundResource(R.drawable.bg_capsule_gray45);
        }
    }

    /**
     * Both selecting and clearing re-run the button updater that matches interestType; loading
     * changes are ignored.
     */
    public final OnboardingPage.OnboardingPageListener interestListener = new OnboardingPage.OnboardingPageListener() {
        @Override
        public void onItemSelected(JSONObject info) {
            if (interestType.equals("general")) {
                updateInterestButton(VectorPagerFragment.this);
            } else if (interestType.equals("NFL")) {
                updateNflButton(VectorPagerFragment.this);
            }
        }

        @Override
        public void onItemCleared(JSONObject info) {
            if (interestType.equals("general")) {
                updateInterestButton(VectorPagerFragment.this);
            } else if (interestType.equals("NFL")) {
                updateNflButton(VectorPagerFragment.this);
            }
        }

        @Override
        public void onLoading(boolean show) {

        }
    };

    /**
     * The team page needs only one pick to enable its button, which then routes through
     * DialogClickRouter.
     */
    public static void updateNflButton(VectorPagerFragment f) {
        if (f.tabData.selectedItems.size() >= 1) {
            f.interestCustomizeText.setOnClickListener(new DialogClickRouter(f, 7));
            f.interestCustomizeText.setBackgroundResource(R.drawable.bg_capsule_yellow);
        } else {
            f.interestCustomizeText.setOnClickListener(null);
            f.interestCustomizeText.setBackgroundResource(R.drawable.bg_capsule_gray45);
        }
    }
}
