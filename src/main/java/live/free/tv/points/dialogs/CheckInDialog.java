/*
 * Shows a daily check-in dialog: it inflates and binds its layout, sets a default title with the
 * reward points, then lets campaign text from the points cache replace the title, content and
 * button labels. The day markers of two rows are collected in order, and the first checkInDay of
 * them are drawn fully opaque while the rest are dimmed. Both buttons get click listeners built
 * with this dialog and code 12.
 */
package live.free.tv.points.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.draritra.vlive.onboarding.ShortcutClickListener;

import app.draritra.vlive.ui.SimpleClickListener;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import rewards.PointsManager;

public class CheckInDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_check_in_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_check_in_content_tv)
    TextView mContentTextView;
    @BindView(R.id.dialog_check_in_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_check_in_balance_action_tv)
    TextView mBalanceActionTextView;

    @BindView(R.id.dialog_check_in_points_ll)
    ViewGroup mOnDayViewGroup1;
    @BindView(R.id.dialog_check_in_points2_ll)
    ViewGroup mOnDayViewGroup2;

    public CheckInDialog(Context context, int checkInDay, long rewardPoints) {
        super(context, "checkIn");

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_check_in, null);
        ButterKnife.bind(this, root);
        setupContentView(root);

        // The default title format receives rewardPoints as a long, so its placeholder has to
        // accept an integer value.
        mTitleTextView.setText(String.format(this.context.getString(R.string.dialog_check_in_title), rewardPoints));

        JSONObject jsonCache = PointsManager.getInstance().loadCache(this.context);
        try {
            // getJSONObject throws when any key on this path is missing, which skips every
            // override below and keeps the layout text and default title.
            JSONObject jsonObject = jsonCache.getJSONObject("campaignInfo")
                    .getJSONObject("gcc2025")
                    .getJSONObject("checkInDialog");

            String title = jsonObject.optString("title");
            String content = jsonObject.optString("content");
            String action = jsonObject.optString("action");
            String balanceAction = jsonObject.optString("balanceAction");

            // An empty or absent string keeps the current text; a cached title is also formatted
            // with rewardPoints.
            if (!title.isEmpty()) {
                mTitleTextView.setText(String.format(title, rewardPoints));
            }
            if (!content.isEmpty()) {
                mContentTextView.setText(content);
            }
            if (!action.isEmpty()) {
                mActionTextView.setText(action);
            }
            if (!balanceAction.isEmpty()) {
                mBalanceActionTextView.setText(balanceAction);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Children of the first row come before those of the second, so indexes run across both
        // rows; a missing row is skipped.
        List<View> views = new ArrayList<>();
        if (mOnDayViewGroup1 != null) {
            for (int i = 0; i < mOnDayViewGroup1.getChildCount(); i++) {
                views.add(mOnDayViewGroup1.getChildAt(i));
            }
        }
        if (mOnDayViewGroup2 != null) {
            for (int i = 0; i < mOnDayViewGroup2.getChildCount(); i++) {
                views.add(mOnDayViewGroup2.getChildAt(i));
            }
        }

        // With checkInDay 3 and rows of 4 and 3 markers, indexes 0 to 2 are opaque and 3 to 6 are
        // drawn at 0.4; checkInDay 0 dims them all.
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setAlpha(i < checkInDay ? 1.0f : 0.4f);
        }

        mActionTextView.setOnClickListener(new ShortcutClickListener(this, 12));
        mBalanceActionTextView.setOnClickListener(new SimpleClickListener(this, 12));
    }
}
