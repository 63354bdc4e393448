/*
 * Shows one channel's detail page: a header with artwork, titles and action buttons, above a
 * ListView of typed info rows. onCreateView inflates the header, hides it and requests the channel
 * through ApiClient, handing the response handler this fragment and the activity. Rows live in the
 * shared items list. setDescription, addEpisodeOrProgramItems and buildItemList fill it in that
 * order, and it is then copied into the adapter; both EventBus handlers repeat the same order to
 * rebuild it. EventBus registration lasts from onStart to onStop, and viewStartTime with tabInfo
 * feeds the stats posted by reportViewStats.
 */
package live.free.tv.fragments;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.draritra.vlive.onboarding.ActionClickListener;
import app.draritra.vlive.ui.DeferredAction;
import app.draritra.vlive.ui.dialogs.fragments.ActionRunnable;
import app.draritra.vlive.ui.dialogs.fragments.DeferredActionRunnable;
import app.draritra.vlive.ui.dialogs.fragments.DialogCallback;
import app.draritra.vlive.ui.dialogs.fragments.DialogJob;
import app.core.ApiClient;
import app.core.BaseFragment;
import app.core.ChannelItem;
import app.core.ItemWithProgram;
import app.core.TvList;
import app.core.VectorSource;
import app.dialogs.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.ChannelUpdateEvent;
import events.ContactRegisteredEvent;
import player.handlers.TypedItemAdapter;
import infoitem.InfoItem;
import infoitem.ChannelAdItem;
import infoitem.DescriptionItem;
import infoitem.EmbeddedItem;
import infoitem.EpisodeItem;
import infoitem.MoreItem;
import infoitem.PostItem;
import infoitem.ProgramItem;
import infoitem.RecommendItem;
import infoitem.RedirectItem;
import infoitem.SectionHeaderItem;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.Settings2;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import live.free.tv.GlobalApplication;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelInfoFragment extends BaseFragment {

    /**
     * Channel to show; it must be set before onCreateView, which reads its itemId for the request.
     */
    public TvList channel;

    @BindView(R.id.fragment_channel_info_lv)
    ListView mListView;

    @BindView(R.id.fragment_channel_info_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both event handlers do nothing while this is null, so rebuilds only happen once it has been
     * assigned.
     */
    public TypedItemAdapter adapter;

    public FragmentActivity activity;
    public View headerView;
    public ImageView thumbnailImageView;
    public ImageView backgroundImageView;
    public TextView mainTitleTextView;
    public TextView subTitleTextView;
    public View actionButtonLayout;
    public View shareButtonLayout;
    public View playButtonView;
    public TextView subscriptTextView;
    public ImageView brandImageView;
    public TextView saveToUpdateTextView;
    public View reminderTimeLayout;
    public TextView relatedTimeTextView;
    public TextView absoluteTimeTextView;
    public ImageView mapButtonImageView;
    /**
     * Rows in display order, rebuilt in place by the methods below and then passed to
     * adapter.addAll.
     */
    public final ArrayList<InfoItem> items = new ArrayList<>();
    /**
     * Source elements for the episode or program block; rotateEpisodesToLastPlayed reorders this
     * list in place.
     */
    public List<ChannelItem> episodes = new ArrayList<>();
    /**
     * Tab and page details that reportViewStats copies into each stats event.
     */
    public final VectorSource tabInfo = new VectorSource();

    public static final int INITIAL_VALUE = 0;
    /**
     * Start of the current visible period in epoch milliseconds; reset on resume and whenever the
     * fragment is shown again.
     */
    public long viewStartTime = 0;
    public boolean hidden = false;

    /**
     * True makes buildItemList cut the episode block to its display count and append a MoreItem.
     * False keeps every row and adds the paid-video redirect row instead. The ChannelUpdateEvent
     * handler sets it to false.
     */
    public boolean episodesTruncated = true;
    /**
     * Rows in the trailing episode block: episodes or programs plus any EmbeddedItem and
     * ChannelAdItem rows inserted among them. buildItemList uses it to find where the block
     * starts.
     */
    public int episodeCount = INITIAL_VALUE;
    /**
     * Set once an EmbeddedItem is inserted; the ContactRegisteredEvent handler only rebuilds when
     * it is true.
     */
    public boolean embeddedAdded = false;
    public String pageId;
    /**
     * When true, onStart shows the email dialog once, if the popup conditions allow it, and then
     * clears the flag.
     */
    public boolean fullscreenPromptPending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_info, container, false);
        ButterKnife.bind(this, view);

        // The header is inflated without a parent so the ListView can take it as a header row; it
        // starts out GONE.
        headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_channel_info_header, null);
        thumbnailImageView = headerView.findViewById(R.id.fragment_channel_info_thumbnail_iv);
        backgroundImageView = headerView.findViewById(R.id.fragment_channel_info_background_iv);
        mainTitleTextView = headerView.findViewById(R.id.fragment_channel_info_main_title_tv);
        subTitleTextView = headerView.findViewById(R.id.fragment_channel_info_sub_title_tv);
        actionButtonLayout = headerView.findViewById(R.id.fragment_channel_info_action_button_ll);
        shareButtonLayout = headerView.findViewById(R.id.fragment_channel_info_share_button_ll);
        playButtonView = headerView.findViewById(R.id.fragment_channel_info_play_button_iv);
        subscriptTextView = headerView.findViewById(R.id.fragment_channel_info_subscript_tv);
        brandImageView = headerView.findViewById(R.id.fragment_channel_info_brand_iv);
        saveToUpdateTextView = headerView.findViewById(R.id.fragment_channel_info_save_to_get_update_tv);
        TextView nextUpdateTextView = headerView.findViewById(R.id.fragment_channel_info_next_update_tv);
        reminderTimeLayout = headerView.findViewById(R.id.fragment_channel_info_reminder_time_ll);
        relatedTimeTextView = reminderTimeLayout.findViewById(R.id.player_reminder_related_time_tv);
        absoluteTimeTextView = reminderTimeLayout.findViewById(R.id.player_reminder_absolute_time_tv);
        mapButtonImageView = headerView.findViewById(R.id.fragment_channel_info_map_button_iv);
        ImageView backImageView = headerView.findViewById(R.id.fragment_channel_info_back_iv);
        backImageView.setOnClickListener(new ActionClickListener(this, 7));

        mListView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);

        //network request
        mSwipeRefreshLayout.setEnabled(false);
        // The spinner shows while swipe-to-refresh is disabled, so it signals the pending channel
        // request and the user cannot pull to refresh.
        mSwipeRefreshLayout.setRefreshing(true);
        ApiClient.getChannel(activity, channel.itemId, new ChannelInfoResponseHandler(this, this.activity));

        return view;
    }

    /**
     * Posts one stats event describing how far the list was scrolled and how long it was visible.
     * It returns early when the fragment is not attached, because it needs the list and the
     * activity.
     */
    public final void reportViewStats() {
        if (!isAdded()) {
            return;
        }

        ArrayMap<String, Object> statsMap = new ArrayMap<>();
        statsMap.put("firstItemIndex", mListView.getFirstVisiblePosition());
        statsMap.put("lastItemIndex", mListView.getLastVisiblePosition());
        // Counts only content rows: with the header and a tmdb footer present, a ListView count of
        // 12 gives 10.
        int totalItemCount = mListView.getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
        statsMap.put("totalItemCount", totalItemCount);
        // Elapsed time in whole seconds, truncated: 4,999 ms reports 4.
        statsMap.put("time", (System.currentTimeMillis() - viewStartTime) / 1000L);
        statsMap.put("tab", tabInfo.tab);
        statsMap.put("tabPage", tabInfo.tabPage);
        statsMap.put("pageType", tabInfo.type);
        statsMap.put("pageInfo", tabInfo.params);
        EventTracker.postMapEvent(activity, statsMap);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so onResume and nudgeListView can tell whether the page is currently shown.
        this.hidden = hidden;
        if (!hidden) {
            viewStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A hidden fragment can still resume, so the timer restarts only when the page is actually
        // visible.
        if (!hidden) {
            viewStartTime = System.currentTimeMillis();
        }

        // Schedules a DeferredAction for this fragment on the main thread, 1.5 seconds later.
        GlobalApplication.postToMainDelayed(new DeferredAction(this, 10), 1500L);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the @Subscribe handlers only run while
        // the fragment is started.
        EventBus.getDefault().register(this);

        // The flag is cleared only when the dialog is actually shown. If the popup condition
        // refuses, the prompt stays pending for the next onStart.
        if (fullscreenPromptPending
                && EmsPopupConditions.shouldShowPopup(this.activity, "channelInfoEnterFullscreen", true)) {
            DialogHelper.createEditEmailDialog(
                    this.activity,
                    EmsPopupConditions.getEmailTitle(this.activity, "channelInfoEnterPrompt"),
                    EmsPopupConditions.getEmailMessage(this.activity, "channelInfoEnterPrompt"),
                    EmsPopupConditions.getEmailPositiveMessage(this.activity, "channelInfoEnterPrompt"),
                    EmsPopupConditions.getEmailNegativeMessage(this.activity, "channelInfoEnterPrompt"),
                    EmsPopupConditions.getDialogImage(this.activity, "channelInfoEnterPrompt"),
                    EmsPopupConditions.isCloseEnabled(this.activity, "channelInfoEnterPrompt"),
                    "channelInfo"
            ).show();
            fullscreenPromptPending = false;
        }
    }

    @Override
    public final void onStop() {
        // Unregistering before super.onStop stops the handlers from rebuilding rows once the
        // fragment is stopping.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Scrolls the list by one pixel, but only while the page is visible and its ListView is bound;
     * otherwise it does nothing.
     */
    public static void nudgeListView(ChannelInfoFragment channelInfoFragment) {
        if (!channelInfoFragment.hidden && channelInfoFragment.mListView != null) {
            channelInfoFragment.mListView.scrollBy(0, 1);
        }
    }

    /**
     * When bit 1 of playingOrder is set, rotates episodes in place so the last played episode
     * comes first, keeping the cyclic order. With no stored playback record, or when the checks
     * below fail, the rotation amount stays 0 and the order is unchanged.
     */
    public static void rotateEpisodesToLastPlayed(ChannelInfoFragment fragment) {
        int orderValue = fragment.channel.playingOrder;
        int numToRotate = 0;
        // Bit 1 test: a playingOrder of 2 or 3 qualifies, 0 or 1 does not.
        if ((orderValue >> 1 & 1) == 1) {
            JSONObject playbackRecord = LocalDataStore.getLastPlayedVideo(fragment.activity, fragment.channel.itemId);
            if (playbackRecord != null) {
                int lastPlayedIndex = TvUtils.indexOfSource(playbackRecord.optString("lastPlayedId"), fragment.episodes);
                // An id not found among the episodes falls back to index 0, which means no
                // rotation.
                if (lastPlayedIndex < 0) {
                    lastPlayedIndex = 0;
                }
                // Inside this branch playingOrder has bit 1 set, so it is never 1 and this default
                // is false. Only a playFirstIfNotViewed value in the channel data can make it
                // true.
                boolean playFirstIfNotViewed = fragment.channel.playingOrder == 1;
                if (fragment.channel.data.has("playFirstIfNotViewed")) {
                    playFirstIfNotViewed = fragment.channel.data.optBoolean("playFirstIfNotViewed");
                }
                // Rotation is skipped only when the first episode is unwatched and the channel
                // asks to play the first episode in that case. get(0) requires episodes to be
                // non-empty here.
                if (LocalDataStore.isWatched(fragment.activity, fragment.channel.itemId, fragment.episodes.get(0).itemId)
                        || !playFirstIfNotViewed || lastPlayedIndex == 0) {
                    numToRotate = lastPlayedIndex;
                }
            }
            // move the last played episode to the front of the list
            List<ChannelItem> episodes = fragment.episodes;
            // Rotating by size minus n moves index n to the front. With 5 episodes and n = 2 the
            // distance is 3, so order 0..4 becomes 2,3,4,0,1; n = 0 rotates by the full size and
            // leaves the list unchanged.
            Collections.rotate(episodes, episodes.size() - numToRotate);
        }
    }

    /**
     * Wires the header action button as a favorite toggle when the channel is already a favorite,
     * and as a reminder toggle otherwise. Each branch passes two callbacks bound to the button's
     * icon and label. A favorite channel also hides the save-to-get-updates hint.
     */
    public final void setupActionButtons() {
        TextView actionButtonTextView = actionButtonLayout.findViewById(R.id.action_button_tv);
        ImageView actionButtonImageView = actionButtonLayout.findViewById(R.id.action_button_iv);

        if (LocalDataStore.isFavorite(this.activity, channel.itemId)) {
            saveToUpdateTextView.setVisibility(View.INVISIBLE);
            DeferredActionRunnable deferredActionRunnable = new DeferredActionRunnable(this, actionButtonImageView, actionButtonTextView, 6);
            ActionRunnable actionRunnable = new ActionRunnable(this, actionButtonImageView, actionButtonTextView, 2);
            TvUtils.setFavoriteToggle(activity, actionButtonLayout, deferredActionRunnable, actionRunnable, "channelInfo", channel);
        } else {
            DialogCallback dialogCallback = new DialogCallback(this, actionButtonImageView, actionButtonTextView, 4);
            DialogJob dialogJob = new DialogJob(this, actionButtonImageView, actionButtonTextView, 3);
            TvUtils.setReminderToggle(activity, actionButtonLayout, dialogCallback, dialogJob, "channelInfo", channel);
        }
    }

    /**
     * Appends the rows that follow the episode block, and in truncated mode shortens that block
     * first. It relies on the block being the last episodeCount rows of items, which is how
     * addEpisodeOrProgramItems leaves it.
     */
    public final void buildItemList() {
        if (episodesTruncated) {
            int initialIndex = items.size();
            // Defaults to 5 episodes; defaultEpisodeDisplayCount in non-empty channel data
            // overrides it.
            int episodeDisplayCount = 5;
            if (TvUtils.isNonEmptyObject(channel.data)) {
                episodeDisplayCount = channel.data.optInt("defaultEpisodeDisplayCount", episodeDisplayCount);
            }
            if (episodeCount > episodeDisplayCount) {
                // Keeps the first episodeDisplayCount rows of the block and removes the rest. With
                // 20 rows, episodeCount 12 and a display count of 5, the block starts at 8,
                // indices 13 to 19 are cleared and a MoreItem follows.
                int startIndex = initialIndex - episodeCount + episodeDisplayCount;
                int endIndex = initialIndex;
                items.subList(startIndex, endIndex).clear();
                items.add(new MoreItem());
                episodesTruncated = true;
            } else {
                // A short block is left whole and the flag drops to false, so the next
                // buildItemList call adds the redirect row instead of truncating.
                episodesTruncated = false;
            }
        } else {
            // Add video redirect item
            JSONObject extra = channel.data.optJSONObject("extra");
            JSONObject raw;
            String videoUrl = "";
            // No redirect row is added unless the channel data holds extra.raw.paidVideoUrl.
            if (extra != null && (raw = extra.optJSONObject("raw")) != null) {
                videoUrl = raw.optString("paidVideoUrl");
            }

            if (TvUtils.isNotEmptyString(videoUrl)) {
                String videoTitle = channel.getTitle();
                String redirectUrl = "";
                JSONObject extra2 = channel.data.optJSONObject("extra");
                if (extra2 != null) {
                    JSONObject raw2 = extra2.optJSONObject("raw");
                    if (raw2 != null) {
                        redirectUrl = raw2.optString("paidVideoUrl");
                    }
                }
                // The source type falls back to channel.source only when extra or raw is absent; a
                // raw object without paidVideoSource yields an empty string through optString.
                String playerSourceType = channel.source;
                JSONObject extra3 = channel.data.optJSONObject("extra");
                if (extra3 != null) {
                    JSONObject raw3 = extra3.optJSONObject("raw");
                    if (raw3 != null) {
                        playerSourceType = raw3.optString("paidVideoSource");
                    }
                }
                items.add(new RedirectItem(activity, videoTitle, redirectUrl, playerSourceType));
            }
        }

        // Add trailers
        JSONArray trailers = TvUtils.isNonEmptyObject(channel.data) ? channel.data.optJSONArray("trailers") : null;
        // Trailers add a section header, one EpisodeItem per object entry (non-object entries are
        // skipped), then one ChannelAdItem. An empty array still adds the header and the ad.
        if (trailers != null) {
            String trailerHeader = activity.getString(R.string.info_trailers);
            items.add(new SectionHeaderItem(trailerHeader));
            for (int i = 0; i < trailers.length(); i++) {
                JSONObject obj = trailers.optJSONObject(i);
                if (obj != null) {
                    items.add(new EpisodeItem(activity, channel, new ChannelItem(obj)));
                }
            }

            items.add(new ChannelAdItem(activity, channel.itemId));
        }

        // Add recommend
        if (!channel.isCoupon) {
            // Coupon channels never get the recommend section.
            JSONObject recommend = channel.getRecommend();
            if (TvUtils.isNonEmptyObject(recommend)) {
                String recommendHeader = activity.getString(R.string.info_recommend);
                items.add(new SectionHeaderItem(recommendHeader));
                items.add(new RecommendItem(activity, recommend));
            }
        }

        JSONArray popularComments = TvUtils.isNonEmptyObject(channel.data) ? channel.data.optJSONArray("popularComments") : null;
        if (TvUtils.isNonEmptyArray(popularComments)) {
            String popularCommentsHeader = activity.getString(R.string.info_popular_comments);
            items.add(new SectionHeaderItem(popularCommentsHeader));
            for (int i = 0; i < popularComments.length(); i++) {
                JSONObject obj = popularComments.optJSONObject(i);
                if (!TvUtils.isNonEmptyObject(obj)) {
                    continue;
                }

                // Only entries of type post become rows; every other type is dropped.
                switch (obj.optString("type")) {
                    case "post":
                        items.add(new PostItem(activity, obj));
                }
            }
        }

        // Checking the footer count keeps the tmdb attribution footer from being added again on
        // each rebuild.
        if (channel != null && channel.attributions != null && channel.attributions.contains("tmdb") && mListView.getFooterViewsCount() == 0) {
            View tmdbView = LayoutInflater.from(activity).inflate(R.layout.infoitem_tmdb, null);
            tmdbView.setOnClickListener(null);

            mListView.addFooterView(tmdbView);
        }
    }

    /**
     * Appends a section header and one row per element, choosing program or episode rows from the
     * type of the first element and casting every element to that type. It resets and recounts
     * episodeCount, may place an EmbeddedItem after the first episode, then spreads ChannelAdItem
     * rows through the block. A null or empty list adds nothing and leaves episodeCount as it was.
     */
    public final void addEpisodeOrProgramItems(List<?> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // hide saveToUpdateText in infoHeader if there is only one item in list
        if (list.size() == 1) {
            if (saveToUpdateTextView != null) {
                saveToUpdateTextView.setVisibility(View.INVISIBLE);
            }
        }
        episodeCount = INITIAL_VALUE;
        if (list.get(0) instanceof ItemWithProgram) {
            items.add(new SectionHeaderItem(activity.getString(R.string.info_programs)));
            for (Object item : list) {
                ItemWithProgram iwp = (ItemWithProgram) item;
                items.add(new ProgramItem(activity, iwp));
                episodeCount++;
            }
        } else {
            // If the first element is of neither type, no rows are added and episodeCount is left
            // at 0.
            if (!(list.get(0) instanceof ChannelItem)) {
                return;
            }
            items.add(new SectionHeaderItem(this.activity.getString(R.string.info_episodes)));
            for (Object item2 : list) {
                ChannelItem ci = (ChannelItem) item2;
                items.add(new EpisodeItem(this.activity, this.channel, ci, 0));
                episodeCount++;
            }

            JSONObject emsSettings = Settings2.getEmsSettings(activity);
            JSONObject tmp = emsSettings.optJSONObject("channelInfoEmbedded");
            // The embedded row appears only when channelInfoEmbedded is enabled in the EMS
            // settings and no user email is stored.
            boolean shouldShowEmsPopup = tmp != null && tmp.optBoolean("enable")
                    && Settings2.getUserEmail(activity).isEmpty();
            if (shouldShowEmsPopup) {
                // insert the embedded item right after the first episode
                int position = -1;
                // Searches from the top for the first EpisodeItem; at least one exists because
                // episode rows were just added.
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.get(i);
                    if (item != null && item instanceof EpisodeItem) {
                        position = i;
                        break;
                    }
                }
                items.add(position + 1, new EmbeddedItem(this.activity));
                episodeCount++;
                embeddedAdded = true;
            }
        }
        // insert an ad item every 8 positions
        int blockStart = items.size() - episodeCount - 1;
        int start = 2;
        // With a single element, start becomes 2, which is past list.size(), so no ad is added.
        if (list.size() < 2) {
            start = list.size() + 1;
        }
        // Ads go at offsets 2, 10, 18 and so on after the header, each index taken in the list
        // already shifted by earlier inserts. For example, 10 episodes give ads at offsets 2 and
        // 10, and episodeCount ends at 12.
        for (int i2 = start; i2 <= list.size(); i2 += 8) {
            items.add(blockStart + i2, new ChannelAdItem(this.activity, this.channel.itemId));
            episodeCount++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelUpdateEvent event) {
        if (adapter != null) {
            episodesTruncated = false;
            items.clear();
            setDescription();
            addEpisodeOrProgramItems(episodes);
            // buildItemList must follow addEpisodeOrProgramItems because it finds the episode
            // block at the end of items.
            buildItemList();
            adapter.clear();
            adapter.addAll(items);
        }
    }

    public final void setDescription() {
        // Adds a description header and row only when the description plus its HTML suffix is
        // non-empty.
        String description = channel.description + channel.descriptionSuffixHtml;
        if (TvUtils.isNotEmptyString(description)) {
            items.add(new SectionHeaderItem(activity.getString(R.string.info_description)));
            items.add(new DescriptionItem(activity, description));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactRegisteredEvent event) {
        if (adapter != null && embeddedAdded) {
            items.clear();
            setDescription();
            addEpisodeOrProgramItems(episodes);
            buildItemList();
            adapter.clear();
            adapter.addAll(items);
        }
    }

    // Where the page was opened from, as MainPage.openChannelInfo was told.
    public String source;
}
