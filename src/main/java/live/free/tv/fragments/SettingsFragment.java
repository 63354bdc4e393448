/*
 * Builds the settings screen: onCreate fills the option lists (countries with the device's country
 * moved to the front, themes, autoplay modes and Japanese prefectures parsed from a string array),
 * then onCreateView inflates the layout, binds views with ButterKnife, labels each row from stored
 * settings and attaches click handlers that log a page view before opening a dialog, web page or
 * external link. Dialogs receive this fragment and the public option lists, and the public setters
 * rewrite row labels afterwards, while EventBus subscribers refresh the nickname, zip code and
 * prefecture rows on the main thread. onCreate must run before onCreateView, because onCreateView
 * indexes into countryLabels and autoplayOptions.
 */
package live.free.tv.fragments;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.acps.AcpsUtils;
import org.greenrobot.eventbus.Subscribe;
import app.draritra.vlive.ui.ViewClickListener;
import app.core.BaseFragment;
import app.dialogs.DialogHelper;
import app.dialogs.NicknameEditDialog;
import app.dialogs.RatingDialog;
import events.NicknameChangedEvent;
import events.PrefectureChangedEvent;
import events.ZipCodeChangedEvent;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;
import app.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import live.free.tv.MainPage;
import live.free.tv.classes.TvScrollView;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled"})
public class SettingsFragment extends BaseFragment {

    // All @BindView fields are filled only by ButterKnife.bind in onCreateView, so the setters
    // below that touch them need the view to have been created first.
    @BindView(R.id.fragment_settings_push_center_badge_tv) TextView mPushCenterBadgeTextView;
    @BindView(R.id.fragment_settings_facebook_page_ll) ViewGroup mFacebookPageButton;
    @BindView(R.id.fragment_settings_twitter_page_ll) ViewGroup mTwitterPageButton;
    @BindView(R.id.fragment_settings_instagram_page_ll) ViewGroup mInstagramPageButton;

    @BindView(R.id.fragment_settings_copyright_ll) LinearLayout mCopyrightLinearLayout;
    @BindView(R.id.fragment_settings_announcement_ll) LinearLayout mAnnounceLinearLayout;
    @BindView(R.id.fragment_settings_sleep_ll) LinearLayout mSleepLinearLayout;
    @BindView(R.id.fragment_settings_select_autoplay_mode_ll) LinearLayout mSelectAutoplayModeLinearLayout;
    @BindView(R.id.fragment_settings_theme_ll) LinearLayout mSelectThemeLinearLayout;
    @BindView(R.id.fragment_settings_edit_nickname_ll) LinearLayout mEditNicknameLinearLayout;
    @BindView(R.id.fragment_settings_select_country_ll) LinearLayout mSelectCountryLinearLayout;
    @BindView(R.id.fragment_settings_edit_zip_code_ll) LinearLayout mEditZipCodeLinearLayout;
    @BindView(R.id.fragment_settings_select_prefecture_ll) LinearLayout mSelectPrefectureLinearLayout;
    @BindView(R.id.fragment_settings_rate_ll) LinearLayout mRateLinearLayout;
    @BindView(R.id.fragment_settings_faq_ll) LinearLayout mFaqLinearLayout;
    @BindView(R.id.fragment_settings_feedback_ll) LinearLayout mFeedbackLinearLayout;
    @BindView(R.id.fragment_settings_share_ll) LinearLayout mShareLinearLayout;
    @BindView(R.id.fragment_settings_push_center_ll) LinearLayout mPushCenterLinearLayout;
    @BindView(R.id.fragment_settings_notification_settings_ll) LinearLayout mPushSettingsLinearLayout;

