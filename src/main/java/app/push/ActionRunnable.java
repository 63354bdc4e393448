/*
 * Calls PushUtils.saveHistory with the stored context when run. Both switch branches make that
 * same call, so mode 0 and every other mode behave alike. owner is touched only by getClass, which
 * throws a NullPointerException if it is null.
 */
package app.push;

import android.content.Context;

public final class ActionRunnable implements Runnable {
    public final PushUtils owner;
    public final Context context;
    public final int mode;

    public ActionRunnable(PushUtils owner, Context context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        PushUtils owner = this.owner;
        switch (mode) {
            case 0: {
                owner.getClass();
                PushUtils.saveHistory(context);
                break;
            }
            default: {
                owner.getClass();
                PushUtils.saveHistory(context);
                break;
            }
        }
    }
}
