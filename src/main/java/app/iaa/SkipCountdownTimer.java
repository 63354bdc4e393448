/*
 * Drives the skip counter of an in-app dialog. Each 100 ms tick shows the whole seconds left. At
 * the end the label becomes an X, the container gets a click dispatcher bound to the host dialog,
 * and, if the host's config enables auto-redirect, the host's press handling runs at once.
 */
package app.iaa;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.acps.AcpsUtils.ExternalLinkClient;
import app.draritra.vlive.ui.ClickDispatcher;

public final class SkipCountdownTimer extends CountDownTimer {

    public static final int DEFAULT_VALUE = 0;

    public final TextView label;
    public final FrameLayout container;
    public final IaaDialog host;
    public final Context context;
    public final ExternalLinkClient config;

    public SkipCountdownTimer(TextView label, FrameLayout container, IaaDialog host, Context context, ExternalLinkClient config, long millis) {
        super(millis, 100L);
        this.label = label;
        this.container = container;
        this.host = host;
        this.context = context;
        this.config = config;
    }

    public void onTick(long millisUntilFinished) {
        // This is ceiling division to whole seconds. For example, 2350 ms gives (2350 + 999) /
        // 1000 = 3, so the last partial second shows 1 rather than 0.
        long valueToShow = (millisUntilFinished + 1000L - 1L) / 1000L;
        this.label.setText(String.valueOf(valueToShow));
    }

    public void onFinish() {
        this.label.setText("X");
        // The click dispatcher is attached only once the countdown finishes, so the container gets
        // it no earlier.
        this.container.setOnClickListener(
                new ClickDispatcher(this.host, 5));

        // Redirect on its own once the countdown ends, if configured
        if (this.host.getConfig().autoRedirect) {
            this.host.handlePress(this.context, this.config);
        }
    }
}
