/*
 * Keeps the suspended state of AppUtils.retryWithDelay: a timestamp, a flag, a ProbeSupplier, a
 * binder function, a suspend callback and the previous result. On resume it stores the value, sets
 * the label's top bit and calls retryWithDelay again with null arguments and itself.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.helpers.AppUtils;

public final
class VocabSyncContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public long timestamp;
    public boolean flag;
    public ProbeSupplier probe;
    public kotlin.jvm.functions.Function1 binder;
    public kotlin.coroutines.jvm.internal.SuspendLambda callback;
    public Object previousResult;

    public VocabSyncContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the callee resumes from the saved state.
        this.label |= Integer.MIN_VALUE;
        Object value = AppUtils.retryWithDelay(null, null, null, null, this);
        // The suspension marker and a finished value are returned alike.
        return value == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : value;  // in Java a kotlin.Result is its raw value
    }
}
