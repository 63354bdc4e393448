package app.settings;

import android.content.Context;

import app.registration.ActivityUtils;

/**
 * Runnable that passes the enabled flag to ActivityUtils.saveRated with the stored context.
 */
public final class StartupRunnable implements Runnable
{
    public final Context context;
    
    public final boolean enabled;
    
    public StartupRunnable(final Context context, final boolean enabled) {
        super();
        this.context = context;
        this.enabled = enabled;
    }
    
    @Override
    public final void run() {
        ActivityUtils.saveRated(this.context, this.enabled);
    }
}
