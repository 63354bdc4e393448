/*
 * Shows a check-in or welcome-gift dialog with an animated progress bar toward a reward threshold.
 * The constructor inflates and binds the layout, takes text from the cached campaign info, picking
 * a first-time variant and showing the icon when that applies, then sets the bar, arrow and dollar
 * label from previousPoints and schedules a ProgressAnimationRunnable to carry them to
 * currentPoints. updateProgressArrow places or hides the arrow, and onBalanceActionClick routes
 * the balance button by whether the icon is shown. The context is cast to MainPage throughout, so
 * it must be one.
 */
package live.free.tv.points.dialogs;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.draritra.vlive.ui.ClickDispatcher;

import app.draritra.vlive.ui.live.RoomClickListener;

import app.core.SchemeHandler;

import app.dialogs.BaseAlertDialog;

import app.settings.EventTracker;
import app.settings.SettingsStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv.MainPage;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import rewards.PointsManager;

public class CheckInWithProgressBarDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_check_in_title_iv)
    ImageView mIconImageView;
    @BindView(R.id.dialog_progress_bar_arrow_iv)
    ImageView mProgressBarArrowImageView;
    @BindView(R.id.dialog_progress_bar_iv)
    ImageView mProgressBarImageView;

    @BindView(R.id.dialog_check_in_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_check_in_content_tv)
    TextView mContentTextView;
    @BindView(R.id.dialog_check_in_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_check_in_balance_action_tv)
    TextView mBalanceActionTextView;
    @BindView(R.id.dialog_progress_bar_arrow_tv)
    TextView mProgressBarArrowTextView;

    @BindView(R.id.dialog_check_in_pb)
    ProgressBar mProgressBar;

    /**
     * Both values are fixed: 5000 is the base offset and 100000 the points that fill the reward
     * part of the bar; ProgressAnimationListener compares the final points against
     * rewardThreshold.
     */
    public final long basePoints = 5000, rewardThreshold = 100000;

    /**
     * Runs the full check-in setup first, then replaces type and the title and content with
     * welcome-gift strings, overriding any cached text.
     */
    public CheckInWithProgressBarDialog(long previousPoints, long currentPoints, final Context context) {
        this(context, previousPoints, currentPoints);

        type = "welcomeGift";
        mTitleTextView.setText(R.string.dialog_welcome_gift_title);
        mContentTextView.setText(R.string.dialog_welcome_gift_content);
    }

    // Logs the balance check, then opens the reward campaign page or the point history
    public static void onBalanceActionClick(CheckInWithProgressBarDialog dialog, Context context) {
        EventTracker.postPageOpen(dialog.context, "checkBalance");
        // A visible icon means the constructor took the first-time branch, which sends the user to
        // the campaign page rather than the point history.
        if (dialog.mIconImageView.getVisibility() == View.VISIBLE) {
            SchemeHandler.handleUri(dialog.context, Uri.parse("mbfreetv://navigate?type=page&page=rewardCampaign&from=checkInDialog"));
        } else {
            ((MainPage) context).showPointHistory();
        }
        dialog.cancel();
    }

    public CheckInWithProgressBarDialog(final Context context, long previousPoints, long currentPoints) {
        super(context, "checkIn");

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_check_in_with_progress_bar, null);
        ButterKnife.bind(this, root);
        setupContentView(root);

        JSONObject jsonCache = PointsManager.getInstance().loadCache(this.context);
        try {
            JSONObject jsonObject = jsonCache.getJSONObject("campaignInfo")
                    .getJSONObject("gcc2025")
                    .getJSONObject("checkInWithProgressBarDialog");

            // The first-time variant applies only when the top fragment is not the campaign page
            // and isFirstTimeCheckIn is unset or true; if the nested firstTime object is missing,
            // the icon stays visible but no cached text is applied.
            if (!(((MainPage) context).getTopFragment() instanceof RewardCampaignFragment) && SettingsStore.getBoolean(context, "isFirstTimeCheckIn", true)) {
                mIconImageView.setVisibility(View.VISIBLE);
                jsonObject = jsonObject.getJSONObject("firstTime");
            }

            String title = jsonObject.optString("title");
            String content = jsonObject.optString("content");
            String action = jsonObject.optString("action");
            String balanceAction = jsonObject.optString("balanceAction");

            if (!title.isEmpty()) {
                // The gained points are cast to int for the format: previous 21000 and current
                // 26000 give 5000.
                mTitleTextView.setText(String.format(title, (int)(currentPoints - previousPoints)));
            }
            if (!content.isEmpty()) {
                // Content is parsed as HTML after formatting, so cached markup is rendered as
                // styled text.
                mContentTextView.setText(Html.fromHtml(String.format(content, (int)(currentPoints - previousPoints))));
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

        // Progress is scaled to basePoints + rewardThreshold = 105000. The start adds the base
        // share to the previous points' share, so 21000 previous points gives about 24.76%.
        float beforePercentage = (((float) basePoints * 100) / (basePoints + rewardThreshold)) + ((float) previousPoints * 100 / (basePoints + rewardThreshold));
        // The target adds the base share, 5000 of 105000, which is about 4.76%, to the current
        // points' share, the same offset as the start value.
        float afterPercentage = (((float) basePoints * 100) / (basePoints + rewardThreshold)) + ((float) currentPoints * 100 / (basePoints + rewardThreshold));
        // Dollar values are points times 10 over 100000, so 21000 points show as $2.10 and 100000
        // as $10.00.
        float beforeRewardPoints = ((float) previousPoints * 10) / (rewardThreshold);
        float afterRewardPoints = ((float) currentPoints * 10) / rewardThreshold;

        // The cast truncates: 24.76 becomes 24 for both the bar and the arrow position.
        mProgressBar.setProgress((int) beforePercentage);
        updateProgressArrow((int) beforePercentage);
        mProgressBarArrowTextView.setText(String.format("$%.2f", beforeRewardPoints));

        // After 700 ms the runnable takes over with the target percentage, both dollar values and
        // currentPoints; the start values set above are already on screen by then.
        mProgressBar.postDelayed(new ProgressAnimationRunnable(this, afterPercentage, beforeRewardPoints, afterRewardPoints, currentPoints, context), 700);

        mActionTextView.setOnClickListener(new ClickDispatcher(this, 8));

        mBalanceActionTextView.setOnClickListener(new RoomClickListener(9, this, context));

        // On the campaign page the balance button is hidden and the action button takes the
        // filled, white-text style instead.
        if(((MainPage) context).getTopFragment() instanceof RewardCampaignFragment) {
            mBalanceActionTextView.setVisibility(View.GONE);
            mActionTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_button));
            mActionTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public static class FloatClass {
        public float value;

        public FloatClass(float value) {
            this.value = value;
        }

        @Keep
        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Once percentage exceeds 90 the arrow and its label are hidden and this method never shows
     * them again; otherwise the percentage becomes the arrow's horizontal bias, so 24 places it
     * 0.24 of the way along its constraints.
     */
    public final void updateProgressArrow(int percentage) {
        // Clamp negative percentages to zero
        percentage = percentage < 0 ? 0 : percentage;

        if (percentage > 90) {
            mProgressBarArrowImageView.setVisibility(View.GONE);
            mProgressBarArrowTextView.setVisibility(View.GONE);
        } else {
            // Position the arrow along the bar by percentage
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mProgressBarArrowImageView.getLayoutParams();
            // The 0 to 1 fraction is written to layoutParams.horizontalBias.
            layoutParams.horizontalBias = percentage * 0.01F;
            // Setting the params again applies the changed bias.
            mProgressBarArrowImageView.setLayoutParams(layoutParams);
        }
    }

}
