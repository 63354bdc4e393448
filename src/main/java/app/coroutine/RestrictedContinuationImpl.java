/*
 * Checks at construction that the completion, when present, runs in EmptyCoroutineContext, and
 * throws IllegalArgumentException otherwise; getContext then reports that same empty context for
 * every subclass.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Base class for continuations with restricted suspension: a given completion
 * must run in the empty coroutine context.
 */
public abstract class RestrictedContinuationImpl extends BaseContinuationImpl {

    public RestrictedContinuationImpl(Continuation<Object> completion) {
        super(completion);
        // A null completion skips the check.
        if (completion != null) {
            if (completion.getContext() == EmptyCoroutineContext.INSTANCE) {
                return;
            }
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext"
                .toString());
        }
    }

    /**
     * Final, so subclasses cannot report any other context.
     */
    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
