/*
 * Shows a pull-to-refresh list of FeedItem rows for the section, category or vector described by
 * itemData. onCreateView inflates and binds the layout through inflateLayout, adds a footer and
 * then creates the adapter. A pull to refresh calls openItem, which passes this fragment to the
 * ApiClient call that matches itemData's type. Rows are supplied from outside through setItems,
 * which also switches the empty text and the footer divider, and setRefreshing controls the
 * spinner. Scroll and end-of-list events are forwarded to the inherited callbacks, and
 * reportAnalytics logs which part of the list is visible.
 */
package live.free.tv_us.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.adapters.VectorAdapter;
import live.free.tv_us.utils.Analytics;
import live.free.tv_us.utils.ApiClient;
import live.free.tv_us.classes.BaseFragment;
import live.free.tv_us.classes.items.FeedItem;
import live.free.tv_us.classes.ScrollListener;
import live.free.tv_us.classes.items.FooterItem;

import org.json.JSONObject;

public class VectorFragment extends BaseFragment {

    protected Context context;
    protected View footerDivider;

    protected VectorAdapter adapter;
    /**
     * Starts empty so hasItems works before any load; setItems replaces the whole list.
     */
    protected List<FeedItem> items = new ArrayList<>();
    /**
     * An empty object or an unknown type makes openItem do nothing and leaves the ids out of the
     * analytics data.
     */
    protected JSONObject itemData = new JSONObject();
    @BindView(R.id.fragment_vector_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_vector_listView)
    ListView mListView;
    @BindView(R.id.fragment_vector_empty_txt)
    TextView mEmptyTextView;

