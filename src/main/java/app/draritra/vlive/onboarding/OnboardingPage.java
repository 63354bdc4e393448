/*
 * Builds and drives one step of an onboarding flow, chosen by the "type" field of a JSON object: a
 * welcome text, a first/last name form, a user-id form, an avatar picker, or a list of suggested
 * users to follow. The constructor inflates the step's layout and wires its listeners. start()
 * then focuses input and prefills the user id, and the host activity feeds results back through
 * setPreviewAvatar, setSuggestionUsers, showErrorText and resetIsViewClicked. Finished steps
 * advance by running the supplied action Runnable. Steps that need a server reply send a numbered
 * request through the BaseActivity and show its loading bar, and a Boolean view tag blocks repeat
 * clicks until the activity clears it. The static methods at the end forward to the private click
 * handlers.
 */
package app.draritra.vlive.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.draritra.R;
import app.draritra.vlive.DraritraSDK;
import app.draritra.vlive.protocol.model.model.UserProfile;
import app.draritra.vlive.protocol.model.request.BatchFollowRequest;
import app.draritra.vlive.protocol.model.request.UploadAvatarRequest;
import app.draritra.vlive.protocol.model.request.UserRequest;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.ui.components.UserIdEditText;
import app.draritra.vlive.ui.dialogs.MessageDialog;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.AvatarUtils;
import app.draritra.vlive.utils.Global;
import app.draritra.vlive.utils.RandomUtil;
import app.draritra.vlive.utils.UserUtil;
import app.draritra.vlive.utils.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.safedk.android.utils.Logger;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance per onboarding step; the host keeps it and uses getView() for the inflated layout
 * and getType() to route results to the right step.
 */
public class OnboardingPage {
    private String LOG_TAG = getClass().getSimpleName();

    /**
     * Becomes true only at the end of start(), so isInitialized() tells whether the focus and
     * prefill work has run.
     */
    private boolean mIsInitialized = false;
    private OnboardingPage.PageListener mPageListener;
    private BaseActivity mActivity;
    private View mView;
    /**
     * The "type" value from the JSON. If it is missing or matches none of the five known types, no
     * layout is inflated and mView stays null.
     */
    private String mType;
    /**
     * Advances the flow. handleSkip and the suggestion adapter's skip path run it directly; other
     * steps receive it as a parameter.
     */
    private Runnable mActionRunnable;
    /**
     * Last avatar file shown in the preview. It starts empty, so the no-argument setPreviewAvatar
     * does nothing until a path has been set.
     */
    private String mLocalAvatarPath = "";
    /**
     * Shared by both name fields. Any input chunk holding a character that is not a letter, digit
     * or space is rejected whole.
     */
    private InputFilter mFilter;

    /**
     * The parent must be an OnboardingActivity at runtime for the welcome, userName and userId
     * steps, because they cast it to call the loading-bar and welcome-flag methods.
     */
    public OnboardingPage(final BaseActivity parent, JSONObject json, Runnable action, OnboardingPage.PageListener pageListener) {
        mActivity = parent;
        mPageListener = pageListener;
        mActionRunnable = action;
        // Returning "" drops the whole inserted text and returning null keeps it unchanged. For
        // example, typing "a" is kept, while pasting "Ann-Marie" is dropped because of the hyphen.
        // Character.isLetter accepts letters from any script, not only Latin.
        mFilter = (source, start, end, dest, dstart, dend) -> {
            if (source != null) {
                for (int i = 0; i < source.length(); i++) {
                    Character c = source.charAt(i);
                    if (!Character.isLetter(c) && !Character.isDigit(c) && !c.equals(' ')) {
                        // A one-character rejection, such as a single typed hyphen, is dropped
                        // silently. Longer rejected input, as from a paste, also shows the
                        // invalid-name dialog.
                        if (source.length() > 1)
                            new MessageDialog(mActivity, mActivity.getString(R.string.cr_onboarding_full_name_invalid), "", mActivity.getString(R.string.cr_dialog_button_ok)).show();
                        return "";
                    }
                }
            }
            return null;
        };
        mType = json.optString("type");
        if (mType.equals("welcome")) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.cr_onboarding_page_welcome, null, false);

