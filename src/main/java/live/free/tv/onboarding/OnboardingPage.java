/*
 * Builds one screen of an onboarding flow from a JSON page description, with the constructor
 * branching on the "type" field to inflate a layout, fill it from the JSON or from stored email
 * settings, and attach click listeners that receive this page and its nextAction. Selection state
 * lives in the public adapter fields and pushItems; getItemCount, collectItems, updateActionText
 * and submitSelections read them in a fixed priority order to label the main action and send the
 * user's choices to a background worker and the event tracker. The static helpers
 * closeInputAndProceed, goBack and advance take a page and inspect the hosting
 * OnboardingActivity's view pager and pageItems list to choose the next step, so they require the
 * page's context to be that activity.
 */
package live.free.tv.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.draritra.vlive.onboarding.CommentClickListener;
import app.draritra.vlive.ui.CardActionClickListener;
import app.draritra.vlive.ui.ClickAction;
import app.draritra.vlive.ui.dialogs.fragments.DialogAction;
import app.draritra.vlive.ui.dialogs.fragments.DialogJob;
import app.draritra.vlive.ui.dialogs.fragments.DialogWork;
import app.core.ApiClient;
import app.core.Category;
import app.dialogs.ActionClickListener;
import app.dialogs.DialogClickListener;
import app.dialogs.MultiActionClickListener;
import app.dialogs.MultiActionClickListener2;
import app.fennetia.sdk.giftlist.ClickDispatcher;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import app.like.EmailSubmitClickListener;
import app.like.EmailSubmitRetryClickListener;
import app.like.FocusKeyboardHider;
import app.like.OnboardingOptionClickListener;
import app.personal.listeners.InterestSelectionAdapter;
import app.personal.listeners.NotificationToggleListener;
import app.acps2.DispatchClickListener;
import app.push.PushUtils;
import app.settings.BadgeFlags;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.LocalDataStore;
import app.settings.OnboardingSyncTask;
import app.settings.Settings2;
import app.settings.SettingsCache;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;

import live.free.tv.classes.TvGridRecyclerView;
import live.free.tv.classes.TvRadioGroupTableLayout;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per onboarding page; the view is built eagerly in the constructor, so pageView is
 * ready as soon as construction returns, while list adapters for the interest, channel and
 * favorite types are assigned to the public fields afterwards.
 */
public final class OnboardingPage {
    public final String tag = OnboardingPage.class.getSimpleName();
    public final Context context;
    public View pageView;
    /**
     * Always false when the constructor finishes; no method in this class sets it to true.
     */
    public boolean loaded;
    /**
     * Only the "favorite" type assigns this, and it becomes an empty string whenever that page has
     * a non-empty note.
     */
    public CharSequence message;
    /**
     * Kept so listeners created in the constructor can move on, and so advance can run the
     * nextAction of the current page or of a following "ems" page.
     */
    public final Runnable nextAction;
    public final boolean skipEnabled;
    public final String type;
    public final String buttonColor;
    public final String buttonTextColor;
    public final boolean showIndicator;
    public final boolean rotateIndicator;
    public final boolean overrideIndicator;
    public final String flexboxJustifyContent;
    /**
     * Label for the page's main action; several types set it from JSON, and updateActionText
     * overwrites it from the current selection count.
     */
    public String actionText;
    /**
     * Empty unless the page is "interests" or "favorite"; submitSelections compares it with
     * "gridMedium" to choose between gridGroup and interestGroups.
     */
    public String style = "";
    /**
     * Expected shape for updateSelection: item _id mapped to an array of objects holding
     * adapterIndex and itemIndex, naming every spot where that item appears across channelGroups.
     */
    public JSONObject savedSelections;
    /**
     * Stays -1 unless the page is "interestChannels" or "favorite", where a missing "lowerBound"
     * key yields 1.
     */
    public int lowerBound = -1;

    /**
     * Set only for a non-bubble "favorite" page; tagFlowLayout below is set only for the bubble
     * style, so at most one of the two is non-null.
     */
    public TvGridRecyclerView gridView;
    public TagFlowLayout tagFlowLayout;
    public final OnboardingPageListener loadingCallback;
    /**
     * Filled by addTopicSwitches, one Category per switch row, and later merged into the push
     * settings by submitSelections.
     */
    public final ArrayList<Category> pushItems = new ArrayList<>();
    public final ArrayList<InterestAdapter> interestGroups = new ArrayList<>();
    public final ArrayList<InterestListAdapter> channelGroups = new ArrayList<>();
    /**
     * favoriteGroup and gridGroup are never assigned in this class; getItemCount and collectItems
     * treat them as lower-priority sources after the two lists above.
     */
    public OnboardingGridAdapter favoriteGroup;
    public InterestSelectionAdapter gridGroup;
    public TagMediaAdapter listener;

