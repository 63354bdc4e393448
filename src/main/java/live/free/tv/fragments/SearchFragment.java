package live.free.tv.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SearchRecommendAdapter;
import api.mbnow.MBNowResponse;
import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.carousel.ActionClickListener;
import app.carousel.FeedItem;
import app.carousel.SearchHistoryVectorItem;
import app.core.ApiClient;
import app.core.BaseFragment;
import app.core.ChannelItem;
import app.core.SearchApiSuggestCallback;
import app.draritra.vlive.onboarding.FragmentTaskRunnable;
import app.draritra.vlive.ui.SimpleClickListener;
import app.draritra.vlive.ui.ViewClickListener;
import app.draritra.vlive.ui.live.RoomRunnable;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.SaveJsonTask;
import app.settings.SearchTask;
import app.settings.SettingsStore;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search tab. With an empty box it shows the search history above the tab's own feed; typing
 * shows suggestions, and a submitted query shows paged results from the app backend or, when web
 * search is enabled, the web search page.
 */
public class SearchFragment extends VectorFragment {

    @BindView(R.id.search_edit_text)
    EditText mSearchEditText;

    @BindView(R.id.search_cancel_imageview)
    ImageView mSearchCancelImageView;

    @BindView(R.id.search_recommend_rv)
    RecyclerView mRecommendRecyclerView;

    @BindView(R.id.search_web_wv)
    WebView mWebView;

    @BindView(R.id.search_web_loading_pb)
    ProgressBar mWebLoadingProgressBar;

    /** Id of the newest suggestion request; replies to older ones are dropped. */
    public static int searchCounter = 0;

    public boolean enableWebSearch = false;
    public boolean showingHistory = true;
    public boolean fromSubmit = false;
    public String currentQuery = "";
    public JSONArray searchHistory = new JSONArray();
    public SearchRecommendAdapter recommendAdapter;

    // footer
    public View footerView3;


    /* Main */


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableWebSearch = SettingsStore.getJsonObject(activity, "mbNowSettings", "{}").optBoolean("enableWebSearch");
        try {
            searchHistory = new JSONArray(TvUtils.readFileText(activity, LocalDataStore.SEARCH_HISTORY_FILE));
        } catch (JSONException e) {
            searchHistory = new JSONArray();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = initView(R.layout.fragment_search, inflater, container);

        // google search footer, shown once the results end
        footerView3 = inflater.inflate(R.layout.listview_search_footer, null, false);
        footerView3.findViewById(R.id.google_search_rl).setOnClickListener(new SimpleClickListener(this, 7));
        footerView3.setVisibility(View.GONE);
        mListView.addFooterView(footerView3, null, false);

        // setup adapters
        setupAdapter();
        recommendAdapter = new SearchRecommendAdapter(activity, this);
        mRecommendRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecommendRecyclerView.setAdapter(recommendAdapter);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new SearchWebViewClient(this));
        mWebView.addJavascriptInterface(new SearchJsBridge(this), "freetv");

        // Results are paged with the token of the last page.
        listener = new BaseFragment.Listener() {
            @Override
            public void onAccept() {
                if (!showingHistory && hasMore && TvUtils.isNotEmptyString(secondaryToken)) {
                    ApiClient.searchVideo(activity, currentQuery, null, secondaryToken, SearchFragment.this);
                }
            }

            @Override
            public void onCancel() {

            }
        };

