package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

/**
 * Resume state for VocabCacheDataSource.get; type keeps the target class across the
 * suspension.
 */
public final
class TypedFetchContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Class type;
    public Object result;
    public int label;
    public final VocabCacheDataSource owner;

    public TypedFetchContinuation(VocabCacheDataSource owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the owner resumes from the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.get(null, null, null, null, this);
    }
}
