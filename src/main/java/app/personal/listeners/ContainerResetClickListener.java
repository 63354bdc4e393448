/*
 * Hides and empties the fragment's overlay container on click, skipping that step when the
 * container is null.
 */
package app.personal.listeners;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import events.EventSignal;

import live.free.tv.fragments.VectorPagerFragment;

public final class ContainerResetClickListener implements View.OnClickListener {

    public final VectorPagerFragment pagerFragment;

    public ContainerResetClickListener(VectorPagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    @Override
    public final void onClick(View view) {
        if (pagerFragment.overlayContainer != null) {
          pagerFragment.overlayContainer.setVisibility(View.GONE);
          pagerFragment.overlayContainer.removeAllViews();
        }
        // Only a pending interest selection posts an EventSignal on the default EventBus, and the
        // flag is cleared first so a repeat click posts nothing more.
        if (pagerFragment.selectInterestPending) {
          pagerFragment.selectInterestPending = false;
          EventBus.getDefault().post(new EventSignal());
        }
    }
}
