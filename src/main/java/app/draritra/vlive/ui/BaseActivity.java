/*
 * Gives every live-rooms screen a login round trip and a set of shared dialogs. loginToServer
 * sends the stored user id with the device id, and onLoginResponse copies the returned tokens, uid
 * and power-user flag into the config's user profile before logging the RTM client in. Admin
 * access takes three steps: onChallengeResponse stores a challenge, onInputDialogSubmit sends it
 * with the password and user token, and onAdminLoginResponse stores the admin token. Each dialog
 * method builds its dialog from createDialog inside runOnUiThread.
 */
package app.draritra.vlive.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import app.draritra.R;
import app.draritra.vlive.Config;
import app.draritra.vlive.DraritraManager;
import app.draritra.vlive.agora.rtc.RtcEngineHolder;
import app.draritra.vlive.protocol.ClientProxy;
import app.draritra.vlive.protocol.ClientProxyListener;
import app.draritra.vlive.protocol.model.request.AdminLoginRequest;
import app.draritra.vlive.protocol.model.request.LoginRequest;
import app.draritra.vlive.protocol.model.request.Request;
import app.draritra.vlive.protocol.model.response.AdminLoginResponse;
import app.draritra.vlive.protocol.model.response.ChallengeResponse;
import app.draritra.vlive.protocol.model.response.LoginResponse;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.Global;

import com.google.android.material.snackbar.Snackbar;

import io.agora.rtm.RtmClient;

