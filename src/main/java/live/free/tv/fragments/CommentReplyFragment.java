package live.free.tv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import oblanex.AppUtils;

import app.draritra.vlive.onboarding.DialogClickListener2;
import app.draritra.vlive.ui.dialogs.fragments.DialogTask;

import butterknife.ButterKnife;

import app.carousel.FeedItem;
import app.carousel.TweetItem;

import app.core.BaseFragment;

import app.dialogs.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.BlacklistChangedEvent;
import events.ButtonsUpdatedEvent;
import events.EventMessage;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import app.iaa.util.CarouselDimens;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.EmsPopupConditions;

import app.text.CommentJsonBuilder;

/**
 * The replies to one comment. The comment comes first in the list, followed by its replies; a
 * single reply can also be shown on its own in reply mode.
 */
public class CommentReplyFragment extends VectorFragment {
    public FragmentActivity activity3;
    public TweetItem commentItem;
    public JSONObject threadExtras;
    public boolean pendingVisibilityEvent;
    public String messageId;
    public JSONObject commentThread;
    public TweetItem replyItem;
    public boolean isReply = false;
    public View footerView4;
    public int replyLevel = 3;
    public boolean replyLevelLocked = false;
    public String scrollToMessageId;
    public static final int ZERO_INDEX = 0;

