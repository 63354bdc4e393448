/*
 * Runnable with two jobs, picked by which constructor built it: kind 0 scrolls a VectorFragment's
 * list so the stored position sits at the top, and kind 1 logs a successful "dailyLogin" event
 * with that number as "onDay". The untyped payload field holds the fragment or the Context to
 * match the kind.
 */
package live.free.tv.fragments;

import android.content.Context;
import android.util.ArrayMap;

import app.settings.EventTracker;

public final class MultiTaskRunnable implements Runnable {

    public final int kind;
    public final int position;
    public final Object payload;

    public MultiTaskRunnable(VectorFragment vectorFragment, int position) {
        this.kind = 0;
        this.payload = vectorFragment;
        this.position = position;
    }

    public MultiTaskRunnable(int position, Context context) {
        this.kind = 1;
        this.position = position;
        this.payload = context;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                int position = this.position;
                ((VectorFragment)this.payload).mListView.setSelectionFromTop(position, 0);
                return;
            // Any kind other than 0 is treated as the event case, so the cast to Context relies on
            // the second constructor having set the payload.
            default:
                Context context = (Context)this.payload;
                ArrayMap<String, Object> attributes = new ArrayMap<>();
                attributes.put("success", true);
                attributes.put("onDay", this.position);
                EventTracker.logEvent(context, "dailyLogin", attributes);
                break;
        }
    }
}