    @BindView(R.id.fragment_settings_sleep_tv) TextView mSleepTextView;
    @BindView(R.id.fragment_settings_select_autoplay_mode_tv) TextView mSelectAutoplayModeTextView;
    @BindView(R.id.fragment_settings_theme_tv) TextView mSelectThemeTextView;
    @BindView(R.id.fragment_settings_edit_nickname_tv) TextView mEditNicknameTextView;
    @BindView(R.id.fragment_settings_select_country_tv) TextView mSelectCountryTextView;
    @BindView(R.id.fragment_settings_edit_zip_code_tv) TextView mEditZipCodeTextView;
    @BindView(R.id.fragment_settings_select_prefecture_tv) TextView mSelectPrefectureTextView;
    @BindView(R.id.fragment_settings_announcement_tv) TextView mAnnounceTextView;

    // The developer block is hidden in onCreateView, yet its rows still get labels and click
    // handlers there.
    @BindView(R.id.fragment_settings_develop_ll) LinearLayout mDevelopLinearLayout;
    @BindView(R.id.fragment_settings_develop_user_mode_ll) ViewGroup mDevelopUserModeButton;
    @BindView(R.id.fragment_settings_develop_user_mode_tv) TextView mDevelopUserModeTextView;
    @BindView(R.id.fragment_settings_develop_api_version_ll) ViewGroup mDevelopApiVersionButton;
    @BindView(R.id.fragment_settings_develop_api_version_tv) TextView mDevelopApiVersionTextView;
    @BindView(R.id.fragment_settings_develop_group_ll) ViewGroup mDevelopGroupIdButton;
    @BindView(R.id.fragment_settings_develop_group_tv) TextView mDevelopGroupIdTextView;
    @BindView(R.id.fragment_settings_develop_on_day_ll) ViewGroup mDevelopOnDayButton;
    @BindView(R.id.fragment_settings_develop_on_day_tv) TextView mDevelopOnDayTextView;
    @BindView(R.id.fragment_settings_develop_app_version_ll) ViewGroup mDevelopAppVersionButton;
    @BindView(R.id.fragment_settings_develop_app_version_tv) TextView mDevelopAppVersionTextView;

    // countryValues and countryLabels are parallel: the same index describes the same country, and
    // the reordering in onCreate moves both together. The second element of each label Pair is
    // always "item".
    public final ArrayList<String> countryValues = new ArrayList<>();
    public final ArrayList<Pair<String, String>> countryLabels = new ArrayList<>();
    // prefectureLabels and prefectureValues are parallel; TvUtils.joinTitlesByIds uses them to
    // turn prefecture codes into titles.
    public final ArrayList<Pair<String, String>> prefectureLabels = new ArrayList<>();
    public final ArrayList<String> prefectureValues = new ArrayList<>();
    // The integer stored under "autoPlayMode" is used directly as an index into autoplayOptions,
    // so the order of the entries matters.
    public final ArrayList<Pair<String, String>> autoplayOptions = new ArrayList<>();
    public final ArrayList<Pair<String, String>> themeOptions = new ArrayList<>();

    // Set in onCreate and cast to MainPage by several handlers, so the host activity has to be a
    // MainPage.
    public FragmentActivity activity;
    @BindView(R.id.fragment_settings_sv) TvScrollView mScrollView;
    
    // Keeps the count so that a value set before the view exists can be applied again from
    // onCreateView.
    public int pushCenterBadgeCount = 0;

    // Stores the count first, then updates the badge only once the fragment is added: 0 hides it,
    // and any other value is shown as text, e.g. 3 shows "3".
    public final void setPushCenterBadgeCount(int preIcon) {
        pushCenterBadgeCount = preIcon;
        if (!isAdded()) return;
        if (preIcon == 0)
            mPushCenterBadgeTextView.setVisibility(View.GONE);
        else {
            mPushCenterBadgeTextView.setText (String.valueOf(preIcon));
            mPushCenterBadgeTextView.setVisibility(View.VISIBLE);
        }
    }
    
    public final void setCountryText(String setCountryText) {
        mSelectCountryTextView.setText(setCountryText);
    }

    public final void setThemeText(String s) {
        mSelectThemeTextView.setText(s);
    }

