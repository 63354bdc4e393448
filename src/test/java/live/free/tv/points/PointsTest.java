/*
 * Drives the reward campaign from the personal page through onboarding and the daily check-in,
 * then checks balances, history, redeeming, the refusal of an unaffordable redeem and the referral
 * flow against the test server. Each test starts with the default time zone set to New York and
 * the in-memory check-in and points state cleared, so earlier tests leave nothing behind; the zone
 * is restored afterwards. Most steps use tap, which idles seven steps so dialogs and fragments
 * settle before top() reads the visible fragment's view. serverBalance asks the server directly,
 * so the screen's figures can be compared with what was really kept.
 */
package live.free.tv.points;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.ApiClient;
import app.core.ServerOverride;
import live.free.tv.MainPage;
import live.free.tv.Screens;
import live.free.tv.points.dialogs.CheckInDialog;
import live.free.tv.points.dialogs.PointInsufficientDialog;
import live.free.tv.points.dialogs.RedeemSuccessDialog;
import live.free.tv.utils.TvUtils;
import rewards.DailyCheckInManager;
import rewards.PointsManager;
import live.free.tv_us.R;

@RunWith(RobolectricTestRunner.class)
// A tall screen: the campaign page has no scrolling container
@Config(application = Screens.App.class)
public class PointsTest {
    /**
     * Captured once when the class loads, before any test changes the default, so restoreTimeZone
     * can put the JVM back.
     */
    static final TimeZone zone = TimeZone.getDefault();
    Screens screens;
    MainPage main;

    @Before
    public void campaignTimeZone() {
        // The reward campaign runs for users between Honolulu and New York; the app checks that once a process
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Cleared so the app checks the zone again under the new default instead of keeping a
        // result from an earlier test.
        TvUtils.timeZoneChecked = false;
        // With no check-in remembered, opening the campaign offers the check-in dialog again.
        DailyCheckInManager.lastCheckInTime = 0;
        // A fresh install: no points kept in memory from an earlier test
        PointsManager.cache = null;
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
        TvUtils.timeZoneChecked = false;
    }

    View top() {
        return main.getTopFragment().getView();
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps, then idles seven steps, which is enough for the dialogs and fragment changes the flows
     * below wait on.
     */
    static void tap(View v) throws Exception {
        Screens.tap(v);
        Screens.idle(7);
    }

    static void tap(Dialog dialog, int id) throws Exception {
        tap(dialog.findViewById(id));
    }

    List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        Screens.texts(v, out);
        return out;
    }

    @Test
    public void campaignCheckInEarnsPointsThatShowInBalanceAndHistoryAndPayForARedeem() throws Exception {
        openCampaign();
        // After the check-in the balance reads 10,200, formatted with a grouping comma.
        assertEquals("10,200", text(top(), R.id.point_center_points_value_tv));
        // The first of the week's check-in days is lit, the next not yet
        ViewGroup days = top().findViewById(R.id.point_center_daily_login_points_ll);
        assertEquals(1f, days.getChildAt(0).getAlpha(), 0);
        assertEquals(.4f, days.getChildAt(1).getAlpha(), 0);

        // Its history lists the check-in
        tap(top().findViewById(R.id.point_center_user_points_cl));
        assertTrue(texts(top()).toString(), texts(top()).contains("Daily check-in"));
        // the estimate goes by the balance just shown, not by 0
        assertEquals("About 1.02", text(top(), R.id.point_history_expire_points_tv));
        main.onBackPressed();
        Screens.idle(5);

        // Redeeming a $1 gift card spends 10,000 of them
        tap(top().findViewById(R.id.point_center_redeem_option1_cl));
        View redeem = top();
        ((EditText) redeem.findViewById(R.id.point_redeem_enter_email_et)).setText("ann@mail.example");
        ((EditText) redeem.findViewById(R.id.point_redeem_enter_recipient_name_et)).setText("Ann");
        tap(redeem.findViewById(R.id.point_redeem_redeem_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedeemSuccessDialog);
        // 10,200 minus the 10,000 spent leaves 200, both on the redeem page and on the server.
        assertEquals("200", text(redeem, R.id.point_redeem_points_tv));
        assertEquals(200, serverBalance());

        // A $5 card needs 50,000: the campaign page refuses it and nothing is spent
        main.onBackPressed();
        Screens.idle(5);
        tap(top().findViewById(R.id.point_center_redeem_option2_cl));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PointInsufficientDialog);
        // The campaign page stays on top, so no redeem page is opened for the $5 card.
        assertTrue(main.getTopFragment() instanceof RewardCampaignFragment);
        assertEquals(200, serverBalance());

        // Coming back the same day checks in again, but earns nothing more
        Dialog refused = ShadowDialog.getLatestDialog();
        // Zeroing the remembered check-in time makes reopening the page try a check-in again; the
        // latest dialog is still the refusal, so no new check-in dialog shows, and the balance
        // stays at 200.
        DailyCheckInManager.lastCheckInTime = 0;
        main.onBackPressed();
        tap(top().findViewById(R.id.fragment_personal_reward_campaign_enter_ll));
        assertSame(refused, ShadowDialog.getLatestDialog());
        assertEquals("200", text(top(), R.id.point_center_points_value_tv));
        assertEquals(200, serverBalance());
    }

