package app.home;

import android.content.Context;
import android.graphics.Color;

import app.draritra.vlive.onboarding.OnboardingCallbacks;
import app.draritra.vlive.ui.dialogs.fragments.MultiActionListener;
import app.draritra.vlive.ui.dialogs.fragments.MultiCallbackListener;
import app.fennetia.sdk.winlist.WinListCallback;


import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;


import java.util.HashMap;

import live.free.tv.GlobalApplication;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import rewards.PointsManager;

import app.settings.Settings2;
import app.settings.SettingsStore;

/**
 * Lazily builds and caches one balloon per kind; once built, each is reused on later calls with
 * later contexts.
 */
public final class BalloonManager {
	public Balloon shareBalloon = null;
	public Balloon sharePushBalloon = null;
	public Balloon shrinkPlayerBalloon = null;
	public Balloon checkInBalloon = null;
	public Balloon inviteFriendBalloon = null;
	public static BalloonManager instance = null;

	/**
	 * Lazy singleton without synchronization, so it should only be reached from one thread.
	 */
	public static BalloonManager getInstance() {
		BalloonManager balloonManager = instance;
		if (balloonManager == null) {
			balloonManager = new BalloonManager();
			instance = balloonManager;
		}
		return balloonManager;
	}

	/**
	 * Kinds are 1 share, 2 share push, 3 shrink player, 4 and 5 check-in, 6 invite friend; any
	 * other value returns null.
	 */
	public final Balloon getBalloon(int i, Context context) {
		// Default arrow position; the campaign cases below overwrite it from cached JSON when the
		// path exists.
		float f2 = 0.5f;
		// Builders use the application context so cached balloons do not hold the caller's
		// context; the caller's context is only used to read strings.
		Context applicationContext = GlobalApplication.appContext;
		HashMap<String, Double> doubleValues = Settings2.values;
		// The share color comes from stored settings with a fallback hex value; Color.parseColor
		// throws IllegalArgumentException on a malformed stored string.
		String string = SettingsStore.getJsonObject(applicationContext, "shareSettings", "{}").optString("shareBalloonColor", "#408dbf");
		int parseColor = Color.parseColor(string);
		if (i == 1) {
			if (this.shareBalloon == null) {
				Balloon.Builder builder = new Balloon.Builder(applicationContext);
				builder.setIsVisibleArrow(true);
				builder.setArrowSize(10);
				builder.setArrowOrientation(ArrowOrientation.BOTTOM);
				builder.setArrowPosition(0.8f);
				builder.setText(context.getString(R.string.share_instruction_text_string));
				builder.setPaddingLeft(12);
				builder.setPaddingTop(8);
				builder.setPaddingRight(12);
				builder.setPaddingBottom(8);
				builder.setTextSize(14.0f);
				builder.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder.setTextTypeface(1);
				builder.setCornerRadius(8f);
				builder.setBackgroundColor(parseColor);
				builder.setOnBalloonDismissListener(new TipAction(this, 0));
				builder.setOnBalloonClickListener(new MultiCallbackListener(this));
				builder.setBalloonAnimation(BalloonAnimation.FADE);
				this.shareBalloon = builder.build();
			}
			return this.shareBalloon;
		} else if (i == 2) {
			if (this.sharePushBalloon == null) {
				Balloon.Builder builder4 = new Balloon.Builder(applicationContext);
				builder4.setIsVisibleArrow(true);
				builder4.setArrowSize(10);
				builder4.setArrowOrientation(ArrowOrientation.BOTTOM);
				builder4.setArrowPosition(0.9f);
				builder4.setText(context.getString(R.string.share_push_text_string));
				builder4.setPaddingLeft(12);
				builder4.setPaddingTop(8);
				builder4.setPaddingRight(12);
				builder4.setPaddingBottom(8);
				builder4.setTextSize(14.0f);
				builder4.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder4.setTextTypeface(1);
				builder4.setCornerRadius(8f);
				builder4.setBackgroundColor(parseColor);
				builder4.setOnBalloonDismissListener(() -> this.sharePushBalloon.dismiss());
				builder4.setOnBalloonClickListener(new OnboardingCallbacks(this, 10));
				builder4.setBalloonAnimation(BalloonAnimation.FADE);
				// In orientation value 2 (landscape) the push balloon gets a different width
				// ratio; it applies only at first build, so a later rotation leaves it unchanged.
				if (TvUtils.getScreenOrientation(applicationContext) == 2) {
					builder4.setWidthRatio(0.56f);
				}
				this.sharePushBalloon = builder4.build();
			}
			return this.sharePushBalloon;
		} else if (i == 3) {
			if (this.shrinkPlayerBalloon == null) {
				Balloon.Builder builder7 = new Balloon.Builder(applicationContext);
				builder7.setIsVisibleArrow(true);
				builder7.setArrowSize(10);
				builder7.setArrowOrientation(ArrowOrientation.TOP);
				builder7.setArrowPosition(0.07f);
				builder7.setPaddingLeft(12);
				builder7.setPaddingTop(8);
				builder7.setPaddingRight(12);
				builder7.setPaddingBottom(8);
				builder7.setText(context.getString(R.string.spotlight_shrink_player_title));
				builder7.setTextSize(15.0f);
				builder7.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder7.setTextTypeface(1);
				builder7.setCornerRadius(8f);
				builder7.setBackgroundColor(applicationContext.getResources().getColor(R.color.freetv_blue));
				builder7.setOnBalloonDismissListener(new MultiActionListener(this, 14));
				builder7.setOnBalloonClickListener(view -> this.shrinkPlayerBalloon.dismiss());
				builder7.setBalloonAnimation(BalloonAnimation.FADE);
				this.shrinkPlayerBalloon = builder7.build();
			}
			return this.shrinkPlayerBalloon;
		} else if (i == 4) {
			if (this.checkInBalloon == null) {
				String string2 = context.getString(R.string.balloon_check_in_reminder_message);
				JSONObject loadCache = PointsManager.getInstance().loadCache(applicationContext);
				try {
					// getJSONObject throws at the first missing level, so a partial path keeps
					// both the default message and the 0.5 arrow position.
					JSONObject optJSONObject = loadCache.getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("balloonMessages").getJSONObject("checkInReminder");
					string2 = optJSONObject.optString("message", string2);
					// optDouble falls back to 0.5 only when the key is absent or not numeric; any
					// number found is used as is, so 0.3 moves the arrow to 30%.
					f2 = (float) optJSONObject.optDouble("arrowPosition", 0.5d);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Balloon.Builder builder9 = new Balloon.Builder(applicationContext);
				builder9.setIsVisibleArrow(true);
				builder9.setArrowSize(10);
				builder9.setArrowOrientation(ArrowOrientation.TOP);
				builder9.setArrowPosition(f2);
				builder9.setPaddingLeft(12);
				builder9.setPaddingTop(8);
				builder9.setPaddingRight(12);
				builder9.setPaddingBottom(8);
				builder9.setText(string2);
				builder9.setTextSize(15.0f);
				builder9.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder9.setTextTypeface(1);
				builder9.setCornerRadius(8f);
				builder9.setBackgroundColor(applicationContext.getResources().getColor(R.color.freetv_blue));
				builder9.setDismissWhenTouchOutside(false);
				builder9.setOnBalloonDismissListener(new TipAction(this, 1));
				builder9.setOnBalloonClickListener(new TipClickHandler(this));
				builder9.setBalloonAnimation(BalloonAnimation.FADE);
				this.checkInBalloon = builder9.build();
			}
			return this.checkInBalloon;
		} else if (i == 5) {
			// the onboarding reminder shares its slot with the check-in reminder
			if (this.checkInBalloon == null) {
				String string3 = context.getString(R.string.balloon_check_in_reminder_message_onboarding);
				JSONObject loadCache2 = PointsManager.getInstance().loadCache(applicationContext);
				try {
					JSONObject optJSONObject2 = loadCache2.getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("balloonMessages").getJSONObject("checkInReminderOnboarding");
					string3 = optJSONObject2.optString("message", string3);
					f2 = (float) optJSONObject2.optDouble("arrowPosition", 0.5d);
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				Balloon.Builder builder11 = new Balloon.Builder(applicationContext);
				builder11.setIsVisibleArrow(true);
				builder11.setArrowSize(10);
				builder11.setArrowOrientation(ArrowOrientation.TOP);
				builder11.setArrowPosition(f2);
				builder11.setPaddingLeft(12);
				builder11.setPaddingTop(8);
				builder11.setPaddingRight(12);
				builder11.setPaddingBottom(8);
				builder11.setText(string3);
				builder11.setTextSize(15.0f);
				builder11.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder11.setTextTypeface(1);
				builder11.setCornerRadius(8f);
				builder11.setBackgroundColor(applicationContext.getResources().getColor(R.color.freetv_blue));
				builder11.setDismissWhenTouchOutside(false);
				builder11.setOnBalloonDismissListener(new TipAction(this, 1));
				builder11.setOnBalloonClickListener(new TipClickHandler(this));
				builder11.setBalloonAnimation(BalloonAnimation.FADE);
				this.checkInBalloon = builder11.build();
			}
			return this.checkInBalloon;
		} else if (i != 6) {
			// Unknown kinds get null without anything being cached.
			return null;
		} else {
			if (this.inviteFriendBalloon == null) {
				String string4 = context.getString(R.string.balloon_invite_friend_reminder_message);
				JSONObject loadCache3 = PointsManager.getInstance().loadCache(applicationContext);
				try {
					JSONObject optJSONObject3 = loadCache3.getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("balloonMessages").getJSONObject("inviteFriendReminder");
					string4 = optJSONObject3.optString("message", string4);
					f2 = (float) optJSONObject3.optDouble("arrowPosition", 0.5d);
				} catch (JSONException e3) {
					e3.printStackTrace();
				}
				Balloon.Builder builder13 = new Balloon.Builder(applicationContext);
				builder13.setIsVisibleArrow(true);
				builder13.setArrowSize(10);
				builder13.setArrowOrientation(ArrowOrientation.TOP);
				builder13.setArrowPosition(f2);
				builder13.setPaddingLeft(12);
				builder13.setPaddingTop(8);
				builder13.setPaddingRight(12);
				builder13.setPaddingBottom(8);
				builder13.setText(string4);
				builder13.setTextSize(15.0f);
				builder13.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder13.setTextTypeface(1);
				builder13.setCornerRadius(8f);
				builder13.setBackgroundColor(applicationContext.getResources().getColor(R.color.freetv_blue));
				builder13.setOnBalloonDismissListener(new TipClickHandler(this));
				builder13.setOnBalloonClickListener(new WinListCallback(this, 4));
				builder13.setBalloonAnimation(BalloonAnimation.FADE);
				this.inviteFriendBalloon = builder13.build();
			}
			return this.inviteFriendBalloon;
		}
	}

	/**
	 * Reports false when the share balloon has never been built rather than building it.
	 */
	public final boolean isShareBalloonShowing() {
		Balloon balloon = this.shareBalloon;
		if (balloon != null) {
			return balloon.isShowing();
		}
		return false;
	}
}
