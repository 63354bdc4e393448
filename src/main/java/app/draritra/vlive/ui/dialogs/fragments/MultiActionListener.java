/*
 * Bundles several unrelated callbacks behind one class, with a target object and a case number
 * choosing what each does. A permission result either flags isReturnedFromGallery and opens a
 * local image picker with request code 501, or shows an enable-photo-permission dialog. A login
 * Boolean change either navigates to email login or toggles loading, a refresh reloads an
 * invitation list or a user search, and a balloon dismissal closes the player balloon. Each
 * callback casts target to its branch's type, so an instance works only in the roles that match
 * its target.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.draritra.vlive.ui.search.SearchUserActivity;

import com.skydoves.balloon.OnBalloonDismissListener;




import app.core.BaseFragment;


import app.dialogs.DialogHelper;



import app.home.BalloonManager;


import app.logging.TransportLog;





import app.settings.Settings2;
import app.settings.SettingsStore;


import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import live.free.tv.CreatePostActivity;
import live.free.tv.MainPage;
import live.free.tv.login.LoginAccountFragment;
import live.free.tv.login.LoginEmailFragment;
import live.free.tv_us.R;

public final class MultiActionListener implements SwipeRefreshLayout.OnRefreshListener,
        ActivityResultCallback, BaseFragment.Marker, Observer, OnBalloonDismissListener {

    /**
     * Fixed at construction; only onActivityResult, onChanged and onRefresh read it, the other methods ignore it.
     */
    public final int caseId;
    /**
     * Cast on use to BalloonManager, CreatePostActivity, MainPage, LoginAccountFragment,
     * LoginEmailFragment, AudienceInvitationDialogFragment or SearchUserActivity, depending on the
     * callback and caseId.
     */
    public final Object target;

    public MultiActionListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    /**
     * Ignores caseId; target must be a BalloonManager.
     */
    @Override
    public final void onBalloonDismiss() {
        ((BalloonManager) this.target).shrinkPlayerBalloon.dismiss();
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Case 9 treats target as CreatePostActivity and any other value treats it as MainPage;
        // both branches run the same steps on their activity.
        switch (this.caseId) {
            case 9:
                CreatePostActivity createPostActivity = (CreatePostActivity) this.target;
                Boolean granted = (Boolean) obj;
                int flag = CreatePostActivity.DEFAULT_FLAG;
                if (granted.booleanValue()) {
                    HashMap<String, Double> values = Settings2.values;
                    SettingsStore.putBoolean(createPostActivity, "isReturnedFromGallery", true);
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                    safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(createPostActivity, intent, 501);
                    return;
                } else if (!createPostActivity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    DialogHelper.createEnablePhotoPermissionDialog(createPostActivity).show();
                    return;
                } else {
                    return;
                }
            default:
                MainPage mainPage = (MainPage) this.target;
                Boolean permissionGranted = (Boolean) obj;
                Handler handler = MainPage.mainHandler;
                // Same grant and denial handling as case 9, applied to MainPage.
                if (permissionGranted.booleanValue()) {
                    HashMap<String, Double> storedValues = Settings2.values;
                    SettingsStore.putBoolean(mainPage, "isReturnedFromGallery", true);
                    Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT");
                    galleryIntent.setType("image/*");
                    galleryIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                    safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(mainPage, galleryIntent, 501);
                    return;
                } else if (!mainPage.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    DialogHelper.createEnablePhotoPermissionDialog(mainPage).show();
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.caseId;
        // Case 12 navigates to the email login destination only when the observed value is true,
        // and false does nothing. Every other case passes the Boolean straight to
        // LoginEmailFragment.setLoading.
        if (i == 12) {
            LoginAccountFragment loginAccountFragment = (LoginAccountFragment) this.target;
            Boolean bool = (Boolean) obj;
            int index = LoginAccountFragment.DEFAULT_INDEX;
            if (bool.booleanValue()) {
                NavHostFragment.findNavController(loginAccountFragment).navigate(R.id.loginEmailFragment, null, null);
            }
        } else {
            LoginEmailFragment.setLoading((LoginEmailFragment) this.target, (Boolean) obj);
        }
    }

    /**
     * Logs the call through the SafeDK logger first, then starts the activity for a result; a null
     * intent is still logged but no activity is started.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity componentActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, i);
    }

    @Override
    public final void onRefresh() {
        int i = this.caseId;
        // Case 0 refreshes an audience invitation dialog; any other value runs the search init on
        // SearchUserActivity.
        if (i == 0) {
            AudienceInvitationDialogFragment.handleRefresh((AudienceInvitationDialogFragment) this.target);
        } else {
            SearchUserActivity.dispatchSearchInit((SearchUserActivity) this.target);
        }
    }

}
