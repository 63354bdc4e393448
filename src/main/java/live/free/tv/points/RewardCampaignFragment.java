/*
 * Shows a rewards campaign screen built from the cached rewards data: the balance and its
 * estimated value, invite progress, daily check-in and daily watch missions, three redeem options
 * and a time-limited reward. onCreateView binds the views, attaches click listeners and calls
 * refreshViews, which reads the cache that PointsManager keeps and rewrites each section. EventBus
 * handlers, registered between onStart and onStop, either rerun it or patch single views when the
 * balance, history, mission progress or campaign data change. The static limited-reward helpers
 * share the enabled tag and the limitedRewardAnimating flag with refreshViews, which keeps claims,
 * resets and the animation in step.
 */
package live.free.tv.points;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.DraritraTaskRunnable;
import app.draritra.vlive.onboarding.ActionClickListener;
import app.draritra.vlive.onboarding.DialogClickListener2;
import app.draritra.vlive.onboarding.FragmentTaskRunnable;
import app.draritra.vlive.onboarding.ShortcutClickListener;
import app.draritra.vlive.ui.ClickDispatcher;
import app.draritra.vlive.ui.SimpleClickListener;
import app.draritra.vlive.ui.ViewClickListener;
import app.draritra.vlive.ui.dialogs.DialogButtonRouter;
import app.draritra.vlive.ui.dialogs.DialogClickRouter;
import app.draritra.vlive.ui.dialogs.ViewClickRouter;
import app.draritra.vlive.ui.live.RoomClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.ApiClient;
import app.core.BaseFragment;
import app.home.BalloonManager;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import app.settings.EventTracker;
import app.settings.Settings2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skydoves.balloon.Balloon;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import live.free.tv.points.dialogs.PointInsufficientDialog;
import live.free.tv.points.dialogs.RewardCampaignOnboardingDialog;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import events.BalanceChangedEvent;
import events.CampaignEvent;
import events.HistoryUpdatedEvent;
import events.InviterChangedEvent;
import events.MissionStatusEvent;

import rewards.DailyCheckInManager;
import rewards.LimitedRewardCallback;
import rewards.PointsManager;
import rewards.RewardCopyListener;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of Rewards System.
 * <p>
 * User can participate in activities in order to earn rewards.
 */
