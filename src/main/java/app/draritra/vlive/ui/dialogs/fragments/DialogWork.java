/*
 * Tag-dispatched Runnable with three slots, covering a Twitter-connect callback, opening a pushed
 * channel in the player, logging screen-mirror and comment-report analytics, and, in the default
 * branch, adding a batch of channels to local favorites. The batch path merges new items into the
 * stored favorites, skipping ids that are already stored, and posts per-item analytics plus
 * category and interest tasks to handlers. It then saves the list and either syncs with the server
 * through an onboarding callback or runs the normal library update. Slot types must match the tag.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;

import androidx.collection.ArraySet;

import app.draritra.vlive.protocol.model.response.ConnectTwitterResponse;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.MainPage;
import live.free.tv.MainPageBadgeUpdater;
import live.free.tv.onboarding.OnboardingActivity;
import live.free.tv.utils.TvUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiClient;
import app.core.ChannelItem;
import app.core.FeedItem;
import app.core.TvList;

import events.SpotlightEvent;

import app.home.CategoryScoreUpdater;
import app.home.PreferencesCache;
import app.home.SnackbarHelper;

import app.like.OnboardingLoadCallback;

import app.push.PushUtils;

import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.InterestFavoriteEventTask;
import app.settings.LocalDataStore;

import app.startup.StartupTask;

public final class DialogWork implements Runnable {
    public final int tag;

    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Onboarding batch constructor: tag 4 has no case label, so it reaches the default favorites
     * branch, with the source fixed to "onboarding", which suppresses snackbar and spotlight
     * feedback.
     */
    public DialogWork(Context context, ArrayList arrayList) {
        this.tag = 4;
        this.first = context;
        this.third = arrayList;
        this.second = "onboarding";
    }

    public DialogWork(Object first, Object second, Object third, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void run() {
        int mode = this.tag;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        switch (mode) {
            case 0:
                UserProfileDialogFragment.onTwitterConnected((UserProfileDialogFragment) this.first, (String) secondArg, (ConnectTwitterResponse) thirdArg);
                return;
            case 1:
                Context context = (Context) this.first;
                String channelId = (String) secondArg;
                String videoId = (String) thirdArg;
                // Marks the launch as coming from a push in the trace info; the context must be a
                // MainPage.
                FeedItem.TraceInfo traceInfo = new FeedItem.TraceInfo();
                traceInfo.launch = "push";
                ((MainPage) context).playerContainer.openChannel(channelId, videoId, false, null, traceInfo);
                return;
            case 2:
                TvList channel = (TvList) this.first;
                ChannelItem parent = (ChannelItem) secondArg;
                Context mirrorContext = (Context) thirdArg;
                ArrayMap mirrorParams = new ArrayMap();
                // Channel or episode may each be null; only the ones present add their params.
                if (channel != null) {
                    EventTracker.addChannelParams(channel, mirrorParams);
                }
                if (parent != null) {
                    EventTracker.addEpisodeParams(parent, mirrorParams);
                }
                EventTracker.logEvent(mirrorContext, "screenMirror", mirrorParams);
                return;
            case 3:
                JSONObject comment = (JSONObject) this.first;
                JSONObject report = (JSONObject) secondArg;
                Context reportContext = (Context) thirdArg;
                ArrayMap reportParams = new ArrayMap();
                EventTracker.addCommentParams(reportParams, comment);
                reportParams.put("reportType", report.optString("type"));
                reportParams.put("reportUUID", report.optString("uuid"));
                reportParams.put("reportMessage", report.optString("content"));
                String reason = report.optString("reason");
                // reportReason is added only when the reason is non-empty; the other report fields
                // are always added, as empty strings when optString finds nothing.
                if (TvUtils.isNotEmptyString(reason)) {
                    reportParams.put("reportReason", reason);
                }
                reportParams.put("commentId", report.optString("messageId"));
                EventTracker.addDeviceParams(reportParams);
                EventTracker.logEvent(reportContext, "commentReport", reportParams);
                return;
            default:
                Context favoriteContext = (Context) this.first;
                List list = (List) thirdArg;
                String source = (String) secondArg;
                JSONArray favoritesArray = LocalDataStore.getFavorites(favoriteContext);
                JSONArray newFavorites = new JSONArray();
                JSONArray interestArray = new JSONArray();
                JSONArray categoryArray = new JSONArray();
                ArraySet arraySet = new ArraySet();
                // Copies the stored favorites and collects their _id values so that stored items
                // are skipped below; for example, stored ids {a, b} and incoming {b, c} add only
                // c.
                for (int i = 0; i < favoritesArray.length(); i++) {
                    JSONObject item = favoritesArray.optJSONObject(i);
                    newFavorites.put(item);
                    arraySet.add(item.optString("_id"));
                }
                for (Object entry : list) {
                    JSONObject feedJson = (JSONObject) entry;
                    if (!arraySet.contains(feedJson.optString("_id"))) {
                        newFavorites.put(LocalDataStore.buildFeedItems(feedJson));
                        FeedItem feedItem = new TvList(feedJson);
                        Handler eventHandler = EventTracker.getHandler(favoriteContext);
                        InterestFavoriteEventTask task = new InterestFavoriteEventTask(feedItem, source, favoriteContext, 2);
                        eventHandler.post(task);
                        JSONObject meta = feedItem.meta;
                        if (meta != null) {
                            try {
                                // getJSONArray throws when "category" is missing; that is caught
                                // and printed, and the interest check below still runs for the
                                // item.
                                JSONArray categories = meta.getJSONArray("category");
                                for (int i = 0; i < categories.length(); i++) {
                                    JSONObject catObj = new JSONObject();
                                    catObj.put("vectorId", feedItem.vectorId);
                                    catObj.put("ref", categories.optString(i));
                                    categoryArray.put(catObj);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (feedItem.itemId.startsWith("interest")) {
                                JSONArray interests = feedItem.meta.optJSONArray("interests");
                                if (interests != null && interests.length() > 0) {
                                    // Every item's interest objects are gathered into one shared
                                    // array, which a single StartupTask receives after the loop.
                                    for (int i = 0; i < interests.length(); i++) {
                                        interestArray.put(interests.optJSONObject(i));
                                    }
                                }
                            }
                        }
                    }
                }
                Object lock = PreferencesCache.lock;
                // The category and interest tasks are posted even when their arrays are empty, and
                // before the merged list is saved.
                LocalDataStore.postToWorker(new CategoryScoreUpdater(5, favoriteContext, categoryArray));
                LocalDataStore.postToWorker(new StartupTask(interestArray, "favorite", favoriteContext, 1));
                LocalDataStore.saveFavorites(favoriteContext, newFavorites);
                if (favoriteContext instanceof MainPage) {
                    MainPage mainPage = (MainPage) favoriteContext;
                    mainPage.runOnUiThread(new MainPageBadgeUpdater(mainPage));
                }
                // Onboarding batches give no feedback; otherwise a snackbar appears if the
                // spotlight was already shown, and if not, a SpotlightEvent is posted.
                if (!source.equals("onboarding")) {
                    if (Boolean.valueOf(GuidePrefs.getBoolean(favoriteContext, "isShownFavoriteSpotlight", BadgeFlags.defaultFlagL.booleanValue())).booleanValue()) {
                        SnackbarHelper.getInstance();
                        SnackbarHelper.showActionSnackbar(favoriteContext, 1, null, 0);
                    } else {
                        EventBus.getDefault().post(new SpotlightEvent());
                    }
                }
                // During onboarding, the local lists are posted straight to the updateUserLibrary
                // endpoint with sync=true, and the response goes to OnboardingLoadCallback; other
                // contexts use the regular library update.
                if (favoriteContext instanceof OnboardingActivity) {
                    OnboardingActivity onboardingActivity = (OnboardingActivity) favoriteContext;
                    ArrayMap params = new ArrayMap();
                    ApiClient.putLocalLists(favoriteContext, params);
                    params.put("sync", Boolean.TRUE);
                    String endPoint = ApiClient.buildServiceUrl(favoriteContext) + "&funcs=updateUserLibrary";
                    ApiClient.postForm(endPoint, params, new OnboardingLoadCallback(onboardingActivity, favoriteContext));
                } else {
                    ApiClient.updateUserLibrary(favoriteContext);
                }
                PushUtils.getInstance().postIfAllowed(favoriteContext);
                return;
        }
    }
}