            // 欢迎页内容可由应用层配置下发
            DraritraSDK.ClientConfigInterface clientConfigInterface = DraritraSDK.getInstance().getClientConfigInterface();
            // The loading bar goes up before the asynchronous config lookup and comes down in its
            // callback. The text scroll view becomes visible in both branches, so it shows whether
            // or not a config provider exists.
            if (clientConfigInterface != null) {
                ((OnboardingActivity) mActivity).showLoadingProgressBar();
                clientConfigInterface.getConfig("string", "onboarding_welcome_content", value -> {
                    if (value instanceof String) {
                        String text = (String) value;
                        // A non-String or empty config value keeps the layout's default title and
                        // content. Literal backslash-n sequences are turned into real newlines
                        // before the text is parsed as HTML.
                        if (!text.isEmpty()) {
                            mView.findViewById(R.id.cr_onboarding_page_title_tv).setVisibility(View.GONE);
                            ((TextView) mView.findViewById(R.id.cr_onboarding_page_content_tv)).setText(Html.fromHtml(text.replace("\\n", "\n")));
                        }
                    }
                    ((OnboardingActivity) mActivity).hideLoadingProgressBar();
                    mView.findViewById(R.id.cr_onboarding_page_text_sv).setVisibility(View.VISIBLE);
                });
            } else {
                mView.findViewById(R.id.cr_onboarding_page_text_sv).setVisibility(View.VISIBLE);
            }

