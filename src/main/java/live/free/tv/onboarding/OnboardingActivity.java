/*
 * Runs the onboarding flow: it reads an "onboardingSettings" JSON extra, builds OnboardingPage
 * objects into pageItems and shows them in a ViewPager, then shows a loading view when the flow
 * ends. onCreate either adds three fixed intro pages or calls loadPages, which gives each
 * configured page a completion Runnable that either advances or runs finishRunnable.
 * setPageSelected sets the indicator dots, action button and skip text for the chosen page and
 * starts its data load while the page is not yet loaded. finished, autoAdvance and totalSeconds
 * are shared progress state; onPause reports the time spent and the finished flag. EventBus
 * delivers contact and fullscreen events between onStart and onStop.
 */
package live.free.tv.onboarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import app.draritra.vlive.DraritraTaskRunnable;
import androidx.viewpager.widget.ViewPager;

import app.draritra.vlive.onboarding.FragmentTaskRunnable;
import app.draritra.vlive.ui.dialogs.DialogClickRouter;
import app.draritra.vlive.ui.dialogs.fragments.DialogAction;
import app.draritra.vlive.ui.dialogs.fragments.DialogTask;
import app.draritra.vlive.ui.ClickAction;
import app.draritra.vlive.ui.ViewClickListener;

import eightbitlab.com.blurview.BlurViewFacade;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.safedk.android.utils.Logger;

import dispatch.CommentEvent;

import eightbitlab.com.blurview.BlurView;

import events.ContactRegisteredEvent;
import events.FullscreenChangedEvent;

import app.collections2.AppStateFlags;

import app.like.OnboardingPagerAdapter;
import app.like.PageChangeListener;

import java.util.ArrayList;

import live.free.tv.MainPage;
import live.free.tv.classes.TvViewPager;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.OnboardingTimeTask;
import app.settings.PageEventTask2;
import app.settings.EventTracker;
import app.settings.EmsPopupConditions;
import app.settings.GuidePrefs;
import app.settings.Settings2;
import app.settings.InterestFavoriteEventTask;
import app.core.ApiClient;
import app.ads.UserMetadataTask;

public class OnboardingActivity extends AppCompatActivity {

	public static final int NO_VALUE = 0;
	public final String className = getClass().getSimpleName();
	/**
	 * Alias of this, needed inside the anonymous listeners and runnables where this would mean the
	 * inner object.
	 */
	public final OnboardingActivity activity = this;

	/**
	 * These fields are set by ButterKnife.bind in onCreate; the assignments themselves are in
	 * OnboardingActivityUnbinder.
	 */
	@BindView(R.id.onboarding_vp)
	TvViewPager mViewPager;
	@BindView(R.id.onboarding_loading_cl)
	View mLoadingView;
	@BindView(R.id.onboarding_loading_tv)
	TextView mLoadingTextView;
	@BindView(R.id.onboarding_indicator_ll)
	LinearLayout mIndicatorLinearLayout;
	/**
	 * A BlurView wrapping the action button; onCreate either sets up blurring on it or clears its
	 * background.
	 */
	@BindView(R.id.onboarding_action_bv)
	BlurView mActionRelativeLayout;
	@BindView(R.id.onboarding_action_tv)
	TextView mActionTextView;
	@BindView(R.id.onboarding_skip_tv)
	TextView mSkipTextView;
	/**
	 * Set by a ContactRegisteredEvent; while it is false, startMainPage sets
	 * EmsPopupConditions.showAfterOnboarding.
	 */
	public boolean hasUserInteracted = false;

	// Submits the current page and moves to the next one
	public static void advanceToNextPage(OnboardingActivity activity) {
		int currentIndex = activity.mViewPager.getCurrentItem();
		// Wraps modulo the page count, so the last page leads back to index 0; with 3 pages, index
		// 2 gives (2+1)%3 = 0. The selections of the page being left are submitted before the
		// switch.
		int nextIndex = (currentIndex + 1) % activity.mViewPager.getAdapter().getCount();
		OnboardingPage currentPage = activity.pageItems.get(currentIndex);
		currentPage.submitSelections();
		activity.mViewPager.setCurrentItem(nextIndex);
	}

