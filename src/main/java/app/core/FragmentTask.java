/*
 * Runnable bound to one VectorFragment: kind 0 ends the refresh indicator and shows message 2 when
 * ConnectionChangeReceiver.isConnected is true or message 3 when it is false, and any other kind
 * calls VectorFragment.nudgeScroll on the fragment. VectorRequestCallback runs kind 0 when a
 * failure arrives after its retry.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import live.free.tv.fragments.VectorFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;

public final class FragmentTask implements Runnable {
    public final int kind;
    public final VectorFragment fragment;

    public FragmentTask(VectorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        VectorFragment vectorFragment = this.fragment;
        switch (i) {
            case 0:
                // Refreshing is stopped before the message is chosen, so the indicator ends in
                // both branches.
                vectorFragment.setRefreshing(false);
                RecyclerView.RecycledViewPool recycledViewPool = TvUtils.feedViewPool;
                if (ConnectionChangeReceiver.isConnected) {
                    int state = VectorFragment.INITIAL_STATE;
                    vectorFragment.showMessage(2);
                    return;
                } else {
                    int state = VectorFragment.INITIAL_STATE;
                    vectorFragment.showMessage(3);
                    return;
                }
            default:
                VectorFragment.nudgeScroll(vectorFragment);
                return;
        }
    }
}
