package app.draritra.vlive.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import app.draritra.R;
import app.draritra.vlive.Config;
import app.draritra.vlive.DraritraManager;
import app.draritra.vlive.protocol.ClientProxy;
import app.draritra.vlive.protocol.ClientProxyListener;
import app.draritra.vlive.protocol.model.request.AdminLoginRequest;
import app.draritra.vlive.protocol.model.request.LoginRequest;
import app.draritra.vlive.protocol.model.request.Request;
import app.draritra.vlive.protocol.model.response.AdminLoginResponse;
import app.draritra.vlive.protocol.model.response.ChallengeResponse;
import app.draritra.vlive.protocol.model.response.LoginResponse;
import app.draritra.vlive.ui.dialogs.MessageDialog;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.Global;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;

/**
 * Base of the live-rooms screens: it gives them the shared config, proxy, preferences and engines,
 * keeps the user's tokens from each login, and shows the common dialogs. Every screen listens to
 * the proxy from onCreate to onDestroy.
 */
public class BaseActivity extends AppCompatActivity implements ClientProxyListener {
    /**
     * The user id typed during onboarding, until the server has accepted it.
     */
    private String mTypedUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy().registerProxyListener(this);
    }

    @Override
    protected void onDestroy() {
        proxy().removeProxyListener(this);
        super.onDestroy();
    }

    public Config config() {
        return DraritraManager.getInstance().config();
    }

    public ClientProxy proxy() {
        return DraritraManager.getInstance().proxy();
    }

    public SharedPreferences preferences() {
        return DraritraManager.getInstance().preferences();
    }

    public RtcEngine rtcEngine() {
        return DraritraManager.getInstance().rtcEngine();
    }

    public RtmClient rtmClient() {
        return DraritraManager.getInstance().rtmClient();
    }

    public void sendRequest(int type, Object request) {
        proxy().sendRequest(type, request);
    }

    public void loginToServer() {
        sendRequest(Request.USER_LOGIN, new LoginRequest(config().getUserProfile().getUserId(), AnalyticUtils.getDeviceId(this)));
    }

    public void setTypedUserId(String userId) {
        mTypedUserId = userId;
    }

    @Override
    public void onLoginResponse(LoginResponse response) {
        if (response == null || response.code != 0 || response.data == null) {
            return;
        }
        Config.UserProfile profile = config().getUserProfile();
        profile.setToken(response.data.userToken);
        profile.setRtmToken(response.data.rtmToken);
        profile.setAgoraUid(response.data.uid);
        profile.setIsPowerUser(response.data.powerUser);
        RtmClient rtmClient = rtmClient();
        if (rtmClient != null) {
            rtmClient.login(response.data.rtmToken, profile.getUserId(), null);
        }
    }

    @Override
    public void onChallengeResponse(ChallengeResponse response) {
        config().getAdminProfile().setChallenge(response.data);
    }

    @Override
    public void onAdminLoginResponse(AdminLoginResponse response) {
        config().getAdminProfile().setAdminToken(response.data);
    }

    /**
     * An id the server refused is dropped, so it is not taken for the user's id later.
     */
    @Override
    public void onResponseError(int requestType, int errorCode, String errorMessage) {
        if (requestType == Request.CREATE_USER && mTypedUserId != null
                && mTypedUserId.equals(config().getUserProfile().getUserId())) {
            config().getUserProfile().setUserId("");
            preferences().edit().remove("key-user-id").apply();
            mTypedUserId = null;
        }
    }

    // ---------- dialogs; each may be asked for from any thread

    /**
     * A dialog of the given layout whose cr_dialog_positive_button and, if the layout has one,
     * cr_dialog_negative_button close it and run their runnable.
     */
    public void showDialog(int layoutId, Runnable positiveRunnable, Runnable negativeRunnable) {
        runOnUiThread(() -> createDialog(layoutId, positiveRunnable, negativeRunnable).show());
    }

    public void showDialog(int titleId, int messageId, Runnable positiveRunnable) {
        showDialog(getString(titleId), getString(messageId), R.string.cr_dialog_positive_button,
                R.string.cr_dialog_negative_button, positiveRunnable, null);
    }

    public void showDialog(String title, String message, int positiveTextId, int negativeTextId,
                           Runnable positiveRunnable, Runnable negativeRunnable) {
        runOnUiThread(() -> {
            Dialog dialog = createDialog(R.layout.cr_dialog_default, positiveRunnable, negativeRunnable);
            ((TextView) dialog.findViewById(R.id.cr_dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.cr_dialog_message)).setText(message);
            ((TextView) dialog.findViewById(R.id.cr_dialog_positive_button)).setText(positiveTextId);
            ((TextView) dialog.findViewById(R.id.cr_dialog_negative_button)).setText(negativeTextId);
            dialog.show();
        });
    }

    public void showSingleButtonConfirmDialog(String title, String message) {
        runOnUiThread(() -> new MessageDialog(this, title, message, getString(R.string.cr_dialog_button_ok)).show());
    }

    /**
     * Reports a user, and the room they were met in, by mail to the support address.
     */
    public void showReportDialog(String userId, String userName, String roomId, String roomName) {
        showDialog(R.string.cr_report_title, R.string.cr_report_message, () -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode("help@support.example")));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.cr_report_title) + " " + userId);
            intent.putExtra(Intent.EXTRA_TEXT, "userId: " + userId + "\nuserName: " + userName
                    + "\nroomId: " + roomId + "\nroomName: " + roomName);
            startActivity(Intent.createChooser(intent, getString(R.string.cr_report_title)));
        });
    }

    /**
     * Asks a power user for the admin password; it is sent with the challenge last received.
     */
    public void showLoginDialog(int titleId, int hintId) {
        runOnUiThread(() -> {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.cr_dialog_login);
            ((TextView) dialog.findViewById(R.id.cr_dialog_title)).setText(titleId);
            AppCompatEditText passwordEditText = dialog.findViewById(R.id.cr_dialog_login_et);
            passwordEditText.setHint(hintId);
            passwordEditText.setOnClickListener(new ViewClickListener(passwordEditText, 1));
            Runnable login = () -> sendRequest(Request.ADMIN_LOGIN, new AdminLoginRequest(config().getUserProfile().getToken(),
                    config().getAdminProfile().getChallenge(), String.valueOf(passwordEditText.getText())));
            dialog.findViewById(R.id.cr_dialog_positive_button).setOnClickListener(new ClickAction(0, login, dialog));
            dialog.findViewById(R.id.cr_dialog_negative_button).setOnClickListener(new ClickDispatcher(dialog, 0));
            dialog.findViewById(R.id.cr_dialog_close).setOnClickListener(new ViewClickListener(dialog, 0));
            dialog.show();
        });
    }

    private Dialog createDialog(int layoutId, Runnable positiveRunnable, Runnable negativeRunnable) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.findViewById(R.id.cr_dialog_positive_button).setOnClickListener(new ClickAction(0, positiveRunnable, dialog));
        View negativeButton = dialog.findViewById(R.id.cr_dialog_negative_button);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new ClickAction(0, negativeRunnable, dialog));
        }
        return dialog;
    }

    public static void onDialogButtonClick(Runnable runnable, Dialog dialog, View view) {
        dialog.dismiss();
        if (runnable != null) {
            runnable.run();
        }
    }

    public static void onDialogButtonClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onDialogCloseClick(Dialog dialog, View view) {
        dialog.cancel();
    }

    public static void activateKeyboard(AppCompatEditText editText, View view) {
        Global.showKeyboard(editText);
    }
}