    @Override
    public final void addItems(ArrayList newItems) {
        loadingFeed = false;
        if (!isAdded()) {
            return;
        }
        if (newItems.isEmpty() && TvUtils.isNotEmptyString(secondaryToken)) {
            loadCommentThread();
        }
        else {
            // The first batch fixes replyLevel and locks it, so later pages reuse that level
            // without looking at the comment again.
            if (replyLevelLocked) {
                for (int i3 = 0; i3 < newItems.size(); ++i3) {
                    if (newItems.get(i3) instanceof TweetItem) {
                        ((TweetItem)newItems.get(i3)).setTweetLevel(replyLevel);
                    }
                }
            }
            else {
                final TweetItem commentItem = this.commentItem;
                if (commentItem != null) {
                    final JSONObject masterTweet = commentItem.data;
                    // A comment that has a parent is already a reply, so its replies sit one level
                    // deeper, at 3 instead of 2.
                    if (TvUtils.isNotEmptyString(CarouselDimens.getReplyTo(masterTweet))) {
                        this.replyLevel = 3;
                    }
                    else {
                        this.replyLevel = 2;
                    }
                    this.replyLevelLocked = true;
                    for (int j = 0; j < newItems.size(); ++j) {
                        if (newItems.get(j) instanceof TweetItem) {
                            ((TweetItem)newItems.get(j)).setTweetLevel(this.replyLevel);
                        }
                    }
                    // The comment is always shown one level above its replies.
                    this.commentItem.setTweetLevel(this.replyLevel - 1);
                    this.threadExtras = CommentJsonBuilder.buildCommentSummary(this.replyLevel - 1, masterTweet);
                }
            }
            super.addItems(newItems);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = initView(R.layout.fragment_vector, inflater, container);
        ButterKnife.bind(this, view);
        setupAdapter();
        listener = new BaseFragment.Listener() {
            @Override
            public final void onAccept() {
                if (replyItem != null) {
                    // While a single reply is shown, load-more is turned off.
                    return;
                }
                if (TvUtils.isNotEmptyString(secondaryToken)) {
                    loadCommentThread();
                }
                else {
                    loadMoreFooter.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public final void onCancel() {
            }
        };
        return view;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity3 = getActivity();
    }

    @Override
    public final void updateAdapter(List<FeedItem> items) {
        super.updateAdapter(items);
        if (TvUtils.isNotEmptyString(scrollToMessageId)) {
            // The 300 ms delay lets the list lay out the new adapter before scrolling.
            mListView.postDelayed(new DialogTask(this, 7), 300L);
        }
    }

    public static void scrollToMessage(CommentReplyFragment object) {
        for (int i = 0; i < object.feedAdapter.items.size(); ++i) {
            FeedItem feedItem = (FeedItem)object.feedAdapter.items.get(i);
            if (!(feedItem instanceof TweetItem)) continue;
            TweetItem tweetItem = (TweetItem)feedItem;
            String messageId = CarouselDimens.getMessageId(tweetItem.data);
            // Throws if getMessageId returns null for an item.
            if (!messageId.equals(object.scrollToMessageId)) continue;
            // Cleared before scrolling so that later adapter updates do not scroll again.
            object.scrollToMessageId = null;
            object.mListView.smoothScrollToPositionFromTop(i, ZERO_INDEX);
            object.mListView.postDelayed(new androidx.window.layout.DispatchRunnable(7, object, feedItem), 300L);
            return;
        }
    }

    public static void scrollToBottom(CommentReplyFragment fragment) {
        // Gives -1 for an empty list.
        fragment.mListView.setSelectionFromTop(fragment.items.size() - 1, 0);
    }

    public final void addComment(JSONObject data) {
        TweetItem reply = new TweetItem(activity3, data);
        reply.setTweetLevel(replyLevel);
        items.add(reply);
        // the new reply raises the reply count of the comment it belongs to
        TweetItem comment = commentItem;
        // Throws if no comment is set; the count is kept only in the comment's JSON.
        int replyCount = comment.getReplyCount() + 1;
        try {
            comment.data.put("replyCount", replyCount);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        refresh();
        mListView.post(new androidx.core.widget.a_2(this, 13));
        if (EmsPopupConditions.shouldShowPopup(activity3, "addComment", false)) {
            DialogHelper.createEditEmailDialog(activity3,
                    EmsPopupConditions.getEmailTitle(activity3, "addComment"),
                    EmsPopupConditions.getEmailMessage(activity3, "addComment"),
                    EmsPopupConditions.getEmailPositiveMessage(activity3, "addComment"),
                    EmsPopupConditions.getEmailNegativeMessage(activity3, "addComment"),
                    EmsPopupConditions.getDialogImage(activity3, "addComment"),
                    EmsPopupConditions.isCloseEnabled(activity3, "addComment"),
                    "comment").show();
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(final BlacklistChangedEvent event) {
        feedAdapter.notifyDataSetChanged();
    }

    public static void cancelReplyMode(CommentReplyFragment fragment) {
        fragment.replyItem = null;
        fragment.mSwipeRefreshLayout.setEnabled(true);
        fragment.mListView.removeFooterView(fragment.footerView4);
        fragment.mListView.addFooterView(fragment.footerView);
        fragment.loadByType();
    }

    public final void loadCommentThread() {
        if (TvUtils.isNotEmptyString(secondaryToken) &&
                !secondaryToken.equals(this.pageToken)) {
            pageToken = secondaryToken;
            AppUtils.loadReplies(activity3, messageId, pageToken,
                    this, commentThread);
        }
    }

    public final void setReplyTarget(Context context, JSONObject data) {
        TweetItem tweetItem = new TweetItem(context, data);
        // In reply mode the item only becomes the single reply to show, and the comment and thread
        // are left as they are.
        if (this.isReply) {
            replyItem = tweetItem;
            isReply = false;
            return;
        }
        // A top-level forum message, one with no parent, is styled as a post.
        if (CarouselDimens.getCommentThread(data).optString("type").equals("forum")
                && !TvUtils.isNotEmptyString(CarouselDimens.getReplyTo(data))) {
            try {
                data.put("tweetStyle", "post");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.commentItem = tweetItem;
        this.commentItem.isDetail = true;
        if (this.replyLevelLocked) {
            this.commentItem.setTweetLevel(replyLevel - 1);
        }
        // The summary is built only once; -1 is passed while the reply level is not known yet.
        if (!TvUtils.isNonEmptyObject(this.threadExtras)) {
            JSONObject summary;
            if (replyLevelLocked) {
                summary = CommentJsonBuilder.buildCommentSummary(replyLevel - 1, data);
            }
            else {
                summary = CommentJsonBuilder.buildCommentSummary(-1, data);
            }
            threadExtras = summary;
        }
        // The thread JSON is built and the feed loaded only when no thread is known yet.
        if (!TvUtils.isNonEmptyObject(commentThread)) {
            final JSONObject thread = new JSONObject();
            try {
                thread.put("type", "commentReply");
                thread.put("commentThread", CarouselDimens.getCommentThread(data));
                thread.put("messageId", CarouselDimens.getMessageId(data));
            }
            catch (JSONException e2) {
                e2.printStackTrace();
            }
            applyItemUpdate(thread);
            loadFeed();
        }
        showReplyFooter();
        refresh();
        EventBus.getDefault().post(new ButtonsUpdatedEvent());
    }

    public final void showReplyFooter() {
        // Clears the list and shows the comment first; in reply mode the reply comes next, and
        // swipe refresh and the normal footer are swapped for a load-replies footer.
        this.items.clear();
        items.add(commentItem);
        if (replyItem != null) {
            this.items.add(replyItem);
            mSwipeRefreshLayout.setEnabled(false);
            LayoutInflater inflater = LayoutInflater.from(activity3);
            footerView4 = inflater.inflate(R.layout.fragment_comment_reply_footer, null);
            mListView.addFooterView(footerView4);
            mListView.removeFooterView(footerView);
            footerView4.findViewById(R.id.fragment_comment_reply_footer_load_tv)
                    .setOnClickListener(new DialogClickListener2(this, 7));
        }
    }

    @Override
    public final void applyItemUpdate(JSONObject response) {
        super.applyItemUpdate(response);
        commentThread = response.optJSONObject("commentThread");
        messageId = response.optString("messageId");
    }

    public final void notifyVisibilityChanged() {
        // A pending flag sends one event instead of showing the banner directly; the flag is then
        // cleared.
        if (pendingVisibilityEvent) {
            pendingVisibilityEvent = false;
            EventBus.getDefault().post(new EventMessage(commentThread, threadExtras, false));
        }
        else {
            ((MainPage) this.activity3).showBanner(commentThread, threadExtras, false);
        }
    }

    @Override
    public final boolean isValidVector() {
        return TvUtils.isNotEmptyString(messageId);
    }

    @Override
    public final void loadByType() {
        // Without a thread, the comment itself is fetched first.
        if (!TvUtils.isNonEmptyObject(commentThread) &&
                TvUtils.isNotEmptyString(messageId)) {
            AppUtils.loadTweet(activity3, this, messageId);
            return;
        }
        if (this.replyItem != null) {
            // In reply mode the reply's parent is fetched, so the thread can be rebuilt around it.
            final String messageId = CarouselDimens.getReplyTo(
                    this.replyItem.data);
            AppUtils.loadTweet(this.activity3, this, messageId);
        }
        else {
            showReplyFooter();
            AppUtils.loadReplies(this.activity3, this.messageId,
                    null, this, commentThread);
        }
        // Skipped while the send view is open.
        if (!((MainPage) activity3).hasCommentSendView()) {
            notifyVisibilityChanged();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (this.feedAdapter != null) {
                this.feedAdapter.notifyDataSetChanged();
            }
            notifyVisibilityChanged();
        }
    }

    // How MainPage opened the page: a tweet rather than a comment, the tweet's source, and whether
    // the page is embedded in another one.
    public boolean isTweet;
    public String tweetSource;
    public boolean embedded;
}
