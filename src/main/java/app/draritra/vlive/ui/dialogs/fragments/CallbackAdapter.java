package app.draritra.vlive.ui.dialogs.fragments;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.scheduling.WorkRestorer;

import app.sync.SyncGuard;

import app.uploads.UploadContext;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.mopub.common.CloseableLayout;
import com.mopub.mobileads.FullscreenAdController;

import live.free.tv.MainPage;

/**
 * Each interface method assumes a different target type, so an instance only works for the one
 * callback its target matches.
 */
public final class CallbackAdapter implements SwipeRefreshLayout.OnRefreshListener, com.applovin.exoplayer2.c.i_2.a_2, SyncGuard.Block, CloseableLayout.OnCloseListener, OnCompleteListener {

    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object execute() {
        WorkRestorer restorer = (WorkRestorer) this.target;
        // Every stored active upload context is rescheduled with attempt value 1 so work pending
        // before a restart resumes.
        for (UploadContext context : restorer.store.loadActiveContexts()) {
            restorer.scheduler.schedule(context, 1);
        }
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        MainPage mainPage = (MainPage) this.target;
        Handler handler = MainPage.mainHandler;
        // On a failed review request nothing happens; a successful result is read but not used.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
        }
    }

    @Override
    public final void onClose() {
        FullscreenAdController.d((FullscreenAdController) this.target);
    }

    @Override
    public final void onRefresh() {
        FollowDialogFragment.refreshFollowList((FollowDialogFragment) this.target);
    }

    @Override
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 buffer) {
        com.applovin.exoplayer2.i.c_2.a((com.applovin.exoplayer2.i.c_2) this.target, (com.applovin.exoplayer2.i.k_2) buffer);
    }
}