	/**
	 * Backing list shared with the adapter; pager item i is pageItems.get(i), which every lookup
	 * by getCurrentItem relies on.
	 */
	public final ArrayList<OnboardingPage> pageItems = new ArrayList<>();
	public OnboardingPagerAdapter adapter;
	/**
	 * Raw "pages" array from the settings, read by loadPages; it is null when the key is absent.
	 */
	public JSONArray pages;
	/**
	 * Ends the flow: submits the current page, marks finished, shows the loading view with
	 * finishMessage, posts a DraritraTaskRunnable with code 11 after finishDelay ms if autoAdvance
	 * is on, and calls ApiClient.getTabPages when AppStateFlags.needsRefresh is set.
	 */
	public final Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			int currentItem = mViewPager.getCurrentItem();
			// Guards the early exits in onCreate, where pageItems is empty and item 0 is not below
			// size 0.
			if (currentItem < pageItems.size()) {
				pageItems.get(currentItem).submitSelections();
			}
			synchronized (this) {
				finished = true;
				showLoadingView(finishMessage);
				if (autoAdvance) {
					// A fresh Handler rather than the handler field, so the
					// removeCallbacksAndMessages calls on that field do not cancel this post.
					Handler handler = new Handler();
					handler.postDelayed(new DraritraTaskRunnable(OnboardingActivity.this, 11), finishDelay);
				}
				if (AppStateFlags.needsRefresh) {
					ApiClient.getTabPages(activity);
				}
			}
		}
	};
	/**
	 * Run as the completion step of each configured page except the last kept one (see loadPages).
	 */
	public final FragmentTaskRunnable advanceRunnable = new FragmentTaskRunnable(this, 12);

	/**
	 * Shared by the pages; the two selection callbacks act on the page at the pager's current
	 * index, not on a page passed in.
	 */
	public final OnboardingPage.OnboardingPageListener pageListener =
			new OnboardingPage.OnboardingPageListener() {

				@Override
				public void onItemSelected(JSONObject object) {
					OnboardingPage current = pageItems.get(mViewPager.getCurrentItem());
					// Only "interestChannels" pages record selections and refresh their action
					// text here; the other types just restyle the button.
					if (current.type.equals("interestChannels")) {
						current.updateSelection(object);
						current.updateActionText();
					}
					updateActionButton(current);
				}

				@Override
				public void onItemCleared(JSONObject object) {
					OnboardingPage current = pageItems.get(mViewPager.getCurrentItem());
					if (current.type.equals("interestChannels")) {
						current.updateSelection(object);
						current.updateActionText();
					}
					updateActionButton(current);
				}

				@Override
				public void onLoading(boolean loading) {
					if (loading) {
						// No loading overlay is shown on the first page, but hiding it still works
						// there.
						if(mViewPager.getCurrentItem() == 0) return;
						showLoadingView(activity.getString(R.string.loading));
					} else {
						mLoadingView.setVisibility(View.GONE);
					}
				}
			};

	/**
	 * Styles the action button from the page settings: hidden with no action text, enabled once
	 * getItemCount reaches lowerBound, otherwise gray with a counter. With lowerBound 3 and 1 item
	 * selected, it shows onboarding_select_more formatted with 2; with lowerBound 1 the plain
	 * action text shows instead.
	 */
	public void updateActionButton(final OnboardingPage page) {
		if (page.actionText == null || page.actionText.equals("")) {
			// hide action button
			mActionRelativeLayout.setVisibility(View.GONE);
		} else {
			mActionRelativeLayout.setVisibility(View.VISIBLE);
			Context context = this.activity;
			String buttonTextColor = page.buttonTextColor;
			if (page.getItemCount() >= page.lowerBound) {
				// enable
				mActionTextView.setText(page.actionText);
				if (buttonTextColor == null || buttonTextColor.equals("")) {
					buttonTextColor = "#ffffff";
				}
				// An interest page can only be enabled with zero items when lowerBound is 0 or
				// less; it then acts as Skip on a gray capsule, and any selection turns it into
				// Next on yellow.
				if (page.type.equals("interests")) {
					if (page.getItemCount() > 0) {
						mActionTextView.setBackground(context.getDrawable(R.drawable.bg_capsule_yellow_shadow));
						mActionTextView.setText(context.getString(R.string.onboarding_next));
					} else {
						mActionTextView.setBackground(context.getDrawable(R.drawable.bg_capsule_gray_shadow));
						mActionTextView.setText(context.getString(R.string.onboarding_skip));
					}
				} else {
					// default
					mActionTextView.setBackground(context.getDrawable(R.drawable.bg_capsule_yellow_shadow));
				}
				// A non-empty buttonColor tints whichever capsule drawable was just set, replacing
				// any earlier filter.
				String buttonColor = page.buttonColor;
				if (!buttonColor.equals("")) {
					mActionTextView.getBackground().clearColorFilter();
					mActionTextView.getBackground().setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC_IN);
				}
				// buttonTextColor must be a string Color.parseColor accepts, such as "#ffffff"; a
				// malformed value throws IllegalArgumentException.
				mActionTextView.setTextColor(Color.parseColor(buttonTextColor));
				mActionTextView.setOnClickListener(new DialogClickRouter(page, 8));
			} else {
				// disable
				int leftSelect = page.lowerBound - page.getItemCount();
				String buttonText = page.lowerBound > 1 ? String.format(context.getString(R.string.onboarding_select_more), leftSelect) : page.actionText;
				mActionTextView.setText(buttonText);
				if (buttonTextColor == null || buttonTextColor.equals("")) {
					buttonTextColor = "#4dffffff";
				}
				mActionTextView.setBackground(context.getDrawable(R.drawable.bg_capsule_gray_shadow));
				mActionTextView.setTextColor(Color.parseColor(buttonTextColor));
				// The disabled state still gets a click listener, attached through
				// ViewClickListener with code 10 rather than DialogClickRouter.
				mActionTextView.setOnClickListener(new ViewClickListener(page, 10));
			}
		}
		// show action skip text
		mSkipTextView.setVisibility(page.skipEnabled ? View.VISIBLE : View.GONE);
		// Skip visibility and its listener are set for every page, including pages whose action
		// button is hidden.
		mSkipTextView.setOnClickListener(new ClickAction(9, this, page));

	}

	/**
	 * Whole seconds spent visible, summed over resume/pause pairs; resuming at 100 and pausing at
	 * 130 adds 30.
	 */
	public long totalSeconds = 0;
	public long resumeSeconds = 0;
	/**
	 * Set by finishRunnable, or by a contact event on the last page; onPause stores it as
	 * isOnboardingFinished.
	 */
	public boolean finished = false;
	/**
	 * While true, finishRunnable schedules its delayed task; resumeAutoAdvance switches it back
	 * on.
	 */
	public boolean autoAdvance = true;
	/**
	 * Milliseconds; onCreate replaces it with the "finishDelay" setting, which defaults to 1000.
	 */
	public long finishDelay = 1000;
	/**
	 * Carries the auto-scroll posts from setPageSelected; they are cleared on pages without
	 * indicators and in onDestroy.
	 */
	public final Handler handler = new Handler();
	/**
	 * Text for the final loading view; null or empty makes showLoadingView fall back to
	 * onboarding_customizing_channel_list.
	 */
	public String finishMessage;

	/**
	 * Appends an "intro" page that shows the given image resource with indicator dots; its
	 * completion step is a DialogAction with code 6. adapter must already exist, so this can only
	 * run after onCreate creates it.
	 */
	public final void addPage(int imageId) {
		JSONObject pageSettings = new JSONObject();
		try {
			pageSettings.put("type", "intro");
			pageSettings.put("showIndicator", true);
			pageSettings.put("imageId", imageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Runnable listener = new DialogAction(this, 6);
		OnboardingPage page = new OnboardingPage(activity, pageSettings, listener, pageListener);
		pageItems.add(page);
		adapter.notifyDataSetChanged();
	}

	/**
	 * True on the last page, or on the second-to-last one when the last is an "emsRetainPage". For
	 * example, with 4 pages where index 3 is emsRetainPage, current index 2 gives next index 3 and
	 * returns true.
	 */
	public final boolean isOnLastPage() {
		if (mViewPager == null) {
			return false;
		}
		int currentIndex = mViewPager.getCurrentItem();
		//current page is last
		if (currentIndex == pageItems.size() - 1) {
			return true;
		}

		//next page is retain page
		int nextIndex = (currentIndex + 1) % mViewPager.getAdapter().getCount();
		OnboardingPage nextPage = pageItems.get(nextIndex);
		return (nextIndex == pageItems.size() - 1) && nextPage.type.equals("emsRetainPage");
	}

	/**
	 * Opens MainPage and forwards the incoming "instructionSettings" extra, which is null if
	 * absent. This activity is not finished here.
	 */
	public final void startMainPage() {
		Intent intent = new Intent(activity, MainPage.class);
		intent.putExtra("instructionSettings", getIntent().getStringExtra("instructionSettings"));
		if (!hasUserInteracted) {
			EmsPopupConditions.showAfterOnboarding = true;
		}
		safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.onboarding_activity);
		ButterKnife.bind(this);

		// Posts a UserMetadataTask with code 1 to the EventTracker handler before any settings are
		// read.
		EventTracker.getHandler(activity).post(new UserMetadataTask(activity, 1));

		String onboardingSettingsString = getIntent().getStringExtra("onboardingSettings");
		// With no settings extra, finishRunnable runs on an empty pageItems, so only the loading
		// view and the delayed task follow.
		if (onboardingSettingsString == null) {
			finishRunnable.run();
			return;
		}
		// Starts out empty, so a parse failure falls through to the length check and ends the flow
		// the same way.
		JSONObject onboardingSettings = new JSONObject();
		try {
			onboardingSettings = new JSONObject(getIntent().getStringExtra("onboardingSettings"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (onboardingSettings.length() == 0) {
			finishRunnable.run();
			return;
		}

		// Blur is on unless the setting turns it off: the BlurView blurs the content root, clears
		// each frame with the window background and uses radius 2.
		if (onboardingSettings.optBoolean("actionLayoutBlurEnable", true)) {
			View decorView = getWindow().getDecorView();
			ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
			Drawable windowBackground = decorView.getBackground();
			final BlurViewFacade blurView = mActionRelativeLayout.setupWith(rootView);
			blurView.setFrameClearDrawable(windowBackground);
			blurView.setBlurRadius(2f);
		} else {
			mActionRelativeLayout.setBackground(null);
		}

		// optJSONArray gives null for a missing key; loadPages treats null like an empty array.
		pages = onboardingSettings.optJSONArray("pages");
		finishDelay = onboardingSettings.optLong("finishDelay", 1000);
		finishMessage = onboardingSettings.optString("finishMessage", activity.getString(R.string.onboarding_customizing_channel_list));

		adapter = new OnboardingPagerAdapter(pageItems);
		mViewPager.setAdapter(adapter);
		mViewPager.addOnPageChangeListener(new PageChangeListener(this));

		// Intro mode uses three fixed pages and allows swiping; the configured pages are not
		// loaded in this mode.
		if (onboardingSettings.optBoolean("intro")) {
			addPage(2131231686);
			addPage(2131231687);
			addPage(2131231688);
			mViewPager.setPagingEnabled(true);
		} else {
			// handle onboarding pages here
			loadPages();
		}

		// Also reached when loadPages has already run finishRunnable, so it runs only if not finished.
		if (pageItems.size() == 0) {
			if (!finished) {
				finishRunnable.run();
			}
			return;
		}

		// show first page
		mViewPager.setCurrentItem(0);
		// Page 0 is set up directly, so its indicator, button and first load do not depend on a
		// page change callback.
		setPageSelected(0);
	}

	/**
	 * Builds pages from the "pages" array. The last kept page runs finishRunnable; the others
	 * advance.
	 */
	public final void loadPages() {
		// Index the first new page will take; the pager is moved there once the pages are built.
		int currentIndex = pageItems.size();

		// A missing or empty array ends the flow at once; onCreate then sees finished and does not
		// run finishRunnable again.
		if (pages == null || pages.length() == 0) {
			finishRunnable.run();
			return;
		}

		for (int i = 0; i < pages.length(); ++i) {
			JSONObject pageSettings = pages.optJSONObject(i);
			if (pageSettings != null) {
				// The last kept page finishes and the others advance, decided when it runs.
				final int index = pageItems.size();
				Runnable runnable = () -> {
					if (index == pageItems.size() - 1) finishRunnable.run();
					else advanceRunnable.run();
				};
				OnboardingPage page = new OnboardingPage(activity, pageSettings, runnable, pageListener);
				// Pages whose view could not be built are dropped, so the last kept page becomes
				// the finishing one, not the last array entry.
				if (page.pageView != null) {
					pageItems.add(page);
					adapter.notifyDataSetChanged();
				}
			}
		}
		// disable slide to next page here
		mViewPager.setCurrentItem(currentIndex);
		mViewPager.setPagingEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Start of the current visible stretch in whole seconds; onPause subtracts it.
		resumeSeconds = System.currentTimeMillis() / 1000;
	}

	@Override
	public void onBackPressed() {
		// Back moves the whole task to the background instead of finishing this activity.
		moveTaskToBack(true);
		return;
	}

	// Moves to the previous page if there is one
	public final void goToPreviousPage() {
		if (mViewPager != null) {
			int previousIndex = mViewPager.getCurrentItem() - 1;
			if (previousIndex >= 0) {
				mViewPager.setCurrentItem(previousIndex);
			}
		}
	}

	@Override
	public void onPause() {
		// totalSeconds is cumulative, so each pause reports the running total, not just the last
		// stretch; the report comes before super.onPause.
		long endSeconds = System.currentTimeMillis() / 1000;
		totalSeconds += endSeconds - resumeSeconds;

		EventTracker.getHandler(activity).post(new OnboardingTimeTask(totalSeconds, activity, finished));
		GuidePrefs.putBoolean(activity, "isOnboardingFinished", finished);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Drops pending auto-scroll steps so none runs after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Turns auto-advance back on. If the flow has already finished, it posts DialogTask code 10 to
	 * the UI thread, because finishRunnable skipped its delayed post if autoAdvance was off when
	 * it ran.
	 */
	public final void resumeAutoAdvance() {
		if (autoAdvance) {
			return; //auto advance is already on
		}
		synchronized (this) {
			autoAdvance = true;
			if (finished) {
				runOnUiThread(new DialogTask(this, 10));
			}
		}
	}

	/**
	 * Applies everything tied to showing the page at index: subscribe events for "ems" and
	 * "emsRetainPage" pages, indicator dots, the action button, and, while the page is not loaded,
	 * its data load and a PageEventTask2. Indices out of range are ignored.
	 */
	public final void setPageSelected(int index) {
		if (index < 0 || index >= pageItems.size()) {
			return;
		}
		final OnboardingPage page = pageItems.get(index);
		String type = page.type;
		Context context = page.context;

		if (type.equals("ems")) {
			EventTracker.getHandler(activity).post(new InterestFavoriteEventTask("onboarding", "fullscreen", activity));
			EventTracker.postSubscribeEvent(activity, "onboarding", "input");
		} else if (type.equals("emsRetainPage")) {
			EventTracker.postSubscribeEvent(activity, "onboarding", "retain");
		}

		boolean hasIndicator = page.showIndicator;
		if (hasIndicator) {
			// The field is pointed at the page's own indicator row when one exists, and it keeps
			// pointing there for later pages.
			if (page.overrideIndicator) {
				LinearLayout indicator = (LinearLayout) page.pageView.findViewById(R.id.onboarding_indicator_ll);
				if (indicator != null) {
					mIndicatorLinearLayout = indicator;
				}
			}
			// Dots are rebuilt only when their count differs from the page count, for example
			// after switching to a page's own empty row.
			if (mIndicatorLinearLayout.getChildCount() != pageItems.size()) {
				int indicatorCount = pageItems.size();
				mIndicatorLinearLayout.removeAllViews();
				for (int i = 0; i < pageItems.size(); ++i) {
					IconicsImageView indicatorCircle = new IconicsImageView(activity);
					IconicsDrawable state = new IconicsDrawable(activity);
					state.icon(GoogleMaterial.Icon.gmd_brightness_1);
					state.paddingDp(3);
					state.color(getResources().getColor(R.color.white_alpha45));
					indicatorCircle.setIcon(state);

					// Each dot is 13dp square, with 3dp padding inside its icon.
					RelativeLayout.LayoutParams circleLayoutParams = new RelativeLayout.LayoutParams(TvUtils.dpToPx(activity, 13), TvUtils.dpToPx(activity, 13));
					indicatorCircle.setLayoutParams(circleLayoutParams);
					indicatorCircle.setScaleType(ImageView.ScaleType.FIT_CENTER);
					indicatorCircle.setAdjustViewBounds(true);

					mIndicatorLinearLayout.addView(indicatorCircle);
				}
			}
			mIndicatorLinearLayout.setVisibility(View.VISIBLE);
			// This restarts a single 3 s timer. autoScrollRunnable does not repost itself, so
			// rotation continues only if selecting the next page calls this again.
			if (page.rotateIndicator) {
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(autoScrollRunnable, 3000L);
			}
			for (int i = 0; i < mIndicatorLinearLayout.getChildCount(); i++) {
				// The dot at index is freetv_yellow and the rest are white_alpha45, so dot i must
				// stand for page i.
				int color = (i == index) ? activity.getResources().getColor(R.color.freetv_yellow) : activity.getResources().getColor(R.color.white_alpha45);
				TvUtils.tintImage((ImageView) mIndicatorLinearLayout.getChildAt(i), color);
			}
		} else {
			mIndicatorLinearLayout.setVisibility(View.GONE);
			// stop auto scroll on pages without indicators
			handler.removeCallbacksAndMessages(null);
		}

		updateActionButton(page);

		if (!page.loaded) {
			//loading items and fullscreen on first load
			if (type.equals("interests")) {
				OnboardingPage.OnboardingPageListener listener = page.loadingCallback;
				if (listener != null) {
					listener.onLoading(true);
				}
				((OnboardingActivity) context).mActionTextView.setVisibility(View.GONE);
				((OnboardingActivity) context).mSkipTextView.setVisibility(View.GONE);
				String vectorName = "freetv_app_data_onboarding_interest_new_" + Settings2.getChannelCountry(context);
				ApiClient.getVector(context, vectorName, 0, new GridInterestCallback(page, context));
			} else if (type.equals("interestChannels")) {
				OnboardingPage.OnboardingPageListener listener = page.loadingCallback;
				if (listener != null) {
					listener.onLoading(true);
				}
				// interestChannels always fetches the "us" vector, unlike the country-based names
				// used by the other types.
				String vectorName = "freetv_app_data_onboarding_interest_new_us";
				ApiClient.getVector(context, vectorName, 0, new SectionInterestCallback(page, context));
			} else if (type.equals("favorite")) {
				// Loading is requested only when the pager is at item 0; otherwise false is
				// passed, which for pageListener hides the loading view.
				OnboardingPage.OnboardingPageListener listener = page.loadingCallback;
				if (listener != null) {
					OnboardingActivity activity = (OnboardingActivity) context;
					ViewPager viewPager = activity.mViewPager;
					int viewPagerCurItem = viewPager != null ? viewPager.getCurrentItem() : -1;
					boolean isShowProgressBar = viewPagerCurItem == 0;
					listener.onLoading(isShowProgressBar);
				}
				String vectorName = "freetv_app_data_onboarding_" + Settings2.getChannelCountry(context);
				ApiClient.getVector(context, vectorName, 100, new TagFlowCallback(page, context));
			} else if (type.equals("ems")) {
				// Posts CommentEvent code 10 on the email EditText after 500 ms; a missing pager,
				// view or field skips it.
				OnboardingActivity activity = (OnboardingActivity) context;
				ViewPager viewPager = activity.mViewPager;
				if (viewPager != null) {
					View view = activity.pageItems.get(viewPager.getCurrentItem()).pageView;
					if (view != null) {
						EditText editText = (EditText) view.findViewById(R.id.fullscreen_edit_email_et);
						if (editText != null) {
							editText.postDelayed(new CommentEvent(10, activity, editText), 500L);
						}
					}
				}
			}
			// Posted on first view for every page type, including types with no branch above.
			EventTracker.getHandler(context).post(new PageEventTask2(type, context, 0));
		}
	}

	/**
	 * One rotation step: moves to the next page, wrapping to 0 after the last one, and does not
	 * reschedule itself.
	 */
	public final Runnable autoScrollRunnable = new Runnable() {
		@Override
		public void run() {
			int currentIndex = mViewPager.getCurrentItem();
			int nextIndex = (currentIndex + 1) % mViewPager.getAdapter().getCount();
			mViewPager.setCurrentItem(nextIndex);
		}
	};

	public final void showLoadingView(String text) {
		if (text == null || text.isEmpty()) {
			text = activity.getString(R.string.onboarding_customizing_channel_list);
		}
		mLoadingTextView.setText(text);
		mLoadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Events arrive only between onStart and onStop; a sticky FullscreenChangedEvent posted
		// while stopped is delivered on the next register.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * Any contact registration counts as interaction; on the last page it also marks the flow
	 * finished without running finishRunnable.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ContactRegisteredEvent event) {
		hasUserInteracted = true;
		if (isOnLastPage()) {
			finished = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(final FullscreenChangedEvent event) {
		// Sticky events stay until removed, so removing it here keeps the same event from being
		// delivered again on the next register.
		EventBus.getDefault().removeStickyEvent(FullscreenChangedEvent.class);
		boolean isFullScreen = event.fullscreen;
		if (mViewPager == null) {
			return;
		}
		View view = pageItems.get(mViewPager.getCurrentItem()).pageView;
		// Leaving fullscreen after a success shows the send button again in the layout that
		// positiveAbove selects; any other event hides the keyboard.
		if (!isFullScreen && event.success) {
			if (view != null) {
				boolean fullscreenEmailEnabled = !EmsPopupConditions.skipShow;
				JSONObject object = Settings2.getEmsSettings(activity);
				JSONObject onboarding = object.optJSONObject("onboarding");
				// Defaults to true when the "onboarding" object or key is missing, which picks the
				// upper progress bar and send button.
				boolean positiveAbove = true;
				if (onboarding != null) {
					positiveAbove = onboarding.optBoolean("positiveAbove", true);
				}
				ProgressBar loadingProgressBar = positiveAbove ? (ProgressBar) view.findViewById(R.id.fullscreen_edit_email_loading_pb) : (ProgressBar) view.findViewById(R.id.fullscreen_edit_email_below_loading_pb);
				TextView sendButton = positiveAbove ? (TextView) view.findViewById(R.id.fullscreen_edit_email_send_btn) : (TextView) view.findViewById(R.id.fullscreen_edit_email_below_send_btn);
				loadingProgressBar.setVisibility(View.GONE);
				sendButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (view != null) {
				EditText editText = (EditText) view.findViewById(R.id.fullscreen_edit_email_et);
				if (editText != null) {
					TvUtils.hideKeyboard(activity, editText);
				}
			}
		}
	}

	/**
	 * Logs the call, then starts intent from context; a null intent is ignored.
	 */
	public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
