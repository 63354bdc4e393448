/*
 * Runs one of several deferred UI tasks on a single target object, chosen by the kind code set at
 * construction; each branch casts target to the type it expects, so a mismatched pair fails only
 * when run executes. Most branches are one-step calls such as ending a snackbar, stopping a
 * refresh, cancelling a dialog or showing a login dialog. The longest branch fills the personal
 * page's reward ticket panel from stored ticket JSON, and another resets a player info view's
 * action buttons. Kinds without their own case, including 2 and values above 13, release the
 * player container's bound now-playing service.
 */
package app.draritra.vlive.ui;

import app.text.CommentSendView;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment;
import app.dialogs.DialogHelper;
import fennetia.RewardTicketStore;
import app.personal.listeners.PersonalActionListener;
import app.personal.listeners.PersonalMenuListener;
import app.personal.listeners.PersonalSettingsClickListener;
import app.settings.Settings2;


import io.agora.capture.video.camera.CameraVideoChannel;

import java.util.ArrayList;
import java.util.Iterator;

import live.free.tv.InitActivity;
import live.free.tv.MainPage;
import live.free.tv.MainPagePlayerListener;
import live.free.tv.dialogs.AdLoadingDialog;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.login.LoginActivity;
import live.free.tv.login.LoginDialogAction;
import live.free.tv.player.InfoView;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Runnable that performs one of several deferred UI tasks on {@code target},
 * selected by {@code kind}.
 */
public final class DeferredAction implements Runnable {

