/*
 * Shows the user's point balance and a seven-day daily-login calendar. onCreateView binds the
 * views, then loadPointsInfo requests the balance from the service, and drawCalendar draws the
 * streak from a stored day count. A successful response is cached under pointsInfo, and a failed
 * request shows the cached value instead, so the balance still appears after an earlier success.
 */
package live.free.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AnalyticsCallback;
import app.core.ApiClient;
import app.core.BaseFragment;
import app.settings.SettingsStore;

public class PointCenterFragment extends BaseFragment {

    @BindView(R.id.point_center_points_tv)
    TextView mPointTextView;
    @BindView(R.id.point_center_daily_login_points_ll)
    LinearLayout mDailyLoginCalendarLinearLayout;
    @BindView(R.id.point_center_personal_page_rl)
    RelativeLayout mPersonalPageLinearLayout;
    public FragmentActivity activity;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.fragment_point_center, container, false);
        ButterKnife.bind(this, mView);

        // The personal page section is shown on every view creation.
        mPersonalPageLinearLayout.setVisibility(View.VISIBLE);
        loadPointsInfo();
        // The streak length comes from the stored userContinueLoginDay setting, and drawCalendar
        // turns that count into seven day icons.
        drawCalendar(SettingsStore.getInt(0, activity, "userContinueLoginDay"));

        return mView;
    }

    public final void loadPointsInfo() {
        // Skips the network request when the fragment is not attached, because the callbacks use
        // the activity and the bound text view.
        if (!isAdded()) {
            return;
        }

        // The points request is an extra funcs parameter appended to the service URL built by
        // ApiClient.
        ApiClient.sendGet(ApiClient.buildServiceUrl(activity) + "&funcs=getPointsInfo", null, new AnalyticsCallback(activity) {
            @Override
            public final void onSuccess(String body, Response response) {
                try {
                    JSONObject obj = new JSONObject(body).optJSONObject("getPointsInfo");
                    // A response without a getPointsInfo object leaves both the text and the cache
                    // unchanged.
                    if (null != obj) {
                        mPointTextView.setText(obj.optString("points"));
                        //Cache it
                        SettingsStore.putJsonObject(activity, "pointsInfo", "{}", obj);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public final void reportFailure(Request request, Response response, String errorMessage, Throwable error) {
                super.reportFailure(request, response, errorMessage, error);
                // If nothing was cached, the "{}" default has no points key and optString gives an
                // empty string, so the text view is cleared.
                JSONObject pointObject = SettingsStore.getJsonObject(activity, "pointsInfo", "{}");
                mPointTextView.setText(pointObject.optString("points"));
            }
        });
    }

    /**
     * Days 1 through continueDays use the continued icons and the rest use the plain ones; for
     * example, 3 gives three continued and four plain icons, 7 or more makes all seven continued,
     * and 0 or less makes all plain.
     */
    public final void drawCalendar(int continueDays) {
        if (isAdded()) {
            int[] daysContinueDraw = {R.drawable.calendar_continue_1,
                    R.drawable.calendar_continue_2,
                    R.drawable.calendar_continue_3,
                    R.drawable.calendar_continue_4,
                    R.drawable.calendar_continue_5,
                    R.drawable.calendar_continue_6,
                    R.drawable.calendar_continue_7};

            int[] daysNonContinueDraw = {R.drawable.calendar_non_continue_1,
                    R.drawable.calendar_non_continue_2,
                    R.drawable.calendar_non_continue_3,
                    R.drawable.calendar_non_continue_4,
                    R.drawable.calendar_non_continue_5,
                    R.drawable.calendar_non_continue_6,
                    R.drawable.calendar_non_continue_7};

            // Clears earlier icons so that drawing again replaces the row instead of adding seven
            // more.
            mDailyLoginCalendarLinearLayout.removeAllViews();
            for (int i=1;i<8;i++) {
                ImageView view = new ImageView(activity);
                // Each icon is 37dp square, and weight 1 shares the spare row width equally among
                // the seven views.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(TvUtils.dpToPx(activity, 37), TvUtils.dpToPx(activity, 37));
                params.weight = 1;
                if (i <= continueDays) {
                    // Index i - 1 maps day i onto the zero-based drawable arrays, so day 1 takes
                    // the first entry.
                    view.setImageDrawable(activity.getResources().getDrawable(daysContinueDraw[i - 1]));
                } else {
                    view.setImageDrawable(activity.getResources().getDrawable(daysNonContinueDraw[i - 1]));
                }
                view.setLayoutParams(params);
                mDailyLoginCalendarLinearLayout.addView(view);
            }
        }
    }
}
