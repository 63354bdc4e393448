/*
 * Backs a ListView of comments for one channel or video and drives the reply editor, refresh
 * button and share check boxes around it. fetchThread posts a getCommentThread request; its
 * FetchThread callback passes the parsed JSON to applyThread. applyThread builds Comment objects,
 * appends locally stored ones and hands the list to setComments, which sorts it, drops blocked
 * entries, records type, channel and video, and posts a count event. getView then binds each row.
 * Replies follow a similar path: fetchReplies, then FetchReplies, then renderReplies, which
 * rebuilds a comment's reply layout and calls setComments again so getView can move that layout
 * into the row.
 */
package player.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import app.draritra.vlive.onboarding.CommentClickListener;
import app.draritra.vlive.onboarding.OnboardingClickListener;
import app.draritra.vlive.ui.ActionClickListener;
import app.draritra.vlive.ui.ActionClickListener2;
import app.draritra.vlive.ui.ShareClickListener;
import app.draritra.vlive.ui.dialogs.fragments.ClickActionListener;
import app.acps2.DispatchClickListener;
import app.comparators.CommentDateComparator;
import app.collections2.AppStateFlags;
import app.core.AnalyticsCallback;
import app.core.ApiClient;
import app.core.ChannelItem;
import app.core.Comment;
import app.core.TvList;
import app.fennetia.sdk.giftlist.ClickDispatcher;
import app.fennetia.sdk.settings.SettingsClickHandler;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.text.CommentJsonBuilder;
import app.dialogs.DialogClickListener;

import app.like.MultiActionClickListener;
import events.CommentCountEvent;
import live.free.tv.MainPageClickListener;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the comment list of a channel or video. It also drives the reply box,
 * the reply threads below each comment and the sharing options for posted comments.
 */
public final class CommentAdapter extends ArrayAdapter<Comment> {

    public static final int ZERO = 0;

    // ---------- runtime state ----------
    public String type;
    /**
     * Set only by setupContent and passed to EventTracker when a comment is shared, so it may be
     * null until setupContent runs.
     */
    public TvList channelInfo;
    public ChannelItem videoInfo;
    /**
     * Written at the end of each setComments call; fetchReplies and renderReplies read this field
     * and type and videoId to rebuild requests and refresh the list.
     */
    public String channelId;
    public String videoId;
    /**
     * Raw list holding Comment objects, which callers cast on read; applyThread clears and refills
     * it, and setComments sorts it in place, so its order after a load is the date order.
     */
    public final ArrayList comments = new ArrayList<>();
    /** Id of the comment whose replies are reloaded on its next bind; null = none pending. */
    public String pendingReplyId = null;

    // ---------- constructor fields ----------
    public final Context context;
    /**
     * Made visible by applyThread after every thread load, even when the response had no messages.
     */
    public final LinearLayout outerLayout;
    /**
     * Hidden by showReplyBox while the reply editor is open and shown again by applyThread.
     */
    public final LinearLayout listLayout;
    public final ListView listView;
    public final TextView emptyView;               /* shown when there are no comments */
    public final RelativeLayout toolbarLayout;
    public final LinearLayout replyLayout;         /* shown while the user writes a reply */
    public final EditText commentEditText;
    public final TextView maxLengthText;
    public final TextView repliedUserNameText;
    public final TextView repliedMessageText;
    public final ImageView sendIcon;
    /**
     * The three share check boxes are checked in a fixed order in shareComment, so at most one
     * network receives a posted comment.
     */
    public final CheckBox facebookCheckBox;
    /**
     * Never clicked by the user here; shareComment sets its link content and clicks it in code.
     */
    public final ShareButton facebookShareButton;
    public final CheckBox twitterCheckBox;
    public final CheckBox lineCheckBox;
    /**
     * Turned blue by triggerRefreshAnimation and back to white by applyThread once a thread has
     * loaded.
     */
    public final TextView refreshText;
    public final ImageView refreshIcon;

    /**
     * Each child view is looked up once, inside the container passed in, so those containers must
     * already contain the listed ids.
     */
    public CommentAdapter(Context context,
                          LinearLayout outerLayout,
                          LinearLayout listLayout,
                          ListView listView,
                          TextView emptyView,
                          RelativeLayout toolbarLayout,
                          LinearLayout replyLayout,
                          RelativeLayout shareOptionsLayout,
                          RelativeLayout refreshLayout) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses the
        // ArrayAdapter default.
        super(context, 0);
        this.context = context;
        this.outerLayout = outerLayout;
        this.listLayout = listLayout;
        this.listView = listView;
        this.emptyView = emptyView;
        this.toolbarLayout = toolbarLayout;
        this.replyLayout = replyLayout;
        // The editor, counter, replied-to texts and send icon all come from replyLayout, which
        // showReplyBox later shows.
        this.commentEditText = (EditText) replyLayout.findViewById(R.id.infopage_comment_et);
        this.maxLengthText = (TextView) replyLayout.findViewById(R.id.infopage_comment_max_length_tv);
        this.repliedUserNameText = (TextView) replyLayout.findViewById(R.id.infopage_replied_user_name_tv);
        this.repliedMessageText = (TextView) replyLayout.findViewById(R.id.infopage_replied_user_message_tv);
        this.sendIcon = (ImageView) replyLayout.findViewById(R.id.infopage_send_comment_iv);
        this.facebookCheckBox = (CheckBox) shareOptionsLayout.findViewById(R.id.infopage_post_comment_to_facebook_cb);
        this.facebookShareButton = (ShareButton) shareOptionsLayout.findViewById(R.id.infopage_post_comment_to_facebook_btn);
        this.twitterCheckBox = (CheckBox) shareOptionsLayout.findViewById(R.id.infopage_post_comment_to_twitter_cb);
        this.lineCheckBox = (CheckBox) shareOptionsLayout.findViewById(R.id.infopage_post_comment_to_line_cb);
        this.refreshText = (TextView) refreshLayout.findViewById(R.id.infopage_comment_refresh_tv);
        this.refreshIcon = (ImageView) refreshLayout.findViewById(R.id.infopage_comment_refresh_iv);

