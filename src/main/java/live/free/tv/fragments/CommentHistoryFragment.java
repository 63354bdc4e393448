/*
 * Messages are fetched in pages through ApiClient.getTargetUserMessages, with loadByType asking
 * for the first page and requestPage for each later one. requestPage only asks when secondaryToken
 * holds a token not yet stored as pageToken. addItems skips empty pages while a further token
 * exists. Once nothing at all has loaded, it shows the empty text inside the header instead of the
 * shared empty view. NicknameChangedEvent keeps the header's name, avatar and background color in
 * step with the user's nickname.
 */
package live.free.tv.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.ApiClient;
import app.core.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

import events.NicknameChangedEvent;

import java.util.ArrayList;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.ThreadMode;

import app.settings.AppConstants;

/**
 * A list of one user's messages, selected by uuid, below a header with the nickname, an avatar
 * and counts.
 */
public class CommentHistoryFragment extends VectorFragment {
    public static final int ZERO_INDEX = 0;
    public static final int DEFAULT_VALUE = 0;
    public View headerView;
    public View headerBackgroundView;
    public TextView nicknameIconTextView;
    public View nicknameContainer;
    public TextView nicknameTextView;
    public ImageView nicknameEditImageView;
    public TextView commentCountTextView;
    public TextView likedCountTextView;
    public View emptyTextView;
    /**
     * The user whose messages are fetched; the fragment counts as valid only while this is
     * non-empty.
     */
    public String uuid;

    @Override
    public final void addItems(ArrayList newItems) {
        // Cleared before the isAdded check, so a page arriving after the fragment is detached
        // still ends the loading state.
        loadingFeed = false;
        if (!isAdded()) {
            return;
        }
        // An empty page with a further token is not appended; the next page is requested instead,
        // so a run of empty pages is skipped without user action.
        if (newItems.isEmpty() && TvUtils.isNotEmptyString(secondaryToken)) {
            requestPage();
        }
        else {
            super.addItems(newItems);
            // With nothing loaded after appending, the empty text in the header is shown and the
            // list's empty view is removed, so the list and its header stay on screen rather than
            // being replaced.
            if (items.isEmpty()) {
                emptyTextView.setVisibility(View.VISIBLE);
                if (this.mMessageViewGroup != null) {
                    this.mMessageViewGroup.setVisibility(View.GONE);
                }
                this.mListView.setEmptyView(null);
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View contentView = initView(R.layout.fragment_vector, inflater, container);
        // Inflated without a parent and added as a list header; it starts INVISIBLE, which keeps
        // its space in the list.
        headerView = inflater.inflate(R.layout.fragment_comment_history_header, null);
        headerView.setVisibility(View.INVISIBLE);
        final View header = headerView;
        if (header != null) {
            headerBackgroundView = header.findViewById(R.id.fragment_comment_history_header_background_v);
            nicknameIconTextView = headerView.findViewById(R.id.fragment_comment_history_header_nickname_icon_tv);
            nicknameContainer = headerView.findViewById(R.id.fragment_comment_history_header_nickname_cl);
            nicknameTextView = headerView.findViewById(R.id.fragment_comment_history_header_nickname_tv);
            nicknameEditImageView = headerView.findViewById(R.id.fragment_comment_history_header_nickname_edit_iv);
            commentCountTextView = headerView.findViewById(R.id.fragment_comment_history_header_comment_count_tv);
            likedCountTextView = headerView.findViewById(R.id.fragment_comment_history_header_liked_count_tv);
            emptyTextView = headerView.findViewById(R.id.fragment_comment_history_header_empty_tv);
        }
        // The header is added before setupAdapter, so the adapter is set on a list that already
        // has its header.
        mListView.addHeaderView(headerView);
        setupAdapter();
        // The load-more callback fetches the next page when a token remains; otherwise it hides
        // the load-more footer.
        listener = new BaseFragment.Listener() {
            @Override
            public final void onAccept() {
                if (TvUtils.isNotEmptyString(secondaryToken)) {
                    requestPage();
                }
                else {
                    loadMoreFooter.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public final void onCancel() {

            }
        };
        return contentView;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NicknameChangedEvent event) {
        final String name = event.nickname;
        TvUtils.setTextOrHide(nicknameTextView, name);
        TvUtils.setInitialAvatar(nicknameIconTextView, name);
        View backgroundView = headerBackgroundView;
        // The result is discarded. It is skipped on an empty nickname so the color is still set.
        if (!name.isEmpty()) {
            name.substring(ZERO_INDEX, 1).toUpperCase();
        }
        // the header color is picked from the hash of the whole nickname
        final int hashCode = name.hashCode();
        // The modulo runs before Math.abs, so the index lies in 0 to 7 even for negative hashes: a
        // hash of -13 gives -13 % 8 = -5 and index 5. themeColors therefore needs at least eight
        // entries.
        final int index = Math.abs(hashCode % 8);
        final String backgroundColorHex = AppConstants.themeColors[index];
        final int backgroundColor = Color.parseColor(backgroundColorHex);
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Comparing with pageToken stops the same page from being requested twice.
     */
    public final void requestPage() {
        if (TvUtils.isNotEmptyString(secondaryToken) && !secondaryToken.equals(pageToken)) {
            this.pageToken = secondaryToken;
            ApiClient.getTargetUserMessages(this.activity, this, uuid, pageToken);
        }
    }

    @Override
    public final void loadByType() {
        // The first page is requested with a null token.
        ApiClient.getTargetUserMessages(this.activity, this, uuid, null);
    }

    @Override
    public final boolean isValidVector() {
        return TvUtils.isNotEmptyString(uuid);
    }
}
