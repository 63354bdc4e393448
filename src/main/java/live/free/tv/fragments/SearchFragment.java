package live.free.tv_us.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synelix.commonlib.EventLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.free.tv_us.R;
import live.free.tv_us.adapters.SuggestionAdapter;
import live.free.tv_us.utils.Analytics;
import live.free.tv_us.utils.ApiClient;
import live.free.tv_us.utils.UiUtils;
import live.free.tv_us.classes.items.EmptyStateItem;
import live.free.tv_us.classes.items.FeedItem;

import org.json.JSONObject;

/**
 * Search screen that shows tag suggestions while the box is empty and switches the list to paged
 * results once a search is submitted. Results and suggestions share one list view, so the adapter
 * and click listener are swapped each time.
 */
public class SearchFragment extends VectorFragment {

    @BindView(R.id.search_edit_text)
    EditText mSearchEditText;

    @BindView(R.id.search_cancel_imageview)
    ImageView mSearchCancelImageView;

    // Suggestions
    private List<JSONObject> suggestions = new ArrayList<>();
    private SuggestionAdapter suggestionAdapter;

    // pagination
    private boolean hasMore = true;

    // footer
    private RelativeLayout footerLayout;

    private View loadMoreProgress;
    private TextView loadMoreText;


    // search
    private String query;
    private String searchType;
    private int page;


    /* Main */


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateLayout(R.layout.fragment_search, inflater, container);
        ButterKnife.bind(this, rootView);

        // footer
        View footer = inflater.inflate(R.layout.listview_search_footer, null, false);

