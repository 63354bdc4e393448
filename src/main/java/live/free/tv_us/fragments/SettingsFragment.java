/*
 * Builds the settings screen. onCreate fills two parallel country lists and moves the locale's
 * country to the front. onCreateView inflates the layout, binds the views with ButterKnife and
 * attaches a click handler to each button. Most handlers log the click through Analytics, then
 * open a dialog from DialogFactory and AppDialog, a web page dialog, a share chooser or another
 * fragment. Choices made in the list dialogs go to listener classes. State shared between calls
 * lives in the context field (set in onCreate before any handler can run), the country lists and
 * badgeCount.
 */
package live.free.tv_us.fragments;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.adapters.CaptionListAdapter;
import live.free.tv_us.classes.BaseFragment;
import live.free.tv_us.classes.TvScrollView;
import live.free.tv_us.dialogs.AppDialog;
import live.free.tv_us.dialogs.ApiVersionDismissListener;
import live.free.tv_us.dialogs.ApiVersionItemClickListener;
import live.free.tv_us.dialogs.ChannelVersionDismissListener;
import live.free.tv_us.dialogs.ChannelVersionItemClickListener;
import live.free.tv_us.dialogs.CountryItemClickListener;
import live.free.tv_us.dialogs.DialogDismissListener;
import live.free.tv_us.dialogs.DialogFactory;
import live.free.tv_us.dialogs.ExperimentGroupDismissListener;
import live.free.tv_us.dialogs.ExperimentGroupItemClickListener;
import live.free.tv_us.dialogs.ShowKeyboardRunnable;
import live.free.tv_us.dialogs.SleepTimerConfirmListener;
import live.free.tv_us.dialogs.SleepTimerDismissListener;
import live.free.tv_us.utils.Analytics;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.UiUtils;

