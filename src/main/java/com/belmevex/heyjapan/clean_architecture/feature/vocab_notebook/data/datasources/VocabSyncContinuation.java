package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.helpers.AppUtils;

/**
 * Keeps the locals of AppUtils.retryWithDelay across its suspension points.
 */
public final
class VocabSyncContinuation
        extends Ho.c_2 {
    public Object result;
    public int label;
    public long timestamp;
    public boolean flag;
    public ProbeSupplier probe;
    public Po.l binder;
    public Ho.j_2 callback;
    public Object previousResult;

    public VocabSyncContinuation(Fo.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the callee resumes from the saved state.
        this.label |= Integer.MIN_VALUE;
        Object value = AppUtils.retryWithDelay(null, null, null, null, this);
        // A finished value is wrapped in Bo.m; the suspension marker passes through unwrapped.
        return value == Go.a_2.COROUTINE_SUSPENDED ? value : new Bo.m(value);
    }
}
