/*
 * Shows a vector feed page whose list, adapter and loading come from VectorFragment, and adds an
 * interest header when the page's vector source has type interest. onCreateView builds the view,
 * hides the load-more footer and sets up the adapter before adding that header. applyItemUpdate
 * adds the header again after the superclass applies an update. An EventSignal named interests
 * reloads the feed, and reportScrollStats posts the list position and visible time together with
 * the vector source parameters.
 */
package live.free.tv.fragments;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.window.embedding.a_2;

import org.greenrobot.eventbus.Subscribe;
import events.EventSignal;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import app.settings.EventTracker;

import butterknife.BindView;


import java.util.ArrayList;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class InterestFragment extends VectorFragment {

    public static final int DEFAULT_INT = 0;

    @BindView(R.id.fragment_vector_header_ll)
    LinearLayout mHeaderLinearLayout;

    @Override
    public final void addItems(ArrayList newItems) {
        // Appends to the inherited list. If the list is still empty afterwards, message 1 is
        // shown; the adapter is updated in either case.
        items.addAll(newItems);
        if (items.size() == 0) {
            showMessage(1);
        }
        updateAdapter(items);
    }

    @Override
    public final void reportScrollStats() {
        ArrayMap<String, Object> statsMap = new ArrayMap<>();
        statsMap.put("firstItemIndex", mListView.getFirstVisiblePosition());
        statsMap.put("lastItemIndex", mListView.getLastVisiblePosition());
        int totalItemCount = mListView.getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
        statsMap.put("totalItemCount", totalItemCount);
        // Visible time in whole seconds, by integer division.
        statsMap.put("time", (System.currentTimeMillis() - viewStartTime) / 1000);
        EventTracker.addVectorSourceParams(statsMap, vectorParams);
        EventTracker.postMapEvent(activity, statsMap);
    }

    @Nullable
    @SuppressWarnings("ConstantConditions")
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = initView(R.layout.fragment_vector, inflater, container);
        loadMoreFooter.setVisibility(View.GONE);
        setupAdapter();

        // Without a vector source, no header is added.
        if (vectorParams.vectorSource != null) {
            String type = vectorParams.vectorSource.optString("type");
            if (type.equals("interest")) {
                addInterestHeader();
            }
        }
        return view;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSignal event) {
        // Only the interests signal triggers a reload; other names are ignored.
        switch (event.name) {
            case "interests":
                loadFeed();
                break;
        }
    }

    @Override
    public final void applyItemUpdate(JSONObject newVectorItem) {
        super.applyItemUpdate(newVectorItem);
        // The superclass update runs first. The header is only touched while the fragment is
        // attached, because building it inflates views from activity.
        if (!isAdded()) {
            return;
        }
        String type = newVectorItem.optString("type");
        if (type.equals("interest")) {
            addInterestHeader();
        }
    }

    /**
     * Builds the header row from vectorSource.appearance and swaps it into the header layout; with
     * no appearance object, nothing changes. Removing the old header views first lets repeated
     * calls replace the header instead of stacking copies. The host activity must be a MainPage,
     * whose app bar is reset afterwards.
     */
    public final void addInterestHeader() {
        View view = View.inflate(activity, R.layout.vectoritem_interest, null);
        TextView titleTextView = view.findViewById(R.id.vectoritem_interest_main_title_tv);
        ImageView imageView = view.findViewById(R.id.vectoritem_interest_thumbnail_iv);

        JSONObject appearance = vectorParams.vectorSource.optJSONObject("appearance");
        if (appearance != null) {
            String thumbnailUrl = appearance.optString("thumbnail");
            String title = appearance.optString("mainTitle");
            ArrayList transformations = new ArrayList<>();
            // The thumbnail is cropped to a circle.
            transformations.add(new CropCircleTransformation());
            TvUtils.loadImage(activity, thumbnailUrl, imageView, -1, transformations, appearance.optString("imageGravity"));

            TvUtils.setTextOrHide(titleTextView, title);

            //action button
            ViewGroup actionButtonViewGroup = view.findViewById(R.id.vectoritem_interest_action_button);
            TextView actionTextView = view.findViewById(R.id.vectoritem_interest_action_button_tv);
            // The followed look; the second runnable restores the unfollowed one.
            Runnable actionRunnable = new Runnable() {
                @Override
                public final void run() {
                    actionTextView.setBackgroundResource(R.drawable.bg_capsule_outline_yellow);
                    actionTextView.setText(activity.getString(R.string.following));
                    actionTextView.setTextColor(ContextCompat.getColor(activity, R.color.freetv_yellow));
                }
            };
            a_2 defaultRunnable = new a_2(13, this, actionTextView);
            TvUtils.setPressedToggleGroup(activity, this.vectorParams.vectorSource, actionButtonViewGroup, actionRunnable, defaultRunnable);

            mHeaderLinearLayout.removeAllViews();
            mHeaderLinearLayout.addView(view);
            ((MainPage)activity).resetAppBar();
        }
    }
}