    /**
     * Picks the branch in run; target must be an instance of the type that branch casts to.
     */
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Delegates ending the activity's snackbar to a static helper on BaseActivity.
            case 0:
                BaseActivity a = (BaseActivity) target;
                BaseActivity.endSnackbar(a);
                break;
            case 1: {
                UserProfileDialogFragment f = (UserProfileDialogFragment) target;
                UserProfileDialogFragment.nudgeActionBar(f);
                break;
            }
            case 3: {
                CameraVideoChannel c = (CameraVideoChannel) target;
                CameraVideoChannel.e(c);
                break;
            }
            case 4: {
                InitActivity initActivity = (InitActivity) target;
                // Loads the AdMob interstitial units only when interstitials are not marked as
                // shared in the ad config; otherwise nothing happens.
                if (!AdConfig.isInterstitialShared(initActivity.context)) {
                    InterstitialAdManager.getInstance().loadAdMobUnits(initActivity.context);
                    return;
                }
                return;
            }
            case 5: {
                MainPage m = (MainPage) target;
                Handler handler = MainPage.mainHandler;
                // Delegates to MainPage to show its playback issue message.
                m.showPlaybackIssue();
                break;
            }
            case 6: {
                MainPagePlayerListener eFR = (MainPagePlayerListener) target;
                // Passes false to tryClosePlayer; what that flag controls is decided inside the
                // listener.
                eFR.tryClosePlayer(false);
                break;
            }
            case 7: {
                VectorFragment v = (VectorFragment) target;
                // Adds an empty list and then clears the refreshing state, so a refresh ends with
                // nothing new and the spinner stops.
                v.addItems(new ArrayList<>());
                v.setRefreshing(false);
                break;
            }
            case 8:
                ((CommentSendView) target).clearReply();
                return;
            case 9: {
                final Dialog dialog = (Dialog) target;
                try {
                    // Cancels only a dialog that is still showing; any exception from the check or
                    // the cancel is recorded to Crashlytics and swallowed, so run never throws
                    // here.
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
            }
            case 10:
                ChannelInfoFragment.nudgeListView((ChannelInfoFragment) target);
                break;
            case 11: {
                PersonalFragment f = (PersonalFragment) target;
                int i2 = PersonalFragment.defaultIndex;
                RewardTicketStore.getInstance();
                FragmentActivity fragmentActivity = f.activity;
                // Loads the stored reward ticket record; campaign settings live under
                // campaignInfo, in a nested object that may be absent, which leaves jSONObject
                // null.
                JSONObject b2 = RewardTicketStore.loadRewardTicket(fragmentActivity);
                JSONObject optJSONObject = b2.optJSONObject("campaignInfo");
                if (optJSONObject != null) {
                    optJSONObject = optJSONObject.optJSONObject("fbox2042");
                }
                JSONObject jSONObject = optJSONObject;
                View findViewById = f.headerView.findViewById(R.id.fragment_personal_fennetia_reward_ticket_cl);
                TextView edittext = (TextView) f.headerView.findViewById(R.id.fragment_personal_fennetia_enter_tv);
                ImageView imageView = (ImageView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_divider_iv);
                ImageView imageView2 = (ImageView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_friend_divider_iv);
                ImageView imageView3 = (ImageView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_share_context_divider_iv);
                ConstraintLayout constraintLayout = (ConstraintLayout) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day1_cl);
                ConstraintLayout constraintLayout2 = (ConstraintLayout) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day2_cl);
                ConstraintLayout constraintLayout3 = (ConstraintLayout) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day3_cl);
                ConstraintLayout constraintLayout4 = (ConstraintLayout) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day4_cl);
                ConstraintLayout constraintLayout5 = (ConstraintLayout) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day5_cl);
                ConstraintLayout constraintLayout6 = (ConstraintLayout) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day6_cl);
                ConstraintLayout constraintLayout7 = (ConstraintLayout) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day7_cl);
                TextView textView = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_ticket1_tv);
                TextView textView2 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_ticket2_tv);
                TextView textView3 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_ticket3_tv);
                TextView textView4 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_ticket4_tv);
                TextView textView5 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_ticket5_tv);
                TextView textView6 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_ticket6_tv);
                TextView textView7 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_ticket7_tv);
                ImageView imageView4 = (ImageView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_first_friend_iv);
                ImageView imageView5 = (ImageView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_second_friend_iv);
                ImageView imageView6 = (ImageView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_third_friend_iv);
                TextView textView8 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_first_friend_ticket_tv);
                TextView textView9 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_second_friend_ticket_tv);
                TextView textView10 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_third_friend_ticket_tv);
                TextView textView11 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_redeem_coffee_tv);
                TextView textView12 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_referral_code_tv);
                ImageView imageView7 = (ImageView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_referral_code_copy_iv);
                TextView textView13 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_referral_code_share_button_tv);
                TextView textView14 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_referral_code_enter_button_tv);
                TextView textView15 = (TextView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_referral_code_rule_tv);
                ImageView imageView8 = (ImageView) f.fennetiaRewardTicketView.findViewById(R.id.fennetia_share_context_rule_iv);
                // Makes the header's reward ticket block visible and refreshes the displayed
                // amount before the panel contents are filled in.
                findViewById.setVisibility(View.VISIBLE);
                f.refreshFenneTiaAmount();
                edittext.setOnClickListener(new PersonalActionListener(f, 4));
                // Theme ids other than 1 swap the three divider images for their light-theme
                // drawables; theme 1 keeps the layout's defaults.
                if (Settings2.getThemeId(fragmentActivity) != 1) {
                    imageView.setImageDrawable(f.activity.getResources().getDrawable(R.drawable.fennetia_daily_login_divider_theme_light));
                    imageView2.setImageDrawable(f.activity.getResources().getDrawable(R.drawable.fennetia_invite_friend_divider_theme_light));
                    imageView3.setImageDrawable(f.activity.getResources().getDrawable(R.drawable.fennetia_share_context_theme_light));
                }
                if (jSONObject != null) {
                    try {
                        // getJSONArray and getInt throw on a missing key or index; the catch then
                        // leaves every label after the failing one with its earlier text. Example:
                        // a dailyLoginReward array of 5 entries fills the first five day labels,
                        // and the day 6 lookup throws.
                        JSONArray jSONArrayOptJSONArray = jSONObject.getJSONArray("dailyLoginReward");
                        textView.setText(String.format(fragmentActivity.getString(R.string.fennetia_reward_amount), Integer.valueOf(jSONArrayOptJSONArray.getInt(0))));
                        textView2.setText(String.format(fragmentActivity.getString(R.string.fennetia_reward_amount), Integer.valueOf(jSONArrayOptJSONArray.getInt(1))));
                        textView3.setText(String.format(fragmentActivity.getString(R.string.fennetia_reward_amount), Integer.valueOf(jSONArrayOptJSONArray.getInt(2))));
                        textView4.setText(String.format(fragmentActivity.getString(R.string.fennetia_reward_amount), Integer.valueOf(jSONArrayOptJSONArray.getInt(3))));
                        textView5.setText(String.format(fragmentActivity.getString(R.string.fennetia_reward_amount), Integer.valueOf(jSONArrayOptJSONArray.getInt(4))));
                        textView6.setText(String.format(fragmentActivity.getString(R.string.fennetia_reward_amount), Integer.valueOf(jSONArrayOptJSONArray.getInt(5))));
                        textView7.setText(String.format(fragmentActivity.getString(R.string.fennetia_reward_amount), Integer.valueOf(jSONArrayOptJSONArray.getInt(6))));
                        JSONArray jSONArrayOptJSONArray2 = jSONObject.getJSONArray("inviteFriendReward");
                        textView8.setText(String.format(fragmentActivity.getString(R.string.fennetia_reward_amount), Integer.valueOf(jSONArrayOptJSONArray2.getInt(0))));
                        textView9.setText(String.format(fragmentActivity.getString(R.string.fennetia_reward_amount), Integer.valueOf(jSONArrayOptJSONArray2.getInt(1))));
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                // Marks the first onDay day cells fully opaque, capped at 7; a missing onDay reads
                // as 0 and leaves all cells as laid out. Example: onDay 3 sets alpha 1 on days 1
                // to 3.
                int iOptInt = b2.optInt("onDay");
                ArrayList arrayList = new ArrayList();
                arrayList.add(constraintLayout);
                arrayList.add(constraintLayout2);
                arrayList.add(constraintLayout3);
                arrayList.add(constraintLayout4);
                arrayList.add(constraintLayout5);
                arrayList.add(constraintLayout6);
                arrayList.add(constraintLayout7);
                for (int i4 = 0; i4 < iOptInt && i4 < 7; i4++) {
                    ((View) arrayList.get(i4)).setAlpha(1.0f);
                }
                // For each invitee up to 3, the matching friend icon takes the drawable from
                // inviteFriendIcons and its ticket label turns INVISIBLE, keeping its space in the
                // layout. Example: inviteeCount 2 updates the first two slots only.
                int iOptInt2 = b2.optInt("inviteeCount");
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(imageView4);
                arrayList2.add(imageView5);
                arrayList2.add(imageView6);
                ArrayList arrayList3 = new ArrayList();
                arrayList3.add(textView8);
                arrayList3.add(textView9);
                arrayList3.add(textView10);
                for (int i5 = 0; i5 < iOptInt2 && i5 < 3; i5++) {
                    ((ImageView) arrayList2.get(i5)).setImageDrawable(f.activity.getDrawable(RewardTicketStore.inviteFriendIcons[i5]));
                    ((TextView) arrayList3.get(i5)).setVisibility(View.INVISIBLE);
                }
                boolean zOptBoolean = b2.optBoolean("redeemed");
                // The redeem button gets the dark blue style and a click handler only with at
                // least 3 invitees and no prior redemption; otherwise it keeps its layout style
                // and no listener is set here.
                if (iOptInt2 >= 3 && !zOptBoolean) {
                    textView11.setBackgroundResource(R.drawable.bg_capsule_fennetia_dark_blue);
                    textView11.setTextColor(f.activity.getResources().getColor(R.color.white));
                    textView11.setOnClickListener(new PersonalSettingsClickListener(f, 3));
                }
                String strOptString = b2.optString("referralCode");
                textView12.setText(String.format("招待コード: %s", strOptString));
                // The copy icon and share button get listeners carrying the referral code; a
                // missing code reads as an empty string.
                imageView7.setOnClickListener(new ActionClickListener(3, f, strOptString));
                // Each campaign-supplied label overrides the layout text only when non-empty,
                // since optString returns an empty string for a missing key.
                if (jSONObject != null) {
                    String strOptString2 = jSONObject.optString("shareReferralButton");
                    if (!strOptString2.equals("")) {
                        textView13.setText(strOptString2);
                    }
                    String strOptString3 = jSONObject.optString("enterReferralButton");
                    if (!strOptString3.equals("")) {
                        textView14.setText(strOptString3);
                    }
                    String strOptString4 = jSONObject.optString("referralCodeDescription");
                    if (!strOptString4.equals("")) {
                        textView15.setText(strOptString4);
                    }
                    String strOptString5 = jSONObject.optString("redeemCoffeeButton");
                    if (!strOptString5.equals("")) {
                        textView11.setText(strOptString5);
                    }
                }
                textView13.setOnClickListener(new ShareClickListener(4, f, strOptString));
                // The enter-code button stays active only when no inviter is recorded and the app
                // was installed under 3 days ago; otherwise it is hidden.
                if (b2.optString("inviter").isEmpty() && TvUtils.daysSinceInstall(fragmentActivity) < 3) {
                    textView14.setOnClickListener(new PersonalMenuListener(f, 4));
                } else {
                    textView14.setVisibility(8);
                }
                // Dims the share rule icon to 40 percent opacity once shareCount reaches 10.
                if (b2.optInt("shareCount") >= 10) {
                    imageView8.setAlpha(0.4f);
                }
                // Shows the filled panel, hides the referral code layout and refreshes the
                // fragment.
                f.fennetiaRewardTicketView.setVisibility(View.VISIBLE);
                f.referralCodeLayout.setVisibility(View.GONE);
                f.refresh();
                return;
            }
            case 12: {
                LoginActivity loginActivity = (LoginActivity) target;
                String tag = LoginActivity.TAG;
                // Shows the verification success dialog with source onboarding; the
                // LoginDialogAction built with kind 1 handles its follow-up.
                DialogHelper.createVerificationSuccessDialog(loginActivity, "onboarding", new LoginDialogAction(loginActivity, 1)).show();
                return;
            }
            case 13: {
                InfoView infoView = (InfoView) target;
                // Resets every action button to the unpressed favorite state: pink background,
                // pressed tag false, white add icon and the favorite label.
                Iterator<RelativeLayout> it = infoView.actionButtonLayouts.iterator();
                while (it.hasNext()) {
                    RelativeLayout layout = it.next();
                    layout.setBackgroundResource(R.drawable.bg_capsule_pink_gradient);
                    layout.setTag(R.id.view_tag_pressed, Boolean.FALSE);
                    TextView textView = (TextView) layout.findViewById(R.id.action_button_tv);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.action_button_iv);
                    TvUtils.setMaterialIcon(imageView, "gmd_add");
                    Context context = infoView.context;
                    TvUtils.tintImage(imageView, context.getResources().getColor(R.color.white));
                    textView.setText(context.getString(R.string.favorite));
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    // Pads the icon one dp on the sides, two dp on top and none below. Example: if
                    // dpToPx returns 3, the padding is 3, 6, 3 and 0 pixels.
                    int iDpToPx = TvUtils.dpToPx(context, 1);
                    imageView.setPadding(iDpToPx, iDpToPx * 2, iDpToPx, 0);
                }
                return;
            }
            default: {
                PlayerContainer playerContainer = (PlayerContainer) target;
                // Unbinds only while the service is marked bound. The service reference is cleared
                // only on a successful unbind, but the bound flag always resets, so a later run
                // does nothing even after a failed unbind, whose exception is recorded to
                // Crashlytics.
                if (playerContainer.nowPlayingBound) {
                    try {
                        playerContainer.context.unbindService(playerContainer.serviceConnection);
                        playerContainer.nowPlayingService = null;
                    } catch (Exception e3) {
                        FirebaseCrashlytics.getInstance().recordException(e3);
                    }
                    playerContainer.nowPlayingBound = false;
                    return;
                }
                return;
            }
        }
    }
}
