/*
 * Shows the user's gcc2025 point balance, two switchable history lists (rewards and expenditures)
 * and a line about points that will expire. onCreateView fills everything from PointsManager's
 * cache, selects the reward tab, then asks DailyCheckInManager to fetch fresh history. Fresh
 * history and balance changes arrive as EventBus events, received only between onStart and onStop.
 * Both handlers replace the shared state (the two JSONArrays and balance) and then rerun
 * updateExpirePointsText, which derives the expiry line from that state.
 */
package live.free.tv.points;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import app.settings.EventTracker;

import live.free.tv_us.R;

import events.BalanceChangedEvent;
import events.HistoryUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rewards.DailyCheckInManager;
import rewards.PointHistoryAdapter;
import rewards.PointsManager;

public class PointHistoryFragment extends BaseFragment {
    @BindView(R.id.point_history_points_tv)
    TextView mPointsTextView;
    @BindView(R.id.point_history_expire_points_tv)
    TextView mExpirePointsTextView;
    @BindView(R.id.point_history_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.point_history_reward_history_tab_tv)
    View mRewardHistoryTab;
    @BindView(R.id.point_history_expenditure_history_tab_tv)
    View mExpenditureHistoryTab;
    @BindView(R.id.point_history_redeem_tv)
    View mRedeemButton;

    /**
     * Created in onCreateView; it is null before the view exists, which the history event handler
     * checks.
     */
    public PointHistoryAdapter adapter;
    public FragmentActivity activity;

    /**
     * Seeded in onCreateView from the balance read from the cache, then set by
     * BalanceChangedEvent.
     */
    public long balance;

