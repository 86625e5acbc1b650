/*
 * Coroutine continuation frame for MultiDelegate.loadProgress. On resume, it records the resumed
 * value in result, marks state, and calls loadProgress again with itself so the call picks up
 * where it stopped.
 */
package app.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.dispatch.MultiDelegate;

public final class ProgressContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final MultiDelegate source;

    public ProgressContinuation(MultiDelegate source, ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumed call so the suspend function continues from its saved state.
        this.state |= Integer.MIN_VALUE;
        Object obj2 = this.source.loadProgress(null, this);
        return obj2;
    }
}
