/*
 * Shows a show's episode list as a fragment. newInstance packs the episodes into the arguments,
 * onCreate unpacks them, and onCreateView builds a list with an episode info header, a margin
 * footer and an EpisodeListAdapter. The header's sort row flips the order stored in AppSettings,
 * reverses the shared list in place and hands it to MainPage when that is the host. setEpisodes,
 * updateHeader and refreshList update the list after creation, and list scrolling is forwarded to
 * the inherited scrollCallback.
 */
package live.free.tv_us.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.typeicons_typeface_library.Typeicons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.adapters.EpisodeListAdapter;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.UiUtils;
import live.free.tv_us.classes.BaseFragment;
import live.free.tv_us.classes.Channel;
import live.free.tv_us.classes.Episode;
import live.free.tv_us.classes.ScrollListener;

public class EpisodeFragment extends BaseFragment {
    @BindView
    ListView mListView;

    private Context mContext;
    /**
     * Loaded from the arguments in onCreate, shared with the adapter, and reversed in place by the
     * sort toggle.
     */
    private List<Episode> episodes;
    private EpisodeListAdapter mAdapter;
    private View sortHeaderView;
    /**
     * Footer divider, visible only while episodes is non-empty.
     */
    private View footerDividerView;
    public View headerView;
    /**
     * Not assigned in this class; onCreateView passes it to the header binding and the adapter, so
     * it has to be set before the view is created.
     */
    public Channel showInfo;

    /**
     * The list travels as a parcelable ArrayList under the key list, which onCreate reads back.
     */
    public static EpisodeFragment newInstance(ArrayList<Episode> episodes) {
        EpisodeFragment fragment = new EpisodeFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", episodes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView uses mContext and episodes, so it relies on onCreate having run first, as
        // the fragment lifecycle orders them.
        mContext = getActivity();
        episodes = getArguments().getParcelableArrayList("list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_episode, container, false);

        ButterKnife.bind(this, view);

        mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider_dark));
        mListView.setDividerHeight(UiUtils.dpToPx(mContext, 1));

        // The header is added as non-selectable and before setAdapter, as older ListView versions
        // require.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.listview_episode_info_header_dark, null);
        UiUtils.bindEpisodeHeader(mContext, showInfo, headerView, false, false, 1);
        mListView.addHeaderView(headerView, null, false);

        View footerView = inflater.inflate(R.layout.listview_tab_margin_footer, null, false);
        footerDividerView = footerView.findViewById(R.id.listview_tab_margin_footer_divider_v);
        footerDividerView.setBackgroundResource(R.color.white_alpha10);
        mListView.addFooterView(footerView, null, false);
        // Works before the adapter exists because episodes was already loaded in onCreate.
        updateFooter();

        mAdapter = new EpisodeListAdapter(mContext, showInfo, episodes);
        mListView.setAdapter(mAdapter);

        sortHeaderView = headerView.findViewById(R.id.episode_list_header_rl);
        // Flips the Boolean tag set by updateSortView, stores order 1 when pressed and 0
        // otherwise, and reverses the list; the arrow icon is redrawn only when updateSortView
        // runs again.
        sortHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean pressed = !(Boolean) v.getTag(R.id.view_tag_pressed);
                v.setTag(R.id.view_tag_pressed, pressed);
                if (pressed) {
                    AppSettings.setEpisodeOrder(mContext, 1);
                } else {
                    AppSettings.setEpisodeOrder(mContext, 0);
                }
                Collections.reverse(episodes);
                if (mContext instanceof MainPage) {
                    ((MainPage) mContext).setEpisodeList(episodes);
                }
            }
        });
        // Sets the tag that the click handler unboxes, so it has to run before the first tap.
        updateSortView();

        // Each scroll event is forwarded to scrollCallback, checked for null at event time so it
        // can be attached after the view is created.
        ScrollListener scrollListener = new ScrollListener();
        scrollListener.callback = new ScrollListener.ScrollCallback() {
            @Override
            public void showHeader() {
                if (scrollCallback != null) {
                    scrollCallback.showHeader();
                }
            }

            @Override
            public void onScroll(int i) {
                if (scrollCallback != null) {
                    scrollCallback.onScroll(i);
                }
            }

            @Override
            public void hideHeader() {
                if (scrollCallback != null) {
                    scrollCallback.hideHeader();
                }
            }
        };
        mListView.setOnScrollListener(scrollListener);

        return view;
    }

    /**
     * Redraws rows after the episodes changed without a new list being passed in.
     */
    public final void refreshList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public final void updateHeader(boolean sticky, boolean updateDescription) {
        if (headerView != null) {
            UiUtils.bindEpisodeHeader(mContext, showInfo, headerView, sticky, updateDescription, 1);
        }
    }

    /**
     * Before onCreateView the adapter and header views are null, so only the field changes;
     * afterwards the adapter, sort row and footer all follow the new list.
     */
    public final void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
        if (mAdapter != null) {
            mAdapter.setEpisodes(episodes);
        }
        updateSortView();
        updateFooter();
    }

    private void updateFooter() {
        if (footerDividerView != null) {
            if (episodes.size() == 0) {
                footerDividerView.setVisibility(View.GONE);
            } else {
                footerDividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the row for an empty list; order 1 sets the tag true with an up arrow, and any other
     * value sets it false with a down arrow.
     */
    private void updateSortView() {
        if (sortHeaderView != null) {
            if (episodes.size() == 0) {
                sortHeaderView.setVisibility(View.GONE);
            } else {
                sortHeaderView.setVisibility(View.VISIBLE);
            }

            ImageView mPlayingOrderImageView = (ImageView) sortHeaderView.findViewById(R.id.playing_order_iv);
            int order = AppSettings.getEpisodeOrder(mContext);
            if (order == 1) {
                sortHeaderView.setTag(R.id.view_tag_pressed, true);
                UiUtils.setIcon(mPlayingOrderImageView, Typeicons.Icon.typ_arrow_up);
            } else {
                sortHeaderView.setTag(R.id.view_tag_pressed, false);
                UiUtils.setIcon(mPlayingOrderImageView, Typeicons.Icon.typ_arrow_down);
            }
            new StringBuilder("episode fragment: order = ").append(order).append(" episode size = ").append(episodes.size());
        }
    }
}
