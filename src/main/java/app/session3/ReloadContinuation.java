/*
 * Coroutine frame for TaskDispatcher.fetchWhenReady storing only the label and resumed value;
 * invokeSuspend calls fetchWhenReady again with this frame as its only argument.
 */
package app.session3;

import app.dispatch.TaskDispatcher;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final TaskDispatcher dispatcher;

    public ReloadContinuation(TaskDispatcher taskDispatcher, ContinuationImpl continuation2) {
        super(continuation2);
        this.dispatcher = taskDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchWhenReady = this.dispatcher.fetchWhenReady(this);
        // If fetchWhenReady suspends again it yields COROUTINE_SUSPENDED for the caller to pass
        // up; otherwise its value is final. Either way it is returned as is.
        if (fetchWhenReady == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchWhenReady;
        }
        return fetchWhenReady;  // in Java a kotlin.Result is its raw value
    }
}
