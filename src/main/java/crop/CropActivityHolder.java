/*
 * Wraps a UCropActivity as an ActivityListener, storing the activity and declaring no other
 * members.
 */
package crop;

import com.yalantis.ucrop.UCropActivity;

import cropcallback.ActivityListener;

public final class CropActivityHolder implements ActivityListener {
    public final UCropActivity activity;

    public CropActivityHolder(UCropActivity activity) {
        this.activity = activity;
    }
}
