package live.free.tv;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.InterestFavoriteEventTask;
import app.settings.Settings2;
import app.startup.MainPageFocusChangeListener;
import app.startup.MainPageTask;
import butterknife.BindView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mikepenz.iconics.view.IconicsImageView;

import in.aabhasjindal.otptextview.OtpTextView;
import live.free.tv.fragments.LocalDataFragment;
import live.free.tv.fragments.NotificationSettingsFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.points.PointHistoryFragment;
import live.free.tv.points.PointRedeemFragment;
import live.free.tv.services.SleepReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainPage extends FragmentActivity {
    public View contentView;
    public IconicsImageView iconView;
    public TextView captionText;
    public View dividerView;
    public TextView hintText;
    public TextView labelText;
    public View dividerView2;
    public TextView captionText2;
    public EditText emailInput;
    public TextView buttonTextView;
    public TextView errorText;
    public TextView descriptionText;
    public ProgressBar loadingBar;
    public TextView positiveText;
    public TextView counterTextView;
    public TextView countdownTextView;
    public OtpTextView otpInput;
    public ImageView arrowImageView;
    public ImageView logoImage;
    public boolean isPaused = false;
    public boolean isOpen = false;
    public boolean isLoading = false;
    public boolean canNavigate = true;
    public MainPage activity;
    public SleepReceiver sleepReceiver;
    public PlayerContainer playerContainer;
    public int displayMode2 = 1;
    public int displayMode = 0;

    public final ArrayMap tabMap;
    public final controllers.PersonalController adState;
    public final controllers.DefaultController defaultController;

    public String lastPopUpName;
    public String lastPopUpKey;

    @BindView
    ViewGroup mRootView;

    /**
     * Builds the full-screen email pop-up for the settings key str, adds it centred over
     * mRootView, and records it as the last shown pop-up. str picks both the settings block and
     * the string resources named "email_" + str + "_...". str2 is the name passed to the listeners
     * and events. str3 is used only as the format argument of the channelEndFromHistory message.
     */
    public final void showFullscreenEditEmail(String str, String str2, String str3) {
        // Stays true unless the random pop-up was already shown more often than its first count condition allows
        boolean z2 = true;
        // The show-count limit is checked only for randomPopUp. Every other key always takes the
        // normal texts, because z2 stays true for them.
        if (str.equals("randomPopUp")) {
            MainPage mainPage = this.activity;
            boolean z3 = EmsPopupConditions.skipShow;
            JSONObject emsSettings = Settings2.getEmsSettings(mainPage);
            // If randomPopUp is missing, disabled, or has no conditions array, the limit is not
            // applied and z2 stays true.
            if (emsSettings.optJSONObject("randomPopUp") != null && emsSettings.optJSONObject("randomPopUp").optBoolean("enable")) {
                JSONArray optJSONArray = emsSettings.optJSONObject("randomPopUp").optJSONArray("conditions");
                if (optJSONArray != null) {
                    int i = 0;
                    while (i < optJSONArray.length()) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        if (optJSONObject.optJSONObject("count") != null) {
                            int optInt = optJSONObject.optJSONObject("count").optInt("maxShowCount", 5);
                            // The pop-up counts as over its limit only when the stored show count
                            // is strictly greater than maxShowCount. A missing maxShowCount
                            // defaults to 5, so a count of 5 still shows the normal texts and a
                            // count of 6 switches to the overMax texts.
                            if (EmsPopupConditions.getConditions(mainPage).optJSONObject("randomPopUp").optInt("showTime") > optInt) {
                                z2 = false;
                            }
                            // Only the first condition that has a "count" object is checked. Later
                            // conditions are never read, even when this one leaves the pop-up
                            // under its limit.
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
        }
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.layout_fullscreen_edit_email, null);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.fullscreen_edit_email_root_view);
        RoundedImageView roundedImageView = (RoundedImageView) inflate.findViewById(R.id.fullscreen_edit_email_background_iv);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.fullscreen_edit_email_header_icon_iv);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.fullscreen_edit_email_logo_iv);
        TextView textView = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_title_tv);
        TextView textView2 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_subtitle_tv);
        TextView textView3 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_content_tv);
        TextView textView4 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_notice_tv);
        EditText editText = (EditText) inflate.findViewById(R.id.fullscreen_edit_email_et);
        TextView textView5 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_error_tv);
        TextView textView6 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_description_tv);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.fullscreen_edit_email_loading_pb);
        TextView textView7 = (TextView) inflate.findViewById(R.id.fullscreen_edit_email_send_btn);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.fullscreen_edit_email_close_btn);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.fullscreen_edit_email_content_ll);
        MainPage mainPage2 = this.activity;
        boolean z4 = EmsPopupConditions.skipShow;
        JSONObject optJSONObject2 = Settings2.getEmsSettings(mainPage2).optJSONObject(str);
        String str4 = "";
        if (optJSONObject2 != null) {
            str4 = optJSONObject2.optString("background");
        }
        JSONObject optJSONObject3 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString = optJSONObject3 != null ? optJSONObject3.optString("backgroundColor") : "";
        String headerImage = EmsPopupConditions.getHeaderImage(this.activity, str);
        JSONObject optJSONObject4 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        boolean optBoolean = optJSONObject4 != null ? optJSONObject4.optBoolean("showLogo") : false;
        JSONObject optJSONObject5 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString2 = optJSONObject5 != null ? optJSONObject5.optString("hintMessage") : "";
        Context context = this.activity;
        String emailTitle;
        // Over the limit, the title comes from overMaxTitle in settings. An empty or missing value
        // falls back to the string resource email_<str>_title, which must exist or the resource
        // lookup fails.
        if (z2) {
            emailTitle = EmsPopupConditions.getEmailTitle(context, str);
        } else {
            JSONObject overMaxTitleSettings = Settings2.getEmsSettings(context).optJSONObject(str);
            if (overMaxTitleSettings != null && !"".equals(overMaxTitleSettings.optString("overMaxTitle"))) {
                emailTitle = overMaxTitleSettings.optString("overMaxTitle");
            } else {
                emailTitle = (String) context.getResources().getText(context.getResources().getIdentifier("email_" + str + "_title", "string", context.getPackageName()));
            }
        }
        JSONObject optJSONObject6 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString3 = optJSONObject6 != null ? optJSONObject6.optString("titleColor") : "";
        JSONObject optJSONObject7 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt2 = optJSONObject7 != null ? optJSONObject7.optInt("titleFontSize") : 0;
        String str5 = "";
        // Over the limit, an empty overMaxSubtitle leaves str5 empty, and the subtitle view then
        // stays hidden.
        if (z2) {
            JSONObject optJSONObject8 = Settings2.getEmsSettings(activity).optJSONObject(str);
            if (optJSONObject8 != null) {
                str5 = optJSONObject8.optString("subtitle");
            }
        } else {
            JSONObject optJSONObject9 = Settings2.getEmsSettings(activity).optJSONObject(str);
            if (optJSONObject9 != null) {
                str5 = optJSONObject9.optString("overMaxSubtitle");
            }
        }
        JSONObject optJSONObject10 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString4 = optJSONObject10 != null ? optJSONObject10.optString("subtitleColor") : "";
        JSONObject optJSONObject11 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt3 = optJSONObject11 != null ? optJSONObject11.optInt("subtitleFontSize") : 0;
        String str6;
        // This key takes precedence over the show-count limit. Its message is always a format
        // string filled with str3, taken from channelMessage or else from the
        // email_<str>_channelMessage resource.
        if (str.equals("channelEndFromHistory")) {
            JSONObject optJSONObject12 = Settings2.getEmsSettings(context).optJSONObject(str);
            if (optJSONObject12 == null || "".equals(optJSONObject12.optString("channelMessage"))) {
                str6 = String.format((String) context.getResources().getText(context.getResources().getIdentifier("email_" + str + "_channelMessage", "string", context.getPackageName())), str3);
            } else {
                str6 = String.format(optJSONObject12.optString("channelMessage"), str3);
            }
        } else if (z2) {
            str6 = EmsPopupConditions.getEmailMessage(context, str);
        } else {
            JSONObject overMaxMessageSettings = Settings2.getEmsSettings(context).optJSONObject(str);
            if (overMaxMessageSettings != null && !"".equals(overMaxMessageSettings.optString("overMaxMessage"))) {
                str6 = overMaxMessageSettings.optString("overMaxMessage");
            } else {
                str6 = (String) context.getResources().getText(context.getResources().getIdentifier("email_" + str + "_message", "string", context.getPackageName()));
            }
        }
        JSONObject messageListSettings = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        JSONArray optJSONArray2;
        if (messageListSettings == null) {
            optJSONArray2 = null;
        } else {
            // The list key follows the same normal or overMax split as the title and message. When
            // the chosen array is present and not empty, it replaces the single message text.
            optJSONArray2 = z2 ? messageListSettings.optJSONArray("messageList") : messageListSettings.optJSONArray("overMaxMessageList");
        }
        JSONObject optJSONObject13 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString5 = optJSONObject13 != null ? optJSONObject13.optString("messageListIconColor") : "";
        JSONObject optJSONObject14 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString6 = optJSONObject14 != null ? optJSONObject14.optString("messageColor") : "";
        JSONObject optJSONObject15 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        // 1.0 means no extra line spacing. The message views change their spacing only when the
        // setting differs from it.
        float optDouble = (float) (optJSONObject15 != null ? optJSONObject15.optDouble("messageLineSpacing", 1.0d) : 1.0d);
        JSONObject optJSONObject16 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt4 = optJSONObject16 != null ? optJSONObject16.optInt("messageFontSize") : 0;
        JSONObject optJSONObject17 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        boolean optBoolean2 = optJSONObject17 != null ? optJSONObject17.optBoolean("hideMessage") : false;
        String emailNotice = EmsPopupConditions.getEmailNotice(this.activity, str);
        JSONObject optJSONObject18 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString7 = optJSONObject18 != null ? optJSONObject18.optString("noticeColor") : "";
        JSONObject optJSONObject19 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt5 = optJSONObject19 != null ? optJSONObject19.optInt("noticeFontSize") : 0;
        String emailPositiveMessage = EmsPopupConditions.getEmailPositiveMessage(this.activity, str);
        JSONObject optJSONObject20 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString8 = optJSONObject20 != null ? optJSONObject20.optString("positiveMessageColor") : "";
        String positiveColor = EmsPopupConditions.getPositiveColor(this.activity, str);
        JSONObject optJSONObject21 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt6 = optJSONObject21 != null ? optJSONObject21.optInt("positiveFontSize") : 0;
        JSONObject optJSONObject22 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString9 = optJSONObject22 != null ? optJSONObject22.optString("negativeColor") : "";
        JSONObject optJSONObject23 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString10 = optJSONObject23 != null ? optJSONObject23.optString("errorColor") : "";
        JSONObject optJSONObject24 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        String optString11 = optJSONObject24 != null ? optJSONObject24.optString("inputStrokeColor") : "";
        JSONObject optJSONObject25 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        int optInt7 = optJSONObject25 != null ? optJSONObject25.optInt("inputStrokeWidth") : 0;
        JSONObject optJSONObject26 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        // The scale is a fraction of the screen size. For example, 0.8 on a 1920x1080 display
        // gives a 1536x864 pop-up, after each side is truncated to an int.
        double optDouble2 = optJSONObject26 != null ? optJSONObject26.optDouble("scale", 1.0d) : 1.0d;
        boolean isCloseEnabled = EmsPopupConditions.isCloseEnabled(this.activity, str);
        JSONObject optJSONObject27 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
        // When the settings block is missing, or has no messageAbove value, the message goes in
        // the upper content view.
        if (optJSONObject27 != null) {
            z4 = optJSONObject27.optBoolean("messageAbove", true);
        } else {
            z4 = true;
        }
        // A background drawable name wins over backgroundColor. A name that does not resolve to a
        // drawable leaves the layout's own background and ignores the colour.
        if (!str4.isEmpty()) {
            // getIdentifier returns 0 when no resource has that name, so 0 is the "not found"
            // marker here.
            int identifier = this.activity.getResources().getIdentifier(str4, "drawable", this.activity.getPackageName());
            if (identifier != 0) {
                roundedImageView.setImageDrawable(this.activity.getDrawable(identifier));
                roundedImageView.setCornerRadius(TvUtils.dpToPx(this.activity, 15));
            }
        } else if (!optString.isEmpty()) {
            roundedImageView.setImageDrawable(null);
            roundedImageView.setBackground(null);
            roundedImageView.setBackgroundColor(Color.parseColor(optString));
        }
        if (!headerImage.isEmpty()) {
            int identifier2 = this.activity.getResources().getIdentifier(headerImage, "drawable", this.activity.getPackageName());
            // The header image name is looked up as a drawable first and then as a mipmap. If both
            // lookups fail, the header icon keeps its layout visibility.
            if (identifier2 == 0) {
                identifier2 = this.activity.getResources().getIdentifier(headerImage, "mipmap", this.activity.getPackageName());
            }
            if (identifier2 != 0) {
                imageView.setImageDrawable(this.activity.getDrawable(identifier2));
                String headerImageColor = EmsPopupConditions.getHeaderImageColor(this.activity, str);
                if (!headerImageColor.isEmpty()) {
                    TvUtils.tintImage(imageView, Color.parseColor(headerImageColor));
                }
                JSONObject optJSONObject28 = Settings2.getEmsSettings(this.activity).optJSONObject(str);
                int optInt8 = optJSONObject28 != null ? optJSONObject28.optInt("headerImageSize") : 0;
                // A header size of 0 or less keeps the layout's own size. A positive value, in dp,
                // sets both width and height, so the icon stays square.
                if (optInt8 > 0) {
                    imageView.getLayoutParams().width = TvUtils.dpToPx(this.activity, optInt8);
                    imageView.getLayoutParams().height = TvUtils.dpToPx(this.activity, optInt8);
                }
                imageView.setVisibility(View.VISIBLE);
            }
        }
        if (optBoolean) {
            imageView2.setVisibility(View.VISIBLE);
        }
        TvUtils.setTextOrHide(textView, emailTitle);
        if (!optString3.isEmpty()) {
            textView.setTextColor(Color.parseColor(optString3));
        }
        // A font size of 0, the value used when the setting is missing, keeps the layout's text
        // size. This rule applies to every *FontSize setting below.
        if (optInt2 > 0) {
            textView.setTextSize(optInt2);
        }
        if (!str5.isEmpty()) {
            textView2.setText(str5);
            if (!optString4.isEmpty()) {
                textView2.setTextColor(Color.parseColor(optString4));
            }
            if (optInt3 > 0) {
                textView2.setTextSize(optInt3);
            }
            textView2.setVisibility(View.VISIBLE);
            // When a subtitle is shown, the title loses its bottom padding so that it sits close
            // to the subtitle.
            textView.setPadding(TvUtils.dpToPx(this.activity, 20), TvUtils.dpToPx(this.activity, 5), TvUtils.dpToPx(this.activity, 20), 0);
        }
        // Exactly one of the upper message view, the lower message view and the message list is
        // made visible here. messageAbove chooses between the two text views.
        if (optJSONArray2 == null || optJSONArray2.length() <= 0) {
            if (z4) {
                TvUtils.setTextOrHide(textView3, str6);
                if (!optString6.isEmpty()) {
                    textView3.setTextColor(Color.parseColor(optString6));
                }
                if (optDouble != 1.0f) {
                    textView3.setLineSpacing(0.0f, optDouble);
                }
                if (optInt4 > 0) {
                    textView3.setTextSize(optInt4);
                }
                textView3.setVisibility(View.VISIBLE);
                textView6.setVisibility(View.GONE);
            } else {
                TvUtils.setTextOrHide(textView6, str6);
                if (!optString6.isEmpty()) {
                    textView6.setTextColor(Color.parseColor(optString6));
                }
                if (optDouble != 1.0f) {
                    textView6.setLineSpacing(0.0f, optDouble);
                }
                if (optInt4 > 0) {
                    textView6.setTextSize(optInt4);
                }
                textView6.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.GONE);
            }
            linearLayout.setVisibility(View.GONE);
        } else {
            int i2 = 0;
            while (i2 < optJSONArray2.length()) {
                // Each entry gets its own item view. The items are appended in array order to the
                // content list.
                View inflate2 = LayoutInflater.from(this.activity).inflate(R.layout.layout_ems_content_item, null);
                TextView textView8 = (TextView) inflate2.findViewById(R.id.ems_content_item_tv);
                ImageView imageView4 = (ImageView) inflate2.findViewById(R.id.ems_content_item_iv);
                textView8.setText(optJSONArray2.optString(i2));
                if (!optString6.isEmpty()) {
                    textView8.setTextColor(Color.parseColor(optString6));
                }
                if (!optString5.isEmpty()) {
                    TvUtils.tintImage(imageView4, Color.parseColor(optString5));
                }
                if (optInt4 > 0) {
                    textView8.setTextSize(optInt4);
                }
                linearLayout.addView(inflate2);
                i2++;
            }
            textView3.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
        // hideMessage is applied last, so it hides the message text and the list whatever the
        // earlier branches chose.
        if (optBoolean2) {
            textView3.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
        // The notice view is only made visible when there is notice text. Otherwise it keeps its
        // layout visibility.
        if (!emailNotice.isEmpty()) {
            TvUtils.setTextOrHide(textView4, emailNotice);
            if (!optString7.isEmpty()) {
                textView4.setTextColor(Color.parseColor(optString7));
            }
            if (optInt5 > 0) {
                textView4.setTextSize(optInt5);
            }
            textView4.setVisibility(View.VISIBLE);
        }
        TvUtils.setTextOrHide(textView7, emailPositiveMessage);
        if (!positiveColor.isEmpty()) {
            // The old filter is cleared first so that the button background takes only the
            // configured colour.
            textView7.getBackground().clearColorFilter();
            textView7.getBackground().setColorFilter(Color.parseColor(positiveColor), PorterDuff.Mode.SRC_IN);
        }
        if (!optString8.isEmpty()) {
            textView7.setTextColor(Color.parseColor(optString8));
        }
        if (optInt6 > 0) {
            textView7.setTextSize(optInt6);
        }
        if (!optString9.isEmpty()) {
            TvUtils.tintImage(imageView3, Color.parseColor(optString9));
        }
        if (!optString10.isEmpty()) {
            textView5.setTextColor(Color.parseColor(optString10));
        }
        // The close button is hidden when closing is disabled, so the pop-up can then be left only
        // through the send button's listener.
        if (!isCloseEnabled) {
            imageView3.setVisibility(View.GONE);
        }
        // The action is delayed by 500 ms so that it runs after the inflated view has been added
        // and laid out.
        editText.postDelayed(new actions.CommentOpenAction(7, this, editText), 500);
        if (!optString2.isEmpty()) {
            editText.setHint(optString2);
        }
        if (!optString11.isEmpty()) {
            // This cast assumes the input's background is a GradientDrawable. The stroke is set
            // only when a stroke colour is configured.
            GradientDrawable gradientDrawable = (GradientDrawable) editText.getBackground();
            // A missing or non-positive width falls back to 1 dp. The configured width is passed
            // to setStroke as is, in pixels.
            if (optInt7 <= 0) {
                optInt7 = TvUtils.dpToPx(this.activity, 1);
            }
            gradientDrawable.setStroke(optInt7, Color.parseColor(optString11));
        }
        editText.setOnFocusChangeListener(new MainPageFocusChangeListener(this));
        textView7.setOnClickListener(new MainPageClickListener(this, editText, textView5, progressBar, textView7, str2, inflate));
        imageView3.setOnClickListener(new FullscreenEmailClickListener(this, str2, editText, inflate));
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int i3 = displayMetrics.heightPixels;
        int i4 = displayMetrics.widthPixels;
        // Both sides use the same scale factor, so the pop-up keeps the screen's aspect ratio.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (((double) i4) * optDouble2), (int) (optDouble2 * ((double) i3)));
        layoutParams.addRule(13, -1);
        this.mRootView.addView(inflate, layoutParams);
        EventTracker.getHandler(this.activity).post(new InterestFavoriteEventTask(str2, "fullscreen", this.activity));
        EventTracker.postSubscribeEvent(this.activity, str2, "input");
        // These fields are set only after the view has been added, and they name this pop-up as
        // the most recent one.
        this.lastPopUpName = str2;
        this.lastPopUpKey = str;
    }

    /**
     * Every navigation and update method below does nothing while canNavigate is false.
     */
    public final void updateUi() {
        if (this.canNavigate) {
            runOnUiThread(new MainPageTask(this, 1));
        }
    }

    /**
     * i is passed to the fragment as its "target" argument.
     */
    public final void showLocalData(int i) {
        if (this.canNavigate) {
            LocalDataFragment localDataFragment = new LocalDataFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("target", i);
            localDataFragment.setArguments(bundle);
            showFragment(localDataFragment, true);
        }
    }

    public final void showPersonal() {
        if (this.canNavigate) {
            // prepare() runs before the controller's fragment is shown.
            controllers.PersonalController b_2Var = this.adState;
            b_2Var.prepare();
            EventTracker.postTabClick(this.activity, "personal");
            showFragment(b_2Var.fragment, true);
        }
    }

    public final void showPointHistory() {
        if (this.canNavigate) {
            EventTracker.postTabClick(this.activity, "pointHistory");
            showFragment(new PointHistoryFragment(), true);
        }
    }

    /**
     * i is passed to the fragment as its "redeemOption" argument.
     */
    public final void showPointRedeem(int i) {
        if (this.canNavigate) {
            EventTracker.postTabClick(this.activity, "pointRedeem");
            PointRedeemFragment pointRedeemFragment = new PointRedeemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("redeemOption", i);
            pointRedeemFragment.setArguments(bundle);
            showFragment(pointRedeemFragment, true);
        }
    }

    public final void showDefaultFragment() {
        if (this.canNavigate) {
            showFragment(this.defaultController.fragment, true);
        }
    }

    public final void showPushSettings() {
        if (this.canNavigate) {
            EventTracker.postTabClick(this.activity, "pushSettings");
            showFragment(new NotificationSettingsFragment(), true);
        }
    }
    public final void updateSystemUi() {
        View decorView = getWindow().getDecorView();
        // The first visibility value is used only when displayMode2 is 2 and a player container
        // exists and is open. Every other state gets the second value.
        if (this.displayMode2 == 2 && this.playerContainer != null && this.playerContainer.playerOpen) {
            decorView.setSystemUiVisibility(3846);
        } else {
            decorView.setSystemUiVisibility(256);
        }
    }
    /**
     * Calls with a tab index that has no entry in tabMap are ignored.
     */
    public final void dispatchToListener(int i, String str, String str2) {
        ArrayMap arrayMap = this.tabMap;
        if (arrayMap.containsKey(i)) {
            ((controllers.TabController) arrayMap.getOrDefault(i, null)).handle(str, str2);
        }
    }
}