import java.util.Map;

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
    /**
     * Holds the report thank-you snackbar while it shows, so endSnackbar can dismiss it and reset
     * the field to null.
     */
    private Snackbar mSnackbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; the proxy comes from the DraritraManager singleton, so
        // every open screen listens to the same proxy at once.
        proxy().registerProxyListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so a screen being destroyed gets no further callbacks
        // and the shared proxy stops holding this activity.
        proxy().removeProxyListener(this);
        super.onDestroy();
    }

    /**
     * This accessor and the ones below read the DraritraManager singleton on every call and cache
     * nothing here.
     */
    public Config config() {
        return DraritraManager.getInstance().config();
    }

    public ClientProxy proxy() {
        return DraritraManager.getInstance().proxy();
    }

    public SharedPreferences preferences() {
        return DraritraManager.getInstance().preferences();
    }

    public RtcEngineHolder rtcEngine() {
        // Each call wraps the shared engine in a new RtcEngineHolder, so two calls give two holder
        // objects around one engine.
        return new RtcEngineHolder(DraritraManager.getInstance().rtcEngine());
    }

    public RtmClient rtmClient() {
        return DraritraManager.getInstance().rtmClient();
    }

    /**
     * The type code and the request object go to the shared proxy as a pair; nothing here checks
     * that they match.
     */
    public void sendRequest(int type, Object request) {
        proxy().sendRequest(type, request);
    }

    public void loginToServer() {
        // The user id must already be in the config's user profile; the reply comes back through
        // onLoginResponse below.
        sendRequest(Request.USER_LOGIN, new LoginRequest(config().getUserProfile().getUserId(), AnalyticUtils.getDeviceId(this)));
    }

    public void setTypedUserId(String userId) {
        // Remembered so onResponseError can tell whether the id now stored in the profile is the
        // one just typed.
        mTypedUserId = userId;
    }

    @Override
    public void onLoginResponse(LoginResponse response) {
        // A null reply, a non-zero code or missing data returns early, so the profile keeps its
        // previous tokens.
        if (response == null || response.code != 0 || response.data == null) {
            return;
        }
        Config.UserProfile profile = config().getUserProfile();
        // Tokens, uid and power-user flag are all overwritten from the same reply.
        profile.setToken(response.data.userToken);
        profile.setRtmToken(response.data.rtmToken);
        profile.setAgoraUid(response.data.uid);
        profile.setIsPowerUser(response.data.powerUser);
        RtmClient rtmClient = rtmClient();
        // RTM login happens only when the manager has an RTM client; it uses the new RTM token and
        // the profile's user id with a null callback, so its outcome is not observed here.
        if (rtmClient != null) {
            rtmClient.login(response.data.rtmToken, profile.getUserId(), null);
        }
    }

    @Override
    public void onChallengeResponse(ChallengeResponse response) {
        // Each challenge replaces the previous one, so the next admin login sends the latest.
        config().getAdminProfile().setChallenge(response.data);
    }

    @Override
    public void onAdminLoginResponse(AdminLoginResponse response) {
        // The admin token goes into the admin profile, overwriting any earlier one.
        config().getAdminProfile().setAdminToken(response.data);
    }

    /**
     * An id the server refused is dropped, so it is not taken for the user's id later.
     */
    @Override
    public void onResponseError(int requestType, int errorCode, String errorMessage) {
        // Example: typed id "bob", stored id "bob" and a failed CREATE_USER clear it; if the
        // stored id has since changed or nothing was typed, it stays. Errors of other request
        // types never enter this branch.
        if (requestType == Request.CREATE_USER && mTypedUserId != null
                && mTypedUserId.equals(config().getUserProfile().getUserId())) {
            // Both the in-memory id and the saved preference are cleared, and the typed id is
            // forgotten, so a later error cannot clear anything again.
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
        // View work runs inside runOnUiThread, which runs it at once when already on the UI thread
        // and posts it otherwise.
        runOnUiThread(() -> {
            Dialog dialog = createDialog(layoutId);
            // The layout must contain cr_dialog_positive_button, since its listener is set without
            // a null check; the negative button is optional.
            dialog.findViewById(R.id.cr_dialog_positive_button).setOnClickListener(new DialogClickListener(0, positiveRunnable, dialog));
            View negativeButton = dialog.findViewById(R.id.cr_dialog_negative_button);
            if (negativeButton != null) {
                negativeButton.setOnClickListener(new ActionClickListener2(0, negativeRunnable, dialog));
            }
            dialog.show();
        });
    }

    /**
     * Convenience form: strings from resources, the default positive and negative texts, and no
     * negative runnable.
     */
    public void showDialog(int titleId, int messageId, Runnable positiveRunnable) {
        showDialog(getString(titleId), getString(messageId), R.string.cr_dialog_positive_button,
                R.string.cr_dialog_negative_button, positiveRunnable, null);
    }

    public void showDialog(String title, String message, int positiveTextId, int negativeTextId,
                           Runnable positiveRunnable, Runnable negativeRunnable) {
        runOnUiThread(() -> {
            Dialog dialog = createMessageDialog(title, message, positiveTextId);
            dialog.findViewById(R.id.cr_dialog_positive_button).setOnClickListener(new ClickAction(0, positiveRunnable, dialog));
            // Here the negative button must exist in cr_dialog_default, since its text and
            // listener are set unconditionally.
            TextView negativeButton = dialog.findViewById(R.id.cr_dialog_negative_button);
            negativeButton.setText(negativeTextId);
            negativeButton.setOnClickListener(new ActionClickListener(0, negativeRunnable, dialog));
            dialog.show();
        });
    }

    public void showSingleButtonConfirmDialog(String title, String message) {
        runOnUiThread(() -> {
            // Single-button variant: the positive button gets the cr_dialog_button_ok text and the
            // negative one is GONE, so it takes no layout space.
            Dialog dialog = createMessageDialog(title, message, R.string.cr_dialog_button_ok);
            dialog.findViewById(R.id.cr_dialog_positive_button).setOnClickListener(new ClickDispatcher(dialog, 0));
            dialog.findViewById(R.id.cr_dialog_negative_button).setVisibility(View.GONE);
            dialog.show();
        });
    }

    /**
     * Asks why the user or room is reported; the report goes to the host app's analysis listener
     * with the ids and names, and a snackbar thanks the user for a few seconds.
     */
    public void showReportDialog(String userId, String userName, String roomId, String roomName) {
        runOnUiThread(() -> {
            Dialog dialog = createInputDialog(R.string.cr_report_title, R.string.cr_report_hint);
            EditText reasonEditText = dialog.findViewById(R.id.cr_dialog_input_et);
            reasonEditText.setOnClickListener(new ShareClickListener(0, reasonEditText, dialog));
            Runnable report = () -> {
                // The params start from the room id and name, and the reported user's id and name
                // go into the same map.
                Map<String, Object> params = AnalyticUtils.getRoomParams(roomId, roomName);
                params.put("userId", userId);
                params.put("userName", userName);
                // The reason is read when the report runs, so it holds what was typed by then, not
                // the text at opening.
                params.put("reason", String.valueOf(reasonEditText.getText()));
                AnalyticUtils.log(this, "report", params);
                // The snackbar hangs on the activity's content view and is indefinite; a
                // DeferredAction posted on the decor view receives this activity 3000 ms later.
                mSnackbar = Snackbar.make(findViewById(android.R.id.content), R.string.cr_report_sent, Snackbar.LENGTH_INDEFINITE);
                mSnackbar.show();
                getWindow().getDecorView().postDelayed(new DeferredAction(this, 0), 3000);
            };
            dialog.findViewById(R.id.cr_dialog_positive_button).setOnClickListener(new ButtonClickListener(0, report, dialog));
            dialog.setOnDismissListener(new DismissCallback(this, dialog, 1));
            dialog.show();
        });
    }

    /**
     * Asks a power user for the admin password; it is sent with the challenge last received.
     */
    public void showLoginDialog(int titleId, int hintId) {
        runOnUiThread(() -> {
            Dialog dialog = createInputDialog(titleId, hintId);
            AppCompatEditText passwordEditText = dialog.findViewById(R.id.cr_dialog_input_et);
            passwordEditText.setOnClickListener(new ViewClickListener(passwordEditText, 1));
            dialog.findViewById(R.id.cr_dialog_positive_button).setOnClickListener(new CardActionClickListener(this, passwordEditText, dialog, 0));
            dialog.setOnDismissListener(new DismissCallback(this, dialog, 0));
            dialog.show();
        });
    }

    private Dialog createDialog(int layoutId) {
        Dialog dialog = new Dialog(this);
        // requestWindowFeature must come before setContentView, as Android refuses window features
        // once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background show; a dialog
            // without a window skips this.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Title, message and positive button of the cr_dialog_default layout.
     */
    private Dialog createMessageDialog(String title, String message, int positiveTextId) {
        // cr_dialog_default must hold the title, message and positive button views, as they are
        // cast and set without checks.
        Dialog dialog = createDialog(R.layout.cr_dialog_default);
        ((TextView) dialog.findViewById(R.id.cr_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.cr_dialog_message)).setText(message);
        ((TextView) dialog.findViewById(R.id.cr_dialog_positive_button)).setText(positiveTextId);
        return dialog;
    }

    /**
     * The cr_dialog_input layout: a title, an edit field, a positive button, and a negative button
     * and a close icon that both just close it.
     */
    private Dialog createInputDialog(int titleId, int hintId) {
        Dialog dialog = createDialog(R.layout.cr_dialog_input);
        ((TextView) dialog.findViewById(R.id.cr_dialog_title)).setText(titleId);
        ((TextView) dialog.findViewById(R.id.cr_dialog_input_et)).setHint(hintId);
        dialog.findViewById(R.id.cr_dialog_negative_button).setOnClickListener(new ClickDispatcher(dialog, 0));
        dialog.findViewById(R.id.cr_dialog_close).setOnClickListener(new ViewClickListener(dialog, 0));
        return dialog;
    }

    // Static entry points used by the listeners of the dialogs above.

    public static void onDialogButtonClick(Runnable runnable, Dialog dialog, View view) {
        // dismiss closes without firing a cancel listener; the dialog closes before the runnable
        // runs, and a null runnable only closes it.
        dialog.dismiss();
        if (runnable != null) {
            runnable.run();
        }
    }

    public static void onDialogDismissClick(Runnable runnable, Dialog dialog, View view) {
        // cancel, unlike dismiss, also fires the dialog's cancel listener while closing it; the
        // runnable then runs if present.
        dialog.cancel();
        if (runnable != null) {
            runnable.run();
        }
    }

    public static void onDialogActionClick(Runnable runnable, Dialog dialog, View view) {
        dialog.dismiss();
        if (runnable != null) {
            runnable.run();
        }
    }

    public static void closeDialog(Runnable runnable, Dialog dialog, View view) {
        dialog.cancel();
        if (runnable != null) {
            runnable.run();
        }
    }

    public static void runAndCloseDialog(Runnable runnable, Dialog dialog, View view) {
        // Here the runnable runs before the dialog closes and must not be null, unlike the methods
        // above.
        runnable.run();
        dialog.dismiss();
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

    public static void onEditDialogClick(EditText editText, Dialog dialog, View view) {
        Global.showKeyboard(editText);
    }

    public static void onInputDialogSubmit(BaseActivity activity, AppCompatEditText passwordEditText, Dialog dialog, View view) {
        Config config = activity.config();
        // Pairs the current user token with the challenge last stored by onChallengeResponse and
        // the password text at submit time; the dialog is dismissed only after the send.
        activity.sendRequest(Request.ADMIN_LOGIN, new AdminLoginRequest(config.getUserProfile().getToken(),
                config.getAdminProfile().getChallenge(), String.valueOf(passwordEditText.getText())));
        dialog.dismiss();
    }

    /**
     * The keyboard that an edit field of the dialog opened is closed with it.
     */
    public static void onDialogDismissed(BaseActivity activity, Dialog dialog, DialogInterface dialogInterface) {
        Global.hideKeyboard(dialog.getCurrentFocus());
    }

    public static void onSecondaryDialogDismissed(BaseActivity activity, Dialog dialog, DialogInterface dialogInterface) {
        Global.hideKeyboard(dialog.getCurrentFocus());
    }

    public static void endSnackbar(BaseActivity activity) {
        // The null check makes a second call, or a call before any report, do nothing; clearing
        // the field lets the next report start fresh.
        if (activity.mSnackbar != null) {
            activity.mSnackbar.dismiss();
            activity.mSnackbar = null;
        }
    }
}
