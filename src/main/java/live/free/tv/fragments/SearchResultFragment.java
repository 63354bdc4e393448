/*
 * Shows video search results in a VectorFragment list. loadFeed checks that the fragment is added,
 * shown, resumed and online, and that the vector source has type "searchResult"; it then clears
 * the list and calls ApiClient.searchVideo with the source's "q" and "category" and no token. The
 * listener's onAccept requests further pages with secondaryToken while one is set, and
 * swipe-to-refresh restarts through loadFeed. The loadingFeed flag stops a second first-page
 * request while it is set.
 */
package live.free.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;


import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.core.ApiClient;
import app.core.BaseFragment;

public class SearchResultFragment extends VectorFragment {
    public static final int DEFAULT_VALUE = 0;

    @Nullable @Override public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = initView(R.layout.fragment_vector, inflater, container);
        setupAdapter();
        // Loads the next page of search results while a continuation token is present
        this.listener = new BaseFragment.Listener() {
            @Override
            public void onAccept() {
                JSONObject vectorParams = SearchResultFragment.this.vectorParams.vectorSource;
                // A further page needs both a token and a non-empty source; otherwise the
                // load-more footer is made invisible, since there is nothing to request.
                if (TvUtils.isNotEmptyString(SearchResultFragment.this.secondaryToken) && TvUtils.isNonEmptyObject(vectorParams)) {
                    String category = vectorParams.optString("category");
                    ApiClient.searchVideo(SearchResultFragment.this.activity, vectorParams.optString("q"), category, SearchResultFragment.this.secondaryToken, SearchResultFragment.this);
                    return;
                } else {
                    SearchResultFragment.this.loadMoreFooter.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        this.mSwipeRefreshLayout.setOnRefreshListener(this::loadFeed);
        return view;
    }


    @Override
    public final void loadFeed() {
        if (!isAdded()) {
            return;
        }
        // Any earlier message view is hidden at the start of each attempt, even if this attempt
        // then stops early.
        if (this.mMessageViewGroup != null) {
            this.mMessageViewGroup.setVisibility(View.GONE);
        }
        // A hidden or not-resumed fragment only stops the refresh spinner and loads nothing.
        if (this.hiddenState || !this.resumed) {
            setRefreshing(false);
            return;
        } else if (!ConnectionChangeReceiver.isConnected) {
            // When offline, message 3 is shown and the spinner stopped instead of making the
            // request.
            showMessage(3);
            setRefreshing(false);
            return;
        }
        JSONObject vectorParams = this.vectorParams.vectorSource;
        if (!TvUtils.isNonEmptyObject(vectorParams)) {
            setRefreshing(false);
        } else if (!vectorParams.optString("type").equals("searchResult")) {
            setRefreshing(false);
        } else if (!this.loadingFeed) {
            this.loadingFeed = true;
            notifyChanged();
            // Clearing the items and the token before the request means the response starts a
            // fresh list, and onAccept cannot page with a stale token in the meantime.
            this.items.clear();
            this.secondaryToken = null;
            this.loadMoreFooter.setVisibility(View.GONE);
            // Passing null where onAccept passes secondaryToken makes this the first-page request.
            ApiClient.searchVideo(this.activity, vectorParams.optString("q"), vectorParams.optString("category"), null, this);
            this.mListView.requestFocus();
        }
    }
}