        // check for text edit changed
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box, including through the cancel icon, returns the screen to
                // the history.
                String text = s.toString().trim();
                if (text.length() != 0) {
                    mSearchCancelImageView.setVisibility(View.VISIBLE);
                    if (!text.equals(currentQuery)) {
                        loadSuggestions(text);
                    }
                } else {
                    mSearchCancelImageView.setVisibility(View.GONE);
                    resetSearch();
                }
            }
        });

        // check for enter search key
        mSearchEditText.setOnEditorActionListener(new DelegatingEditorActionListener(this, 0));

        // clear edit when click on cancel btn
        mSearchCancelImageView.setOnClickListener(new ViewClickListener(this, 7));

        resetSearch();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // hide keyboard
        if (mSearchEditText != null) {
            TvUtils.hideKeyboard(activity, mSearchEditText);
        }
        super.onDestroy();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The box is cleared after the view state is restored, so a restored query does not show
        // over a list that has been rebuilt with the history.
        this.mSearchEditText.setText("");
    }


    /* Search */


    /**
     * Runs a query picked from the history, the suggestions or the keyboard, after the search
     * interstitial when one is due and ready.
     */
    public final void maybeShowInterstitial(String text, boolean fromSubmit) {
        this.fromSubmit = fromSubmit;
        Runnable submitTask = new SearchRunnable(this, text, fromSubmit);
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        if (AdConfig.shouldShowAd(activity, "searchInterstitial") && adManager.isAdReady(activity, "searchInterstitial")) {
            adManager.onClosed = submitTask;
            adManager.requestAd(activity, "searchInterstitial", "search");
        } else {
            submitTask.run();
        }
    }

    public final void submitQuery(String text) {
        new SearchRunnable(this, text, fromSubmit).run();
    }

    /**
     * Keeps the query at the top of the stored history, newest first, and logs the search.
     */
    public final void reportSearch(String type, String text) {
        for (int i = 0; i < searchHistory.length(); i++) {
            JSONObject entry = searchHistory.optJSONObject(i);
            if (entry != null && entry.optString("content").equals(text)) {
                searchHistory.remove(i);
                break;
            }
        }
        JSONArray updated = new JSONArray();
        try {
            JSONObject entry = new JSONObject();
            entry.put("content", text);
            entry.put("type", type);
            updated.put(entry);
            for (int i = 0; i < searchHistory.length(); i++) {
                updated.put(searchHistory.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        searchHistory = updated;
        LocalDataStore.postToWorker(new SaveJsonTask(activity, searchHistory));

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("searchType", type);
        params.put("searchQuery", text);
        EventTracker.logEvent(activity, "search", params);
    }

    /**
     * Switches to result mode and asks the backend for the first page; a null type is a free
     * text query.
     */
    public final void performSearch(String text, String type) {
        showResults(text);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        loadingFeed = true;
        ApiClient.searchVideo(activity, text, type, null, this);
    }

    public final void showResults(String text) {
        currentQuery = text;
        showingHistory = false;
        items.clear();
        // FeedAdapter keeps its rows and keys when given an empty list, so the last results go here.
        feedAdapter.items = new ArrayList<>();
        feedAdapter.keys.clear();
        feedAdapter.clear();
        hasMore = true;
        secondaryToken = null;
        footerView3.setVisibility(View.GONE);
        mRecommendRecyclerView.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);

        // hide keyboard
        mSearchEditText.clearFocus();
        TvUtils.hideKeyboard(activity, mSearchEditText);
    }

    /**
     * A page of results. The empty-state banner and the end of paging are handled by addItems;
     * once the results end, the web search footer shows.
     */
    public final void onSearchResults(String query, ArrayList<FeedItem> results) {
        if (showingHistory) return;
        hasMore = TvUtils.isNotEmptyString(secondaryToken);
        addItems(results);
        if (!isAdded()) return;
        if (results.isEmpty() || !hasMore) {
            hasMore = false;
            footerView3.setVisibility(View.VISIBLE);
            loadMoreFooter.setVisibility(View.GONE);
        } else {
            mListView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));
        }
    }

    /**
     * The backend answered the query with a page to open instead of results.
     */
    public final void openSearchItem(JSONObject redirect) {
        new ActionClickListener(activity, redirect).onClick(mListView);
    }

    /**
     * Returns the screen to the history and the tab's own feed.
     */
    public final void resetSearch() {
        showingHistory = true;
        currentQuery = "";
        fromSubmit = false;

        // search edit text
        if (!this.mSearchEditText.getText().toString().equals("")) {
            this.mSearchEditText.setText("");
        }

        footerView3.setVisibility(View.GONE);
        mRecommendRecyclerView.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mWebLoadingProgressBar.setVisibility(View.GONE);
        mMessageViewGroup.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        items.clear();
        if (isValidVector()) {
            loadFeed();
        } else {
            updateAdapter(currentQuery);
        }
    }

    /**
     * Redraws the list; in history mode the stored queries that contain the given text come
     * first.
     */
    public final void updateAdapter(String query) {
        currentQuery = query;
        updateAdapter(items);
    }

    @Override
    public void updateAdapter(List<FeedItem> source) {
        if (!showingHistory) {
            super.updateAdapter(source);
            return;
        }
        ArrayList<FeedItem> list = new ArrayList<>();
        for (int i = 0; i < searchHistory.length(); i++) {
            JSONObject entry = searchHistory.optJSONObject(i);
            if (entry != null && entry.optString("content").contains(currentQuery)) {
                list.add(new SearchHistoryVectorItem(entry, this));
            }
        }
        list.addAll(source);
        if (list.isEmpty() && feedAdapter != null) {
            // FeedAdapter keeps its rows when given an empty list, so the last results go here.
            feedAdapter.items = new ArrayList<>();
            feedAdapter.clear();
            return;
        }
        super.updateAdapter(list);
    }

    /**
     * Asks the backend for suggestions; SearchResultsUpdater applies only the newest reply.
     */
    public final void loadSuggestions(String text) {
        currentQuery = text;
        searchCounter++;
        mRecommendRecyclerView.setVisibility(View.VISIBLE);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("q", text);
        ApiClient.sendGet(ApiClient.buildServiceUrl(activity) + "&funcs=getSearchSuggestion", params,
                new SearchApiSuggestCallback(activity, this, searchCounter));
    }

    public static void clearSearchText(SearchFragment fragment) {
        fragment.mSearchEditText.setText("");
    }

    /**
     * Opens the typed query in Google Search, or shows a toast when no app can open it.
     */
    public static void searchOnGoogle(SearchFragment fragment) {
        FragmentActivity context = fragment.activity;
        String q = fragment.mSearchEditText.getText().toString().trim();

        // Encoded keyword
        String qcode;
        try {
            qcode = URLEncoder.encode(q, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        // Open Google Search
        try {
            // The query goes into the URL fragment after "#q=" and is URL-encoded so that spaces
            // and symbols survive. If no app can open the link, a toast is shown instead.
            Uri webAddress = Uri.parse("http://www.google.com/#q=" + qcode);
            Intent intent = new Intent(Intent.ACTION_VIEW, webAddress);
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            TvUtils.showToast(Toast.LENGTH_SHORT, context.getString(R.string.try_again_later));
        }

        EventTracker.getHandler(context).post(new SearchTask(q, context));
    }

    /**
     * Takes the web search reply: its url is loaded into the web view on the main thread.
     */
    public static final class SearchResultCallback implements Callback {
        public final SearchFragment fragment;
        public final FragmentActivity activity;

        public SearchResultCallback(SearchFragment fragment, FragmentActivity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new RoomRunnable(7, this, ""));
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            String url = "";
            if (response.isSuccessful() && response.body() != null) {
                try {
                    MBNowResponse result = new Gson().fromJson(response.body().string(), MBNowResponse.class);
                    if (result != null) {
                        url = result.getUrl();
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
            activity.runOnUiThread(new RoomRunnable(7, this, url));
        }

        public static void loadResultUrl(SearchResultCallback callback, String url) {
            SearchFragment fragment = callback.fragment;
            if (!fragment.isAdded() || fragment.showingHistory) return;
            if (url.isEmpty()) {
                fragment.mWebLoadingProgressBar.setVisibility(View.GONE);
                fragment.showMessage(2);
                return;
            }
            fragment.mSwipeRefreshLayout.setVisibility(View.GONE);
            fragment.mWebView.setVisibility(View.VISIBLE);
            fragment.mWebLoadingProgressBar.setVisibility(View.VISIBLE);
            fragment.mWebView.loadUrl(url);
        }
    }

    public static final class SearchWebViewClient extends WebViewClient {
        public final SearchFragment fragment;

        public SearchWebViewClient(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.post(new FragmentTaskRunnable(this, 10));
        }

        public static void hideLoading(SearchWebViewClient client) {
            client.fragment.mWebLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the web search page: a picked video plays in the app's player.
     */
    public static final class SearchJsBridge {
        public final SearchFragment fragment;

        public SearchJsBridge(SearchFragment fragment) {
            this.fragment = fragment;
        }

        public SearchFragment getSearchFragment() {
            return fragment;
        }

        @JavascriptInterface
        public void playVideo(String json) {
            try {
                ChannelItem channel = new ChannelItem(new JSONObject(json));
                fragment.activity.runOnUiThread(new androidx.window.embedding.a_2(14, this, channel));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
