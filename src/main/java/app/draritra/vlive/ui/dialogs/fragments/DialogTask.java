package app.draritra.vlive.ui.dialogs.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import app.draritra.vlive.DraritraTaskRunnable;
import app.draritra.vlive.ui.live.RoomActivity;

import app.dialogs.FormSubmitWebViewClient;

import com.applovin.exoplayer2.ui.f_2;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import io.agora.capture.video.camera.CameraVideoChannel;

import live.free.tv.MainPagePlayerListener;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.login.LoginActivity;
import live.free.tv.onboarding.OnboardingActivity;
import live.free.tv.onboarding.OnboardingPage;

/**
 * Runnable that dispatches on tag to one of several small actions; target is cast to the type that
 * tag expects, so a mismatched pair throws ClassCastException when run.
 */
public final class DialogTask implements Runnable {
    public final int tag;
    public final Object target;

    public DialogTask(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    public final void run() {
        int mode = this.tag;
        Object arg = this.target;
        // Tags 0 to 10 are explicit; any other value falls to the default branch, which expects an
        // OnboardingPage whose context is an OnboardingActivity.
        switch (mode) {
            case 0:
                UserProfileDialogFragment.runPendingUpdate((UserProfileDialogFragment) arg);
                return;
            case 1:
                RoomActivity.updateApplicationListBadge((RoomActivity) arg);
                return;
            case 2:
                ((f_2) arg).b();
                return;
            case 3:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) arg;
                Context context = firebaseMessaging.d;
                Context applicationContext = context.getApplicationContext();
                // The preference flag makes this a one-time step: once
                // proxy_notification_initialized is true nothing further runs.
                if (!(applicationContext == null ? context : applicationContext).getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    // Delegation defaults to enabled and stays so when the manifest has no
                    // meta-data entry or the package lookup fails.
                    boolean delegationEnabled = true;
                    try {
                        Context appContext = context.getApplicationContext();
                        PackageManager packageManager = appContext.getPackageManager();
                        if (packageManager != null) {
                            // Flag 128 is PackageManager.GET_META_DATA; without it
                            // applicationInfo.metaData is null and the manifest setting would
                            // never be read.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle bundle = applicationInfo.metaData;
                                if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // delegation stays enabled
                    }
                    // Below Android Q the work is skipped and an already completed task is
                    // produced.
                    if (!PlatformVersion.isAtLeastQ()) {
                        Tasks.forResult(null);
                        return;
                    }
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    new s4.t_2(context, delegationEnabled, taskCompletionSource).run();
                    // The returned task is not awaited, so run() does not block on the proxy
                    // setup.
                    taskCompletionSource.getTask();
                    return;
                }
                return;
            case 4:
                CameraVideoChannel.d((CameraVideoChannel) arg);
                return;
            case 5:
                MainPagePlayerListener.showFenneTiaEntry((MainPagePlayerListener) arg);
                return;
            case 6:
                Dialog dialog = (Dialog) arg;
                int state = FormSubmitWebViewClient.state;
                dialog.cancel();
                return;
            case 7:
                CommentReplyFragment.scrollToMessage((CommentReplyFragment) arg);
                return;
            case 8:
                PersonalFragment.scrollListToTop((PersonalFragment) arg);
                return;
            case 9:
                ((LoginActivity) arg).openOnboarding();
                return;
            case 10:
                OnboardingActivity onboardingActivity = (OnboardingActivity) arg;
                onboardingActivity.showLoadingView(onboardingActivity.finishMessage);
                // Tag 11 work is posted to the main looper so it runs after the loading view has
                // been shown.
                new Handler(Looper.getMainLooper()).post(new DraritraTaskRunnable(onboardingActivity, 11));
                return;
            default:
                ((OnboardingActivity) ((OnboardingPage) arg).context).goToPreviousPage();
                return;
        }
    }
}
