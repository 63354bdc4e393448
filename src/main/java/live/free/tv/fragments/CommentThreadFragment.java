/*
 * Takes its thread object from the item update and loads the first page through
 * AppUtils.loadCommentThread with no cursor. The footer listener requests later pages with
 * secondaryToken. loadByType also asks MainPage to show the comment banner, consuming openReply.
 * attachHeader swaps in the header view prepared by CommentThreadHeaderUpdater. addMessage puts a
 * new comment at the top. After each page, updateAdapter searches for messageId and scrolls to the
 * match once.
 */
package live.free.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

import app.carousel.FeedItem;
import app.carousel.TweetItem;
import app.core.BaseFragment;
import app.iaa.util.CarouselDimens;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import oblanex.AppUtils;

import org.json.JSONObject;

/**
 * The comments of one thread (a channel, a video or a forum), under a header that shows what they
 * belong to, paged by the cursor of the last page. The comment input shows with the page;
 * messageId, when set, is the comment the list scrolls to once it has loaded.
 */
public class CommentThreadFragment extends VectorFragment {
    /**
     * Null until applyItemUpdate sets it; isValidVector only allows loading when it is a non-empty
     * object.
     */
    public JSONObject commentThread;
    public String messageId;
    /** Opens the comment input right away. */
    public boolean openReply = false;
    /** Set by CommentThreadHeaderUpdater before attachHeader. */
    public View headerView;
    public View attachedHeaderView;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = initView(R.layout.fragment_vector, inflater, container);
        setupAdapter();
        // Loads the next page while the last one carried a cursor.
        listener = new BaseFragment.Listener() {
            @Override
            public final void onAccept() {
                // An empty cursor means the last page was reached. INVISIBLE hides the footer but
                // keeps its space in the layout.
                if (TvUtils.isNotEmptyString(secondaryToken)) {
                    AppUtils.loadCommentThread(activity, CommentThreadFragment.this, commentThread, secondaryToken);
                } else {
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
    public final void applyItemUpdate(JSONObject params) {
        super.applyItemUpdate(params);
        // optJSONObject returns null when the key is missing or not an object, which makes
        // isValidVector false.
        commentThread = params.optJSONObject("commentThread");
    }

    @Override
    public final boolean isValidVector() {
        return TvUtils.isNonEmptyObject(commentThread);
    }

    @Override
    public final void loadByType() {
        // A null cursor requests the first page.
        AppUtils.loadCommentThread(activity, this, commentThread, null);
        // Skipped while the send view is open.
        if (!((MainPage) activity).hasCommentSendView()) {
            ((MainPage) activity).showBanner(commentThread, null, openReply);
            // openReply is consumed only when the banner is shown. A load while the send view is
            // open keeps it for the next load.
            openReply = false;
        }
    }

    /**
     * Puts the header built for the latest first page above the comments, in place of an earlier
     * one.
     */
    public final void attachHeader() {
        // Returns without touching the list when the fragment is no longer attached.
        if (!isAdded()) return;
        // Null on the first call; afterwards the previous header is removed, so the list keeps at
        // most one.
        if (attachedHeaderView != null) {
            mListView.removeHeaderView(attachedHeaderView);
        }
        mListView.addHeaderView(headerView);
        attachedHeaderView = headerView;
    }

    /**
     * The user's new comment goes first, where the newest comments are.
     */
    public final void addMessage(JSONObject message) {
        if (!isAdded()) return;
        items.add(0, new TweetItem(activity, message));
        refresh();
        // Position 0 counts header views, so the list goes to its very top, header included.
        mListView.setSelectionFromTop(0, 0);
    }

    @Override
    public final void updateAdapter(List<FeedItem> source) {
        super.updateAdapter(source);
        // Without a target comment there is nothing to search for.
        if (!TvUtils.isNotEmptyString(messageId)) return;
        for (int i = 0; i < feedAdapter.items.size(); i++) {
            FeedItem item = feedAdapter.items.get(i);
            if (item instanceof TweetItem && CarouselDimens.getMessageId(((TweetItem) item).data).equals(messageId)) {
                // Cleared first, so later pages do not scroll again.
                messageId = null;
                // Header views come before the items. For example, a match at items index 4 with
                // one header selects list position 5.
                mListView.setSelectionFromTop(i + mListView.getHeaderViewsCount(), 0);
                return;
            }
        }
    }

    /**
     * Reloads through the inherited loadFeed; being static, it needs only the fragment.
     */
    public static void reloadContent(CommentThreadFragment fragment) {
        fragment.loadFeed();
    }
}