        // The length filter stops input at AppStateFlags.maxCommentLength, so the counter below
        // can never show more than that limit.
        commentEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(AppStateFlags.maxCommentLength)});

        // Shows the "n/MAX" counter and tints the send icon while there is text.
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // For example, typing 12 characters shows 12/ followed by the limit and tints the send
            // icon blue; clearing the text hides the counter and turns the icon white again.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
                if (len == 0) {
                    maxLengthText.setVisibility(View.GONE);
                    sendIcon.setColorFilter(context.getResources().getColor(R.color.white));
                } else {
                    sendIcon.setColorFilter(context.getResources().getColor(R.color.freetv_blue));
                    maxLengthText.setVisibility(View.VISIBLE);
                    maxLengthText.setText(len + "/" + AppStateFlags.maxCommentLength);
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        // Focus changes on the editor are handed to a listener that receives this adapter.
        commentEditText.setOnFocusChangeListener(new SearchFocusListener(CommentAdapter.this));
    }

    /**
     * Rebuilds the reply views of {@code comment} from a postCommentReply or getCommentReplies
     * response, then refreshes the adapter content.
     */
    public static void renderReplies(CommentAdapter self, Context ctx,
                                     JSONObject json, Comment comment) {
        // Which response key is present decides both the JSON block read and the display mode; a
        // response with neither key returns at once and leaves the list untouched.
        JSONObject replies;
        int mode; /* 0 = only the first message is shown, 1 = all messages are shown */
        // After posting a reply, the thread stays expanded only if the parent comment was already
        // selected; an explicit getCommentReplies load always shows every reply.
        if (json.optJSONObject("postCommentReply") != null) {
            replies = json.optJSONObject("postCommentReply");
            mode = comment.selected ? 1 : 0;
        } else if (json.optJSONObject("getCommentReplies") != null) {
            replies = json.optJSONObject("getCommentReplies");
            mode = 1;
        } else {
            return;
        }

        // When messages is absent, the old reply views are kept, but the list is still refreshed
        // through setComments at the end.
        JSONArray messages = replies.optJSONArray("messages");
        if (messages != null) {
            // Every earlier reply view is dropped first, so each call rebuilds the thread from
            // scratch instead of adding to it.
            comment.layout.removeAllViews();
            JSONObject users    = replies.optJSONObject("users");
            JSONArray  likes    = replies.optJSONArray("likes");
            JSONArray  dislikes = replies.optJSONArray("dislikes");

            // Counted before any locally stored replies are appended, so replyCount holds only the
            // server's count; setComments adds the local ones through position.
            comment.replyCount = messages.length();

            // Replies stored locally for this comment are shown along with the server's.
            JSONObject bannedReplyMap = new JSONObject();
            // A read or parse failure leaves the empty map in place, so the thread renders with
            // server replies only.
            try {
                bannedReplyMap = new JSONObject(TvUtils.readFileText(
                        self.context, LocalDataStore.BANNED_REPLY_MESSAGE_FILE));
            } catch (JSONException ignored) { }
            // The local store is keyed by parent comment id, and its entries are appended after
            // the server messages.
            JSONArray reportedIds = bannedReplyMap.optJSONArray(comment.commentId);
            if (TvUtils.isNonEmptyArray(reportedIds)) {
                for (int i = 0; i < reportedIds.length(); i++) {
                    JSONObject independentReportedCmt = reportedIds.optJSONObject(i);
                    if (TvUtils.isNonEmptyObject(independentReportedCmt)) {
                        messages.put(independentReportedCmt);
                    }
                }
            }

            // The walk runs from the last message to the first, and each view is appended, so the
            // layout shows the messages in reverse array order and the locally appended replies
            // come first.
            for (int i = messages.length() - 1; i >= 0; i--) {
                JSONObject child = messages.optJSONObject(i);
                String commonUuid = child.optString("uuid");
                String commentIdWis = child.optString("_id");

                // Blocked replies are not dropped; they still take a slot in the thread as a
                // deleted-comment placeholder.
                if (!CommentJsonBuilder.isBlocked(self.context, commonUuid, commentIdWis)) {
                    // Own uuid → own nickname; known user → their nickname; else the uuid itself.
                    String nickname;
                    // Your own uuid always shows your current local nickname. A uuid missing from
                    // users shows the raw uuid as the nickname.
                    if (commonUuid.equals(Settings2.getUniqueUuid(ctx))) {
                        nickname = Settings2.getUserNickname(ctx);
                    } else if (users == null || !users.has(commonUuid)) {
                        nickname = commonUuid;
                    } else {
                        nickname = users.optJSONObject(commonUuid).optString("nickname");
                    }

                    // The addressed user is resolved by the same rule, except that an unknown uuid
                    // gives an empty string, which later leaves the @ prefix off.
                    String atUuid = child.optString("atUuid");
                    String at;
                    if (atUuid.equals(Settings2.getUniqueUuid(ctx))) {
                        at = Settings2.getUserNickname(ctx);
                    } else if (users == null || !users.has(atUuid)) {
                        at = "";
                    } else {
                        at = users.optJSONObject(atUuid).optString("nickname");
                    }

                    // Replies with an empty _id never count as liked or disliked; otherwise the id
                    // is searched for in the response's likes and dislikes arrays.
                    boolean isLiked = false;
                    if (!commentIdWis.equals("")) {
                        for (int j = 0; j < likes.length(); j++) {
                            if (likes.optString(j).equals(commentIdWis)) { isLiked = true; break; }
                        }
                    }
                    boolean isDisliked = false;
                    if (!commentIdWis.equals("")) {
                        for (int j = 0; j < dislikes.length(); j++) {
                            if (dislikes.optString(j).equals(commentIdWis)) { isDisliked = true; break; }
                        }
                    }

                    // A fresh row is inflated for every reply, because these views live in the
                    // parent comment's own layout rather than in ListView rows.
                    View childView = LayoutInflater.from(ctx).inflate(R.layout.infoitem_comment, null);
                    TextView nickOneLetter = childView.findViewById(R.id.info_item_comment_user_nickname_icon_tv);
                    TextView nicknameTv = childView.findViewById(R.id.info_item_comment_user_nickname_tv);
                    TextView timeTv = childView.findViewById(R.id.info_item_comment_time_tv);
                    TextView messageTv = childView.findViewById(R.id.info_item_comment_message_tv);
                    View likeBtn = childView.findViewById(R.id.info_item_comment_like_button_cl);
                    View dislikeBtn = childView.findViewById(R.id.info_item_comment_dislike_button_cl);
                    ViewGroup replyBtn = childView.findViewById(R.id.info_item_comment_reply_button_cl);
                    ImageView reportBtn = childView.findViewById(R.id.info_item_comment_report_button_iv);
                    ViewGroup moreReplies = childView.findViewById(R.id.info_item_comment_reply_rl);
                    LinearLayout repliesContent = childView.findViewById(R.id.info_item_comment_replies_ll);
                    TextView viewReplyTv = childView.findViewById(R.id.info_item_comment_view_reply_tv);

                    nicknameTv.setText(nickname);
                    // The nickname and the avatar letter both get listeners keyed by the reply
                    // author's uuid.
                    nicknameTv.setOnClickListener(new ClickActionListener(5, self, commonUuid));
                    TvUtils.setInitialAvatar(nickOneLetter, nickname);
                    nickOneLetter.setOnClickListener(new ActionClickListener2(7, self, commonUuid));

                    // created is treated as seconds and scaled to milliseconds; for example, 90
                    // becomes 90000 before relative formatting.
                    long createdMs = child.optLong("created");
                    timeTv.setText(TvUtils.formatRelativeTime(createdMs * 1000L, self.context));

                    // With at resolved to Ann and content hi, the shown text is @Ann hi; when at
                    // is empty, only the content is shown.
                    String childMsg = at.equals("")
                            ? child.optString("content")
                            : ("@" + at + " " + child.optString("content"));
                    messageTv.setText(childMsg);

                    int likeCount = child.optInt("likeCount");
                    int dislikeCount = child.optInt("dislikeCount");
                    // Passing the same value as old and new vote shows the server counts unchanged
                    // and only sets the highlight.
                    int voteState = voteState(isLiked, isDisliked);
                    self.updateVoteButtons(likeBtn, dislikeBtn, likeCount, dislikeCount, voteState, voteState);

                    // Final copies let the click listeners keep this reply's id, JSON and initial
                    // vote after the loop moves on.
                    final String fCommentId = commentIdWis;
                    final JSONObject fChild = child;
                    final boolean fIsLiked = isLiked, fIsDisliked = isDisliked;
                    likeBtn.setOnClickListener(new LikeClickListener(self, likeBtn, fCommentId, dislikeBtn, fChild, fIsLiked, fIsDisliked));
                    dislikeBtn.setOnClickListener(new DislikeClickListener(self, dislikeBtn, fCommentId, likeBtn, fChild, fIsLiked, fIsDisliked));

                    final String fMsg = child.optString("content");
                    // Replying to a reply opens the editor with the reply's author and text, but
                    // keeps the top-level comment as the thread to reload.
                    replyBtn.setOnClickListener(new DispatchClickListener(self, nickname, fMsg, commonUuid, comment, 2));

                    // Your own replies get no report button; every other reply's report listener
                    // gets its author, text and parent comment.
                    if (commonUuid.equals(Settings2.getUniqueUuid(self.context))) {
                        reportBtn.setVisibility(View.GONE);
                    } else {
                        reportBtn.setVisibility(View.VISIBLE);
                        final String chatUuid = commonUuid;
                        reportBtn.setOnClickListener(new MainPageClickListener(self, comment, fCommentId, chatUuid, nickname, fMsg, ctx));
                    }

                    // In mode 0 only index 0, the first array entry and last view added, stays
                    // visible; the other replies are added but hidden.
                    if (mode != 0 || i == 0) {
                        childView.setVisibility(View.VISIBLE);
                    } else {
                        childView.setVisibility(View.GONE);
                    }
                    // A reply with its own replies gets a nested Comment whose layout is this
                    // row's replies container, so its thread expands inside the row.
                    if (child.optInt("replyCount") > 0) {
                        moreReplies.setVisibility(View.VISIBLE);
                        // The nested Comment is built from the reply JSON, so its selected flag
                        // and counts come from that JSON.
                        Comment independentUtils = new Comment(ctx, child, nickname, isLiked, isDisliked);
                        independentUtils.layout = repliesContent;
                        if (independentUtils.selected) {
                            TvUtils.setTextOrHide(viewReplyTv, self.context.getString(R.string.comment_hide_reply));
                        } else {
                            // The view-replies label shows replyCount plus position; for example,
                            // 3 server replies plus 2 local ones gives 5.
                            String viewMore = String.format(self.context.getString(R.string.comment_view_reply),
                                    String.valueOf(independentUtils.replyCount + independentUtils.position));
                            TvUtils.setTextOrHide(viewReplyTv, viewMore);
                            repliesContent.setVisibility(View.GONE);
                        }
                        viewReplyTv.setVisibility(View.VISIBLE);
                        final Comment fInd = independentUtils;
                        viewReplyTv.setOnClickListener(new CommentClickListener(self, fInd, repliesContent, viewReplyTv));
                    } else {
                        moreReplies.setVisibility(View.GONE);
                    }
                    // Only non-blocked replies reach this line; blocked ones add the placeholder
                    // below instead.
                    comment.layout.addView(childView);
                } else {
                    // Inflated without a parent, like the full reply rows above.
                    View deletedView = LayoutInflater.from(ctx)
                            .inflate(R.layout.infoitem_deleted_comment, null);
                    comment.layout.addView(deletedView);
                }
            }
        }
        // Rebinding through setComments lets getView move the rebuilt layout into the visible row;
        // it needs type, channelId and videoId from an earlier setComments call.
        self.setComments(self.type, self.channelId, self.videoId, self.comments);
    }

    /** Builds a Comment from its JSON, resolving the nickname and the user's vote. */
    public static Comment createComment(Context ctx, JSONObject c, JSONObject users, JSONArray likes, JSONArray dislikes) {
        String commonUuid = c.optString("uuid");
        String nickname;
        // For example, a message from your own uuid shows your nickname; one from a uuid missing
        // from users shows that uuid.
        if (commonUuid.equals(Settings2.getUniqueUuid(ctx))) {
            nickname = Settings2.getUserNickname(ctx);
        } else if (users == null || !users.has(commonUuid)) {
            nickname = commonUuid;
        } else {
            nickname = users.optJSONObject(commonUuid).optString("nickname");
        }
        // An empty _id skips both searches, so the comment starts with no vote.
        String id = c.optString("_id");
        boolean isLiked = false;
        if (!id.equals("")) {
            for (int i = 0; i < likes.length(); i++) {
                if (likes.optString(i).equals(id)) { isLiked = true; break; }
            }
        }
        boolean isDisliked = false;
        if (!id.equals("")) {
            for (int i = 0; i < dislikes.length(); i++) {
                if (dislikes.optString(i).equals(id)) { isDisliked = true; break; }
            }
        }
        // The resolved nickname and vote flags are fixed when the object is built; later vote
        // changes are applied through updateVoteButtons.
        return new Comment(ctx, c, nickname, isLiked, isDisliked);
    }

    /** 1 = liked, -1 = disliked, 0 = no vote. */
    public static int voteState(boolean isLiked, boolean isDisliked) {
        if (isLiked) return 1;
        if (isDisliked) return -1;
        return 0;
    }

    /**
     * Holds two contexts: the adapter context goes to the callback base class, while the caller's
     * context is used for rendering.
     */
    private final class FetchReplies extends AnalyticsCallback {
        private final Context ctx;
        private final Comment comment;

        FetchReplies(Context callbackContext, Context context, Comment comment) {
            super(callbackContext, true);
            this.ctx = context;
            this.comment = comment;
        }

        /**
         * A body that is not JSON is logged and ignored, leaving the reply views as they were.
         */
        @Override public final void onSuccess(String bodyStr, final Response response) {
            response.code();
            try {
                final JSONObject jsonObj = new JSONObject(bodyStr);
                // Parsing happens in the callback, so the reply views are rebuilt only after the
                // request succeeds.
                renderReplies(CommentAdapter.this, ctx, jsonObj, comment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the request parameters so the response can be applied with the same type, channel and
     * video, and the list can be scrolled to messageId.
     */
    private final class FetchThread extends AnalyticsCallback {
        private final Context ctx;
        private final String type;
        private final String channel;
        private final String video;
        private final String messageId;
        FetchThread(Context context, String type, String channel, String video, String messageId) {
            super(context, true);
            this.ctx = context;
            this.type = type;
            this.channel = channel;
            this.video = video;
            this.messageId = messageId;
        }

        @Override public final void onSuccess(String bodyStr, final Response response) {
            response.code();
            try {
                final JSONObject jsonObj = new JSONObject(bodyStr);
                JSONObject thread = jsonObj.optJSONObject("getCommentThread");
                // A null reply means only server and locally stored messages fill the list.
                applyThread(ctx, thread, type, channel, video, null);

                // Scroll to the requested message, if any.
                if (messageId != null && !messageId.isEmpty()) {
                    // By this point applyThread has sorted comments in place through setComments,
                    // so the index follows the date order. The position selected is one past the
                    // matching index, and a later match replaces an earlier one.
                    for (int i = 0; i < comments.size(); i++) {
                        if (((Comment) comments.get(i)).commentId.equals(messageId)) {
                            listView.setSelection(i + 1);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns without a request when type is null or empty. The request carries the video id only
     * for type video, and messageId only when it is non-null.
     */
    public void fetchThread(Context context, String type, String channel, String video,
                            String messageId) {
        // Without a type there is nothing to key the request on, so no request is sent and the
        // list stays as it is.
        if (!TvUtils.isNotEmptyString(type)) return;
        Context ctx = context;
        AnalyticsCallback callback = new FetchThread(ctx, type, channel, video, messageId);
        ArrayMap<String, Object> form = new ArrayMap<>();
        form.put("type", type);
        form.put("channel", channel);
        // The string video is compared exactly, so other type values are sent with the channel
        // only.
        if (type.equals("video")) {
            form.put("video", video);
        }
        // An empty messageId is still sent; only the scroll step in FetchThread skips empty ids.
        if (messageId != null) {
            form.put("messageId", messageId);
        }
        // The callback runs the rest of the load, so this method returns before the list changes.
        ApiClient.postForm(ApiClient.buildServiceUrl(ctx) + "&funcs=getCommentThread", form, callback);
    }

    /** Fills the comment list from a getCommentThread response, optionally with {@code reply} first. */
    public void applyThread(Context ctx, JSONObject thread, String type, String channel,
                            String video, JSONObject reply) {
        // A thread without messages leaves comments and the adapter unchanged, but still shows the
        // list and outer layouts below.
        JSONArray messages = thread.optJSONArray("messages");
        if (messages != null) {
            // Clearing first makes each load replace the list rather than add to it.
            comments.clear();
            JSONObject users    = thread.optJSONObject("users");
            JSONArray  likes    = thread.optJSONArray("likes");
            JSONArray  dislikes = thread.optJSONArray("dislikes");

            // The optional reply is added before the server messages, but the date sort in
            // setComments decides the final order.
            if (reply != null) {
                comments.add(createComment(ctx, reply, users, likes, dislikes));
            }
            for (int i = 0; i < messages.length(); i++) {
                JSONObject c = messages.optJSONObject(i);
                if (c != null) comments.add(createComment(ctx, c, users, likes, dislikes));
            }

            // Messages stored locally, keyed by channel.
            JSONObject bannedCmtMap = new JSONObject();
            // The locally stored messages are keyed by channel id; a read or parse failure leaves
            // the map empty, so only server messages are shown.
            try {
                bannedCmtMap = new JSONObject(TvUtils.readFileText(ctx, LocalDataStore.BANNED_MESSAGE_FILE));
            } catch (JSONException e) { e.printStackTrace(); }
            JSONArray reportedIds = bannedCmtMap.optJSONArray(channel);
            if (reportedIds != null) {
                for (int i2 = 0; i2 < reportedIds.length(); i2++) {
                    JSONObject c = reportedIds.optJSONObject(i2);
                    if (c != null) comments.add(createComment(ctx, c, users, likes, dislikes));
                }
            }

            // The empty view is checked against comments before blocked entries are filtered out,
            // so it stays hidden when every comment is blocked.
            if (comments.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // Hands over the shared comments list itself, so setComments sorts this same list in
            // place.
            setComments(type, channel, video, comments);

            // Undoes the blue set by triggerRefreshAnimation, but only when messages were present.
            refreshText.setTextColor(context.getResources().getColor(R.color.white));
            refreshIcon.setColorFilter(context.getResources().getColor(R.color.white));
            // Jumps back to the top after each successful load; FetchThread may then select a
            // specific message.
            listView.setSelection(0);
        }
        listLayout.setVisibility(View.VISIBLE);
        outerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shares a posted comment via Twitter, Facebook or LINE, whichever option is checked.
     * Twitter gets a shortened share URL first.
     */
    public void shareComment(Context context, String channel, String video, String message) {
        // A non-empty video id picks the video share path; otherwise the channel share path is
        // used.
        String baseUrl;
        if (video != null && !video.isEmpty()) {
            baseUrl = TvUtils.buildWebUrl("/share/video?");
        } else {
            baseUrl = TvUtils.buildWebUrl("/share/channel?");
        }

        // Twitter is checked first, then Facebook, then LINE, so only the first checked option is
        // used.
        if (twitterCheckBox.isChecked()) {
            // The message is joined to the tweet URL as is, and the shortened link is added after
            // a newline once it arrives.
            final String tweetPrefix = "https://twitter.com/intent/tweet?text=" + message + " \n";

            // Runs only after the shortening request succeeds; any error in parsing or launching
            // is logged, and nothing is opened.
            AnalyticsCallback callback = new AnalyticsCallback(context, true) {
                @Override public final void onSuccess(String bodyStr, final Response response) {
                    response.code();
                    try {
                        JSONObject jsonArr = new JSONObject(bodyStr);
                        String url = jsonArr.getJSONObject("shortenUrl").optString("shortUrl");
                        String tweetUrl = tweetPrefix + url;
                        Intent twitterEntry = new Intent(Intent.ACTION_VIEW);
                        twitterEntry.setData(Uri.parse(tweetUrl));
                        startActivitySafely(CommentAdapter.this.context, twitterEntry);
                        EventTracker.postChannelPlay(CommentAdapter.this.context, "postCommentToTwitter",
                                channelInfo, videoInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The long share URL gets channel and then video appended as query parameters before
            // it is sent for shortening.
            ApiClient.shortenUrl(context,
                    TvUtils.appendQueryParam(TvUtils.appendQueryParam(baseUrl, "channel", channel), "video", video),
                    callback);
        } else if (facebookCheckBox.isChecked()) {
            // Facebook does not take prefilled text, so the comment goes to the clipboard.
            Context ctx = this.context;
            // The comment text goes to the system clipboard and a toast is shown before the share
            // dialog opens.
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("comment", message));
            TvUtils.showToast(0, context.getString(R.string.comment_copied));

            // Facebook receives only the share link built from the channel and video.
            String shareUrl = TvUtils.appendQueryParam(TvUtils.appendQueryParam(baseUrl, "channel", channel), "video", video);
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareUrl))
                    .build();
            facebookShareButton.setShareContent(content);
            // The share content must be set before the click, because the click uses whatever
            // content is set on the button.
            facebookShareButton.performClick();
            EventTracker.postChannelPlay(ctx, "postCommentToFacebook", channelInfo, videoInfo);
        } else if (lineCheckBox.isChecked()) {
            Context ctx = this.context;
            // The message, a newline and the share URL are URL-encoded together, so the newline
            // survives in the LINE text parameter.
            String urlStr = message + "\n"
                    + TvUtils.appendQueryParam(TvUtils.appendQueryParam(baseUrl, "channel", channel), "video", video);
            // If UTF-8 encoding fails, the unencoded text is used in the LINE URL.
            try {
                urlStr = URLEncoder.encode(urlStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The encoded text is joined to LINE's message URL and opened with a view intent.
            String lineUrl = "https://line.me/R/msg/text/?" + urlStr;
            Intent lineEntry = new Intent(Intent.ACTION_VIEW);
            lineEntry.setData(Uri.parse(lineUrl));
            startActivitySafely(ctx, lineEntry);
            EventTracker.postChannelPlay(ctx, "postCommentToLine", channelInfo, videoInfo);
        }
    }

    /**
     * Uses the view-holder pattern: views are looked up only when a row is inflated, and reused
     * rows take their holder from the tag. Listeners and texts are reset on every bind because a
     * reused row may have shown another comment.
     */
    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        CommentViewHolder holder;
        Context ctx = context;
        // A new row inflates the comment layout and stores a holder in its tag; the local like,
        // dislike and reply text and icon lookups are not kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.infoitem_comment, null);
            holder = new CommentViewHolder();
            holder.nicknameIcon = (TextView) convertView.findViewById(R.id.info_item_comment_user_nickname_icon_tv);
            holder.nickname = (TextView) convertView.findViewById(R.id.info_item_comment_user_nickname_tv);
            holder.time = (TextView) convertView.findViewById(R.id.info_item_comment_time_tv);
            holder.message = (TextView) convertView.findViewById(R.id.info_item_comment_message_tv);
            holder.likeButton = convertView.findViewById(R.id.info_item_comment_like_button_cl);
            TextView likeButtonText = (TextView) convertView.findViewById(R.id.info_item_comment_like_button_tv);
            ImageView likeButtonIcon = (ImageView) convertView.findViewById(R.id.info_item_comment_like_button_iv);
            holder.dislikeButton = convertView.findViewById(R.id.info_item_comment_dislike_button_cl);
            TextView dislikeButtonText = (TextView) convertView.findViewById(R.id.info_item_comment_dislike_button_tv);
            ImageView dislikeButtonIcon = (ImageView) convertView.findViewById(R.id.info_item_comment_dislike_button_iv);
            holder.replyButton = convertView.findViewById(R.id.info_item_comment_reply_button_cl);
            TextView replyButtonText = (TextView) convertView.findViewById(R.id.info_item_comment_reply_button_tv);
            holder.replyToggleText = (TextView) convertView.findViewById(R.id.info_item_comment_view_reply_tv);
            holder.replyListView = (LinearLayout) convertView.findViewById(R.id.info_item_comment_replies_ll);
            holder.reportButton = (ImageView) convertView.findViewById(R.id.info_item_comment_report_button_iv);
            holder.shareButton = convertView.findViewById(R.id.info_item_comment_share_button_cl);
            convertView.setTag(holder);
        } else {
            // The tag is always a CommentViewHolder, because only the branch above creates rows.
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Items come from the filtered, sorted adapter content, not directly from comments.
        Comment item = getItem(position);

        TvUtils.setTextOrHide(holder.nickname, item.author);
        TvUtils.setTextOrHide(holder.time, item.createdText);
        TvUtils.setTextOrHide(holder.message, item.content);
        TvUtils.setInitialAvatar(holder.nicknameIcon, item.author);

        // Equal old and new votes show the stored counts as they are and highlight the user's
        // current vote.
        updateVoteButtons(holder.likeButton, holder.dislikeButton,
                item.likeCount, item.dislikeCount,
                item.getVote(), item.getVote());

        // Each button gets a new listener bound to this item, since the row may be reused for
        // another comment.
        holder.nickname.setOnClickListener(new ActionClickListener(4, CommentAdapter.this, item));
        holder.nicknameIcon.setOnClickListener(new ShareClickListener(5, CommentAdapter.this, item));
        holder.likeButton.setOnClickListener(new DialogClickListener(CommentAdapter.this, holder, item, 6));
        holder.dislikeButton.setOnClickListener(new ClickDispatcher(CommentAdapter.this, holder, item, 5));
        holder.replyButton.setOnClickListener(new OnboardingClickListener(CommentAdapter.this, item, holder, 3));
        holder.shareButton.setOnClickListener(new SettingsClickHandler(8, CommentAdapter.this, item));

        // Own comments cannot be reported.
        String myUuid = Settings2.getUniqueUuid(ctx);
        if (item.userUuid.equals(myUuid)) {
            holder.reportButton.setVisibility(View.GONE);
        } else {
            holder.reportButton.setVisibility(View.VISIBLE);
            holder.reportButton.setOnClickListener(new MultiActionClickListener(1, CommentAdapter.this, item));
        }

        // Replies count when there are server replies (replyCount) or locally stored ones
        // (position); with both zero, the toggle and reply area are hidden.
        if (item.replyCount + item.position > 0) {
            if (item.selected) {
                String hideText = ctx.getString(R.string.comment_hide_reply);
                TvUtils.setTextOrHide(holder.replyToggleText, hideText);

                // Move the comment's reply layout into this row.
                ViewGroup oldParent = (ViewGroup) item.layout.getParent();
                // A View can have only one parent, so the reply layout is detached from its old
                // row before it is added here; removeAllViews also empties that old row's reply
                // area.
                if (oldParent != null) oldParent.removeAllViews();
                holder.replyListView.removeAllViews();
                holder.replyListView.addView(item.layout);
                holder.replyListView.setVisibility(View.VISIBLE);

                // pendingReplyId is cleared before the fetch. Otherwise the setComments call in
                // renderReplies would rebind this row and start another fetch.
                if (pendingReplyId != null && pendingReplyId.equals(item.commentId)) {
                    pendingReplyId = null;
                    fetchReplies(ctx, item);
                }
            } else {
                // Collapsed rows show the combined count; for example, replyCount 4 and position 1
                // gives a label counting 5.
                String viewMore = String.format(ctx.getString(R.string.comment_view_reply),
                        String.valueOf(item.replyCount + item.position));
                TvUtils.setTextOrHide(holder.replyToggleText, viewMore);
                holder.replyListView.setVisibility(View.GONE);
            }
            holder.replyToggleText.setVisibility(View.VISIBLE);
            // The toggle listener gets both the item and the holder, so it can change this row's
            // reply area.
            holder.replyToggleText.setOnClickListener(new app.draritra.vlive.onboarding.DialogClickListener(CommentAdapter.this,
                    item, holder, 4));
        } else {
            holder.replyToggleText.setVisibility(View.GONE);
            holder.replyListView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /** Takes the channel and video whose comments are shown, for posting and sharing. */
    public void setupContent(TvList info, ChannelItem video) {
        // Both values are only read for event tracking in shareComment.
        channelInfo = info;
        videoInfo = video;
    }

    /** Marks the refresh button while the thread reloads; applyThread turns it back to white. */
    public void triggerRefreshAnimation() {
        // Sets the same blue used for the send icon; only a successful applyThread with messages
        // restores white.
        refreshText.setTextColor(context.getResources().getColor(R.color.freetv_blue));
        refreshIcon.setColorFilter(context.getResources().getColor(R.color.freetv_blue));
    }

    /** Loads the replies of {@code comment} and renders them on success. */
    public void fetchReplies(Context context, Comment comment) {
        // Reads the type, channel and video stored by the last setComments call, so setComments
        // must have run first; type must be non-null for the check below.
        String t = type;
        String ch = channelId;
        String vi = videoId;
        Context adapterContext = this.context;
        AnalyticsCallback callback = new FetchReplies(adapterContext, context, comment);

        ArrayMap<String, Object> form = new ArrayMap<>();
        form.put("type", t);
        form.put("channel", ch);
        // As in fetchThread, the video id is sent only for type video.
        if (t.equals("video")) {
            form.put("video", vi);
        }
        // replyTo names the parent whose replies are requested; renderReplies writes the result
        // into that comment's layout.
        form.put("replyTo", comment.commentId);

        // The request URL is built from the adapter context, while the reply views are later
        // inflated with the caller's context.
        ApiClient.postForm(ApiClient.buildServiceUrl(adapterContext) + "&funcs=getCommentReplies", form, callback);
    }

    /**
     * Replaces the adapter content with the sorted, non-blocked comments and remembers
     * the type, channel and video they belong to.
     */
    public void setComments(String type, String channel, String video, ArrayList comments) {
        // Starts from an empty adapter so each call fully replaces the shown rows.
        clear();
        // Sorts the passed list in place, which also reorders the shared comments field when that
        // is the list passed.
        Collections.sort(comments, new CommentDateComparator(1));
        for (int i = 0; i < comments.size(); i++) {
            Comment c = (Comment) comments.get(i);
            String cmtUuid = c.userUuid, id = c.commentId;
            // Blocked comments are skipped only in the adapter; they stay in the passed list.
            if (CommentJsonBuilder.isBlocked(context, cmtUuid, id)) continue;
            JSONObject bannedReplyMap = new JSONObject();
            try {
                // The reply store is read again for every comment; a missing or bad file just
                // leaves position unchanged.
                bannedReplyMap = new JSONObject(TvUtils.readFileText(context, LocalDataStore.BANNED_REPLY_MESSAGE_FILE));
            } catch (JSONException ignored) { }
            JSONArray bannedReports = bannedReplyMap.optJSONArray(id);
            if (TvUtils.isNonEmptyArray(bannedReports)) {
                // position holds the number of locally stored replies for this comment and is
                // added to replyCount in the reply labels.
                c.position = bannedReports.length();
            }
            add(c);
        }
        // The posted count is the number of rows after blocked comments are skipped.
        EventBus.getDefault().post(new CommentCountEvent(getCount()));

        // These are stored after the rows are built, and fetchReplies reads them on the next reply
        // load.
        this.type = type;
        channelId = channel;
        videoId = video;
    }

    /**
     * Updates counts and highlight of the like/dislike buttons. A {@code newVote} of -2 or equal
     * to {@code oldVote} shows the counts unchanged; otherwise they are moved from the old vote
     * to the new one.
     */
    public void updateVoteButtons(View likeButton, View dislikeButton,
                                  int likeCount, int dislikeCount,
                                  int oldVote, int newVote) {
        // Finds the count texts and icons inside the two buttons, so both views must contain those
        // child ids.
        Context ctx = context;
        int likeColor = ContextCompat.getColor(ctx, R.color.freetv_yellow);
        int defaultColor = ContextCompat.getColor(ctx, R.color.white_alpha60);
        TextView likeButtonText = likeButton.findViewById(R.id.info_item_comment_like_button_tv);
        ImageView likeButtonIcon = likeButton.findViewById(R.id.info_item_comment_like_button_iv);
        TextView dislikeButtonText = dislikeButton.findViewById(R.id.info_item_comment_dislike_button_tv);
        ImageView dislikeButtonIcon = dislikeButton.findViewById(R.id.info_item_comment_dislike_button_iv);

        // -2 and an unchanged vote both mean the counts are shown as given; only a real change
        // adjusts them.
        if (newVote == -2 || newVote == oldVote) {
            TvUtils.setTextOrHide(likeButtonText, String.valueOf(likeCount));
            TvUtils.setTextOrHide(dislikeButtonText, String.valueOf(dislikeCount));
        } else {
            // For example, counts 5 and 2 with oldVote -1 and newVote 1 become 6 and 1. Decrements
            // stop at 0, so oldVote 1 with likeCount 0 stays 0.
            if (newVote == 1) likeCount++;
            else if (newVote == -1) dislikeCount++;
            if (oldVote == 1) likeCount = Math.max(likeCount - 1, 0);
            else if (oldVote == -1) dislikeCount = Math.max(dislikeCount - 1, 0);
            TvUtils.setTextOrHide(likeButtonText, String.valueOf(likeCount));
            TvUtils.setTextOrHide(dislikeButtonText, String.valueOf(dislikeCount));
        }
        // The highlight follows newVote alone: a pressed tag and the yellow tint go on the voted
        // button, and any other value resets both buttons.
        if (newVote == 1) {
            likeButton.setTag(R.id.view_tag_pressed, Boolean.TRUE);
            TvUtils.tintImage(likeButtonIcon, likeColor);
            likeButtonText.setTextColor(likeColor);
            dislikeButton.setTag(R.id.view_tag_pressed, Boolean.FALSE);
            TvUtils.tintImage(dislikeButtonIcon, defaultColor);
            dislikeButtonText.setTextColor(defaultColor);
        } else if (newVote == -1) {
            likeButton.setTag(R.id.view_tag_pressed, Boolean.FALSE);
            TvUtils.tintImage(likeButtonIcon, defaultColor);
            likeButtonText.setTextColor(defaultColor);
            dislikeButton.setTag(R.id.view_tag_pressed, Boolean.TRUE);
            TvUtils.tintImage(dislikeButtonIcon, likeColor);
            dislikeButtonText.setTextColor(likeColor);
        } else {
            likeButton.setTag(R.id.view_tag_pressed, Boolean.FALSE);
            TvUtils.tintImage(likeButtonIcon, defaultColor);
            likeButtonText.setTextColor(defaultColor);
            dislikeButton.setTag(R.id.view_tag_pressed, Boolean.FALSE);
            TvUtils.tintImage(dislikeButtonIcon, defaultColor);
            dislikeButtonText.setTextColor(defaultColor);
        }
    }

    /** Opens the reply editor for the given message and shows the keyboard. */
    public void showReplyBox(String nickname, String message,
                             String uuid, Comment comment, String messageId) {
        // The editor replaces the list, and applyThread brings the list back on the next load.
        replyLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        TvUtils.setTextOrHide(repliedUserNameText, nickname);
        TvUtils.setTextOrHide(repliedMessageText, message);

        // Focus and the keyboard move to the shared edit text, which keeps any text typed earlier.
        TvUtils.showKeyboard(context, commentEditText);

        // The send listener is replaced on every call, so a send always targets the last message
        // and comment passed here.
        CommentClickListener clickListener =
                new CommentClickListener(CommentAdapter.this, messageId, comment, uuid, 2);
        sendIcon.setOnClickListener(clickListener);

        // The reply container gets its own click listener built from this adapter.
        replyLayout.setOnClickListener(new app.draritra.vlive.onboarding.ClickActionListener(CommentAdapter.this, 8));
    }

    /**
     * Logs the call, then starts the activity with the given context; a null intent returns
     * without starting anything.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent ends here and starts nothing.
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Caches the row views that getView rebinds on each reuse; the instance is kept in the row's
     * tag.
     */
    public static final class CommentViewHolder {
        public TextView nickname;
        public TextView nicknameIcon;
        public TextView time;
        public TextView message;
        public View likeButton;
        public TextView replyToggleText;
        public View replyButton;
        public View dislikeButton;
        public LinearLayout replyListView;
        public View shareButton;
        public ImageView reportButton;
    }
}
