/*
 * Builds and caches the tooltip balloons shown over the home screen, one lazily built Balloon per
 * slot, handed out by getBalloon for an integer kind from 1 to 6. Each slot is filled on first
 * request and the same instance is returned afterwards, so the text, color, width and arrow chosen
 * at that moment stay fixed. The listener classes wired into each balloon, such as TipAction and
 * TipClickHandler, hold this manager and reach the balloons through its public fields, so those
 * fields must already be set when a click or dismiss fires. Kinds 4, 5 and 6 can take their
 * message and arrow position from the campaign section of the PointsManager cache, falling back to
 * string resources.
 */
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

public final class BalloonManager {
	/**
	 * Each slot stays null until getBalloon builds it for its kind; callers and listeners read
	 * these fields directly, so any kind never requested leaves its field null.
	 */
	public Balloon shareBalloon = null;
	public Balloon sharePushBalloon = null;
	public Balloon shrinkPlayerBalloon = null;
	public Balloon checkInBalloon = null;
	public Balloon inviteFriendBalloon = null;
	/**
	 * Holds the object getInstance hands out; because it is public, assigning it directly changes
	 * what later getInstance calls return.
	 */
	public static BalloonManager instance = null;

	/**
	 * Creates the manager on the first call and returns that same object on every call after it.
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
	 * Returns the balloon for kind 1 (share), 2 (share push), 3 (shrink player), 4 and 5 (check-in
	 * reminders in one slot) or 6 (invite friend). The passed context only supplies string
	 * resources; every builder is created from GlobalApplication.appContext.
	 */
	public final Balloon getBalloon(int kind, Context context) {
		// Default arrow position, halfway along the edge; kinds 4 to 6 may replace it from the
		// campaign config.
		float arrowPosition = 0.5f;
		Context applicationContext = GlobalApplication.appContext;
		HashMap<String, Double> doubleValues = Settings2.values;
		// The share color comes from the stored shareSettings JSON and defaults to #408dbf when
		// that key or object is missing. It is parsed on every call, before the kind is checked,
		// so an unparseable stored value makes Color.parseColor throw IllegalArgumentException for
		// any kind, although only kinds 1 and 2 use the color.
		String colorString = SettingsStore.getJsonObject(applicationContext, "shareSettings", "{}").optString("shareBalloonColor", "#408dbf");
		int shareColor = Color.parseColor(colorString);
		if (kind == 1) {
			// Built once; later calls return the cached balloon even when a different context is
			// passed.
			if (this.shareBalloon == null) {
				Balloon.Builder builder = new Balloon.Builder(applicationContext);
				builder.setIsVisibleArrow(true);
				builder.setArrowSize(10);
				builder.setArrowOrientation(ArrowOrientation.BOTTOM);
				// The arrow sits on the bottom edge, 80 percent of the way across.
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
				builder.setBackgroundColor(shareColor);
				// TipAction in mode 0 dismisses shareBalloon through this manager.
				builder.setOnBalloonDismissListener(new TipAction(this, 0));
				builder.setOnBalloonClickListener(new MultiCallbackListener(this));
				builder.setBalloonAnimation(BalloonAnimation.FADE);
				this.shareBalloon = builder.build();
			}
			return this.shareBalloon;
		} else if (kind == 2) {
			if (this.sharePushBalloon == null) {
				Balloon.Builder builder = new Balloon.Builder(applicationContext);
				builder.setIsVisibleArrow(true);
				builder.setArrowSize(10);
				builder.setArrowOrientation(ArrowOrientation.BOTTOM);
				// At 0.9 the arrow sits further right than the share balloon's 0.8.
				builder.setArrowPosition(0.9f);
				builder.setText(context.getString(R.string.share_push_text_string));
				builder.setPaddingLeft(12);
				builder.setPaddingTop(8);
				builder.setPaddingRight(12);
				builder.setPaddingBottom(8);
				builder.setTextSize(14.0f);
				builder.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder.setTextTypeface(1);
				builder.setCornerRadius(8f);
				builder.setBackgroundColor(shareColor);
				builder.setOnBalloonDismissListener(() -> this.sharePushBalloon.dismiss());
				builder.setOnBalloonClickListener(new OnboardingCallbacks(this, 10));
				builder.setBalloonAnimation(BalloonAnimation.FADE);
				// When TvUtils.getScreenOrientation reports 2 at first build, the balloon is
				// narrowed to 56 percent of the screen width; because the result is cached, a
				// later orientation change does not resize it.
				if (TvUtils.getScreenOrientation(applicationContext) == 2) {
					builder.setWidthRatio(0.56f);
				}
				this.sharePushBalloon = builder.build();
			}
			return this.sharePushBalloon;
		} else if (kind == 3) {
			if (this.shrinkPlayerBalloon == null) {
				Balloon.Builder builder = new Balloon.Builder(applicationContext);
				builder.setIsVisibleArrow(true);
				builder.setArrowSize(10);
				builder.setArrowOrientation(ArrowOrientation.TOP);
				// The arrow sits on the top edge, 7 percent of the way from the left.
				builder.setArrowPosition(0.07f);
				builder.setPaddingLeft(12);
				builder.setPaddingTop(8);
				builder.setPaddingRight(12);
				builder.setPaddingBottom(8);
				builder.setText(context.getString(R.string.spotlight_shrink_player_title));
				builder.setTextSize(15.0f);
				builder.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder.setTextTypeface(1);
				builder.setCornerRadius(8f);
				builder.setBackgroundColor(applicationContext.getResources().getColor(R.color.freetv_blue));
				builder.setOnBalloonDismissListener(new MultiActionListener(this, 14));
				builder.setOnBalloonClickListener(view -> this.shrinkPlayerBalloon.dismiss());
				builder.setBalloonAnimation(BalloonAnimation.FADE);
				this.shrinkPlayerBalloon = builder.build();
			}
			return this.shrinkPlayerBalloon;
		} else if (kind == 4) {
			// Kinds 4 and 5 both fill checkInBalloon, so whichever is requested first decides the
			// message, and a later request for the other kind gets that same balloon.
			if (this.checkInBalloon == null) {
				String message = context.getString(R.string.balloon_check_in_reminder_message);
				JSONObject cache = PointsManager.getInstance().loadCache(applicationContext);
				try {
					// A missing level anywhere on this path makes getJSONObject throw
					// JSONException, caught below, so the resource message and the 0.5 arrow
					// position stay. When the last object exists, a missing message or
					// arrowPosition key falls back the same way through optString and optDouble.
					JSONObject messageConfig = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("balloonMessages").getJSONObject("checkInReminder");
					message = messageConfig.optString("message", message);
					arrowPosition = (float) messageConfig.optDouble("arrowPosition", 0.5d);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Balloon.Builder builder = new Balloon.Builder(applicationContext);
				builder.setIsVisibleArrow(true);
				builder.setArrowSize(10);
				builder.setArrowOrientation(ArrowOrientation.TOP);
				builder.setArrowPosition(arrowPosition);
				builder.setPaddingLeft(12);
				builder.setPaddingTop(8);
				builder.setPaddingRight(12);
				builder.setPaddingBottom(8);
				builder.setText(message);
				builder.setTextSize(15.0f);
				builder.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder.setTextTypeface(1);
				builder.setCornerRadius(8f);
				builder.setBackgroundColor(applicationContext.getResources().getColor(R.color.freetv_blue));
				// Touches outside the balloon leave this reminder on screen.
				builder.setDismissWhenTouchOutside(false);
				builder.setOnBalloonDismissListener(new TipAction(this, 1));
				// Tapping is the way out: TipClickHandler dismisses checkInBalloon, then forwards
				// the click to the tapped view.
				builder.setOnBalloonClickListener(new TipClickHandler(this));
				builder.setBalloonAnimation(BalloonAnimation.FADE);
				this.checkInBalloon = builder.build();
			}
			return this.checkInBalloon;
		} else if (kind == 5) {
			// the onboarding reminder shares its slot with the check-in reminder
			if (this.checkInBalloon == null) {
				String message = context.getString(R.string.balloon_check_in_reminder_message_onboarding);
				JSONObject cache = PointsManager.getInstance().loadCache(applicationContext);
				try {
					// Same lookup as kind 4, but under checkInReminderOnboarding and with the
					// onboarding string as fallback.
					JSONObject messageConfig = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("balloonMessages").getJSONObject("checkInReminderOnboarding");
					message = messageConfig.optString("message", message);
					arrowPosition = (float) messageConfig.optDouble("arrowPosition", 0.5d);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Balloon.Builder builder = new Balloon.Builder(applicationContext);
				builder.setIsVisibleArrow(true);
				builder.setArrowSize(10);
				builder.setArrowOrientation(ArrowOrientation.TOP);
				builder.setArrowPosition(arrowPosition);
				builder.setPaddingLeft(12);
				builder.setPaddingTop(8);
				builder.setPaddingRight(12);
				builder.setPaddingBottom(8);
				builder.setText(message);
				builder.setTextSize(15.0f);
				builder.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder.setTextTypeface(1);
				builder.setCornerRadius(8f);
				builder.setBackgroundColor(applicationContext.getResources().getColor(R.color.freetv_blue));
				builder.setDismissWhenTouchOutside(false);
				builder.setOnBalloonDismissListener(new TipAction(this, 1));
				builder.setOnBalloonClickListener(new TipClickHandler(this));
				builder.setBalloonAnimation(BalloonAnimation.FADE);
				this.checkInBalloon = builder.build();
			}
			return this.checkInBalloon;
		} else if (kind != 6) {
			return null;
		} else {
			if (this.inviteFriendBalloon == null) {
				String message = context.getString(R.string.balloon_invite_friend_reminder_message);
				JSONObject cache = PointsManager.getInstance().loadCache(applicationContext);
				try {
					// Looked up under inviteFriendReminder. Unlike the check-in reminders,
					// setDismissWhenTouchOutside is not called here, so the library default
					// applies.
					JSONObject messageConfig = cache.getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("balloonMessages").getJSONObject("inviteFriendReminder");
					message = messageConfig.optString("message", message);
					arrowPosition = (float) messageConfig.optDouble("arrowPosition", 0.5d);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Balloon.Builder builder = new Balloon.Builder(applicationContext);
				builder.setIsVisibleArrow(true);
				builder.setArrowSize(10);
				builder.setArrowOrientation(ArrowOrientation.TOP);
				builder.setArrowPosition(arrowPosition);
				builder.setPaddingLeft(12);
				builder.setPaddingTop(8);
				builder.setPaddingRight(12);
				builder.setPaddingBottom(8);
				builder.setText(message);
				builder.setTextSize(15.0f);
				builder.setTextColor(applicationContext.getResources().getColor(R.color.white));
				builder.setTextTypeface(1);
				builder.setCornerRadius(8f);
				builder.setBackgroundColor(applicationContext.getResources().getColor(R.color.freetv_blue));
				// TipClickHandler acts here as the dismiss listener, dismissing
				// inviteFriendBalloon; the check-in kinds use the same class as their click
				// listener.
				builder.setOnBalloonDismissListener(new TipClickHandler(this));
				builder.setOnBalloonClickListener(new WinListCallback(this, 4));
				builder.setBalloonAnimation(BalloonAnimation.FADE);
				this.inviteFriendBalloon = builder.build();
			}
			return this.inviteFriendBalloon;
		}
	}

	/**
	 * Returns false when the share balloon was never built, and does not build it.
	 */
	public final boolean isShareBalloonShowing() {
		Balloon balloon = this.shareBalloon;
		if (balloon != null) {
			return balloon.isShowing();
		}
		return false;
	}
}
