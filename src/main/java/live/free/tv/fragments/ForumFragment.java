/*
 * Reads the forum id from the item update and loads the first page through ApiClient.getForum with
 * no cursor; the footer listener requests later pages with secondaryToken. addItems puts a
 * CommentSendItem in front of the first page only. Sending is optimistic: addPost inserts a
 * TweetItem below the send box and keeps it as pendingItem, and removePendingItem takes that item
 * out again. onIndexChanged scrolls to an items index, adjusted for list headers.
 */
package live.free.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.carousel.CommentSendItem;
import app.carousel.FeedItem;
import app.carousel.TweetItem;
import app.core.ApiClient;
import app.core.BaseFragment;
import app.startup.MainPageTaskRunnable;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The posts of one forum, newest first, paged by the cursor of the last page. A post the user
 * sends is shown at once above the others and removed again if sending fails.
 */
public class ForumFragment extends VectorFragment {
    public String forum;
    /** The post shown while it is being sent; null when none is pending. */
    public TweetItem pendingItem;
    /** Where the pending post was put in items. */
    public int selectedIndex;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = initView(R.layout.fragment_vector, inflater, container);
        setupAdapter();
        // Loads the next page while the last one carried a cursor.
        listener = new BaseFragment.Listener() {
            @Override
            public final void onAccept() {
                // With no cursor left, the footer is hidden but keeps its layout space, and no
                // more requests go out.
                if (TvUtils.isNotEmptyString(secondaryToken)) {
                    ApiClient.getForum(activity, ForumFragment.this, forum, secondaryToken);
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
    public final void applyItemUpdate(JSONObject newData) {
        super.applyItemUpdate(newData);
        // optString gives an empty string when the key is missing, which makes isValidVector
        // false.
        forum = newData.optString("forum");
    }

    /**
     * The first page starts with the send box; its data is this forum's thread, which the post
     * editor sends the new post to.
     */
    @Override
    public final void addItems(ArrayList<FeedItem> newItems) {
        // Only while items is empty, before the first page was added, so later pages never get a
        // second send box.
        if (items.isEmpty()) {
            CommentSendItem sendItem = new CommentSendItem(activity);
            try {
                // put returns the same object, so both keys land in the send item's data.
                sendItem.data.put("type", "forum").put("forum", forum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Index 0 of the incoming page, so the box comes before the first post.
            newItems.add(0, sendItem);
        }
        super.addItems(newItems);
    }

    @Override
    public final boolean isValidVector() {
        return TvUtils.isNotEmptyString(forum);
    }

    @Override
    public final void loadByType() {
        ApiClient.getForum(activity, this, forum, null);
    }

    /**
     * Shows the user's new post at the top, below the send box when the forum has one, and
     * scrolls to it.
     */
    public final void addPost(JSONObject message) {
        if (!isAdded()) return;
        try {
            // If this put fails, the error is printed and the post still shows, without the post
            // style.
            message.put("tweetStyle", "post");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pendingItem = new TweetItem(activity, message);
        int index = 0;
        // Skips leading send boxes. For example, items [send, post1] gives index 1, and a list
        // with no box gives 0.
        while (index < items.size() && items.get(index) instanceof CommentSendItem) {
            index++;
        }
        items.add(index, pendingItem);
        // Remembers where the pending post went.
        selectedIndex = index;
        refresh();
        // The follow-up task is posted to the list's queue, so it runs after refresh has returned.
        mListView.post(new MainPageTaskRunnable(index, 1, this));
    }

    /**
     * Sending the pending post failed: it leaves the list again.
     */
    public final void removePendingItem() {
        // Does nothing when no post is pending, so repeated failure calls change nothing.
        if (pendingItem == null) return;
        items.remove(pendingItem);
        pendingItem = null;
        refresh();
    }

    public static void onIndexChanged(ForumFragment fragment, int index) {
        if (fragment.isAdded()) {
            // List positions include headers. For example, index 1 with one header selects
            // position 2.
            fragment.mListView.setSelectionFromTop(index + fragment.mListView.getHeaderViewsCount(), 0);
        }
    }
}
