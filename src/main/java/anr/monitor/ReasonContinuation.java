/*
 * Resumption state for ActivityActionListener.monitor: it keeps the listener, the value the
 * coroutine was resumed with, and a label.
 */
package anr.monitor;

import kotlin.coroutines.Continuation;

         public final class ReasonContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ActivityActionListener listener;
    public Object result;
    public int label;

    public ReasonContinuation(ActivityActionListener listener, Continuation<? super ReasonContinuation> completion) {
        super((Continuation) completion);
        this.listener = listener;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Sets the sign bit of label and keeps its lower bits.
        label |= Integer.MIN_VALUE;
        // Re-enters monitor with this object as the continuation and returns whatever monitor
        // returns.
        return ActivityActionListener.monitor(listener, this);
    }
}
