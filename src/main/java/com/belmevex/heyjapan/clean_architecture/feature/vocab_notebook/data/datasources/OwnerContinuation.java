package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

/**
 * Resume state for OutboxDao.insert; invokeSuspend stores the result and calls insert again with
 * itself.
 */
public final class OwnerContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final OutboxDao owner;
    public Object result;
    public int label;

    public OwnerContinuation(OutboxDao owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the owner resumes from the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.insert(null, this);
    }
}
