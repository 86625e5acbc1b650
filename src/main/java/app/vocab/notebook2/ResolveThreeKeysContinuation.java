/*
 * Continuation for VocabSyncRepository2.syncCollection with three string slots, keyOne to
 * keyThree, none of which this class assigns. invokeSuspend stores the result and re-enters
 * syncCollection.
 */
package app.vocab.notebook2;

public final class ResolveThreeKeysContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabSyncRepository2 owner;
    public Object resumeResult;
    public int label;
    public String keyOne;
    public String keyTwo;
    public String keyThree;

    public ResolveThreeKeysContinuation(VocabSyncRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // Setting the sign bit lets syncCollection tell this resume apart from a fresh call.
        label |= Integer.MIN_VALUE;
        Object res = owner.syncCollection(null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
