/*
 * Coroutine frame for TaskDispatcher.processActivation storing only the label and resumed value;
 * invokeSuspend re-enters processActivation with four null arguments and this frame.
 */
package app.session3;

import app.dispatch.TaskDispatcher;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final TaskDispatcher dispatcher;

    public UpdateContinuation(TaskDispatcher taskDispatcher, ContinuationImpl continuation2) {
        super(continuation2);
        this.dispatcher = taskDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object processActivation = this.dispatcher.processActivation(null, null, null, null, this);
        // COROUTINE_SUSPENDED means processActivation paused again, so the caller must pause too;
        // any other value is its finished result. Both are returned as is.
        if (processActivation == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return processActivation;
        }
        return processActivation;  // in Java a kotlin.Result is its raw value
    }
}
