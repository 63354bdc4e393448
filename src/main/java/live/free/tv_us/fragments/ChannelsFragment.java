/*
 * Builds a channel tab's feed. setItems keeps the raw items and, on tab 0, puts a
 * continue-watching carousel from the recent-played history in AppSettings in front of them.
 * During a promotion window it also adds a shuffled carousel of preferred channels from
 * BadgeStore. These sections are assembled as JSON divider and carousel objects and turned into
 * feed items by UiUtils.addFeedItems before the combined list goes to the superclass. The fragment
 * also shows a banner for the last cached push, deferring it until the fragment is added. openItem
 * routes the selected item's type to the matching ApiClient load, and the promotion window decides
 * whether preferred channel ids are sent.
 */
package live.free.tv_us.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.utils.ApiClient;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.BadgeStore;
import live.free.tv_us.utils.DefaultChannelLoader;
import live.free.tv_us.utils.UiUtils;
import live.free.tv_us.classes.CachedPush;
import live.free.tv_us.classes.feed.FeedItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsFragment extends VectorFragment {
    @BindView
    View mLastPushView;

    /**
     * Only tab 0 gets the promo sections, and only tab 0 can request a vector with preferred
     * channel ids.
     */
    public int tabIndex;
    /**
     * Set when showLastPush runs before the fragment is added; onCreateView checks it after
     * binding and shows the banner then.
     */
    private boolean pendingLastPush = false;
    /**
     * Raw items from the last setItems call, without the promo sections that super.setItems
     * receives.
     */
    public List<FeedItem> items2 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLayout(R.layout.fragment_channels, inflater, container);

        ButterKnife.bind(this, view);
        // mListView and footerDivider are not declared here and come from VectorFragment; the
        // footer's divider starts hidden.
        View footerView = inflater.inflate(R.layout.listview_tab_margin_footer, null, false);
        footerDivider = footerView.findViewById(R.id.listview_tab_margin_footer_divider_v);
        footerDivider.setVisibility(View.GONE);
        mListView.addFooterView(footerView, null, false);

        setupAdapter();

        // Replays an early showLastPush call, and has to follow ButterKnife.bind because it uses
        // mLastPushView.
        if (pendingLastPush) {
            showLastPush();
        }

        return view;
    }

    @Override
    public final void setItems(List<FeedItem> items) {
        items2 = items;
        List<FeedItem> promoItems = new ArrayList<>();
        // The final order is continue watching, then preferred channels, then the raw items; with
        // no history and the promotion window over, tab 0 gets only the raw items.
        if (tabIndex == 0) {
            promoItems.addAll(buildContinueWatching());
            if (shouldShowPromotion()) {
                promoItems.addAll(buildPreferredChannels());
            }
        }
        promoItems.addAll(items2);
        super.setItems(promoItems);
    }

    /**
     * Empty history yields an empty list, so no divider appears. Otherwise a divider titled
     * divider_continue_watching comes before a carousel of the history entries. A JSONException is
     * printed and whatever was built so far is returned.
     */
    private List<FeedItem> buildContinueWatching() {
        List<FeedItem> promoItems = new ArrayList<>();
        try {
            JSONArray historyArray = getRecentHistory();
            if (historyArray.length() != 0) {
                JSONObject divider = new JSONObject();
                divider.put("type", "divider");
                divider.put("title", context.getString(R.string.divider_continue_watching));
                UiUtils.addFeedItems(context, divider, promoItems);

                JSONObject historyItem = new JSONObject();
                historyItem.put("type", "carousel");
                historyItem.put("items", historyArray);
                UiUtils.addFeedItems(context, historyItem, promoItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return promoItems;
    }

    /**
     * Walks the stored recentPlayedChannels array from its last element to its first, so the
     * output reverses the stored order, and tags each entry with vectorName history. Unparseable
     * settings give an empty array, and a failure mid-loop returns the entries copied so far.
     */
    private JSONArray getRecentHistory() {
        JSONArray historyArray = new JSONArray();
        try {
            JSONObject oldHistoryList = new JSONObject(AppSettings.getRecentPlayedChannels(context));
            JSONArray channels = oldHistoryList.getJSONArray("recentPlayedChannels");
            for (int i = channels.length() - 1; i >= 0; i--) {
                JSONObject program = channels.getJSONObject(i);
                program.put("vectorName", "history");
                historyArray.put(program);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return historyArray;
    }

    private List<FeedItem> buildPreferredChannels() {
        List<FeedItem> promoItems = new ArrayList<>();
        try {
            JSONArray channels = new JSONArray(BadgeStore.getPreferredChannels(context));
            if (channels.length() != 0) {
                JSONObject divider = new JSONObject();
                divider.put("type", "divider");
                divider.put("title", context.getString(R.string.onboarding_preferred_channels_divider_title));
                UiUtils.addFeedItems(context, divider, promoItems);

                List<JSONObject> channelList = UiUtils.jsonArrayToList(channels);
                // Shuffled on every call, so each setItems shows the preferred channels in a new
                // order.
                Collections.shuffle(channelList);
                JSONArray oldVectorArray = UiUtils.listToJsonArray(channelList);
                JSONObject vector = new JSONObject();
                vector.put("type", "carousel");
                vector.put("items", oldVectorArray);
                UiUtils.addFeedItems(context, vector, promoItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return promoItems;
    }

    private boolean shouldShowPromotion() {
        // Seconds since first open, because currentTimeMillis is divided by 1000 before the
        // subtraction.
        Long delta = System.currentTimeMillis() / 1000 - AppSettings.getFirstOpenTime(context);
        // The window is (0, 86400] seconds: a first open 3600 s ago gives true, 90000 s ago gives
        // false, and a first-open time equal to now or later gives false.
        boolean showUpdate = delta > 0 && delta <= 60 * 60 * 24 /* one day */;
        // Either condition is enough: two days after first open, 4 opens still shows the promotion
        // and 6 opens does not.
        boolean showAllBadges = AppSettings.getOpenCount(context) <= 5;
        return showUpdate || showAllBadges;
    }

    public final void showLastPush() {
        // Before the fragment is attached, the call is only recorded for onCreateView.
        if (!isAdded()) {
            pendingLastPush = true;
            return;
        }
        final CachedPush push = DefaultChannelLoader.getLastPush(context);
        if (push != null) {
            mLastPushView.setVisibility(View.VISIBLE);
            mLastPushView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cached push is cleared before MainPage starts with the push url as
                    // intent data, so a tap consumes the banner's source.
                    DefaultChannelLoader.clearLastPush(context);
                    Intent i = new Intent(context, MainPage.class);
                    i.setData(Uri.parse(push.url));
                    context.startActivity(i);
                }
            });
            TextView mTitleTextView = (TextView) mLastPushView.findViewById(R.id.fragment_channels_last_push_title_tv);
            // optString avoids an exception when the promoted title or thumbnail key is missing.
            mTitleTextView.setText(push.data.optString("promoted_title"));
            ImageView mThumbnailImageView = (ImageView) mLastPushView.findViewById(R.id.fragment_channels_last_push_thumbnail_iv);
            UiUtils.loadImage(context, push.data.optString("promoted_thumbnail"), mThumbnailImageView, R.color.freetv_blue_light, null);
        } else {
            mLastPushView.setVisibility(View.GONE);
        }
    }

    public final void hideLastPush() {
        // The null check allows calls before the view is bound.
        if (mLastPushView != null) {
            mLastPushView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void openItem() {
        if (itemData == null) {
            return;
        }
        // Dispatches on the item's type field; types other than section, category and vector do
        // nothing, and so does a null itemData.
        String id = itemData.optString("type");
        if (id.equals("section")) {
            String ref = itemData.optString("ref");
            String vectorId = itemData.optString("vectorId");
            ApiClient.loadSection(context, this, ref, vectorId);
        } else if (id.equals("category")) {
            String ref = itemData.optString("ref");
            String vectorId = itemData.optString("vectorId");
            ApiClient.loadCategory(context, this, ref, vectorId);
        } else if (id.equals("vector")) {
            String ref = itemData.optString("ref");
            // Preferred channel ids are sent only on tab 0 inside the promotion window; otherwise
            // the vector is loaded from ref alone.
            String vectorId = BadgeStore.getPreferredChannelIds(context);
            if (tabIndex == 0 && shouldShowPromotion()) {
                ApiClient.loadVectorWithPreferred(context, this, ref, vectorId);
            } else {
                ApiClient.loadVector(context, this, ref);
            }
        }
    }
}