    //region Setup
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }
    //endregion

    //region Inflate
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateLayout(R.layout.fragment_vector, inflater, container);

        // Footer
        View footer = inflater.inflate(R.layout.listview_tab_margin_footer, null, false);
        // Kept in a field so that setItems can show the divider only when there are rows.
        footerDivider = footer.findViewById(R.id.listview_tab_margin_footer_divider_v);
        footerDivider.setVisibility(View.GONE);
        // The footer is added before setupAdapter sets the adapter, the order that ListView on
        // older Android releases requires for footers.
        mListView.addFooterView(footer, null, false);

        setupAdapter();

        return rootView;
    }
    //endregion

    //region Operations
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adapter.notifyDataSetChanged();
    }

    /**
     * Any layout passed in must contain the three bound view ids, because ButterKnife.bind fills
     * them here.
     */
    public View inflateLayout(int layoutId, LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, rootView);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.freetv_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the same item; the spinner keeps running until
                // setRefreshing(false) is called.
                openItem();
            }
        });

        // Setup scroll listener
        ScrollListener listener = new ScrollListener();
        // This local shadows the inherited scrollCallback field, which is why the bodies use
        // VectorFragment.this; each event reads the field at that moment, so a null field simply
        // drops the event.
        ScrollListener.ScrollCallback scrollCallback = new ScrollListener.ScrollCallback() {
            @Override
            public void onScrollStart() {
                if (VectorFragment.this.scrollCallback != null) {
                    VectorFragment.this.scrollCallback.onScrollStart();
                }
            }
            @Override
            public void onScroll(int scrollPosition) {
                if (VectorFragment.this.scrollCallback != null) {
                    VectorFragment.this.scrollCallback.onScroll(scrollPosition);
                }
            }
            @Override
            public void onScrollEnd() {
                if (VectorFragment.this.scrollCallback != null) {
                    VectorFragment.this.scrollCallback.onScrollEnd();
                }
            }
        };
        ScrollListener.ScrollEdgeCallback edgeCallback = new ScrollListener.ScrollEdgeCallback() {
            @Override
            public void onReachEnd() {
                if (VectorFragment.this.edgeCallback != null) {
                    VectorFragment.this.edgeCallback.onReachEnd();
                }
            }
        };
        listener.callback = scrollCallback;
        listener.edgeCallback = edgeCallback;
        mListView.setOnScrollListener(listener);

        return rootView;
    }

    public void openItem() {
        if (itemData != null) {
            // optString gives an empty string for a missing type, which matches no branch; section
            // and category pass both ref and vectorId, while vector passes only its ref.
            String type = itemData.optString("type");
            if (type.equals("section")) {
                String vectorRef = itemData.optString("ref");
                String vectorId = itemData.optString("vectorId");
                ApiClient.openSection(context, this, vectorRef, vectorId);
            } else if (type.equals("category")) {
                String vectorRef = itemData.optString("ref");
                String vectorId = itemData.optString("vectorId");
                ApiClient.openCategory(context, this, vectorRef, vectorId);
            } else if (type.equals("vector")) {
                String vectorRef = itemData.optString("ref");
                ApiClient.openVector(context, this, vectorRef);
            }
        }
    }
    //endregion

    //region Adapter
    public void setupAdapter() {
        adapter = new VectorAdapter(context, items);
        mListView.setAdapter(adapter);
    }

    public void setItemData(JSONObject itemData) {
        this.itemData = itemData;
    }
    //endregion

    //region Items
    public void setItems(List<FeedItem> items) {
        // The list is stored even when the fragment is not added, but the views and adapter are
        // updated only while it is.
        this.items = items;
        if (isAdded()) {
            // An empty list shows the empty text instead of rows and hides the divider.
            if (this.items.size() == 0) {
                mEmptyTextView.setVisibility(View.VISIBLE);
                if (footerDivider != null) {
                    footerDivider.setVisibility(View.GONE);
                }
            } else {
                mEmptyTextView.setVisibility(View.GONE);
                // The FooterItem is appended to the given list itself, so the caller's list grows
                // by one: three feed items become four rows.
                this.items.add(new FooterItem());
                if (footerDivider != null) {
                    footerDivider.setVisibility(View.VISIBLE);
                }
            }
            adapter.setItems(this.items);
        }
    }

    public void setRefreshing(boolean refreshing) {
        // Null-checked because the swipe layout is bound only once the view exists.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    public void scrollToTop() {
        if (isAdded()) {
            mListView.setSelectionFromTop(0, 0);
        }
    }
    //endregion

    //region Analytics
    public void refreshAdapter() {
        if (isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reportAnalytics() {
        Map<String, Object> data = new HashMap<>();

        // The ids follow openItem's mapping: a vector's ref is reported as its vectorId, while
        // section and category refs go under their own keys.
        if (itemData != null) {
            String type = itemData.optString("type");
            if (type.equals("section")) {
                data.put("vectorId", itemData.optString("vectorId"));
                data.put("section", itemData.optString("ref"));
            } else if (type.equals("category")) {
                data.put("vectorId", itemData.optString("vectorId"));
                data.put("category", itemData.optString("ref"));
            } else if (type.equals("vector")) {
                data.put("vectorId", itemData.optString("ref"));
            }
        }

        data.put("num_firstItemIndex", mListView.getFirstVisiblePosition());
        data.put("num_lastItemIndex", mListView.getLastVisiblePosition());
        // Counts adapter rows only: 12 list rows with no headers and one footer view report 11.
        data.put("num_totalItemCount", mListView.getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount());

        // Tab codes 0, 4, 5 and 6 map to names; any other tab, or a host that is not a MainPage,
        // leaves "tab" out.
        if (context instanceof MainPage) {
            MainPage mainPage = (MainPage) context;
            if (mainPage.currentTab == 0) {
                data.put("tab", "channels");
            } else if (mainPage.currentTab == 4) {
                data.put("tab", "dramas");
            } else if (mainPage.currentTab == 6) {
                data.put("tab", "discover");
            } else if (mainPage.currentTab == 5) {
                data.put("tab", "search");
            }
        }

        Analytics.logEvent(context, data);
    }
    //endregion
}