public class RewardCampaignFragment extends BaseFragment {
    /**
     * Set in onCreate from getActivity(). Strings, the cache, dialogs and event tracking all go
     * through it, so it is null before onCreate.
     */
    public FragmentActivity activity;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and stay null until then;
     * refreshViews and the event handlers write to them directly.
     */
    @BindView(R.id.points_view)
    View mPointsView;
    @BindView(R.id.invitation_icons_LL)
    LinearLayout mInvitationIconsLinearLayout;
    @BindView(R.id.points_invite_section_CL)
    ConstraintLayout mInviteSectionConstraintLayout;
    @BindView(R.id.points_invite_section_header1_TV)
    TextView mInviteHeader1TextView;
    @BindView(R.id.points_invite_section_header2_TV)
    TextView mInviteHeader2TextView;
    @BindView(R.id.points_invite_section_action_TV)
    TextView mInviteActionTextView;
    @BindView(R.id.points_invite_section_description_TV)
    TextView mInviteDescriptionTextView;
    @BindView(R.id.points_daily_check_in_header_TV)
    TextView mDailyCheckInHeaderTextView;
    @BindView(R.id.points_daily_check_in_description_TV)
    TextView mDailyCheckInDescriptionTextView;
    @BindView(R.id.points_daily_watch_header_TV)
    TextView mDailyWatchHeaderTextView;
    @BindView(R.id.points_daily_watch_description_TV)
    TextView mDailyWatchDescriptionTextView;
    @BindView(R.id.invite_view)
    View mInviteView;
    @BindView(R.id.my_points_value_TV)
    TextView mPointsTextView;
    @BindView(R.id.invitee_count_value_TV)
    TextView mInviteeCountTextView;
    @BindView(R.id.invitee_points_value_TV)
    TextView mInviteePointsTextView;
    @BindView(R.id.my_points_estimated_value_TV)
    TextView mPointsEstimatedValueTextView;
    @BindView(R.id.point_redeem_option1)
    View mRedeemOption1;
    @BindView(R.id.point_redeem_option1_title_TV)
    TextView mRedeemOption1TitleTextView;
    @BindView(R.id.point_redeem_option2)
    View mRedeemOption2;
    @BindView(R.id.point_redeem_option2_title_TV)
    TextView mRedeemOption2TitleTextView;
    @BindView(R.id.point_redeem_option3)
    View mRedeemOption3;
    @BindView(R.id.point_redeem_option3_title_TV)
    TextView mRedeemOption3TitleTextView;
    @BindView(R.id.invitee_info_view)
    View mInviteeInfoView;
    @BindView(R.id.referral_code_TV)
    TextView mReferralCodeTextView;
    @BindView(R.id.enter_referral_code_view)
    View mEnterReferralCodeView;
    @BindView(R.id.enter_referral_code_TV)
    TextView mEnterReferralCodeTextView;
    @BindView(R.id.terms_view)
    View mTermsView;
    @BindView(R.id.report_view)
    View mReportView;
    @BindView(R.id.limited_reward_img)
    ImageView mLimitedRewardImageView;
    @BindView(R.id.limited_reward_background_img)
    ImageView mLimitedRewardBackgroundImageView;
    @BindView(R.id.daily_check_in_rewards_LL)
    ViewGroup mDailyCheckInRewards;
    @BindView(R.id.daily_watch_rewards_LL)
    ViewGroup mDailyWatchRewards;
    @BindView(R.id.block_view)
    View mBlockView;
    
    /**
     * Last known campaign balance. refreshViews reads it from balance.gcc2025, and a
     * BalanceChangedEvent pushes it; hasEnoughPoints compares against it.
     */
    public long userPoints;
    /**
     * True once a valid limited reward has had its delayed task scheduled, so repeated refreshes
     * don't queue another. It is cleared when the reward expires or is hidden.
     */
    public boolean limitedRewardAnimating = false;

