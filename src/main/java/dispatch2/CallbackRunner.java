package dispatch2;

import callback.ResultCallback2;
import tasks.TaskHandler;

import kotlin.Unit;

public final class CallbackRunner implements Runnable {

    public final TaskHandler target;

    public final TaskDispatcher argument;

    public CallbackRunner(ResultCallback2 target, TaskDispatcher argument) {
        this.target = target;
        this.argument = argument;
    }

    /**
     * Completes the target with this dispatcher and the shared Unit.INSTANCE value.
     */
    @Override
    public final void run() {
        this.target.complete(this.argument, Unit.INSTANCE);
    }
}
