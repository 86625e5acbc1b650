/*
 * Coroutine frame for CallbackAdapter.fetchTranslation holding only the label and resumed value;
 * invokeSuspend calls fetchTranslation again with two null arguments and this frame.
 */
package app.session3;

import app.adapter3.CallbackAdapter;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WrapResultContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final CallbackAdapter adapter;

    public WrapResultContinuation(CallbackAdapter callbackAdapter, ContinuationImpl continuation2) {
        super(continuation2);
        this.adapter = callbackAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchTranslation = this.adapter.fetchTranslation(null, null, this);
        // A COROUTINE_SUSPENDED return makes the caller pause as well; any other value is the
        // final result. Both pass through unchanged.
        if (fetchTranslation == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchTranslation;
        }
        return fetchTranslation;  // in Java a kotlin.Result is its raw value
    }
}
