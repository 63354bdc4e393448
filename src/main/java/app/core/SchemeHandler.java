/*
 * Turns incoming links into in-app actions: playback, page navigation, dialogs, sharing, external
 * browsing, SDK calls and auth events. handleUri inspects the scheme and host. Web links either
 * become a play link or open an in-app web view, and the two custom schemes dispatch by host.
 * launchFromJson builds a play link from JSON and sends it back through handleUri, so both entry
 * points reach handlePlayUri for playback. Most branches cast the context to MainPage, so callers
 * are expected to pass the main activity. Several branches overwrite EventTracker fields before
 * they decide whether the link is usable.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import events.EmailVerificationEvent;
import app.draritra.vlive.DraritraSDK;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogCancelClickListener;
import app.dialogs.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import app.fennetia.sdk.FenneTiaSdk;
import oblanex.AppUtils;
import app.push.PushUtils;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import live.free.tv.GlobalApplication;
import live.free.tv.MainPage;
import live.free.tv.MainPageActionButtonShowRunnable;
import live.free.tv.fennetia.FenneTiaOnboardingFreeEntryDialog;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.LocalDataFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rewards.PointsManager;

public final class SchemeHandler {

    public static void launchFromJson(final Context context, JSONObject json, FeedItem.TraceInfo mediaLog) {
        if (json == null) {
            return;
        }
        String targetUrl = "mbfreetv://play?";
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String val = json.optString(key);

            targetUrl = TvUtils.appendQueryParam(targetUrl, key, val);
        }

        // The trace info travels as a serialized parameter, so handlePlayUri can rebuild an
        // equivalent TraceInfo; without it the play handler falls back to its scheme-launch
        // default.
        targetUrl = TvUtils.appendQueryParam(targetUrl, "mediaLogParams", mediaLog.toString());

        Uri uri = Uri.parse(targetUrl);
        // Going through handleUri instead of calling handlePlayUri directly still ends in
        // handlePlayUri through the "play" host; the boolean result is discarded.
        handleUri(context, uri);
    }

    /**
     * Reads the play parameters, fills in defaults and chooses one of four routes: channel info,
     * favorites lookup, direct open, or a server lookup of the channel within a vector. It returns
     * false only when no channel is given; otherwise it returns true at once, even when playback
     * depends on a later network callback.
     */
    public static boolean handlePlayUri(final Context context, Uri uri) {
        String channel = TvUtils.getDecodedQueryParam(uri, "channel");
        String video = TvUtils.getDecodedQueryParam(uri, "video");
        String country = TvUtils.getDecodedQueryParam(uri, "country");
        String vectorId = TvUtils.getDecodedQueryParam(uri, "vector");
        // A missing playingOrder becomes "-1". A present but non-numeric value makes
        // Integer.parseInt throw when the builder is filled below.
        String playingOrderString = TvUtils.getDecodedQueryParam(uri, "playingOrder");
        if (playingOrderString == null) {
            playingOrderString = "-1";
        }

        String source = TvUtils.getDecodedQueryParam(uri, "videoSource");
        if (source == null) {
            source = "";
        }

        String sourceRef = TvUtils.getDecodedQueryParam(uri, "videoSourceRef");
        if (sourceRef == null) {
            sourceRef = "";
        }

        String title = TvUtils.getDecodedQueryParam(uri, "videoTitle");
        if (title == null) {
            title = "";
        }

        String thumbnail = TvUtils.getDecodedQueryParam(uri, "videoThumbnail");
        if (thumbnail == null) {
            thumbnail = "";
        }

        String fallbackUrl = TvUtils.getDecodedQueryParam(uri, "videoFallback");
        if (fallbackUrl == null) {
            fallbackUrl = "";
        }

        String mediaLogParams = TvUtils.getDecodedQueryParam(uri, "mediaLogParams");
        if (mediaLogParams == null) {
            // The default trace JSON marks the playback as started from a scheme link.
            mediaLogParams = "{\"launch\":\"scheme\"}";
        }
        final FeedItem.TraceInfo mediaLog = new FeedItem.TraceInfo(mediaLogParams);

        String messageId = TvUtils.getDecodedQueryParam(uri, "messageId");
        if (messageId == null) {
            messageId = "";
        }

        String showChannelInfo = TvUtils.getDecodedQueryParam(uri, "channelInfo");
        String byEmailParam = TvUtils.getDecodedQueryParam(uri, "byEmail");
        // Boolean.valueOf gives true only for "true" in any letter case; null or any other text
        // gives false. The same holds for commentsOn and episodesOn.
        boolean byEmail = Boolean.valueOf(byEmailParam);

        String utmSource = TvUtils.getDecodedQueryParam(uri, "utm");

        String commentsOnParam = TvUtils.getDecodedQueryParam(uri, "commentsOn");
        boolean commentsOn = Boolean.valueOf(commentsOnParam);

        String episodesOnParam = TvUtils.getDecodedQueryParam(uri, "episodesOn");
        boolean episodesOn = Boolean.valueOf(episodesOnParam);

        // These tracker fields are written before the channel check, so even a link that is then
        // rejected replaces the previous utm source, with null when the parameter is absent.
        EventTracker.started = byEmail;
        EventTracker.utmSource = utmSource;

        // A missing or empty channel rejects the link; no builder, dialog or request is created.
        if (!TvUtils.isNotEmptyString(channel)) {
            return false;
        }

        final FeedItem.ItemBuilder playbackInfo = new FeedItem.ItemBuilder();
        playbackInfo.playingOrder = Integer.parseInt(playingOrderString);
        playbackInfo.source = source;
        playbackInfo.ref = sourceRef;
        playbackInfo.mainTitle = title;
        playbackInfo.thumbnail = thumbnail;
        // The fallback URL is carried in the builder's json field and is not parsed here.
        playbackInfo.json = fallbackUrl;
        playbackInfo.commentsOn = commentsOn;
        playbackInfo.episodesOn = episodesOn;
        playbackInfo.messageId = messageId;

        // The cache key built from vector and country selects the route below: "favorites", an
        // empty key or one containing "data" or "newsfeed", or any other key that requires a
        // server lookup.
        final String cacheKey = TvUtils.buildFeedCacheKey(context, vectorId, country);

        // channelInfo=on takes priority over every cache key. It posts a DeferredAction to the
        // main thread with only channel and video, so the playback builder and trace are unused on
        // this route.
        if (TvUtils.isNotEmptyString(showChannelInfo) && showChannelInfo.equals("on")) {
            DeferredAction openChannel = new DeferredAction(1, context, channel, video);
            GlobalApplication.postToMain(openChannel);
        } else if (cacheKey.equals("favorites")) {
            // Favorites are searched in order. The first entry whose ref or itemId equals the
            // channel is played immediately and ends the method. Entries that are not JSON objects
            // are skipped.
            JSONArray favorites = LocalDataStore.getFavorites(context);

            for (int i = 0; i < favorites.length(); i++) {
                JSONObject jo = favorites.optJSONObject(i);
                if (jo != null) {
                    TvList tvChannel = new TvList(jo);
                    if (tvChannel.ref.equals(channel) || tvChannel.itemId.equals(channel)) {
                        ((MainPage) context).playerContainer.playChannel(tvChannel);
                        return true;
                    }
                }
            }

            // Reached only when no favorite matched. The dialog has a single OK button whose
            // listener closes it.
            View view = DialogHelper.inflateBasicDialog(
                    context,
                    context.getString(R.string.dialog_channel_not_found_in_favorite_title),
                    context.getString(R.string.dialog_channel_not_found_in_favorite_message),
                    context.getString(R.string.dialog_button_ok),
                    null
            );
            BaseAlertDialog dialog = new BaseAlertDialog(context, "channelNotFoundInFavorite");
            dialog.setupContentView(view);
            TextView okBtn = view.findViewById(R.id.dialog_positive_tv);
            okBtn.setOnClickListener(new DialogCancelClickListener(dialog, 1));
            dialog.show();
        } else if (cacheKey.isEmpty() || cacheKey.contains("data") || cacheKey.contains("newsfeed")) {
            final MainPage main = (MainPage) context;
            main.playerContainer.openChannel(channel, video, false, playbackInfo, mediaLog);
        } else {
            // Any other key needs the server to resolve the channel inside that vector. A failed
            // request, a missing "getVector" object or an unparsable body all end in the same
            // channel-not-found dialog.
            AnalyticsCallback callback = new AnalyticsCallback(context) {
                @Override
                public void reportFailure(Request request, Response response, String errorMessage, Throwable cause) {
                    super.reportFailure(request, response, errorMessage, cause);
                    DialogHelper.createChannelNotFoundDialog(context).show();
                }

                @Override
                public void onSuccess(String response, Response raw) {
                    raw.code();
                    try {
                        // The body must be a JSON object that holds "getVector"; a JSONException
                        // from parsing falls into the catch below.
                        JSONObject data = new JSONObject(response).optJSONObject("getVector");
                        if (data == null) {
                            DialogHelper.createChannelNotFoundDialog(context).show();
                            return;
                        }
                        // optString returns an empty string when "_id" is missing, and the loader
                        // still receives it.
                        String id = data.optString("_id");
                        // The loader runs through runOnUiThread, so its UI work happens on the
                        // activity's thread whichever thread delivers the callback.
                        VectorLoadTask loader = new VectorLoadTask(context, id, video, playbackInfo, mediaLog);
                        ((Activity) context).runOnUiThread(loader);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogHelper.createChannelNotFoundDialog(context).show();
                    }
                }
            };

            OkHttpClient client = ApiClient.client;
            // The request asks for type "channel", with vectorId set to the cache key, ref set to
            // the requested channel and a limit of 0.
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("type", "channel");
            params.put("vectorId", cacheKey);
            params.put("ref", channel);
            params.put("limit", 0);
            ApiClient.sendGet(ApiClient.buildServiceUrl(context) + "&funcs=getVector", params, callback);
        }

        // True only means the link was accepted; playback may still fail later in the callback.
        return true;
    }

    /**
     * Returns true when a custom-scheme link was recognised and acted on. Web links return false
     * even when they were handled, and a missing scheme or an unknown scheme or host also returns
     * false.
     */
    public static boolean handleUri(final Context context, Uri uri) {
        String scheme = uri.getScheme();
        String host = null;

        if (scheme == null) {
            return false;
        }

        host = uri.getHost();

        if ("https".equals(scheme) || "http".equals(scheme)) {
            // For this host the last path segment names a channel. Dashes become colons, so a path
            // ending in "news-123" plays channel "news:123". An empty path returns false.
            if ("www.streamhub.example".equals(host)) {
                List<String> path = uri.getPathSegments();
                if (path.isEmpty()) {
                    return false;
                }
                String lastSegment = path.get(path.size() - 1);
                lastSegment = lastSegment.replace("-", ":");

                Uri playUri = Uri.parse(TvUtils.appendQueryParam("mbfreetv://play?", "channel", lastSegment));
                handlePlayUri(context, playUri);
            } else {
                // Any other web host opens in the in-app web view with an empty title.
                DialogHelper.createWebViewDialog(context, "", uri.toString(), "inAppBrowser").show();
            }

            // Both web cases report false, even after playback or the web view has started.
            return false;
        }

        // Both custom schemes share the same host handling; nothing below tells them apart.
        if (!"mbfreetv".equals(scheme) && !"mbfreetvlogin".equals(scheme)) {
            return false;
        }

        // The navigate host branches on the "type" parameter. Each branch returns false when a
        // required parameter is missing.
        if ("navigate".equals(uri.getHost())) {
            // Navigation action.
            String type = uri.getQueryParameter("type");

            String byEmailParam = TvUtils.getDecodedQueryParam(uri, "byEmail");
            boolean byEmail = Boolean.parseBoolean(byEmailParam);

            String utmSource = TvUtils.getDecodedQueryParam(uri, "utm");
            // Here a byEmail link starts the tracker, and the utm source is always replaced, with
            // null when absent.
            if (byEmail) {
                EventTracker.start(context);
            }
            EventTracker.utmSource = utmSource;

            // A missing type is treated as page navigation. The "page" parameter wins over "tab",
            // and a link that has neither is rejected.
            if (type == null || type.equals("page") || type.equals("tab")) {
                String id = uri.getQueryParameter("page");
                if (id == null) {
                    id = uri.getQueryParameter("tab");
                    if (id == null) {
                        return false;
                    }
                }

                String pageType = uri.getQueryParameter("tabPage");
                if (pageType == null) {
                    pageType = "default";
                }

                // Only this page-navigation branch checks the context type before casting; any
                // other context returns false.
                if (!(context instanceof MainPage)) {
                    return false;
                }

                final MainPage main = (MainPage) context;

                if (id.equals("fennetia")) {
                    String from = uri.getQueryParameter("from");
                    if (from == null) {
                        from = "scheme";
                    }
                    // FenneTia opens first. The free-entry handling below runs only when
                    // freeParticipate is exactly "true".
                    main.openFenneTia(from, false);

                    String freeParticipate = uri.getQueryParameter("freeParticipate");
                    if (freeParticipate != null && freeParticipate.equals("true")) {
                        ArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("type", "push");
                        EventTracker.postFragmentEvent(context, "fenneTiaFreeEntryClick", params);

                        String giftIndexString = uri.getQueryParameter("giftIndex");
                        // A missing giftIndex becomes -1. A non-numeric value makes
                        // Integer.valueOf throw.
                        int giftIndex = giftIndexString == null ? -1 : Integer.valueOf(giftIndexString);

                        // While the rule dialog is still due, it is shown once and its flag
                        // cleared. After that, a participation event is posted on EventBus, but
                        // only when a gift index was given.
                        if (BadgeFlags.shouldShowFenneTiaRuleDialog(context)) {
                            BadgeFlags.setFenneTiaRuleDialogShown(context, Boolean.FALSE);

                            String giftPicture = uri.getQueryParameter("giftPicture");
                            String expire = uri.getQueryParameter("giftEndTime");

                            FenneTiaOnboardingFreeEntryDialog dialog =
                                    new FenneTiaOnboardingFreeEntryDialog(giftIndex, context, giftPicture, expire);
                            dialog.show();
                        } else if (giftIndex != -1) {
                            FenneTiaSdk.ParticipateAtEvent event = new FenneTiaSdk.ParticipateAtEvent(giftIndex, 1, true);
                            EventBus.getDefault().post(event);
                        }
                    }
                } else if (id.equals("pushCenter")) {
                    main.showDefaultFragment();
                } else if (id.equals("favorite")) {
                    main.resetTabState();

                    int target = LocalDataFragment.FAVORITE;
                    main.showLocalData(2);
                } else if (id.equals("personal")) {
                    // When the action-bar settings lack "shouldShowPersonal", the value defaults
                    // to false and the request goes to the listener instead of the personal page.
                    boolean showMine = SettingsCache.getActionBarSettings(context).optBoolean("shouldShowPersonal", false);
                    if (showMine) {
                        main.resetTabState();
                        main.showPersonal();
                    } else {
                        main.dispatchToListener(9, pageType, "none");
                    }
                } else if (id.equals("channelInfo")) {
                    String channelId = uri.getQueryParameter("channelId");
                    // An empty or missing channelId rejects the link before anything opens.
                    if (channelId == null || channelId.equals("")) {
                        return false;
                    }

                    String playingUrl = null;
                    main.openChannelInfoById(channelId, playingUrl);

                    String action = uri.getQueryParameter("extraAction");
                    if (action != null && !action.isEmpty()) {
                        // Only these two extra actions fetch the channel; the callback receives
                        // the action name to decide what to do. Other values are ignored.
                        if (action.equals("addToFavorites") || action.equals("showFavoritePrompt")) {
                            ChannelFavoriteCallback callback = new ChannelFavoriteCallback(context, context, action);
                            ApiClient.getChannel(context, channelId, callback);
                        }
                    }
                } else if (id.equals("rewardCampaign")) {
                    String from = uri.getQueryParameter("from");
                    if (from == null) {
                        from = "scheme";
                    }

                    // Unless the page can navigate and the time-zone check passes, nothing
                    // happens, and the method still returns true.
                    if (main.canNavigate && TvUtils.isLocalTimeZoneEnabled(main.activity)) {
                        HashMap<String, Object> eventAttributes = new HashMap<>();
                        eventAttributes.put("pageType", "rewardCampaign");
                        eventAttributes.put("from", from);
                        EventTracker.postMapEvent(main.activity, eventAttributes);

                        PointsManager manager = PointsManager.getInstance();
                        // The cache is loaded, changed and saved while PointsManager.lock is held,
                        // so these three steps run as one unit with respect to other code that
                        // synchronizes on the same lock.
                        synchronized (PointsManager.lock) {
                            JSONObject cache = PointsManager.loadCache(main.activity);
                            try {
                                cache.put("enterBefore", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            PointsManager.save(main.activity);
                        }

                        main.showFragment(new RewardCampaignFragment(), true);

                        // The alarm is always cancelled first, so it only exists again if the
                        // install-age check below schedules it anew.
                        PushUtils.getInstance().cancelAlarm(103, main.activity);

                        // The first-launch time is stored in seconds and scaled to milliseconds.
                        // Installed 10 hours ago gives a duration of 36,000,000 ms, which is below
                        // 86,400,000, so the alarm fires 24 hours from now. At 30 hours the alarm
                        // stays cancelled.
                        long installTime = Settings2.getFirstLaunchTime(main.activity) * 1000L;
                        long now = System.currentTimeMillis();
                        long interval = 24 * 60 * 60 * 1000;
                        long duration = now - installTime;
                        if (duration < interval) {
                            long triggerAt = now + interval;
                            PushUtils.getInstance().scheduleAlarm(103, main.activity, triggerAt);
                        }
                    }
                } else if (id.equals("userComments")) {
                    String uuid = uri.getQueryParameter("uuid");
                    // Without a uuid parameter the comment history shown is the device's own.
                    if (uuid == null) {
                        uuid = Settings2.getUniqueUuid(context);
                    }

                    main.openCommentHistory(uuid);
                } else if (id.equals("commentThread")) {
                    String commentThreadType = uri.getQueryParameter("commentThreadType");
                    // The thread type is required. Each known type below also needs its own ids,
                    // and an unknown type or a missing id returns false.
                    if (!TvUtils.isNotEmptyString(commentThreadType)) {
                        return false;
                    }

                    String channel = uri.getQueryParameter("channel");
                    String video = uri.getQueryParameter("video");
                    String forum = uri.getQueryParameter("forum");
                    String messageId = uri.getQueryParameter("messageId");

                    JSONObject comment = new JSONObject();
                    try {
                        comment.put("type", commentThreadType);
                        if (commentThreadType.equals("channel") && TvUtils.isNotEmptyString(channel)) {
                            comment.put("channel", channel);
                        } else if (commentThreadType.equals("video") && TvUtils.isNotEmptyString(channel) && TvUtils.isNotEmptyString(video)) {
                            comment.put("channel", channel);
                            comment.put("video", video);
                        } else if (commentThreadType.equals("forum") && TvUtils.isNotEmptyString(forum)) {
                            comment.put("forum", forum);
                        } else {
                            return false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final boolean emptyCommentFocus = false;
                    main.openCommentThread(comment, messageId, emptyCommentFocus);
                } else if (id.equals("commentReply")) {
                    String replyTo = uri.getQueryParameter("replyTo");
                    String messageId = uri.getQueryParameter("messageId");

                    // replyTo is required. The reply fragment opens only when the page can
                    // navigate, but the link still counts as handled when it cannot.
                    if (!TvUtils.isNotEmptyString(replyTo)) {
                        return false;
                    }

                    if (main.canNavigate) {
                        CommentReplyFragment commentFragment = new CommentReplyFragment();
                        String tabId = TvUtils.tabKeyFromId(main.currentChannelId);
                        commentFragment.vectorParams.tab = tabId;
                        commentFragment.messageId = replyTo;
                        commentFragment.scrollToMessageId = messageId;
                        main.showFragment(commentFragment, true);
                    }
                } else {
                    // Any other id is mapped to a tab index. An id without a tab in tabMap is
                    // rejected.
                    int tabIndex = TvUtils.tabIdFromKey(id);
                    if (!main.tabMap.containsKey(tabIndex)) {
                        return false;
                    }

                    String from = "scheme";
                    main.dispatchToListener(TvUtils.tabIdFromKey(id), pageType, from);
                }
            } else if (type.equals("section")) {
                // Sections need both ref and vectorId. The fragment is opened and tagged with its
                // source before the first page, page 0, is requested.
                String sectionId = uri.getQueryParameter("ref");
                String vectorId = uri.getQueryParameter("vectorId");

                if (sectionId == null || vectorId == null) {
                    return false;
                }

                JSONObject sectionObj = new JSONObject();
                try {
                    sectionObj.put("type", "section");
                    sectionObj.put("ref", sectionId);
                    sectionObj.put("vectorId", vectorId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // When no vector fragment can be opened, the link is rejected and no request is
                // sent.
                VectorFragment fragment = ((MainPage) context).openVectorFragment();
                if (fragment == null) {
                    return false;
                }

                fragment.setSourceInfo(sectionObj);

                int page = 0;
                ApiClient.getSection(context, fragment, sectionId, vectorId, page);
            } else if (type.equals("category")) {
                // Categories follow the same steps as sections, with a category request instead.
                String categoryId = uri.getQueryParameter("ref");
                String vectorId = uri.getQueryParameter("vectorId");

                if (categoryId == null || vectorId == null) {
                    return false;
                }

                JSONObject sectionObj = new JSONObject();
                try {
                    sectionObj.put("type", "category");
                    sectionObj.put("ref", categoryId);
                    sectionObj.put("vectorId", vectorId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                VectorFragment fragment = ((MainPage) context).openVectorFragment();
                if (fragment == null) {
                    return false;
                }

                fragment.setSourceInfo(sectionObj);

                int page = 0;
                ApiClient.getCategory(context, fragment, categoryId, vectorId, page);
            } else if (type.equals("vector")) {
                // A vector needs only its ref; the load asks for page 0 with a geolocation-aware
                // request.
                String id = uri.getQueryParameter("ref");
                if (id == null) {
                    return false;
                }

                JSONObject json = new JSONObject();
                try {
                    json.put("type", "vector");
                    json.put("ref", id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                VectorFragment fragment = ((MainPage) context).openVectorFragment();
                if (fragment == null) {
                    return false;
                }

                int page = 0;
                fragment.setSourceInfo(json);
                ApiClient.getVectorWithGeolocation(context, fragment, id, 30, page);
            } else if (type.equals("forum")) {
                // The forum parameter is passed straight to the forum page as its address.
                String url = uri.getQueryParameter("forum");
                if (url == null) {
                    return false;
                }

                ((MainPage) context).openForumPage(url);
            } else if (type.equals("store")) {
                // The store opens regardless. When an action is given, a reward-points request is
                // also sent for this device's uuid, and its callback receives the action.
                TvUtils.openPlayStore(context);

                String action = uri.getQueryParameter("action");

                if (!TextUtils.isEmpty(action)) {
                    OkHttpClient client = ApiClient.client;
                    String requestUrl = ApiClient.buildServiceUrl(context) + "&funcs=rewardPoints";
                    ArrayMap<String, Object> params = new ArrayMap<>();
                    params.put("target", Settings2.getUniqueUuid(context));
                    params.put("action", action);
                    DailyRewardCallback callback = new DailyRewardCallback(context, context, action);
                    ApiClient.sendGet(requestUrl, params, callback);
                }
            } else {
                // An unknown navigate type is rejected after the tracking updates above.
                return false;
            }
            return true;
        } else if ("play".equals(uri.getHost())) {
            // Play media action.
            return handlePlayUri(context, uri);
        } else if ("open".equals(uri.getHost())) {
            // Opening an outside link
            final String link = TvUtils.getDecodedQueryParam(uri, "link");
            final String channelId = TvUtils.getDecodedQueryParam(uri, "channelId");
            String externalParam = TvUtils.getDecodedQueryParam(uri, "external");
            String forceOpenString = TvUtils.getDecodedQueryParam(uri, "forceOpenChannel");
            boolean forceOpen = Boolean.parseBoolean(forceOpenString);
            // external counts only when it is exactly "true", while forceOpenChannel goes through
            // Boolean.parseBoolean and ignores letter case.
            boolean external = externalParam != null && externalParam.equals("true");

            String byEmailParam = TvUtils.getDecodedQueryParam(uri, "byEmail");
            boolean byEmail = Boolean.parseBoolean(byEmailParam);
            String utmSource = TvUtils.getDecodedQueryParam(uri, "utm");

            // This branch both sets the started flag and calls start for byEmail links.
            EventTracker.started = byEmail;
            EventTracker.utmSource = utmSource;

            if (byEmail) {
                EventTracker.start(context);
            }

            // Any exception while parsing the link or starting the viewer, such as no app able to
            // open it, is caught and shown as a try-again toast.
            if (external) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivitySafely(context, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    TvUtils.showToast(0, context.getString(R.string.try_again_later));
                }
            } else {
                // A channel check runs when forced or when a channelId exists; forcing still
                // passes channelId through even if it is null or empty.
                if (forceOpen || TvUtils.isNotEmptyString(channelId)) {
                    ChannelCheckCallback callback = new ChannelCheckCallback(
                            context, link, context, channelId, uri);
                    ApiClient.getChannel(context, channelId, callback);
                } else {
                    // Without a channel to check, the link is shown through the deferred
                    // push-notification path.
                    showPushNotification(context, uri, link);
                }
            }
            // True whichever route was taken, including when the external open failed.
            return true;
        } else if ("feedback".equals(uri.getHost())) {
            DialogHelper.createFeedbackWebViewDialog(context).show();
            return true;
        } else if ("changeUserLocation".equals(uri.getHost())) {
            ((MainPage) context).playerContainer.setMinimized(true);

            // The player is minimised first so the zip-code dialog is not covered by it.
            DialogHelper.createEditZipCodeDialog(context).show();
            return true;
        } else if ("onboardingInterestsSelect".equals(uri.getHost())) {
            MainPage main = (MainPage) context;
            main.playerContainer.setMinimized(true);
            // Each known vector key refreshes one tab fragment, following the mapping below. An
            // unknown key returns false after the player has already been minimised.
            String vectorKey = main.getCurrentVector().key;
            if (vectorKey.equals("home")) {
                main.recommendTab.fragment.refresh();
            } else if (vectorKey.equals("channels")) {
                main.homeTab.fragment.refresh();
            } else if (vectorKey.equals("dramas")) {
                main.channelStore.fragment.refresh();
            } else if (vectorKey.equals("news")) {
                main.badgeState.fragment.refresh();
            } else {
                return false;
            }
            return true;
        } else if ("shareApp".equals(uri.getHost())) {
            String defaultMessage = context.getString(R.string.dialog_scheme_share_message);

            final HashMap<String, Double> settings = Settings2.values;
            JSONObject schemeDialogSettings = SettingsStore.getJsonObject(context, "schemeDialogSettings", "{}");
            String shareMessage = schemeDialogSettings.optString("shareMessage");

            // optString gives "" for a missing key, so a missing or empty shareMessage falls back
            // to the bundled default text; a newline and a fixed invite link follow.
            String message = shareMessage.equals("") ? defaultMessage : shareMessage;
            message += "\n";
            message += "https://share.streamhub.example/invite ";

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, message);
            share.setType("text/plain");

            // The chooser lets the user pick the receiving app, and any exception from starting it
            // propagates out of this method.
            Intent shareIntent = Intent.createChooser(share, context.getString(R.string.share_title));
            startActivitySafely(context, shareIntent);
            return true;
        } else if ("draritra".equals(uri.getHost())) {
            String action = uri.getQueryParameter("action");

            // With an action, every other non-null query parameter is copied into a JSON object
            // for the SDK handler. Without one, the SDK's default view is shown.
            if (action != null && !action.isEmpty()) {
                JSONObject info = new JSONObject();
                for (String key : uri.getQueryParameterNames()) {
                    if (key != null && !key.equals("action")) {
                        String value = uri.getQueryParameter(key);
                        if (value != null) {
                            try {
                                info.put(key, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                DraritraSDK.getInstance().handleAction(context, action, info);
            } else {
                DraritraSDK.getInstance().show(context);
            }
            return true;
        } else if ("auth".equals(uri.getHost())) {
            // Unknown or missing auth types do nothing, yet the link still counts as handled.
            String type = uri.getQueryParameter("type");
            if (type != null) {
                switch (type) {
                    case "editEmail":
                        ((MainPage) context).startUp();
                        break;
                    case "emailVerification":
                        // A missing code gives a null token; the event is posted anyway, after
                        // AppUtils.flagOne is set.
                        String token = uri.getQueryParameter("code");
                        AppUtils.flagOne = true;
                        EventBus.getDefault().post(new EmailVerificationEvent(token));
                        break;
                    case "confirmEmail":
                        MainPage main = (MainPage) context;
                        // The action-button runnable runs on the main looper one second later, not
                        // immediately.
                        new Handler(Looper.getMainLooper()).postDelayed(new MainPageActionButtonShowRunnable(main, 1), 1000);
                        break;
                    default:
                }
            }
            return true;
        } else if ("openApp".equals(uri.getHost())) {
            // openApp only records tracking data and always returns false.
            boolean shouldReopen = false;

            String byEmailParam = TvUtils.getDecodedQueryParam(uri, "byEmail");
            boolean byEmail = Boolean.parseBoolean(byEmailParam);
            String utmSource = TvUtils.getDecodedQueryParam(uri, "utm");

            if (byEmail) {
                EventTracker.start(context);
            }

            EventTracker.utmSource = utmSource;

            return shouldReopen;
        }

        return false;
    }

    /**
     * Reads the notification fields from the link, each null when absent, and posts a
     * DeferredAction2 to the main thread so the UI work runs there.
     */
    public static void showPushNotification(Context context, Uri uri, final String link) {
        final String title = TvUtils.getDecodedQueryParam(uri, "title");
        final String pushInfoId = TvUtils.getDecodedQueryParam(uri, "pushInfoId");
        final String body = TvUtils.getDecodedQueryParam(uri, "body");
        final String thumbnail = TvUtils.getDecodedQueryParam(uri, "thumbnail");
        DeferredAction2 action = new DeferredAction2(pushInfoId, link, body, title, thumbnail, context, 0);
        GlobalApplication.postToMain(action);
    }

    /**
     * A null intent is ignored. Exceptions from startActivity are not caught here and reach the
     * caller, which is why the external-link branch wraps its call in try.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // Nothing to start without an intent.
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }
}