        // coming soon
        RelativeLayout comingSoonRelativeLayout = (RelativeLayout) footer.findViewById(R.id.coming_soon_rl);
        comingSoonRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logAction("statistic-openComingSoon");
                UiUtils.openComingSoon(context);
            }
        });

        // google search
        RelativeLayout googleSearchRelativeLayout = (RelativeLayout) footer.findViewById(R.id.google_search_rl);
        googleSearchRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keyword
                String q = mSearchEditText.getText().toString();
                q = q.trim();
                String messageKeyword = context.getString(R.string.search_on_google_keyword);
                String messageFull = q + messageKeyword;

                // Encoded keyword
                String qcode;
                try {
                    qcode = URLEncoder.encode(messageFull, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return;
                }

                // Open Google Search
                try {
                    // The query goes into the URL fragment after "#q=" and is URL-encoded so that
                    // spaces and symbols survive. If no app can open the link, a toast is shown
                    // instead.
                    Uri webAddress = Uri.parse("http://www.google.com/#q=" + qcode);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webAddress);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToast(context, context.getString(R.string.try_again_later), Toast.LENGTH_SHORT);
                }

                // Analytics
                Map<String, Object> params = new HashMap<>();
                params.put("q", q);
                ApiClient.post("http://log.example/tvapp/googleSearch", Analytics.addParams(context, params), null);

                // Kibanna Analytics
                EventLogger.logInternalActionEvent("kibannaLog-googleSearch", params);
                new StringBuilder("googleSearch - ").append(params.toString());
            }
        });

        this.footerLayout = (RelativeLayout) footer.findViewById(R.id.listview_search_footer_rl);

        this.loadMoreProgress = footer.findViewById(R.id.load_more_pb);
        this.loadMoreText = (TextView) footer.findViewById(R.id.load_more_tv);
        this.loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page number is increased only while more pages remain; loadSearchPage then
                // records it for the next tap.
                if (hasMore) { // only while more pages remain
                    page++;
                    loadSearchPage(query, searchType, page);
                }
            }
        });

        mListView.addFooterView(footer);

        // margin footer
        View marginFooter = inflater.inflate(R.layout.listview_tab_margin_footer, null, false);
        marginFooter.findViewById(R.id.listview_tab_margin_footer_divider_v).setVisibility(View.GONE);
        // The margin footer is added as not selectable, so tapping it does nothing.
        mListView.addFooterView(marginFooter, null, false);

        // setup adapters
        this.setupAdapter();

        this.suggestionAdapter = new SuggestionAdapter(this.context, new ArrayList<JSONObject>());

        // reset search
        this.resetSearch();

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
                // suggestions.
                if (s.toString().trim().length() != 0) {
                    mSearchCancelImageView.setVisibility(View.VISIBLE);
                } else {
                    mSearchCancelImageView.setVisibility(View.GONE);
                    resetSearch();
                }
            }
        });

        // check for enter search key
        mSearchEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String q = mSearchEditText.getText().toString().trim();
                    if (q.length() != 0) {
                        if (q.startsWith("tag:")) {
                            showResults();
                            // The "tag:" prefix is removed to get the bare tag name, so "tag:
                            // news" searches for the tag "news".
                            String tag = q.replace("tag:", "").trim();
                            loadSearchPage(tag, "tag", 0);
                            Analytics.logSearch(context, "tag", tag);
                        } else {
                            showResults();
                            loadSearchPage(q, null, 0);
                            Analytics.logSearch(context, "q", q);
                        }
                    }
                }
                // Returning false lets the keyboard action go on to its default handling.
                return false;
            }
        });

        // log search box click
        mSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logAction("action-search");
            }
        });

        // clear edit when click on cancel btn
        this.mSearchCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {


        // hide keyboard
        UiUtils.hideKeyboard(this.context, this.mSearchEditText.getWindowToken());

        super.onDestroy();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The box is cleared after the view state is restored, so a restored query does not show
        // over a list that has been rebuilt in suggestion mode.
        this.mSearchEditText.setText("");
    }

    /* Requests */


    private void loadSearchPage(String query, String type, int page) {
        // The query, type and page are saved so that load-more, openItem and reportAnalytics can
        // reuse them.
        this.query = query;
        this.searchType = type;
        this.page = page;
        ApiClient.loadSearchPage(this.context, this, query, type, page);
    }


    /* Search */


    private void clearResults() {
        items.clear();
        if (isAdded()) adapter.setItems(items);
    }

    public final boolean isFooterHidden() {
        return footerLayout.getVisibility() != View.VISIBLE;
    }

    /**
     * Returns the screen to suggestion mode. Analytics for the outgoing result view are reported
     * first, because the footer is hidden right after and reportAnalytics does nothing once it is
     * hidden.
     */
    public final void resetSearch() {
        // report analytics
        if (hasItems() && !isFooterHidden()) {
            reportAnalytics();
        }

        // footer
        this.footerLayout.setVisibility(View.GONE);

        // view
        this.mSwipeRefreshLayout.setBackgroundResource(R.color.freetv_dark);
        this.mSwipeRefreshLayout.setEnabled(false);

        // search edit text
        if (!this.mSearchEditText.getText().toString().equals("")) {
            this.mSearchEditText.setText("");
        }

        // results
        this.clearResults();

        // suggestion
        this.suggestions.clear();
        this.suggestionAdapter.setItems(this.suggestions);
        // The suggestion adapter replaces the results adapter. The click listener below reads
        // positions against the suggestions list, so it holds only while this adapter is
        // installed.
        this.mListView.setAdapter(this.suggestionAdapter);
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject suggestion = suggestions.get(position);
                // on click when open a tag
                if (suggestion.optString("type").equals("tag")) {
                    showResults();
                    String name = suggestion.optString("text").trim();
                    loadSearchPage(name, "tag", 0);


                    // Writing the tag into the box raises afterTextChanged; the text is non-empty,
                    // so only the cancel icon shows and resetSearch is not re-entered.
                    mSearchEditText.setText("tag:" + name);

                    Analytics.logSearch(context, "tag", name);
                }
            }
        });

        ApiClient.loadSuggestions(this.context, this);
    }

    /**
     * Switches to result mode. The footer must be visible from here on, since isFooterHidden is
     * how reportAnalytics and resetSearch tell result mode apart.
     */
    public final void showResults() {
        // footer
        this.footerLayout.setVisibility(View.VISIBLE);

        // view
        this.mSwipeRefreshLayout.setBackgroundResource(R.color.white);
        this.mSwipeRefreshLayout.setEnabled(true);
        this.clearResults();

        // results
        this.mListView.setAdapter(this.adapter);
        // Result rows are opened elsewhere; the suggestion listener would index the suggestions
        // list with result positions.
        this.mListView.setOnItemClickListener(null);

        // hide keyboard
        this.mSearchEditText.clearFocus();
        UiUtils.hideKeyboard(this.context, mSearchEditText.getWindowToken());

    }

    public final void setSuggestions(List<JSONObject> items) {
        if (isAdded()) {
            this.suggestions = items;
            this.suggestionAdapter.setItems(this.suggestions);
        }
    }

    /**
     * Each call appends one page, so an empty page means the end was reached. The empty-state row
     * is added only when nothing at all came back, so it never appears on top of earlier results.
     */
    @Override
    public final void setItems(List<FeedItem> items) {
        this.items.addAll(items);

        if (isAdded()) {
            // load more button
            if (items.isEmpty()) {
                // Once false, taps on the load-more text stop requesting further pages until a
                // non-empty page arrives.
                hasMore = false;

                this.loadMoreText.setText(context.getString(R.string.message_no_more_content));
                this.loadMoreText.setTextColor(context.getResources().getColor(R.color.gray50));
                this.loadMoreText.setTypeface(Typeface.DEFAULT);

            } else {
                hasMore = true;
            }

            // empty message
            if (this.items.size() == 0) {
                this.items.add(new EmptyStateItem(context.getString(R.string.search_empty_message)));
                this.loadMoreText.setVisibility(View.GONE);
                this.loadMoreProgress.setVisibility(View.GONE);
            }

            this.adapter.setItems(this.items);
        }
    }

    @Override
    public final void setRefreshing(boolean isRefreshing) {
        if (this.isAdded()) {
            // swipe view & load more progressbar
            if (this.mSwipeRefreshLayout.b) {
                this.mSwipeRefreshLayout.setRefreshing(isRefreshing);
                this.loadMoreProgress.setVisibility(View.INVISIBLE);

            } else {
                this.loadMoreProgress.setVisibility((isRefreshing) ? View.VISIBLE : View.INVISIBLE);
            }

            // load more text
            this.loadMoreText.setText(context.getString(R.string.search_load_more));
            this.loadMoreText.setTextColor(context.getResources().getColor(R.color.freetv_blue));
            this.loadMoreText.setTypeface(Typeface.DEFAULT_BOLD);
            // The text and the progress bar take turns in the same spot: the text is hidden during
            // a load and shown again afterwards in its "load more" style.
            this.loadMoreText.setVisibility((!isRefreshing) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Reloads the current search from the first page, reusing the last query and type stored by
     * loadSearchPage.
     */
    @Override
    public final void openItem() {
        this.clearResults();
        if (isAdded()) this.loadSearchPage(query, searchType, 0);
    }

    @Override
    public final void reportAnalytics() {
        if (!isFooterHidden()) {
            Map<String, Object> vectorQuery = new HashMap<>();
            vectorQuery.put("vectorId", "freetv_app_search");

            // A null type means free text, which is logged under "q"; tag searches go under "tag".
            if (searchType == null) vectorQuery.put("q", query);
            else if (searchType.equals("tag")) vectorQuery.put("tag", query);

            vectorQuery.put("num_firstItemIndex", this.mListView.getFirstVisiblePosition());
            vectorQuery.put("num_lastItemIndex", this.mListView.getLastVisiblePosition());
            // Header and footer views count as list rows, so they are taken out to get the number
            // of result rows only. With 20 rows, 0 headers and 2 footers, the count is 18.
            vectorQuery.put("num_totalItemCount", this.mListView.getCount() - this.mListView.getHeaderViewsCount() - this.mListView.getFooterViewsCount());

            vectorQuery.put("tab", "search");
            Analytics.logVectorView(this.context, vectorQuery);
        }
    }
}