    /**
     * Every optX lookup tolerates absent keys by yielding false, an empty string or 0, so a page
     * JSON with only "type" still builds; an unrecognised type leaves pageView null.
     */
    public OnboardingPage(OnboardingActivity activity, JSONObject pageInfo, Runnable nextAction, OnboardingPageListener callback) {
        context = activity;
        loaded = false;
        this.nextAction = nextAction;
        this.loadingCallback = callback;
        // Read into a local as well as the field so the branches below can test it directly.
        final boolean skipEnabled = pageInfo.optBoolean("skipEnable");
        this.skipEnabled = skipEnabled;
        type = pageInfo.optString("type");
        buttonColor = pageInfo.optString("buttonColor");
        buttonTextColor = pageInfo.optString("buttonTextColor");
        showIndicator = pageInfo.optBoolean("showIndicator");
        rotateIndicator = pageInfo.optBoolean("rotateIndicator", false);
        overrideIndicator = pageInfo.optBoolean("overrideIndicator", false);
        flexboxJustifyContent = pageInfo.optString("flexboxJustifyContent");
        // Intro pages hide the text block and show only the image whose resource id is given
        // numerically by "imageId".
        if (type.equals("intro")) {
            actionText = activity.getString(R.string.onboarding_start_customizing);
            View v = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_image, null, false);
            pageView = v;

            View rl = v.findViewById(R.id.onboarding_page_text_rl);
            rl.setVisibility(View.GONE);

            ImageView cl = v.findViewById(R.id.onboarding_page_iv);

            int imageId = pageInfo.optInt("imageId");

            cl.setImageResource(imageId);
        } else if (type.equals("icon")) {
            // Picks a layout by device height in pixels: 1100 uses the small layout, 1280 and 1440
            // both use the normal one, and 1920 uses the large one.
            int height = SettingsCache.getDeviceDimensions(activity).optInt("height");
	        if (height < 1280) {
		        pageView = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_icon_small, null, false);
	        } else if (height <= 1440) {
		        pageView = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_icon, null, false);
	        } else {
		        pageView = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_icon_large, null, false);
		    }
            View v = pageView;
            ImageView cl = v.findViewById(R.id.onboarding_page_icon_iv);
            TvUtils.setMaterialIcon(cl, pageInfo.optString("icon"));
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so an
            // icon page needs a valid "color" value.
            TvUtils.tintImage(cl, Color.parseColor(pageInfo.optString("color")));

            TextView titleTv = v.findViewById(R.id.onboarding_page_title_tv);
            TextView content = v.findViewById(R.id.onboarding_page_content_tv);

            titleTv.setText(pageInfo.optString("title"));
            // Content is rendered as HTML, so markup such as bold tags in the JSON shows as styled
            // text; the title is set as plain text.
            content.setText(Html.fromHtml(pageInfo.optString("content")));

            // An icon page can carry the zip-code action button, wired with the same listener type
            // and arguments the "zipCode" page uses for its main button.
            if (pageInfo.optBoolean("zipCode")) {
                TextView tv = v.findViewById(R.id.onboarding_page_action_button_tv);
                tv.setOnClickListener(new CardActionClickListener(this, "onboarding", nextAction, 1));
                tv.setVisibility(View.VISIBLE);
            }
            TextView skipTv = v.findViewById(R.id.onboarding_page_icon_skip_tv);
            if (skipEnabled) {
                skipTv.setVisibility(View.VISIBLE);
                skipTv.setOnClickListener(new ClickDispatcher(this, "onboarding", nextAction, 4));
            } else {
                skipTv.setVisibility(View.GONE);
            }
            // Icon, userInfo, prefecture, zipCode, ems and emsRetainPage pages report loading as
            // finished straight away; the other types do not call the callback during
            // construction.
            if (callback != null) {
                callback.onLoading(false);
            }
        } else if (type.equals("interestChannels")) {
            // The channel list itself is not built during construction; only the layout, title and
            // action label are prepared, with string resources used when "action" or "title" are
            // absent.
            this.actionText = pageInfo.optString("action", activity.getString(R.string.onboarding_interest_channels_action));
            pageView = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_interest_listview, null, false);
            TextView titleTv = pageView.findViewById(R.id.onboarding_page_title_tv);
            titleTv.setText(pageInfo.optString("title", activity.getString(R.string.onboarding_interest_channels_title)));
            lowerBound = pageInfo.optInt("lowerBound", 1);
        } else if (type.equals("userInfo")) {
            String action;
            if (callback != null) {
                callback.onLoading(false);
            }
            // User-info pages collect gender and age through two radio-group tables, both
            // reporting to one shared CapsuleCheckListener.
            View v = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_user_info, null, false);
            pageView = v;
            String title = pageInfo.optString("title");
            if (!title.isEmpty()) {
                TextView titleTv = pageView.findViewById(R.id.onboarding_page_title_tv);
                titleTv.setText(title);
            }
            String content = pageInfo.optString("message");
            if (!content.isEmpty()) {
                TextView contentTv = pageView.findViewById(R.id.onboarding_page_content_tv);
                contentTv.setText(content);
            }
            TextView skipBtn = v.findViewById(R.id.onboarding_page_skip_tv);
            action = pageInfo.optString("action", activity.getString(R.string.onboarding_next));
            String skipText = pageInfo.optString("skipText", "Skip");
            TvRadioGroupTableLayout genderRg = v.findViewById(R.id.onboarding_page_gender_rg);
            TvRadioGroupTableLayout ageRg = v.findViewById(R.id.onboarding_page_age_rg);
            // The listener gets the skip button and both labels, and its checkedStates map
            // records, per radio group, whether that group has a choice yet; each group starts at
            // false.
            final CapsuleCheckListener capsuleListener = new CapsuleCheckListener(this, skipBtn, skipText, action);
            final ArrayMap<TvRadioGroupTableLayout, Boolean> capsuleCheckedStates = capsuleListener.checkedStates;
            // The containsKey guard keeps a group from being registered or reset twice in the
            // shared map.
            if (!capsuleCheckedStates.containsKey(genderRg)) {
                capsuleCheckedStates.put(genderRg, false);
                genderRg.setOnCheckedListener(capsuleListener);
            }
            if (!capsuleCheckedStates.containsKey(ageRg)) {
                capsuleCheckedStates.put(ageRg, false);
                ageRg.setOnCheckedListener(capsuleListener);
            }
            // With skipping allowed the button reads skipText and is usable at once; otherwise it
            // reads the action label and starts disabled, leaving the capsule listener to react to
            // the radio groups.
            if (skipEnabled) {
                skipBtn.setText(skipText);
                skipBtn.setBackground(activity.getResources().getDrawable(R.drawable.bg_capsule_gray_shadow));
            } else {
                skipBtn.setText(action);
                skipBtn.setBackground(activity.getResources().getDrawable(R.drawable.bg_capsule_gray_shadow));
                skipBtn.setEnabled(false);
            }
            // One click listener serves both branches and receives both radio groups so it can
            // read the chosen values when the user proceeds.
            skipBtn.setOnClickListener(new MultiActionClickListener(this, genderRg, ageRg, nextAction, 3));
        } else if (type.equals("prefecture")) {
            if (loadingCallback != null) loadingCallback.onLoading(false);
            View v = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_user_prefecture, null, false);
            pageView = v;
            TextView titleTv = v.findViewById(R.id.onboarding_page_title_tv);
            TextView contentTv = v.findViewById(R.id.onboarding_page_content_tv);
            TextView buttonTv = v.findViewById(R.id.onboarding_page_prefecture_button_content_tv);
            TextView doneTv = v.findViewById(R.id.onboarding_page_prefecture_done_tv);
            TextView skipTv = v.findViewById(R.id.onboarding_page_prefecture_skip_tv);

            titleTv.setText(Html.fromHtml(pageInfo.optString("title", activity.getString(R.string.onboarding_user_prefecture_title))));
            contentTv.setText(Html.fromHtml(pageInfo.optString("message", activity.getString(R.string.onboarding_user_prefecture_content))));

            // items and ids are parallel lists: entry i of each comes from prefecture line i, so
            // listeners can map a chosen Pair back to its id by position.
            ArrayList<Pair<String, String>> items = new ArrayList<>();
            ArrayList<String> ids = new ArrayList<>();
            String[] prefectures = activity.getResources().getStringArray(R.array.japan_prefecture);
            for (int i = 0; i < prefectures.length; i++) {
                String prefecture = prefectures[i];
                // Each resource line is split on a comma followed by two spaces; parts 0 and 2
                // form the Pair and part 1 is the id, so a line with fewer than three parts throws
                // ArrayIndexOutOfBoundsException.
                String[] params = prefecture.split(",  ");
                items.add(Pair.create(params[0], params[2]));
                ids.add(params[1]);
            }

            // The selector, done and skip listeners all share buttonTv and the same two lists, so
            // the done listener reads whatever the selector last wrote into buttonTv.
            buttonTv.setOnClickListener(new MultiActionClickListener2(this,buttonTv, items, ids, 2));
            doneTv.setOnClickListener(new DispatchClickListener(buttonTv, items, ids, activity, nextAction, 1));
            skipTv.setOnClickListener(new ClickAction(this, nextAction, 10));

            Boolean flag = BadgeFlags.defaultFalse;
            // The preference is written when the page is built, before the user picks anything.
            GuidePrefs.putBoolean(context, "isSelectPrefectureFromOnboarding", true);
        } else if (type.equals("zipCode")) {
            if (loadingCallback != null) {
                loadingCallback.onLoading(false);
            }
            // Zip-code pages have only two layouts: heights below 1280 pixels get the small one
            // and everything else the normal one.
            if (SettingsCache.getDeviceDimensions(activity).optInt("height") < 1280) {
                pageView = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_user_zip_code_small_size, null, false);
            } else {
                pageView = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_user_zip_code, null, false);
            }
            View v = pageView;
            TextView titleTv = v.findViewById(R.id.onboarding_page_title_tv);
            TextView contentTv = v.findViewById(R.id.onboarding_page_content_tv);
            TextView buttonTv = v.findViewById(R.id.onboarding_page_zip_code_button_content_tv);
            TextView skipTv = v.findViewById(R.id.onboarding_page_zip_code_skip_tv);

            titleTv.setText(Html.fromHtml(pageInfo.optString("title", activity.getString(R.string.onboarding_user_zip_code_title))));
            contentTv.setText(Html.fromHtml(pageInfo.optString("message", activity.getString(R.string.onboarding_user_zip_code_content))));

            buttonTv.setOnClickListener(new CardActionClickListener(this, "onboarding", nextAction, 1));
            if (skipEnabled) {
                skipTv.setVisibility(View.VISIBLE);
                skipTv.setOnClickListener(new OnboardingOptionClickListener(this, "onboarding", nextAction, 0));
            } else {
                skipTv.setVisibility(View.GONE);
            }
            // The "show" event is posted while the page is constructed, not when the pager brings
            // it on screen.
            EventTracker.postLoginEvent(activity, "show", "", "onboarding");
        } else if (type.equals("interests")) {
            // has() is tested instead of a fallback argument, so an "action" or "title" key that
            // exists but is empty gives an empty string rather than the string resource.
            style = pageInfo.optString("style");
            actionText = pageInfo.has("action") ? pageInfo.optString("action") : activity.getString(R.string.onboarding_interests);
            pageView = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_interest_listview, null, false);
            // A JSON title is used as plain text, while the default title is rendered from HTML;
            // setTextOrHide then receives whichever applies.
            CharSequence subtitle = pageInfo.has("title") ? pageInfo.optString("title") : Html.fromHtml(activity.getString(R.string.onboarding_choose_favorite_title));
            TextView tv = pageView.findViewById(R.id.onboarding_page_title_tv);
            TvUtils.setTextOrHide(tv, subtitle);
        } else if (type.equals("favorite")) {
            style = pageInfo.optString("style");
            // "bubble" builds a tag-flow layout; any other style, including none, builds a
            // vertically scrollable grid that gets the same style string as its render style.
            if (style.equals("bubble")) {
                pageView = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_tagflow, null, false);
                tagFlowLayout = pageView.findViewById(R.id.onboarding_page_tf);
            } else {
                pageView = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_recyclerview, null, false);
                gridView = pageView.findViewById(R.id.onboarding_page_rv);
                gridView.setCanScrollVertically(true);
                gridView.setRenderStyle(pageInfo.optString("style"));
            }
            actionText = pageInfo.has("action") ? pageInfo.optString("action") : activity.getString(R.string.onboarding_favorite);
            lowerBound = pageInfo.optInt("lowerBound", 1);
            CharSequence title = pageInfo.has("title") ? pageInfo.optString("title") : Html.fromHtml(activity.getString(R.string.onboarding_choose_favorite_title));
            TextView tv = pageView.findViewById(R.id.onboarding_page_title_tv);
            TvUtils.setTextOrHide(tv, title);
            // A non-empty note replaces the message, so a page shows either the note view or the
            // message text, not both.
            message = pageInfo.has("message") ? pageInfo.optString("message") : Html.fromHtml(activity.getString(R.string.onboarding_choose_favorite_content));
            String note = pageInfo.optString("note");
            TextView noteTv = pageView.findViewById(R.id.onboarding_page_note_tv);
            TvUtils.setTextOrHide(noteTv, note);
            if (!note.isEmpty()) {
                message = "";
            }
        } else if (type.equals("pushPreferences")) {
            View v = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_push_preferences, null, false);
            pageView = v;
            actionText = pageInfo.has("action") ? pageInfo.optString("action") : activity.getString(R.string.onboarding_next);
            String title = pageInfo.has("title") ? pageInfo.optString("title") : activity.getString(R.string.onboarding_push_preferences_title);
            String content = pageInfo.has("message") ? pageInfo.optString("message") : activity.getString(R.string.onboarding_push_preferences_content);
            TextView titleTv = v.findViewById(R.id.onboarding_page_title_tv);
            TvUtils.setTextOrHide(titleTv, title);
            TextView contentTv = v.findViewById(R.id.onboarding_page_content_tv);
            TvUtils.setTextOrHide(contentTv, content);
            ViewGroup listView = v.findViewById(R.id.onboarding_page_push_preferences_ll);
            // Each lookup falls back to an empty JSON object or array, so missing push settings
            // give an empty list rather than a NullPointerException.
            final JSONObject settings = PushUtils.getInstance().getSettings(activity);
            JSONObject breakingNewsTopics = settings.optJSONObject("breakingNewsTopics");
            if (breakingNewsTopics == null) breakingNewsTopics = new JSONObject();
            JSONArray breakingNewsItems = breakingNewsTopics.optJSONArray("topics");
            if (breakingNewsItems == null) breakingNewsItems = new JSONArray();
            JSONArray pushRefGroups = PushUtils.getInstance().getPushRefGroups(activity);
            if (pushRefGroups == null) pushRefGroups = new JSONArray();
            // When both arrays are empty no rows are added and pushItems stays empty, which
            // submitSelections then merges as no changes.
            if (breakingNewsItems.length() + pushRefGroups.length() != 0) {
                // Breaking-news topics are added first and push reference groups second, so
                // pushItems and the on-screen list share the same order.
                addTopicSwitches(
                        breakingNewsItems,
                        PushUtils.getInstance().getBreakingNewsTopics(activity),
                        pushItems,
                        listView
                );
                addTopicSwitches(
                        pushRefGroups,
                        PushUtils.getInstance().getPushRefGroupMap(activity),
                        pushItems,
                        listView
                );
            }
        } else if (type.equals("ems")) {
            // The email sign-up page is styled entirely from the "onboarding" object of the email
            // settings; every lookup checks that object for null and falls back to an empty
            // string, 0, false or true.
            if (loadingCallback != null) loadingCallback.onLoading(false);
            View v = LayoutInflater.from(activity).inflate(R.layout.onboarding_fullscreen_edit_email, null, false);
            pageView = v;
            RelativeLayout rootView = v.findViewById(R.id.fullscreen_edit_email_root_view);
            ImageView iconIv = v.findViewById(R.id.fullscreen_edit_email_header_icon_iv);
            ImageView logoIv = v.findViewById(R.id.fullscreen_edit_email_logo_iv);
            TextView titleTv = v.findViewById(R.id.fullscreen_edit_email_title_tv);
            TextView subtitleTv = v.findViewById(R.id.fullscreen_edit_email_subtitle_tv);
            TextView contentTv = v.findViewById(R.id.fullscreen_edit_email_content_tv);
            TextView noticeTv = v.findViewById(R.id.fullscreen_edit_email_notice_tv);
            EditText editEmailEt = v.findViewById(R.id.fullscreen_edit_email_et);
            TextView errorTv = v.findViewById(R.id.fullscreen_edit_email_error_tv);
            TextView descriptionTv = v.findViewById(R.id.fullscreen_edit_email_description_tv);
            ProgressBar loadingPb = v.findViewById(R.id.fullscreen_edit_email_loading_pb);
            ProgressBar loadingBelowPb = v.findViewById(R.id.fullscreen_edit_email_below_loading_pb);
            TextView sendBtn = v.findViewById(R.id.fullscreen_edit_email_send_btn);
            TextView sendBelowBtn = v.findViewById(R.id.fullscreen_edit_email_below_send_btn);
            ImageView closeBtn = v.findViewById(R.id.fullscreen_edit_email_close_btn);
            LinearLayout listLl = v.findViewById(R.id.fullscreen_edit_email_content_ll);
            ImageView backBtn = v.findViewById(R.id.fullscreen_edit_email_back_btn);

            boolean skipShow = EmsPopupConditions.skipShow;

            String background = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("background");
            String backgroundColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("backgroundColor");
            String headerIcon = EmsPopupConditions.getHeaderImage(context, "onboarding");
            boolean showLogo = Settings2.getEmsSettings(context).optJSONObject("onboarding") != null && Settings2.getEmsSettings(context).optJSONObject("onboarding").optBoolean("showLogo");
            String hintMessage = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("hintMessage");
            String title = EmsPopupConditions.getEmailTitle(context, "onboarding");
            String titleColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("titleColor");
            int titleFontSize = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? 0 : Settings2.getEmsSettings(context).optJSONObject("onboarding").optInt("titleFontSize");
            String subtitle = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("subtitle");
            String subtitleColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("subtitleColor");
            int subtitleFontSize = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? 0 : Settings2.getEmsSettings(context).optJSONObject("onboarding").optInt("subtitleFontSize");
            String content = EmsPopupConditions.getEmailMessage(context, "onboarding");
            JSONArray messageList = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? null : Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONArray("messageList");
            String messageListIconColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("messageListIconColor");
            String messageColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("messageColor");
            // A missing value, or a missing settings object, gives 1, which is treated below as no
            // change to line spacing.
            float content_linespacing = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? 1 : (float) Settings2.getEmsSettings(context).optJSONObject("onboarding").optDouble("messageLineSpacing", 1);
            int messageFontSize = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? 0 : Settings2.getEmsSettings(context).optJSONObject("onboarding").optInt("messageFontSize");
            boolean hideMessage = Settings2.getEmsSettings(context).optJSONObject("onboarding") != null && Settings2.getEmsSettings(context).optJSONObject("onboarding").optBoolean("hideMessage");
            String notice = EmsPopupConditions.getEmailNotice(context, "onboarding");
            String noticeColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("noticeColor");
            int noticeFontSize = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? 0 : Settings2.getEmsSettings(context).optJSONObject("onboarding").optInt("noticeFontSize");
            String submitBtnName = EmsPopupConditions.getEmailPositiveMessage(context, "onboarding");
            String submitBtnMessageColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("positiveMessageColor");
            String submitBtnColor = EmsPopupConditions.getPositiveColor(context, "onboarding");
            int submitBtnFontSize = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? 0 : Settings2.getEmsSettings(context).optJSONObject("onboarding").optInt("positiveFontSize");
            String closeBtnColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("negativeColor");
            String errorColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("errorColor");
            String inputStrokeColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optString("inputStrokeColor");
            int inputStrokeWidth = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? 0 : Settings2.getEmsSettings(context).optJSONObject("onboarding").optInt("inputStrokeWidth");
            boolean closeEnabled = EmsPopupConditions.isCloseEnabled(context, "onboarding");
            // Message and submit button both default to the upper position when the key or the
            // whole settings object is absent.
            boolean contentPositionAbove = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? true : Settings2.getEmsSettings(context).optJSONObject("onboarding").optBoolean("messageAbove", true);
            boolean buttonPositionAbove = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? true : Settings2.getEmsSettings(context).optJSONObject("onboarding").optBoolean("positiveAbove", true);
            boolean showBackBtn = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? false : Settings2.getEmsSettings(context).optJSONObject("onboarding").optBoolean("showBackBtn");


            // A drawable name takes precedence over a colour: if background is non-empty but names
            // no drawable, getIdentifier returns 0 and neither background is applied.
            if (!background.isEmpty()) {
                int resourceID = activity.getResources().getIdentifier(background, "drawable", activity.getPackageName());
                if (resourceID != 0) {
                    rootView.setBackground(activity.getDrawable(resourceID));
                }
            } else if (!backgroundColor.isEmpty()) {
                rootView.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            if (!headerIcon.isEmpty()) {
                int resourceID = activity.getResources().getIdentifier(headerIcon, "drawable", activity.getPackageName());
                // Header images are looked up as drawables first and then as mipmaps; if neither
                // exists the icon stays in its inflated state.
                if (resourceID == 0) resourceID = activity.getResources().getIdentifier(headerIcon, "mipmap", activity.getPackageName());
                if (resourceID != 0) {
                    iconIv.setImageDrawable(activity.getDrawable(resourceID));
                    String headerColor = EmsPopupConditions.getHeaderImageColor(activity, "onboarding");
                    if (!headerColor.isEmpty()) {
                        TvUtils.tintImage(iconIv, Color.parseColor(headerColor));
                    }

                    // headerImageSize is in dp and applied to both width and height, so 48 gives a
                    // square of dpToPx(48) pixels; 0 or missing keeps the layout's size.
                    int headerSize = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? 0 : Settings2.getEmsSettings(context).optJSONObject("onboarding").optInt("headerImageSize");
                    if (headerSize > 0) {
                        iconIv.getLayoutParams().width = TvUtils.dpToPx(activity, headerSize);
                        iconIv.getLayoutParams().height = TvUtils.dpToPx(activity, headerSize);
                    }
                    iconIv.setVisibility(View.VISIBLE);
                }
            }
            if (showLogo) {
                logoIv.setVisibility(View.VISIBLE);

            }
            // setTextOrHide receives the title from EmsPopupConditions; colour and size overrides
            // apply only when configured, with sizes given in scaled pixels.
            TvUtils.setTextOrHide(titleTv, title);
            if (!titleColor.isEmpty()) {
                titleTv.setTextColor(Color.parseColor(titleColor));
            }
            if (titleFontSize > 0) {
                titleTv.setTextSize(titleFontSize);
            }
            // A subtitle is shown only when configured, and then the title gets 20dp side padding,
            // 5dp top and none at the bottom to sit close above it.
            if (!subtitle.isEmpty()) {
                subtitleTv.setText(subtitle);
                if (!subtitleColor.isEmpty()) {
                    subtitleTv.setTextColor(Color.parseColor(subtitleColor));
                }
                if (subtitleFontSize > 0) {
                    subtitleTv.setTextSize(subtitleFontSize);
                }
                subtitleTv.setVisibility(View.VISIBLE);
                titleTv.setPadding(TvUtils.dpToPx(activity, 20), TvUtils.dpToPx(activity, 5), TvUtils.dpToPx(activity, 20), 0);
            }
            // A non-empty messageList replaces the single message: one inflated row per entry is
            // added to listLl, each styled with the shared colour, icon tint and size, and both
            // single-message views are hidden.
            if (messageList != null && messageList.length() > 0) {
                for (int j = 0; j < messageList.length(); j++) {
                    LayoutInflater contentInflater = LayoutInflater.from(context);
                    View contentView = contentInflater.inflate(R.layout.layout_ems_content_item, null);
                    TextView messageTv = contentView.findViewById(R.id.ems_content_item_tv);
                    ImageView listIconIv = contentView.findViewById(R.id.ems_content_item_iv);
                    messageTv.setText(messageList.optString(j));
                    if (!messageColor.isEmpty()) {
                        messageTv.setTextColor(Color.parseColor(messageColor));
                    }
                    if (!messageListIconColor.isEmpty()) {
                        TvUtils.tintImage(listIconIv, Color.parseColor(messageListIconColor));
                    }
                    if (messageFontSize > 0) {
                        messageTv.setTextSize(messageFontSize);
                    }

                    listLl.addView(contentView);
                }
                contentTv.setVisibility(View.GONE);
                descriptionTv.setVisibility(View.GONE);
                listLl.setVisibility(View.VISIBLE);
            } else {
                // Without a list, the one message goes either into contentTv above the form or
                // into descriptionTv below it, and the other view is hidden.
                if (contentPositionAbove) {
                    TvUtils.setTextOrHide(contentTv, content);
                    if (!messageColor.isEmpty()) {
                        contentTv.setTextColor(Color.parseColor(messageColor));
                    }
                    // setLineSpacing(0, m) adds no extra pixels and multiplies line height by m,
                    // so 1.5 gives one and a half times the normal spacing.
                    if (content_linespacing != 1) {
                        contentTv.setLineSpacing(0, content_linespacing);
                    }
                    if (messageFontSize > 0) {
                        contentTv.setTextSize(messageFontSize);
                    }
                    contentTv.setVisibility(View.VISIBLE);
                    descriptionTv.setVisibility(View.GONE);
                } else {
                    TvUtils.setTextOrHide(descriptionTv, content);
                    if (!messageColor.isEmpty()) {
                        descriptionTv.setTextColor(Color.parseColor(messageColor));
                    }
                    if (content_linespacing != 1) {
                        descriptionTv.setLineSpacing(0, content_linespacing);
                    }
                    if (messageFontSize > 0) {
                        descriptionTv.setTextSize(messageFontSize);
                    }
                    descriptionTv.setVisibility(View.VISIBLE);
                    contentTv.setVisibility(View.GONE);
                }
                listLl.setVisibility(View.GONE);
            }
            // hideMessage wins over all of the above and hides every message view, list included.
            if (hideMessage) {
                contentTv.setVisibility(View.GONE);
                descriptionTv.setVisibility(View.GONE);
                listLl.setVisibility(View.GONE);
            }
            if (!notice.isEmpty()) {
                TvUtils.setTextOrHide(noticeTv, notice);
                if (!noticeColor.isEmpty()) {
                    noticeTv.setTextColor(Color.parseColor(noticeColor));
                }
                if (noticeFontSize > 0) {
                    noticeTv.setTextSize(noticeFontSize);
                }
                noticeTv.setVisibility(View.VISIBLE);
            }
            // Both submit buttons get the same label and styling; which one is visible is decided
            // further down by positiveAbove.
            TvUtils.setTextOrHide(sendBtn, submitBtnName);
            TvUtils.setTextOrHide(sendBelowBtn, submitBtnName);

            if (!submitBtnColor.isEmpty()) {
                // The old filter is cleared and the colour applied with SRC_IN, which keeps the
                // background's shape and fills it with the configured colour.
                sendBtn.getBackground().clearColorFilter();
                sendBtn.getBackground().setColorFilter(Color.parseColor(submitBtnColor), PorterDuff.Mode.SRC_IN);
                sendBelowBtn.getBackground().clearColorFilter();
                sendBelowBtn.getBackground().setColorFilter(Color.parseColor(submitBtnColor), PorterDuff.Mode.SRC_IN);
            }
            if (!submitBtnMessageColor.isEmpty()) {
                sendBtn.setTextColor(Color.parseColor(submitBtnMessageColor));
                sendBelowBtn.setTextColor(Color.parseColor(submitBtnMessageColor));
            }
            if (submitBtnFontSize > 0) {
                sendBtn.setTextSize(submitBtnFontSize);
                sendBelowBtn.setTextSize(submitBtnFontSize);
            }
            if (!closeBtnColor.isEmpty()) {
                TvUtils.tintImage(closeBtn, Color.parseColor(closeBtnColor));
            }
            if (!errorColor.isEmpty()) {
                errorTv.setTextColor(Color.parseColor(errorColor));
            }
            // Closing is allowed unless EmsPopupConditions says otherwise; the listener is still
            // attached below even when the button is gone.
            if (!closeEnabled) {
                closeBtn.setVisibility(View.GONE);
            }
            // With positiveAbove false the upper button is hidden and the lower one shown; with
            // true their visibility is left as inflated.
            if (!buttonPositionAbove) {
                sendBtn.setVisibility(View.GONE);
                sendBelowBtn.setVisibility(View.VISIBLE);
            }
            if (!hintMessage.isEmpty()) {
                editEmailEt.setHint(hintMessage);
            }
            // A configured inputStrokeWidth is used as raw pixels, while the fallback is 1dp
            // converted to pixels; the cast requires the field's background to be a
            // GradientDrawable or a ClassCastException is thrown.
            if (!inputStrokeColor.isEmpty()) {
                int strokeWidth = 0;
                if (inputStrokeWidth > 0) strokeWidth = inputStrokeWidth;
                else strokeWidth = TvUtils.dpToPx(context, 1);
                ((GradientDrawable) editEmailEt.getBackground()).setStroke(strokeWidth, Color.parseColor(inputStrokeColor));
            }
            if (showBackBtn) {
                String color = EmsPopupConditions.getOnboardingBackButtonColor(context);
                if (!color.isEmpty()) TvUtils.tintImage(backBtn, Color.parseColor(color));
                backBtn.setVisibility(View.VISIBLE);
            }
            // The focus listener receives this page so it can hide the keyboard when the email
            // field loses focus.
            editEmailEt.setOnFocusChangeListener(new FocusKeyboardHider(this));

            // The upper and lower submit buttons use different listener classes, each paired with
            // its own progress bar and the shared email field and error view.
            sendBtn.setOnClickListener(new EmailSubmitRetryClickListener(this, editEmailEt, errorTv, loadingPb, sendBtn, nextAction));
            sendBelowBtn.setOnClickListener(new EmailSubmitClickListener(this, editEmailEt, errorTv, loadingBelowPb, sendBelowBtn, nextAction));
            closeBtn.setOnClickListener(new CommentClickListener(this, "onboarding", nextAction, editEmailEt, 1));
            // The keyboard is hidden before paging back so it does not stay open over the previous
            // page.
            backBtn.setOnClickListener(clicked -> { TvUtils.hideKeyboard(context, editEmailEt); ((OnboardingActivity) context).goToPreviousPage(); });

        } else if (type.equals("emsRetainPage")) {
            // The retain page reads its styling from the "retainPage" object nested in the
            // "onboarding" email settings, with a null check at each level.
            if (loadingCallback != null) loadingCallback.onLoading(false);
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_fullscreen_edit_email_retain_page, null, false);
            pageView = v;
            RelativeLayout rootView = v.findViewById(R.id.root_view);
            ImageView iconIv = v.findViewById(R.id.header_icon_iv);
            TextView titleTv = v.findViewById(R.id.title_tv);
            TextView contentTv = v.findViewById(R.id.message_tv);
            TextView sendBtn = v.findViewById(R.id.positive_btn_tv);
            TextView closeBtn = v.findViewById(R.id.negative_btn_tv);

            boolean skipShow = EmsPopupConditions.skipShow;
            String background = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : (Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage").optString("background"));
            String backgroundColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : (Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage").optString("backgroundColor"));
            String headerIcon = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : (Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage").optString("headerImage"));
            // The title falls back to the string resource when either settings object is missing
            // or when the configured title is an empty string.
            String title = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? activity.getString(R.string.email_retain_page_title) : (Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage") == null ? activity.getString(R.string.email_retain_page_title) : (!"".equals(Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage").optString("title")) ? Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage").optString("title") : activity.getString(R.string.email_retain_page_title)));
            String titleColor = Settings2.getEmsSettings(context).optJSONObject("onboarding") == null ? "" : (Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage") == null ? "" : Settings2.getEmsSettings(context).optJSONObject("onboarding").optJSONObject("retainPage").optString("titleColor"));
            int titleFontSize = EmsPopupConditions.getRetainPageTitleFontSize(activity);
            String content = EmsPopupConditions.getRetainPageMessage(activity);
            String messageColor = EmsPopupConditions.getRetainPageMessageColor(activity);
            int messageFontSize = EmsPopupConditions.getRetainPageMessageFontSize(activity);
            boolean hideMessage = EmsPopupConditions.isRetainPageMessageHidden(activity);
            String submitBtnName = EmsPopupConditions.getRetainPagePositiveMessage(activity);
            String submitBtnMessageColor = EmsPopupConditions.getRetainPagePositiveMessageColor(activity);
            String submitBtnColor = EmsPopupConditions.getRetainPagePositiveColor(activity);
            int submitBtnFontSize = EmsPopupConditions.getRetainPagePositiveFontSize(activity);
            String closeBtnName = EmsPopupConditions.getRetainPageNegativeMessage(activity);
            String closeBtnColor = EmsPopupConditions.getRetainPageNegativeColor(activity);
            boolean closeEnabled = EmsPopupConditions.isRetainPageCloseEnabled(activity);


            if (!background.isEmpty()) {
                int resourceID = activity.getResources().getIdentifier(background, "drawable", activity.getPackageName());
                if (resourceID != 0) {
                    rootView.setBackground(activity.getDrawable(resourceID));
                }
            } else if (!backgroundColor.isEmpty()) {
                rootView.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            if (!headerIcon.isEmpty()) {
                int resourceID = activity.getResources().getIdentifier(headerIcon, "drawable", activity.getPackageName());
                if (resourceID == 0) resourceID = activity.getResources().getIdentifier(headerIcon, "mipmap", activity.getPackageName());
                if (resourceID != 0) {
                    iconIv.setImageDrawable(activity.getDrawable(resourceID));
                    String headerIconColor = EmsPopupConditions.getRetainPageHeaderImageColor(activity);
                    if (!headerIconColor.isEmpty()) {
                        TvUtils.tintImage(iconIv, Color.parseColor(headerIconColor));
                    }

                    int headerWidth = EmsPopupConditions.getRetainPageHeaderImageSize(activity);
                    if (headerWidth > 0) {
                        iconIv.getLayoutParams().width = TvUtils.dpToPx(activity, headerWidth);
                        iconIv.getLayoutParams().height = TvUtils.dpToPx(activity, headerWidth);
                    }
                    iconIv.setVisibility(View.VISIBLE);
                }
            }
            TvUtils.setTextOrHide(titleTv, title);
            if (!titleColor.isEmpty()) {
                titleTv.setTextColor(Color.parseColor(titleColor));
            }
            if (titleFontSize > 0) {
                titleTv.setTextSize(titleFontSize);
            }
            TvUtils.setTextOrHide(contentTv, content);
            if (!messageColor.isEmpty()) {
                contentTv.setTextColor(Color.parseColor(messageColor));
            }
            if (messageFontSize > 0) {
                contentTv.setTextSize(messageFontSize);
            }
            // The message is made INVISIBLE rather than GONE, so it keeps its space and the
            // buttons do not shift.
            if (hideMessage) {
                contentTv.setVisibility(View.INVISIBLE);
            }

            TvUtils.setTextOrHide(sendBtn, submitBtnName);

            if (!submitBtnColor.isEmpty()) {
                sendBtn.getBackground().clearColorFilter();
                sendBtn.getBackground().setColorFilter(Color.parseColor(submitBtnColor), PorterDuff.Mode.SRC_IN);
            }
            if (!submitBtnMessageColor.isEmpty()) {
                sendBtn.setTextColor(Color.parseColor(submitBtnMessageColor));
            }
            if (submitBtnFontSize > 0) {
                sendBtn.setTextSize(submitBtnFontSize);
            }
            TvUtils.setTextOrHide(closeBtn, closeBtnName);
            if (!closeBtnColor.isEmpty()) {
                closeBtn.setTextColor(Color.parseColor(closeBtnColor));
            }
            // The decline button is likewise made INVISIBLE, keeping the positive button in place,
            // although its listener stays attached.
            if (!closeEnabled) {
                closeBtn.setVisibility(View.INVISIBLE);
            }

            // The positive button simply continues the flow; the decline button gets the page,
            // nextAction and the "onboarding" screen name.
            sendBtn.setOnClickListener(new ActionClickListener(this, nextAction));
            closeBtn.setOnClickListener(new DialogClickListener(this, nextAction, "onboarding", 5));
        }
    }

    /**
     * Counts from the first non-empty source in priority order: interest groups, then channel
     * groups, then favoriteGroup, then gridGroup. Interest groups count all their items, the
     * others only selected ones; for example two channel groups with 2 and 3 selected items give
     * 5.
     */
    public final int getItemCount() {
        int count = 0;
        if (interestGroups != null && interestGroups.size() > 0) {
            for (int i = 0; i < interestGroups.size(); i++) {
                count += interestGroups.get(i).items.size();
            }
        } else if (channelGroups != null && channelGroups.size() > 0) {
            for (int i = 0; i < channelGroups.size(); i++) {
                count += channelGroups.get(i).selectedItems.size();
            }
        } else if (favoriteGroup != null) {
            count = favoriteGroup.selectedItems.size();
        } else if (gridGroup != null) {
            count = gridGroup.selectedItems.size();
        }
        return count;
    }

    /**
     * Uses the same priority as getItemCount but has no gridGroup branch, so when only gridGroup
     * is set the list is empty even though getItemCount is not zero.
     */
    public final ArrayList<JSONObject> collectItems() {
        ArrayList<JSONObject> results = new ArrayList<>();
        if (interestGroups != null && interestGroups.size() > 0) {
            for (int i = 0; i < interestGroups.size(); i++) {
                results.addAll(interestGroups.get(i).items);
            }
        } else if (channelGroups != null && channelGroups.size() > 0) {
            for (int i = 0; i < channelGroups.size(); i++) {
                results.addAll(channelGroups.get(i).selectedItems);
            }
        } else if (favoriteGroup != null) {
            results.addAll(favoriteGroup.selectedItems);
        }
        return results;
    }

    /**
     * Each type queues its own sync work, then every type falls through to the shared event post
     * at the end.
     */
    public final void submitSelections() {
        if (type.equals("interests")) {
            // A "gridMedium" interests page sends one task with the grid's selection; otherwise
            // one task is queued per interest group using that group's pendingItems.
            if (style.equals("gridMedium") && gridGroup != null) {
                LocalDataStore.postToWorker(new OnboardingSyncTask(context, gridGroup.selectedItems));
            } else {
                for (int i = 0; i < interestGroups.size(); i++) {
                    LocalDataStore.postToWorker(new OnboardingSyncTask(context, interestGroups.get(i).pendingItems));
                }
            }
        } else if (type.equals("interestChannels")) {
            for (int i = 0; i < channelGroups.size(); i++) {
                LocalDataStore.postToWorker(new OnboardingSyncTask(context, channelGroups.get(i).selectedItems));
            }
            Boolean flag = BadgeFlags.defaultFalse;
            // The finished flag is written after the channel tasks are queued, not after they
            // complete.
            GuidePrefs.putBoolean(context, "isSelectInterestFinished", true);
        } else if (type.equals("favorite")) {
            // Favorites are filtered to items whose "type" passes TvUtils.isContentType; removing
            // through the iterator avoids ConcurrentModificationException while walking the list.
            ArrayList<JSONObject> items = collectItems();
            Iterator<JSONObject> iterator = items.iterator();
            while (iterator.hasNext()) {
                if (!TvUtils.isContentType(iterator.next().optString("type"))) {
                    iterator.remove();
                }
            }
            LocalDataStore.postToWorker(new DialogWork(context, items));
        } else if (type.equals("pushPreferences")) {
            // The stored maps are read first and passed alongside versions merged with pushItems,
            // so the API call receives both the previous and the new settings.
            JSONObject refGroupMap = PushUtils.getInstance().getPushRefGroupMap(context);
            JSONObject breakingNewsTopics = PushUtils.getInstance().getBreakingNewsTopics(context);
            JSONObject refGroupMap2 = PushUtils.getInstance().mergeWithSettings(refGroupMap, pushItems);
            JSONObject breakingNewsTopics2 = PushUtils.getInstance().mergeWithSettings(breakingNewsTopics, pushItems);
            ApiClient.updateUserPushSettings(
                    context,
                    refGroupMap,
                    breakingNewsTopics,
                    refGroupMap2,
                    breakingNewsTopics2,
                    "onboarding"
            );
            // pushItems is handed to a runnable on the tracker handler, so that work runs on the
            // handler's thread after this method returns.
            EventTracker.getHandler(context).post(new androidx.window.layout.DispatchRunnable(9, pushItems, context));
        }

        // Runs for every type; for a push page this is empty unless selection adapters were also
        // set, since pushItems is not part of collectItems.
        ArrayList<JSONObject> selections = collectItems();
        if (selections.size() > 0) {
            JSONArray arr = TvUtils.listToJsonArray(selections);
            EventTracker.getHandler(context).post(new DialogJob(arr, type, context, (int) 5));
        }
    }

    /**
     * Mirrors one item's selected flag onto every saved position of that item across the channel
     * lists, so the same channel listed in two groups stays in sync.
     */
    public final void updateSelection(JSONObject itemData) {
        if (savedSelections != null) {
            try {
                // getJSONArray throws when the _id has no saved positions; the catch below then
                // leaves all lists unchanged.
                JSONArray ids = savedSelections.getJSONArray(itemData.optString("_id"));
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject m = ids.getJSONObject(i);
                    int adapterIndex = m.getInt("adapterIndex");
                    int itemIndex = m.getInt("itemIndex");
                    // A position is used only if both indexes are within the current list sizes
                    // and the item there still has the same _id, so stale saved positions are
                    // skipped.
                    if (adapterIndex < channelGroups.size() &&
                            itemIndex < channelGroups.get(adapterIndex).items.size() &&
                            itemData.optString("_id").equals(channelGroups.get(adapterIndex).items.get(itemIndex).optString("_id"))) {
                        // Deselection also drops the item from selectedItems; selection only sets
                        // the flag and does not add it to selectedItems.
                        if (!itemData.optBoolean("selected")) {
                            channelGroups.get(adapterIndex).selectedItems.remove(channelGroups.get(adapterIndex).items.get(itemIndex));
                        }
                        channelGroups.get(adapterIndex).items.get(itemIndex).put("selected", itemData.optBoolean("selected"));
                        // The adapter is refreshed after each matching position so the change
                        // shows on screen.
                        channelGroups.get(adapterIndex).notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by breaking-news topics and push reference groups: topics without "onboarding": true
     * are skipped, and each kept topic adds one Category to items and one switch row to listView.
     */
    public final void addTopicSwitches(
            JSONArray breakingNewsArr,
            JSONObject breakingNewsTopics,
            ArrayList<Category> items,
            ViewGroup listView
    ) {
        for (int i = 0; i < breakingNewsArr.length(); i++) {
            JSONObject topic = breakingNewsArr.optJSONObject(i);
            if (topic != null && topic.optBoolean("onboarding")) {
                String title = topic.optString("title");
                String id = topic.optString("id");
                String description = topic.optString("description");
                String thumbnail = topic.optString("thumbnail");
                // The Category object is shared by the list and the switch listener, so toggling
                // the switch changes the same object that submitSelections later merges.
                Category category = new Category(
                        title,
                        id,
                        description,
                        thumbnail
                );
                items.add(category);
                LayoutInflater inflater = LayoutInflater.from(context);
                View v = inflater.inflate(R.layout.onboarding_page_push_preferences_item, null);
                TextView titleTv = v.findViewById(R.id.listitem_circle_image_choice_title_tv);
                ImageView thumbnailIv = v.findViewById(R.id.listitem_circle_image_choice_thumbnail_iv);
                Switch selectSwitch = v.findViewById(R.id.listitem_circle_image_choice_switch);

                TvUtils.setTextOrHide(titleTv, title);
                TvUtils.setTextOrHide(titleTv, title);
                // The thumbnail is loaded with a crop-circle transformation, so it shows as a
                // round avatar.
                ArrayList transformations = new ArrayList<>();
                transformations.add(new CropCircleTransformation());
                TvUtils.loadImage(
                        context,
                        thumbnail,
                        thumbnailIv,
                        -1,
                        transformations,
                        null
                );
                // Ids absent from the stored map default to on; with a map of {"a": false}, topic
                // a starts off and any other topic starts on.
                boolean selected = breakingNewsTopics.optBoolean(id, true);
                category.selected = selected;
                selectSwitch.setChecked(selected);
                selectSwitch.setOnCheckedChangeListener(new NotificationToggleListener(category, 1));
                listView.addView(v);
            }
        }
    }

    /**
     * Shows a skip label when nothing is counted and a next label otherwise; with three selected
     * items the label is the onboarding_next string.
     */
    public final void updateActionText() {
        int selected = getItemCount();
        if (selected == 0) {
            this.actionText = context.getString(R.string.onboarding_skip);
        } else {
            this.actionText = context.getString(R.string.onboarding_next);
        }
    }

    /**
     * Used when the email input is closed; it checks whether the page after the current one is the
     * retain page and, if so, does not log the fullscreen close, since the retain page will
     * follow.
     */
    public static void closeInputAndProceed(OnboardingPage page, String screen, Runnable dismiss, EditText input) {
        Context context = page.context;
        OnboardingActivity activity = ((OnboardingActivity) context);
        boolean retainPage = false;
        if (activity.mViewPager != null) {
            int index = activity.mViewPager.getCurrentItem();
            // On the last page there is no next page, so retainPage stays false; otherwise, with
            // four pages and the current index 1, page 2 is checked.
            if (index != activity.pageItems.size() - 1) {
                index++;
                OnboardingPage next = activity.pageItems.get(index % activity.mViewPager.getAdapter().getCount());
                retainPage = next.type.equals("emsRetainPage");
            }
        }
        if (!retainPage) EventTracker.logClose(context, screen, "fullscreen");
        EventTracker.postTabEvent(context, screen, "input", "close");
        // dismiss runs 500 ms later while the keyboard is hidden at once; new Handler() binds to
        // the calling thread's Looper, so this must be called on a thread that has one.
        new Handler().postDelayed(new DialogAction(dismiss, 7), 500);
        TvUtils.hideKeyboard(context, input);
    }

    /**
     * Handles the retain page's call to action: only on the last page does it look at the page
     * before, and if that page is "ems" it pages back to the email form instead of dismissing.
     */
    public static void goBack(Runnable dismiss, String screen, OnboardingPage page) {
        Context context = page.context;
        OnboardingActivity activity = ((OnboardingActivity) context);
        String backMode = "default";
        if (activity.mViewPager != null) {
            int nextIndex = activity.mViewPager.getCurrentItem();
            if (nextIndex == activity.pageItems.size() - 1) {
                nextIndex = nextIndex - 1;
                // Adding the adapter count before the modulo keeps the index non-negative: with
                // one page, (0 - 1 + 1) % 1 gives 0.
                nextIndex = (nextIndex + activity.mViewPager.getAdapter().getCount()) % activity.mViewPager.getAdapter().getCount();
                OnboardingPage nextPage = activity.pageItems.get(nextIndex);
                backMode = nextPage.type.equals("ems") ? "back" : "default";
            }
        }
        // When going back to the email page, dismiss is not run; otherwise a null dismiss means
        // nothing happens apart from the event.
        if (backMode.equals("back")) {
            ((OnboardingActivity) context).goToPreviousPage();
        } else if (dismiss != null) {
            dismiss.run();
        }
        EventTracker.postTabEvent(context, screen, "retain", "cta");
    }

    /**
     * Handles closing from the retain page: on the last page it finishes onboarding; otherwise it
     * runs the next page's nextAction if that page is "ems", else the current page's own.
     */
    public static void advance(Runnable dismiss, String screen, OnboardingPage page) {
        Context context = page.context;
        OnboardingActivity activity = ((OnboardingActivity) context);
        Runnable nextAction = null;
        if (activity.mViewPager != null) {
            int currentIndex = activity.mViewPager.getCurrentItem();
            if (currentIndex == activity.pageItems.size() - 1) {
                nextAction = activity.finishRunnable;
            } else {
                // With four pages and current index 1, nextIndex is 2; the modulo only matters
                // when the adapter count differs from pageItems' size.
                int nextIndex = (currentIndex + 1) % activity.mViewPager.getAdapter().getCount();
                OnboardingPage nextPage = activity.pageItems.get(nextIndex);
                nextAction = nextPage.type.equals("ems") ? nextPage.nextAction
                        : activity.pageItems.get(currentIndex).nextAction;
            }
        }
        // dismiss is a fallback used only when no pager is present or the chosen page has no
        // nextAction.
        if (nextAction != null) {
            nextAction.run();
        } else if (dismiss != null) {
            dismiss.run();
        }

        EventTracker.logClose(context, screen, "fullscreen");
        EventTracker.postTabEvent(context, screen, "retain", "close");
    }

    /**
     * Constructors call only onLoading, always with false; the item callbacks are declared for the
     * adapters that report selection changes.
     */
    public interface OnboardingPageListener {
        void onLoading(boolean loading);

        void onItemCleared(JSONObject itemData);

        void onItemSelected(JSONObject itemData);
    }
}