/**
 * Hosted by MainPage: the announcement and push center handlers cast context to MainPage, so
 * attaching this fragment to any other activity makes those clicks throw ClassCastException.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SettingsFragment extends BaseFragment {

    /**
     * Host activity, captured in onCreate; every listener built in onCreateView reads it, so it is
     * null until onCreate has run.
     */
    public Context context;

    /**
     * Its scroll events are relayed to onScrollListener by the listener set at the end of
     * onCreateView.
     */
    @BindView(R.id.fragment_settings_scroll_view)
    public TvScrollView mScrollView;
    /**
     * Its label doubles as the timer state: the click handler compares the text with the off label
     * to choose between opening the dialog and cancelling the alarm.
     */
    @BindView(R.id.fragment_settings_sleep_button)
    Button mSleepButton;
    @BindView(R.id.fragment_settings_push_center_button)
    Button mPushCenterButton;
    /**
     * Visible only while updatePushCenterBadge has received a nonzero count.
     */
    @BindView(R.id.fragment_settings_push_center_badge_tv)
    TextView mPushCenterBadgeTextView;
    @BindView(R.id.fragment_settings_select_country_button)
    public Button mSelectCountryButton;
    @BindView(R.id.fragment_settings_faq_button)
    Button mFaqButton;
    @BindView(R.id.fragment_settings_copyright_button)
    Button mCopyrightButton;
    @BindView(R.id.fragment_settings_like_button)
    Button mLikeButton;
    @BindView(R.id.fragment_settings_announce_button)
    Button mAnnounceButton;
    @BindView(R.id.fragment_settings_rate_button)
    Button mRateButton;
    @BindView(R.id.fragment_settings_share_button)
    Button mShareButton;
    /**
     * Public, like mSelectCountryButton and mScrollView, so other classes can reach it; this class
     * sets the label only once, in onCreateView, from the value stored in AppSettings.
     */
    @BindView(R.id.fragment_settings_select_channel_version_button)
    public Button mSelectChannelVersionButton;
    @BindView(R.id.fragment_settings_select_api_version_button)
    public Button mSelectApiVersionButton;
    @BindView(R.id.fragment_settings_select_experiment_group_button)
    public Button mSelectExperimentGroupButton;

    /**
     * Parallel lists: the name at each index labels the code at the same index, so any reorder
     * must move both lists together, as onCreate does.
     */
    public List<String> countryCodes = new ArrayList<>();
    public List<String> countryNames = new ArrayList<>();
    /**
     * Last count passed to updatePushCenterBadge, kept so onCreateView can show a count that
     * arrived before the view existed.
     */
    private int badgeCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because every click handler created in onCreateView reads this field rather
        // than calling getActivity.
        context = getActivity();

        countryCodes.add("us");
        countryNames.add(getString(R.string.settings_country_option_us));
        // The test runs on a fixed string literal; live.free.tv_us contains no _tw, so es_us is
        // added here and th is added below.
        if (!"live.free.tv_us".contains("_tw")) {
            countryCodes.add("es_us");
            countryNames.add(getString(R.string.settings_country_option_es_us));
        }
        countryCodes.add("jp");
        countryNames.add(getString(R.string.settings_country_option_jp));
        countryCodes.add("tw");
        countryNames.add(getString(R.string.settings_country_option_tw));
        countryCodes.add("cn");
        countryNames.add(getString(R.string.settings_country_option_cn));
        countryCodes.add("gb");
        countryNames.add(getString(R.string.settings_country_option_gb));
        if (!"live.free.tv_us".contains("_tw")) {
            countryCodes.add("th");
            countryNames.add(getString(R.string.settings_country_option_th));
        }

        // Chooses the entry to put first. Spanish on a US locale maps to es_us. Otherwise, a
        // locale country equal to a code in the list wins, and any other locale falls back to us.
        // Example: locale ja_JP gives country jp, so the lists become jp, us, es_us, tw, cn, gb,
        // th.
        String defaultCountry = "us";
        String language = Locale.getDefault().getLanguage();
        // Lower-cased because the codes in the list are lower case, while getCountry returns
        // upper-case codes such as US.
        String country = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
        if (language.equals("es") && country.equals("us")) {
            defaultCountry = "es_us";
        }
        else {
            for (String i : countryCodes) {
                if (country.equals(i)) {
                    defaultCountry = i;
                }
            }
        }

        // Move the default country to the top of the list
        int defaultIndex = countryCodes.indexOf(defaultCountry);
        // defaultCountry is always one of the codes added above, so defaultIndex is never -1 here.
        // Removing and reinserting by the same index in both lists keeps codes and names aligned.
        String hit = countryCodes.remove(defaultIndex);
        String hitName = countryNames.remove(defaultIndex);
        countryCodes.add(0, hit);
        countryNames.add(0, hitName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Fills the @BindView fields from this view; none of them may be used before this call.
        ButterKnife.bind(this, view);

        // When the announcement helper reports nothing available, the button is hidden instead of
        // wired.
        if (com.synelix.commonlib.Announcement.isAvailable(context)) {
            mAnnounceButton.setText(com.synelix.commonlib.Announcement.getButtonText(context));

            mAnnounceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logClick(context, "iaa");
                    Analytics.logClickCount(context, "iaa");

                    // Passes MainPage's adListener, which is why this handler needs the host to be
                    // MainPage.
                    com.synelix.commonlib.Announcement.show(context, ((MainPage) context).adListener);
                }
            });
        }
        else
            mAnnounceButton.setVisibility(View.GONE);

        // Reapplies a badge count that may have been set while the view did not exist.
        updatePushCenterBadge(badgeCount);

        /**
         * Push center button
         */
        mPushCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logClick(context, "pushCenter");
                MainPage activity = (MainPage) context;
                // Returns early when MainPage's resumed flag is false, so the fragment switch is
                // requested only while the activity is resumed.
                if (!activity.resumed) return;
                activity.showFragment(activity.pushCenterFragment, true);
            }
        });

        /**
         * Sleep button
         */
        mSleepButton.setText(getString(R.string.settings_btn_sleep_timer) + ":  " + getString(R.string.settings_off));
        // The label was just reset to off, so after the view is recreated the button reads off
        // regardless of any alarm still pending.
        mSleepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logClick(context, "sleepTimer");

                String text = mSleepButton.getText().toString();
                // The off label means no timer is set here, so the dialog is offered; any other
                // text, such as the on label written by sleepCallback, takes the cancel branch
                // instead.
                if (text.equals(getString(R.string.settings_btn_sleep_timer) + ":  " + getString(R.string.settings_off))) {
                    // Handed to SleepTimerConfirmListener; when it runs it switches the label to
                    // on, which makes the next click cancel the timer.
                    Runnable sleepCallback = new Runnable() {
                        public void run() {
                            mSleepButton.setText(getString(R.string.settings_btn_sleep_timer) + ":  " + getString(R.string.settings_on));
                        }
                    };

                    Context c = context;
                    String title = c.getString(R.string.settings_btn_sleep_timer);
                    String message = c.getString(R.string.sleep_min);
                    String positive = c.getString(R.string.dialog_ok);
                    String negative = c.getString(R.string.dialog_cancel);

                    View dialogLayout = LayoutInflater.from(c).inflate(R.layout.dialog_edittext, null);
                    View dialogView = DialogFactory.setupEditTextDialog(dialogLayout, title, positive, negative);
                    TextView content = (TextView) dialogView.findViewById(R.id.dialog_content_tv);
                    EditText et = (EditText) dialogView.findViewById(R.id.dialog_et);

                    // The minutes label text comes from R.string.sleep_min; the view is hidden if
                    // that string is null or empty.
                    if (message == null || message.equals(""))
                        content.setVisibility(View.GONE);
                    else
                        content.setText(message);
                    // Prefills 30 minutes and posts ShowKeyboardRunnable to the field's queue, so
                    // the keyboard request runs after the current UI work rather than during
                    // setup.
                    String input = "30";
                    if (!input.equals("")) {
                        et.setText(input);
                        et.post(new ShowKeyboardRunnable(et));
                    }
                    et.setHint("");

                    // Tagged sleepTimer, as each dialog in this class receives its own name.
                    final AppDialog dialog = new AppDialog(context, "sleepTimer");
                    dialog.setDialogView(dialogView);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    // ADJUST_RESIZE lets the dialog window shrink when the keyboard opens, keeping
                    // the field and buttons above it.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    TextView contentTV = (TextView) dialogView.findViewById(R.id.dialog_content_tv);
                    EditText dialogEditText = (EditText) dialogView.findViewById(R.id.dialog_et);
                    // Rearranges the shared edit-text layout: the message sits to the right of the
                    // field, aligned to its top and bottom, and the field is centered
                    // horizontally.
                    RelativeLayout.LayoutParams paramContent = (RelativeLayout.LayoutParams) contentTV.getLayoutParams();
                    RelativeLayout.LayoutParams paramEdt = (RelativeLayout.LayoutParams) dialogEditText.getLayoutParams();
                    paramContent.addRule(RelativeLayout.RIGHT_OF, R.id.dialog_et);
                    paramContent.addRule(RelativeLayout.ALIGN_TOP, R.id.dialog_et);
                    paramContent.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.dialog_et);
                    paramContent.setMargins(0, 0, 0, 0);
                    contentTV.setLayoutParams(paramContent);
                    contentTV.setGravity(Gravity.CENTER);
                    // dialog_et
                    paramEdt.width = 200;
                    // An anchor of 0 clears any BELOW rule from the layout, so the field is no
                    // longer placed under another view; the width of 200 set above is in pixels.
                    paramEdt.addRule(RelativeLayout.BELOW, 0);
                    paramEdt.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    dialogEditText.setLayoutParams(paramEdt);
                    dialogEditText.setMaxLines(1);
                    // Together with TYPE_CLASS_NUMBER, this limits input to at most four digits,
                    // so 0 to 9999. The text goes to SleepTimerConfirmListener without further
                    // checks here.
                    dialogEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    dialogEditText.setGravity(Gravity.CENTER_HORIZONTAL);
                    dialogEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    dialogEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    TextView positiveBtn = (TextView) dialogView.findViewById(R.id.dialog_positive_tv);
                    // No alarm is set in this class; the confirm listener receives the field, the
                    // callback and the dialog, and the cancel button only gets the dialog.
                    positiveBtn.setOnClickListener(new SleepTimerConfirmListener(dialogEditText, c, sleepCallback, dialog));
                    TextView negativeBtn = (TextView) dialogView.findViewById(R.id.dialog_negative_tv);
                    negativeBtn.setOnClickListener(new SleepTimerDismissListener(dialog));
                    dialog.show();
                }
                else {
                    // Cancels alarms whose PendingIntent matches one built from action
                    // SleepService with request code 0; AlarmManager matches by intent and request
                    // code, so only a timer registered the same way is cleared.
                    AlarmManager alarmMgr = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
                    Intent intent = new Intent("SleepService");
                    PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
                    alarmMgr.cancel(pi);
                    // Restoring the off label sends the next click back to the dialog branch.
                    mSleepButton.setText(getString(R.string.settings_btn_sleep_timer) + ":  " + getString(R.string.settings_off));
                }
            }
        });

        /**
         * Country select button
         */
        String currentCountry = AppSettings.getCountryCode(context);

        // Uses the saved code, not the locale default from onCreate, to pick the label; a saved
        // code that is not in the list is shown as "us".
        int defaultIndex = countryCodes.indexOf(currentCountry);
        if (defaultIndex < 0) defaultIndex = countryCodes.indexOf("us");
        mSelectCountryButton.setText(getString(R.string.settings_btn_select_country) + ":  " + countryNames.get(defaultIndex));
        mSelectCountryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logClick(context, "selectCountry");

                Context c = context;
                List<String> names = countryNames;
                List<String> codes = countryCodes;

                String title = c.getString(R.string.settings_btn_select_country);
                String negative = c.getString(R.string.dialog_cancel);

                View dialogView = DialogFactory.createListDialogView(c, title, negative);
                final AppDialog dialog = new AppDialog(c, "selectCountry");
                dialog.setDialogView(dialogView);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                // Position of the saved code in the reordered list, or -1 when the saved code is
                // not in it; passed to the adapter as the current row.
                int countryIndex = codes.indexOf(AppSettings.getCountryCode(c));
                CaptionListAdapter adapter = new CaptionListAdapter(c, names, countryIndex);
                ListView lv = (ListView) dialogView.findViewById(R.id.dialog_lv);
                lv.setAdapter(adapter);
                // The listener receives the same name and code lists, so a tapped row maps to the
                // code at that index.
                lv.setOnItemClickListener(new CountryItemClickListener(c, names, codes, dialog));

                TextView negativeBtn = (TextView) dialogView.findViewById(R.id.dialog_negative_tv);
                negativeBtn.setOnClickListener(new DialogDismissListener(dialog));

                dialog.show();
            }
        });

        /**
         * FAQ
         */
        mFaqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logClick(context, "faq");

                if (!UiUtils.isOnline())
                    DialogFactory.createOfflineDialog(context).show();
                else {
                    // The FAQ URL is read from AppSettings on each click, so a changed setting
                    // takes effect without rebuilding the view.
                    Dialog dialog = DialogFactory.createWebViewDialog(
                            context,
                            getString(R.string.settings_btn_faq),
                            null,
                            getString(R.string.dialog_close),
                            AppSettings.getFaqUrl(context),
                            false,
                            "faq"
                    );
                    dialog.show();
                }
            }
        });

        /**
         * Copyright
         */
        mCopyrightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logClick(context, "copyright");

                if (!UiUtils.isOnline())
                    DialogFactory.createOfflineDialog(context).show();
                else {
                    Dialog dialog = DialogFactory.createWebViewDialog(
                            context,
                            getString(R.string.settings_btn_copyright),
                            null,
                            getString(R.string.dialog_close),
                            AppSettings.getCopyrightUrl(context),
                            false,
                            "copyright"
                    );
                    dialog.show();
                }
            }
        });

        /**
         * Like
         */
        mLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logClick(context, "fanPage");

                // Same online check as FAQ; the fan page opens only when UiUtils reports a
                // connection.
                if (!UiUtils.isOnline())
                    DialogFactory.createOfflineDialog(context).show();
                else
                    UiUtils.openFanPage(context);
            }
        });

        /**
         * Rate Play Store button
         */
        mRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logClick(context, "review");
                // 跳轉到play store
                UiUtils.openPlayStoreReview(context);
            }
        });

        /**
         * Share App Button
         */
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logClick(context, "share");
                // 取得欲分享的資料

                String context_msg = getString(R.string.share_msg);
                // The links appended depend on which marker the fixed package literal contains,
                // checked in the order _tw, _us, _jp. For live.free.tv_us the _us branch runs and
                // adds an Android and an iOS line; the final branch adds only an Android line.
                if ("live.free.tv_us".contains("_tw")) {
                    context_msg += "\nAndroid: https://goo.gl/9i2KAk";
                    context_msg += "\niOS: http://goo.gl/5k2Nic";
                }
                else if ("live.free.tv_us".contains("_us")) {
                    context_msg += "\nAndroid: https://goo.gl/bvftyn";
                    context_msg += "\niOS: https://goo.gl/czs5CT";
                }
                else if ("live.free.tv_us".contains("_jp")) {
                    context_msg += "\nAndroid: https://goo.gl/Nz9XXc";
                    context_msg += "\niOS: http://goo.gl/JjVIOv";
                }
                else {
                    context_msg += "\nAndroid: https://goo.gl/ujRmvc";
                }

                // 產生Intend
                Intent intent = new Intent();
                // 設定Action為ACTION_SEND
                intent.setAction(Intent.ACTION_SEND);
                // 設定分享的內容
                intent.putExtra(Intent.EXTRA_TEXT, context_msg);
                // 設定分享內容的型態
                intent.setType("text/plain");
                // 呼叫startActivity啟動分享功能
                startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
            }
        });

        /**
         * Channel Version
         */
        mSelectChannelVersionButton.setText("Channel Version: " + AppSettings.getChannelVersion(context));
        // Like the API and experiment selectors, it rebuilds its option list on each click and
        // marks the option currently stored in AppSettings.
        mSelectChannelVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = context;

                String title = "Select Channel Version";
                String negative = c.getString(R.string.dialog_cancel);

                View dialogView = DialogFactory.createListDialogView(c, title, negative);
                final AppDialog dialog = new AppDialog(c, "selectChannelVersion");
                dialog.setDialogView(dialogView);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                List<String> versions = new ArrayList<>();
                versions.add("basic");
                versions.add("coming");
                versions.add("adv");

                // Position of the saved channel version among basic, coming and adv: for example
                // adv gives 2, and a value that is none of them gives -1.
                int countryIndex = versions.indexOf(AppSettings.getChannelVersion(c));
                CaptionListAdapter adapter = new CaptionListAdapter(c, versions, countryIndex);
                ListView lv = (ListView) dialogView.findViewById(R.id.dialog_lv);
                lv.setAdapter(adapter);
                // The listener receives the same list, so a tapped row maps to the version at that
                // position.
                lv.setOnItemClickListener(new ChannelVersionItemClickListener(versions, c, dialog));

                TextView negativeBtn = (TextView) dialogView.findViewById(R.id.dialog_negative_tv);
                negativeBtn.setOnClickListener(new ChannelVersionDismissListener(dialog));

                dialog.show();
            }
        });

        /**
         * Api Version
         */
        mSelectApiVersionButton.setText("Api Version: " + AppSettings.getApiVersion(context));
        mSelectApiVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = context;

                String title = "Select Api Version";
                String negative = c.getString(R.string.dialog_cancel);

                View dialogView = DialogFactory.createListDialogView(c, title, negative);
                final AppDialog dialog = new AppDialog(c, "selectApiVersion");
                dialog.setDialogView(dialogView);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                List<String> versions = new ArrayList<>();
                versions.add("staging");
                versions.add("prod");

                // Position of the saved API version: 0 for staging, 1 for prod, -1 for anything
                // else.
                int countryIndex = versions.indexOf(AppSettings.getApiVersion(c));
                CaptionListAdapter adapter = new CaptionListAdapter(c, versions, countryIndex);
                ListView lv = (ListView) dialogView.findViewById(R.id.dialog_lv);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new ApiVersionItemClickListener(c, versions, dialog));

                TextView negativeBtn = (TextView) dialogView.findViewById(R.id.dialog_negative_tv);
                negativeBtn.setOnClickListener(new ApiVersionDismissListener(dialog));

                dialog.show();
            }
        });

        /**
         * Experiment Group
         */
        mSelectExperimentGroupButton.setText("Experiment Group: " + AppSettings.getExperimentGroup(context));
        mSelectExperimentGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = context;

                String title = "Select Experiment Group";
                String negative = c.getString(R.string.dialog_cancel);

                View dialogView = DialogFactory.createListDialogView(c, title, negative);
                final AppDialog dialog = new AppDialog(c, "selectExperimentGroup");
                dialog.setDialogView(dialogView);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                List<String> groups = new ArrayList<>();
                groups.add("none");
                groups.add("A");
                groups.add("B");
                groups.add("C");
                groups.add("D");

                // Position of the saved group: for example B gives 2, and any value outside none
                // and A to D gives -1.
                int countryIndex = groups.indexOf(AppSettings.getExperimentGroup(c));
                CaptionListAdapter adapter = new CaptionListAdapter(c, groups, countryIndex);
                ListView lv = (ListView) dialogView.findViewById(R.id.dialog_lv);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new ExperimentGroupItemClickListener(c, groups, dialog));

                TextView negativeBtn = (TextView) dialogView.findViewById(R.id.dialog_negative_tv);
                negativeBtn.setOnClickListener(new ExperimentGroupDismissListener(dialog));

                dialog.show();
            }
        });

        /**
         * Version Number
         */
        final TextView v = (TextView) view.findViewById(R.id.fragment_settings_version_number_tv);
        v.setText("v 2.65");
        // The tag holds the toggle state read on each tap. It starts true, so the first tap
        // computes false and keeps the version text; the second tap shows the troubleshooting ID.
        v.setTag(true);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unboxes the tag, so the tag must stay a non-null Boolean; the stored value is
                // flipped on every tap.
                boolean shouldShowTroubleshooting = !(boolean) view.getTag();
                String text = shouldShowTroubleshooting ?
                        "Troubleshooting ID: " + AppSettings.getTroubleshootingId(context) :
                        "v 2.65";
                v.setText(text);
                view.setTag(shouldShowTroubleshooting);
            }
        });

        // 滾動事件
        TvScrollView.OnScrollListener scrollListener = new TvScrollView.OnScrollListener() {
            // Relays each scroll callback to onScrollListener. The null check runs on every call,
            // so the listener can be set or cleared at any time after the view is built.
            @Override
            public void onScrollStart() {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStart();
                }
            }

            @Override
            public void onScrolled(int distanceY) {
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(distanceY);
                }
            }

            @Override
            public void onScrollEnd() {
                if (onScrollListener != null) {
                    onScrollListener.onScrollEnd();
                }
            }
        };
        // Without this registration, no scroll callbacks reach onScrollListener.
        mScrollView.setOnScrollListener(scrollListener);

        return view;
    }

    /**
     * Records the count and, while the fragment is added, shows it: 0 hides the badge, and any
     * other value, such as 3, is shown as 3. When the fragment is not added only badgeCount
     * changes, and onCreateView applies it later.
     */
    public final void updatePushCenterBadge(int count) {
        badgeCount = count;
        if (isAdded()) {
            if (count == 0) {
                mPushCenterBadgeTextView.setVisibility(View.GONE);
            }
            else {
                mPushCenterBadgeTextView.setText(String.valueOf(count));
                mPushCenterBadgeTextView.setVisibility(View.VISIBLE);
            }
        }
    }

}
