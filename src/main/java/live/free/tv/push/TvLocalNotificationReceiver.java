/*
 * Builds and dispatches notifications generated on the device for local alarms and broadcasts,
 * chosen by the intent action. Nearly every branch follows the same pattern. It fills a JSON data
 * object with category and push_ref, creates a PushNotification with no source data, sets ids,
 * title, body and uri, and calls applyData and PushUtils.dispatchPush. Most branches then log the
 * push's event parameters, while the recommend branch writes the push to the database instead. The
 * live and program-list reminder branches read a stored reminder list, fire the entries that match
 * the intent's hash, and save back only the rest. The reward branches start from string resources
 * and replace the text with pushMessages entries from the PointsManager cache when these are
 * present.
 */
package live.free.tv.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.Iterator;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import app.push.PushNotification;
import app.push.PushUtils;

import events.AdapterRefreshEvent;
import events.DataChangedEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsStore;

import org.greenrobot.eventbus.EventBus;

import app.core.FeedItem;
import app.core.TvList;

import rewards.PointsManager;

/**
 * Actions are compared in a single if/else chain, so a broadcast runs at most one branch. An
 * unknown action does nothing.
 */
public class TvLocalNotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals("tv.local.notification.REMINDER")) {
            // Three gates must all pass before the continue-watching reminder is built:
            // notifications enabled, the continue_watching push ref not disabled, and the local
            // reminder flag set.
            if (!PushUtils.getInstance().isNotificationEnabled(context)) {
                return;
            }

            if (PushUtils.getInstance().isPushRefDisabled(context, "continue_watching")) {
                return;
            }

            if (!Settings2.isLocalReminderEnable(context)) {
                return;
            }
            // The flag is cleared before the recent channel is looked up. A reminder that finds no
            // channel is therefore still used up and will not fire again until the flag is set
            // elsewhere.
            SettingsStore.putBoolean(context, "localReminderEnable", false);
            FeedItem channel = LocalDataStore.getLatestRecentChannel(context);
            if (channel == null) {
                return;
            }

