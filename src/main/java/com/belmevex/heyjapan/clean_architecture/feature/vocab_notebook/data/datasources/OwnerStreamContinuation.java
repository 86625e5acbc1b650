/*
 * Keeps the suspended state of StrokeSvgRepository.loadKanaMap: a Mutex, an int index, the value
 * handed back on resume and the label. On resume it stores that value, sets the label's top bit
 * and calls loadKanaMap again with itself.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import kotlinx.coroutines.sync.Mutex;

public final
class OwnerStreamContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Mutex stream;
    public int index;
    public Object result;
    public int label;
    public final StrokeSvgRepository owner;

    public OwnerStreamContinuation(StrokeSvgRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the owner resumes from the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadKanaMap(this);
    }
}
