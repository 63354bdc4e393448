/*
 * Reports which update dialog the config check chose: onSuccess queues "forceUpdate" and onFailure
 * queues "optionalUpdate", both through EventTracker.postForceUpdate with the stored activity.
 */
package app.settings;

import android.app.Activity;

import app.acps.AcpsUtils;

public final class UpdateDialogListener implements AcpsUtils.ConfigCallback
{
    public final Activity activity;
    
    public UpdateDialogListener(final Activity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onFailure() {
        EventTracker.postForceUpdate(this.activity, "optionalUpdate");
    }
    
    @Override
    public final void onSuccess() {
        EventTracker.postForceUpdate(this.activity, "forceUpdate");
    }
}
