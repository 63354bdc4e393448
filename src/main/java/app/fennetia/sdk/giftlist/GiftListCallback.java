/*
 * One callback object that fills several listener roles, each casting the two values fixed at
 * construction to the types that role expects. A swipe refresh reloads the gift list for an
 * activity and fragment pair. A task completion hands an intent to a service. A continuation
 * clears a pending request key. The two invoke overloads forward target, argument and listener to
 * static helpers. The creator must pass the pair the used role expects; otherwise the callback
 * fails with a ClassCastException when it fires.
 */
package app.fennetia.sdk.giftlist;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.IaaRequest;

import com.applovin.exoplayer2.a.b_2;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.m;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.EnhancedIntentService;

import requests.RequestTracker;

public final class GiftListCallback implements SwipeRefreshLayout.OnRefreshListener, p_2.b_2, p_2.a_2, OnCompleteListener, Continuation, IaaRequest.Listener {
    public final Object target;
    public final Object argument;

    public GiftListCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onRefresh() {
        GiftListFragment.loadGiftListWithIndicator((FragmentActivity) target, (GiftListFragment) argument);
    }

    @Override
    public final void invoke(Object listener, m flags) {
        com.applovin.exoplayer2.a.a_2.M((com.applovin.exoplayer2.a.a_2)target, (an)argument, (b_2)listener, flags);
    }

    @Override
    public final void invoke(Object listener) {
        com.applovin.exoplayer2.a.a_2.R((b_2.a_2)target, (e_2)argument, (b_2)listener);
    }

    @Override
    public final void onComplete(Task task) {
        EnhancedIntentService service = (EnhancedIntentService)this.target;
        Intent intent = (Intent)this.argument;
        int value = EnhancedIntentService.h;
        service.a(intent);
    }

    @Override
    public final Object then(Task task) {
        RequestTracker tracker = (RequestTracker)this.target;
        String key = (String)this.argument;
        // Removal runs under the tracker's monitor, so it is serialized with other code
        // synchronized on that tracker. The task is returned unchanged, so the chain continues
        // with the same result.
        synchronized(tracker) {
            tracker.pendingRequests.remove(key);
            return task;
        }
    }
}
