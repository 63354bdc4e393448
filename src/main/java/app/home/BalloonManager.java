package app.home;

import android.content.Context;
import android.graphics.Color;

import app.draritra.vlive.onboarding.OnboardingCallbacks;
import app.draritra.vlive.ui.dialogs.fragments.MultiActionListener;
import app.draritra.vlive.ui.dialogs.fragments.MultiCallbackListener;
import app.fennetia.sdk.winlist.WinListCallback;

import callbacks.BalloonCallback;

import com.applovin.exoplayer2.a.h0_2;
import com.applovin.exoplayer2.a.l0_2;
import com.skydoves.balloon.Balloon;

import handlers.OnBalloonClick;

import java.util.HashMap;

import live.free.tv.GlobalApplication;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import rewards.PointsManager;

import settings.DoubleSettings;
import app.settings.Settings2;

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
		HashMap<String, Double> doubleValues = DoubleSettings.values;
		// The share color comes from stored settings with a fallback hex value; Color.parseColor
		// throws IllegalArgumentException on a malformed stored string.
		String string = Settings2.getStringValue(applicationContext, "shareSettings", "{}").optString("shareBalloonColor", "#408dbf");
		int parseColor = Color.parseColor(string);
		if (i == 1) {
			if (this.shareBalloon == null) {
				Balloon.Builder builder = new Balloon.Builder(applicationContext);
				builder.j = true;
				builder.b();
				builder.p = 1;
				builder.m = 0.8f;
				builder.i(context.getString(R.string.share_instruction_text_string));
				builder.h();
				builder.e();
				builder.f();
				builder.g();
				builder.v = 14.0f;
				builder.u = applicationContext.getResources().getColor(R.color.white);
				builder.w = 1;
				builder.d();
				builder.r = parseColor;
				builder.F = new TipAction(this, 0);
				builder.G = new MultiCallbackListener(this);
				builder.c();
				this.shareBalloon = builder.a();
			}
			return this.shareBalloon;
		} else if (i == 2) {
			if (this.sharePushBalloon == null) {
				Balloon.Builder builder4 = new Balloon.Builder(applicationContext);
				builder4.j = true;
				builder4.b();
				builder4.p = 1;
				builder4.m = 0.9f;
				builder4.i(context.getString(R.string.share_push_text_string));
				builder4.h();
				builder4.e();
				builder4.f();
				builder4.g();
				builder4.v = 14.0f;
				builder4.u = applicationContext.getResources().getColor(R.color.white);
				builder4.w = 1;
				builder4.d();
				builder4.r = parseColor;
				builder4.F = new OnBalloonClick(this, 5);
				builder4.G = new OnboardingCallbacks(this, 10);
				builder4.c();
				// In orientation value 2 (landscape) the push balloon gets a different width
				// ratio; it applies only at first build, so a later rotation leaves it unchanged.
				if (TvUtils.getScreenOrientation(applicationContext) == 2) {
					builder4.d = 0.56f;
				}
				this.sharePushBalloon = builder4.a();
			}
			return this.sharePushBalloon;
		} else if (i == 3) {
			if (this.shrinkPlayerBalloon == null) {
				Balloon.Builder builder7 = new Balloon.Builder(applicationContext);
				builder7.j = true;
				builder7.b();
				builder7.p = 2;
				builder7.m = 0.07f;
				builder7.h();
				builder7.e();
				builder7.f();
				builder7.g();
				builder7.i(context.getString(R.string.spotlight_shrink_player_title));
				builder7.v = 15.0f;
				builder7.u = applicationContext.getResources().getColor(R.color.white);
				builder7.w = 1;
				builder7.d();
				builder7.r = applicationContext.getResources().getColor(R.color.freetv_blue);
				builder7.F = new MultiActionListener(this, 14);
				builder7.G = new l0_2(this);
				builder7.c();
				this.shrinkPlayerBalloon = builder7.a();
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
				builder9.j = true;
				builder9.b();
				builder9.p = 2;
				builder9.m = f2;
				builder9.h();
				builder9.e();
				builder9.f();
				builder9.g();
				builder9.i(string2);
				builder9.v = 15.0f;
				builder9.u = applicationContext.getResources().getColor(R.color.white);
				builder9.w = 1;
				builder9.d();
				builder9.r = applicationContext.getResources().getColor(R.color.freetv_blue);
				builder9.U = false;
				builder9.F = new h0_2(this, 8);
				builder9.G = new BalloonCallback(this);
				builder9.c();
				this.checkInBalloon = builder9.a();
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
				builder11.j = true;
				builder11.b();
				builder11.p = 2;
				builder11.m = f2;
				builder11.h();
				builder11.e();
				builder11.f();
				builder11.g();
				builder11.i(string3);
				builder11.v = 15.0f;
				builder11.u = applicationContext.getResources().getColor(R.color.white);
				builder11.w = 1;
				builder11.d();
				builder11.r = applicationContext.getResources().getColor(R.color.freetv_blue);
				builder11.U = false;
				builder11.F = new TipAction(this, 1);
				builder11.G = new TipClickHandler(this);
				builder11.c();
				this.checkInBalloon = builder11.a();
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
				builder13.j = true;
				builder13.b();
				builder13.p = 2;
				builder13.m = f2;
				builder13.h();
				builder13.e();
				builder13.f();
				builder13.g();
				builder13.i(string4);
				builder13.v = 15.0f;
				builder13.u = applicationContext.getResources().getColor(R.color.white);
				builder13.w = 1;
				builder13.d();
				builder13.r = applicationContext.getResources().getColor(R.color.freetv_blue);
				builder13.F = new TipClickHandler(this);
				builder13.G = new WinListCallback(this, 4);
				builder13.c();
				this.inviteFriendBalloon = builder13.a();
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
			return balloon.h;
		}
		return false;
	}
}
