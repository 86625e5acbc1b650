/*
 * Continuation for VocabSyncRepository2.syncWords, with two string slots, keyOne and keyTwo, that
 * this class declares but never sets. invokeSuspend simply re-enters syncWords with itself.
 */
package app.vocab.notebook2;

public final class LookupKeyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabSyncRepository2 owner;
    public Object resumeResult;
    public int label;
    public String keyOne;
    public String keyTwo;

    public LookupKeyContinuation(VocabSyncRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit on label flags a resume for syncWords.
        label |= Integer.MIN_VALUE;
        Object res = owner.syncWords(this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
