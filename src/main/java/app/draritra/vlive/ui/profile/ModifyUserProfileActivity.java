/*
 * Lets the user edit either their profile description or their user name on one screen, chosen by
 * the integer "type" extra. A value of 1 picks the description layout, a 600-character cap and the
 * description extra; any other value picks the name layout, a 15-character cap and the name extra.
 * onCreate reads the type before init wires the field, buttons and keyboard, so every later branch
 * relies on mType already being set. Done sends an update request only when the trimmed text
 * differs from the original. onEditUserResponse then stores the accepted value, returns it to the
 * caller with result code 2 and closes the screen.
 */
package app.draritra.vlive.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.draritra.R;
import app.draritra.vlive.DraritraSDK;
import app.draritra.vlive.protocol.model.request.UserRequest;
import app.draritra.vlive.protocol.model.response.EditUserResponse;
import app.draritra.vlive.protocol.model.response.LoginResponse;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.Global;
import app.draritra.vlive.utils.ViewUtils;

import java.util.Map;

/**
 * 修改用户信息的界面，userName和description可以在这一个通用页面修改
 *
 */
public class ModifyUserProfileActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private AppCompatEditText mEditText;
    private ImageView mCancelBtn;
    private TextView mDoneBtn;

    /**
     * Text the field starts with, taken from the intent; Done compares the trimmed input against
     * it to decide whether a server request is needed.
     */
    private String mOldText;
    private String mNewText;
    /**
     * 1 means description; every other value is treated as a user name, including 0, which
     * Bundle.getInt returns when the "type" key is absent.
     */
    private int mType;
    private int mMaxTextLength;

    private void init() {
        mEditText = findViewById(R.id.cr_modify_user_profile_edit_text);
        mCancelBtn = findViewById(R.id.cr_modify_user_profile_cancel_btn);
        mDoneBtn = findViewById(R.id.cr_modify_user_profile_done_btn);

        initTextConstraintAndContent();

        mEditText.addTextChangedListener(this);
        mCancelBtn.setOnClickListener(this);
        mDoneBtn.setOnClickListener(this);

        // Disables Done when the prefilled text is empty; afterTextChanged keeps the button in
        // step from then on.
        mDoneBtn.setEnabled(mEditText.length() > 0);

        Global.showKeyboard(mEditText);
    }

    private void initTextConstraintAndContent() {
        if (mType == 1) {
            mMaxTextLength = 600;
            mOldText = getIntent().getStringExtra("key-user-description");
        } else { // user name
            mMaxTextLength = 15;
            mOldText = getIntent().getStringExtra("key-user-name");
        }
        mEditText.setText(mOldText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getExtras().getInt("type");
        if (mType == 1) {
            setContentView(R.layout.cr_modify_user_description_layout);
        } else { // user name
            setContentView(R.layout.cr_modify_user_name_layout);
        }
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        Global.hideKeyboard(mEditText);
    }

    @Override
    public void onVerifyUserResponse(LoginResponse response) {
    }

    @Override
    public void onEditUserResponse(EditUserResponse data) {
        // data.data is the server's success flag. On success the new value goes back in the result
        // intent under the same key it arrived with, and is also written to preferences. A name
        // change additionally updates the cached profile and marks the rename as finished.
        if (data.data) {
            Intent intent = new Intent();
            if (mType == 1) {
                intent.putExtra("key-user-description", mNewText);
                preferences().edit().putString("key-user-description", mNewText).apply();
            } else {
                intent.putExtra("key-user-name", mNewText);
                config().getUserProfile().setUserName(mNewText);
                preferences().edit().putString("key-user-name", mNewText).apply();
                // commit writes synchronously, unlike the apply calls above, so the rename flag is
                // on disk before the screen finishes.
                preferences().edit().putBoolean("key-rename-finished", true).commit();
            }

            setResult(2, intent);
        } else {
            if (mType == 1) {
                ViewUtils.showShortToast(this, getString(R.string.cr_modify_user_description_error));
            } else {
                ViewUtils.showShortToast(this, getString(R.string.cr_modify_user_name_error));
            }
        }
        // The screen also closes after a failure toast, so the user has to reopen it to retry.
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cutting the text calls setText, which fires this method again with exactly
        // mMaxTextLength characters; that call takes the last branch and enables Done. Example:
        // pasting 20 characters into a name field keeps the first 15 and shows the too-long tip.
        if (s.length() <= 0) {
            mDoneBtn.setEnabled(false);
        }
        else if (s.length() > mMaxTextLength) {
            mEditText.setText(s.subSequence(0, mMaxTextLength));
            mEditText.setSelection(mMaxTextLength);

            String tip;
            if (mType == 1) {
                tip = getString(R.string.cr_modify_user_description_too_long);
            } else { // user name
                tip = getString(R.string.cr_modify_user_name_too_long);
            }
            ViewUtils.showShortToast(this, tip);
        } else {
            mDoneBtn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cr_modify_user_profile_cancel_btn) {
            // Result code 1 marks a cancel; a successful save returns 2 from onEditUserResponse.
            setResult(1);
            finish();
        } else if (v.getId() == R.id.cr_modify_user_profile_done_btn){
            // Only the name screen explains an empty submit with a toast; an empty description
            // submit does nothing.
            if (TextUtils.isEmpty(mEditText.getText())) {
                if (mType == 0) {
                    ViewUtils.showShortToast(this, getString(R.string.cr_modify_user_name_empty));
                }
                return;
            }

            // The text is trimmed before comparing, so adding only leading or trailing spaces
            // counts as unchanged and closes the screen without a request.
            mNewText = mEditText.getText().toString().trim();
            if (!mNewText.equals(mOldText)) {
                // sync change to server if modified
                if (mType == 1) {
                    // The description request carries the current name and avatar unchanged. The
                    // screen stays open until onEditUserResponse finishes it.
                    UserRequest request = new UserRequest(config().getUserProfile().getToken(),
                            config().getUserProfile().getUserId(), config().getUserProfile().getUserName(),
                            config().getUserProfile().getAvatar());
                    request.description = mNewText;
                    sendRequest(9, request);
                    Map<String, Object> updateMetadataParams =
                            AnalyticUtils.getUpdateMetadataParams("userDescription", mNewText);
                    AnalyticUtils.log(this, "updateMetadata", updateMetadataParams);
                }
                else { // user name
                    sendRequest(2, new UserRequest(config().getUserProfile().getToken(),
                            config().getUserProfile().getUserId(), mNewText, config().getUserProfile().getAvatar()));
                    Map<String, Object> updateMetadataParams =
                            AnalyticUtils.getUpdateMetadataParams("userName", mNewText);
                    AnalyticUtils.log(this, "updateMetadata", updateMetadataParams);
                    DraritraSDK.ClientUserInfoInterface clientUserInfoInterface = DraritraSDK.getInstance().getClientUserInfoInterface();
                    // The host app's listener, if one is registered, learns the new name as soon
                    // as the request is sent, before the server has confirmed it.
                    if (clientUserInfoInterface != null) clientUserInfoInterface.onUserNameChanged(mNewText);
                }

            } else {
                finish();
            }
        }
    }
}
