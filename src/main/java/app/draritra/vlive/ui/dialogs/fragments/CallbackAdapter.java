/*
 * Adapts one target object to two callbacks: a swipe-to-refresh callback that reloads a follow
 * dialog's list, and a task completion callback that reads a ReviewInfo result when the task
 * succeeds.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import live.free.tv.MainPage;

public final class CallbackAdapter implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener {

    /**
     * Each callback casts this differently, to MainPage in onComplete and to FollowDialogFragment
     * in onRefresh, so one instance can serve only the role that matches the object it was built
     * with.
     */
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onComplete(Task task) {
        MainPage mainPage = (MainPage) this.target;
        Handler handler = MainPage.mainHandler;
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
        }
    }

    @Override
    public final void onRefresh() {
        FollowDialogFragment.refreshFollowList((FollowDialogFragment) this.target);
    }
}