    // Scrolls the settings list back to the top and asks MainPage to reset its app bar.
    @Override
    public final void notifyChanged() {
        mScrollView.scrollTo(0, 0);
        ((MainPage) activity).resetAppBar();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here because every click handler and dialog call uses this activity.
        activity = getActivity();

        // Add country items
        String ds;
        // "us" is added first and is also the fallback choice when the device country matches no
        // entry.
        countryValues.add(ds = "us");
        countryLabels.add(Pair.create(getString(R.string.settings_country_option_us), "item"));

        countryValues.add("es_us");
        countryLabels.add(Pair.create(getString(R.string.settings_country_option_es_us), "item"));

        countryValues.add("jp");
        countryLabels.add(Pair.create(getString(R.string.settings_country_option_jp), "item"));

        countryValues.add("tw");
        countryLabels.add(Pair.create(getString(R.string.settings_country_option_tw), "item"));

        countryValues.add("cn");
        countryLabels.add(Pair.create(getString(R.string.settings_country_option_cn), "item"));

        countryValues.add("gb");
        countryLabels.add(Pair.create(getString(R.string.settings_country_option_gb), "item"));

        countryValues.add("th");
        countryLabels.add(Pair.create(getString(R.string.settings_country_option_th), "item"));

        // Chooses the country to move to the front. Spanish with country US gives "es_us";
        // otherwise the lowercased device country is matched against the values, e.g. ja_JP gives
        // "jp", and a locale such as fr_FR matches nothing, so "us" remains.
        String localeDefaultLanguage = Locale.getDefault().getLanguage();
        String local = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());

        if (localeDefaultLanguage.equals("es") && local.equals("us")) {
            ds = "es_us";
        } else {
            // The loop never breaks, but the values are distinct, so at most one entry can match.
            for (int i = 0; i < countryValues.size(); i++) {
                final String val = countryValues.get(i);
                if (local.equals(val)) {
                    ds = val;
                }
            }
        }

        // Move target country to head of country items.
        int index = countryValues.indexOf(ds);
        // ds always comes from countryValues, so indexOf cannot return -1 here. For "jp", the
        // order us, es_us, jp, tw… becomes jp, us, es_us, tw…, and both lists are shifted the same
        // way.
        String tempArg0 = countryValues.remove(index);
        String tempArg1 = countryLabels.remove(index).first;
        countryValues.add(0, tempArg0);
        countryLabels.add(0, Pair.create(tempArg0 = tempArg1, "item"));

        // Add theme items
        themeOptions.add(Pair.create(activity.getString(R.string.theme_store_light_title), "item"));
        // The themes are added light first, then dark; the theme dialog receives the list in this
        // order.
        themeOptions.add(Pair.create(activity.getString(R.string.theme_store_dark_title), "item"));

        // Add autoplay items
        autoplayOptions.add(Pair.create(getString(R.string.settings_autoplay_option_on), "item"));
        // Order on, off, Wi-Fi only; the stored autoplay index must fall within 0 to 2 for the
        // lookup in onCreateView to succeed.
        autoplayOptions.add(Pair.create(getString(R.string.settings_autoplay_option_off), "item"));
        autoplayOptions.add(Pair.create(getString(R.string.settings_autoplay_option_wifi_only), "item"));

