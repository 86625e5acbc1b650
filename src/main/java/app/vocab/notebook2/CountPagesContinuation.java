/*
 * Holds the suspension state of VocabSyncRepository2.loadWordsForUser. On resume it records the
 * incoming result and hands itself back to loadWordsForUser as the continuation.
 */
package app.vocab.notebook2;

public final class CountPagesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabSyncRepository2 owner;
    public Object resumeResult;
    public int label;

    public CountPagesContinuation(VocabSyncRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit of label separates this resume from a first call of loadWordsForUser.
        label |= Integer.MIN_VALUE;
        Object res = owner.loadWordsForUser(null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