            TextView next = mView.findViewById(R.id.cr_onboarding_page_welcome_next_tv);
            next.setOnClickListener(v -> handleNext(parent, action, v));
        } else if (mType.equals("userName")) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.cr_onboarding_page_user_name, null, false);
            TextView title = mView.findViewById(R.id.cr_onboarding_page_title_tv);
            TextView tips = mView.findViewById(R.id.cr_onboarding_page_hint_tv);
            EditText firstName = mView.findViewById(R.id.cr_onboarding_page_edit_first_name_et);
            EditText lastName = mView.findViewById(R.id.cr_onboarding_page_edit_last_name_et);
            TextView nextTextView = mView.findViewById(R.id.cr_onboarding_page_real_name_next_tv);

            adjustTitleMarginTop(title);

            // 如果未显示 Welcome 内容，替换 Title 及提示文案
            if (!((OnboardingActivity) mActivity).getWelcomePageEnabled()) {
                title.setText(R.string.cr_onboarding_no_welcome_title);
                tips.setText(R.string.cr_onboarding_no_welcome_content);
            }

            // 日本、台湾用户，交换 FirstName 与 LastName 的提示文案
            String country = UserUtil.getUserCountry(mActivity);
            if (country.equals("JP") || country.equals("TW")) {
                CharSequence firstNameHint = firstName.getHint();
                firstName.setHint(lastName.getHint());
                lastName.setHint(firstNameHint);
            }

            // Built once and attached or detached by the watchers below, so the Next button only
            // acts while both names are filled in.
            View.OnClickListener nextTextViewOnClickListener = v -> handleUserNameNext(firstName, lastName, parent, action, v);

            // The character filter runs before the 20-character length cap. Both fields get the
            // same pair of filters.
            firstName.setFilters(new InputFilter[]{mFilter, new InputFilter.LengthFilter(20)});
            firstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 姓名彻底输入完成才能点击下一步按钮
                    if (!firstName.getText().toString().trim().isEmpty() && !lastName.getText().toString().trim().isEmpty()) {
                        nextTextView.setBackground(mActivity.getDrawable(R.drawable.cr_color_round_rect_onboarding_blue));
                        nextTextView.setOnClickListener(nextTextViewOnClickListener);
                    } else {
                        nextTextView.setBackground(mActivity.getDrawable(R.drawable.cr_color_round_rect_onboarding_blue_light));
                        nextTextView.setOnClickListener(null);
                    }
                }
            });

            lastName.setFilters(new InputFilter[]{mFilter, new InputFilter.LengthFilter(20)});
            lastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 姓名彻底输入完成才能点击下一步按钮
                    if (!firstName.getText().toString().trim().isEmpty() && !lastName.getText().toString().trim().isEmpty()) {
                        nextTextView.setBackground(mActivity.getDrawable(R.drawable.cr_color_round_rect_onboarding_blue));
                        nextTextView.setOnClickListener(nextTextViewOnClickListener);
                    } else {
                        nextTextView.setBackground(mActivity.getDrawable(R.drawable.cr_color_round_rect_onboarding_blue_light));
                        nextTextView.setOnClickListener(null);
                    }
                }
            });

            // 如果应用层传递了用户名，直接给默认值
            DraritraSDK.ClientUserInfoInterface clientUserInfoInterface = DraritraSDK.getInstance().getClientUserInfoInterface();
            // This prefill runs after the watchers are registered, so setText fires
            // afterTextChanged and enables Next when both supplied names are non-empty. setText
            // also passes through the input filters, so a supplied name with other characters is
            // dropped.
            if (clientUserInfoInterface != null) {
                String firstNameValue = clientUserInfoInterface.getFirstName();
                if (firstNameValue != null && !firstNameValue.isEmpty())
                    firstName.setText(firstNameValue);
                String lastNameValue = clientUserInfoInterface.getLastName();
                if (lastNameValue != null && !lastNameValue.isEmpty())
                    lastName.setText(lastNameValue);
            }
        } else if (mType.equals("userId")) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.cr_onboarding_page_user_id, null, false);
            UserIdEditText userId = mView.findViewById(R.id.cr_onboarding_page_user_id_et);
            TextView nextTextView = mView.findViewById(R.id.cr_onboarding_page_user_id_next_tv);

            adjustTitleMarginTop(mView.findViewById(R.id.cr_onboarding_page_title_tv));

            // handleUserIdNext is attached only once the text is longer than 3 characters. Because
            // the check counts the untrimmed text, surrounding spaces count toward that length.
            View.OnClickListener nextTextViewOnClickListener = v -> handleUserIdNext(nextTextView, userId, parent, v);

            // Tapping the field hides any server error text shown by showErrorText.
            userId.setOnClickListener(v -> dismissError(v));

            userId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // UserID 字符串长度大于 3 才能点击下一步按钮
                    if (s.toString().length() > 3) {
                        nextTextView.setBackground(mActivity.getDrawable(R.drawable.cr_color_round_rect_onboarding_blue));
                        nextTextView.setOnClickListener(nextTextViewOnClickListener);
                    } else {
                        nextTextView.setBackground(mActivity.getDrawable(R.drawable.cr_color_round_rect_onboarding_blue_light));
                        // Below the length limit the button still responds, but it only shows a
                        // toast instead of submitting.
                        nextTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtils.showShortToast(mActivity, mActivity.getResources().getString(R.string.cr_onboarding_user_id_length_error));
                            }
                        });
                    }
                }
            });
        } else if (mType.equals("avatar")) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.cr_onboarding_page_avatar, null, false);
            ImageView add = mView.findViewById(R.id.cr_onboarding_page_avatar_add_iv);
            ImageView upload = mView.findViewById(R.id.cr_onboarding_page_avatar_image_iv);
            TextView skip = mView.findViewById(R.id.cr_onboarding_page_avatar_skip_tv);
            add.setOnClickListener(v -> selectAvatarFromAdd(v));
            upload.setOnClickListener(v -> selectAvatarFromImage(v));
            skip.setOnClickListener(v -> handleSkip(v));

            // 如果应用层传递了头像图片，直接给默认值
            DraritraSDK.ClientUserInfoInterface clientUserInfoInterface = DraritraSDK.getInstance().getClientUserInfoInterface();
            // An avatar supplied by the client app is compressed first, and its path is shown
            // through setPreviewAvatar. That enables Next and hides the add and skip controls just
            // as a picked image would.
            if (clientUserInfoInterface != null && clientUserInfoInterface.getAvatar() != null) {
                String avatarPath = ViewUtils.compressImageForUploading(mActivity, clientUserInfoInterface.getAvatar());
                setPreviewAvatar(avatarPath);
            }
        } else if (mType.equals("suggestion")) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.cr_onboarding_page_suggestion, null, false);
        }
    }

    /**
     * 适配大屏手机
     */
    private void adjustTitleMarginTop(View title) {
        // 屏幕高度超过 600dp 的机型适配
        final int MAX_TITLE_MARGIN_TOP = 600;
        // The division is integer division. For example, a 2400 px screen at 3 px per dp gives 800
        // dp, which exceeds 600, so the title's top margin grows by dpToPixel(200), or 600 px.
        // Screens at or below 600 dp are left unchanged.
        int dpHeight = ViewUtils.getAppScreenHeight() / ViewUtils.dpToPixel(mActivity, 1);
        if (dpHeight > MAX_TITLE_MARGIN_TOP) {
            // The title's parent must be a RelativeLayout; otherwise this cast throws.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin + ViewUtils.dpToPixel(mActivity, dpHeight - MAX_TITLE_MARGIN_TOP),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin);
            title.setLayoutParams(layoutParams);
        }
    }

    /**
     * A view's tag serves as its "already clicked" flag. A null tag reads as false, and any tag
     * set here must be a Boolean or the cast throws.
     */
    private boolean getIsViewClicked(View v) {
        Object tag = v.getTag();
        return tag != null && (Boolean) tag;
    }

    public void setIsViewClicked(View view, boolean isClicked) {
        view.setTag(Boolean.valueOf(isClicked));
    }

    private void selectAvatarFromAdd(View v) {
        AvatarUtils.selectAvatar(mActivity);
    }

    private void selectAvatarFromImage(View v) {
        AvatarUtils.selectAvatar(mActivity);
    }

    private void dismissError(View v) {
        mView.findViewById(R.id.cr_onboarding_page_error_tv).setVisibility(View.GONE);
    }

    /**
     * Logs the click and then advances. The same handler serves the welcome step's Next button.
     */
    private void handleNext(BaseActivity activity, Runnable action, View combine) {
        Map<String, Object> args = AnalyticUtils.getOnboardingClickParams(mType, "next");
        AnalyticUtils.log(activity, "onboardingClick", args);
        action.run();
    }

    private void handleUserNameNext(EditText firstName, EditText lastName, BaseActivity activity, Runnable action, View combine) {
        // 拼接 firstName 和 lastName 字符串作为 userName
        StringBuilder userNameBuilder = new StringBuilder();
        // Each part is trimmed and joined with one space in field order, whatever hints the fields
        // show. For example, "  Ann " and "Lee" give "Ann Lee".
        userNameBuilder.append(firstName.getText().toString().trim())
                .append(" ")
                .append(lastName.getText().toString().trim());
        String userName = userNameBuilder.toString();
        mActivity.config().getUserProfile().setUserName(userName);
        // Saved under key-user-name so handleUserIdNext can reuse it later as the request's user
        // name.
        mActivity.preferences().edit().putString("key-user-name", userName).apply();

        // 通知应用层用户名已修改
        DraritraSDK.ClientUserInfoInterface clientUserInfoInterface = DraritraSDK.getInstance().getClientUserInfoInterface();
        if (clientUserInfoInterface != null) {
            clientUserInfoInterface.onUserNameChanged(userName);
        }

        Map<String, Object> updateArgs = AnalyticUtils.getUpdateMetadataParams("userName", userName);
        AnalyticUtils.log(activity, "updateMetadata", updateArgs);
        Map<String, Object> args = AnalyticUtils.getOnboardingClickParams(mType, "next");
        AnalyticUtils.log(activity, "onboardingClick", args);
        action.run();
    }

    private void handleUserIdNext(TextView next, UserIdEditText userId, BaseActivity activity, View combine) {
        // Guards against repeated taps while the request is pending. The flag stays set until the
        // activity calls resetIsViewClicked("userId").
        if (!getIsViewClicked(next)) {
            setIsViewClicked(next, true);
            // 拼接用户输入的 userId 字符串
            String userIdText = userId.getText().toString().trim();
            // The preference stores the id as typed and trimmed, while the profile and request get
            // it with an "@" prefix. For example, "neo" is saved as "neo" and sent as "@neo".
            mActivity.preferences().edit().putString("key-user-id", userIdText).apply();
            userIdText = "@" + userIdText;
            mActivity.config().getUserProfile().setUserId(userIdText);

            Map<String, Object> updateArgs = AnalyticUtils.getUpdateMetadataParams("userId", userIdText);
            AnalyticUtils.log(activity, "updateMetadata", updateArgs);
            Map<String, Object> args = AnalyticUtils.getOnboardingClickParams(mType, "next");
            AnalyticUtils.log(activity, "onboardingClick", args);

            Global.hideKeyboard(mActivity.getCurrentFocus());

            // If the name step was skipped or never saved a name, a random one is generated and
            // saved so the request always carries a user name.
            String userName = mActivity.preferences().getString("key-user-name", "");
            if (userName.isEmpty()) {
                userName = RandomUtil.randomUserName(mActivity);
                mActivity.preferences().edit().putString("key-user-name", userName).apply();
            }
            // Request code 1 identifies this user-creation call when the activity handles the
            // reply, and the loading bar stays up until then.
            mActivity.setTypedUserId(userIdText);
            mActivity.sendRequest(1, new UserRequest(userName, userIdText, ""));
            ((OnboardingActivity) mActivity).showLoadingProgressBar();
        }
    }

    // 用户主动点击 skip 调用
    private void handleSkip(View combine) {
        Map<String, Object> args = AnalyticUtils.getOnboardingClickParams(mType, "skip");
        AnalyticUtils.log(mActivity, "onboardingClick", args);
        mActionRunnable.run();
    }

    private void handleUploadAvatar(TextView next, String avatarPath, View combine) {
        // 防止用户快速点击时反复触发下一步按钮动作
        if (!getIsViewClicked(next)) {
            setIsViewClicked(next, true);
        } else {
            return;
        }
        // Sent with request code 4 through the proxy, using the current profile token. The
        // repeat-click guard above is cleared only by resetIsViewClicked("avatar").
        UploadAvatarRequest request = new UploadAvatarRequest(mActivity.config().getUserProfile().getToken(), avatarPath);
        mActivity.proxy().sendRequest(4, request);
        if (mActivity instanceof OnboardingActivity) {
            ((OnboardingActivity) mActivity).showLoadingProgressBar();
        }
        Map<String, Object> args = AnalyticUtils.getOnboardingClickParams(mType, "next");
        AnalyticUtils.log(mActivity, "onboardingClick", args);
    }

    /**
     * Only "userId" and "avatar" map to a guarded Next button. Any other tag returns without
     * touching a view.
     */
    public void resetIsViewClicked(String tag) {
        View v;
        switch (tag) {
            case "userId":
                v = mView.findViewById(R.id.cr_onboarding_page_user_id_next_tv);
                break;
            case "avatar":
                v = mView.findViewById(R.id.cr_onboarding_page_avatar_next_tv);
                break;
            default:
                return;
        }
        if (v != null)
            setIsViewClicked(v, false);
    }

    public void hideErrorTextAndReshowKeyBoard() {
        View errorTextView = mView.findViewById(R.id.cr_onboarding_page_error_tv);
        if (errorTextView != null && errorTextView.getVisibility() == View.VISIBLE)
            errorTextView.setVisibility(View.GONE);
        // Only the userId layout has this field, so on other steps the null check makes this block
        // a no-op.
        UserIdEditText userIdText = mView.findViewById(R.id.cr_onboarding_page_user_id_et);
        if (userIdText != null) {
            Global.showKeyboard(userIdText);
            String editable = "";
            try {
                editable = userIdText.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Text longer than 20 characters is cleared. Setting the text again and moving the
            // selection to its end puts the cursor after the last character.
            if (editable.length() > 20)
                editable = "";
            userIdText.setText(editable);
            userIdText.setSelection(editable.length());
        }
    }

    public void showErrorText() {
        View errorTextView = mView.findViewById(R.id.cr_onboarding_page_error_tv);
        if (errorTextView != null)
            errorTextView.setVisibility(View.VISIBLE);
    }

    public void finish() {
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public void start() {
        // mPageListener must be non-null, since it is called with no check.
        mPageListener.onLoading(false);
        if (mType.equals("userName")) {
            EditText firstName = mView.findViewById(R.id.cr_onboarding_page_edit_first_name_et);
            Global.showKeyboard(firstName);
        } else if (mType.equals("userId")) {
            UserIdEditText userIdText = mView.findViewById(R.id.cr_onboarding_page_user_id_et);
            String userName = "";
            try {
                // The suggested id is the saved name with every character outside ASCII letters
                // and digits removed, then lowercased and cut to 20 characters. For example, "Ann
                // Lee" becomes "annlee". A null name throws here and is caught, leaving the id
                // empty.
                userName = mActivity.config().getUserProfile().getUserName().replaceAll("[^0-9a-zA-Z]", "").toLowerCase();
                if (userName.length() > 20)
                    userName = userName.substring(0, 20);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // When the name yields no usable characters, such as a name written entirely in
            // non-Latin script, a random id is used instead.
            if (userName.isEmpty())
                userName = RandomUtil.randomUserId(mActivity);
            userIdText.setText(userName);
            userIdText.selectAll();
            Global.showKeyboard(userIdText);
        }
        mIsInitialized = true;
    }

    public String getType() {
        return mType;
    }

    public View getView() {
        return mView;
    }

    /**
     * Re-applies the last shown avatar, for example after the crop editor has rewritten the same
     * file.
     */
    public void setPreviewAvatar() {
        if (!mLocalAvatarPath.isEmpty()) {
            setPreviewAvatar(mLocalAvatarPath);
        }
    }

    public void setPreviewAvatar(String path) {
        // Ignored on every step except the avatar step, whose layout holds the views used below.
        if (!mType.equals("avatar"))
            return;
        mLocalAvatarPath = path;
        TextView next = mView.findViewById(R.id.cr_onboarding_page_avatar_next_tv);
        next.setBackground(mActivity.getDrawable(R.drawable.cr_color_round_rect_onboarding_blue));
        // Each call replaces the Next listener, so the upload uses the most recently previewed
        // path.
        next.setOnClickListener(v -> handleUploadAvatar(next, path, v));
        ImageView iv = mView.findViewById(R.id.cr_onboarding_page_avatar_image_iv);
        File file = new File(path);
        // A signature based on the current time makes Glide treat each load as new. Without it, an
        // image re-cropped into the same file path could be served from the cache.
        Glide.with(iv).load(file).circleCrop()
                .apply(new RequestOptions().signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))))
                .into(iv);
        // Once an image is chosen, the add and skip controls are hidden and the edit control takes
        // their place.
        mView.findViewById(R.id.cr_onboarding_page_avatar_add_iv).setVisibility(View.GONE);
        mView.findViewById(R.id.cr_onboarding_page_avatar_skip_tv).setVisibility(View.GONE);
        TextView editTextView = mView.findViewById(R.id.cr_onboarding_page_avatar_edit_tv);
        editTextView.setVisibility(View.VISIBLE);
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑已选中头像
                try {
                    Bundle options = new Bundle();
                    options.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);

                    // The crop output goes to the same URI as the input, so the edited image
                    // overwrites the file at path. The editor is configured for a circular
                    // overlay, a 1:1 aspect ratio and at most 500×500 pixels.
                    if (path != null && !path.isEmpty()) {
                        File inputFile = new File(path);
                        Uri inputUri = Uri.fromFile(inputFile);
                        Uri outputUri = Uri.fromFile(inputFile);

                        Intent transitionIntent = new Intent();
                        Bundle transitionBundle = new Bundle();
                        transitionBundle.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
                        transitionBundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
                        transitionBundle.putAll(options);
                        transitionBundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
                        transitionBundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
                        transitionBundle.putInt("com.yalantis.ucrop.MaxSizeX", 500);
                        transitionBundle.putInt("com.yalantis.ucrop.MaxSizeY", 500);
                        transitionIntent.setClass(mActivity, UCropActivity.class);
                        transitionIntent.putExtras(transitionBundle);
                        // The cropped result returns to the activity's onActivityResult under
                        // request code 69. Any exception while building or starting the intent is
                        // swallowed, so the tap simply does nothing.
                        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(mActivity, transitionIntent, 69);
                    }

                    Map<String, Object> args = AnalyticUtils.getOnboardingClickParams(mType, "editAvatar");
                    AnalyticUtils.log(mActivity, "onboardingClick", args);
                } catch (Exception e) {
                }
            }
        });

        // 修改标题为头像已上传文案
        TextView titleTextView = mView.findViewById(R.id.cr_onboarding_page_title_tv);
        titleTextView.setText(mActivity.getString(R.string.cr_onboarding_avatar_uploaded_title));
    }

    /**
     * Logs a debug line and then starts the activity for a result. A null intent returns without
     * starting anything.
     */
    private static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) return;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A no-op on every step except the suggestion step. Each call installs a new adapter, which
     * rebinds both buttons' click listeners.
     */
    public void setSuggestionUsers(List<UserProfile> list) {
        if (mType.equals("suggestion")) {
            RecyclerView suggestionList = mView.findViewById(R.id.cr_suggestion_list);
            TextView skipButton = mView.findViewById(R.id.cr_onboarding_page_avatar_skip_tv);
            TextView nextButton = mView.findViewById(R.id.cr_onboarding_page_avatar_follow_all_tv);
            suggestionList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            SuggestionListViewAdapter suggestionListViewAdapter = new SuggestionListViewAdapter();
            suggestionListViewAdapter.setData(list);
            suggestionListViewAdapter.setNextButton(nextButton);
            suggestionListViewAdapter.setSkipButton(skipButton);
            suggestionList.setAdapter(suggestionListViewAdapter);
        }
    }

    /**
     * The host's hook for loading state. start() calls it with false.
     */
    public interface PageListener {
        void onLoading(boolean visible);
    }

    /**
     * Caches the row's child views once so binding does not repeat findViewById.
     */
    public class SuggestionUserViewHolder extends RecyclerView.ViewHolder {
        TextView iconTextView;
        ImageView iconImageView;
        TextView userNameTextView;
        TextView userIdTextView;
        ImageView followButton;
        TextView userFollowerCountTextView;

        public SuggestionUserViewHolder(@NonNull View itemView) {
            super(itemView);
            iconTextView = itemView.findViewById(R.id.cr_user_icon_tv);
            iconImageView = itemView.findViewById(R.id.cr_user_icon_iv);
            userNameTextView = itemView.findViewById(R.id.cr_user_name_tv);
            userIdTextView = itemView.findViewById(R.id.cr_user_id_tv);
            followButton = itemView.findViewById(R.id.cr_follow_action_tv);
            userFollowerCountTextView = itemView.findViewById(R.id.cr_user_follower_count_tv);
        }
    }

    /**
     * Tracks the selected suggested users in mFollowedUser and updates the follow-all and skip
     * buttons to match that count.
     */
    public class SuggestionListViewAdapter extends RecyclerView.Adapter<SuggestionUserViewHolder> {
        private List<UserProfile> mUserList = new ArrayList<>();
        /**
         * Number of rows currently marked as followed. It is kept in step with the following flags
         * by the toggle listeners and unFollowAll.
         */
        private int mFollowedUser = 0;
        private TextView mNextButton;
        private TextView mSkipButton;

        private SuggestionListViewAdapter() {
        }

        public void setData(List<UserProfile> list) {
            mUserList.clear();
            mUserList.addAll(list);
            notifyDataSetChanged();
            // Copies the list, then sets the counter to the full list size, so the counter starts
            // as if every supplied user were followed.
            mFollowedUser = getItemCount();
        }

        @Override
        @NonNull
        public SuggestionUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SuggestionUserViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.cr_onboarding_suggestion_user_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SuggestionUserViewHolder holder, int position) {
            // A position past the list leaves the row as it was, without binding new data.
            if (position >= mUserList.size()) {
                return;
            }

            UserProfile userFollowInfo = mUserList.get(position);
            holder.userNameTextView.setText(userFollowInfo.userName);
            holder.userIdTextView.setText(userFollowInfo.userId);
            // Shows the follower count, then a space, then the localized followers label.
            String userFollowerCount = userFollowInfo.followerCount + " " + mActivity.getString(R.string.cr_user_profile_followers);
            holder.userFollowerCountTextView.setText(userFollowerCount);
            ViewUtils.setUserIcon(holder.iconTextView, holder.iconImageView, userFollowInfo.userName, userFollowInfo.avatar);
            setFollowButton(userFollowInfo, holder.followButton);
        }

        /**
         * Each tap flips the profile's following flag and moves the counter by one.
         * notifyDataSetChanged rebinds every row, which reinstalls this listener to match the new
         * state.
         */
        public void setFollowButton(UserProfile userFollowInfo, ImageView followButton) {
            if (userFollowInfo.following) {
                followButton.setImageResource(R.drawable.cr_ic_onboarding_selected);
                followButton.setOnClickListener(view -> {
                    userFollowInfo.following = false;
                    notifyDataSetChanged();
                    mFollowedUser--;
                    updateNextButton();
                    updateSkipButton();
                });
                return;
            }
            followButton.setImageResource(R.drawable.cr_ic_onboarding_unselected);
            followButton.setOnClickListener(view -> {
                userFollowInfo.following = true;
                notifyDataSetChanged();
                mFollowedUser++;
                updateNextButton();
                updateSkipButton();
            });
        }

        @Override
        public int getItemCount() {
            return mUserList.size();
        }

        /**
         * 全部 follow 按钮显示逻辑：
         * 1. 没有任何用户被 follow，显示灰色按钮，点击不反应，[ follow ]
         * 2. 少于所有用户被 follow，显示蓝色按钮，点击 follow 已选中的用户，[ follow ]
         * 3. 全部用户被 follow，显示蓝色按钮，点击 follow 所有用户，[ follow all ]
         */
        public void updateNextButton() {
            // For example, with 5 users: a count of 0 gives the light Follow button, a count of 3
            // gives the blue Follow button, and a count of 5 gives the blue Follow All button.
            if (mFollowedUser <= 0) {
                mNextButton.setText(mActivity.getText(R.string.cr_button_follow));
                mNextButton.setBackground(mActivity.getDrawable(R.drawable.cr_color_round_rect_onboarding_blue_light));
            } else if (mFollowedUser < getItemCount()) {
                mNextButton.setText(mActivity.getText(R.string.cr_button_follow));
                mNextButton.setBackground(mActivity.getDrawable(R.drawable.cr_color_round_rect_onboarding_blue));
            } else {
                mNextButton.setText(mActivity.getText(R.string.cr_onboarding_follow_all));
                mNextButton.setBackground(mActivity.getDrawable(R.drawable.cr_color_round_rect_onboarding_blue));
            }
        }

        /**
         * 跳过按钮显示逻辑：
         * 1. 没有任何用户被 follow，显示 skip 文案
         * 2. 有用户被 follow，显示 individual select 文案
         */
        public void updateSkipButton() {
            if (mFollowedUser <= 0) {
                mSkipButton.setText(mActivity.getText(R.string.cr_onboarding_skip));
            } else {
                mSkipButton.setText(mActivity.getText(R.string.cr_onboarding_individual_select));
            }
        }

        /**
         * 跳过按钮点击逻辑
         * 1. 没有任何用户被 follow，点击触发 skip 动作
         * 2. 少于所有用户被 follow，点击触发反选所有用户动作
         * 3. 全部用户被 follow，点击触发反选所有用户动作
         */
        private void onSkipButtonClicked() {
            // Decides by the counter only: with nothing followed the step advances, otherwise
            // every selection is cleared and the step stays open.
            if (mFollowedUser <= 0) {
                Map<String, Object> args = AnalyticUtils.getOnboardingClickParams(mType, "skip");
                AnalyticUtils.log(mActivity, "onboardingClick", args);

                mActionRunnable.run();
            } else {
                Map<String, Object> args = AnalyticUtils.getOnboardingClickParams(mType, "individual_select");
                AnalyticUtils.log(mActivity, "onboardingClick", args);

                unFollowAll();
            }
        }

        /**
         * 下一步按钮点击逻辑
         * 1. 没有任何用户被 follow，点击不处理
         * 2. 少于所有用户被 follow，点击触发 follow 动作
         * 3. 全部用户被 follow，点击触发 follow 动作
         */
        private void onNextButtonClicked() {
            // With a count of 0 the tap does nothing at all. Otherwise the ids of rows flagged as
            // following are gathered on a worker thread and sent as one batch.
            if (mFollowedUser > 0) {
                Map<String, Object> args = AnalyticUtils.getOnboardingClickParams(mType, "follow");
                AnalyticUtils.log(mActivity, "onboardingClick", args);

                ((OnboardingActivity) mActivity).showLoadingProgressBar();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> userList = new ArrayList<>();
                        for (int i = 0; i < mUserList.size(); i++) {
                            UserProfile userFollowInfo = mUserList.get(i);
                            if (userFollowInfo.following) {
                                userList.add(userFollowInfo.userId);
                            }
                        }
                        final BatchFollowRequest request = new BatchFollowRequest(mActivity.config().getUserProfile().getToken(), userList);
                        // Request code 20 lets the activity recognize the batch-follow reply. The
                        // loading bar shown above stays up until that reply is handled.
                        mActivity.proxy().sendRequest(20, request);
                    }
                }).start();
            }
        }

        public void setNextButton(TextView button) {
            mNextButton = button;
            mNextButton.setOnClickListener(view -> onNextButtonClicked());
        }

        public void setSkipButton(TextView button) {
            mSkipButton = button;
            mSkipButton.setOnClickListener(view -> onSkipButtonClicked());
        }

        /**
         * Clears every flag and resets the counter to 0 on a worker thread, then refreshes the
         * list and both buttons on the UI thread, since views may only be changed there.
         */
        public void unFollowAll() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mUserList.size(); i++) {
                        mUserList.get(i).following = false;
                    }
                    mFollowedUser = 0;
                    // Posting back to the UI thread is needed because notifyDataSetChanged and the
                    // button updates touch views.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                            updateNextButton();
                            updateSkipButton();
                        }
                    });
                }
            }).start();
        }
    }

    // Static entry points used by the click listeners of the pages.
    public static void onNextClicked(OnboardingPage page, BaseActivity activity, Runnable action, View view) {
        page.handleNext(activity, action, view);
    }

    public static void onSubmitClicked(OnboardingPage page, EditText firstName, EditText lastName, BaseActivity activity, Runnable action, View view) {
        page.handleUserNameNext(firstName, lastName, activity, action, view);
    }

    public static void onUserIdNextClicked(OnboardingPage page, TextView next, UserIdEditText userId, BaseActivity activity, View view) {
        page.handleUserIdNext(next, userId, activity, view);
    }

    public static void onOptionClicked(OnboardingPage page, TextView next, String avatarPath, View view) {
        page.handleUploadAvatar(next, avatarPath, view);
    }

    public static void onErrorDismissClicked(OnboardingPage page, View view) {
        page.dismissError(view);
    }

    public static void onAddAvatarClicked(OnboardingPage page, View view) {
        page.selectAvatarFromAdd(view);
    }

    public static void onAvatarImageClicked(OnboardingPage page, View view) {
        page.selectAvatarFromImage(view);
    }

    public static void onSkipClicked(OnboardingPage page, View view) {
        page.handleSkip(view);
    }
}