        // Add Prefectures for Japan
        String[] test = activity.getResources().getStringArray(R.array.japan_prefecture);
        // Each array entry is split on runs of commas and spaces and needs at least three fields:
        // field 0 and field 2 form the label Pair and field 1 is the code. For "Name, code, extra"
        // this yields Pair(Name, extra) and the value "code"; an entry with fewer than three
        // fields throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < test.length; i++) {
            String[] data = test[i].split("[, ]+");
            prefectureLabels.add(Pair.create(data[0], data[2]));
            prefectureValues.add(data[1]);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding have to come before any row is touched, because the bound fields
        // are set by ButterKnife.bind.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        //mAnnounceLinearLayout
        if (AcpsUtils.hasIaaId(activity)) {
            String iaaTitle = AcpsUtils.getIaaTitle(activity);
            mAnnounceTextView.setText(iaaTitle);
            mAnnounceLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.postPageView(activity, "iaa");
                    EventTracker.postForceUpdate(activity, "iaa");
                    TvUtils.initIaaDialog(activity);
                }
            });
        } else {
            mAnnounceLinearLayout.setVisibility(View.GONE);
        }
        
        // Applies a badge count that may have been stored before the view existed.
        setPushCenterBadgeCount(pushCenterBadgeCount);
        mPushCenterLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "pushCenter");
                ((MainPage) activity).showDefaultFragment();
            }
        });
        mPushSettingsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "pushSettings");
                ((MainPage) activity).showPushSettings();
            }
        });

        // Set sleep text
        mSleepTextView.setText(getString(R.string.settings_btn_sleep_timer) + ":  " + getString(R.string.settings_off));
        // SleepTimerClickListener decides whether the timer is on by comparing the row's text with
        // exactly this label + ":  " + off string, so the two formats must stay identical.
        mSleepLinearLayout.setOnClickListener(new SleepTimerClickListener(this));

        // Set theme text
        int currentTheme = Settings2.getThemeId(activity);
        // The stored theme id indexes ThemeConfig.THEME_TITLES directly, so the id must be a valid
        // index into that array.
        mSelectThemeTextView.setText(activity.getString(R.string.settings_btn_select_theme) + ":  " + activity.getString(ThemeConfig.THEME_TITLES[currentTheme]));
        mSelectThemeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "selectTheme");
                // optBoolean yields false when "enable" is missing, in which case the local theme
                // dialog opens instead of the theme store.
                if (Settings2.getVirtualCurrencySettings(activity).optBoolean("enable")) {
                    ((MainPage) activity).showThemeStore();
                } else
                    DialogHelper.createSelectThemeDialog(activity, themeOptions, SettingsFragment.this).show();
            }
        });

        // Set nickname text
        mEditNicknameTextView.setText(getString(R.string.settings_btn_edit_nickname) + ":  " + Settings2.getUserNickname(activity));
        // The new nickname comes back through NicknameChangedEvent, which the subscriber below
        // handles.
        mEditNicknameLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new NicknameEditDialog(activity)).show();
            }
        });

        // Set country text
        String c = Settings2.getChannelCountry(activity);
        // The stored channel country has to be one of countryValues; otherwise indexOf returns -1
        // and get throws. The index refers to the list after the reordering in onCreate.
        int index = countryValues.indexOf(c);
        mSelectCountryTextView.setText(getString(R.string.settings_btn_select_country) + ":  " + countryLabels.get(index).first);
        mSelectCountryLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "selectCountry");
                // Passes the reordered parallel lists together with this fragment, whose
                // setCountryText can rewrite the row.
                DialogHelper.createSelectCountryDialog(activity, countryLabels, countryValues, SettingsFragment.this).show();
            }
        });

        // Set zip code text
        mEditZipCodeLinearLayout.setVisibility(View.VISIBLE);
        // The zip code row is always shown; an edited value arrives through ZipCodeChangedEvent.
        mEditZipCodeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "changeLocation");
                DialogHelper.createEditZipCodeDialog(activity).show();
            }
        });
        String zipCode = Settings2.getUserZipCode(activity);
        String sb = getString(R.string.settings_btn_edit_zip_code);
        // An empty zip code leaves only the bare label; "12345" gives label + ":  12345". The same
        // formatting is repeated in the ZipCodeChangedEvent handler.
        if (!zipCode.isEmpty()) {
            sb = sb + ":  " + zipCode;
        }
        mEditZipCodeTextView.setText(sb);

        // Set autoplay text
        index = SettingsStore.getInt(0, activity, "autoPlayMode");
        // The stored mode is used as a list index, so a value outside 0 to 2 would throw here.
        mSelectAutoplayModeTextView.setText(getString(R.string.settings_btn_select_autoplay_mode) + ":  " + autoplayOptions.get(index).first);
        mSelectAutoplayModeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "changeInlinePlayMode");
                DialogHelper.createSelectAutoplayModeDialog(activity, autoplayOptions, SettingsFragment.this).show();
            }
        });
        // The row is hidden only when the stored config has "enable" set to false. With the
        // default "{}" the key is missing, getBoolean throws JSONException, and after the stack
        // trace is printed the row stays visible.
        try {
            JSONObject autoplayConfig = SettingsStore.getJsonObject(activity, "autoplayConfig", "{}");
            if (!autoplayConfig.getBoolean("enable")) {
                mSelectAutoplayModeLinearLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set FAQ button
        mFaqLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "faq");
                if (!ConnectionChangeReceiver.isConnected) {
                    DialogHelper.createNetworkErrorDialog(activity).show();
                    return;
                }
                DialogHelper.createWebViewDialog(activity, getString(R.string.settings_btn_faq),
                        "https://www.streamhub.example/faq?nobanner", "faq").show();
            }
        });

        // Set copyright text
        mCopyrightLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "copyright");
                if (!ConnectionChangeReceiver.isConnected) {
                    DialogHelper.createNetworkErrorDialog(activity).show();
                    return;
                }
                DialogHelper.createWebViewDialog(activity, getString(R.string.settings_btn_copyright),
                        "https://static.mediaco.example/inAppWeb/tv.copyright.info.android.en.html", "copyright").show();
            }
        });

        // Set Facebook Fan Page
        final JSONObject facebookSettings = SettingsStore.getJsonObject(activity, "facebookFanPageSettings", "{}");
        // The button is visible only when the stored settings have "enable" true. Its click reads
        // "url" from this same captured object, so a later change to the stored settings takes
        // effect only after the view is recreated.
        mFacebookPageButton.setVisibility(facebookSettings.optBoolean("enable") ?
                View.VISIBLE : View.GONE);
        mFacebookPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "facebookPage");
                if (!ConnectionChangeReceiver.isConnected) {
                    DialogHelper.createNetworkErrorDialog(activity).show();
                    return;
                }
                TvUtils.openFacebookPage(activity, facebookSettings.optString("url"));
            }
        });

        mTwitterPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "twitterPage");
                if (!ConnectionChangeReceiver.isConnected) {
                    DialogHelper.createNetworkErrorDialog(activity).show();
                    return;
                }

                // Any exception from starting the view intent, such as the case where no app can
                // handle it, produces a "try again" toast instead of a crash.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/streamhub_official"));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    TvUtils.showToast(0, activity.getString(R.string.try_again));
                }
            }
        });

        mInstagramPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "instagramPage");
                if (!ConnectionChangeReceiver.isConnected) {
                    DialogHelper.createNetworkErrorDialog(activity).show();
                    return;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/streamhub_official"));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    TvUtils.showToast(0, activity.getString(R.string.try_again));
                }
            }
        });

        // Set review button text
        String b2 = SettingsStore.getString(activity, "rateButtonText", "");
        // A non-empty stored "rateButtonText" replaces the rate row's label; otherwise the
        // layout's own text is kept.
        if (!b2.equals("")) {
            ((TextView) mRateLinearLayout.findViewById(R.id.fragment_settings_rate_tv)).setText(b2);
        }
        mRateLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "review");
                (new RatingDialog(activity, "settings")).show();
            }
        });

        // Set feedback text
        mFeedbackLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.postPageView(activity, "feedback");
                DialogHelper.createFeedbackOrFaqDialog(activity).show();
            }
        });

        // Set share text
        mShareLinearLayout.setOnClickListener(new ViewClickListener(this, 8));

        // Setup develop buttons
        mDevelopLinearLayout.setVisibility(View.GONE);

        // Set user mode button
        mDevelopUserModeTextView.setText("User Mode: " + SettingsStore.getString(activity, "developUserMode", "(unset)"));
        // Each developer row shows its stored value, or a default when unset, and opens a dialog
        // that receives this fragment so the matching set…Text method can update the row.
        mDevelopUserModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.createSelectUserModeDialog(activity, SettingsFragment.this).show();
            }
        });

        // Set Api version button
        mDevelopApiVersionTextView.setText("Api Version: " + SettingsStore.getString(activity, "developApiVersion", "prod"));
        mDevelopApiVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.createSelectApiVersionDialog(activity, SettingsFragment.this).show();
            }
        });

        // Set Group button
        mDevelopGroupIdTextView.setText("Group: " + SettingsStore.getString(activity, "developGroup", "(unset)"));
        mDevelopGroupIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.createSelectGroupDialog(activity, SettingsFragment.this).show();
            }
        });

        // Set OnDay button
        mDevelopOnDayTextView.setText("On Day: " + SettingsStore.getString(activity, "developOnDay", "(unset)"));
        mDevelopOnDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.createChangeOnDayDialog(activity, SettingsFragment.this).show();
            }
        });

        mDevelopAppVersionTextView.setText("App Version: " + SettingsStore.getString(activity, "developAppVersion", "(unset)"));
        mDevelopAppVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.createChangeAppVersionDialog(activity, SettingsFragment.this).show();
            }
        });

        // The version label toggles on each tap: its tag holds a Boolean that starts at false, so
        // the first tap shows the troubleshooting ID and the second restores the version text.
        TextView tv = (TextView) view.findViewById(R.id.fragment_settings_version_number_tv);
        tv.setText("v 11.37");
        tv.setTag(false);
        tv.setOnClickListener((v) -> {
            final boolean newState = !(boolean)v.getTag();
            String str = newState ? "Troubleshooting ID: " + Settings2.getUniqueUuid(activity) : "v 11.37";
            tv.setText(str);
            v.setTag(newState);
        });

        // A long press copies the unique UUID to the clipboard and shows a toast. Because it
        // returns false, the press is not consumed, and the framework may also deliver the tap on
        // release, which toggles the label.
        tv.setOnLongClickListener((v) -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("UniqueUUID", Settings2.getUniqueUuid(activity));
            clipboard.setPrimaryClip(clip);
            TvUtils.showToast(0, activity.getString(R.string.copy_uuid));
            return false;
        });
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NicknameChangedEvent userProfileChangedEvent) {
        String nickname = userProfileChangedEvent.nickname;
        // Passes the bare nickname, without the label prefix used in onCreateView, to
        // TvUtils.setTextOrHide.
        TvUtils.setTextOrHide(mEditNicknameTextView, nickname);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZipCodeChangedEvent zipCodeEvent) {
        String zipCode = zipCodeEvent.zipCode;
        String sb = getString(R.string.settings_btn_edit_zip_code);
        if (!zipCode.isEmpty()) {
            sb = sb + ":  " + zipCode;
        }
        mEditZipCodeTextView.setText(sb);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrefectureChangedEvent getPrefectureEvent) {
        List<String> target = getPrefectureEvent.codes;

        // Update prefecture text
        String prefecture = TvUtils.joinTitlesByIds(prefectureLabels, prefectureValues, target);
        String sb = getString(R.string.settings_prefecture_btn);
        if (target.size() != 0) {
            sb = sb + ":  " + prefecture;
        }
        TvUtils.setTextOrHide(mSelectPrefectureTextView, sb);
    }

    // These setters replace the whole row text and dereference bound views, so they assume
    // onCreateView has already run.
    public final void setAutoplayModeText(String setAutoplayText) {
        mSelectAutoplayModeTextView.setText(setAutoplayText);
    }

    public final void setOnDayText(String forOnDay) {
        mDevelopOnDayTextView.setText(forOnDay);
    }

    public final void setAppVersionText(String forAppVersion) {
        mDevelopAppVersionTextView.setText(forAppVersion);
    }

    public final void setApiVersionText(String forApiVersion) {
        mDevelopApiVersionTextView.setText(forApiVersion);
    }

    public final void setGroupIdText(String forGroupId) {
        mDevelopGroupIdTextView.setText(forGroupId);
    }

    public final void setUserModeText(String forUserMode) {
        mDevelopUserModeTextView.setText(forUserMode);
    }

}
