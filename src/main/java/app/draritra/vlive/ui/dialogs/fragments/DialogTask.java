/*
 * Single-target Runnable whose tag picks one action: a profile update, a room badge refresh,
 * camera channel work, a player entry display, cancelling a dialog, scrolling a list, opening
 * onboarding, or onboarding navigation. Tags 2 and 3 have no case label, so they, like any other
 * unlisted tag, reach the default branch, which expects an OnboardingPage. Each branch casts the
 * target, so its type must match the tag.
 */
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
        switch (mode) {
            case 0:
                UserProfileDialogFragment.runPendingUpdate((UserProfileDialogFragment) arg);
                return;
            case 1:
                RoomActivity.updateApplicationListBadge((RoomActivity) arg);
                return;
            case 4:
                CameraVideoChannel.d((CameraVideoChannel) arg);
                return;
            case 5:
                MainPagePlayerListener.showFenneTiaEntry((MainPagePlayerListener) arg);
                return;
            case 6:
                Dialog dialog = (Dialog) arg;
                // cancel() rather than dismiss(), so the dialog's cancel listener, if one is set,
                // also fires.
                dialog.cancel();
                return;
            case 7:
                CommentReplyFragment.scrollToMessage((CommentReplyFragment) arg);
                return;
            case 8:
                PersonalFragment.scrollToTop((PersonalFragment) arg);
                return;
            case 9:
                ((LoginActivity) arg).openOnboarding();
                return;
            case 10:
                OnboardingActivity onboardingActivity = (OnboardingActivity) arg;
                // The loading view with the finish message is shown first; the tag-11 follow-up is
                // then posted to the main looper, so it runs only after this call returns.
                onboardingActivity.showLoadingView(onboardingActivity.finishMessage);
                new Handler(Looper.getMainLooper()).post(new DraritraTaskRunnable(onboardingActivity, 11));
                return;
            default:
                ((OnboardingActivity) ((OnboardingPage) arg).context).goToPreviousPage();
                return;
        }
    }
}