    /**
     * Both arrays start empty, so the tabs and updateExpirePointsText work when the cache has no
     * history. They are replaced by the cached arrays and then by each HistoryUpdatedEvent.
     */
    public JSONArray rewardHistory = new JSONArray();
    public JSONArray expenditureHistory = new JSONArray();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for loading the cache, posting tracking events and reading string resources.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_point_history, container, false);
        ButterKnife.bind(this, view);
        PointsManager pointsManager = PointsManager.getInstance();
        long currentBalance;
        // The cache is read while holding PointsManager.lock, so the read does not interleave with
        // other code that synchronizes on the same lock. A missing currentBalance object or
        // gcc2025 key yields 0.
        synchronized (PointsManager.lock) {
            JSONObject balances = pointsManager.loadCache(activity).optJSONObject("currentBalance");
            currentBalance = (balances == null ? new JSONObject() : balances).optLong("gcc2025");
        }
        balance = currentBalance;
        // Locale.US grouping gives, for example, 1234567 -> 1,234,567 whatever the device locale.
        mPointsTextView.setText(String.format(Locale.US, "%,d", currentBalance));

        adapter = new PointHistoryAdapter();
        mRecyclerView.setAdapter(adapter);

        // Second cache read, outside the lock. When there is no history object the arrays stay
        // empty and the expiry line keeps its layout text until an event arrives.
        var history = PointsManager.getInstance().loadCache(activity).optJSONObject("history");
        if (history != null) {
            if (history.has("rewards")) {
                rewardHistory = history.optJSONArray("rewards");
            }
            if (history.has("expenditures")) {
                expenditureHistory = history.optJSONArray("expenditures");
            }
            updateExpirePointsText();
        }

        mRewardHistoryTab.setOnClickListener(v -> {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("button", "pointHistory");
            EventTracker.postFragmentEvent(activity, "gcc2025ButtonClick", extra);

            // The view_tag_selected tags record which tab is active, and the history event handler
            // reads them to pick the array to show; alpha 1.0 versus 0.4 is the only visual cue.
            mRewardHistoryTab.setTag(R.id.view_tag_selected, true);
            mExpenditureHistoryTab.setTag(R.id.view_tag_selected, false);
            mRewardHistoryTab.setAlpha(1.0f);
            mExpenditureHistoryTab.setAlpha(0.4f);
            adapter.items = rewardHistory;
            adapter.notifyDataSetChanged();
        });

        mExpenditureHistoryTab.setOnClickListener(v -> {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("button", "redeemHistory");
            EventTracker.postFragmentEvent(activity, "gcc2025ButtonClick", extra);

            mRewardHistoryTab.setTag(R.id.view_tag_selected, false);
            mExpenditureHistoryTab.setTag(R.id.view_tag_selected, true);
            mRewardHistoryTab.setAlpha(0.4f);
            mExpenditureHistoryTab.setAlpha(1.0f);
            adapter.items = expenditureHistory;
            adapter.notifyDataSetChanged();
        });
        // Runs the reward tab's listener once so both tags hold a Boolean before any
        // HistoryUpdatedEvent is handled. The handler casts getTag to boolean, and a null tag
        // would throw. This click also posts the tab's tracking event.
        mRewardHistoryTab.performClick();
        mRedeemButton.setOnClickListener(v -> {
        });
        // Requests fresh history; the HistoryUpdatedEvent handler below updates the lists when
        // such an event is posted while this fragment is registered.
        DailyCheckInManager.fetchPointsHistory(activity);
        return view;
    }



    /**
     * Delivered on the main thread, so views can be touched directly. Both arrays are replaced,
     * the adapter is pointed at whichever tab is selected, and the expiry line is recomputed from
     * the new reward history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryUpdatedEvent e) {
        rewardHistory = e.rewards;
        expenditureHistory = e.expenditures;
        if (adapter != null) {
            if ((boolean)mRewardHistoryTab.getTag(R.id.view_tag_selected)) {
                adapter.items = rewardHistory;
                adapter.notifyDataSetChanged();
            } else if ((boolean)mExpenditureHistoryTab.getTag(R.id.view_tag_selected)) {
                adapter.items = expenditureHistory;
                adapter.notifyDataSetChanged();
            }
        }
        updateExpirePointsText();
    }

    /**
     * Picks the first reward-history entry that carries an expiration key and, if one is found,
     * shows how many of its remaining points are still unspent and the day they expire. Otherwise
     * it shows the balance divided by 10000, e.g. 25000 -> 2.5.
     */
    private void updateExpirePointsText() {
        JSONObject expiration = null;
        for (int i = 0; i < rewardHistory.length(); i ++) {
            var obj = rewardHistory.optJSONObject(i);
            if (obj != null && obj.has("expiration")) {
                expiration = obj;
                break;
            }
        }
        if (expiration != null) {
            // Timestamps are stored in seconds and converted to milliseconds here.
            long earnedOrSpentAt = expiration.optLong("at") * 1000;
            int earned = 0;
            int spent = 0;
            long expiringAt = 0;
            // Only the expiration branch sets earned and expiringAt. An entry that also has an
            // expenditure or reward key takes an earlier branch and leaves earned at 0.
            if (expiration.has("expenditure")) {
                var detail = expiration.optJSONObject("expenditure");
                if (detail != null) {
                    detail.optString("type");
                    detail.optString("title");
                    detail.optInt("cost");
                    detail.optString("name");
                    detail.optString("state");
                }
            } else if (expiration.has("reward")) {
                var detail = expiration.optJSONObject("reward");
                if (detail != null) {
                    detail.optString("type");
                    detail.optString("title");
                    detail.optInt("amount");
                }
            } else if (expiration.has("expiration")) {
                var detail = expiration.optJSONObject("expiration");
                if (detail != null) {
                    detail.optString("type");
                    detail.optString("title");
                    detail.optInt("expire");
                    var remain = detail.optInt("remain");
                    var remainWillExpireAfter = detail.optLong("remainWillExpireAfter");
                    // earned starts as the points still left in that batch, and expiringAt as its
                    // expiry time in ms. If remainWillExpireAfter is absent, expiringAt stays 0
                    // and the displayed date becomes the epoch day.
                    earned = remain;
                    expiringAt = remainWillExpireAfter * 1000;
                }
            }

            // Sums the points of expenditure entries from the start of the array, which treats the
            // array as newest first. For example, remain 500 with spends of 100 and 150 at or
            // after the expiration entry gives 500 - 250 = 250.
            for (int i = 0; i < expenditureHistory.length(); i ++) {
                var obj = expenditureHistory.optJSONObject(i);
                if (obj != null) {
                    long stamp = obj.optLong("at") * 1000;
                    int points = 0;
                    if (obj.has("expenditure")) {
                        var detail = obj.optJSONObject("expenditure");
                        if (detail != null) {
                            detail.optString("type");
                            detail.optString("title");
                            points = detail.optInt("cost");
                            detail.optString("name");
                            detail.optString("state");
                        }
                    } else if (obj.has("reward")) {
                        var detail = obj.optJSONObject("reward");
                        if (detail != null) {
                            detail.optString("type");
                            detail.optString("title");
                            points = detail.optInt("amount");
                        }
                    } else if (obj.has("expiration")) {
                        var detail = obj.optJSONObject("expiration");
                        if (detail != null) {
                            detail.optString("type");
                            detail.optString("title");
                            points = detail.optInt("expire");
                            detail.optInt("remain");
                            detail.optLong("remainWillExpireAfter");
                        }
                    }

                    // stop at the first entry older than the expiration entry
                    if (stamp < earnedOrSpentAt) break;
                    spent += points;
                }
            }
            earned -= spent;
            // Clamped so that spending more than the remaining batch shows 0 rather than a
            // negative count.
            if (earned <= 0) {
                earned = 0;
            }
            // The calendar uses the device's default time zone, so the yyyy-MM-dd day can differ
            // between zones for the same expiry instant.
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.setTimeInMillis(expiringAt);
            String formattedDate = DateFormat.format("yyyy-MM-dd", calendar).toString();
            var text = String.format(activity.getString(R.string.point_history_expire_points), earned, formattedDate);
            mExpirePointsTextView.setText(text);
        } else {
            var text = String.format(activity.getString(R.string.point_history_estimated_value), balance / 10000.0);
            mExpirePointsTextView.setText(text);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fetches the history again each time the fragment is shown after being hidden, because
        // hiding and showing does not rerun onCreateView.
        if (!hidden) {
            DailyCheckInManager.fetchPointsHistory(activity);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. Events posted while the fragment is stopped are
        // not delivered to these non-sticky subscribers.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceChangedEvent e) {
        // Other balance keys are ignored. A gcc2025 change updates the count and reruns the expiry
        // line, whose fallback estimate depends on balance.
        if (e.key.equals("gcc2025")) {
            balance = e.balance;
            mPointsTextView.setText(String.format(Locale.US, "%,d", balance));
            updateExpirePointsText();
        }
    }
}
