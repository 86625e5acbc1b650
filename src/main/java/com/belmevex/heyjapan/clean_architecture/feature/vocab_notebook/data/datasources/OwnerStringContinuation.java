package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

/**
 * Resume state for VocabCacheDataSource.put. The three strings keep its arguments.
 */
public final
class OwnerStringContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabCacheDataSource owner;
    public String first;
    public String second;
    public String third;
    public Object result;
    public int label;

    public OwnerStringContinuation(VocabCacheDataSource owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the owner resumes from the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.put(null, null, null, null, this);
    }
}
