/*
 * Builds the app's dialogs and returns them without showing them. Each factory inflates a layout,
 * most of them through the shared builders createBasicDialogView, createEditTextDialogView and
 * createListDialogView. It then wraps the view in a BaseAlertDialog, BaseDialog or
 * TransparentDialog, built with a name string, and attaches button, row, cancel and dismiss
 * listeners for the caller to show. Texts come from string resources, sometimes replaced by cached
 * or stored settings when those values are non-empty. The web-view dialogs share setupWebView,
 * which configures the WebView, runs a simulated progress bar and passes links through
 * PreferenceStore.handleUrl. Several factories hand one mutable array to two listeners, so a click
 * and a later dismiss hold the same state.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import adapter.MultipleChoiceAdapter;
import adapter.SingleChoiceAdapter;

import app.core.BaseFragment;
import app.core.ChannelItem;
import app.core.PreferenceStore;
import app.core.TvList;
import app.draritra.vlive.onboarding.MiscTaskRunnable;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;
import app.startup.LeaveCommentTask;

import oblanex.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import live.free.tv.MainPage;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.player.VideoNotFoundCallback;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import player.handlers.PlayerSetupRunnable;

import app.dispatch.AvatarSaveTask;

/**
 * Holds only static factories and no fields, so each call builds fresh views, dialogs and
 * listeners.
 */
public final class DialogHelper {

   /**
    * Delegates to createBasicDialogView with content2 set to null, so the second content view is
    * handed a null text.
    */
   public static View inflateBasicDialog(Context context, String title, CharSequence content, String positive, String negative) {

      return createBasicDialogView(context, title, content, null, positive, negative);
   }

   /**
    * Inflates dialog_basic with a null parent and fills each of the five text views on its own. A
    * view missing from the layout is skipped by its null check instead of throwing. What to do
    * with a null or empty string is left to TvUtils.setTextOrHide. Callers look the buttons up
    * again by id afterwards to attach listeners.
    */
   public static View createBasicDialogView(Context context, String title, CharSequence content, String content2, String positive, String negative) {

      final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_basic, null);
      TextView titleText = dialogView.findViewById(R.id.dialog_title_tv);
      TextView contentText = dialogView.findViewById(R.id.dialog_content_tv);
      TextView content2Text = dialogView.findViewById(R.id.dialog_content2_tv);
      TextView oButton = dialogView.findViewById(R.id.dialog_positive_tv);
      TextView nButton = dialogView.findViewById(R.id.dialog_negative_tv);

      if (titleText != null) {
         TvUtils.setTextOrHide(titleText, title);
      }

      if (contentText != null) {
         TvUtils.setTextOrHide(contentText, content);
      }

      if (content2Text != null) {
         TvUtils.setTextOrHide(content2Text, content2);
      }

      if (oButton != null) {
         TvUtils.setTextOrHide(oButton, positive);
      }

      if (nButton != null) {
         TvUtils.setTextOrHide(nButton, negative);
      }

