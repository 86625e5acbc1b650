package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

/**
 * Resume state for VocabCacheDataSource.cacheLatest; value, the three strings and binder are kept
 * so execution can continue after a suspension.
 */
public final
class ModeStoreContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object value;
    public String first;
    public String second;
    public String third;
    public kotlin.jvm.functions.Function1 binder;
    public Object result;
    public int label;
    public final VocabCacheDataSource owner;

    public ModeStoreContinuation(VocabCacheDataSource owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the owner resumes from the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.cacheLatest(null, null, null, null, null, this);
    }
}
