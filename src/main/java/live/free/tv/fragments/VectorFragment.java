/*
 * Shows one feed of cards, posts and carousels in a ListView, choosing its data source from the
 * type in vectorParams.vectorSource. loadFeed resets paging and read-state bookkeeping, then
 * loadByType either hands this fragment to ApiClient or builds items from local history and
 * favorites and passes them to addItems. addItems marks unread posts, splices in related cards
 * from play history, drops already-bound duplicates and calls updateAdapter, which expands
 * placeholder items into divider-plus-carousel sections through buildDisplayItems. The resumed and
 * hiddenState flags make loads wait until the page is on screen, and tryAutoPlay picks a visible
 * card for an inline preview when scrolling settles or the page resumes.
 */
package live.free.tv.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.carousel.ActionSheetModel;
import app.carousel.CardItem;
import app.carousel.CarouselAdapter;
import app.carousel.CarouselItem;
import app.carousel.CenterImageItem;
import app.carousel.CenterTextItem;
import app.carousel.DividerItem;
import app.carousel.EmptyItem;
import app.carousel.FeedAdapter;
import app.carousel.FeedItem;
import app.carousel.PostVectorItem;
import app.carousel.TweetFeedAdapter;
import app.carousel.TweetItem;
import app.iaa.util.CarouselDimens;

import app.draritra.vlive.ui.dialogs.fragments.MultiActionListener;
import app.draritra.vlive.ui.live.RoomClickListener;

import app.core.ApiClient;
import app.core.BaseFragment;
import app.core.EndlessScrollListener;
import app.core.PlayHistoryCache;
import app.core.VectorSource;

import app.push.PushNotification;
import app.push.PushUtils;

import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;