    /** Personal page -> reward campaign: the onboarding pages, then the check-in. */
    void openCampaign() throws Exception {
        // Every call builds fresh screens and a fresh main page, so each test starts its own app.
        screens = new Screens();
        main = screens.mainPage();
        tap(Screens.tab(main, "Me"));
        tap(top().findViewById(R.id.fragment_personal_reward_campaign_points_tv));
        assertTrue(main.getTopFragment() instanceof RewardCampaignFragment);
        // The onboarding must be tapped as action, next, action, in this order, before the
        // check-in dialog shows; a different order would find a different latest dialog.
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_reward_campaign_onboarding_action_tv);
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_reward_campaign_onboarding_next_tv);
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_reward_campaign_onboarding_action_tv);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_check_in_action_tv);
    }

    @Test
    public void aFriendsCodeAcceptedLightsItsInviteIconAndTheSharedMessageCarriesMyCode() throws Exception {
        openCampaign();
        // A friend's code, entered as the app offers it on the campaign page
        tap(top().findViewById(R.id.point_center_enter_tv));
        Dialog enter = ShadowDialog.getLatestDialog();
        ((EditText) enter.findViewById(R.id.dialog_enter_referral_code_et)).setText(String.format("%06d", Math.floorMod("seed-anna".hashCode(), 1000000)));
        tap(enter, R.id.dialog_enter_referral_code_action_tv);
        assertEquals("Invitation code accepted.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_response_message_tv));
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_response_action_tv);
        assertEquals(View.GONE, top().findViewById(R.id.point_center_enter_code_cl).getVisibility());

        // The page opened again lights one icon of the invitee limit's
        main.onBackPressed();
        Screens.idle(5);
        tap(top().findViewById(R.id.fragment_personal_reward_campaign_points_tv));
        ViewGroup icons = top().findViewById(R.id.point_center_invite_invitation_icons_ll);
        // The invite row has ten icons, one per allowed invitee; the accepted code lights only the
        // first.
        assertEquals(10, icons.getChildCount());
        assertEquals(1f, icons.getChildAt(0).getAlpha(), 0);
        assertEquals(.4f, icons.getChildAt(1).getAlpha(), 0);

        // Inviting shares a message with this device's own code
        tap(top().findViewById(R.id.point_center_invite_action_tv));
        // Inviting starts a chooser whose wrapped intent carries the share text with the code the
        // page shows.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String code = text(top(), R.id.point_center_invite_referral_code_tv);
        assertEquals("Join me and get 100 points with my code " + code + "!",
                chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The campaign balance the stand-in server holds for this device. */
    long serverBalance() throws Exception {
        // Builds the service URL for this device, adds the campaign-info call and routes it
        // through the server override, then reads status.balance from the JSON reply; the stream
        // is closed even if parsing fails.
        String url = ServerOverride.rewrite(ApiClient.buildServiceUrl(main) + "&funcs=getCampaignInfo&campaign=gcc2025");
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("getCampaignInfo").getJSONObject("status").getLong("balance");
        }
    }
}