    /**
     * Gate for a redeem action. With too few points, it logs a failed redeem click carrying both
     * amounts, shows the insufficient-points dialog and returns false. Example: 40,000 points
     * against a requirement of 50,000 gives false; equal amounts pass.
     */
    public final boolean hasEnoughPoints(long pointsRequired) {
        if (userPoints < pointsRequired) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("button", "redeem");
            params.put("status", "failure");
            params.put("reason", "pointInsufficient");
            params.put("requiredPoints", pointsRequired);
            params.put("userPoints", userPoints);
            EventTracker.postFragmentEvent(activity, "gcc2025ButtonClick", params);
            new PointInsufficientDialog(activity, pointsRequired, userPoints).show();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the screen from the cached rewards JSON. Missing keys fall back to string
     * resources, zero or empty text, so a sparse cache still renders. It runs again on every
     * campaign and history event.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void refreshViews() {
        JSONObject cachedRewardsInfo = PointsManager.getInstance().loadCache(activity);

        JSONObject limitedReward = cachedRewardsInfo.optJSONObject("limitedReward");

        // With no limitedReward entry, the images keep whatever state they had. hideLimitedReward
        // hides them before it removes the entry.
        if (limitedReward != null) {

            long currentTime = System.currentTimeMillis();
            long startTime = limitedReward.optLong("startTime");
            long displayTimeInSec = limitedReward.optLong("displayTime", 3600);
            long displayTimeInMillis = displayTimeInSec * 1000;
            // startTime is compared as epoch milliseconds and displayTime is given in seconds,
            // with a default of 3600. Example: a start at 10:00 with displayTime 1800 shows the
            // reward from just after 10:00 until just before 10:30.
            boolean limitedRewardValid = currentTime > startTime && currentTime - startTime < displayTimeInMillis;

            if (limitedRewardValid) {
                String imageUrl = limitedReward.optString("image");
                String merchandise = limitedReward.optString("merchandise");

                ArrayList transformations = new ArrayList<>();
                // Crops the reward image into a circle.
                transformations.add(new CropCircleTransformation());
                TvUtils.loadImage(activity, imageUrl, mLimitedRewardImageView,
                        -1,
                        transformations,
                        null);
                mLimitedRewardImageView.setVisibility(View.VISIBLE);
                // The tag acts as a flag that blocks a second claim while one is pending.
                mLimitedRewardImageView.setTag(R.id.view_tag_enabled, true);
                mLimitedRewardImageView.setOnClickListener(new RoomClickListener(8, this, merchandise));

                // Only the first refresh that sees a valid reward schedules the task, half a
                // second later; later refreshes leave it alone.
                if (!limitedRewardAnimating) {
                    limitedRewardAnimating = true;
                    new Handler().postDelayed(new FragmentTaskRunnable(this, 15), 500);
                }
            } else {
                // An expired reward hides both images and stops the background animation.
                // Resetting the flag lets a later valid reward schedule the task again.
                limitedRewardAnimating = false;
                mLimitedRewardImageView.setVisibility(View.INVISIBLE);
                mLimitedRewardBackgroundImageView.setVisibility(View.INVISIBLE);
                mLimitedRewardBackgroundImageView.clearAnimation();
            }
        }

        // A missing referral code shows as empty text.
        String referralCode = cachedRewardsInfo.optString("referralCode");
        mReferralCodeTextView.setText(referralCode);
        mReferralCodeTextView.setOnLongClickListener(new RewardCopyListener(this, referralCode));
        mInviteActionTextView.setOnClickListener(new ActionClickListener(this, 13));

        int inviteeCount = cachedRewardsInfo.optInt("inviteeCount");
        int inviteeLimit = cachedRewardsInfo.optInt("inviteeLimit");
        // Lights one icon per invitee, up to the limit. Example: 5 invitees with a limit of 3
        // light icons 0 to 2. Icons are only raised to full opacity here and never dimmed, and the
        // layout must hold at least that many children, since getChildAt returns null past the
        // end.
        for (int i = 0; i < Math.min(inviteeCount, inviteeLimit); i++) {
            mInvitationIconsLinearLayout.getChildAt(i).setAlpha(1f);
        }

        JSONObject balance = cachedRewardsInfo.optJSONObject("balance");
        // A missing balance object reads as zero points.
        if (balance == null)
            balance = new JSONObject();
        userPoints = balance.optLong("gcc2025");
        mPointsTextView.setText(String.format(Locale.US, "%,d", userPoints));
        // The estimate divides points by 10,000 and fills the resource pattern in the default
        // locale, unlike the US-grouped count above. Example: 25,000 points give 2.5.
        String estimatedValue = String.format(activity.getString(R.string.point_history_estimated_value), ((double)userPoints)/10000);
        mPointsEstimatedValueTextView.setText(estimatedValue);

        long referralEnteredTimestamp = PointsManager.getInstance().getTimestamp(activity, "gcc2025ReferralEntered");
        long lastInvitedTimestamp = PointsManager.getInstance().getTimestamp(activity, "balloonInviteFriendReminder");
        // The reminder shows only when no referral has been entered (timestamp 0) and the last
        // reminder is older than three days. That span is 259,200,000 ms, which fits in an int.
        // Recording the time after showing it limits the balloon to once per three days.
        if (System.currentTimeMillis() - lastInvitedTimestamp > 3 * 24 * 3600_000 && referralEnteredTimestamp == 0) {
            Balloon balloon = BalloonManager.getInstance().getBalloon(6, activity);
            if (!balloon.isShowing()) {
                balloon.showAlignBottom(mInviteActionTextView);
                balloon.dismissWithDelay(6000L);
                PointsManager.getInstance().recordTimestamp(activity, "balloonInviteFriendReminder");
            }
        }

        // These resource strings are defaults; server text replaces each one only when its key is
        // present.
        String inviteHeader1 = activity.getString(R.string.points_invite_header1);
        String inviteHeader2 = activity.getString(R.string.points_invite_header2);
        String inviteDescription = activity.getString(R.string.points_invite_description);
        String inviteAction = activity.getString(R.string.points_invite_action);
        String dailyCheckInHeader = activity.getString(R.string.points_daily_login_header);
        String dailyCheckInDescription = activity.getString(R.string.points_daily_login_description);
        String dailyWatchHeader = activity.getString(R.string.points_daily_watch_header);
        String dailyWatchDescription = activity.getString(R.string.points_daily_watch_description);

        // Narrows campaignInfo to its gcc2025 entry. If either level is missing, every default and
        // the existing redeem labels remain.
        JSONObject campaignInfo = cachedRewardsInfo.optJSONObject("campaignInfo");
        if (campaignInfo != null) {
            campaignInfo = campaignInfo.optJSONObject("gcc2025");
        }
        if (campaignInfo != null) {

            JSONObject referral = campaignInfo.optJSONObject("referral");
            if (referral != null) {
                inviteHeader1 = referral.optString("sectionTitle1", inviteHeader1);
                inviteHeader2 = referral.optString("sectionTitle2", inviteHeader2);
                inviteAction = referral.optString("action", inviteAction);
                // Below the invitee limit the first description is used; once the limit is
                // reached, description2 is used. Example: 3 invitees with a limit of 3 pick
                // description2.
                if (inviteeCount < inviteeLimit) {
                    inviteDescription = referral.optString("description", inviteDescription);
                } else {
                    inviteDescription = referral.optString("description2", inviteDescription);
                }
            }

            JSONObject redeem = campaignInfo.optJSONObject("redeem");
            if (redeem != null) {
                JSONArray options = redeem.optJSONArray("options");
                if (options != null) {
                    // Each option that lacks a value falls back to 10, 50 or 100. An options array
                    // with fewer than three objects throws at getJSONObject, and the labels and
                    // tags are then left as they were, because they are only written after all
                    // three reads succeed.
                    long amount0 = 10;
                    long amount1 = 50;
                    long amount2 = 100;
                    try {
                        amount0 = options.getJSONObject(0).optLong("value", amount0);
                        amount1 = options.getJSONObject(1).optLong("value", amount1);
                        amount2 = options.getJSONObject(2).optLong("value", amount2);
                        mRedeemOption1TitleTextView.setText("$" + amount0);
                        mRedeemOption2TitleTextView.setText("$" + amount1);
                        mRedeemOption3TitleTextView.setText("$" + amount2);
                        // Each amount is stored on its option view as a Long tag under
                        // view_tag_value.
                        mRedeemOption1.setTag(R.id.view_tag_value, amount0);
                        mRedeemOption2.setTag(R.id.view_tag_value, amount1);
                        mRedeemOption3.setTag(R.id.view_tag_value, amount2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            JSONObject dailyCheckIn = campaignInfo.optJSONObject("dailyCheckIn");
            if (dailyCheckIn != null) {
                dailyCheckInHeader = dailyCheckIn.optString("header", dailyCheckInHeader);
                dailyCheckInDescription = dailyCheckIn.optString("description", dailyCheckInDescription);
                JSONArray rewardValues = dailyCheckIn.optJSONArray("rewardValue");
                if (rewardValues != null) {
                    // Each check-in entry is a group whose second child holds the reward text.
                    // Entries beyond the array show "200"; for example, five entries with three
                    // values leave the last two at 200.
                    for (int i = 0; i < mDailyCheckInRewards.getChildCount(); i++) {
                        ViewGroup container = (ViewGroup) mDailyCheckInRewards.getChildAt(i);
                        TextView textView = (TextView) container.getChildAt(1);
                        textView.setText(rewardValues.optString(i, "200"));
                    }
                }
            }

            JSONObject dailyWatch = campaignInfo.optJSONObject("dailyWatch");
            if (dailyWatch != null) {
                dailyWatchHeader = dailyWatch.optString("header", dailyWatchHeader);
                dailyWatchDescription = dailyWatch.optString("description", dailyWatchDescription);
                JSONArray rewardValues = dailyWatch.optJSONArray("rewardValue");
                if (rewardValues != null) {
                    // Watch entries keep their text in the first child, with a default of "30".
                    // The updateMissionProgress call below can replace these labels with today's
                    // actual rewards from history.
                    for (int i = 0; i < mDailyWatchRewards.getChildCount(); i++) {
                        ViewGroup container = (ViewGroup) mDailyWatchRewards.getChildAt(i);
                        TextView textView = (TextView) container.getChildAt(0);
                        textView.setText(rewardValues.optString(i, "30"));
                    }
                }
            }
        }

        JSONObject missionStatus = cachedRewardsInfo.optJSONObject("missionStatus");
        if (missionStatus == null)
            missionStatus = new JSONObject();
        // Runs after the reward labels are set so that amounts from history win over the
        // configured values. A missing status gives zero progress, which dims every entry.
        for (String missionKey : Arrays.asList("gcc2025DailyCheckIn", "gcc2025DailyWatchCount")) {
            int progress = missionStatus.optInt(missionKey);
            updateMissionProgress(progress, missionKey);
        }

        // Server and resource strings are both parsed as HTML, so campaign text can carry markup.
        mInviteHeader1TextView.setText(Html.fromHtml(inviteHeader1));
        mInviteHeader2TextView.setText(Html.fromHtml(inviteHeader2));
        mInviteActionTextView.setText(Html.fromHtml(inviteAction));
        mInviteDescriptionTextView.setText(Html.fromHtml(inviteDescription));
        mDailyCheckInHeaderTextView.setText(Html.fromHtml(dailyCheckInHeader));
        mDailyCheckInDescriptionTextView.setText(Html.fromHtml(dailyCheckInDescription));
        mDailyWatchHeaderTextView.setText(Html.fromHtml(dailyWatchHeader));
        mDailyWatchDescriptionTextView.setText(Html.fromHtml(dailyWatchDescription));
        String inviter = cachedRewardsInfo.optString("inviter");
        // Time is in seconds here, unlike the millisecond checks above, to match the first-launch
        // time it is compared with. The view is only ever hidden here and never shown again.
        long currentTime = System.currentTimeMillis() / 1000;
        long firstLaunchTime = Settings2.getFirstLaunchTime(activity);
        // Referral codes can only be entered within three days of the first launch and without an inviter.
        if (!inviter.isEmpty() || currentTime - firstLaunchTime > 259200) {
            mEnterReferralCodeView.setVisibility(View.GONE);
        }

    }

    /**
     * Dims entries past the progress count. With progress 2, entries 0 and 1 are fully opaque and
     * the rest are at 40%. Keys other than the two mission keys are ignored.
     */
    public final void updateMissionProgress(int progress, @NonNull String missionKey) {
        if (missionKey.equals("gcc2025DailyCheckIn")) {
            for (int i = 0; i < mDailyCheckInRewards.getChildCount(); i++) {
                View entry = mDailyCheckInRewards.getChildAt(i);
                entry.setAlpha(i < progress ? 1f : .4f);
            }
        } else if (missionKey.equals("gcc2025DailyWatchCount")) {
            // For watch missions, it also reads the points history and keeps today's rewards,
            // keyed by the watch count they were earned at. Today is daysSinceInstall + 1, matched
            // against each reward's onDay, and if two rewards share a count, the later one in the
            // array wins.
            JSONObject cachedRewardsInfo = PointsManager.getInstance().loadCache(activity);
            JSONObject history = cachedRewardsInfo.optJSONObject("history");
            JSONArray rewards = null;
            if (history != null)
                rewards = history.optJSONArray("rewards");
            ArrayMap<Integer, JSONObject> dailyWatchRewards = new ArrayMap<>();
            if (rewards != null) {
                for (int i = 0; i < rewards.length(); i++) {
                    try {
                        JSONObject reward = rewards.getJSONObject(i).getJSONObject("reward");
                        if (reward.getInt("onDay") == TvUtils.daysSinceInstall(activity) + 1) {
                            dailyWatchRewards.put(reward.getInt("dailyWatchCount"), reward);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            for (int i = 0; i < mDailyWatchRewards.getChildCount(); i++) {
                ViewGroup entry = (ViewGroup) mDailyWatchRewards.getChildAt(i);
                entry.setAlpha(i < progress ? 1f : .4f);
                // Entry i stands for watch number i + 1. When a reward exists for that count, its
                // amount replaces the label and a featured reward gets the special background.
                // That background is never reset here, so it stays until the view is rebuilt.
                int goal = i + 1;
                if (dailyWatchRewards.containsKey(goal)) {
                    TextView pointsTextView = (TextView) entry.getChildAt(0);
                    JSONObject reward = dailyWatchRewards.get(goal);
                    pointsTextView.setText(String.valueOf(reward.optInt("amount")));
                    if (reward.optBoolean("isFeatured"))
                        pointsTextView.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_point_new_special));
                }
            }
        }
    }

    /**
     * Re-arms the limited reward image so a tap can claim it again.
     */
    public static void enableLimitedReward(RewardCampaignFragment rewardFragment) {
        rewardFragment.mLimitedRewardImageView.setTag(R.id.view_tag_enabled, true);
    }

    /**
     * Claims at most once per arming: the tag is cleared before the request, so further taps do
     * nothing until enableLimitedReward (passed to the callback as widgetTask) or
     * hideLimitedReward sets it again. The Boolean unboxing requires that refreshViews or another
     * helper has already set the tag.
     */
    public static void claimLimitedReward(RewardCampaignFragment rewardFragment, String merchandise) {
        if ((Boolean)rewardFragment.mLimitedRewardImageView.getTag(R.id.view_tag_enabled)) {
            rewardFragment.mLimitedRewardImageView.setTag(R.id.view_tag_enabled, false);
            FragmentActivity activity = rewardFragment.activity;
            DraritraTaskRunnable draritraTask = new DraritraTaskRunnable(rewardFragment, 13);
            Runnable widgetTask = () -> enableLimitedReward(rewardFragment);
            // The parameter is appended with '&', so the service URL must already carry a query
            // string. The request sends the device uuid and the merchandise.
            String url = ApiClient.buildServiceUrl(activity) + "&funcs=rewardPoints";
            HashMap params = new HashMap<>();
            params.put("action", "gcc2025LimitedRewards");
            params.put("target[uuid]", Settings2.getUniqueUuid(activity));
            params.put("target[merchandise]", merchandise);
            ApiClient.sendGet(url, params,
                    new LimitedRewardCallback(activity, merchandise, activity, draritraTask, widgetTask));
        }
    }

    /**
     * Starts the scale animation with a linear interpolator and makes the background visible.
     * refreshViews and hideLimitedReward are the places that clear it.
     */
    public static void startLimitedRewardAnimation(RewardCampaignFragment rewardFragment) {
        Animation animation = AnimationUtils.loadAnimation(rewardFragment.activity, R.anim.scale);
        animation.setInterpolator(new LinearInterpolator());
        rewardFragment.mLimitedRewardBackgroundImageView.startAnimation(animation);
        rewardFragment.mLimitedRewardBackgroundImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the widget back into a hidden, claimable state. It then removes the reward from the
     * cache while holding PointsManager.lock, so the read, edit and save form one step against
     * other holders of the lock. Finally it posts a CampaignEvent, which makes this screen refresh
     * too.
     */
    public static void hideLimitedReward(RewardCampaignFragment rewardFragment) {
        rewardFragment.mLimitedRewardImageView.setTag(R.id.view_tag_enabled, true);
        rewardFragment.limitedRewardAnimating = false;
        rewardFragment.mLimitedRewardImageView.setVisibility(View.INVISIBLE);
        rewardFragment.mLimitedRewardBackgroundImageView.setVisibility(View.INVISIBLE);
        rewardFragment.mLimitedRewardBackgroundImageView.clearAnimation();

        PointsManager pointsManager = PointsManager.getInstance();
        FragmentActivity activity = rewardFragment.activity;
        synchronized (PointsManager.lock) {
            JSONObject cachedRewardsInfo = pointsManager.loadCache(activity);
            try {
                // Putting null removes the key, so the next refreshViews finds no limitedReward
                // and leaves the images hidden.
                cachedRewardsInfo.put("limitedReward", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pointsManager.save(activity);
            EventBus.getDefault().post(new CampaignEvent("gcc2025"));
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_reward_campaign, container, false);
        ButterKnife.bind(this, rootView);

        // When TvUtils.isLocalTimeZoneEnabled returns false, the content is blurred and the block
        // view is made nearly opaque (alpha 240 of 255). The method then returns before any
        // listener is attached or data is loaded, so the screen stays inert.
        if (!TvUtils.isLocalTimeZoneEnabled(activity)) {
            BlurView blurView = rootView.findViewById(R.id.point_center_blur);
            blurView.setVisibility(View.VISIBLE);

            blurView.setupWith(container)
                    .setBlurRadius(2f);
            mBlockView.getBackground().setAlpha(240);
            return rootView;
        }

        mPointsView.setOnClickListener(new DialogClickListener2(this, 10));
        mInviteView.setOnClickListener(new ShortcutClickListener(this, 11));
        mRedeemOption1.setOnClickListener(new SimpleClickListener(this, 11));
        mRedeemOption2.setOnClickListener(new DialogClickRouter(this, 10));
        mRedeemOption3.setOnClickListener(new ViewClickListener(this, 12));
        mEnterReferralCodeTextView.setOnClickListener(new ClickDispatcher(this, 7));
        mTermsView.setOnClickListener(new ViewClickRouter(this, 6));
        mReportView.setOnClickListener(new DialogButtonRouter(this, 11));

        // Must follow ButterKnife.bind, since refreshViews writes into the bound views.
        refreshViews();

        DailyCheckInManager.fetchPointsHistory(activity);
        // With onboarding status 0 the onboarding dialog is shown instead of a check-in; any other
        // status checks in right away.
        if(PointsManager.getInstance().getOnboardingStatus(activity) == 0) {
            new RewardCampaignOnboardingDialog(activity).show();
        } else {
            DailyCheckInManager.checkIn(activity);
        }
        return rootView;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MissionStatusEvent event) {
        String missionKey = event.missionKey;
        int progress = event.progress;
        updateMissionProgress(progress, missionKey);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Mirrors the registration in onStart. EventBus throws when a subscriber registers twice,
        // so the two calls must stay paired.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(CampaignEvent event) {
        // Events for other campaigns are ignored.
        if (event.campaignId.equals("gcc2025"))
            refreshViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(BalanceChangedEvent event) {
        // Updates only the count; the estimated value waits for the next refreshViews.
        if (event.key.equals("gcc2025")) {
            userPoints = event.balance;
            mPointsTextView.setText(String.format(Locale.US, "%,d", event.balance));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(HistoryUpdatedEvent event) {
        // History feeds the watch reward labels, so the whole screen is rebuilt from the cache.
        refreshViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(InviterChangedEvent event) {
        // Hides the referral code entry as soon as an inviter is set, matching the inviter check
        // in refreshViews.
        mEnterReferralCodeView.setVisibility(View.GONE);
    }

}