      return dialogView;
   }

   /**
    * Same pattern as the basic builder, for dialog_edittext. The field is prefilled only when
    * defaultText is neither null nor empty, and only then is the MiscTaskRunnable posted. Posting
    * defers it to a later pass of the UI queue, after the text has been set. A null hint leaves
    * the layout's own hint in place.
    */
   public static View createEditTextDialogView(Context context, String title, String message, String defaultText, String hint, String positive) {

      final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edittext, null);
      TextView titleText = dialogView.findViewById(R.id.dialog_title_tv);
      TextView contentText = dialogView.findViewById(R.id.dialog_content_tv);
      EditText editText = dialogView.findViewById(R.id.dialog_et);
      TextView oButton = dialogView.findViewById(R.id.dialog_positive_tv);

      if (titleText != null) {
         TvUtils.setTextOrHide(titleText, title);
      }

      if (contentText != null) {
         TvUtils.setTextOrHide(contentText, message);
      }

      if (editText != null) {
         if (defaultText != null && !defaultText.equals("")) {
            editText.setText(defaultText);
            editText.post(new MiscTaskRunnable(editText, 7));
         }

         if (hint != null) {
            editText.setHint(hint);
         }
      }

      if (oButton != null) {
         TvUtils.setTextOrHide(oButton, positive);
      }

      return dialogView;
   }

   /**
    * Builds the list-dialog frame: a title, a ListView with id dialog_lv that callers fill with an
    * adapter, and one button. buttonText must be non-null, because equals is called on it before
    * it is shown.
    */
   public static View createListDialogView(Context context, String title, String buttonText) {

      final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_listview, null);
      TextView titleText = dialogView.findViewById(R.id.dialog_title_tv);
      TextView oButton = dialogView.findViewById(R.id.dialog_positive_tv);

      if (titleText != null) {
         TvUtils.setTextOrHide(titleText, title);
      }

      if (oButton != null) {
         // A cancel button is drawn as plain colored text without background
         if (buttonText.equals(context.getString(R.string.dialog_button_cancel))) {
            oButton.setTextColor(context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.dialogButtonColor, context)));
            oButton.setBackgroundResource(0);
         }
         // The text is set after the styling for every label. The prefecture dialog passes the yes
         // label, so it does not match the cancel string and keeps the layout's default button
         // look.
         TvUtils.setTextOrHide(oButton, buttonText);
      }

      return dialogView;
   }

   /**
    * Login-code failure notice. Message and button text are read under sendCodeFailure from the
    * cached strings, and an empty result falls back to the bundled resource, so getCachedString
    * must return non-null. No title and no negative label are passed. setCancelable(false) stops
    * back presses from closing it, which leaves the positive button, with
    * DialogDismissClickListener code 2, as the only control wired here.
    */
   public static BaseAlertDialog createVerificationFailDialog(FragmentActivity context, final String source) {

      // Each lookup names a group and a key; message and positiveMessage fall back independently,
      // so a cache holding only one of them still gets the other from resources.
      String message = AppUtils.getCachedString(context, "sendCodeFailure", "message");
      if(message.isEmpty()) {
         message = context.getString(R.string.login_code_failure_message);
      }

      String positive_message = AppUtils.getCachedString(context, "sendCodeFailure", "positiveMessage");
      if(positive_message.isEmpty()) {
         positive_message = context.getString(R.string.login_code_failure_positive_message);
      }

      final View dialogView = createBasicDialogView(context, null, message, null, positive_message, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "verificationFail", source);
      dialog.setupContentView(dialogView);
      dialog.setCancelable(false);

      TextView closeBtn = dialogView.findViewById(R.id.dialog_positive_tv);
      closeBtn.setOnClickListener(new DialogDismissClickListener(dialog, 2));

      return dialog;
   }

   /**
    * Same structure as createVerificationFailDialog, but it reads the sendEmailFailure entries and
    * gives the button a DialogButtonClickListener with code 1.
    */
   public static BaseAlertDialog createEmailFailDialog(FragmentActivity context, final String source) {

      String message = AppUtils.getCachedString(context, "sendEmailFailure", "message");
      if(message.isEmpty()) {
         message = context.getString(R.string.login_email_failure_message);
      }

      String positive_message = AppUtils.getCachedString(context, "sendEmailFailure", "positiveMessage");
      if(positive_message.isEmpty()) {
         positive_message = context.getString(R.string.login_email_failure_positive_message);
      }

      final View dialogView = createBasicDialogView(context, null, message, null, positive_message, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "emailFail", source);
      dialog.setupContentView(dialogView);
      dialog.setCancelable(false);

      TextView closeBtn = dialogView.findViewById(R.id.dialog_positive_tv);
      closeBtn.setOnClickListener(new DialogButtonClickListener(dialog, 1));

      return dialog;
   }

   /**
    * Success notice after login verification. Title, message and button text each come from the
    * cached success entries and fall back one by one, so a cache holding only a title still shows
    * the bundled message. The action goes to the OK button's listener together with the dialog.
    * Because the dialog is not cancelable, that button is the only wired path to the action.
    */
   public static BaseAlertDialog createVerificationSuccessDialog(final Context context, final String source, final Runnable action) {

      String title = AppUtils.getCachedString(context, "success", "title");
      if(title.isEmpty()) {
         title = context.getString(R.string.login_success_title);
      }

      String message = AppUtils.getCachedString(context, "success", "message");
      if(message.isEmpty()) {
         message = context.getString(R.string.login_success_message);
      }

      String positiveMessage = AppUtils.getCachedString(context, "success", "positiveMessage");
      if(positiveMessage.isEmpty()) {
         positiveMessage = context.getString(R.string.login_success_positive_message);
      }

      final View dialogView = createBasicDialogView(context, title, message, null, positiveMessage, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "verificationSuccess", source);
      dialog.setupContentView(dialogView);
      dialog.setCancelable(false);

      TextView okBtn = dialogView.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new app.draritra.vlive.ui.ActionClickListener2(dialog, action));

      return dialog;
   }


   /**
    * Theme picker. Settings2.getThemeId is used directly as the preselected row, so items must be
    * ordered so that a theme id equals its position; for example, theme 2 highlights items.get(2).
    * Row clicks go to DialogItemClickListener with the same items list, the fragment to notify and
    * the dialog.
    */
   public static BaseAlertDialog createSelectThemeDialog(FragmentActivity context, ArrayList<Pair<String, String>> items, final BaseFragment callback) {

      final View dialogView = createListDialogView(context, context.getString(R.string.dialog_select_theme_title), context.getString(R.string.dialog_button_cancel));
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "selectTheme");
      dialog.setupContentView(dialogView);

      int theme = Settings2.getThemeId(context);
      SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, items, theme);
      ListView listView = dialogView.findViewById(R.id.dialog_lv);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new DialogItemClickListener(context, callback, items, dialog));

      TextView okBtn = dialogView.findViewById(R.id.dialog_positive_tv);
      // The cancel-labelled button gets DialogCloseClickListener with code 2; a row click is
      // handled separately by the item listener above.
      okBtn.setOnClickListener(new DialogCloseClickListener(dialog, 2));

      return dialog;
   }

   /**
    * Multi-select prefecture picker. isChecked is sized from ENPrefectureMap but filled with
    * positions from both prefectureList and ENPrefectureMap, so the two lists must hold the same
    * prefectures at the same positions. checkedCount is a one-element array, so any code holding
    * the reference can change the count. The same array references go to the adapter, the row
    * listener and the confirm listener.
    */
   public static BaseAlertDialog createSelectPrefectureDialog(final FragmentActivity context, final List<Pair<String, String>> prefectureList, List<String> ENPrefectureMap, final BaseFragment callback) {
      final View dialogView = createListDialogView(context, context.getString(R.string.select_prefecture_btn_title), context.getString(R.string.dialog_button_yes));
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "selectPrefecture");
      dialog.setupContentView(dialogView);

      // Runs when the dialog is cancelled, for instance by a back press, with the context and code
      // 0.
      dialog.setOnCancelListener(new MultiCancelListener(context, 0));

      List<String> prefectures = Settings2.getUserPrefectureCodes(context);

      final boolean[] isChecked = new boolean[ENPrefectureMap.size()];
      final int[] checkedCount = {0};
      // With no saved codes, the preselection is rebuilt from the text the fragment currently
      // shows. Only a VectorPagerFragment offers that text, so any other callback starts with
      // nothing checked and a count of 0.
      if(prefectures == null) {

         if (callback instanceof VectorPagerFragment) {
            VectorPagerFragment fragment = (VectorPagerFragment) callback;
            String locationStr = "";
            // The isAdded check avoids reading prefectureText from a fragment that is not
            // attached; such a fragment leaves the string empty and skips the preselection.
            if(fragment.isAdded()) {
               locationStr = fragment.prefectureText.getText().toString();
            }
            if (!locationStr.equals("")) {
               // Splits on any run of commas and spaces, so "Tokyo, Osaka" becomes ["Tokyo",
               // "Osaka"] and a trailing ", " adds no empty name.
               String[] locations = locationStr.split("[, ]+");
               int length = locations.length;
               for(int i = 0; i < length; i ++)
               {
                  String location = locations[i];
                  // Each name is matched as Pair(name, "item"), and Pair.equals compares both
                  // halves, so only rows whose second value is "item" can match. Unknown names are
                  // skipped without being counted.
                  int index = prefectureList.indexOf(Pair.create(location, "item"));
                  if (index >= 0) {
                     isChecked[index] = true;
                     checkedCount[0] ++;
                  }
               }
            }
         }
      }
      else {
         // Saved codes are English names looked up in ENPrefectureMap; the index found then marks
         // the same row of prefectureList as checked.
         for (String ENName : prefectures) {
            int index = ENPrefectureMap.indexOf(ENName);
            isChecked[index] = true;
            checkedCount[0] ++;
         }
      }

      // The adapter is built after the checks are filled, so the rows start with the preselection
      // computed above.
      MultipleChoiceAdapter adapter = new MultipleChoiceAdapter(context, prefectureList, isChecked);
      ListView listView = dialogView.findViewById(R.id.dialog_lv);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new PrefectureClickListener(prefectureList, checkedCount, context, isChecked));

      TextView okBtn = dialogView.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new PrefectureConfirmListener(isChecked, ENPrefectureMap, prefectureList, callback, context, dialog));

      return dialog;
   }

   /**
    * Photo-upload failure with a message and an OK button only. The title is null, so
    * inflateBasicDialog passes null for both the title and the second content line.
    */
   public static BaseAlertDialog createUploadPhotoFailedDialog(Context context) {
      String title = null;
      String message = context.getString(R.string.tweet_post_upload_photo_failed);
      String buttonText = context.getString(R.string.dialog_button_ok);

      View view = inflateBasicDialog(context, title, message, buttonText, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "uploadPhotoFailed");
      dialog.setupContentView(view);

      TextView okBtn = view.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new MultiDialogCancelListener(dialog, 0));

      return dialog;
   }

   /**
    * The positive button passes the VideoNotFoundCallback to RunnableClickListener together with
    * the dialog. The negative button, labelled cancel, gets DialogCloseClickListener.
    */
   public static BaseAlertDialog createVideoNotFoundDialog(Context context, VideoNotFoundCallback callback) {
      String title = context.getString(R.string.dialog_video_not_found_title);
      String message = context.getString(R.string.dialog_video_not_found_message);
      String positiveText = context.getString(R.string.dialog_video_not_found_positive);
      String negativeText = context.getString(R.string.dialog_button_cancel);

      View view = inflateBasicDialog(context, title, message, positiveText, negativeText);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "videoNotFound");
      dialog.setupContentView(view);

      TextView positiveBtn = view.findViewById(R.id.dialog_positive_tv);
      positiveBtn.setOnClickListener(new RunnableClickListener(dialog, callback, 0));

      TextView cancelBtn = view.findViewById(R.id.dialog_negative_tv);
      cancelBtn.setOnClickListener(new DialogCloseClickListener(dialog, 0));

      return dialog;
   }

   /**
    * Developer field for the developOnDay setting. It is prefilled with the stored value, or with
    * the text "(unset)" when nothing is stored, because createEditTextDialogView fills any
    * non-empty default. The number input type is applied after that text is set, so it affects the
    * keyboard used for later typing.
    */
   public static BaseAlertDialog createChangeOnDayDialog(final FragmentActivity context, final BaseFragment fragment) {

      String defaultText = SettingsStore.getString(context, "developOnDay", "(unset)");
      final View dialogView = createEditTextDialogView(context, "Change On Day", null, defaultText, null, context.getString(R.string.dialog_button_ok));
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "changeOnDay");
      dialog.setupContentView(dialogView);

      final EditText editText = dialogView.findViewById(R.id.dialog_et);
      TextView b = dialogView.findViewById(R.id.dialog_positive_tv);
      editText.setInputType(InputType.TYPE_CLASS_NUMBER);
      b.setOnClickListener(new OnDayClickListener(editText, context, fragment, dialog));

      return dialog;
   }

   /**
    * Same as createChangeOnDayDialog, but for developAppVersion, with MultiActionClickListener on
    * OK instead of OnDayClickListener.
    */
   public static BaseAlertDialog createChangeAppVersionDialog(final FragmentActivity context, final BaseFragment fragment) {

      String defaultText = SettingsStore.getString(context, "developAppVersion", "(unset)");
      final View dialogView = createEditTextDialogView(context, "Change App Version", null, defaultText, null, context.getString(R.string.dialog_button_ok));
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "changeAppVersion");
      dialog.setupContentView(dialogView);

      final EditText editText = dialogView.findViewById(R.id.dialog_et);
      TextView b = dialogView.findViewById(R.id.dialog_positive_tv);
      editText.setInputType(InputType.TYPE_CLASS_NUMBER);
      b.setOnClickListener(new MultiActionClickListener(editText, context, fragment, dialog));

      return dialog;
   }

   /**
    * Developer picker with three fixed choices. The stored developApiVersion, defaulting to prod,
    * is turned into a row by indexOf on Pair(value, "item").
    */
   public static BaseAlertDialog createSelectApiVersionDialog(FragmentActivity context, BaseFragment callback) {

      final View dialogView = createListDialogView(context, "Select Api Version", context.getString(R.string.dialog_button_cancel));
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "selectApiVersion");
      dialog.setupContentView(dialogView);

      ArrayList<Pair<String,String>> items = new ArrayList<>();
      items.add(Pair.create("internal", "item"));
      items.add(Pair.create("staging", "item"));
      items.add(Pair.create("prod", "item"));
      String defaultText = SettingsStore.getString(context, "developApiVersion", "prod");
      // A stored value that is not internal, staging or prod gives -1, which is passed to the
      // adapter as the selection; "staging" gives 1.
      int defaultSelected = items.indexOf(Pair.create(defaultText, "item"));

      SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, items, defaultSelected);
      ListView listView = dialogView.findViewById(R.id.dialog_lv);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new ApiVersionClickListener(context, callback, items, dialog));

      TextView okBtn = dialogView.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new MultiDialogCancelListener(dialog, 2));

      return dialog;
   }

   /**
    * Developer picker for developGroup with thirteen fixed rows. "(unset)" comes first, so the
    * default maps to row 0, GroupId.1 to GroupId.8 take rows 1 to 8, and a stored "Ad.B" maps to
    * row 10.
    */
   public static BaseAlertDialog createSelectGroupDialog(FragmentActivity context, BaseFragment callback) {

      final View dialogView = createListDialogView(context, "Select Group", context.getString(R.string.dialog_button_cancel));
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "selectGroup");
      dialog.setupContentView(dialogView);

      ArrayList<Pair<String,String>> items = new ArrayList<>();
      items.add(Pair.create("(unset)", "item"));
      items.add(Pair.create("GroupId.1", "item"));
      items.add(Pair.create("GroupId.2", "item"));
      items.add(Pair.create("GroupId.3", "item"));
      items.add(Pair.create("GroupId.4", "item"));
      items.add(Pair.create("GroupId.5", "item"));
      items.add(Pair.create("GroupId.6", "item"));
      items.add(Pair.create("GroupId.7", "item"));
      items.add(Pair.create("GroupId.8", "item"));
      items.add(Pair.create("Ad.A", "item"));
      items.add(Pair.create("Ad.B", "item"));
      items.add(Pair.create("Ad.C", "item"));
      items.add(Pair.create("Ad.D", "item"));


      String defaultText = SettingsStore.getString(context, "developGroup", "(unset)");
      // Same lookup as the api-version picker; a stored value outside these rows gives -1.
      int defaultSelected = items.indexOf(Pair.create(defaultText, "item"));

      SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, items, defaultSelected);
      ListView listView = dialogView.findViewById(R.id.dialog_lv);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new DevelopGroupClickListener(context, callback, items, dialog));

      TextView okBtn = dialogView.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new DialogCancelClickListener(dialog, 2));

      return dialog;
   }


   /**
    * Developer picker for developUserMode. The rows are (unset), basic, coming and advanced, so a
    * stored "coming" preselects row 2 and a missing value preselects row 0.
    */
   public static BaseAlertDialog createSelectUserModeDialog(FragmentActivity context, BaseFragment callback) {

      final View dialogView = createListDialogView(context, "Select User Mode", context.getString(R.string.dialog_button_cancel));
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "selectUserMode");
      dialog.setupContentView(dialogView);

      ArrayList<Pair<String,String>> items = new ArrayList<>();
      items.add(Pair.create("(unset)", "item"));
      items.add(Pair.create("basic", "item"));
      items.add(Pair.create("coming", "item"));
      items.add(Pair.create("advanced", "item"));


      String defaultText = SettingsStore.getString(context, "developUserMode", "(unset)");
      int defaultSelected = items.indexOf(Pair.create(defaultText, "item"));

      SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, items, defaultSelected);
      ListView listView = dialogView.findViewById(R.id.dialog_lv);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new UserModeItemClickListener(context, callback, items, dialog));

      TextView okBtn = dialogView.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new DialogButtonClickListener(dialog, 0));

      return dialog;
   }

   /**
    * Country picker. items supplies the row labels and countries the codes, at the same positions.
    */
   public static BaseAlertDialog createSelectCountryDialog(FragmentActivity context, ArrayList<Pair<String,String>> items, ArrayList<String> countries, final BaseFragment callback) {

      final View dialogView = createListDialogView(context, context.getString(R.string.dialog_select_country_title), context.getString(R.string.dialog_button_cancel));
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "selectCountry");
      dialog.setupContentView(dialogView);

      String countryCode = Settings2.getChannelCountry(context);
      // The current channel country's position in countries selects the row, so a code not in the
      // list gives -1; the row listener receives both lists, the callback and the dialog.
      int index = countries.indexOf(countryCode);
      SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, items, index);
      ListView listView = dialogView.findViewById(R.id.dialog_lv);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new CountrySelectListener(countries, callback, context, items, dialog));

      TextView okBtn = dialogView.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new MultiDialogCancelListener(dialog, 1));

      return dialog;
   }

   /**
    * Builds the feedback page URL and opens it in the generic web-view dialog with source
    * googleReport. Four query values are appended in order: the unique UUID, the value of
    * versionCode as text, the OS version such as "Android 34" taken from SDK_INT, and Build.MODEL.
    */
   public static BaseDialog createFeedbackWebViewDialog(Context context) {

      String deviceId = Settings2.getUniqueUuid(context);
      int versionCode = 1137;
      String OSVersion = "Android " + Build.VERSION.SDK_INT;
      String deviceModel = Build.MODEL;

      String url = "https://web.videohub.example/us/in-app-feedback?";
      url = TvUtils.appendQueryParam(url, "uuid", deviceId);
      url = TvUtils.appendQueryParam(url, "appVer",  String.valueOf(versionCode));
      url = TvUtils.appendQueryParam(url, "OSVersion",  OSVersion);
      url = TvUtils.appendQueryParam(url, "deviceModel",  deviceModel);

      // The feedback label is passed as the title, so createWebViewDialog runs it through
      // Html.fromHtml.
      return createWebViewDialog(context, context.getString(R.string.dialog_feedback_or_faq_feedback), url, "googleReport");
   }


   /**
    * FAQ page in its own layout, dialog_webview_faq, with a report row and a close icon and no
    * title handling here. setupWebView sets the content view and starts loading. Unlike
    * createWebViewDialog, this method keeps the cancel listener that setupWebView installed.
    */
   public static BaseDialog createFaqWebViewDialog(Context context) {

      final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_webview_faq, null);
      BaseDialog dialog = new BaseDialog(context, "faq");

      String faqUrl = "https://www.videohub.example/faq?nobanner";
      setupWebView(context, dialog, dialogView, faqUrl);

      dialogView.findViewById(R.id.report_rl).setOnClickListener(new app.fennetia.sdk.settings.SettingsClickHandler(2, dialog, context));
      dialogView.findViewById(R.id.dialog_webview_close_iv).setOnClickListener(new CancelClickListener(dialog, 0));

      return dialog;
   }


   /**
    * Generic full-screen web-page dialog. setupWebView configures the window and starts loading
    * first. The title view is filled afterwards: null becomes an empty string, and any other value
    * is parsed by Html.fromHtml, so inline markup such as <b> renders as styling.
    */
   public static BaseDialog createWebViewDialog(final Context context, String title, String url, String source) {
      final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_webview, null);
      BaseDialog dialog = new BaseDialog(context, source);
      setupWebView(context, dialog, dialogView, url);

      TextView titleText = dialogView.findViewById(R.id.dialog_webview_title_tv);
      if (title == null) {
         TvUtils.setTextOrHide(titleText, "");
      } else {
         TvUtils.setTextOrHide(titleText,  Html.fromHtml(title));
      }

      ImageView closeBtn = dialogView.findViewById(R.id.dialog_webview_close_iv);
      closeBtn.setOnClickListener(new app.draritra.vlive.onboarding.ShortcutClickListener(dialog, 6));

      // The show listener receives only the context; it runs each time the dialog is shown.
      dialog.setOnShowListener(new DialogShowListener(context));
      // A Dialog holds one cancel listener, so this call replaces the MultiCancelListener that
      // setupWebView registered; only WebViewCancelListener2, which gets the whole dialog view,
      // runs on cancel.
      dialog.setOnCancelListener(new WebViewCancelListener2(context, dialogView));
      return dialog;
   }


   /**
    * Shared by both web-view dialogs. It puts dialogView into the dialog as a full-screen window
    * without a title and configures the WebView with id dialog_webview_wv. It animates
    * dialog_webview_loading_pb while pages load and calls loadUrl last, so every setting and
    * client is in place before the first request. The dialog is not shown here.
    */
   public static void setupWebView(Context context, Dialog dialog, View dialogView, String url) {

      final WebView webView = dialogView.findViewById(R.id.dialog_webview_wv);
      final ProgressBar loadingBar = dialogView.findViewById(R.id.dialog_webview_loading_pb);

      // requestWindowFeature must come before setContentView, because Android rejects feature
      // requests once content has been added to the window.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(dialogView);

      // MATCH_PARENT in both directions makes the dialog window fill the screen instead of
      // wrapping the inflated view.
      dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.MATCH_PARENT);
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

      // Registered before the client is set; a caller may replace it afterwards, as
      // createWebViewDialog does.
      dialog.setOnCancelListener(new MultiCancelListener(webView, 1));

      // Third-party cookie acceptance is a per-WebView switch, so this affects only this dialog's
      // view.
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

      // JavaScript and DOM storage are enabled for the loaded page. Wide viewport with overview
      // mode lays the page out at its declared width and zooms out to fit. Pinch zoom stays
      // available without the on-screen zoom buttons.
      WebSettings settings = webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setLoadWithOverviewMode(true);
      settings.setUseWideViewPort(true);
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(true);
      settings.setDisplayZoomControls(false);
      settings.setDefaultTextEncodingName("UTF-8");
      settings.setDomStorageEnabled(true);
      settings.setDatabaseEnabled(true);
      // Together with clearCache(true) below, LOAD_NO_CACHE makes each opening fetch the page from
      // the network instead of a stored copy.
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      // Pages loaded from file URLs may not read other files or other origins.
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
      // Media on the page may start playing without a tap.
      settings.setMediaPlaybackRequiresUserGesture(false);
      settings.setPluginState(WebSettings.PluginState.ON);

      webView.setInitialScale(1);
      webView.clearHistory();
      webView.clearCache(true);
      webView.setVerticalScrollBarEnabled(false); //Set webView vertical scrollbar isn't visible
      webView.setHorizontalScrollBarEnabled(false); //Set webView horizontal scrollbar isn't visible

      webView.setPadding(0, 0, 0, 0);

      // With a WebChromeClient present, JavaScript alert calls get the default dialog handling;
      // without one, the WebView ignores them.
      webView.setWebChromeClient(new WebChromeClient());

      // Simulated loading progress: quick steps up to 85, then a slow creep until 90
      final Runnable progressRunnable = new Runnable() {
         // progress lives in the Runnable object rather than per page, so a later onPageStarted
         // resumes from the value the previous load left instead of from 0.
         int progress = 0;

         @Override
         public void run() {
            // The current value is drawn first and the next one computed afterwards, so each run
            // shows what the previous run computed. Example: starting from 0, steps of 2, 3 and 1
            // draw 0, 2 and 5 and leave 6 for the next run.
            loadingBar.setProgress(progress);
            Random random = new Random();
            // The step is 1 to 3 inclusive. While the sum stays at or below 85, the runnable
            // reposts every 100 ms and averages 2 per tick, so it takes roughly forty ticks, about
            // four seconds, to reach the low eighties.
            int step = random.nextInt(3) + 1;
            if (progress + step <= 85) {
               progress += step;
               loadingBar.postDelayed(this, 100);
            } else {
               // Slow phase: once a step would pass 85, the runnable reposts every second and adds
               // 1 only when step came out as 2, one chance in three. At 90 one more increment is
               // still allowed, so the chain ends only after drawing 91. The bar then stays put
               // until onPageFinished.
               if (progress <= 90) {
                  if (step % 2 == 0) {
                     progress += 1;
                  }
                  loadingBar.postDelayed(this, 1000);
               }
            }
         }
      };

      // The client subclasses PreferenceStore and is built with the context; the page callbacks
      // call super first, so its own handling still runs.
      webView.setWebViewClient(new PreferenceStore(context) {
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL that PreferenceStore.handleUrl claims closes the dialog through cancel, which
            // also fires the cancel listener. It returns true so the WebView does not load that
            // URL; any other URL returns false and loads in place.
            boolean result = PreferenceStore.handleUrl(context, url);
            if (result) {
               dialog.cancel();
               return true;
            }
            return false;
         }

         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Alpha is reset to 1 because onPageFinished fades the bar to 0. removeCallbacks
            // before post keeps a single progress chain running when several page starts, such as
            // redirects, arrive before a finish.
            super.onPageStarted(view, url, favicon);
            loadingBar.setAlpha(1f);
            loadingBar.setVisibility(View.VISIBLE);
            loadingBar.removeCallbacks(progressRunnable);
            loadingBar.post(progressRunnable);
         }

         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The chain is stopped before the bar is set to 100, so a pending run cannot overwrite
            // it; the bar is then faded by TvUtils.fadeView from alpha 1 to 0 over 500 ms.
            loadingBar.removeCallbacks(progressRunnable);
            loadingBar.setProgress(100);
            TvUtils.fadeView(loadingBar, 500L, 1f, 0f);
         }
      });

      webView.loadUrl(url);
   }


   /**
    * Comment-rules notice with a smaller, left-aligned title and left-aligned content. An empty
    * string, not null, is passed as the negative label, and how that shows is left to
    * setTextOrHide. The action is not on the button: it goes to RunnableCancelListener3 and is
    * tied to cancellation, such as a back press. The button itself gets DialogCloseClickListener.
    */
   public static BaseAlertDialog createCommentRulesDialog(Context context, final Runnable action) {

      String title = context.getString(R.string.dialog_comment_rules_title);
      String message = context.getString(R.string.dialog_comment_rules_content);
      String buttonText = context.getString(R.string.dialog_comment_rules_positive);
      String none = "";

      final View dialogView = createBasicDialogView(context, title, message, null, buttonText, none);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "commentRules");
      dialog.setupContentView(dialogView);

      // Replaces the window background with a transparent drawable, leaving only what the inflated
      // layout draws.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setOnCancelListener(new RunnableCancelListener3(action));

      TextView titleText = dialogView.findViewById(R.id.dialog_title_tv);
      // The one-argument setTextSize takes scaled pixels, so the title becomes 16 sp.
      titleText.setTextSize(16);
      titleText.setGravity(Gravity.LEFT);

      TextView content = dialogView.findViewById(R.id.dialog_content_tv);
      content.setGravity(Gravity.LEFT);

      TextView nButton = dialogView.findViewById(R.id.dialog_positive_tv);
      nButton.setOnClickListener(new DialogCloseClickListener(dialog, 0));

      return dialog;
   }


   /**
    * Generic load-failure notice with no title; the OK button gets DialogCancelClickListener with
    * code 3.
    */
   public static BaseAlertDialog createServerErrorDialog(Context context) {
      String title = null;
      String message = context.getString(R.string.error_load_failed);
      String buttonText = context.getString(R.string.dialog_button_ok);

      View view = inflateBasicDialog(context, title, message, buttonText, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "serverError");
      dialog.setupContentView(view);

      TextView okBtn = view.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new DialogCancelClickListener(dialog, 3));

      return dialog;
   }


   /**
    * No-connection notice. The settings-labelled positive button goes to RoomClickListener with
    * code 2, the dialog and the context. The negative button, labelled cancel, goes to
    * DialogCancelClickListener with code 0.
    */
   public static BaseAlertDialog createNetworkErrorDialog(Context context) {
      String title = null;
      String message = context.getString(R.string.error_no_connection);
      String positiveText = context.getString(R.string.dialog_button_settings);
      String negativeText = context.getString(R.string.dialog_button_cancel);

      View view = inflateBasicDialog(context, title, message, positiveText, negativeText);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "networkError");
      dialog.setupContentView(view);

      TextView settingsBtn = view.findViewById(R.id.dialog_positive_tv);
      settingsBtn.setOnClickListener(new app.draritra.vlive.ui.live.RoomClickListener(2, dialog, context));

      TextView okBtn = view.findViewById(R.id.dialog_negative_tv);
      okBtn.setOnClickListener(new DialogCancelClickListener(dialog, 0));

      return dialog;
   }

   /**
    * Title, message and OK for trying to unlock without enough points; the button gets
    * DialogDismissClickListener with code 1.
    */
   public static BaseAlertDialog createNotEnoughPointsDialog(Context context) {
      String title = context.getString(R.string.dialog_not_enough_point_to_unlock_title);
      String message = context.getString(R.string.dialog_not_enough_point_to_unlock_content);
      String buttonText = context.getString(R.string.dialog_button_ok);

      View view = inflateBasicDialog(context, title, message, buttonText, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "notEnoughPointsToUnlock");
      dialog.setupContentView(view);

      TextView okBtn = view.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new DialogDismissClickListener(dialog, 1));

      return dialog;
   }

   /**
    * Channel-not-found notice with a single resource-labelled button handled by
    * DialogCancelClickListener3 with code 2.
    */
   public static BaseAlertDialog createChannelNotFoundDialog(Context context) {
      String title = context.getString(R.string.dialog_channel_not_found_title);
      String message = context.getString(R.string.dialog_channel_not_found_message);
      String positive = context.getString(R.string.dialog_channel_not_found_positive);

      View view = inflateBasicDialog(context, title, message, positive, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "channelNotFound");
      dialog.setupContentView(view);

      TextView okBtn = view.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new DialogCancelClickListener3(dialog, 2));

      return dialog;
   }


   /**
    * Asks for photo permission with one wired button. The negative label is an empty string rather
    * than null, and no listener is attached to the negative view. The positive button's
    * ButtonClickListener gets code 2, the dialog and the FragmentActivity.
    */
   public static BaseAlertDialog createEnablePhotoPermissionDialog(final FragmentActivity context) {
      String title = context.getString(R.string.dialog_enable_photo_permission_title);
      String message = context.getString(R.string.dialog_enable_photo_permission_content);
      String positiveText = context.getString(R.string.dialog_enable_photo_permission_positive);
      String negativeText = "";

      View view = inflateBasicDialog(context, title, message, positiveText, negativeText);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "enablePhotoPermission");
      dialog.setupContentView(view);

      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      TextView settingsBtn = view.findViewById(R.id.dialog_positive_tv);
      settingsBtn.setOnClickListener(new app.draritra.vlive.ui.ButtonClickListener(2, dialog, context));

      return dialog;
   }

   /**
    * Zip-code editor. The field is prefilled with the saved zip code when that code is non-empty
    * and accepts numeric input of at most five characters. The OK text takes the themed button
    * color only at exactly five characters: typing 9021 keeps it gray70, the fifth digit switches
    * it, and deleting one switches it back.
    */
   public static BaseAlertDialog createEditZipCodeDialog(final Context context) {
      String title = context.getString(R.string.dialog_edit_zip_code_title);
      String defaultText = Settings2.getUserZipCode(context);
      String hint = context.getString(R.string.enter_zip_code_example);
      String buttonText = context.getString(R.string.dialog_button_ok);

      final View dialogView = createEditTextDialogView(context, title, "", defaultText, hint, buttonText);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "editZipCode");
      dialog.setupContentView(dialogView);
      // A cancellation, for instance by a back press, goes to ZipCodeCancelListener with the
      // context and code 1.
      dialog.setOnCancelListener(new app.draritra.vlive.ui.dialogs.ZipCodeCancelListener(context, 1));

      final EditText editText = dialogView.findViewById(R.id.dialog_et);
      final TextView positiveView = dialogView.findViewById(R.id.dialog_positive_tv);
      final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

      editText.setInputType(InputType.TYPE_CLASS_NUMBER);
      // LengthFilter rejects characters beyond the fifth as they are typed or pasted.
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
      editText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The length is read from the field itself, which matches s here; exactly five picks
            // the theme color resolved from dialogButtonColor, and any other length picks gray70.
            int textLength = editText.getText().length();
            if (textLength == 5) {
               positiveView.setTextColor(context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.dialogButtonColor, context)));
            }
            else {
               positiveView.setTextColor(context.getResources().getColor(R.color.gray70));
            }
         }

         @Override
         public void afterTextChanged(Editable editable) {
         }
      });

      // Delayed by 500 ms; AvatarSaveTask gets code 6, the field and the InputMethodManager
      // fetched above.
      editText.postDelayed(new AvatarSaveTask(6, editText, imm), 500);

      // OK is wired to ZipCodeConfirmListener with code 0 whatever the length, so whether a short
      // code is accepted is decided there and not by the color.
      positiveView.setOnClickListener(new ZipCodeConfirmListener(editText, context, dialog, 0));

      return dialog;
   }

   /**
    * Variant of the zip-code editor with an explaining message and a fixed English hint, and
    * without a cancel listener. The url and the action are passed on to the OK button's listener
    * together with the field and the dialog.
    */
   public static BaseAlertDialog createEnterZipCodeDialog(final Context context, String url, final Runnable action) {
      String title = context.getString(R.string.dialog_enter_zip_code_title);
      String message =  context.getString(R.string.dialog_enter_zip_code_content);
      String defaultText = Settings2.getUserZipCode(context);
      String hint = "Tap here to enter";
      String buttonText = context.getString(R.string.dialog_button_ok);


      final View dialogView = createEditTextDialogView(context, title, message, defaultText, hint, buttonText);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "editZipCode");
      dialog.setupContentView(dialogView);

      final EditText editText = dialogView.findViewById(R.id.dialog_et);
      final TextView positiveView = dialogView.findViewById(R.id.dialog_positive_tv);
      final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

      editText.setInputType(InputType.TYPE_CLASS_NUMBER);
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
      editText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

            int textLength = editText.getText().length();
            if (textLength == 5) {
               positiveView.setTextColor(context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.dialogButtonColor, context)));
            }
            else {
               positiveView.setTextColor(context.getResources().getColor(R.color.gray70));
            }
         }

         @Override
         public void afterTextChanged(Editable editable) {
         }
      });

      editText.postDelayed(new AvatarSaveTask(6, editText, imm), 500);

      // The watcher was added after the prefill, so it has not run yet. This sets the starting
      // color to gray70 even when a five-digit saved code is shown, until the next edit fires
      // onTextChanged.
      positiveView.setTextColor(context.getResources().getColor(R.color.gray70));
      positiveView.setOnClickListener(new MultiActionClickListener3(editText, context, url, action, dialog, 0));

      return dialog;
   }

   /**
    * Offer to enable update pushes for list l, whose title is formatted into the title string.
    * from must be non-null, since equals is called on it.
    */
   public static BaseAlertDialog createEnableUpdatePushDialog(final Context context, String from, final TvList l) {

      String title = String.format(context.getString(R.string.dialog_enable_update_push_title), l.getTitle());
      String message = context.getString(R.string.dialog_enable_update_push_content);
      String positiveText = context.getString(R.string.dialog_enable_update_push_positive);
      String negativeText = context.getString(R.string.dialog_enable_update_push_negative);

      View bView = inflateBasicDialog(context, title, message, positiveText, negativeText);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "enableUpdatePush");
      dialog.setupContentView(bView);

      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      // When from is "player", context must be a MainPage, because it is cast to reach
      // playerContainer and pause playback before the dialog is even returned; any other value
      // leaves the player alone.
      if(from.equals("player")) {
         ((MainPage)context).playerContainer.pause();
      }

      // Both buttons receive the dialog, the list, the context and the from value. The negative
      // button uses MultiActionClickListener and the positive button MultiActionClickListener2,
      // both with code 0.
      TextView negativeView = bView.findViewById(R.id.dialog_negative_tv);
      negativeView.setOnClickListener(new MultiActionClickListener(dialog, l, context, from, 0));

      TextView positiveView = bView.findViewById(R.id.dialog_positive_tv);
      positiveView.setOnClickListener(new MultiActionClickListener2(dialog, context, l, from, 0));

      return dialog;
   }

   /**
    * Email-entry dialog in a TransparentDialog. defaultText labels the positive button and
    * defaultHint the negative one. headerImageKey names a drawable looked up at run time and must
    * be non-null, since isEmpty is called on it. The field is prefilled from the saved user email,
    * not from a parameter, and always gets the email_hint text. setCancelable(false) stops back
    * presses from closing it.
    */
   public static TransparentDialog createEditEmailDialog(final Context context, String title, String message, String defaultText, String defaultHint, String headerImageKey, boolean showCancelBtn, String source) {
      // create, but not show
      final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_email, null);
      ImageView headerIV = dialogView.findViewById(R.id.dialog_header_iv);
      TextView titleText = dialogView.findViewById(R.id.dialog_title_tv);
      TextView contentText = dialogView.findViewById(R.id.dialog_content_tv);
      EditText editText = dialogView.findViewById(R.id.dialog_et);
      TextView oButton = dialogView.findViewById(R.id.dialog_positive_tv);
      TextView nButton = dialogView.findViewById(R.id.dialog_negative_tv);
      TextView errorMessageText = dialogView.findViewById(R.id.dialog_error_message);

      if (headerIV != null && !headerImageKey.isEmpty()) {
         // getIdentifier returns 0 when no drawable of that name exists, so an unknown key leaves
         // the header view untouched.
         int drawableId = context.getResources().getIdentifier(headerImageKey, "drawable", context.getPackageName());
         if (drawableId != 0) {
            Drawable headerDrawable = context.getDrawable(drawableId);
            headerIV.setImageDrawable(headerDrawable);
            headerIV.setVisibility(View.VISIBLE);
         }
      }

      if (titleText != null) {
         TvUtils.setTextOrHide(titleText, title);
      }

      if (contentText != null) {
         TvUtils.setTextOrHide(contentText, message);
      }

      if (editText != null) {
         String email = Settings2.getUserEmail(context);
         if (email != null && !email.equals("")) {
            editText.setText(email);
            editText.post(new MiscTaskRunnable(editText, 7));
         }

         editText.setHint(context.getString(R.string.email_hint));
      }

      if (oButton != null) {
         TvUtils.setTextOrHide(oButton, defaultText);
      }

      if (defaultHint != null) {
         TvUtils.setTextOrHide(nButton, defaultHint);
      }

      // When showCancelBtn is false, the negative view is set to GONE after its text was set, so
      // it takes no space in the layout.
      if(!showCancelBtn) {
         nButton.setVisibility(View.GONE);
      }

      final TransparentDialog dt = new TransparentDialog(context, source);
      dt.setupContentView(dialogView);
      dt.setCancelable(false);

      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      editText.postDelayed(new AvatarSaveTask(6, editText, imm), 500);

      // The positive listener receives the field, the error-message view, the source and the
      // dialog; the negative one gets ActionClickListener with the context, the source, the dialog
      // and code 0.
      oButton.setOnClickListener(new InputDialogClickListener(editText, context, errorMessageText, source, dt));

      nButton.setOnClickListener(new ActionClickListener(context, source, dt, 0));
      return dt;
   }

   /**
    * Report menu with two rows, one for the comment and one for its author. Both listeners get the
    * same commentObject, userObject and dialog and differ only in class.
    */
   public static BaseAlertDialog createCommentReportMenuDialog(Context context, final JSONObject commentObject, final JSONObject userObject) {

      View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_report_menu, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "CommentReportMenu");
      dialog.setupContentView(dialogView);

      dialogView.findViewById(R.id.dialog_report_menu_comment_container_ll).setOnClickListener(new CommentReportClickListener(context, commentObject, userObject, dialog));
      dialogView.findViewById(R.id.dialog_report_menu_user_container_ll).setOnClickListener(new UserReportClickListener(context, commentObject, userObject, dialog));

      return dialog;
   }

   /**
    * Offer to save list l as a favorite. The positive button gets ActionClickListener2 with the
    * list, and the negative button gets DialogDismissClickListener. A followTask, when given, runs
    * through RunnableCancelListener only on cancellation, and Dialog.dismiss does not fire cancel
    * listeners.
    */
   public static BaseAlertDialog createSaveFavoriteDialog(final Context context, final TvList l, @Nullable final LeaveCommentTask followTask) {

      String title = String.format(context.getString(R.string.dialog_save_favorite_title), l.getTitle());
      String message = context.getString(R.string.dialog_save_favorite_content);
      String positiveText = context.getString(R.string.dialog_save_favorite_positive);
      String negativeText = context.getString(R.string.dialog_save_favorite_negative);

      View view = inflateBasicDialog(context, title, message, positiveText, negativeText);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "saveFavorite");
      dialog.setupContentView(view);

      TextView oButton = view.findViewById(R.id.dialog_positive_tv);
      oButton.setOnClickListener(new ActionClickListener2(dialog, context, l, 0));

      TextView cancelBtn = view.findViewById(R.id.dialog_negative_tv);
      cancelBtn.setOnClickListener(new DialogDismissClickListener(dialog, 0));

      if (followTask != null) {
         dialog.setOnCancelListener(new RunnableCancelListener(followTask, 0));
      }

      return dialog;
   }


   /**
    * Coupon detail for channel item c in list l. Texts come from the stored couponSettings object,
    * and each key falls back to its string resource when missing.
    */
   public static BaseAlertDialog createCouponDialog(Context context, final String optIn, TvList l, ChannelItem c) {
      View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "couponDialog");
      dialog.setupContentView(view);

      ImageView iv = view.findViewById(R.id.dialog_coupon_main_iv);
      ImageView closeBtn = view.findViewById(R.id.dialog_picture_storage_close_iv);
      TextView tv1 = view.findViewById(R.id.dialog_coupon_title_tv);
      TextView tv2 = view.findViewById(R.id.dialog_coupon_content_tv);
      TextView tv3 = view.findViewById(R.id.dialog_coupon_source_tv);
      TextView mainTitleText = view.findViewById(R.id.dialog_coupon_main_title_tv);
      RelativeLayout saveBtn = view.findViewById(R.id.dialog_coupon_save_rl);
      RelativeLayout shareBtn = view.findViewById(R.id.dialog_coupon_share_rl);
      TextView saveBtnText = view.findViewById(R.id.dialog_coupon_save_tv);
      TextView shareBtnText = view.findViewById(R.id.dialog_coupon_share_tv);

      JSONObject settings = SettingsStore.getJsonObject(context, "couponSettings", "{}");

      String dialogContentText = settings.optString("dialogContentText", context.getResources().getString(R.string.dialog_coupon_content));
      String dialogSourceText = settings.optString("dialogSourceText", context.getResources().getString(R.string.dialog_coupon_source));
      String dialogSaveText = settings.optString("dialogSaveText", context.getResources().getString(R.string.dialog_coupon_save));
      String dialogShareText = settings.optString("dialogShareText", context.getResources().getString(R.string.share_msg));

      // The thumbnail is loaded into the main image view before the texts are set.
      TvUtils.loadImage(context, c.thumbnail, iv, -1, null, null);
      TvUtils.setTextOrHide(tv1, c.getTitle());
      TvUtils.setTextOrHide(mainTitleText, optIn);
      // dialogContentText is used as a format string that receives the code from c.data, or an
      // empty string when c.data has none; for example, "Use code %s" with code ABC gives "Use
      // code ABC".
      TvUtils.setTextOrHide(tv2, String.format(dialogContentText, c.data.optString("code")));
      TvUtils.setTextOrHide(tv3, dialogSourceText);
      TvUtils.setTextOrHide(saveBtnText, dialogSaveText);
      TvUtils.setTextOrHide(shareBtnText, dialogShareText);

      // saveImageEnable defaults to true, so the save button is shown and wired unless the
      // settings turn it off explicitly.
      if(settings.optBoolean("saveImageEnable", true)) {
         saveBtn.setVisibility(View.VISIBLE);
         saveBtn.setOnClickListener(new SaveCouponImageClickListener(context, iv, c));
      }
      else {
         saveBtn.setVisibility(View.GONE);
      }

      tv3.setOnClickListener(new app.draritra.vlive.ui.DialogClickListener(2, context, c));

      // channelInfo set to on is passed to setRowClickListener together with the list and item
      // ids, the item title and the coupon code.
      JSONObject shareParameter = new JSONObject();
      try {
         shareParameter.put("channelInfo", "on");
      } catch (JSONException e) {
         e.printStackTrace();
      }

      TvUtils.setRowClickListener(context, shareBtn, new app.draritra.vlive.ui.main.fragments.TaskRunnable(context, l, c, 5), l.itemId, c.itemId, c.getTitle(), c.data.optString("code"), shareParameter);

      closeBtn.setOnClickListener(new DismissClickListener(dialog, 0));

      return dialog;
   }


   /**
    * External-link hint. Outside touches are set not to cancel it; a cancellation by other means
    * runs the runnable through RunnableCancelListener with code 1. textHost, title and content
    * come from json, and optString gives empty strings for missing keys.
    */
   public static BaseAlertDialog createChannelHintDialog(Context context, JSONObject json, boolean showCheckbox, PlayerSetupRunnable runnable) {
      View mAlertView = LayoutInflater.from(context).inflate(R.layout.dialog_external_link_faq, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "channelHint");
      dialog.setupContentView(mAlertView);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setOnCancelListener(new RunnableCancelListener(runnable, 1));

      String textHost = json.optString("textHost");
      String title = json.optString("title");
      String content = json.optString("content");

      final TextView tv1 = mAlertView.findViewById(R.id.dialog_title_tv);
      tv1.setText(title);
      final TextView tv2 = mAlertView.findViewById(R.id.dialog_content_tv);
      tv2.setText(content);
      final CheckBox cb = mAlertView.findViewById(R.id.dialog_cb);
      // The checkbox is shown only when showCheckbox is true and is handed to the OK listener
      // together with textHost, the context and the dialog.
      cb.setVisibility(!showCheckbox ? View.GONE : View.VISIBLE);
      final TextView b = mAlertView.findViewById(R.id.dialog_positive_tv);
      b.setOnClickListener(new live.free.tv.FullscreenEmailClickListener(cb, context, textHost, dialog));

      return dialog;
   }


   /**
    * Discard-comment confirmation with an empty title. The positive button gets
    * MultiDialogCancelListener with code 3. The negative button gets DialogClickListener with code
    * 3, positiveCallback and the dialog.
    */
   public static BaseAlertDialog createDiscardCommentDialog(Context context, Runnable positiveCallback) {

      String message = context.getString(R.string.dialog_discard_comment_content);
      String title = "";
      String positiveText = context.getString(R.string.dialog_discard_comment_positive);
      String negativeText = context.getString(R.string.dialog_discard_comment_negative);


      final View dialogView = inflateBasicDialog(context, title, message, positiveText, negativeText);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "discardComment");
      dialog.setupContentView(dialogView);

      TextView positiveButton = dialogView.findViewById(R.id.dialog_positive_tv);
      positiveButton.setOnClickListener(new MultiDialogCancelListener(dialog, 3));

      TextView negativeButton = dialogView.findViewById(R.id.dialog_negative_tv);
      negativeButton.setOnClickListener(new app.draritra.vlive.ui.DialogClickListener(3, positiveCallback, dialog));
   return dialog;
   }


   /**
    * Autoplay-mode picker. The stored autoPlayMode integer is used as the selected row, so items
    * must be ordered by mode value; a stored 1 highlights the second entry.
    */
   public static BaseAlertDialog createSelectAutoplayModeDialog(FragmentActivity context, ArrayList<Pair<String, String>> items, BaseFragment callback) {
      final View dialogView = createListDialogView(context, context.getString(R.string.settings_btn_select_autoplay_mode), context.getString(R.string.dialog_button_cancel));
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "selectAutoplayMode");
      dialog.setupContentView(dialogView);

      int index = SettingsStore.getInt(0, context, "autoPlayMode");
      SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, items, index);
      ListView listView = dialogView.findViewById(R.id.dialog_lv);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new AutoplayItemClickListener(context, callback, items, dialog));

      TextView okBtn = dialogView.findViewById(R.id.dialog_positive_tv);
      okBtn.setOnClickListener(new DialogCancelClickListener3(dialog, 3));

      return dialog;
   }

   /**
    * Lets the user choose the FAQ on the positive button or feedback on the negative one; each
    * listener receives the dialog and the FragmentActivity.
    */
   public static BaseAlertDialog createFeedbackOrFaqDialog(final FragmentActivity context) {

      String title = context.getString(R.string.settings_btn_feedback);
      String message = context.getString(R.string.dialog_feedback_or_faq_content);
      String positiveText = context.getString(R.string.dialog_feedback_or_faq_faq);
      String negativeText = context.getString(R.string.dialog_feedback_or_faq_feedback);

      final View dialogView = inflateBasicDialog(context, title, message, positiveText, negativeText);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "feedbackOrFaq");
      dialog.setupContentView(dialogView);

      TextView positiveButton = dialogView.findViewById(R.id.dialog_positive_tv);
      positiveButton.setOnClickListener(new app.draritra.vlive.ui.ActionClickListener(1, dialog, context));

      TextView negativeButton = dialogView.findViewById(R.id.dialog_negative_tv);
      negativeButton.setOnClickListener(new FeedbackClickListener(dialog, context, 0));

      return dialog;
   }

   /**
    * Retry prompt after sending an email failed. The defaults come from resources with a null
    * title. The sendEmailFailure object in the login settings replaces each text only when its
    * value is non-empty, because optString returns an empty string for a missing key. Example:
    * {"message":"Try later"} replaces just the message and keeps the title null.
    */
   public static BaseAlertDialog createSendEmailFailureDialog(Context context, String source, String type) {

      String message = context.getString(R.string.email_failure_retry_content);
      String title = null;
      String positiveText = context.getString(R.string.email_failure_retry_positive);

      // Read Settings
      JSONObject object = Settings2.getLoginSettings(context).optJSONObject("sendEmailFailure");
      // A missing sendEmailFailure object makes optJSONObject return null, and the resource texts
      // stay as they are.
      if (object != null) {

         String settingsTitle = object.optString("title");
         if (!settingsTitle.isEmpty()) {
            title = object.optString("title");
         }

         String settingsMessage = object.optString("message");
         if (!settingsMessage.isEmpty()) {
            message = object.optString("message");
         }

         String settingsPositiveText = object.optString("positiveMessage");
         if (!settingsPositiveText.isEmpty()) {
            positiveText = object.optString("positiveMessage");
         }
      }

      View view = createBasicDialogView(context, title, message, null, positiveText, null);
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "sendEmailFailure");
      dialog.setupContentView(view);

      TextView okBtn = view.findViewById(R.id.dialog_positive_tv);
      // isCallback is a one-element array, so the retry listener and the dismiss listener hold the
      // same mutable flag; the dismiss listener also gets type.
      boolean[] isCallback = {false};

      okBtn.setOnClickListener(new RetryEmailClickListener(type, context, source, isCallback, dialog));
      dialog.setOnDismissListener(new FullscreenDismissListener(type, isCallback));

      // For the fullscreen type, a fail event is posted with the source as soon as the dialog is
      // built, before it is shown; a null type is accepted and skips the event.
      if (type != null && type.equals("fullscreen")) {
         EventTracker.postSubscribeEvent(context, source, "fail");
      }

      return dialog;
   }

   /**
    * The e-mail popup in its dialog style: the popup's texts and header image, a positive button
    * that follows the popup's link ("dialog" opens the e-mail form) and a negative one that closes.
    */
   public static BaseAlertDialog createPopupDialog(Context context, String title, String message, String positiveText, String negativeText, String headerImageKey, String link, String type) {
      // Builds the basic view with no second content line. The header image is shown only when
      // headerImageKey resolves to a drawable, since getIdentifier returns 0 otherwise.
      View view = createBasicDialogView(context, title, message, null, positiveText, negativeText);
      ImageView headerIV = view.findViewById(R.id.dialog_header_iv);
      int drawableId = context.getResources().getIdentifier(headerImageKey, "drawable", context.getPackageName());
      if (headerIV != null && drawableId != 0) {
         headerIV.setImageDrawable(context.getDrawable(drawableId));
         headerIV.setVisibility(View.VISIBLE);
      }
      final BaseAlertDialog dialog = new BaseAlertDialog(context, "emsPopUp");
      dialog.setupContentView(view);
      // dismissed is shared by the positive listener and the dismiss listener in the same way as
      // isCallback in createSendEmailFailureDialog; both also receive type.
      boolean[] dismissed = {false};
      view.findViewById(R.id.dialog_positive_tv).setOnClickListener(new DialogActionClickListener(link, context, type, dismissed, dialog));
      view.findViewById(R.id.dialog_negative_tv).setOnClickListener(new DialogCloseClickListener(dialog, 0));
      dialog.setOnDismissListener(new FullscreenDismissListener(type, dismissed));
      return dialog;
   }
}
