/*
 * Click listener that runs a stored action. Mode 0 runs it directly; any other mode first reads
 * InfoView.DEFAULT_STATE into a local variable and then runs the same action.
 */
package app.text;

import android.view.View;

import live.free.tv.player.InfoView;

public final class RunnableClickListener implements View.OnClickListener {

    public final int mode;
    public final Runnable action;

    public RunnableClickListener(Runnable action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        final int stateMode = this.mode;
        final Runnable action = this.action;
        switch (stateMode) {
            case 0: {
                action.run();
                break;
            }
            default: {
                // InfoView's static state is read before running the action
                int state = InfoView.DEFAULT_STATE;
                action.run();
            }
        }
    }
}