            JSONObject data = new JSONObject();
            try {
                data.put("category", "continue_watching");
                data.put("push_ref", "continue_watching");
                data.put("channel", channel.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FeedItem.TraceInfo logParams = new FeedItem.TraceInfo();
            logParams.launch = "push";
            logParams.from = "history";
            // The uri opens the latest channel through a play link and carries the TraceInfo
            // (launch "push", from "history") as mediaLogParams.
            String pushUri = TvUtils.appendQueryParam(
                    TvUtils.appendQueryParam("mbfreetv://play?", "channel", channel.getId()),
                    "mediaLogParams", logParams.toString());
            PushNotification push = new PushNotification(context, null);
            push.visible = false;
            push.setPushIdIfAbsent(TvUtils.generateUniqueId());
            push.setCollapseIdIfAbsent(String.valueOf(100));
            // Fixed ids, 100 here and 101 to 109 in the other fixed branches, keep one
            // notification slot per local push type. The collapse id uses the same number as a
            // string.
            push.notificationId = 100;
            String title = context.getString(R.string.tv_app_name);
            if (title != null) {
                push.title = title;
            }
            // Formats the channel title into the localized reminder text.
            String body = String.format(context.getString(R.string.message_local_reminder), channel.getTitle());
            if (body != null) {
                push.body = body;
            }
            push.applyData(data);
            // Assigned after applyData, so this built link is the uri that gets dispatched.
            if (pushUri != null) {
                push.uri = pushUri;
            }
            PushUtils.getInstance().dispatchPush(context, push);
            // Dispatch comes first, then the event parameters of the finished push are posted to
            // analytics.
            EventTracker.postArrayEvent(context, push.getEventParams());
        } else if (intent.getAction().equals("tv.local.notification.CANCEL_NOTIFICATION")) {
            if (intent.hasExtra("notificationId")) {
                // The hasExtra check means the -1 default is never passed to cancel.
                int notificationId = intent.getIntExtra("notificationId", -1);
                ((NotificationManager) context.getSystemService("notification")).cancel(notificationId);
            }
        } else if (intent.getAction().equals("tv.local.notification.LIVE_REMINDER")) {
            // A missing extra yields 0, which matches only a stored reminder whose key hashes to
            // 0.
            final int channelHashCode = intent.getIntExtra("channelHashCode", 0);
            try {
                // Each stored reminder is either fired, if its key matches, or copied into
                // runningReminders. Writing that array back removes the fired ones.
                JSONArray cachedReminders = LocalDataStore.loadReminders(context);
                JSONArray runningReminders = new JSONArray();
                for (int index = 0; index < cachedReminders.length(); index++) {
                    JSONObject cachedReminder = cachedReminders.getJSONObject(index);
                    TvList list = new TvList(cachedReminder);
                    // The key must be built the same way as when the alarm was scheduled: ref
                    // plus sort key.
                    int listHashCode = (list.getRef() + list.getSortKey(context)).hashCode();
                    if (listHashCode == channelHashCode) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("category", "live_reminder");
                            data.put("push_ref", "live_reminder");
                            data.put("channel", list.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        FeedItem.TraceInfo logParams = new FeedItem.TraceInfo();
                        logParams.launch = "push";
                        logParams.from = "reminder";
                        String pushUrl = TvUtils.appendQueryParam(
                                TvUtils.appendQueryParam("mbfreetv://play?", "channel", list.getId()),
                                "mediaLogParams", logParams.toString());
                        PushNotification pushNotification = new PushNotification(context, null);
                        pushNotification.hide();
                        pushNotification.setPushIdIfAbsent(TvUtils.generateUniqueId());
                        pushNotification.setCollapseIdIfAbsent(String.valueOf(listHashCode));
                        // The hash serves as notification id and collapse id, so separate lists
                        // get separate slots and a repeat firing for the same list reuses its
                        // slot.
                        pushNotification.setNotificationId(listHashCode);
                        pushNotification.setTitle(context.getString(R.string.live_reminder_title));
                        pushNotification.setBody(list.getTitle());
                        pushNotification.applyData(data);
                        pushNotification.setUri(pushUrl);
                        PushUtils.getInstance().dispatchPush(context, pushNotification);
                        EventTracker.postArrayEvent(context, pushNotification.getEventParams());
                    } else {
                        // Non-matching reminders are kept in their stored JSON form for the save
                        // below.
                        runningReminders.put(list.getJson());
                    }
                }
                // This is reached only if the whole loop completes. A JSONException partway leaves
                // the stored list unchanged, though earlier matches may already have been
                // dispatched.
                LocalDataStore.saveReminders(context, runningReminders);
                // Both events are posted so views showing reminder state can reload after the list
                // shrinks.
                EventBus.getDefault().post(new DataChangedEvent());
                EventBus.getDefault().post(new AdapterRefreshEvent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("tv.local.notification.CLOSE_APP_RETENTION")) {
            // Text and link come from the closeAppRetentionPushConfig setting. Each missing field
            // falls back to the literal default, and a missing setting is read as "{}".
            JSONObject jsonConfig = SettingsStore.getJsonObject(context, "closeAppRetentionPushConfig", "{}");
            String title = jsonConfig.optString("title", "Don\u2019t leave us just yet!");
            String content = jsonConfig.optString("content",
                    "Constant news and fun video updates you just don\u2019t want to miss");
            String scheme = jsonConfig.optString("scheme", "mbfreetv://play?channel=playlist:75472182");

            FeedItem.TraceInfo logParams = new FeedItem.TraceInfo();
            logParams.launch = "push";
            logParams.from = "closeAppRetention";
            // The trace parameters are appended to whatever scheme the config supplied, default or
            // custom.
            String pushUri = TvUtils.appendQueryParam(scheme, "mediaLogParams", logParams.toString());

            JSONObject data = new JSONObject();
            try {
                data.put("category", "close_app_retention");
                data.put("push_ref", "close_app_retention");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushNotification push = new PushNotification(context, null);
            push.visible = false;
            push.setPushIdIfAbsent(TvUtils.generateUniqueId());
            push.setCollapseIdIfAbsent(String.valueOf(101));
            push.notificationId = 101;
            if (title != null) {
                push.title = title;
            }
            if (content != null) {
                push.body = content;
            }
            if (pushUri != null) {
                push.uri = pushUri;
            }
            push.applyData(data);
            PushUtils.getInstance().dispatchPush(context, push);
            EventTracker.postArrayEvent(context, push.getEventParams());
        } else if (intent.getAction().equals("tv.local.notification.RECOMMEND_RELATED_VIDEO")) {
            try {
                // The message extra is a JSON string with "play" and "appearance" objects, both
                // required, and an optional "video" object.
                if (!intent.hasExtra("message")) {
                    return;
                }
                // Malformed JSON throws here and is caught at the end of the branch, so no
                // notification is shown.
                JSONObject jsonMessage = new JSONObject(intent.getStringExtra("message"));
                JSONObject jsonPlay = jsonMessage.optJSONObject("play");
                JSONObject jsonAppearance = jsonMessage.optJSONObject("appearance");
                if (jsonPlay == null || jsonAppearance == null) {
                    return;
                }
                String pushUri = "mbfreetv://play?";
                // Every key/value pair of "play" becomes a query parameter on the play link, in
                // the iteration order of keys().
                Iterator<String> keys = jsonPlay.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    pushUri = TvUtils.appendQueryParam(pushUri, key, jsonPlay.optString(key));
                }
                JSONObject jsonVideo = jsonMessage.optJSONObject("video");
                // optString yields an empty string for absent fields, so all four video parameters
                // are appended whenever a "video" object exists.
                if (jsonVideo != null) {
                    pushUri = TvUtils.appendQueryParam(pushUri, "videoSource", jsonVideo.optString("source"));
                    pushUri = TvUtils.appendQueryParam(pushUri, "videoSourceRef", jsonVideo.optString("ref"));
                    pushUri = TvUtils.appendQueryParam(pushUri, "videoTitle", jsonVideo.optString("title"));
                    pushUri = TvUtils.appendQueryParam(pushUri, "videoThumbnail", jsonVideo.optString("thumbnail"));
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("category", "personal_recommend");
                    data.put("push_ref", "personal_recommend");
                    // Channel and video from "play" are copied into the data under kibana_ keys
                    // for tracking.
                    data.put("kibana_channel", jsonPlay.optString("channel"));
                    data.put("kibana_video", jsonPlay.optString("video"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PushNotification push = new PushNotification(context, null);
                push.hide();
                // Unlike the other branches, the push id comes from the video instead of a random
                // unique id, so the same recommended video always gets the same id.
                push.setPushIdIfAbsent("recommend:" + jsonPlay.optString("video"));
                push.setCollapseIdIfAbsent(String.valueOf(102));
                push.setNotificationId(102);
                push.setTitle(jsonAppearance.optString("title"));
                push.setBody(jsonAppearance.optString("body"));
                String image = jsonAppearance.optString("image");
                if (push.image != null) {
                    push.image = image;
                }
                // Time and screen-on state are filled in as in the remote push path. The push is
                // then stored through postPushInDatabase on the handler, and no analytics event is
                // posted here.
                push.setTime(System.currentTimeMillis());
                push.setRetained(((PowerManager) context.getSystemService("power")).isScreenOn());
                push.setUri(pushUri);
                push.applyData(data);
                PushUtils.getInstance().dispatchPush(context, push);
                PushUtils pushUtils = PushUtils.getInstance();
                PushUtils.postToHandler(() -> pushUtils.postPushInDatabase(context, push));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("tv.local.notification.REWARD_CAMPAIGN")) {
            JSONObject cache = PointsManager.getInstance().loadCache(context);
            JSONObject balance = cache.optJSONObject("balance");
            // A missing balance object counts as 0 and selects the not-entered texts.
            long gcc2022 = balance != null ? balance.optLong("gcc2025") : 0L;
            String title, body;
            // A positive gcc2025 balance selects the entered texts, with the balance formatted
            // into the title.
            if (gcc2022 > 0L) {
                title = String.format(context.getString(R.string.local_push_reward_campaign_entered_title), gcc2022);
                body = context.getString(R.string.local_push_reward_campaign_entered_message);
            } else {
                title = context.getString(R.string.local_push_reward_campaign_no_enter_title);
                body = context.getString(R.string.local_push_reward_campaign_no_enter_message);
            }
            try {
                if (gcc2022 > 0L) {
                    // Every getJSONObject along campaignInfo.gcc2025.pushMessages throws if a
                    // level is missing. The catch then keeps the resource texts chosen above.
                    JSONObject gcc2022Config = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025");
                    JSONObject pushMessagesEntered = gcc2022Config.getJSONObject("pushMessages").getJSONObject("campaignEntered");
                    // Both title and message must exist to override. A remote entry with only one
                    // of them leaves both resource texts in place.
                    if (pushMessagesEntered.has("title") && pushMessagesEntered.has("message")) {
                        // The remote entered title is also formatted with the balance, so it can
                        // include the count in the same way as the resource title.
                        title = String.format(pushMessagesEntered.optString("title"), gcc2022);
                        body = pushMessagesEntered.optString("message");
                    }
                } else {
                    JSONObject gcc2022Config = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025");
                    JSONObject pushMessagesEntered = gcc2022Config.getJSONObject("pushMessages").getJSONObject("campaign");
                    if (pushMessagesEntered.has("title") && pushMessagesEntered.has("message")) {
                        title = pushMessagesEntered.optString("title");
                        body = pushMessagesEntered.optString("message");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject data = new JSONObject();
            try {
                data.put("category", "gcc2025");
                data.put("push_ref", "gcc2025_campaign");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushNotification push = new PushNotification(context, null);
            push.hide();
            push.setPushIdIfAbsent(TvUtils.generateUniqueId());
            // Collapse id and notification id 103 give the campaign push its own fixed slot.
            push.setCollapseIdIfAbsent(String.valueOf(103));
            push.setNotificationId(103);
            push.setTitle(title);
            push.setBody(body);
            push.applyData(data);
            // All reward pushes open the same rewardCampaign page link.
            push.setUri("mbfreetv://navigate?type=page&page=rewardCampaign");
            PushUtils.getInstance().dispatchPush(context, push);
            EventTracker.postArrayEvent(context, push.getEventParams());
        } else if (intent.getAction().equals("tv.local.notification.REWARD_INVITE_FRIEND")) {
            JSONObject cache = PointsManager.getInstance().loadCache(context);
            String title = context.getString(R.string.local_push_reward_invite_friend_title);
            String body = context.getString(R.string.local_push_reward_invite_friend_message);
            try {
                // Same override rule as the campaign branch, using the inviteFriend entry.
                JSONObject gcc2022Config = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025");
                JSONObject pushMessagesEntered = gcc2022Config.getJSONObject("pushMessages").getJSONObject("inviteFriend");
                if (pushMessagesEntered.has("title") && pushMessagesEntered.has("message")) {
                    title = pushMessagesEntered.optString("title");
                    body = pushMessagesEntered.optString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject data = new JSONObject();
            try {
                data.put("category", "gcc2025");
                data.put("push_ref", "gcc2025_invite_friend");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushNotification push = new PushNotification(context, null);
            push.visible = false;
            push.setPushIdIfAbsent(TvUtils.generateUniqueId());
            // Fixed id 104 for the invite-friend push.
            push.setCollapseIdIfAbsent(String.valueOf(104));
            push.notificationId = 104;
            if (title != null) {
                push.title = title;
            }
            if (body != null) {
                push.body = body;
            }
            push.applyData(data);
            push.uri = "mbfreetv://navigate?type=page&page=rewardCampaign";
            PushUtils.getInstance().dispatchPush(context, push);
            EventTracker.postArrayEvent(context, push.getEventParams());
        } else if (intent.getAction().equals("tv.local.notification.REWARD_CHECK_IN")) {
            JSONObject cache = PointsManager.getInstance().loadCache(context);
            String title = context.getString(R.string.local_push_reward_check_in_title);
            String body = context.getString(R.string.local_push_reward_check_in_message);
            try {
                // Uses the checkIn entry. The D2 and D3 branches below share the same resource
                // defaults but read checkInD2 and checkInD3 and use ids 108 and 109.
                JSONObject gcc2022Config = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025");
                JSONObject pushMessagesEntered = gcc2022Config.getJSONObject("pushMessages").getJSONObject("checkIn");
                if (pushMessagesEntered.has("title") && pushMessagesEntered.has("message")) {
                    title = pushMessagesEntered.optString("title");
                    body = pushMessagesEntered.optString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject data = new JSONObject();
            try {
                data.put("category", "gcc2025");
                data.put("push_ref", "gcc2025_check_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushNotification push = new PushNotification(context, null);
            push.visible = false;
            push.setPushIdIfAbsent(TvUtils.generateUniqueId());
            push.setCollapseIdIfAbsent(String.valueOf(105));
            // Fixed id 105 for the first check-in push.
            push.notificationId = 105;
            if (title != null) {
                push.title = title;
            }
            if (body != null) {
                push.body = body;
            }
            push.applyData(data);
            push.setUri("mbfreetv://navigate?type=page&page=rewardCampaign");
            PushUtils.getInstance().dispatchPush(context, push);
            EventTracker.postArrayEvent(context, push.getEventParams());
        } else if (intent.getAction().equals("tv.local.notification.REWARD_CHECK_IN_D2")) {
            JSONObject cache = PointsManager.getInstance().loadCache(context);
            String title = context.getString(R.string.local_push_reward_check_in_title);
            String body = context.getString(R.string.local_push_reward_check_in_message);
            try {
                JSONObject gcc2022Config = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025");
                // Day-two check-in text comes from checkInD2 when both fields exist.
                JSONObject pushMessagesEntered = gcc2022Config.getJSONObject("pushMessages").getJSONObject("checkInD2");
                if (pushMessagesEntered.has("title") && pushMessagesEntered.has("message")) {
                    title = pushMessagesEntered.optString("title");
                    body = pushMessagesEntered.optString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject data = new JSONObject();
            try {
                data.put("category", "gcc2025");
                data.put("push_ref", "gcc2025_check_in_d2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushNotification push = new PushNotification(context, null);
            push.hide();
            push.setPushIdIfAbsent(TvUtils.generateUniqueId());
            push.setCollapseIdIfAbsent(String.valueOf(108));
            // Fixed id 108, separate from the day-one check-in id 105, so both can be shown.
            push.setNotificationId(108);
            push.setTitle(title);
            push.setBody(body);
            push.applyData(data);
            push.setUri("mbfreetv://navigate?type=page&page=rewardCampaign");
            PushUtils.getInstance().dispatchPush(context, push);
            EventTracker.postArrayEvent(context, push.getEventParams());
        } else if (intent.getAction().equals("tv.local.notification.REWARD_CHECK_IN_D3")) {
            JSONObject cache = PointsManager.getInstance().loadCache(context);
            String title = context.getString(R.string.local_push_reward_check_in_title);
            String body = context.getString(R.string.local_push_reward_check_in_message);
            try {
                JSONObject gcc2022Config = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025");
                // Day-three check-in text comes from checkInD3 when both fields exist.
                JSONObject pushMessagesEntered = gcc2022Config.getJSONObject("pushMessages").getJSONObject("checkInD3");
                if (pushMessagesEntered.has("title") && pushMessagesEntered.has("message")) {
                    title = pushMessagesEntered.optString("title");
                    body = pushMessagesEntered.optString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject data = new JSONObject();
            try {
                data.put("category", "gcc2025");
                data.put("push_ref", "gcc2025_check_in_d3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushNotification push = new PushNotification(context, null);
            push.hide();
            push.setPushIdIfAbsent(TvUtils.generateUniqueId());
            push.setCollapseIdIfAbsent(String.valueOf(109));
            // Fixed id 109 for the day-three check-in push.
            push.setNotificationId(109);
            push.setTitle(title);
            push.setBody(body);
            push.applyData(data);
            push.setUri("mbfreetv://navigate?type=page&page=rewardCampaign");
            PushUtils.getInstance().dispatchPush(context, push);
            EventTracker.postArrayEvent(context, push.getEventParams());
        } else if (intent.getAction().equals("tv.local.notification.REWARD_WATCH")) {
            JSONObject cache = PointsManager.getInstance().loadCache(context);
            // A missing missionStatus is treated as empty, so the watch count reads as 0.
            JSONObject missionStatus = cache.optJSONObject("missionStatus");
            if (missionStatus == null) {
                missionStatus = new JSONObject();
            }
            // Remaining daily tasks are 7 minus the watch count. For example, a count of 3 gives 4
            // left and a body formatted with 4 and 120, and a count of 0 gives 7 and 210. A count
            // above 7 gives a negative number.
            int dailyTaskLeft = 7 - missionStatus.optInt("gcc2025DailyWatchCount");
            String title = context.getString(R.string.local_push_reward_watch_title);
            String body = String.format(context.getString(R.string.local_push_reward_watch_message), dailyTaskLeft, dailyTaskLeft * 30);
            try {
                JSONObject gcc2022Config = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025");
                JSONObject pushMessagesEntered = gcc2022Config.getJSONObject("pushMessages").getJSONObject("watch");
                if (pushMessagesEntered.has("title") && pushMessagesEntered.has("message")) {
                    title = pushMessagesEntered.optString("title");
                    // The remote message template gets the same two arguments, tasks left and
                    // tasks left times 30.
                    body = String.format(pushMessagesEntered.optString("message"),
                            dailyTaskLeft, dailyTaskLeft * 30);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject data = new JSONObject();
            try {
                data.put("category", "gcc2025");
                data.put("push_ref", "gcc2025_watch");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushNotification push = new PushNotification(context, null);
            push.hide();
            push.setPushIdIfAbsent(TvUtils.generateUniqueId());
            push.setCollapseIdIfAbsent(String.valueOf(106));
            // Fixed id 106 for the watch push.
            push.setNotificationId(106);
            push.setTitle(title);
            push.setBody(body);
            push.applyData(data);
            push.setUri("mbfreetv://navigate?type=page&page=rewardCampaign");
            PushUtils.getInstance().dispatchPush(context, push);
            EventTracker.postArrayEvent(context, push.getEventParams());
        } else if (intent.getAction().equals("tv.local.notification.REWARD_WATCH_WITH_REFERRAL_CODE")) {
            JSONObject cache = PointsManager.getInstance().loadCache(context);
            JSONObject missionStatus = cache.optJSONObject("missionStatus");
            if (missionStatus == null) {
                missionStatus = new JSONObject();
            }
            int dailyTaskLeft = 7 - missionStatus.optInt("gcc2025DailyWatchCount");
            String title = context.getString(R.string.local_push_reward_watch_with_referral_code_title);
            // The referral variant formats only the tasks-left count, with no points figure.
            String body = String.format(context.getString(R.string.local_push_reward_watch_with_referral_code_message), dailyTaskLeft);
            try {
                JSONObject gcc2022Config = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025");
                // The remote override is read from watchForFriend, not watch.
                JSONObject pushMessagesEntered = gcc2022Config.getJSONObject("pushMessages").getJSONObject("watchForFriend");
                if (pushMessagesEntered.has("title") && pushMessagesEntered.has("message")) {
                    title = pushMessagesEntered.optString("title");
                    body = String.format(pushMessagesEntered.optString("message"), dailyTaskLeft);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject data = new JSONObject();
            try {
                data.put("category", "gcc2025");
                data.put("push_ref", "gcc2025_watch_with_referral_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PushNotification push = new PushNotification(context, null);
            push.hide();
            push.setPushIdIfAbsent(TvUtils.generateUniqueId());
            push.setCollapseIdIfAbsent(String.valueOf(107));
            // Fixed id 107 for the referral watch push.
            push.setNotificationId(107);
            push.setTitle(title);
            push.setBody(body);
            push.applyData(data);
            push.setUri("mbfreetv://navigate?type=page&page=rewardCampaign");
            PushUtils.getInstance().dispatchPush(context, push);
            EventTracker.postArrayEvent(context, push.getEventParams());
        } else if (intent.getAction().equals("tv.local.notification.PROGRAM_LIST_REMINDER")) {
            // Unlike the live reminders, the stored program reminders are plain integers compared
            // directly with this extra. A missing extra reads as 0.
            final int hashCode = intent.getIntExtra("hashCode", 0);
            String mainTitle = intent.getStringExtra("mainTitle");
            // A missing title becomes empty text, so the formatted title still builds.
            if (mainTitle == null) {
                mainTitle = "";
            }
            JSONArray cachedReminders = LocalDataStore.loadProgramReminders(context);
            JSONArray runningReminders = new JSONArray();
            for (int index = 0; index < cachedReminders.length(); index++) {
                // optInt returns 0 for an entry that is not a number, so such entries match only a
                // hash of 0.
                final int listHashCode = cachedReminders.optInt(index);
                if (listHashCode == hashCode) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("category", "jp_program_list_reminder");
                        data.put("push_ref", "jp_program_list_reminder");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PushNotification pushNotification = new PushNotification(context, null);
                    pushNotification.hide();
                    pushNotification.setPushIdIfAbsent(TvUtils.generateUniqueId());
                    pushNotification.setCollapseIdIfAbsent(String.valueOf(hashCode));
                    // The hash doubles as notification id and collapse id, as with live reminders.
                    pushNotification.setNotificationId(hashCode);
                    pushNotification.setTitle(String.format(context.getString(R.string.jp_program_list_reminder_title), mainTitle));
                    pushNotification.setBody(context.getString(R.string.jp_program_list_reminder_body));
                    pushNotification.applyData(data);
                    pushNotification.setUri("mbfreetv://navigate?type=page&page=programList");
                    PushUtils.getInstance().dispatchPush(context, pushNotification);
                    EventTracker.postArrayEvent(context, pushNotification.getEventParams());
                } else {
                    // Non-matching hashes are kept and saved back, so each reminder fires once. No
                    // refresh events are posted for this list.
                    runningReminders.put(listHashCode);
                }
            }
            LocalDataStore.saveProgramReminders(context, runningReminders);
        }
    }
}
