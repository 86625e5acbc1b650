/*
 * Keeps the suspended state of StrokeSvgRepository.loadStrokeSvg: two strings, the resumed value
 * and the label. On resume it stores the value, sets the label's top bit and calls loadStrokeSvg
 * again, passing null for the three arguments and itself as continuation.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public final
class OwnerTwoArgContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String first;
    public String second;
    public Object result;
    public int label;
    public final StrokeSvgRepository owner;

    public OwnerTwoArgContinuation(StrokeSvgRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the owner resumes from the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadStrokeSvg(null, null, null, this);
    }
}
