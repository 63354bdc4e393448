/*
 * Runs a first-launch walkthrough for users in the favorite groups. When the sticky
 * client-settings event arrives, it fetches onboarding items, builds three auto-advancing intro
 * pages in a pager and, if items came back, lets the user pick categories and then favorite
 * channels. Pages live in one list. Later steps append to that list and notify the existing
 * adapter, and each page's action button works only once its minimum selection count is met. The
 * category step sends the selected refs to the server, which returns the channels for the favorite
 * page, and saving those marks onboarding finished. The activity receives events only between
 * onStart and onStop, counts visits, and reports time on screen and the finished flag on every
 * pause.
 */
package live.free.tv_us.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.synelix.commonlib.EventLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.free.tv_us.R;
import live.free.tv_us.classes.ApiResponseHandler;
import live.free.tv_us.classes.Channel;
import live.free.tv_us.classes.TvViewPager;
import live.free.tv_us.dialogs.DialogFactory;
import live.free.tv_us.services.events.ClientSettingsEvent;
import live.free.tv_us.services.events.FavoritesChangedEvent;
import live.free.tv_us.services.events.FavoritesRefreshEvent;
import live.free.tv_us.utils.Analytics;
import live.free.tv_us.utils.ApiClient;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.BadgeStore;
import live.free.tv_us.utils.FavoriteStore;
import live.free.tv_us.utils.UiUtils;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class OnboardingActivity extends AppCompatActivity {

    /**
     * Groups that get onboarding; for any other group value, receiveGetClientSettingsEvent closes
     * the activity at once.
     */
    private static final String[] favoriteModes = {"favorite", "favorite-play", "favorite-browse"};

    String tag = this.toString();
    Context context = this;
    TvViewPager mViewPager;
    /**
     * Ordered page list. The three intro pages come first, and the customizing flow appends the
     * category, favorite and finish pages at the end, so an index captured as pages.size() before
     * an add points at the page being added.
     */
    List<OnboardingPage> pages = new ArrayList<>();
    OnboardingPagerAdapter pagerAdapter;
    /**
     * Category items from the first server response. It starts empty, and its length at the time
     * addIntroPage runs decides whether the intro pages offer customizing or just finish.
     */
    JSONArray onboardingItems = new JSONArray();
    /**
     * Whole seconds on screen, summed over every resume/pause pair and reported as a running total
     * on each pause.
     */
    private long accumulatedSeconds = 0;
    private long resumeTimeSeconds = 0;
    /**
     * Set by finishAction or after favorites are saved; onPause reports it and stores it.
     */
    boolean finished = false;

    /**
     * Main-thread handler whose only posts are autoAdvanceRunnable, so
     * removeCallbacksAndMessages(null) on it cancels just the pending auto-advance.
     */
    Handler handler = new Handler();
    RelativeLayout mLoadingRelativeLayout;
    TextView mLoadingTextView;
    LinearLayout mIndicatorLinearLayout;
    TextView mActionTextView;

    Runnable finishAction;
    Runnable nextPageAction;
    OnboardingPage.PageItemListener pageItemListener;
    /**
     * Moves to the next page and wraps to the first: with three pages and current item 2, (2 + 1)
     * % 3 gives 0. It is posted 3000 ms after an intro page is shown.
     */
    Runnable autoAdvanceRunnable = new Runnable() {
        @Override
        public void run() {

            int next_item = (mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount();
            mViewPager.setCurrentItem(next_item);
        }
    };

    /**
     * Runs on the main thread. Because the subscription is sticky, it also receives a settings
     * event that was posted before onStart registered this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveGetClientSettingsEvent(ClientSettingsEvent event) {
        // The sticky event is removed first so that a later register in onStart does not deliver
        // it again and append a second set of intro pages.
        EventBus.getDefault().removeStickyEvent(ClientSettingsEvent.class);

        // get group
        String group = AppSettings.getGroup(context);
        // Arrays.asList(...).contains matches exact strings; a group not in favoriteModes,
        // including null, goes to the else branch and closes the activity.
        if (Arrays.asList(favoriteModes).contains(group)) {

            // get onboarding items from apiserver
            String group_onboarding = UiUtils.getSetting(context, "data_onboarding", AppSettings.getDefaultVectorId(context));
            AsyncHttpClient client = ApiClient.getClient(context);
            // No tags on this first request; the category step later calls the same builder with
            // the refs of the selected categories.
            String ua = ApiClient.buildOnboardingUrl(group_onboarding, null);
            ApiClient.request(client, ua, new ApiResponseHandler(context) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    super.onSuccess(statusCode, headers, response);
                    final String tag = OnboardingActivity.this.tag;

                    // show page - onboarding items
                    try {
                        // The items must be parsed before addIntroPage runs, since each intro page
                        // picks its label and action from onboardingItems at creation time. A
                        // parse failure leaves the array as it was, so the intro pages then get
                        // the plain start action.
                        String s = new String(response);
                        JSONObject json = new JSONObject(s);
                        json = json.getJSONObject("onboarding");
                        onboardingItems = json.getJSONArray("items");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // add recommend intro pages
                    addIntroPage(R.drawable.onboarding_intro1);
                    addIntroPage(R.drawable.onboarding_intro2);
                    addIntroPage(R.drawable.onboarding_intro3);

                    // add indicator items
                    mIndicatorLinearLayout.removeAllViews();
                    // One dot per page that exists now, which is the three intro pages. Pages
                    // appended later get no dot, and onPageChanged hides the row on non-intro
                    // pages.
                    for (int i = 0; i < OnboardingActivity.this.pages.size(); i++) {
                        IconicsImageView ciiv = new IconicsImageView(OnboardingActivity.this.context);
                        ciiv.setIcon(GoogleMaterial.Icon.gmd_brightness_1);
                        ciiv.setPaddingDp(3);
                        ciiv.setColor(getResources().getColor(R.color.freetv_blue));
                        ciiv.setLayoutParams(new RelativeLayout.LayoutParams(
                                UiUtils.dpToPx(OnboardingActivity.this.context, 13),
                                UiUtils.dpToPx(OnboardingActivity.this.context, 13)
                        ));
                        ciiv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ciiv.setAdjustViewBounds(true);

                        mIndicatorLinearLayout.addView(ciiv);
                    }

                    // setup page adapter
                    pagerAdapter = new OnboardingPagerAdapter(OnboardingActivity.this.context, OnboardingActivity.this.pages);
                    // Later steps append to pages and call notifyDataSetChanged on this adapter
                    // instead of creating a new one.
                    mViewPager.setAdapter(pagerAdapter);
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void a(int position, float positionOffset) {
                        }

                        @Override
                        public void b(int position) {
                            // Refreshes the indicator and action button for the given position. It
                            // then restarts the 3000 ms auto-advance timer only when that page is
                            // an intro page; a non-intro page schedules nothing.
                            OnboardingActivity.this.onPageChanged(position);

                            // auto switch next page if this is intro page
                            OnboardingPage onboardingPage = OnboardingActivity.this.pages.get(position);
                            if (onboardingPage.type == OnboardingPage.PAGE_INTRO) {
                                // Clearing first keeps at most one advance pending, so swiping by
                                // hand does not stack timers.
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(autoAdvanceRunnable, 3000);
                            }
                        }

                        @Override
                        public void a(int state) {
                        }
                    });

                    // 資料量OK, 顯示出來
                    if (pages.size() > 0) {
                        // onPageChanged is called directly so the indicator and action button are
                        // set for page 0 without relying on the listener.
                        mViewPager.setCurrentItem(0);
                        onPageChanged(0);

                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(autoAdvanceRunnable, 3000);

                        // The loading view stays up until the pages and the first timer are in
                        // place.
                        mLoadingRelativeLayout.setVisibility(View.GONE);
                    } else {
                        // no pages, close directly
                        finishAction.run();
                    }
                }

                @Override
                public void onFailure(
                        int statusCode,
                        Header[] headers,
                        byte[] errorResponse,
                        Throwable e
                ) {
                    // On failure the same three intro pages are built as on success, and
                    // onboardingItems is not touched. On a first request it is therefore empty, so
                    // every intro page gets the plain start label and finishAction.
                    super.onFailure(statusCode, headers, errorResponse, e);
                    final String tag = OnboardingActivity.this.tag;

                    // add intro page
                    addIntroPage(R.drawable.onboarding_intro1);
                    addIntroPage(R.drawable.onboarding_intro2);
                    addIntroPage(R.drawable.onboarding_intro3);

                    // add indicator items
                    mIndicatorLinearLayout.removeAllViews();
                    // Same dot row as the success path; the two copies must change together.
                    for (int i = 0; i < OnboardingActivity.this.pages.size(); i++) {
                        IconicsImageView ciiv = new IconicsImageView(OnboardingActivity.this.context);
                        ciiv.setIcon(GoogleMaterial.Icon.gmd_brightness_1);
                        ciiv.setPaddingDp(3);
                        ciiv.setColor(getResources().getColor(R.color.freetv_blue));
                        ciiv.setLayoutParams(new RelativeLayout.LayoutParams(
                                UiUtils.dpToPx(OnboardingActivity.this.context, 13),
                                UiUtils.dpToPx(OnboardingActivity.this.context, 13)
                        ));
                        ciiv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ciiv.setAdjustViewBounds(true);

                        mIndicatorLinearLayout.addView(ciiv);
                    }

                    // setup page adapter
                    pagerAdapter = new OnboardingPagerAdapter(OnboardingActivity.this.context, OnboardingActivity.this.pages);
                    mViewPager.setAdapter(pagerAdapter);
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void a(int position, float positionOffset) {
                        }

                        @Override
                        public void b(int position) {
                            // Same indicator refresh and intro-only auto-advance rule as the
                            // success path.
                            OnboardingActivity.this.onPageChanged(position);

                            // auto switch next page if this is intro page
                            OnboardingPage onboardingPage = OnboardingActivity.this.pages.get(position);
                            if (onboardingPage.type == OnboardingPage.PAGE_INTRO) {
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(autoAdvanceRunnable, 3000);
                            }
                        }

                        @Override
                        public void a(int state) {
                        }
                    });

                    // 資料量OK, 顯示出來
                    if (pages.size() > 0) {
                        // Same start-up sequence as the success path: show page 0, start the
                        // timer, then hide the loading view.
                        mViewPager.setCurrentItem(0);
                        onPageChanged(0);

                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(autoAdvanceRunnable, 3000);

                        mLoadingRelativeLayout.setVisibility(View.GONE);
                    } else {
                        // no pages, close directly
                        finishAction.run();

                    }
                }
            });
        } else {
            // 隱藏掉loading page直接關閉
            finishAction.run();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_activity);
        // Binding comes before showLoading below, which uses mLoadingTextView and
        // mLoadingRelativeLayout; no other code in this class assigns those fields.
        ButterKnife.bind(this);

        // finishAction must exist before onStart registers for the sticky settings event, because
        // addIntroPage captures its current value as the default intro action.
        finishAction = new Runnable() {
            @Override
            public void run() {
                // Setting finished before finish() lets the onPause that follows report and store
                // finish as true.
                OnboardingActivity.this.finished = true;
                OnboardingActivity.this.finish();
            }
        };
        // The same wrap-around step as autoAdvanceRunnable, but run directly by the customizing
        // flow. From category page 3 it moves to favorite page 4, and from 4 to finish page 5.
        nextPageAction = new Runnable() {
            @Override
            public void run() {
                // goto next page
                int next_item = (mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount();
                mViewPager.setCurrentItem(next_item);
            }
        };
        // Passed to the category and favorite pages. Each selection change re-evaluates the
        // current page's action button, so the button becomes active once enough items are chosen,
        // and then the change is logged.
        pageItemListener = new OnboardingPage.PageItemListener() {
            @Override
            public void onItemSelected(JSONObject item) {
                // check finish or not?
                OnboardingPage page = OnboardingActivity.this.pages.get(mViewPager.getCurrentItem());
                updateActionButton(page);

                // send analytics
                Map<String, Object> m = new HashMap<>();
                m.put("type", "item");
                m.put("status", "selected");
                // Category items are logged by title and content-type items by mainTitle; other
                // types log no content.
                if (item.optString("type").equals("category")) {
                    m.put("content", item.optString("title"));
                } else {
                    if (UiUtils.isContentType(item.optString("type"))) {
                        m.put("content", item.optString("mainTitle"));
                    }
                }
                // Maps the page type to an analytics name; a type outside these four leaves page
                // unset.
                if (page.type == OnboardingPage.PAGE_INTRO) {
                    m.put("page", "intro");
                } else if (page.type == OnboardingPage.PAGE_CATEGORIES) {
                    m.put("page", "categories");
                } else if (page.type == OnboardingPage.PAGE_FAVORITE) {
                    m.put("page", "favorite");
                } else if (page.type == OnboardingPage.PAGE_FAVORITE_FINISH) {
                    m.put("page", "favoriteFinish");
                }
                Analytics.logAction(OnboardingActivity.this.context, m);
            }

            @Override
            public void onItemDeselected(JSONObject item) {
                // check finish or not?
                OnboardingPage page = OnboardingActivity.this.pages.get(mViewPager.getCurrentItem());
                // Same button refresh and analytics mapping as onItemSelected, with status
                // deselected.
                updateActionButton(page);

                // send analytics
                Map<String, Object> m = new HashMap<>();
                m.put("type", "item");
                m.put("status", "deselected");
                if (item.optString("type").equals("category")) {
                    m.put("content", item.optString("title"));
                } else {
                    if (UiUtils.isContentType(item.optString("type"))) {
                        m.put("content", item.optString("mainTitle"));
                    }
                }
                if (page.type == OnboardingPage.PAGE_INTRO) {
                    m.put("page", "intro");
                } else if (page.type == OnboardingPage.PAGE_CATEGORIES) {
                    m.put("page", "categories");
                } else if (page.type == OnboardingPage.PAGE_FAVORITE) {
                    m.put("page", "favorite");
                } else if (page.type == OnboardingPage.PAGE_FAVORITE_FINISH) {
                    m.put("page", "favoriteFinish");
                }
                Analytics.logAction(OnboardingActivity.this.context, m);
            }
        };

        // show loading screen
        showLoading(context.getString(R.string.onboarding_loading));

        // get enter count
        int num_count = BadgeStore.getOnboardingCount(context);
        // The stored count is incremented before reporting, so a stored 2 becomes 3 and 3 is sent
        // as num_count.
        num_count += 1;
        BadgeStore.setOnboardingCount(context, num_count);

        // report kibanna
        Map<String, Object> data = new HashMap<>();
        data.put("num_count", num_count);
        // Null is passed as the last argument; nothing here reacts to the outcome of the report.
        ApiClient.report("http://log.tvapp.example/tvapp/onboardingStart", Analytics.buildParams(context, data), null);
        EventLogger.log("kibannaLog-onboardingStart");
    }

    @Override
    protected void onPause() {
        // add seconds
        long t = System.currentTimeMillis() / 1000;
        long diff = t - resumeTimeSeconds;
        accumulatedSeconds += diff;

        // report kibanna
        long num_seconds = accumulatedSeconds;
        // Sends the running total with the current finished flag. The flag is stored on every
        // pause, so it stays false until finishAction or the favorite step sets it.
        boolean finish = finished;

        Map<String, Object> data = new HashMap<>();
        data.put("num_time", num_seconds);
        data.put("finish", finish);
        ApiClient.report("http://log.tvapp.example/tvapp/onboardingTime", Analytics.buildParams(context, data), null);
        EventLogger.log("kibannaLog-onboardingTime");

        // save onboarding finished state
        BadgeStore.setOnboardingFinished(context, finish);

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Records the start of the visible interval that onPause adds to accumulatedSeconds.
        super.onResume();

        // record starttime
        resumeTimeSeconds = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky ClientSettingsEvent; by then onCreate has
        // built finishAction and the other runnables the handler uses.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Mirrors onStart, so no event reaches the activity while it is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending auto-advance post so autoAdvanceRunnable cannot touch the pager after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back shows the exit dialog instead of the default finish, so finished is not set here.
        DialogFactory.createExitDialog(context).show();
    }

    private void onPageChanged(int position) {
        // Guards against positions outside pages, such as -1 or an index past the end.
        if (position < 0 || position >= pages.size()) {
            return;
        }
        OnboardingPage page = pages.get(position);

        // update indicator
        if (page.type == OnboardingPage.PAGE_INTRO) {
            mIndicatorLinearLayout.setVisibility(View.VISIBLE);
            // Dot i is highlighted when i equals the position. This lines up because the intro
            // pages occupy indices 0 to 2, matching the three dots.
            for (int i = 0; i < mIndicatorLinearLayout.getChildCount(); i++) {
                if (i == position) {
                    UiUtils.setImageColor((ImageView) mIndicatorLinearLayout.getChildAt(i), context.getResources().getColor(
                            R.color.freetv_yellow));
                } else {
                    UiUtils.setImageColor((ImageView) mIndicatorLinearLayout.getChildAt(i), context.getResources().getColor(
                            R.color.white_alpha45));
                }
            }
        } else {
            mIndicatorLinearLayout.setVisibility(View.GONE);
        }

        // update action button
        updateActionButton(page);
    }

    /**
     * Hides the button when the page has no label. Otherwise the button is visible and clickable,
     * but it runs the page action only when at least minCount items are selected; below that it is
     * dimmed and a click only logs the attempt.
     */
    private void updateActionButton(OnboardingPage page) {
        if (page.actionLabel == null || page.actionLabel.equals("")) {
            mActionTextView.setVisibility(View.GONE);
        } else {
            mActionTextView.setVisibility(View.VISIBLE);
            // Each call replaces the click listener, so the listener matches the selection count
            // at the last refresh.
            if (page.items.size() >= page.minCount) {
                mActionTextView.setText(page.actionLabel);
                mActionTextView.setTextColor(context.getResources().getColor(R.color.white));
                mActionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // send analytics
                        Map<String, Object> m = new HashMap<>();
                        m.put("type", "actionBtn");
                        m.put("status", "enabled");
                        m.put("content", mActionTextView.getText());
                        if (page.type == OnboardingPage.PAGE_INTRO) {
                            m.put("page", "intro");
                        } else if (page.type == OnboardingPage.PAGE_CATEGORIES) {
                            m.put("page", "categories");
                        } else if (page.type == OnboardingPage.PAGE_FAVORITE) {
                            m.put("page", "favorite");
                        } else if (page.type == OnboardingPage.PAGE_FAVORITE_FINISH) {
                            m.put("page", "favoriteFinish");
                        }

                        // Analytics is logged before the page action runs, because that action may
                        // finish the activity or move to another page.
                        Analytics.logAction(OnboardingActivity.this.context, m);

                        // start action
                        page.actionRunnable.run();
                    }
                });
            } else {
                // count custom
                final int miss = page.minCount - page.items.size();
                // miss is how many more items are needed: minCount 3 with 1 selected gives 2,
                // shown through onboarding_select_more and logged as reason -2. With a minCount of
                // 1, the plain label stays and is only dimmed.
                if (page.minCount > 1) {
                    mActionTextView.setText(String.format(context.getString(R.string.onboarding_select_more), miss));
                } else {
                    mActionTextView.setText(page.actionLabel);
                }
                mActionTextView.setTextColor(context.getResources().getColor(R.color.white_alpha30));
                mActionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // send analytics
                        Map<String, Object> m = new HashMap<>();
                        m.put("type", "actionBtn");
                        m.put("status", "disabled");
                        m.put("content", mActionTextView.getText());
                        m.put("reason", "-" + String.valueOf(miss));
                        if (page.type == OnboardingPage.PAGE_INTRO) {
                            m.put("page", "intro");
                        } else if (page.type == OnboardingPage.PAGE_CATEGORIES) {
                            m.put("page", "categories");
                        } else if (page.type == OnboardingPage.PAGE_FAVORITE) {
                            m.put("page", "favorite");
                        } else if (page.type == OnboardingPage.PAGE_FAVORITE_FINISH) {
                            m.put("page", "favoriteFinish");
                        }
                        Analytics.logAction(OnboardingActivity.this.context, m);
                    }
                });
            }
        }
    }

    private void showLoading(String loadingText) {
        // Used at creation and again while the category selection is sent.
        mLoadingTextView.setText(loadingText);
        mLoadingRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one intro page whose button depends on onboardingItems at call time. When the array
     * is empty, the button gets the start label and finishAction; otherwise it gets the
     * customizing label and an action that appends the category page.
     */
    final void addIntroPage(int image_resid) {
        // get action label and action
        String action_label = context.getString(R.string.onboarding_start);
        // finishAction is read now, so it must already be assigned.
        Runnable action = finishAction;
        if (onboardingItems.length() > 0) {
            action_label = context.getString(R.string.onboarding_start_customizing);
            // Runs from any intro page and clears the handler so auto-advance cannot pull the user
            // off the new category page.
            action = new Runnable() {
                @Override
                public void run() {
                    // stop auto switch
                    handler.removeCallbacksAndMessages(null);

                    // add categories page
                    final int pageIndex = pages.size();
                    // pageIndex is read before the category page is added below, so it is that
                    // page's index, 3 after the three intro pages. This action locks paging, shows
                    // loading, logs the selection, stores browse favorites for the favorite-browse
                    // group, and sends the selected refs to the server to get the favorite
                    // channels.
                    Runnable categoryPageAction = new Runnable() {
                        @Override
                        public void run() {
                            // lock paging
                            mViewPager.setPagingEnabled(false);

                            // show loading view
                            showLoading(context.getString(R.string.onboarding_customizing_channels));

                            // do my favorites
                            List<JSONObject> itemArr = pages.get(pageIndex).items;

                            // send analytics
                            Analytics.logSelection(context, UiUtils.toJSONArray(itemArr), "categories");

                            // 操作影片資料 - 只有收藏在此模式下才做影片資料favorite
                            if (AppSettings.getGroup(context).equals("favorite-browse")) {
                                // build favorite data
                                JSONArray favarr = UiUtils.toJSONArray(itemArr);

                                // store to local
                                BadgeStore.setBrowseFavorites(context, favarr.toString());

                                // send event
                                EventBus.getDefault().removeStickyEvent(FavoritesChangedEvent.class);
                                // The sticky FavoritesChangedEvent is removed first. This whole
                                // step runs only for the favorite-browse group, whose favorites
                                // are the selected categories themselves.
                                EventBus.getDefault().c(new FavoritesChangedEvent(AppSettings.getDefaultVectorId(context)));
                            }

                            // update to server
                            String[] tags = new String[itemArr.size()];
                            // Each selected item's ref becomes a tag; an item without ref adds an
                            // empty string, because that is what optString returns.
                            for (int i = 0; i < itemArr.size(); i++) {
                                tags[i] = itemArr.get(i).optString("ref");
                            }

                            // get onboarding items from apiserver
                            final String group = UiUtils.getSetting(context, "data_onboarding", AppSettings.getDefaultVectorId(context));
                            AsyncHttpClient client = ApiClient.getClient(context);
                            // The same builder as the first request, now with tags, fetches the
                            // items for the favorite page.
                            String ua = ApiClient.buildOnboardingUrl(group, tags);
                            ApiClient.request(client, ua, new ApiResponseHandler(context) {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                                    super.onSuccess(statusCode, headers, response);
                                    final String tag = OnboardingActivity.this.tag;

                                    // update vector id to userdefault
                                    try {
                                        // The vector id comes from _id.vectorId when _id is an
                                        // object, otherwise from _id as a string:
                                        // {"_id":{"vectorId":"v1"}} gives v1, and {"_id":"v2"}
                                        // gives v2.
                                        JSONObject json = new JSONObject(new String(response));
                                        String vid;
                                        if (json.optJSONObject("_id") != null) {
                                            vid = json.optJSONObject("_id").optString("vectorId");
                                        } else {
                                            vid = json.optString("_id");
                                        }
                                        // A missing id yields an empty string through optString,
                                        // so the data_onboarding value is used instead.
                                        if (vid.equals("")) {
                                            vid = group;
                                        }

                                        // add vector id to onboarding items
                                        json = json.getJSONObject("onboarding");
                                        // A missing onboarding object or items array throws here
                                        // and reaches the catch before any page is added.
                                        final JSONArray onboarding_items = json.getJSONArray("items");
                                        // favarr is built from these items and vid, and it feeds
                                        // both the play-favorites store and the favorite page.
                                        JSONArray favarr = UiUtils.addVectorId(onboarding_items, vid);

                                        // 操作影片資料 - 只有收藏在此模式下才做影片資料favorite
                                        if (AppSettings.getGroup(context).equals("favorite-play")) {
                                            // build favorite data for 播放模式
                                            BadgeStore.setPlayFavorites(context, favarr.toString());

                                            // send event
                                            EventBus.getDefault().removeStickyEvent(FavoritesChangedEvent.class);
                                            // Only the favorite-play group stores these items as
                                            // play favorites; favorite-browse stored its
                                            // categories in the step before.
                                            EventBus.getDefault().c(new FavoritesChangedEvent(AppSettings.getDefaultVectorId(context)));
                                        }

                                        // add favorite channels
                                        final int pageIndex = pages.size();
                                        // pageIndex is read before favoritePage is added, so it is
                                        // that page's index, 4 in this flow. The action saves each
                                        // selection as a favorite, flags and signals a refresh if
                                        // anything was saved, sets finished, and moves to the
                                        // finish page.
                                        Runnable favoritePageAction = new Runnable() {
                                            @Override
                                            public void run() {
                                                // do my favorites
                                                List<JSONObject> itemArr = pages.get(pageIndex).items;

                                                // send analytics
                                                Analytics.logSelection(context, UiUtils.toJSONArray(itemArr), "favorite");

                                                // Each selected item is wrapped in a Channel and
                                                // added through FavoriteStore one at a time.
                                                for (int i = 0; i < itemArr.size(); i++) {
                                                    Channel c = new Channel(itemArr.get(i));
                                                    FavoriteStore.addFavorite(context, c);
                                                }

                                                // send event to remind home to reload
                                                if (itemArr.size() > 0) {
                                                    // With no selection nothing is flagged; the page's
                                                    // minCount of 1 keeps the button from running this
                                                    // action with zero items.
                                                    BadgeStore.setFavoritesUpdated(context, true);
                                                    EventBus.getDefault().removeStickyEvent(FavoritesRefreshEvent.class);
                                                    EventBus.getDefault().c(new FavoritesRefreshEvent());
                                                }

                                                // finished
                                                finished = true;

                                                // goto final page
                                                nextPageAction.run();
                                            }
                                        };
                                        // Unlike the category page's 100 dp and minimum of 3, this
                                        // page passes 150 dp and a minimum of 1.
                                        OnboardingPage favoritePage = new OnboardingPage(
                                                OnboardingPage.PAGE_FAVORITE,
                                                context.getString(R.string.onboarding_choose_favorite_title),
                                                context.getString(R.string.onboarding_choose_favorite_content),
                                                context.getString(R.string.onboarding_next),
                                                favoritePageAction,
                                                favarr,
                                                UiUtils.dpToPx(context, 150),
                                                1,
                                                pageItemListener
                                        );

                                        // add favorite finished page
                                        OnboardingPage favoriteFinishPage = new OnboardingPage(
                                                OnboardingPage.PAGE_FAVORITE_FINISH,
                                                context.getString(R.string.onboarding_choose_favorite_finish_title),
                                                context.getString(R.string.onboarding_choose_favorite_finish_content),
                                                context.getString(R.string.onboarding_start),
                                                finishAction,
                                                finishAction,
                                                R.drawable.onboarding_rocket_yours
                                        );

                                        // add pages
                                        pages.add(favoritePage);
                                        // Both pages are appended together, so the finish page
                                        // sits right after the favorite page, where nextPageAction
                                        // lands.
                                        pages.add(favoriteFinishPage);

                                        // notify pager adapter
                                        pagerAdapter.notifyDataSetChanged();

                                        // goto next page
                                        nextPageAction.run();

                                        // hide loading page
                                        mLoadingRelativeLayout.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        // A parse error hides the loading view so the user can
                                        // try again from the categories page.
                                        e.printStackTrace();
                                        mLoadingRelativeLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(
                                        int statusCode,
                                        Header[] headers,
                                        byte[] errorResponse,
                                        Throwable e
                                ) {
                                    // On failure the loading view is hidden so the user can try
                                    // again from the categories page.
                                    super.onFailure(statusCode, headers, errorResponse, e);
                                    final String tag = OnboardingActivity.this.tag;
                                    mLoadingRelativeLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    };

                    // add page
                    OnboardingPage categoryPage = new OnboardingPage(
                            OnboardingPage.PAGE_CATEGORIES,
                            context.getString(R.string.onboarding_choose_categories_title),
                            context.getString(R.string.onboarding_choose_categories_content),
                            context.getString(R.string.onboarding_next),
                            categoryPageAction,
                            onboardingItems,
                            UiUtils.dpToPx(context, 100),
                            3,
                            pageItemListener
                    );
                    // Appended after the intro pages. The pager then jumps to the last item to
                    // show this page and locks paging, so the user stays on it until the action
                    // runs.
                    pages.add(categoryPage);

                    // notify pager adapter
                    pagerAdapter.notifyDataSetChanged();

                    // goto this page
                    mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);

                    // prvent dismiss until select whate you like
                    mViewPager.setPagingEnabled(false);
                }
            };
        }

        // add intro page
        OnboardingPage page = new OnboardingPage(
                OnboardingPage.PAGE_INTRO,
                "",
                "",
                action_label,
                action,
                nextPageAction,
                image_resid
        );
        // During the first response, all three intro pages are added before the adapter is
        // created.
        pages.add(page);
    }
}
