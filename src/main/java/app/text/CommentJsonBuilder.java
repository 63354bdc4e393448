/*
 * Builds the JSON objects that describe comment threads and individual comments for display, and
 * sends new comments and replies. A reply target travels in the summary shape made by
 * buildCommentSummary (messageId, uuid, nickname), which buildTweetJson and postComment then read
 * back. buildCommentItems turns a server comment array into display items with replies nested
 * under each top-level item. It drops blocked entries by calling isBlocked, which shares the
 * cached blacklist in LocalDataStore under its lock. All methods are static and keep no state of
 * their own.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.widget.EditText;

import androidx.window.layout.DispatchRunnable;

import oblanex.AppUtils;
import app.draritra.vlive.ui.dialogs.fragments.DialogCallback;
import app.core.AnalyticsCallback;
import app.core.ApiClient;
import app.dialogs.DialogHelper;
import app.settings.BadgeFlags;
import app.settings.CommentAddTask;
import app.settings.CommentReplyEventTask;
import app.settings.CommentReplyNoImageTask;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.LocalDataStore;
import app.settings.Settings2;

import java.util.Locale;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentJsonBuilder {

    /**
     * Puts channelId under "channel" for "channel" and "video" types, adds videoId only for
     * "video", and puts channelId under "forum" for "forum"; any other type yields an object
     * holding only "type". A null type throws NullPointerException on equals, while a
     * JSONException is printed and the partly filled object is still returned.
     */
    public static JSONObject buildTypeJson(String type, String channelId, String videoId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            if (type.equals("channel")) {
                obj.put("channel", channelId);
            } else if (type.equals("video")) {
                obj.put("channel", channelId);
                obj.put("video", videoId);
            } else if (type.equals("forum")) {
                obj.put("forum", channelId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns true when it handled the request itself, either by showing the rules dialog or by
     * running the task, and false only when this is not the first comment and the nickname has
     * already been edited. The same task object is handed to the dialog callback in the first case
     * and run directly in the third.
     */
    public static boolean showFirstCommentDialog(Context context, EditText editText) {
        DispatchRunnable task = new DispatchRunnable(6, editText, context);
        if (Boolean.valueOf(GuidePrefs.getBoolean(context, "isFirstTimeComment", BadgeFlags.defaultFlagB2.booleanValue()))) {
            // The flag is cleared before the dialog is shown, so the rules dialog appears at most
            // once however it is dismissed.
            GuidePrefs.putBoolean(context, "isFirstTimeComment", false);
            DialogHelper.createCommentRulesDialog(context, new DialogCallback(context, task, editText, 3)).show();
            return true;
        } else if (Settings2.hasEditedNickname(context)) {
            return false;
        } else {
            task.run();
            return true;
        }
    }

    /**
     * A position of -1 means the level is read from "tweetLevel", defaulting to 3. Below level 3
     * the item's own messageId is used. At 3 or above, "replyTo" is preferred, falling back to
     * messageId when it is empty. For example, level 4 with replyTo "a" and messageId "b" gives
     * "a", the parent id that buildCommentItems stores on nested replies. All four keys are always
     * written, possibly as empty strings.
     */
    public static JSONObject buildCommentSummary(int position, JSONObject root) {
        String messageId = "";
        String uuid = "";
        String nickname = "";
        String content = "";

        JSONObject extra = root.optJSONObject("extra");
        if (extra != null) {
            if (position == -1) {
                position = root.optInt("tweetLevel", 3);
            }
            if (position < 3) {
                messageId = extra.optString("messageId");
            } else {
                messageId = extra.optString("replyTo");
                if (!TvUtils.isNotEmptyString(messageId)) {
                    messageId = extra.optString("messageId");
                }
            }
            JSONObject userObj = extra.optJSONObject("user");
            if (userObj != null) {
                uuid = userObj.optString("uuid");
                nickname = userObj.optString("nickname");
            }
        }

        JSONObject appearance = root.optJSONObject("appearance");
        if (appearance != null) {
            content = appearance.optString("content");
            // The appearance header stands in for the nickname when "extra.user" is missing or has
            // none.
            if (!TvUtils.isNotEmptyString(nickname)) {
                nickname = appearance.optString("header");
            }
        }

        JSONObject result = new JSONObject();
        try {
            result.put("messageId", messageId);
            result.put("uuid", uuid);
            result.put("nickname", nickname);
            result.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike buildCommentSummary, this omits any field that is empty, so a caller reading the
     * result with optString gets "" for missing keys either way.
     */
    public static JSONObject buildCommentJson(String messageId, String uuid, String nickname, String content) {
        JSONObject result = new JSONObject();
        try {
            if (TvUtils.isNotEmptyString(messageId)) {
                result.put("messageId", messageId);
            }
            if (TvUtils.isNotEmptyString(uuid)) {
                result.put("uuid", uuid);
            }
            if (TvUtils.isNotEmptyString(nickname)) {
                result.put("nickname", nickname);
            }
            if (TvUtils.isNotEmptyString(content)) {
                result.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Produces an item of the same shape as the top-level items from buildCommentItems, with every
     * count zeroed and "like" set to 0 because nothing has been voted on yet. No messageId is set.
     * replyTo must be in the summary shape, and when it is empty the reply fields are left out.
     */
    public static JSONObject buildTweetJson(MainPage mainPage, String content, String imageUrl, JSONObject commentRef, JSONObject replyTo) {
        JSONObject tweet = new JSONObject();
        try {
            tweet.put("type", "tweet");

            JSONObject appearance = new JSONObject();
            appearance.put("header", Settings2.getUserNickname(mainPage));
            appearance.put("content", content);

            JSONObject extra = new JSONObject();
            // Stored in seconds, whereas buildCommentItems copies the server's "created" value
            // unchanged.
            extra.put("created", System.currentTimeMillis() / 1000);
            extra.put("commentThread", commentRef);

            JSONObject user = new JSONObject();
            user.put("uuid", Settings2.getUniqueUuid(mainPage));
            user.put("nickname", Settings2.getUserNickname(mainPage));
            extra.put("user", user);

            if (TvUtils.isNonEmptyObject(replyTo)) {
                extra.put("replyTo", replyTo.optString("messageId"));
                JSONObject replyToUser = new JSONObject();
                replyToUser.put("uuid", replyTo.optString("uuid"));
                replyToUser.put("nickname", replyTo.optString("nickname"));
                extra.put("replyToUser", replyToUser);
            }

            tweet.put("appearance", appearance);
            tweet.put("extra", extra);
            tweet.put("like", 0);
            tweet.put("likeCount", 0);
            tweet.put("dislikeCount", 0);
            tweet.put("replyCount", 0);

            JSONObject attachment = new JSONObject();
            // With org.json, putting a null value removes the key, so a null imageUrl leaves the
            // attachment object empty.
            attachment.put("image", imageUrl);
            tweet.put("attachment", attachment);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tweet;
    }

    public static SpannableStringBuilder buildMentionText(String nickname, String content) {
        String mention = "@" + nickname;
        String fullText = mention + " " + content;
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The local user's own uuid resolves to the locally stored nickname rather than the lookup
     * table. Other uuids are looked up as keys of userInfo, and an unknown uuid or a null table
     * gives "". A null uuid throws on equals.
     */
    public static String getNickname(Context context, String uuid, JSONObject userInfo) {
        if (uuid.equals(Settings2.getUniqueUuid(context))) {
            return Settings2.getUserNickname(context);
        } else if (userInfo == null) {
            return "";
        } else {
            JSONObject user = userInfo.optJSONObject(uuid);
            return user == null ? "" : user.optString("nickname");
        }
    }

    public static boolean isBlocked(Context context, String uuid, String commentId) {
        JSONObject blackList;
        // The cache is loaded lazily under the lock, then copied by reparsing its string form.
        // Later reads then use a private snapshot outside the lock. If the copy fails, an empty
        // blacklist is used, so nothing is reported as blocked. Each call reparses the whole list,
        // and buildCommentItems calls this once per comment and per reply.
        synchronized (LocalDataStore.blacklistLock) {
            if (LocalDataStore.blacklistCache == null) {
                LocalDataStore.blacklistCache = LocalDataStore.loadBlacklist(context);
            }
            try {
                blackList = new JSONObject(LocalDataStore.blacklistCache.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                blackList = new JSONObject();
            }
        }

        JSONArray blockedUsers = blackList.optJSONArray("users");
        JSONArray blockedComments = blackList.optJSONArray("comments");
        boolean containsUser = TvUtils.containsString(uuid, blockedUsers);
        boolean containsComment = TvUtils.containsString(commentId, blockedComments);
        // An entry is blocked when either its author uuid or its comment id is listed.
        return containsUser || containsComment;
    }

    /**
     * Returns null for a null or empty input array. A non-empty input whose entries are all
     * blocked still returns an array holding only the deleted-count notice. likedIds and
     * dislikedIds are dereferenced and must be non-null.
     */
    public static JSONArray buildCommentItems(Context context, JSONObject commentRef, String replyTo, JSONArray comments, JSONObject usersJson, JSONArray likedIds, JSONArray dislikedIds) {
        if (!TvUtils.isNonEmptyArray(comments)) {
            return null;
        }

        JSONArray result = new JSONArray();
        int deletedCount = 0;

        // Walks from the last comment to the first, so the output order is the reverse of the
        // server array.
        for (int i = comments.length() - 1; i >= 0; i--) {
            JSONObject comment = comments.optJSONObject(i);
            if (comment == null) {
                continue;
            }

            String uuid = comment.optString("uuid");
            String commentId = comment.optString("_id");
            if (isBlocked(context, uuid, commentId)) {
                // Only blocked top-level comments are counted; blocked replies below are skipped
                // without being counted.
                deletedCount++;
                continue;
            }

            JSONArray replies = comment.optJSONArray("replies");
            JSONObject item = new JSONObject();
            try {
                item.put("type", "tweet");

                JSONObject appearance = new JSONObject();
                appearance.put("header", getNickname(context, uuid, usersJson));
                appearance.put("content", comment.optString("content"));

                JSONObject extra = new JSONObject();
                extra.put("created", comment.optLong("created"));
                extra.put("commentThread", commentRef);
                extra.put("messageId", commentId);

                JSONObject attachment = new JSONObject();
                attachment.put("image", comment.optString("image"));

                JSONObject user = new JSONObject();
                user.put("uuid", uuid);
                user.put("nickname", getNickname(context, uuid, usersJson));
                extra.put("user", user);

                // A non-empty replyTo marks every top-level item as a reply to that message, with
                // the target user taken from each comment's "atUuid"; an empty atUuid gives an
                // empty nickname rather than a lookup.
                if (TvUtils.isNotEmptyString(replyTo)) {
                    extra.put("replyTo", replyTo);
                    JSONObject replyToUser = new JSONObject();
                    replyToUser.put("uuid", comment.optString("atUuid"));
                    String replyAtUuid = comment.optString("atUuid");
                    replyToUser.put("nickname", TvUtils.isNotEmptyString(replyAtUuid) ? getNickname(context, replyAtUuid, usersJson) : "");
                    extra.put("replyToUser", replyToUser);
                }

                item.put("appearance", appearance);
                item.put("extra", extra);
                item.put("attachment", attachment);

                // 1 = liked, -1 = disliked, 0 = neither; a like takes precedence
                String messageId = comment.optString("_id");
                int like = 0;
                for (int li = 0; li < likedIds.length(); li++) {
                    String likedId = likedIds.optString(li);
                    if (messageId.equals(likedId)) {
                        like = 1;
                        break;
                    }
                }
                // The dislike list is scanned only if no like matched, so an id present in both
                // lists ends up as 1.
                if (like == 0) {
                    for (int di = 0; di < dislikedIds.length(); di++) {
                        String dislikedId = dislikedIds.optString(di);
                        if (messageId.equals(dislikedId)) {
                            like = -1;
                            break;
                        }
                    }
                }

                item.put("like", like);
                item.put("likeCount", comment.optInt("likeCount"));
                item.put("dislikeCount", comment.optInt("dislikeCount"));
                item.put("replyCount", comment.optInt("replyCount"));

                // Replies are nested as "adapterItems" of type "tweetSimple". They carry no
                // created time, attachment or counts. Their replyTo is always the parent comment's
                // id. When such an item is summarised at level 3 or above, that parent id is what
                // becomes the new reply target.
                if (replies != null && replies.length() > 0) {
                    JSONArray adapterItems = new JSONArray();
                    for (int j = 0; j < replies.length(); j++) {
                        JSONObject reply = replies.optJSONObject(j);
                        if (reply == null) {
                            continue;
                        }

                        String replyUuid = reply.optString("uuid");
                        String replyId = reply.optString("_id");
                        if (isBlocked(context, replyUuid, replyId)) {
                            continue;
                        }

                        JSONObject replyItem = new JSONObject();
                        replyItem.put("type", "tweetSimple");
                        replyItem.put("tweetStyle", "comment");

                        JSONObject replyAppearance = new JSONObject();
                        replyAppearance.put("content", reply.optString("content"));

                        JSONObject replyExtra = new JSONObject();
                        replyExtra.put("commentThread", commentRef);
                        replyExtra.put("messageId", replyId);

                        JSONObject replyUser = new JSONObject();
                        replyUser.put("uuid", replyUuid);
                        replyUser.put("nickname", getNickname(context, replyUuid, usersJson));
                        replyExtra.put("user", replyUser);

                        JSONObject replyToUser = new JSONObject();
                        replyToUser.put("uuid", reply.optString("atUuid"));
                        String replyAtUuid = reply.optString("atUuid");
                        replyToUser.put("nickname", TvUtils.isNotEmptyString(replyAtUuid) ? getNickname(context, replyAtUuid, usersJson) : "");
                        replyExtra.put("replyToUser", replyToUser);
                        replyExtra.put("replyTo", commentId);

                        replyItem.put("appearance", replyAppearance);
                        replyItem.put("extra", replyExtra);

                        adapterItems.put(replyItem);
                    }
                    item.put("adapterItems", adapterItems);
                }

                result.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The notice is appended after all comments. Locale.US fixes the number format regardless
        // of device locale, and the count reflects top-level comments only.
        if (deletedCount > 0) {
            JSONObject deletedMsg = new JSONObject();
            try {
                deletedMsg.put("type", "centerText");
                deletedMsg.put("text", String.format(Locale.US, context.getString(R.string.comment_deleted_number), deletedCount));
                deletedMsg.put("verticalPadding", 30);
                result.put(deletedMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * The branch is chosen by attachmentType and by whether replyTo is non-empty. A null or empty
     * type posts plain text, "image" adds imageUrl, and any other type falls through without
     * posting or calling callback. In each posting branch the event task is queued on the
     * tracker's handler before the network request is started.
     */
    public static void postComment(MainPage mainPage, JSONObject commentRef, JSONObject replyTo, String content, String attachmentType, String imageUrl, String nickname, AnalyticsCallback callback) {
        if (!TvUtils.isNotEmptyString(attachmentType)) {
            if (TvUtils.isNonEmptyObject(replyTo)) {
                // Reply requests are built inline. "replyTo" and "atUuid" are read from the
                // summary-shaped replyTo object, and both reply branches call the same
                // postCommentReply function, differing only by the "image" parameter.
                EventTracker.getHandler(mainPage).post(new CommentReplyNoImageTask(mainPage, content, nickname, commentRef, replyTo));
                ArrayMap reqParams2 = new ArrayMap();
                AppUtils.putUserParams(reqParams2, commentRef);
                reqParams2.put("replyTo", replyTo.optString("messageId"));
                reqParams2.put("atUuid", replyTo.optString("uuid"));
                reqParams2.put("content", content);
                ApiClient.postForm(ApiClient.buildServiceUrl(mainPage) + "&funcs=postCommentReply", reqParams2, callback);
            } else {
                // A top-level text comment records its event directly instead of through the
                // handler, then delegates the request to AppUtils.
                EventTracker.postPushEvent(mainPage, content, nickname, commentRef);
                AppUtils.postComment(mainPage, commentRef, content, callback);
            }
        } else if (attachmentType.equals("image")) {
            if (TvUtils.isNonEmptyObject(replyTo)) {
                EventTracker.getHandler(mainPage).post(new CommentReplyEventTask(mainPage, content, nickname, imageUrl, commentRef, replyTo));
                ArrayMap reqParams = new ArrayMap();
                AppUtils.putUserParams(reqParams, commentRef);
                reqParams.put("replyTo", replyTo.optString("messageId"));
                reqParams.put("atUuid", replyTo.optString("uuid"));
                reqParams.put("content", content);
                reqParams.put("image", imageUrl);
                ApiClient.postForm(ApiClient.buildServiceUrl(mainPage) + "&funcs=postCommentReply", reqParams, callback);
            } else {
                // A top-level image comment queues its event task and delegates the upload
                // request, image included, to AppUtils.postCommentWithImage.
                EventTracker.getHandler(mainPage).post(new CommentAddTask(mainPage, content, nickname, imageUrl, commentRef));
                AppUtils.postCommentWithImage(mainPage, commentRef, content, imageUrl, callback);
            }
        }
    }
}
