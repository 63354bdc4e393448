package app.personal.listeners;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import events.EventSignal;

/**
 * Hides and empties the overlay container. If a reset is pending, it clears the flag and posts one
 * event.
 */
public final class ContainerResetClickListener implements View.OnClickListener {

    public final OverlayHost host;

    public ContainerResetClickListener(OverlayHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (host.fragment.overlayContainer != null) {
          host.fragment.overlayContainer.setVisibility(View.GONE);
          host.fragment.overlayContainer.removeAllViews();
        }
        // The flag is cleared before posting, so repeated clicks send only one EventSignal for
        // each pending reset.
        if (host.fragment.resetPending) {
          host.fragment.resetPending = false;
          EventBus.getDefault().post(new EventSignal());
        }
    }
}
