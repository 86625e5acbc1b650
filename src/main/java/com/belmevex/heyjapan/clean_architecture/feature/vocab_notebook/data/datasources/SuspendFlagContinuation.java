package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

/**
 * Resume state for AuthRepository.clearCache; key and flag keep its arguments across the suspension
 * point.
 */
public final
class SuspendFlagContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flag;
    public Object result;
    public int label;
    public String key;
    public final AuthRepository owner;

    public SuspendFlagContinuation(AuthRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the owner resumes from the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.clearCache(null, false, this);
    }
}
