package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.helpers.AppUtils;

/**
 * Resume state for AppUtils.safeCallSuspend; a finished value is wrapped in Bo.m, and the
 * suspension marker is returned as is.
 */
public final
class OwnerFetchContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public NotebookErrorMapper owner;
    public Object result;
    public int label;

    public OwnerFetchContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the callee resumes from the saved state.
        this.label |= Integer.MIN_VALUE;
        Object value = AppUtils.safeCallSuspend(null, null, this);
        return value == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : value;  // in Java a kotlin.Result is its raw value
    }
}
