/*
 * Routes a tap on a feed item, held as JSON, to the screen, player or link that its "type" field
 * selects, and reports the tap for tracking. setItem stores the item, and onClick then runs in a
 * fixed order. It checks connectivity, posts the item's trace events, builds a tracking map seeded
 * from the current vector source, dispatches on the type and finally queues an ItemClickTask.
 * createLogParams supplies play-trace data for the link and action paths. The context must be a
 * MainPage, because onClick and createLogParams cast it without a check.
 */
package app.carousel;

import android.content.Context;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import app.core.ApiClient;
import app.core.ChannelItem;
import app.core.FeedItem.TraceInfo;
import app.core.PlayHistoryCache;
import app.core.PreferenceStore;
import app.core.SchemeHandler;
import app.core.TvList;
import app.core.VectorSource;
import app.dialogs.DialogHelper;
import events.AdapterRefreshEvent;
import app.iaa.util.CarouselDimens;
import app.settings.EventTracker;
import app.settings.ItemClickTask;
import app.settings.LocalDataStore;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

import java.util.Iterator;

import live.free.tv.MainPage;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.InterestFragment;
import live.free.tv.fragments.SearchResultFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
    public final Context context;
    /**
     * Item read by onClick. For non-tweet items this is a private copy, so writes made during a
     * click (such as "isRead") change only this copy. For tweet items it is the caller's own
     * object, so writes such as "tweetLevel" reach the caller.
     */
    public JSONObject item;

    public ActionClickListener(Context context, JSONObject item) {
        this.context = context;
        setItem(item);
    }

    /**
     * Builds play-trace data with launch "list", the item's trace.itemPlay (or null when there is
     * no trace) and the fields that applySource takes from the page's current vector.
     */
    public final TraceInfo createLogParams() {
        VectorSource info = ((MainPage) context).getCurrentVector();
        TraceInfo params = new TraceInfo();
        params.launch = "list";
        JSONObject trace = item.optJSONObject("trace");
        params.itemPlay = (trace != null) ? trace.optJSONObject("itemPlay") : null;
        params.applySource(info);
        return params;
    }

    /**
     * A null item is ignored, so the listener keeps whatever item it had before.
     */
    public final void setItem(JSONObject item) {
        if (item == null) return;

        if (item.optString("type").equals("tweet")) {
            this.item = item;
        } else {
            try {
                // Deep-copies the item by serialising and re-parsing it. If parsing fails, the
                // exception is printed and the previous item stays in place.
                this.item = new JSONObject(item.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Without a connection, only the network error dialog is shown. No trace events fire and
        // no tracking is posted.
        if (!ConnectionChangeReceiver.isConnected) {
            DialogHelper.createNetworkErrorDialog(context).show();
            return;
        }
        // An empty item or a missing "type" ends the click silently, also without tracking.
        if (!TvUtils.isNonEmptyObject(item)) return;

        final String itemType = item.optString("type");
        if (!TvUtils.isNotEmptyString(itemType)) return;

        JSONObject jsonObject = item;
        jsonObject.toString();
        // Default tracking map, used when the trace has no "itemClick" block.
        ArrayMap<String, Object> trackingParams = new ArrayMap<>();

        // Fire the trace events attached to the item
        JSONObject trace = item.optJSONObject("trace");
        if (trace != null) {
            if (trace.has("onClick")) {
                JSONArray events = trace.optJSONArray("onClick");
                // Each entry of trace.onClick is posted as its own fragment event, using its "id"
                // and its "arguments" turned into a map.
                for (int i = 0; i < events.length(); i++) {
                    JSONObject event = events.optJSONObject(i);
                    String eventId = event.optString("id");
                    JSONObject eventArgs = event.optJSONObject("arguments");
                    EventTracker.postFragmentEvent(context, eventId, TvUtils.jsonToArrayMap(eventArgs));
                }
            }
            if (trace.has("itemClick")) {
                // Replaces the whole map. The vector-source fields and "type" are therefore added
                // after this line so they are never lost.
                trackingParams = TvUtils.jsonToArrayMap(trace.optJSONObject("itemClick"));
            }
        }

        final MainPage activity = (MainPage) context;
        final VectorSource vectorInfo = activity.getCurrentVector();
        EventTracker.addVectorSourceParams(trackingParams, vectorInfo);
        trackingParams.put("type", item.optString("type"));

        // Link-like types. An "actionURL" takes precedence, and the "action" object is consulted
        // only when the URL is empty.
        if (itemType.equals("card") || itemType.equals("iaa") ||
                itemType.equals("display") || itemType.equals("push") ||
                itemType.equals("post")) {
            // Marks an unread post as read on this listener's item and asks adapters to refresh so
            // the change can be shown.
            if (itemType.equals("post") && !item.optBoolean("isRead")) { // Update read status
                try {
                    item.put("isRead", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new AdapterRefreshEvent());
            }

            String itemUrl = item.optString("actionURL");

            JSONObject action = item.optJSONObject("action");
            if (TvUtils.isNotEmptyString(itemUrl)) {
                // append optionals for in-app play event tracking
                if (itemUrl.startsWith("mbfreetv://play?")) {
                    String logParams = createLogParams().toString();
                    itemUrl = TvUtils.appendQueryParam(itemUrl, "mediaLogParams", logParams);
                }

                final boolean handled = PreferenceStore.handleUrl(context, itemUrl);
                // A URL that no registered scheme handles opens in the in-app browser dialog
                // instead.
                if (!handled) {
                    DialogHelper.createWebViewDialog(context, null, itemUrl, "inAppBrowser").show();
                }
                trackingParams.put("url", itemUrl);
            } else if (action != null) {
                JSONObject navigate = action.optJSONObject("navigate");
                if (navigate != null) {
                    String uri = "mbfreetv://navigate?";
                    Iterator<String> keys = navigate.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = navigate.optString(key);
                        uri += key + "=" + value + "&";
                    }
                    SchemeHandler.handleUri(context, Uri.parse(uri));
                }

                JSONObject play = action.optJSONObject("play");
                if (play != null) {
                    // "instantPlay" is read from the action object, not from "play". When present,
                    // its source and ref, plus the item's title and thumbnail, are written into
                    // the play object before launch.
                    JSONObject iab = action.optJSONObject("instantPlay");
                    if (iab != null) {
                        try {
                            String source = iab.optString("source");
                            String ref = iab.optString("ref");
                            String thumb = CarouselDimens.getThumbnailUrl(item);
                            String title = CarouselDimens.getMainTitle(item);
                            play.put("videoSource", source);
                            play.put("videoSourceRef", ref);
                            play.put("videoTitle", title);
                            play.put("videoThumbnail", thumb);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    TraceInfo params = createLogParams();
                    SchemeHandler.launchFromJson(context, play, params);
                }

                JSONObject open = action.optJSONObject("open");
                if (open != null) {
                    String uri = "mbfreetv://open?";
                    Iterator<String> keys = open.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = open.optString(key);
                        uri += key + "=" + value + "&";
                    }
                    SchemeHandler.handleUri(context, Uri.parse(uri));
                }

                JSONObject more = action.optJSONObject("more");
                if (more != null) {
                    // A "more" object is handled by a fresh listener, so it goes through the full
                    // onClick again. That includes the connectivity check, its own "type" dispatch
                    // and its own tracking post.
                    ActionClickListener clickListener = new ActionClickListener(context, more);
                    clickListener.onClick(v);
                }

                // The whole action object goes into tracking, whichever of its blocks actually
                // ran.
                trackingParams.put("action", action);
            }
        } else if (itemType.equals("section")) { // open section page
            VectorFragment fragment = activity.openVectorFragment();
            // When no vector fragment can be opened, the click ends here and tracking is skipped.
            // The same holds in the category, vector, search and interest branches.
            if (fragment == null) return;

            final String ref = item.optString("ref");
            final String vectorId = item.optString("vectorId");
            final String groupId = TvUtils.tabKeyFromId(activity.currentChannelId);
            fragment.vectorParams.tab = groupId;
            fragment.applyItemUpdate(item);
            // The fragment is tagged with the current channel's tab key and updated from the item
            // before the section request is sent, so results land in an already configured
            // fragment.
            ApiClient.getSection(context, fragment, ref, vectorId, 0);
            trackingParams.put("ref", ref);
            trackingParams.put("vectorId", vectorId);
        } else if (itemType.equals("category")) { // open category page
            VectorFragment fragment = activity.openVectorFragment();
            if (fragment == null) return;

            final String ref = item.optString("ref");
            final String vectorId = item.optString("vectorId");
            final String groupId = TvUtils.tabKeyFromId(activity.currentChannelId);
            fragment.vectorParams.tab = groupId;
            fragment.applyItemUpdate(item);
            ApiClient.getCategory(context, fragment, ref, vectorId, 0);
            trackingParams.put("ref", ref);
            trackingParams.put("vectorId", vectorId);
        } else if (itemType.equals("vector")) { // open vector page
            VectorFragment fragment = activity.openVectorFragment();
            if (fragment == null) return;

            String ref = item.optString("ref");
            String groupId = TvUtils.tabKeyFromId(activity.currentChannelId);
            fragment.vectorParams.tab = groupId;
            fragment.applyItemUpdate(item);
            // Vector pages are requested with at most 30 entries, starting from 0.
            final int limit = 30;
            ApiClient.getVectorWithGeolocation(context, fragment, ref, limit, 0);
            trackingParams.put("vectorId", ref);
        } else if (itemType.equals("searchResult")) {
            VectorFragment fragment;
            // New fragments are created only while the activity allows navigation. Otherwise
            // fragment stays null and the return below ends the click without tracking.
            if (!activity.canNavigate) {
                fragment = null;
            } else {
                fragment = new SearchResultFragment();
                activity.showFragment(fragment, true);
            }
            if (fragment == null) return;

            String category = item.optString("category");
            String query = item.optString("q");
            String pageToken = item.optString("pageToken");
            String groupId = TvUtils.tabKeyFromId(activity.currentChannelId);
            fragment.vectorParams.tab = groupId;
            fragment.applyItemUpdate(item);
            ApiClient.searchVideo(context, query, category, pageToken, fragment);
            trackingParams.put("searchCategory", category);
            trackingParams.put("searchQuery", query);
        } else if (itemType.equals("interest")) {
            InterestFragment fragment;
            if (!activity.canNavigate) {
                fragment = null;
            } else {
                fragment = new InterestFragment();
                activity.showFragment(fragment, true);
            }
            if (fragment == null) return;

            String interestId = item.optString("_id");
            String groupId = TvUtils.tabKeyFromId(activity.currentChannelId);
            fragment.vectorParams.tab = groupId;
            fragment.applyItemUpdate(item);
            ApiClient.getInterest(context, fragment, interestId);
            trackingParams.put("interestId", interestId);
            trackingParams.put("ref", item.optString("ref"));
            trackingParams.put("country", item.optString("country"));
        } else if (itemType.equals("interestsPage")) {
            InterestFragment fragment;
            if (!activity.canNavigate) {
                fragment = null;
            } else {
                fragment = new InterestFragment();
                activity.showFragment(fragment, true);
            }
            if (fragment == null) return;

            String groupId = TvUtils.tabKeyFromId(activity.currentChannelId);
            fragment.vectorParams.tab = groupId;
            fragment.applyItemUpdate(item);
            // The interests page request carries the interests saved on the device.
            ApiClient.getInterestsPage(context, fragment, LocalDataStore.loadInterests(context));
        } else if (itemType.equals("video")) { // play video
            // Trace "from" defaults to the current vector's tab and becomes "recommend" when the
            // item's meta has a recommend value. For example, in tab "news" with meta
            // {"recommend":"r1"}, the result is from="recommend" and recommend="r1".
            final ChannelItem channelItem = new ChannelItem(item);
            final TraceInfo params = new TraceInfo();
            params.launch = "list";
            if (vectorInfo != null) {
                params.tab = vectorInfo.tab;
                params.tabPage = vectorInfo.tabPage;
                params.from = vectorInfo.tab;
            }
            if (channelItem.meta != null && channelItem.meta.has("recommend")) {
                params.recommend = channelItem.meta.optString("recommend");
                params.from = "recommend";
            }

            channelItem.mergeTrace(params);

            PlayHistoryCache.loadRelatedVideos(context, null, "card", item);

            // When the item carries a play object, it is launched through the scheme handler using
            // a copy that also holds the whole item as "videoFallback". If building that copy
            // fails, the unmodified play object is used. Without a play object, the item plays
            // directly in the player container.
            JSONObject play = channelItem.data.optJSONObject("play");
            if (play != null) {
                try {
                    JSONObject playWithFallback = new JSONObject(play.toString());
                    playWithFallback.put("videoFallback", channelItem.toString());
                    SchemeHandler.launchFromJson(context, playWithFallback, params);
                } catch (JSONException e) {
                    e.printStackTrace();
                    SchemeHandler.launchFromJson(context, play, params);
                }
            } else {
                boolean autoplay = true;
                activity.playerContainer.playItem(null, channelItem, 0, true, autoplay);
            }

            trackingParams.put("episodeTitle", channelItem.getTitle());
            trackingParams.put("episodeRef", channelItem.ref);
            trackingParams.put("episodeSource", channelItem.source);
            trackingParams.put("from", params.from);
            trackingParams.put("tab", params.tab);
            trackingParams.put("tabPage", params.tabPage);
            // recommend is tracked only when non-empty, so tabs without recommendations add no
            // such key.
            if (!params.recommend.isEmpty()) {
                trackingParams.put("recommend", params.recommend);
            }
        } else if (TvUtils.isChannelType(itemType)) { // open channel page
            final TvList channel = new TvList(item);
            final TraceInfo params = new TraceInfo();
            params.launch = "list";
            if (vectorInfo != null) {
                params.tab = vectorInfo.tab;
                params.tabPage = vectorInfo.tabPage;
                params.from = vectorInfo.tab;
            }
            if (channel.meta != null && channel.meta.has("recommend")) {
                params.recommend = channel.meta.optString("recommend");
                params.from = "recommend";
            }
            channel.mergeTrace(params);

            JSONObject data = item;
            boolean showPlayBtn = data.optBoolean("shouldShowPlayButton");
            // The info overlay is used only when all four conditions hold: the remote
            // "channelInfoSettings" has enable=true, the channel has an info page, the item does
            // not ask for a play button, and the channel has no tvListId. Otherwise the channel
            // plays at once.
            final boolean showOverlay = SettingsStore.getJsonObject(context, "channelInfoSettings", "{}").optBoolean("enable")
                    && channel.infoPage && !showPlayBtn
                    && channel.tvListId == null;
            if (showOverlay) {
                // open channel info overlay
                ChannelInfoFragment fragment1 = activity.openChannelInfo(channel, null);
                // The overlay's tab info inherits the current vector's tab and page, then loads a
                // "channelInfo" request for this channel's id.
                VectorSource tabInfo = fragment1.tabInfo;
                if (vectorInfo != null) {
                    tabInfo.tab = vectorInfo.tab;
                    tabInfo.tabPage = vectorInfo.tabPage;
                }
                JSONObject data1 = new JSONObject();
                try {
                    data1.put("type", "channelInfo");
                    data1.put("channelId", fragment1.channel.itemId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tabInfo.load(data1);
            } else {
                activity.playerContainer.playChannel(channel);
            }

            // Overrides the raw item type set earlier, so every channel-like type is tracked as
            // "channel".
            trackingParams.put("type", "channel");
            trackingParams.put("channelType", channel.type);
            trackingParams.put("mainTitle", channel.getTitle());
            trackingParams.put("subTitle", channel.subTitle);
            trackingParams.put("ref", channel.ref);
            trackingParams.put("from", params.from);
            trackingParams.put("tab", params.tab);
            trackingParams.put("tabPage", params.tabPage);
            if (!params.recommend.isEmpty()) {
                trackingParams.put("recommend", params.recommend);
                String fromChannelRef = item.optString("fromChannelRef");
                if (TvUtils.isNotEmptyString(fromChannelRef)) {
                    trackingParams.put("fromChannelRef", fromChannelRef);
                }
            }
        } else if (itemType.equals("internal")) {
            String ref = item.optString("ref");
            // Maps each edit shortcut to a local-data screen number. For favorites, the number
            // depends on whether the action bar shows a favorite entry. An unknown ref opens
            // nothing but is still tracked.
            if (ref.equals("edit-favorites")) {
                if (SettingsCache.getActionBarSettings(context)
                        .optBoolean("shouldShowFavorite", false)) {
                    activity.showLocalData(2);
                } else {
                    activity.showLocalData(1);
                }
            } else if (ref.equals("edit-recentPlays")) {
                activity.showLocalData(3);
            } else if (ref.equals("edit-reminders")) {
                activity.showLocalData(4);
            } else if (ref.equals("edit-interests")) {
                activity.showLocalData(5);
            }
            trackingParams.put("ref", ref);
        } else if (itemType.equals("forum")) {
            String forumId = item.optString("forum");
            activity.openForumPage(forumId);
            trackingParams.put("forum", forumId);
        } else if (itemType.equals("tweet")) { // open comment threads page
            EventTracker.postInitEvent(context, item);

            JSONObject extra = item.optJSONObject("extra");
            JSONObject commentThread = null;
            String messageId = "";
            String replyTo = "";
            if (extra != null) {
                commentThread = extra.optJSONObject("commentThread");
                messageId = extra.optString("messageId");
                replyTo = extra.optString("replyTo");
            }
            if (commentThread == null) {
                commentThread = new JSONObject();
            }
            // A child tweet with a replyTo opens a reply to that target. Without one, the tweet is
            // marked level 1 and opened as a reply thread. Top-level tweets always open the reply
            // thread.
            if (item.optBoolean("isChildTweet")) {
                if (TvUtils.isNotEmptyString(replyTo)) {
                    activity.openCommentReply(item, commentThread, replyTo);
                } else {
                    try {
                        item.put("tweetLevel", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activity.openReplyToTweet(false, item, commentThread, messageId);
                }
            } else {
                activity.openReplyToTweet(false, item, commentThread, messageId);
            }

            trackingParams.put("commentThread", commentThread);
            trackingParams.put("messageId", messageId);
            if (TvUtils.isNotEmptyString(replyTo)) {
                trackingParams.put("replyTo", replyTo);
            }
        }

        // Every branch that did not return early ends here, including unknown types, which are
        // tracked with only "type" and the vector fields.
        EventTracker.getHandler(context).post(new ItemClickTask(context, trackingParams, 1));
    }
}
