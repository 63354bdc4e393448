/*
 * Click listener that does nothing; attaching it still makes a view clickable, so the view
 * consumes taps.
 */
package app.text;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener() {
        super();
    }

    @Override
    public final void onClick(View v) {
        // NO-OP
    }
}