import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import live.free.tv.GlobalApplication;
import live.free.tv.MainPage;
import live.free.tv.player.PlayerContainer;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import events.AdapterRefreshEvent;
import events.ConnectionEvent;
import events.ContactRegisteredEvent;
import events.DataChangedEvent;
import events.EmptyListEvent;
import events.EventSignal;
import events.LikeEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VectorFragment extends BaseFragment {
    @BindView(R.id.fragment_vector_list_view)
    ListView mListView;

    @BindView(R.id.fragment_vector_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Nullable
    @BindView(R.id.header_vector_ll)
    LinearLayout mHeaderLinearLayout;

    @Nullable
    @BindView(R.id.fragment_vector_empty_view)
    View mEmptyViewForListView;

    @BindView(R.id.fragment_vector_message_vg)
    ViewGroup mMessageViewGroup;

    @BindView(R.id.fragment_vector_message_tv)
    TextView mMessageTextView;

    @BindView(R.id.fragment_vector_message_button_tv)
    TextView mMessageButtonTextView;

    public FragmentActivity activity;

    public FeedAdapter feedAdapter;
    /**
     * Raw feed items in load order, before buildDisplayItems expands placeholders; the adapter is
     * always given a rebuilt list, never this one.
     */
    public List<FeedItem> items = Collections.synchronizedList(new ArrayList<>());
    /**
     * viewStartTime and pauseTime are wall-clock milliseconds stamped by handleVisibility; the gap
     * between them decides whether a returning page reloads.
     */
    public long viewStartTime = 0;
    public long pauseTime = 0;
    /**
     * resumed follows onResume and onPause, hiddenState follows onHiddenChanged; loadFeed defers
     * while either says the page is off screen.
     */
    public boolean resumed = false;
    public boolean hiddenState = false;
    public static final int INITIAL_STATE = 0;
    /**
     * loadingFeed makes a second loadFeed return while one is running; addItems and
     * setRefreshing(false) clear it. pendingReload is set when loadFeed is called while hidden or
     * paused, so the next handleVisibility(true) reloads.
     */
    public boolean loadingFeed = false;
    public boolean pendingReload = false;
    /**
     * Cleared when a page adds no new items, after which onAccept asks for nothing more.
     */
    public boolean hasMore = true;
    /**
     * Zero-based page counter: loadFeed resets it, and onAccept increments it before each
     * next-page request.
     */
    public int pageIndex = 0;
    public String pageToken = "";
    public String secondaryToken = "";
    /**
     * Description of the shown feed, filled by setSourceInfo or applyItemUpdate; the type in its
     * vectorSource picks the loader.
     */
    public final VectorSource vectorParams = new VectorSource();

    // Load more view on the bottom.
    public View footerView;
    public View loadMoreFooter;

    // onImpression traces already reported
    public final ArraySet seenImpressions = new ArraySet();

    // Last fetch time of this vector.
    // Posts created at or after it are new 'unread' content.
    public long lastFetchTime = 0;

    // Whether new posts are marked unread.
    public boolean filterReadItems = true;

    // Auto-playing video element logic
    public int autoplayIndex = -1;
    /**
     * Set by AutoplayScrollTask just before it scrolls. While it is set, tryAutoPlay skips the
     * card at autoplayIndex, and every tryAutoPlay scan clears it.
     */
    public boolean autoplayPending = false;

    // Records shown cards and reports their onImpression traces.
    public final ItemCallback impressionListener = new ItemCallback();

    /** The listener of this fragment's feed items, told of each item as it is bound. */
    public class ItemCallback implements FeedItem.Listener {
        public final VectorFragment getFragment() {
            return VectorFragment.this;
        }

        /**
         * Runs as the adapter binds each item. A bound card is removed from PlayHistoryCache and
         * its source key is added to feedAdapter.keys, which addItems and insertRelatedCards use
         * to skip items already shown. A card whose appearance subtitle equals one fixed string is
         * left out of both steps.
         */
        @Override public final void onItemBound(JSONObject data) {
            if (data.optString("type").equals("card")) {

                boolean suppressHistory = false;
                // A card missing appearance or subTitle throws here, leaving suppressHistory
                // false.
                try {
                    suppressHistory = data.getJSONObject("appearance")
                            .getString("subTitle")
                            .equals("FREECABLE TV Games");
                } catch(JSONException e) {}

                if (!suppressHistory) {
                    PlayHistoryCache.remove(data);
                    // apply to key comparison
                    feedAdapter.keys.add(TvUtils.buildSourceKey(data));
                }
            }

            JSONObject trace = data.optJSONObject("trace");
            if (trace == null) return;

            JSONArray onImpressions = trace.optJSONArray("onImpression");
            if (onImpressions == null) return;

            // Make sure record has not been seen
            String onImpressionStr = onImpressions.toString();
            // The whole onImpression array, serialised, is the dedupe key, so an item bound again
            // after scrolling back reports nothing. loadFeed clears the set, so a reload reports
            // again.
            if (seenImpressions.contains(onImpressionStr)) return;
            seenImpressions.add(onImpressionStr);

            // Make the call
            FragmentActivity activity = VectorFragment.this.activity;
            // Each entry posts one event named by its id, carrying its arguments plus the current
            // vector's source parameters.
            for (int i=0; i < onImpressions.length(); i++) {
                JSONObject entry = onImpressions.optJSONObject(i);
                String action = entry.optString("id");
                ArrayMap<String, Object> args = TvUtils.jsonToArrayMap(entry.optJSONObject("arguments"));
                // Extra - source vector
                EventTracker.addVectorSourceParams(args, ((MainPage) activity).getCurrentVector());
                EventTracker.postFragmentEvent(activity, action, args);
            }
        }
    }

    // Related cards are inserted every relatedSpacing items.
    public int relatedSpacing = 0;
    /**
     * Index in items where the next related card may go; insertRelatedCards sets it and loadFeed
     * resets it to 0. relatedSpacing stays 0 until loadFeed reads the config, which keeps
     * insertRelatedCards from running before the first load.
     */
    public int nextRelatedPosition = 0;
    /**
     * Guards insertRelatedCards against re-entry while it mutates a list.
     */
    public boolean insertingRelated = false;

    /**
     * Returns a new list in which every non-placeholder item keeps its order, and each EmptyItem
     * is replaced by the section its name asks for: recentPlays, favorites or pushCenter, each a
     * divider followed by a carousel. A placeholder with any other name, or whose section has no
     * entries, adds nothing. The style defaults to small and separator to true.
     */
    public final ArrayList<FeedItem> buildDisplayItems(final List<FeedItem> source) {
        // Copy of the source with placeholder items expanded.
        ArrayList<FeedItem> updateList = new ArrayList<>();

        // Replace placeholder items.
        for (int i=0; i < source.size(); i++) {
            FeedItem item = source.get(i);
            if (!(item instanceof EmptyItem)) {
                // Add non-placeholder items to the list.
                updateList.add(item);
                continue;
            }

            String name = item.getData().optString("name");
            String dividerTitle = item.getData().optString("title");
            String carouselSize = item.getData().optString("style", "small");
            boolean separator = item.getData().optBoolean("separator", true);

            // Build inject items based on name query.
            if (name.equals("recentPlays")) {
                ArrayList<FeedItem> dynamicItems = new ArrayList<>();
                try {
                    JSONArray recentPlays = new JSONArray();
                    try {
                        JSONArray cache = LocalDataStore.getRecentPlays(activity)
                                .getJSONArray("recentPlayedChannels");
                        // Walks the stored history from the end of the array, so its last entries
                        // lead the carousel; each one is tagged with vectorName history.
                        for (int j=cache.length()-1; j>=0; j--) {
                            JSONObject updateData = cache.getJSONObject(j);
                            updateData.put("vectorName", "history");
                            recentPlays.put(updateData);
                        }
                    }
                    catch(JSONException e) {
                        // A missing recentPlayedChannels array lands here, keeping whatever was
                        // collected before the failure; an empty result builds no section.
                        e.printStackTrace();
                    }
                    // Remove invalid types
                    JSONArray cleaned = new JSONArray();
                    // Keeps only objects whose type TvUtils.isContentType accepts; non-object
                    // entries are dropped as well.
                    for (int j=0; j<recentPlays.length(); j++) {
                        JSONObject obj = recentPlays.optJSONObject(j);
                        if (obj != null && TvUtils.isContentType(obj.optString("type"))) {
                            cleaned.put(obj);
                        }
                    }
                    if (cleaned.length() != 0) {
                        // We have some items to show.
                        String title = dividerTitle;
                        // With no title in the placeholder, the default continue-watching string
                        // is used, followed by a comma and the nickname if the user has edited
                        // one.
                        if (title == null || title.isEmpty()) {
                            title = activity.getString(R.string.divider_continue_watching);
                            if (Settings2.hasEditedNickname(activity)) {
                                title += ", " + Settings2.getUserNickname(activity);
                            }
                        }
                        JSONObject dividerData = new JSONObject();
                        dividerData.put("type", "divider");
                        dividerData.put("title", title);
                        dividerData.put("separator", separator);
                        TvUtils.addSectionItems(activity, dividerData, dynamicItems);

                        JSONObject carouselData = new JSONObject();
                        carouselData.put("type", "carousel");
                        carouselData.put("style", carouselSize);
                        carouselData.put("items", cleaned);
                        // set time progress
                        // 是否顯示播放進度
                        boolean shouldShowTimeProgress = SettingsStore
                                .getJsonObject(activity, "timeProgressSettings", "{}")
                                .optBoolean("enable");
                        // The flag comes from the timeProgressSettings JSON; a missing setting
                        // parses as an empty object and gives false.
                        carouselData.put("shouldShowTimeProgress",shouldShowTimeProgress);
                        TvUtils.addSectionItems(activity, carouselData, dynamicItems);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // Add the items to the list
                updateList.addAll(dynamicItems);
            }
            else if (name.equals("favorites")) {
                ArrayList<FeedItem> dynamicItems = new ArrayList<>();
                try {
                    // Uses the same reversed, tagged list that the favorites feed shows; the
                    // divider carries an internal more-action with ref edit-favorites.
                    JSONArray entries = getFavoritesArray();
                    if (entries.length() != 0) {
                        // We have some items to show.
                        String title = dividerTitle == null || dividerTitle.isEmpty() ?
                                activity.getString(R.string.divider_favorite) : dividerTitle;
                        JSONObject more = new JSONObject();
                        more.put("type", "internal");
                        more.put("title", activity.getString(R.string.sort_edit));
                        more.put("ref", "edit-favorites");

                        JSONObject dividerData = new JSONObject();
                        dividerData.put("type", "divider");
                        dividerData.put("title", title);
                        dividerData.put("more", more);
                        dividerData.put("separator", separator);
                        TvUtils.addSectionItems(activity, dividerData, dynamicItems);

                        JSONObject carouselData = new JSONObject();
                        carouselData.put("type", "carousel");
                        carouselData.put("style", carouselSize);
                        carouselData.put("items", entries);
                        TvUtils.addSectionItems(activity, carouselData, dynamicItems);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // Add the items to the list
                updateList.addAll(dynamicItems);
            }
            else if (name.equals("pushCenter")) {
                // Use item data field 'maxCount' or default.

                String title = dividerTitle == null || dividerTitle.isEmpty() ?
                        activity.getString(R.string.push_center) : dividerTitle;
                // maxCount defaults to 10 and expiredTime to 259200 seconds; both are read from
                // the placeholder's own data.
                final int maxItems = item.getData().optInt("maxCount", 10);

                // Remove push history older than time secs
                // Default 3 days, 259200 seconds
                long expiredTime = item.getData().optLong("expiredTime", 259200);

                ArrayList<FeedItem> dynamicItems = new ArrayList<>();
                try {
                    // Started from oldest, so lastly messages will be latest.
                    JSONArray pushHistory = PushUtils.getInstance().getPushHistory(activity);

                    // Build carousel items
                    JSONArray carouselItems = new JSONArray();
                    // Walks from the end of the history array and stops once maxItems cards are
                    // built. Example: maxCount 3 with five playable, unexpired entries yields the
                    // last three, newest first. Skipped entries do not count toward the limit.
                    for (int j=pushHistory.length()-1; j >= 0 &&
                            carouselItems.length() < maxItems; j--) {

                        JSONObject entry = pushHistory.getJSONObject(j);

                        PushNotification notification = new PushNotification(activity, entry);

                        // Convert input.
                        String actionURL = notification.getDeepLinkUri();
                        // Do not consider invalid action URLs.
                        if (!actionURL.startsWith("mbfreetv://play?")) continue;

                        // 訊息是否已逾期
                        boolean isMsgExpired = (System.currentTimeMillis() - notification.time) / 1000 >= expiredTime;
                        // Age is worked out in seconds because notification.time is milliseconds.
                        // Example: with the default 259200, a message exactly 3 days old or older
                        // is skipped, and one 2 days old is kept.
                        if (isMsgExpired)  continue;

                        JSONObject cardSpec = new JSONObject();
                        cardSpec.put("mainTitle",
                                notification.title + " " + notification.body);
                        cardSpec.put("thumbnail", notification.image);
                        cardSpec.put("subTitle", notification.getCategoryLabel());
                        JSONObject cardExtra = new JSONObject();
                        // created is stored in seconds, the same unit as lastFetchTime.
                        cardExtra.put("created", notification.time / 1000);

                        JSONObject pushItem = new JSONObject();
                        pushItem.put("type", "push");
                        pushItem.put("appearance", cardSpec);
                        pushItem.put("extra", cardExtra);

                        pushItem.put("category", notification.category);
                        pushItem.put("actionURL", actionURL);

                        carouselItems.put(pushItem);
                    }

                    if (carouselItems.length() != 0) {
                        // We have some items to show.
                        JSONObject dividerData = new JSONObject();
                        dividerData.put("type", "divider");
                        dividerData.put("title", title);
                        dividerData.put("separator", separator);
                        TvUtils.addSectionItems(activity, dividerData, dynamicItems);

                        JSONObject carouselData = new JSONObject();
                        carouselData.put("type", "carousel");
                        carouselData.put("style", carouselSize);
                        carouselData.put("items", carouselItems);
                        TvUtils.addSectionItems(activity, carouselData, dynamicItems);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // Add the items to the list
                updateList.addAll(dynamicItems);
            }
        }
        return updateList;
    }

    // Start loading feed items.
    public void loadByType() {
        JSONObject vectorSource = vectorParams.vectorSource;
        String vectorType = vectorSource.optString("type");
        if (vectorType.equals("section")) {
            String uri = vectorSource.optString("ref");
            String title = vectorSource.optString("vectorId");
            ApiClient.getSection(activity, this, uri, title, 0);
        }
        else if (vectorType.equals("category")) {
            String categoryPath = vectorSource.optString("ref");
            String title = vectorSource.optString("vectorId");
            ApiClient.getCategory(activity, this, categoryPath, title, 0);
        }
        else if (vectorType.equals("vector")) {
            // Setup correct number based on pageIndex.
            String tab = vectorParams.tab;
            String vectorId = vectorSource.optString("ref");
            if (tab.equals("programList")) {
                // The first load asks for (pageIndex + 1) pages' worth from offset 0: 80 rows per
                // page for programList tabs, 30 otherwise. Because loadFeed resets pageIndex to 0,
                // that is 80 or 30.
                ApiClient.getVectorWithGeolocation(activity, this, vectorId, (pageIndex + 1) * 80, 0);
            }
            else {
                ApiClient.getVectorWithGeolocation(activity, this, vectorId, (pageIndex + 1) * 30, 0);
            }
        }
        else if (vectorType.equals("recentPlays")) {
            ArrayList<FeedItem> newItems = new ArrayList<>();
            try {
                JSONArray entries = LocalDataStore.getRecentPlays(activity)
                        .optJSONArray("recentPlayedChannels");
                if (entries != null) {
                    for (int i=0; i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        // forceShowActionType makes each history row offer a remove action;
                        // favorites rows get favorite instead.
                        entry.put("forceShowActionType", "remove");
                        TvUtils.addSectionItems(activity, entry, newItems);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // History oldest at top, so reverse this
            Collections.reverse(newItems);
            addItems(newItems);
        }
        else if (vectorType.equals("favorites")) {
            ArrayList<FeedItem> newItems = new ArrayList<>();
            try {
                JSONArray entries = getFavoritesArray();
                if (entries.length() != 0) {
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        entry.put("forceShowActionType", "favorite");
                        TvUtils.addSectionItems(activity, entry, newItems);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            addItems(newItems);
        }
        else if (vectorType.equals("interest")) {
            String interestId = vectorSource.optString("_id");
            ApiClient.getInterest(activity, this, interestId);
        }
        else if (vectorType.equals("interestsPage")) {
            ApiClient.getInterestsPage(activity, this, LocalDataStore.loadInterests(activity));
        }
    }

    /**
     * Returns the stored favorites in reverse order, each object tagged with vectorName favorite.
     * Non-object entries are skipped, and an entry whose put fails is left out.
     */
    public final JSONArray getFavoritesArray() {
        JSONArray entries = LocalDataStore.getFavorites(activity);
        JSONArray updatedEntries = new JSONArray();
        for (int i=entries.length()-1; i >= 0; i--) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry == null) continue;
            try {
                entry.put("vectorName", "favorite");
                updatedEntries.put(entry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return updatedEntries;
    }

    /**
     * Appends a batch to the end of the feed. Walking the batch bottom-up, posts below the first
     * new one (created at or after lastFetchTime) are marked read, and that post and everything
     * above it unread. Example: lastFetchTime 150 and posts created 100, 200, 50 from top to
     * bottom: 50 is read, while 200 and 100 are unread.
     */
    public void addItems(ArrayList<FeedItem> newItems) {
        loadingFeed = false;
        // loadingFeed is cleared before the isAdded check, so a detached fragment does not stay
        // marked as loading.
        if (!isAdded()) return;
        // Check for read status flags.
        boolean applyFilter = filterReadItems;
        // Stays set only if the last item is a new post.
        boolean keepFilter = true;
        // Set at the first new post from the bottom, from there on up posts are unread.
        boolean markReadMode = false;
        for (int i=newItems.size()-1; i>=0; i--) {
            FeedItem item = newItems.get(i);
            if (item instanceof PostVectorItem) {
                JSONObject data = item.getData();

                if (applyFilter && !markReadMode) {
                    // Fetch and compare created times.
                    boolean isNewContent = false;
                    if (data != null && data.optString("type").equals("post")) {
                        JSONObject extra = data.optJSONObject("extra");
                        data = extra != null ? extra : data;
                        // When the post has extra, created is read from extra instead. A post with
                        // no created counts as 0 and is new only when lastFetchTime is also 0.
                        isNewContent = data.optLong("created") >= lastFetchTime;
                    }
                    if (isNewContent) {
                        markReadMode = true;
                    }
                }

                // Apply the flag value.
                PostVectorItem postItem = (PostVectorItem) item;
                try {
                    postItem.data.put("isRead", !markReadMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // keepFilter goes false unless the bottom item already turned markReadMode on.
            // Filtering carries on to the next page only when this page ended with a new post;
            // otherwise every post in later pages is marked read.
            if (!markReadMode && i == newItems.size() - 1) {
                keepFilter = false;
            }
        }
        filterReadItems = keepFilter;

        // Insert related cards from index 0
        insertRelatedCards("card", 0, newItems);

        // drop duplicate records
        for (Iterator<FeedItem> iter = newItems.iterator();
             iter.hasNext();) {
            FeedItem item = iter.next();
            String key = TvUtils.buildSourceKey(item.getData());
            // An item with an empty source key is never treated as a duplicate; keys holds the
            // cards the adapter has bound.
            if (!key.isEmpty() && feedAdapter.keys.contains(key)) {
                    iter.remove();
            }
        }

        // An empty batch, counted after duplicate removal, ends paging: hasMore goes false and the
        // footer hides.
        if (newItems.isEmpty()) {
            hasMore = false;
            if (loadMoreFooter != null) loadMoreFooter.setVisibility(View.INVISIBLE);
        }
        else {
            if (loadMoreFooter != null) loadMoreFooter.setVisibility(View.VISIBLE);
            mListView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new VectorLayoutListener(this));
        }
        // add new items
        items.addAll(newItems);

        // If items is still empty after the batch, the empty message is shown. For favorites and
        // history feeds that message is an item added to items, which updateAdapter then displays.
        if (items.size() == 0) {
            showMessage(MESSAGE_TYPE_EMPTY);
            if (loadMoreFooter != null) loadMoreFooter.setVisibility(View.INVISIBLE);
            // Attach custom empty view to bypass list view constraints
            mListView.setEmptyView(mEmptyViewForListView);
        } else {
            mListView.setEmptyView(null);
        }
        updateAdapter(items);
    }

    /**
     * Message kinds passed to showMessage and stored as the message view's tag; onResume reads the
     * tag back to tell whether the no-network banner is up.
     */
    private final int MESSAGE_TYPE_EMPTY = 1;
    private final int MESSAGE_TYPE_FETCH_ERROR = 2;
    private final int MESSAGE_TYPE_NO_NETWORK = 3;

    /**
     * Loaded from string resources in onCreate and used by showMessage for the empty favorites and
     * history placeholders.
     */
    public String favoriteTutorialMessage;
    public String emptyHistoryMessage;

    /**
     * Show message and image for different type,
     * e.g. fetch error, no network
     */
    public final void showMessage(int type) {
        // Returns early without an activity; every kind resets the app bar first.
        if (activity == null) return;
        ((MainPage) activity).resetAppBar();
        if (type == MESSAGE_TYPE_EMPTY) {
            // Favorites and history feeds show their empty state as an item inside the list; every
            // other feed uses the blue banner with no button.
            if (vectorParams.type.equals("favorites")) {
                // Empty favorite
                items.add(new CenterImageItem(activity, favoriteTutorialMessage,
                        activity.getResources().getDrawable(R.drawable.favorites_tutorial),
                        TvUtils.dpToPx(activity, 80),
                        TvUtils.dpToPx(activity, 20), TvUtils.dpToPx(activity, 20)));
            } else if (vectorParams.type.equals("recentPlays")) {
                // History tab
                items.add(new CenterTextItem(activity, emptyHistoryMessage,
                        TvUtils.dpToPx(activity, 180),
                        TvUtils.dpToPx(activity, 20)));
            } else {
                // Empty data
                mMessageTextView.setText(R.string.message_vector_empty);
                mMessageTextView.setTag(type);
                mMessageButtonTextView.setVisibility(View.GONE);
                mMessageViewGroup.setBackgroundResource(R.color.freetv_blue);
                mMessageViewGroup.setVisibility(View.VISIBLE);
            }
        } else if (type == MESSAGE_TYPE_FETCH_ERROR) {
            // The error and no-network banners share the retry handler, which reloads when
            // connected and shows no-network again otherwise; only the text and colour differ.
            View.OnClickListener clickListener = view -> retryLoad(this);
            mMessageTextView.setText(R.string.error_load_failed);
            mMessageTextView.setTag(type);
            mMessageButtonTextView.setText(R.string.error_load_failed_action);
            mMessageButtonTextView.setOnClickListener(clickListener);
            mMessageButtonTextView.setVisibility(View.VISIBLE);
            mMessageViewGroup.setBackgroundResource(R.color.freetv_yellow);
            mMessageViewGroup.setVisibility(View.VISIBLE);
        } else if (type == MESSAGE_TYPE_NO_NETWORK) {
            View.OnClickListener clickListener = view -> retryLoad(this);
            mMessageTextView.setText(R.string.error_no_connection);
            mMessageTextView.setTag(type);
            mMessageButtonTextView.setText(R.string.error_no_connection_action);
            mMessageButtonTextView.setOnClickListener(clickListener);
            mMessageButtonTextView.setVisibility(View.VISIBLE);
            mMessageViewGroup.setBackgroundResource(R.color.freetv_red);
            mMessageViewGroup.setVisibility(View.VISIBLE);
        }
    }

    // Shows or hides the page when the hidden state changes while resumed.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Captures the previous hidden state. Changes made while not resumed are only recorded
        // here, and onResume handles visibility itself.
        boolean isHidden = hiddenState;
        if (!resumed) {
            hiddenState = hidden;
            return;
        }
        // Only a real transition calls handleVisibility, so a repeated hidden or shown call
        // neither restamps the timers nor reloads.
        if (isHidden && !hidden) {
            hiddenState = hidden;
            handleVisibility(true);
        } else if (!isHidden && hidden) {
            hiddenState = hidden;
            handleVisibility(false);
        }
    }

    @Override
    public final void onPause() {
        // resumed is cleared first so a loadFeed fired during the pause defers. The hide path
        // stamps pauseTime and ends any preview, and swipe refresh stays off until onResume.
        resumed = false;
        boolean isHidden = hiddenState;
        if (!isHidden) {
            handleVisibility(false);
        }
        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumed is set before handleVisibility so a load it triggers is not deferred.
        resumed = true;
        boolean isHidden = hiddenState;
        if (!isHidden) {
            handleVisibility(true);
        }

        if(mSwipeRefreshLayout != null) {
            // Disables swipe-to-refresh for history feeds
            mSwipeRefreshLayout.setEnabled(
                    vectorParams == null || !vectorParams.isHistoryType());
        }

        // Load if network is available and message is no network.
        if (!ConnectionChangeReceiver.isConnected) {
            showMessage(MESSAGE_TYPE_NO_NETWORK);
        }
        else {
            // Reset to try again
            int messageType = mMessageTextView.getTag() != null ?
                    (Integer) mMessageTextView.getTag() : 0;
            // If the no-network banner is still showing now that the connection is back, reload;
            // otherwise schedule tryAutoPlay on the main thread 1500 ms later.
            if (mMessageTextView.isShown()
                    && messageType == MESSAGE_TYPE_NO_NETWORK) {
                loadFeed();
            } else {
                GlobalApplication.postToMainDelayed(() -> tryAutoPlay(this), 1500L);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The onEvent subscribers receive events only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * On show, stamps viewStartTime and reloads if a reload is pending, if more than 10 minutes
     * (600000 ms) have passed since the last hide, or if there are no items. Otherwise it adds
     * related cards further down. pauseTime starts at 0, so the first show always counts as
     * expired. On hide, it stamps pauseTime and ends any autoplay preview.
     */
    public final void handleVisibility(boolean visible) {
        if (visible) {
            viewStartTime = System.currentTimeMillis();

            boolean expired = viewStartTime - pauseTime > 10 * 60 * 1000;

            String vectorName = vectorParams.name;
            if (pendingReload) {
                loadFeed();
            } else if (expired) {
                loadFeed();
            } else if (items.isEmpty()) {
                loadFeed();
            } else {
                // Content area card is default type
                appendRelatedCards("card");
            }
        } else {
            pauseTime = System.currentTimeMillis();

            // Stop video preview if leaving the page
            if (isAdded()) {
                PlayerContainer playerContainer = ((MainPage) activity).playerContainer;
                if (playerContainer != null)
                    playerContainer.handleAutoplayEnd();
            }
        }
    }

    /**
     * Load feed items, populated in onEvent(JSONArray)
     */
    public void loadFeed() {
        // Guards run in order: detached, hidden or paused (deferred through pendingReload),
        // offline, user viewing content, invalid vector, and a load already running. Every early
        // exit except the detached and already-running ones turns the refresh spinner off. The
        // message banner is hidden and any preview ended before the deferral check.
        if (!isAdded()) {
            String vectorName = vectorParams.name;
            return;
        }
        if (mMessageViewGroup != null) mMessageViewGroup.setVisibility(View.GONE);
        // Stop video preview if reloading feed
        PlayerContainer playerContainer = ((MainPage) activity).playerContainer;
        if (playerContainer != null)
            playerContainer.handleAutoplayEnd();

        // Defer loading while hidden or paused
        if (hiddenState || !resumed) {
            // Will be fetched when visible
            String vectorName = vectorParams.name;
            setRefreshing(false);
            pendingReload = true;
            return;
        }
        pendingReload = false;

        // no network，hide RefreshLayout and show message view.
        if (!ConnectionChangeReceiver.isConnected) {
            String vectorName = vectorParams.name;
            showMessage(MESSAGE_TYPE_NO_NETWORK);
            setRefreshing(false);
            return;
        }

        // Do not load or switch vector when viewing some content
        boolean channelChangeEnable = SettingsStore.getBoolean(
                activity, "isUserViewingContent", false);
        // While the isUserViewingContent setting is true, nothing loads and nothing is marked
        // pending, because pendingReload was cleared above.
        if (channelChangeEnable) {
            String vectorName = vectorParams.name;
            setRefreshing(false);
            return;
        }

        if (!isValidVector()) {
            String vectorName = vectorParams.name;
            setRefreshing(false);
            return;
        }

        if (loadingFeed) {
            String vectorName = vectorParams.name;
            return;
        }
        String vectorName = vectorParams.name;
        // loadingFeed is set before anything is cleared, so a second call during the fetch returns
        // at the check above; notifyChanged posts a scroll to the top.
        loadingFeed = true;
        notifyChanged();

        // Clear saved items
        items.clear();

        // Reset the pagination all the time.
        hasMore = true;
        pageIndex = 0;
        pageToken = null;
        secondaryToken = null;
        if (loadMoreFooter != null) loadMoreFooter.setVisibility(View.INVISIBLE);

        // Reset seen records and placements
        seenImpressions.clear();
        nextRelatedPosition = 0;

        // Re-read config in case we just updated.
        JSONObject feedConfig = SettingsStore.getJsonObject(activity, "feedSettings", "{}");
        // The configured gap plus one. Example: relatedCardSpacing 4 gives 5, so
        // insertRelatedCards checks every fifth position; a missing setting gives 1, so every
        // position is checked.
        relatedSpacing = feedConfig.optInt("relatedCardSpacing") + 1;

        // Posts newer than the last fetch of this vector are shown as unread.
        String vectorKey = vectorParams.key;
        // With an empty key, lastFetchTime and filterReadItems keep their previous values and no
        // timestamp is saved.
        if (!vectorKey.isEmpty()) {
            JSONObject timestamps = new JSONObject();
            try {
                timestamps = new JSONObject(TvUtils.readFileText(activity,
                        SettingsCache.tabPageTimestampFile));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // lastFetchTime is read before the new time is written, so posts are compared with the
            // previous fetch of this vector. A key never saved reads as 0, which makes every post
            // new.
            lastFetchTime = timestamps.optLong(vectorKey);
            filterReadItems = true;

            // Save updated timestamps with new key once we begin fetching.
            long now = System.currentTimeMillis() / 1000;
            JSONObject updated = new JSONObject();
            try {
                updated = new JSONObject(TvUtils.readFileText(activity,
                        SettingsCache.tabPageTimestampFile));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The file is read again and rewritten with this vector's key set to the current
                // time in seconds.
                updated.put(vectorKey, now);
                TvUtils.writeFile(activity, SettingsCache.tabPageTimestampFile,
                        updated.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // new setup based on type
        loadByType();
    }

    /**
     * Visits positions start, start + relatedSpacing and so on, up to but not including the last
     * item. Before each ActionSheetModel whose extra has countableForRelatedVideos, it inserts a
     * card built from the next PlayHistoryCache entry of the type, and it stops when history runs
     * out. Returns false only on re-entry, unset spacing or empty history; otherwise true, even if
     * nothing was inserted.
     */
    public final boolean insertRelatedCards(final String type, final int start, List<FeedItem> items) {
        if (insertingRelated || relatedSpacing <= 0) return false;
        boolean historyEmpty;
        // The emptiness check synchronizes on PlayHistoryCache.class.
        synchronized (PlayHistoryCache.class) {
            historyEmpty = PlayHistoryCache.items.isEmpty();
        }
        if (historyEmpty) return false;
        // Start insertion process.
        insertingRelated = true;
        for (int i = start; i < items.size() - 1; i += relatedSpacing) {
            FeedItem existingItem = items.get(i);

            JSONObject data = existingItem.getData();
            if (data == null) continue;
            JSONObject extra = data.optJSONObject("extra");
            if (extra == null ||
                    !extra.optBoolean("countableForRelatedVideos")) continue;

            // Only consider card type
            if (!type.equals("card") || !(existingItem instanceof ActionSheetModel)) continue;
            // Take the next history entry not already in the feed.
            JSONObject anchor = PlayHistoryCache.takeByType(type);
            while (anchor != null) {
                String key = TvUtils.buildSourceKey(anchor);
                // History entries whose key is already in feedAdapter.keys are taken and discarded
                // until a new one turns up; an entry with an empty key is accepted.
                if (key.isEmpty() || !feedAdapter.keys.contains(key)) break;
                anchor = PlayHistoryCache.takeByType(type);
            }

            // Confirm we've retrieved an anchor.
            if (anchor == null) break;

            // Insert into list only.
            ActionSheetModel newItem = new ActionSheetModel(activity, anchor);
            items.add(i, newItem);
            // i moves past the inserted card so the next step counts from the original item.
            // Example: spacing 5, start 0, eligible at 0: the card goes to 0, the original moves
            // to 1, nextRelatedPosition becomes 6, and position 6 is checked next.
            i++;

            nextRelatedPosition = relatedSpacing + i;
        }
        insertingRelated = false;
        return true;
    }

    public final void appendRelatedCards(String type) {
        // Starts at nextRelatedPosition or the row after the last visible one, whichever is later;
        // the adapter is refreshed only when insertion actually ran.
        if (insertRelatedCards(type, Math.max(nextRelatedPosition, mListView.getLastVisiblePosition() + 1), items)) {
            refresh();
        }
    }

    public boolean isValidVector() {
        return TvUtils.isNonEmptyObject(vectorParams.vectorSource);
    }

    /**
     * Report the visible range and viewing time of the list.
     */
    public void reportScrollStats() {
        // totalItemCount leaves header and footer views out of the list count; time is whole
        // seconds since the page was last shown.
        if (!isAdded()) return;

        ArrayMap<String, Object> eventValueMap = new ArrayMap<>();
        eventValueMap.put("firstItemIndex", mListView.getFirstVisiblePosition());
        eventValueMap.put("lastItemIndex", mListView.getLastVisiblePosition());
        eventValueMap.put("totalItemCount", mListView.getCount()
                - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount());
        eventValueMap.put("time", (System.currentTimeMillis() - viewStartTime) / 1000);
        EventTracker.addVectorSourceParams(eventValueMap, vectorParams);
        EventTracker.postMapEvent(activity, eventValueMap);
    }

    @Override
    public void notifyChanged() {
        if (!isAdded()) return;
        // The scroll is posted to the list, so it runs on a later pass of the main thread.
        mListView.post(() -> scrollToTop(this));
        ((MainPage) activity).resetAppBar();
    }

    @Override
    public final void refresh() {
        // Rebuilds the display list from items; with no items the adapter is left as it is.
        if (isAdded() && !items.isEmpty()) {
            updateAdapter(items);
        }
    }

    /**
     * Binds views with ButterKnife. The load-more footer exists only for non-history feeds, so
     * loadMoreFooter stays null for history. addItems and loadFeed check it before use.
     */
    public final View initView(int layoutId, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        if (vectorParams.isHistoryType()) {
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            mSwipeRefreshLayout.setEnabled(true);
            // On non-history feeds, pull-to-refresh reruns loadFeed.
            mSwipeRefreshLayout.setOnRefreshListener(this::loadFeed);
        }
        EndlessScrollListener scrollListener = new EndlessScrollListener();
        // When scrolling settles, the scroll listener calls tryAutoPlay.
        scrollListener.scrollStateListener = top -> tryAutoPlay(this);
        // Resting at the bottom asks the paging listener set in onCreateView for the next page.
        scrollListener.pagingListener = top -> {
            // listener is read each time the callback fires, so assigning it in onCreateView after
            // initView returns still takes effect.
            if (!top && listener != null) listener.onAccept();
        };
        mListView.setOnScrollListener(scrollListener);
        if (!vectorParams.isHistoryType()) {
            // The footer is inflated with no parent and added to the list; loadMoreFooter is the
            // inner view whose visibility addItems and loadFeed toggle.
            footerView = LayoutInflater.from(activity).inflate(R.layout.listview_load_more_footer, null);
            loadMoreFooter = footerView.findViewById(R.id.load_more_cl);
            mListView.addFooterView(footerView);
        }
        return view;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (feedAdapter != null) {
            // Re-notifying lets rows rebind under the new configuration.
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity is cached here for use throughout the class; before onCreate it is null, which
        // showMessage checks.
        activity = getActivity();

        favoriteTutorialMessage = activity.getApplicationContext().getString(R.string.message_favorite_tutorial_like);
        emptyHistoryMessage = activity.getApplicationContext().getString(R.string.message_history_empty);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView has to run first because it binds mListView and the other views that everything
        // below uses.
        View rootView = initView(R.layout.fragment_vector, inflater, container);

        // Empty view:
        mListView.setEmptyView(mEmptyViewForListView);

        // The adapter is created from the current items, which may be empty, and is given
        // impressionListener.
        setupAdapter();

        marker = new MultiActionListener(this, 11);
        // Load the next page when the end of the list is reached.
        listener = new BaseFragment.Listener() {
            @Override
            public final void onAccept() {
                if (vectorParams.isHistoryType()) return;

                if (hasMore) {
                    VectorSource vectorParams = VectorFragment.this.vectorParams;
                    JSONObject vectorSource = vectorParams.vectorSource;
                    if (vectorSource != null) {
                        pageIndex++;

                        // Load more based on the vector type.
                        String vectorType = vectorSource.optString("type");
                        if (vectorType.equals("section")) {
                            String uri = vectorSource.optString("ref");
                            String title = vectorSource.optString("vectorId");

                            ApiClient.getSection(activity, VectorFragment.this,
                                    uri, title, pageIndex * 30);
                        }
                        else if (vectorType.equals("category")) {
                            String categoryPath = vectorSource.optString("ref");
                            String title = vectorSource.optString("vectorId");

                            ApiClient.getCategory(activity, VectorFragment.this,
                                    categoryPath, title, pageIndex * 30);
                        }
                        else if (vectorType.equals("vector")) {
                            // Setup correct number based on pageIndex.
                            String tab = vectorParams.tab;
                            String vectorId = vectorSource.optString("ref");
                            if (tab.equals("programList")) {
                                ApiClient.getVectorWithGeolocation(activity,VectorFragment.this,
                                        vectorId, 80, pageIndex * 80);
                            }
                            else {
                                ApiClient.getVectorWithGeolocation(activity,VectorFragment.this,
                                        vectorId, 30, pageIndex * 30);
                            }
                        }
                    }
                }
            }

            @Override
            public final void onCancel() {

            }
        };
        // Time selector header for program lists
        final VectorSource vectorParams = this.vectorParams;
        // Builds 24 labels from 00:00 to 23:00, padding hours below 10 with a zero, and gives them
        // to the time button's click listener. The header layout is emptied first so only one
        // header remains.
        if (vectorParams.tab.equals("programList")) {
            View scheduleHeader = View.inflate(activity, R.layout.select_time_button_header, null);
            ArrayList<Pair<String, String>> items = new ArrayList<>();
            for(int i = 0; i < 24; i++) {
                if(i < 10) {
                    items.add(Pair.create("0" + String.valueOf(i) + ":00", "item"));
                } else {
                    items.add(Pair.create(String.valueOf(i) + ":00", "item"));
                }
            }

            RelativeLayout timeButtonRl = scheduleHeader.findViewById(R.id.select_time_rl);
            timeButtonRl.setOnClickListener(new RoomClickListener(7, this, items));
            mHeaderLinearLayout.removeAllViews();
            mHeaderLinearLayout.addView(scheduleHeader);
        }

        // 頻道公告
        JSONObject vectorSource = vectorParams.vectorSource;
        if(vectorSource != null) {
            JSONObject announcement = vectorSource.optJSONObject("announcement");
            if(announcement != null) {
                // 若沒有設定id，公告will always show up
                long announcementId = announcement.optLong("id");
                boolean isClosed = false;
                // Only a positive id can be closed. closedAnnouncementIds is stored as a JSON
                // array string and parsed here; an unreadable value counts as an empty array.
                if(announcementId > 0) {
                    String closedAnnouncementIds = SettingsStore.getString(activity, "closedAnnouncementIds", "[]");
                    JSONArray closedAnnouncementIdsJsonArray;
                    try {
                        closedAnnouncementIdsJsonArray = new JSONArray(closedAnnouncementIds);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        closedAnnouncementIdsJsonArray = new JSONArray();
                    }
                    for(int i = 0; i < closedAnnouncementIdsJsonArray.length(); i++) {
                        if(announcementId == closedAnnouncementIdsJsonArray.optLong(i)) {
                            isClosed = true;
                            break;
                        }
                    }
                }

                // An open announcement becomes a list header with its content text and a close
                // button; hideBottomMargin sets the root view's bottom margin to 0.
                if(!isClosed) {
                    View announcementView = inflater.inflate(R.layout.announcement_view, null);
                    final View announcementRootView = announcementView.findViewById(R.id.announcement_view_cl);
                    TextView contentTextView = announcementView.findViewById(R.id.announcement_view_content_tv);
                    final ImageView closeImageView = announcementView.findViewById(R.id.announcement_view_close_iv);

                    TvUtils.setTextOrHide(contentTextView, announcement.optString("content"));
                    closeImageView.setOnClickListener(
                            new AnnouncementCloseListener(this, announcementView, announcementId));

                    if(announcement.optBoolean("hideBottomMargin")) {
                        RelativeLayout.LayoutParams contentLayoutParams =
                                (RelativeLayout.LayoutParams) announcementRootView.getLayoutParams();
                        contentLayoutParams.bottomMargin = 0;
                        announcementRootView.setLayoutParams(contentLayoutParams);
                    }

                    mListView.addHeaderView(announcementView);
                }
            }
        }

        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionEvent event) {
        // Losing the connection shows the no-network banner; regaining it reloads only if the feed
        // is empty.
        if(!event.connected) {
            showMessage(MESSAGE_TYPE_NO_NETWORK);
        } else if(items.isEmpty()) {
            // Happens when tab was loaded with no connection.
            loadFeed();
        }
    }

    /**
     * Both this and setSourceInfo load the given JSON into vectorParams.
     */
    public void applyItemUpdate(JSONObject newData) {
        vectorParams.load(newData);
    }

    public void setSourceInfo(JSONObject source) {
        vectorParams.load(source);
    }

    // Scroll to the divider picked by the scroll mode.
    public final void scrollToTarget(String scrollMode, String target) {
        if (!isAdded()) return;

        int requestedPosition = 0;
        // Default mode scans items from the bottom for the last divider whose timestamp is
        // non-zero and earlier than now in milliseconds. Example: a divider at 3 with a past time
        // and one at 9 with a future time give position 3. With no match the position stays 0.
        if (scrollMode.equals("default")) {
            Long threshold = System.currentTimeMillis();
            for (int i = items.size() - 1; i >= 0; i--) {
                if (!(items.get(i) instanceof DividerItem)) continue;
                Long timestamp = ((DividerItem) items.get(i)).timestamp;
                // Skip non-timestamped items.
                if (timestamp == 0) {
                    continue;
                } else if (timestamp >= threshold) {
                    continue;
                } else {
                    requestedPosition = i;
                    break;
                }
            }
        } else if (scrollMode.equals("button")) {
            // Determine the item index by matching divider header text.
            // Match first occurrence.
            for (int i = 0; i < items.size(); i++) {
                if (!(items.get(i) instanceof DividerItem)) continue;
                if (((DividerItem) items.get(i)).title.equals(target)) {
                    requestedPosition = i;
                    break;
                }
            }
        }
        if (requestedPosition >= 0) {
            // The chosen index is posted to the list inside a MultiTaskRunnable.
            mListView.post(new MultiTaskRunnable(VectorFragment.this, requestedPosition));
        }
        // Refresh the app bar visual state.
        ((MainPage) activity).resetAppBar();
    }

    public void updateAdapter(final List<FeedItem> source) {
        if (!isAdded()) return;
        // The adapter always gets a freshly expanded copy of source. vectorParams.visible works as
        // a one-shot flag: the first update after it is set scrolls in default mode and then
        // clears it.
        feedAdapter.setItems(buildDisplayItems(source));
        // Scroll once with the default mode.
        final VectorSource vectorParams = this.vectorParams;
        if (vectorParams.visible) {
            scrollToTarget("default", "");
            vectorParams.visible = false;
        }
    }

    public final void setupAdapter() {
        FeedAdapter adapter = new FeedAdapter(activity, buildDisplayItems(items));
        feedAdapter = adapter;
        adapter.listener = impressionListener;
        mListView.setAdapter(adapter);
    }

    /**
     * Turning refreshing off also clears loadingFeed, so the guard exits in loadFeed leave no load
     * marked as running.
     */
    public final void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
        if (!refreshing) {
            loadingFeed = false;
        }
    }

    // Show the selected time on the program list header.
    public final void setHeaderTitle(String title) {
        // Does nothing when detached, when the header layout is absent, or when it holds no time
        // label.
        if (!isAdded()) return;
        if (mHeaderLinearLayout == null) {
            return;
        }
        TextView titleTextView = mHeaderLinearLayout.findViewById(R.id.select_time_button_tv);
        if (titleTextView != null) titleTextView.setText(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSignal signal) {
        // Any EventSignal reloads the feed, subject to loadFeed's guards.
        loadFeed();
    }

    /**
     * Checks in order: a player container exists, the autoplay state allows play, the screen is in
     * portrait, previews are enabled in autoplayConfig, and the autoPlayMode setting and its
     * network condition allow it. It then ends any running preview and starts one for the first
     * visible card whose autoplay area the player container reports as VISIBLE.
     */
    public static void tryAutoPlay(VectorFragment vectorFragment) {
        PlayerContainer playerContainer = ((MainPage) vectorFragment.activity).playerContainer;

        if (playerContainer == null) return;

        int playState = playerContainer.getAutoplayState();
        // While the player is open, only autoplay state 1 goes on.
        if (((MainPage) vectorFragment.activity).playerContainer.playerOpen &&
                playState != 1) {
            return;
        }
        if (playState == 0) return;

        // If orientation is landscape return.
        if (TvUtils.getScreenOrientation(vectorFragment.activity) ==
                Configuration.ORIENTATION_LANDSCAPE) return;

        // 是否啟用預覽功能
        try {
            JSONObject autoplayConfig = SettingsStore.getJsonObject(
                    vectorFragment.activity, "autoplayConfig", "{}");
            // A config without previewPlayEnable makes getBoolean throw and lands in the catch, so
            // this check is passed.
            if (!autoplayConfig.getBoolean("previewPlayEnable")) return;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Mode 1 disables previews, mode 2 plays them on Wi-Fi only.
        int playMode = SettingsStore.getInt(0, vectorFragment.activity, "autoPlayMode");
        if (playMode == 1) return;
        if (playMode == 2) {
            NetworkInfo networkInfo = ((ConnectivityManager) vectorFragment.activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            // No active network counts as not Wi-Fi.
            if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_WIFI) return;
        }
        ((MainPage) vectorFragment.activity).playerContainer.handleAutoplayEnd();

        boolean valid = false;
        RelativeLayout playerContainLayout = null;
        View playView = null;
        ActionSheetModel item = null;
        int autoplayIndex = -1;

        // Check visible list items to detect eligible available view item.
        int begin = vectorFragment.mListView.getFirstVisiblePosition();
        ArrayList<FeedItem> items = vectorFragment.feedAdapter.items;
        // Child i of the list is paired with adapter position first-visible + i; the loop stops at
        // the child count or at the end of the adapter's items.
        for (int i=0; i < vectorFragment.mListView.getChildCount() &&
                begin + i < items.size(); i++) {
            // Skip the item being scrolled to
            if(vectorFragment.autoplayPending && (begin + i) == vectorFragment.autoplayIndex) {
                continue;
            }
            FeedItem vectorItem = items.get(begin + i);
            // Skip cards showing an ad
            if (vectorItem instanceof CardItem && ((CardItem) vectorItem).adShown) continue;

            if (vectorItem instanceof ActionSheetModel) {
                View transView = vectorFragment.mListView.getChildAt(i);
                RelativeLayout autoplayLayout = transView.findViewById(R.id.vectoritem_card_autoplay_rl);
                if (((MainPage) vectorFragment.activity).playerContainer.getAutoplayVisibility(
                        transView, autoplayLayout, begin + i) == View.VISIBLE) {
                    valid = true;
                    item = (ActionSheetModel) vectorItem;
                    playerContainLayout = autoplayLayout;
                    playView = transView;
                    autoplayIndex = begin + i;
                    break;
                }
            }
        }
        // The pending flag is cleared after every scan, whether or not a card was found.
        vectorFragment.autoplayPending = false;
        if (valid) {
            // Play video
            try {
                // The data is copied by reparsing. The preview needs action.previewPlay with
                // source youtube and a non-empty ref; a card without these throws or fails the
                // check, and nothing plays.
                JSONObject data = new JSONObject(item.getData().toString());
                final JSONObject previewPlay = data.getJSONObject("action")
                        .getJSONObject("previewPlay");
                String source = previewPlay.optString("source");
                String ref = previewPlay.optString("ref");
                if (source.equals("youtube") && !ref.equals("")) {
                    // prepare onImpression trace for autoplay
                    app.core.FeedItem.TraceInfo trace = new app.core.FeedItem.TraceInfo();
                    trace.launch = "list";
                    trace.applySource(((MainPage) vectorFragment.activity).getCurrentVector());
                    app.core.FeedItem.TraceInfo onImpressTrace = new app.core.FeedItem.TraceInfo(trace.toString());

                    // autoplayIndex records the playing card; the AutoplayScrollTask handed to
                    // playPreview searches from the position after it.
                    vectorFragment.autoplayIndex = autoplayIndex;
                    ((MainPage) vectorFragment.activity).playerContainer.playPreview(playView,
                            playerContainLayout, new AutoplayScrollTask(vectorFragment, autoplayIndex + 1),
                            autoplayIndex, data, ref, onImpressTrace);
                    ((MainPage) vectorFragment.activity).playerContainer.setAdPlay(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void nudgeScroll(VectorFragment container) {
        if (container.resumed && container.mListView != null) {
            // Scrolls the list by one pixel, only while resumed and with a bound list.
            container.mListView.scrollBy(0, 1);
        }
    }

    // Retry from the message view button.
    public static void retryLoad(VectorFragment fragment) {
        if (!ConnectionChangeReceiver.isConnected) {
            // 3 is MESSAGE_TYPE_NO_NETWORK; when connected, the feed reloads instead and the list
            // takes focus.
            fragment.showMessage(3);
        } else {
            fragment.loadFeed();
            fragment.mListView.requestFocus();
        }
    }

    public static void scrollToTop(VectorFragment fragment) {
        // Selects position 0 with no offset from the top.
        fragment.mListView.setSelectionFromTop(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AdapterRefreshEvent event) {
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
        // Clear cached column layouts of carousels
        for (FeedItem item: items) {
            if (item instanceof CarouselItem) {
                CarouselAdapter adapter = ((CarouselItem) item).adapter;
                if (adapter != null && adapter.columnLayouts != null) {
                    adapter.columnLayouts.clear();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyListEvent event) {
        // Reloads only when items is empty.
        if(items.isEmpty()) {
            String vectorName = vectorParams.name;
            loadFeed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        feedAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeEvent event) {
        // For each tweet item with a reply adapter, finds the first reply whose message id matches
        // the event, stores the event's userLike on it and redraws only that row.
        for(FeedItem feedItem : items) {
            if(feedItem instanceof TweetItem) {
                TweetItem tweetItem = (TweetItem) feedItem;
                String messageId = event.messageId;
                TweetFeedAdapter tweetFeedAdapter = tweetItem.replyAdapter;
                if(tweetFeedAdapter == null) {
                    continue;
                }
                for(int i = 0; i < tweetFeedAdapter.getItemCount(); i++) {
                    JSONObject item = tweetFeedAdapter.items.optJSONObject(i);
                    if(item != null && CarouselDimens.getMessageId(item).equals(messageId)) {
                        int userLike = event.userLike;
                        try {
                            item.put("userLike", userLike);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tweetFeedAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactRegisteredEvent event){
        // A registered contact reloads the feed, subject to loadFeed's guards.
        loadFeed();
    }
}
